/*
 * Checks MainActivity's navigation: the bottom bar, back on Home and back during a game, and the
 * timed game's music as the app goes to the background and returns. Public top-level extensions
 * find the nav host's current destination and the fragment on screen, so other test files can use
 * them. signedIn writes the same signed-in keys to "play_games" that the leaderboard and online
 * tests write. startGame assumes the category screen is showing, then taps its first three cards
 * and starts the game.
 */
package com.zenlenix.trueorfalse

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenlenix.trueorfalse.ui.game.TimerGameFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

private fun MainActivity.host() =
    supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment

/** The destination the app shows, and the fragment showing it. */
fun MainActivity.destination() = host().navController.currentDestination!!.id
/**
 * Takes index 0 of the nav host's child fragments, so it throws when no fragment is attached.
 */
fun MainActivity.screen(): Fragment = host().childFragmentManager.fragments[0]

/** Signs the Play Games stand-in in as [id], as a player with an earlier session. */
fun signedIn(context: Context, id: String, name: String = "Ann") {
    // commit writes synchronously, so a launch right after this sees the player as signed in.
    context.getSharedPreferences("play_games", Context.MODE_PRIVATE).edit()
        .putBoolean("signed_in", true).putString("player_id", id).putString("player_name", name).commit()
}

class NavigationTest : AppTest() {


    private fun MainActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        settle()
    }

    /** From category choice: picks three categories and starts, as the player does. */
    private fun MainActivity.startGame() {
        val cards = findViewById<RecyclerView>(R.id.chooseCatRecycler)
        // Needs at least three cards laid out; otherwise getChildAt returns null and the click
        // throws.
        repeat(3) { cards.getChildAt(it).performClick() }
        click(R.id.chooseCatStartGame)
    }

    @Test
    fun bottomBarOpensEachTabAndBackFromATabReturnsHome() {
        notFirstLaunch()
        // Signed in, so the leaderboard tab opens normally instead of showing the not-signed-in
        // dialog.
        signedIn(context, "nav-tabs")
        val activity = launch().get()
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        for (tab in listOf(R.id.LeaderBoardFragment, R.id.MultiplayerFragment, R.id.SettingsFragment)) {
            activity.click(tab)
            assertEquals(tab, activity.destination())
            assertEquals(tab, bar.selectedItemId)

            // Back from any tab returns Home, and the bar's selection follows.
            activity.onBackPressed()
            settle()
            assertEquals(R.id.HomeFragment, activity.destination())
            assertEquals(R.id.HomeFragment, bar.selectedItemId)
        }
    }

    @Test
    fun backOnHomeSendsTheAppToTheLauncherWithoutFinishing() {
        notFirstLaunch()
        val activity = launch().get()
        // Back on Home starts the launcher with ACTION_MAIN and CATEGORY_HOME while the activity
        // keeps running.
        activity.onBackPressed()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, intent.action)
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun backInAGameAsksBeforeLeavingThenFollowsTheGraph() {
        // Without notFirstLaunch the first-run screen shows, and its start button leads to
        // category choice.
        val activity = launch().get()
        activity.click(R.id.firstTimeStartPlaying)
        assertEquals(R.id.ChooseCategoriesFragment, activity.destination())
        activity.startGame()
        assertEquals(R.id.ClassicGameFragment, activity.destination())

        activity.onBackPressed()
        settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        settle()
        assertEquals(R.id.ClassicGameFragment, activity.destination())

        activity.onBackPressed()
        settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(context.getString(R.string.loose_progress), dialog.findViewById<TextView>(android.R.id.message)!!.text)
        // Confirming the loose_progress dialog goes back to category choice, and one more back
        // goes Home.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals(R.id.ChooseCategoriesFragment, activity.destination())

        activity.onBackPressed()
        settle()
        assertEquals(R.id.HomeFragment, activity.destination())
    }

    @Test
    fun timeGameMusicStopsInTheBackgroundAndPlaysOnReturn() {
        notFirstLaunch()
        context.getSharedPreferences("app", Context.MODE_PRIVATE).edit()
            .putBoolean("first_time_choosing_cats", false).commit()
        val controller = launch()
        val activity = controller.get()
        activity.click(R.id.home_new_game_button)
        activity.startGame()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.new_game_dialog_time).performClick()
        settle()
        val game = activity.screen() as TimerGameFragment
        // The music player is private, so the mpGame field is read by reflection; the lambda reads
        // it afresh on each call in case the fragment replaces it.
        val field = TimerGameFragment::class.java.getDeclaredField("mpGame").apply { isAccessible = true }
        val music = { field.get(game) as MediaPlayer }
        assertTrue(music().isPlaying)

        // Another activity of the app in front: the app is not in the background yet.
        val other = Robolectric.buildActivity(Activity::class.java).setup()
        controller.pause().stop()
        assertTrue(music().isPlaying)
        controller.restart().resume()
        other.pause().stop().destroy()

        // Once that activity is destroyed, stopping MainActivity does put the app in the
        // background, and the shadow player reports that it is not really playing.
        controller.pause().stop()
        assertFalse(shadowOf(music()).isReallyPlaying)
        controller.restart().resume()
        settle()
        // On return the music plays again.
        assertTrue(music().isPlaying)
    }
}
