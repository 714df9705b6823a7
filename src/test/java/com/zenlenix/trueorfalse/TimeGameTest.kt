package com.zenlenix.trueorfalse

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import com.google.android.gms.games.PlayGames
import com.google.android.gms.games.leaderboard.LeaderboardVariant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

class TimeGameTest : GameTest() {

    private fun answer(right: Boolean) =
        answer(right, R.id.timeGameAffirmation, R.id.time_game_true, R.id.timeGameFalse)

    /** Percent of the game's 40 s left. */
    private fun left() = activity.findViewById<ProgressBar>(R.id.time_game_progress).progress.toDouble()

    /** New game, categories, then Time in the bottom sheet that starts after the first game offer. */
    private fun newTimeGame() {
        context.getSharedPreferences("app", Context.MODE_PRIVATE).edit()
            .putBoolean("first_time_choosing_cats", false).commit()
        newGame()
        assertNotNull(dialog()!!.findViewById(R.id.new_game_dialog_classic))
        click(0, dialog()!!.findViewById(R.id.new_game_dialog_time))
        assertEquals(R.id.TimeGameFragment, destination())
    }

    @Test
    fun timeGameFromTheBottomSheetToTheEndScreen() {
        signedIn("time-whole")
        open()
        newTimeGame()
        var answered = 0
        while (destination() == R.id.TimeGameFragment) {
            answer(true)
            answered++
        }
        // The statements ran out: 18 right, a new record.
        assertEquals(18, answered)
        assertEquals("180", text(R.id.time_end_score))
        assertEquals("You earn: 115", text(R.id.time_end_you_earn))
        val record = PlayGames.getLeaderboardsClient(activity).loadCurrentPlayerLeaderboardScore(
            activity.getString(R.string.leaderboard_true_o_false_time),
            LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC
        ).result.get()!!
        assertEquals(180L, record.rawScore)

        // Play again; this time the clock ends the game, below the record.
        click(R.id.timeEndPlayAgain)
        assertEquals(R.id.ChooseCategoriesFragment, destination())
        pick(0, 1, 2)
        click(R.id.chooseCatStartGame)
        click(0, dialog()!!.findViewById(R.id.new_game_dialog_time))
        answer(true)
        advance(41_000)
        assertEquals(R.id.TimeGameEndFragment, destination())
        assertEquals("Game over", text(R.id.time_end_title))
        assertEquals("You earn: 5", text(R.id.time_end_you_earn))
    }

    @Test
    fun rightAnswersAddFiveSecondsAndWrongOnesTakeEight() {
        open()
        newTimeGame()
        answer(true)
        assertEquals("Score: 10", text(R.id.time_game_score))
        assertEquals(100.0, left(), 1.0) // never past the full time

        advance(10_000)
        assertEquals(75.0, left(), 1.0)
        answer(true)
        assertEquals(87.5, left(), 1.0)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.time_animation).visibility)
        answer(false)
        assertEquals(67.5, left(), 1.0)
        assertEquals("Score: 20", text(R.id.time_game_score))

        advance(20_000)
        assertEquals(R.id.TimeGameFragment, destination())
        answer(false) // less than 8 s left
        assertEquals(R.id.TimeGameEndFragment, destination())
    }

    @Test
    fun skipAndResetCostCoinsOrOpenThePurchaseDialog() {
        savedUser(coins = 500)
        open()
        newTimeGame()
        val first = text(R.id.timeGameAffirmation)
        click(R.id.time_game_skip)
        assertEquals("400", text(R.id.time_game_coins_text))
        assertNotEquals(first, text(R.id.timeGameAffirmation))
        assertEquals("Score: 0", text(R.id.time_game_score))

        advance(10_000)
        click(R.id.time_game_reset)
        assertEquals("0", text(R.id.time_game_coins_text))
        assertEquals(100.0, left(), 1.0)

        for (tool in listOf(R.id.time_game_skip, R.id.time_game_reset)) {
            click(tool)
            val purchase = dialog()!!
            assertNotNull(purchase.findViewById(R.id.buy_coins_msg))
            advance(1_000)
            click(0, purchase.findViewById(R.id.buyCoinsClose))
        }
        assertEquals(R.id.TimeGameFragment, destination())
    }

    @Test
    fun theCoinCountOpensTheShopAndClosingItLetsTheCountdownGoOn() {
        open()
        newTimeGame()
        click(R.id.time_game_coins_text)
        click(0, dialog()!!.findViewById(R.id.buyCoinsClose)) // closed before a tick
        assertEquals(R.id.TimeGameFragment, destination())
        click(R.id.time_game_coins_text)
        advance(1_000)
        click(0, dialog()!!.findViewById(R.id.buyCoinsClose))
        advance(40_000)
        assertEquals(R.id.TimeGameEndFragment, destination())
    }
}
