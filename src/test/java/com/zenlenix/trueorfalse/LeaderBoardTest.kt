/*
 * Exercises the leaderboard tab of MainActivity under Robolectric. It seeds the "play_games"
 * preferences with a signed-in player and a JSON array of board scores, then reads what the tab's
 * RecyclerView renders. serverScores appends scores, and launchSignedIn must run before any helper
 * that touches activity. record pushes a new classic score through UserViewModel and waits on the
 * "classic_refresh_2" flag, while rows turns each visible row into "position name score" or "ad".
 * The tests cover ranking, the time tab, the span popup, reuse of a loaded board until a record
 * asks for a refresh, and the two dialogs that send the player Home.
 */
package com.zenlenix.trueorfalse

import android.content.Context
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenlenix.trueorfalse.services.LeaderboardManagerImpl
import com.zenlenix.trueorfalse.viewmodel.UserViewModel
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class LeaderBoardTest : AppTest() {

    private lateinit var activity: MainActivity
    /**
     * Milliseconds in a day, 86,400,000; the L suffix makes it a Long, so daysAgo * day is
     * computed as a Long.
     */
    private val day = 24 * 3600 * 1000L

    /**
     * A getter, so every use fetches the preferences again from the current context.
     */
    private val games get() = context.getSharedPreferences("play_games", Context.MODE_PRIVATE)

    // Scores already on the Play Games boards: board, player, score, days ago.
    private fun serverScores(vararg entries: List<Any>) {
        // Starting from the stored array, or "[]" the first time, makes repeated calls add scores
        // rather than replace them; the reuse test needs this when Kim is added after the board
        // has loaded.
        val list = JSONArray(games.getString("scores", "[]"))
        // Each entry is destructured through List's component functions, so it must hold at least
        // four items; the id is the lowercased name, so "Lea" becomes "lea" and matches the
        // player_id written by launchSignedIn, and a daysAgo of 10 gives a time 864,000,000 ms
        // before now.
        for ((board, name, score, daysAgo) in entries) list.put(JSONObject().put("board", board).put("id", (name as String).lowercase())
            .put("name", name).put("score", score).put("time", System.currentTimeMillis() - (daysAgo as Int) * day))
        // commit writes synchronously, so a board read after this call already sees the new
        // scores.
        games.edit().putString("scores", list.toString()).commit()
    }

    private fun launchSignedIn() {
        games.edit().putBoolean("signed_in", true).putString("player_id", "lea").putString("player_name", "Lea").commit()
        notFirstLaunch()
        activity = launch().get()
    }

    private fun openBoard() {
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.LeaderBoardFragment
        settle()
    }

    private val app get() = context.getSharedPreferences("app", Context.MODE_PRIVATE)

    // A new record as a game's end submits it; it is done once it asks the board for a refresh.
    private fun record(score: Int) {
        ViewModelProvider(activity)[UserViewModel::class.java].updateClassicScore(score, LeaderboardManagerImpl(activity))
        // Runs at most 100 short settles and skips them once the flag is set; if the flag never
        // appears, the loop simply ends without failing.
        repeat(100) { if (!app.getBoolean("classic_refresh_2", false)) settle(1) }
    }

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        settle()
    }

    private fun rows(): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.leaderboardRecycler)
        // Measuring and laying out the list at 1000 by 5000 pixels makes it create its row views,
        // so childCount counts only the rows that fit that height.
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        // A row holding a native ad view becomes "ad"; any other row joins its three text views,
        // e.g. "2 Lea 50".
        return (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            if (row.findViewById<View>(R.id.native_ad_view) != null) "ad"
            else listOf(R.id.leader_position, R.id.leader_name, R.id.leader_score)
                .joinToString(" ") { row.findViewById<TextView>(it).text }
        }
    }

    private val destination get() = (activity.supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController.currentDestination!!.id

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun title(dialog: AlertDialog) = dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    private fun pickSpan(position: Int) {
        // The popup's content is either the ListView itself or a container whose first child is
        // the ListView.
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.let {
            it as? ListView ?: (it as android.view.ViewGroup).getChildAt(0) as ListView
        }
        list.performItemClick(null, position, 0)
        settle()
    }

    @Test
    fun signedInTheClassicBoardShowsTheRankedScoresWithAnAdRow() {
        launchSignedIn()
        serverScores(listOf("placeholder-leaderboard-classic", "Max", 80, 0))
        record(50)
        openBoard()
        // Once loading has finished, Max's 80 and Lea's recorded 50 rank 1 and 2, below the ad
        // row.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.leaderboardLoading).visibility)
        assertEquals(listOf("ad", "1 Max 80", "2 Lea 50"), rows())
    }

    @Test
    fun theTimeTabAndTheSpanMenuLoadTheirBoards() {
        launchSignedIn()
        serverScores(listOf("placeholder-leaderboard-classic", "Max", 90, 10), listOf("placeholder-leaderboard-classic", "Zed", 70, 2),
            listOf("placeholder-leaderboard-classic", "Lea", 40, 0), listOf("placeholder-leaderboard-time", "Tim", 30, 0))
        openBoard()
        assertEquals(listOf("ad", "1 Max 90", "2 Zed 70", "3 Lea 40"), rows())

        // A long press on the time tab opens no span popup; only the classic tab offers one.
        activity.findViewById<View>(R.id.leaderboardTime).performLongClick()
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow)
        click(R.id.leaderboardTime)
        assertEquals(listOf("ad", "1 Tim 30"), rows())
        click(R.id.leaderboard_classic)

        activity.findViewById<View>(R.id.leaderboard_classic).performLongClick()
        // Span 0 keeps only Lea's score from today and drops Zed (2 days ago) and Max (10 days
        // ago).
        pickSpan(0)
        assertEquals(listOf("ad", "1 Lea 40"), rows())
        activity.findViewById<View>(R.id.leaderboard_classic).performLongClick()
        // Span 1 adds Zed's score from 2 days ago but still leaves out Max's from 10 days ago.
        pickSpan(1)
        assertEquals(listOf("ad", "1 Zed 70", "2 Lea 40"), rows())
    }

    @Test
    fun aLoadedBoardIsReusedUntilARecordAsksForARefresh() {
        launchSignedIn()
        serverScores(listOf("placeholder-leaderboard-classic", "Max", 80, 0), listOf("placeholder-leaderboard-classic", "Lea", 50, 0))
        openBoard()
        // Kim's score arrives after the classic board has loaded, so switching tabs and back still
        // shows the board without it.
        serverScores(listOf("placeholder-leaderboard-classic", "Kim", 60, 0))
        click(R.id.leaderboardTime)
        click(R.id.leaderboard_classic)
        assertEquals(listOf("ad", "1 Max 80", "2 Lea 50"), rows())
        activity.findViewById<View>(R.id.leaderboard_classic).performLongClick()
        // Span 1 had not been loaded yet, so it is fetched now and includes Kim.
        pickSpan(1)
        assertEquals(listOf("ad", "1 Max 80", "2 Kim 60", "3 Lea 50"), rows())

        // After the classic board reloads, Lea's record of 90 replaces her 50, so she appears
        // once, at the top.
        record(90)
        click(R.id.leaderboardTime)
        click(R.id.leaderboard_classic)
        assertEquals(listOf("ad", "1 Lea 90", "2 Max 80", "3 Kim 60"), rows())
        // The refresh flag is cleared once the board has reloaded.
        assertFalse(app.getBoolean("classic_refresh_2", true))
        activity.findViewById<View>(R.id.leaderboard_classic).performLongClick()
        pickSpan(1) // the weekly board, loaded before the record, is refreshed too
        assertEquals(listOf("ad", "1 Lea 90", "2 Max 80", "3 Kim 60"), rows())
    }

    @Test
    fun notSignedInShowsOnlyTheNotSignedInDialogWhichGoesHome() {
        notFirstLaunch()
        activity = launch().get()
        openBoard()
        val dialog = latestDialog()
        assertEquals("Not signed in", title(dialog))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals(R.id.HomeFragment, destination)
    }

    @Test
    fun aFailedLoadShowsTheErrorDialogWhichGoesHome() {
        launchSignedIn()
        // Launching signed in lets the tab try a load; clearing the flag afterwards makes that
        // load fail.
        games.edit().putBoolean("signed_in", false).commit()
        openBoard()
        val dialog = latestDialog()
        assertEquals("Error", title(dialog))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals(R.id.HomeFragment, destination)
    }
}
