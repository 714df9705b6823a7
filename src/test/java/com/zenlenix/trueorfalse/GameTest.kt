package com.zenlenix.trueorfalse

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.trueorfalse.persistence.DBHandlerImpl
import java.util.Locale
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** What the game screens' tests share: the player's saved state, clicks, and the statements' truth. */
abstract class GameTest : AppTest() {

    lateinit var activity: MainActivity
    lateinit var app: ActivityController<MainActivity>

    class Statement(val isTrue: Boolean, val explanation: String, val category: Int)

    /** The statements as the database holds them, by text: the answer key of the tests. */
    val statements: Map<String, Statement> by lazy {
        val db = DBHandlerImpl(context, Locale.getDefault().language)
        db.readableDatabase.rawQuery("SELECT affirmation, value, origin, id_type FROM ${db.tableName}", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) to Statement(c.getInt(1) == 1, c.getString(2), c.getInt(3)) else null }.toMap()
        }
    }

    /** The player's saved state, as the app keeps it between launches. */
    fun savedUser(coins: Int = 0, classicRecord: Int = 0, timeRecord: Int = 0) {
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("user_data",
            """{"classic_high_score":$classicRecord,"time_high_score":$timeRecord,"coins":$coins,"rank":0}""").commit()
    }

    /** A Play Games session, so that scores reach the leaderboards. */
    fun signedIn(playerId: String) {
        context.getSharedPreferences("play_games", Context.MODE_PRIVATE).edit()
            .putBoolean("signed_in", true).putString("player_id", playerId).commit()
    }

    /** Starts the app on Home. */
    fun open() {
        notFirstLaunch()
        app = launch()
        activity = app.get()
    }

    fun destination() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)
        as NavHostFragment).navController.currentDestination!!.id

    fun click(id: Int, view: View = activity.findViewById(id)) {
        view.performClick()
        settle()
    }

    fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Clicks the category cards at these positions (category ids 1..10 in order). */
    fun pick(vararg positions: Int) {
        val cards = activity.findViewById<RecyclerView>(R.id.chooseCatRecycler)
        positions.forEach { click(0, cards.findViewHolderForAdapterPosition(it)!!.itemView) }
    }

    /** From Home: New game, three categories, Start. */
    fun newGame() {
        click(R.id.home_new_game_button)
        pick(0, 1, 2)
        click(R.id.chooseCatStartGame)
    }

    /** Answers the statement shown in textId, rightly or wrongly. */
    fun answer(right: Boolean, textId: Int, trueId: Int, falseId: Int) =
        click(if (statements.getValue(text(textId)).isTrue == right) trueId else falseId)
}
