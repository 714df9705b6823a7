/*
 * Plays the daily challenge, starting from Home's card, on the launched MainActivity. Each test
 * uses stored to write the challenge's day, id and completed flag into the "app" preferences. It
 * then answers, skips or lets the countdown run, and checks the end dialog, the coins paid and
 * whether the card is shown. Answers are chosen by looking up the shown text in the English
 * statements, so the right button is known for any statement. Time moves only through advance and
 * settle, and the end dialog is found through the latest dialog Robolectric recorded.
 */
package com.zenlenix.trueorfalse

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.STORE_SCREEN_MILLIS
import com.zenlenix.trueorfalse.models.AffirmationTypes
import com.zenlenix.trueorfalse.persistence.DBHandlerImpl
import com.zenlenix.trueorfalse.viewmodel.UserViewModel
import java.util.Calendar
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The daily challenge, from Home's card to the end dialog. */
class DailyChallengeTest : AppTest() {

    /**
     * Read on first use, once per test instance. shown relies on the displayed text being among
     * these.
     */
    private val statements by lazy { DBHandlerImpl(context, "en").readAffirmation() }
    private lateinit var activity: MainActivity

    @Before
    fun noChallengeInMemory() {
        resetProcess()
        notFirstLaunch()
    }

    /**
     * A stored daily_challenge_last_day that differs from this value makes the app start a new
     * challenge, as aNewDayBringsANewChallenge shows.
     */
    private fun today() = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)

    /**
     * Writes which challenge the day holds and whether it is done, then saves the player with the
     * given coins.
     */
    private fun stored(id: Int, day: Int = today(), completed: Boolean = false, coins: Int = 0) {
        context.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("daily_challenge_last_day", day)
            .putInt("daily_challenge_id", id).putBoolean("daily_challenge_completed", completed).commit()
        saveUser(coins = coins)
    }

    private fun prefs() = context.getSharedPreferences("app", Context.MODE_PRIVATE)

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun destination() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)
        as NavHostFragment).navController.currentDestination!!.id

    private fun cardVisibility() = activity.findViewById<View>(R.id.home_daily_challenge_card).visibility

    private fun play() {
        // Launches only if the test has not launched already, so a test can inspect Home first and
        // then play.
        if (!::activity.isInitialized) activity = launch().get()
        activity.findViewById<View>(R.id.home_daily_challenge_action).performClick()
        settle()
        assertEquals(R.id.DailyChallengeFragment, destination())
    }

    private fun shown() = statements.first { it.affirmation == text(R.id.dailyChallengeAffirmation) }

    /**
     * right is the shown statement's truth, and the clicked button matches it only when a right
     * answer is wanted. A wrong answer opens the explanation dialog, which has to be dismissed
     * before play goes on.
     */
    private fun answer(correct: Boolean) {
        val right = shown().isTrue
        activity.findViewById<View>(if (right == correct) R.id.dailyChallengeTrue else R.id.dailyChallengeFalse).performClick()
        settle(3)
        if (!correct) okWrongAnswer()
    }

    private fun okWrongAnswer() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle(3)
    }

    /**
     * Returns null unless the latest dialog is showing and holds the end action. An explanation
     * dialog or a dismissed end dialog therefore counts as no end.
     */
    private fun endDialog(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById(R.id.dailyChallengeEndAction)

    private fun endTitle() = (endDialog()!!.rootView.findViewById<TextView>(R.id.daily_challenge_end_title)).text.toString()

    private fun leaveEndDialog() {
        endDialog()!!.performClick()
        settle()
        assertEquals(R.id.HomeFragment, destination())
    }

    @Test
    fun wonChallengeFromTheHomeCardPaysItsPrizeAndHidesTheCard() {
        stored(1)
        activity = launch().get()
        assertEquals(View.VISIBLE, cardVisibility())
        assertEquals("Complete 5 with no errors", text(R.id.home_daily_challenge_desc))
        assertEquals("Prize: 80", text(R.id.home_daily_challenge_reward))
        play()
        repeat(5) { answer(true) }
        assertEquals("Correct: 5", text(R.id.dailyChallengeScore))
        assertEquals("Congratulations!", endTitle())
        leaveEndDialog()
        assertEquals("80", text(R.id.homeCoinsText))
        assertEquals(View.GONE, cardVisibility())
    }

    @Test
    fun theChallengeWaitsForItsStatementsAndDoesNotEndBeforeItStarts() {
        stored(1)
        val gate = CountDownLatch(1)
        val busy = CountDownLatch(64) // every IO thread is held, so the statements load late
        // Each task counts down busy and then blocks on gate. busy reaching zero proves that all
        // 64 are parked before play starts.
        repeat(64) { CoroutineScope(Dispatchers.IO).launch { busy.countDown(); gate.await() } }
        try {
            assertTrue(busy.await(10, TimeUnit.SECONDS))
            play()
            // With the statements not yet loaded, the challenge must neither show its end nor mark
            // itself completed.
            assertTrue(endDialog() == null)
            assertFalse(prefs().getBoolean("daily_challenge_completed", true))
        } finally {
            // Released in finally so that the IO threads are freed even when an assertion fails.
            gate.countDown()
        }
        settle()
        // Once loading finishes, exactly one statement's text is shown and the challenge is still
        // running.
        assertEquals(1, statements.count { it.affirmation == text(R.id.dailyChallengeAffirmation) })
        assertTrue(endDialog() == null)
    }

    @Test
    fun errorsBeyondTheAdmittedLoseTheChallengeAndTimeRunningOutIsAnError() {
        stored(5) // 5 corrects, 1 error admitted, prize 55
        play()
        // This is the one error admitted.
        answer(false)
        assertTrue(endDialog() == null)
        advance(10_500) // the countdown of the next statement runs out
        // The time-out is a second error, one past the admitted. The challenge is lost, nothing is
        // paid and it is marked completed.
        assertEquals("Sorry", endTitle())
        leaveEndDialog()
        assertEquals("0", text(R.id.homeCoinsText))
        assertEquals(View.GONE, cardVisibility())
        assertTrue(prefs().getBoolean("daily_challenge_completed", false))
    }

    @Test
    fun theChallengeIsWonOnExactlyItsCorrectsWithinTheAdmittedErrors() {
        stored(5)
        play()
        // One error and four right answers fall short of five. The fifth right answer wins, with
        // the error still within the one admitted.
        answer(false)
        repeat(4) { answer(true) }
        assertTrue(endDialog() == null)
        answer(true)
        assertEquals("Congratulations!", endTitle())
        leaveEndDialog()
        assertEquals("55", text(R.id.homeCoinsText))
    }

    @Test
    fun aWonPrizeIsPaidOnceAndTheChallengeStaysDoneForTheDay() {
        stored(1)
        play()
        repeat(5) { answer(true) }
        advance(12_000) // the round timer keeps running behind the end dialog
        // Although the timer ran on behind the dialog, the prize of 80 is paid only once.
        leaveEndDialog()
        assertEquals("80", text(R.id.homeCoinsText))

        resetProcess() // the next start of the app, the same day
        activity = launch().get()
        // Later the same day, the completed challenge keeps the card hidden and the coins
        // unchanged.
        assertEquals(View.GONE, cardVisibility())
        assertEquals("80", text(R.id.homeCoinsText))
    }

    @Test
    fun runningOutOfTheCategorysStatementsEndsTheChallenge() {
        // Six skips use up all 600 coins, since the final balance is 0, which makes 100 coins per
        // skip. Each statement must be new and belong to the first category.
        stored(9, coins = 600) // history only: 6 statements
        play()
        val seen = mutableSetOf<Int>()
        repeat(6) {
            assertTrue(endDialog() == null)
            seen += shown().idAffirmation
            assertTrue(shown().isSelectedByCategory(AffirmationTypes.getAffirmationCategories()[0]))
            activity.findViewById<View>(R.id.dailyChallengeSkip).performClick()
            settle(3)
        }
        assertEquals(6, seen.size)
        // With the category's statements used up, the challenge ends as lost.
        assertEquals("Sorry", endTitle())
        leaveEndDialog()
        assertEquals("0", text(R.id.homeCoinsText))
    }

    @Test
    fun comingBackFromTheBackgroundLeavesTheCountdownAsItWas() {
        stored(1) // no errors admitted
        val app = launch()
        activity = app.get()
        play()
        backgroundAndReturn(app)
        // No error is admitted here, so any time-out would end the challenge. No end dialog 600 ms
        // after returning means the countdown did not run out meanwhile.
        advance(600)
        assertTrue(endDialog() == null)
    }

    /**
     * Skip with too few coins opens the shop dialog, and this then clicks the given button in it.
     */
    private fun skipInTheShop(button: Int) {
        activity.findViewById<View>(R.id.dailyChallengeSkip).performClick()
        settle(3)
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
        settle(3)
    }

    private fun progress() = activity.findViewById<ProgressBar>(R.id.daily_challenge_progress).progress

    @Test
    fun skipWithoutCoinsOpensTheShopAndBoughtCoinsCompleteTheSkip() {
        // 60 coins are not enough for a skip, so the shop opens.
        stored(8, coins = 60)
        play()
        skipInTheShop(R.id.buyCoinsClose)
        advance(2_000)
        // The progress bar must have moved down after each return from the shop. Neither closing
        // the shop nor an unpaid purchase leaves the countdown stopped.
        assertTrue(progress() <= 80)
        skipInTheShop(R.id.buyCoinsCoinset1Btn) // answered unpaid
        advance(STORE_SCREEN_MILLIS)
        advance(2_000)
        assertTrue(progress() <= 60)

        val shownBefore = text(R.id.dailyChallengeAffirmation)
        // Only this product is paid. The skip then completes: a new statement shows, and the coins
        // are 60 plus the 1000 bought, less 100 for the skip, giving 960.
        BillingClient.purchaseHook = { if (it == "1000_coins_01") Purchase(listOf(it), "paid-1000") else null }
        skipInTheShop(R.id.buyCoinsCoinset1Btn)
        advance(STORE_SCREEN_MILLIS)
        assertNotEquals(shownBefore, text(R.id.dailyChallengeAffirmation))
        assertEquals(960, ViewModelProvider(activity)[UserViewModel::class.java].coins.value)
    }

    @Test
    fun aRightAnswerGivesTheNextStatementTheWholeTimeAfterTheShopClosed() {
        stored(7)
        play()
        advance(4_000)
        skipInTheShop(R.id.buyCoinsClose) // closed before a tick: the countdown goes on from 6 s
        answer(true)
        val next = text(R.id.dailyChallengeAffirmation)
        advance(7_000)
        // Seven seconds is more than the 6 s left when the shop closed, yet the new statement is
        // still shown, so it began with the whole time.
        assertEquals(next, text(R.id.dailyChallengeAffirmation))
    }

    @Test
    fun theStatementAfterATimeOutGetsItsOwnCountdown() {
        stored(7) // 8 corrects, 2 errors admitted
        play()
        advance(10_500) // the first statement runs out
        advance(4_000)
        assertTrue(progress() <= 70)
        advance(15_000) // the second and the third run out too
        // Three time-outs, one past the two admitted, lose only once the third has run out. The
        // extra 1.5 s brings that.
        assertTrue(endDialog() == null)
        advance(1_500)
        assertEquals("Sorry", endTitle())
        advance(11_000)
        // Eleven seconds later, with the round timer still running, only one end dialog has ever
        // been shown.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.findViewById<View>(R.id.dailyChallengeEndAction) != null })
    }

    @Test
    fun aNewDayBringsANewChallenge() {
        // (today + 364) % 365 is a different day of the year: on day 100 it gives 99. Loading then
        // stores today's day and clears completed.
        stored(1, day = (today() + 364) % 365, completed = true)
        activity = launch().get()
        assertEquals(View.VISIBLE, cardVisibility())
        assertEquals(today(), prefs().getInt("daily_challenge_last_day", -1))
        assertFalse(prefs().getBoolean("daily_challenge_completed", true))
    }
}

