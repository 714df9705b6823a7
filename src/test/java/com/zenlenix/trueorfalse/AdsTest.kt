/*
 * Runs MainActivity through the launch and settle helpers and checks each ad by its effects. It
 * looks at the children of the banner view, the headline text and visibility of a list's ad row,
 * and how often a given message appears in ShadowLog. Setting MobileAds.failLoads makes the loads
 * that follow fail, which lets a test tell a cached ad from a fresh one. Every test starts with
 * resetProcess and notFirstLaunch.
 */
package com.zenlenix.trueorfalse

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.games.LeaderboardsClient
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenlenix.trueorfalse.services.AppOpenManager
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** The ads as their screens show them, and none once ads are removed. */
class AdsTest : AppTest() {

    /**
     * Set by start, so adRow and leaveTheDailyChallenge work only after start has run.
     */
    private lateinit var activity: MainActivity

    @Before
    fun onHome() {
        resetProcess()
        notFirstLaunch()
    }

    private fun start(): ActivityController<MainActivity> = launch().also { activity = it.get() }

    /**
     * Counts matching messages across every log line so far in the test, so totals accumulate:
     * after two returns to the app the expected count is 2.
     */
    private fun logged(message: String) = ShadowLog.getLogs().count { it.msg == message }

    /** A signed-in player with a leaderboard score and a friend, so both lists have an ad row. */
    private fun player(removedAds: Boolean = false) {
        // commit writes synchronously, so the sign-in flags are stored before start launches the
        // activity.
        context.getSharedPreferences("play_games", Context.MODE_PRIVATE).edit()
            .putBoolean("signed_in", true).putString("player_id", "ads-player").commit()
        LeaderboardsClient(context).submitScore(context.getString(R.string.leaderboard_verdadero_o_falso), 12)
        saveUser(playerId = "ads-player", removedAds = removedAds,
            friends = JSONArray().put(JSONObject().put("player_id", "ads-friend").put("player_name", "Bob")))
    }

    private fun adRow(tab: Int, list: Int): TextView {
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = tab
        settle()
        val recycler = activity.findViewById<RecyclerView>(list)
        // The list is measured and laid out by hand at 1000 by 2000 so that it creates its rows.
        // Before layout it has no children, and the headline lookup would find nothing.
        recycler.measure(1000, 2000)
        recycler.layout(0, 0, 1000, 2000)
        return recycler.findViewById(R.id.native_headline)
    }

    /**
     * Opens the challenge, closes it, confirms the latest AlertDialog and checks that the home
     * card is visible again. Each call therefore ends back on the home screen and can be repeated.
     */
    private fun leaveTheDailyChallenge() {
        activity.findViewById<View>(R.id.home_daily_challenge_action).performClick()
        settle()
        activity.findViewById<View>(R.id.daily_challenge_close).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.home_daily_challenge_card).visibility)
    }

    @Test
    fun returningToTheAppShowsTheAppOpenAdAndLoadsTheNextAfterItCloses() {
        AppOpenManager(context as MyApplication) // wired again on the process lifecycle that resetProcess renewed
        val app = start()
        backgroundAndReturn(app)
        assertEquals(1, logged("Will show ad."))
        backgroundAndReturn(app)
        assertEquals(2, logged("Will show ad."))
    }

    @Test
    fun homeShowsItsBanner() {
        start()
        assertEquals(1, activity.findViewById<ViewGroup>(R.id.home_banner_ad).childCount)
    }

    @Test
    fun leaderboardsAndMultiplayerShowANativeAdInTheirRowAndReuseTheCachedOne() {
        player()
        start()
        assertEquals("Sample ad", adRow(R.id.LeaderBoardFragment, R.id.leaderboardRecycler).text.toString())
        // Loads fail only from here on. The multiplayer row still showing Sample ad proves it
        // reused the ad that the leaderboard row loaded.
        MobileAds.failLoads = true
        val row = adRow(R.id.MultiplayerFragment, R.id.multi_friend_lists)
        assertEquals(View.VISIBLE, row.visibility)
        assertEquals("Sample ad", row.text.toString())
    }

    @Test
    fun aFailedNativeLoadLeavesTheRowEmpty() {
        player()
        MobileAds.failLoads = true
        start()
        assertEquals(View.GONE, adRow(R.id.LeaderBoardFragment, R.id.leaderboardRecycler).visibility)
    }

    @Test
    fun theDailyChallengeShowsAnInterstitialBeforeLeavingAndLeavesAtOnceWithoutOne() {
        start()
        leaveTheDailyChallenge()
        assertEquals(1, logged("Ad showed fullscreen content."))
        MobileAds.failLoads = true
        // The second exit has no interstitial: the shown count stays at 1, and the not-ready
        // message appears once.
        leaveTheDailyChallenge()
        assertEquals(1, logged("Ad showed fullscreen content."))
        assertEquals(1, logged("The interstitial ad wasn't ready yet."))
    }

    @Test
    fun onceAdsAreRemovedNoneLoadsOrShows() {
        player(removedAds = true)
        AppOpenManager(context as MyApplication)
        val app = start()
        assertEquals(0, activity.findViewById<ViewGroup>(R.id.home_banner_ad).childCount)
        leaveTheDailyChallenge()
        assertEquals(0, logged("Ad showed fullscreen content."))
        backgroundAndReturn(app)
        assertEquals(0, logged("Will show ad."))
        assertEquals(View.GONE, adRow(R.id.LeaderBoardFragment, R.id.leaderboardRecycler).visibility)
    }
}
