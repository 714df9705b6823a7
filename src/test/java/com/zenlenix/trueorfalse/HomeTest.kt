/*
 * Checks, on the launched MainActivity, Home's coins, record and rank, the six-slot daily rewarded
 * ads, the coin shop and the remove-ads purchase. Each test writes the preferences it needs and
 * then launches. Ad and billing outcomes are steered through MobileAds.failLoads and
 * BillingClient.purchaseHook, which AppTest resets before each test. Paid purchases are checked
 * only after advance(STORE_SCREEN_MILLIS) has let the store screen finish.
 */
package com.zenlenix.trueorfalse

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.STORE_SCREEN_MILLIS
import com.google.android.gms.ads.MobileAds
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Home's coins and scores, the daily rewarded ads, buying coins and removing ads. */
class HomeTest : AppTest() {

    private lateinit var activity: MainActivity
    /**
     * These are the six daily ad slots in order. ticked counts the slots whose drawable came from
     * the check icon.
     */
    private val slots = listOf(R.id.home_daily_ads_img_10, R.id.home_daily_ads_img_20, R.id.home_daily_ads_img_30,
        R.id.home_daily_ads_img_40, R.id.home_daily_ads_img_50, R.id.home_daily_ads_img_60)

    @Before
    fun onHome() {
        resetProcess()
        notFirstLaunch()
    }

    private fun start() {
        activity = launch().get()
    }

    private fun <T : View> view(id: Int) = activity.findViewById<T>(id)

    private fun coins() = view<TextView>(R.id.homeCoinsText).text.toString()

    private fun ticked() = slots.count { shadowOf(view<ImageView>(it).drawable).createdFromResId == R.drawable.ic_round_check_circle_24 }

    /**
     * Writes how many ads were rewarded on the given day, today by default. The count is read
     * again when Home starts.
     */
    private fun adsWatched(count: Int, day: Int = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
        context.getSharedPreferences("app", Context.MODE_PRIVATE).edit()
            .putInt("daily_ads_day", day).putInt("daily_ads_rewarded", count).commit()
    }

    private fun tap(id: Int) {
        view<View>(id).performClick()
        settle()
    }

    @Test
    fun homeShowsTheSavedRecordRankAndCoins() {
        saveUser(coins = 250, record = 12, rank = 3)
        val app = launch()
        activity = app.get()
        assertEquals("12", view<TextView>(R.id.homeScoreText).text.toString())
        assertEquals("3", view<TextView>(R.id.homeRankText).text.toString())
        assertEquals("250", coins())

        // Destroyed and relaunched without resetProcess, so the process state is kept and the
        // coins still show 250.
        app.pause().stop().destroy() // opened again while the process lives on
        start()
        assertEquals("250", coins())
    }

    @Test
    fun aRewardedAdPaysItsAmountTimesTheAdsWatchedTodayAndTicksTheNextSlot() {
        start()
        val watch = view<Button>(R.id.home_daily_ads_watch)
        // While the ad loads, the button is disabled and the loading view shows. Settling lets the
        // load finish and restores both.
        watch.performClick()
        assertFalse(watch.isEnabled)
        assertEquals(View.VISIBLE, view<View>(R.id.homeLoadingDailyAds).visibility)
        settle()
        assertTrue(watch.isEnabled)
        assertEquals(View.GONE, view<View>(R.id.homeLoadingDailyAds).visibility)
        assertEquals("10", coins())
        assertEquals(1, ticked())

        // The reward is the amount times the ads watched: the first ad pays 10 × 1 and the second
        // 10 × 2, so 10 + 20 = 30.
        tap(R.id.home_daily_ads_img_40) // any slot asks for the next ad
        assertEquals("30", coins())
        assertEquals(2, ticked())
    }

    @Test
    fun theSeventhRequestOfTheDayShowsTheCompletedDialog() {
        // With six ads rewarded today all slots are ticked, and a seventh request shows the dialog
        // and pays nothing.
        adsWatched(6)
        start()
        assertEquals(6, ticked())
        tap(R.id.home_daily_ads_watch)
        val title = ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)
        assertEquals("All done for today", title.text.toString())
        assertEquals("0", coins())
    }

    @Test
    fun aFailedLoadShowsTheErrorToastAndGivesTheButtonBack() {
        MobileAds.failLoads = true
        start()
        tap(R.id.home_daily_ads_watch)
        assertEquals(context.getString(R.string.error_happened), ShadowToast.getTextOfLatestToast())
        assertTrue(view<Button>(R.id.home_daily_ads_watch).isEnabled)
        assertEquals(View.GONE, view<View>(R.id.homeLoadingDailyAds).visibility)
        assertEquals("0", coins())
        assertEquals(0, ticked())
    }

    @Test
    fun aNewDayStartsTheCountAgain() {
        // The six belong to a day other than today, so no slot is ticked and the next ad pays the
        // first amount, 10.
        adsWatched(6, day = (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + 364) % 365)
        start()
        assertEquals(0, ticked())
        tap(R.id.home_daily_ads_watch)
        assertEquals("10", coins())
    }

    private fun purchaseDialog(): ViewGroup {
        tap(R.id.home_coins_icon)
        return ShadowDialog.getLatestDialog().findViewById<View>(R.id.buyCoinsClose).rootView as ViewGroup
    }

    @Test
    fun buyingCoinsShowsTheThreeSetsAndAnUnpaidPurchaseAddsNothing() {
        saveUser(coins = 40)
        start()
        val dialog = purchaseDialog()
        assertEquals(listOf("$0.99", "$3.99", "$7.99"), listOf(R.id.buyCoinsCoinset1Btn, R.id.buyCoinsCoinset2Btn,
            R.id.buyCoinsCoinset3Btn).map { dialog.findViewById<Button>(it).text.toString() })
        // No purchase hook is set, so buying set 3 goes unpaid: the dialog closes and the 40 coins
        // stay.
        dialog.findViewById<View>(R.id.buyCoinsCoinset3Btn).performClick()
        settle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("40", coins())
    }

    @Test
    fun aPaidPurchaseIsConsumedAndItsCoinsAreAddedOnce() {
        start()
        // Two of the 6000 set are paid, 12000 in all. After resetProcess the store is asked again
        // and the total stays 12000, so the purchase is added only once.
        BillingClient.purchaseHook = { if (it == "6000_coins_01") Purchase(listOf(it), "paid-6000", quantity = 2) else null }
        purchaseDialog().findViewById<View>(R.id.buyCoinsCoinset2Btn).performClick()
        advance(STORE_SCREEN_MILLIS)
        assertEquals("12000", coins())

        resetProcess() // the next start asks the store for purchases again
        start()
        assertEquals("12000", coins())
    }

    @Test
    fun removingAdsShowsThePriceAndOnlyAPaidPurchaseRemovesThem() {
        start()
        view<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.SettingsFragment
        settle()
        val remove = view<Button>(R.id.settingsRemoveAds)
        assertEquals("$1.99", remove.text.toString())
        // Without a hook the purchase is unpaid and the button stays enabled.
        tap(R.id.settingsRemoveAds)
        assertTrue(remove.isEnabled)

        BillingClient.purchaseHook = { if (it == "remove_ads_01") Purchase(listOf(it), "paid-ads") else null }
        tap(R.id.settingsRemoveAds)
        advance(STORE_SCREEN_MILLIS)
        assertFalse(remove.isEnabled)
        view<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.HomeFragment
        settle()
        // Once paid, Home's banner container is empty, and the saved user text holds
        // removed_ads\":1 with its quote escaped inside the stored string.
        assertEquals(0, view<ViewGroup>(R.id.home_banner_ad).childCount)
        val saved = context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("user_data", "")!!
        assertTrue(saved.contains("removed_ads\\\":1"))
    }
}
