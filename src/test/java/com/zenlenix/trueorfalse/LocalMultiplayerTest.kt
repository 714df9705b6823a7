/*
 * Plays local two-player games on one MainActivity. The Multiplayer tab's local play button opens
 * a names dialog, which play fills and submits. answer reads the running game's
 * LocalMultiplayerViewModel to learn whether the shown statement is true, then presses either
 * player's matching or opposite button, so every score can be predicted exactly. Window visibility
 * is set before each test and cleared after it, and the assertions follow scores and navigation
 * from the names dialog to the end screen.
 */
package com.zenlenix.trueorfalse

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenlenix.trueorfalse.viewmodel.LocalMultiplayerViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class LocalMultiplayerTest : AppTest() {

    private lateinit var activity: MainActivity

    // On a phone the app's window is visible, so its animations (the countdown) run and end.
    @Before
    fun visibleWindows() { System.setProperty("robolectric.areWindowsMarkedVisible", "true") }

    @After
    fun resetWindows() { System.clearProperty("robolectric.areWindowsMarkedVisible") }

    private val host get() = activity.supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Launches the app past the first-run screen, opens the Multiplayer tab, taps local play and
     * returns the dialog that opens.
     */
    private fun namesDialog(): android.app.Dialog {
        notFirstLaunch()
        activity = launch().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.MultiplayerFragment
        settle()
        activity.findViewById<View>(R.id.multi_local_play).performClick()
        settle()
        return ShadowDialog.getLatestDialog()
    }

    private fun play(name1: String, name2: String) = namesDialog().run {
        findViewById<EditText>(R.id.player1_name_dialog_et).setText(name1)
        findViewById<EditText>(R.id.player2_name_dialog_et).setText(name2)
        // The button with id play_dialog_et submits the two names.
        findViewById<View>(R.id.play_dialog_et).performClick()
        settle()
    }

    private fun answer(player1: Boolean, right: Boolean) {
        // The view model is scoped to the fragment the nav host currently shows, so it belongs to
        // the running game.
        val game = ViewModelProvider(host.childFragmentManager.fragments[0])[LocalMultiplayerViewModel::class.java]
        // For example, with a false statement and right = false, pressTrue is true, and pressing
        // True gives a wrong answer.
        val pressTrue = game.isActualTrue == right
        activity.findViewById<View>(
            if (player1) (if (pressTrue) R.id.local_multi_player1_true else R.id.localMultiPlayer1False)
            else (if (pressTrue) R.id.localMultiPlayer2True else R.id.local_multi_player2_false)
        ).performClick()
        settle()
    }

    @Test
    fun wholeGameFromTheNamesDialogToTheEndScreenAndReplay() {
        play("Ann", "Bob")
        assertEquals(R.id.LocalMultiplayerFragment, host.navController.currentDestination!!.id)
        // A game has 15 statements; each right answer by Ann adds 10, giving 150 to 0.
        repeat(15) {
            assertNotEquals("", text(R.id.localMultiPlayer1Affirmation))
            // Both players are shown the same statement.
            assertEquals(text(R.id.localMultiPlayer1Affirmation), text(R.id.localMultiPlayer2Affirmation))
            answer(player1 = true, right = true)
        }

        assertEquals(R.id.LocalMultiplayerEndFragment, host.navController.currentDestination!!.id)
        assertEquals("Ann won!", text(R.id.local_multi_end_winner_text))
        assertEquals(listOf("Ann", "150", "Bob", "0"), listOf(R.id.localMutliEndPlayer1Name, R.id.localMutliEndPlayer1Score,
            R.id.localMutliEndPlayer2Name, R.id.localMutliEndPlayer2Score).map(::text))

        // Replay keeps both names and starts both scores again at 0.
        activity.findViewById<View>(R.id.localMultiEndReplay).performClick()
        settle()
        assertEquals(R.id.LocalMultiplayerFragment, host.navController.currentDestination!!.id)
        assertEquals(listOf("Ann", "Score: 0", "Bob", "Score: 0"), listOf(R.id.localMultiPlayer1Name,
            R.id.local_multi_player1_score, R.id.localMultiPlayer2Name, R.id.local_multi_player2_score).map(::text))
    }

    @Test
    fun aWrongAnswerScoresForTheOtherPlayerATimeoutForNobodyAndTheHigherScoreWins() {
        play("Ann", "Bob")
        // Ann's wrong answer gives Bob the 10 points.
        answer(player1 = true, right = false)
        assertEquals("Score: 0", text(R.id.local_multi_player1_score))
        assertEquals("Score: 10", text(R.id.local_multi_player2_score))

        val shown = text(R.id.localMultiPlayer1Affirmation)
        // After 10.5 seconds with no answer the statement changes, and neither score moves.
        advance(10_500)
        assertNotEquals(shown, text(R.id.localMultiPlayer1Affirmation))
        assertEquals("Score: 10", text(R.id.local_multi_player2_score))

        // The wrong answer, the timeout and these 13 right answers use up the 15 statements, so
        // Bob ends with 10 + 130 = 140.
        repeat(13) { answer(player1 = false, right = true) }
        assertEquals("Bob won!", text(R.id.local_multi_end_winner_text))
        assertEquals("0", text(R.id.localMutliEndPlayer1Score))
        assertEquals("140", text(R.id.localMutliEndPlayer2Score))
    }

    @Test
    fun equalScoresNameNoWinner() {
        play("Ann", "Bob")
        // Seven right answers for each player give 70 to 70 after 14 statements.
        repeat(7) { answer(player1 = true, right = true) }
        repeat(7) { answer(player1 = false, right = true) }
        advance(10_500) // the last statement runs out
        assertEquals(R.id.LocalMultiplayerEndFragment, host.navController.currentDestination!!.id)
        // A tie leaves the winner text empty.
        assertEquals("", text(R.id.local_multi_end_winner_text))
    }

    @Test
    fun bothNamesAreNeededAndCancelClosesTheDialog() {
        // A name of only spaces counts as missing: a toast shows and the app stays on the
        // Multiplayer tab.
        play("Ann", "  ")
        assertEquals("Both players need a name", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.MultiplayerFragment, host.navController.currentDestination!!.id)

        activity.findViewById<View>(R.id.multi_local_play).performClick()
        settle()
        val dialog = ShadowDialog.getLatestDialog()
        // The cancel button closes the dialog without navigating.
        dialog.findViewById<View>(R.id.cancelDialogEt).performClick()
        settle()
        assertFalse(dialog.isShowing)
        assertEquals(R.id.MultiplayerFragment, host.navController.currentDestination!!.id)
    }
}
