/*
 * Plays the Classic mode end to end on the launched MainActivity. Each test saves a player state,
 * opens Home, starts a game through the category screen, and then answers, skips or waits while it
 * asserts lives, coins, score and the screen reached. Answers are chosen from the statements map
 * that GameTest reads from the database, so a test knows the right button for whatever statement
 * the game shows. Time moves only through advance and settle from AppTest, so countdown behaviour
 * is measured against the main looper's clock. The last test builds a ClassicGame directly, with a
 * database stub that blocks until it is released.
 */
package com.zenlenix.trueorfalse

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.STORE_SCREEN_MILLIS
import com.google.android.gms.ads.MobileAds
import com.google.android.material.card.MaterialCardView
import com.zenlenix.trueorfalse.interfaces.DBHandler
import com.zenlenix.trueorfalse.models.Affirmation
import com.zenlenix.trueorfalse.models.ClassicGame
import com.zenlenix.trueorfalse.repository.AffirmationRepository
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ClassicGameTest : GameTest() {

    /**
     * These are Classic's own view ids for the shared answer helper. It looks up the shown text in
     * statements and clicks true or false so that the answer is right or wrong as asked.
     */
    private fun answer(right: Boolean) =
        answer(right, R.id.classicGameAffirmation, R.id.classic_game_true, R.id.classicGameFalse)

    /** A wrong answer: the dialog shows the statement's explanation; OK goes on. */
    private fun answerWrong() {
        // The explanation has to be read before answering, because answering replaces the
        // statement on screen.
        val explanation = statements.getValue(text(R.id.classicGameAffirmation)).explanation
        answer(false)
        val wrong = dialog() as AlertDialog
        assertEquals(explanation, wrong.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The id argument is ignored when a view is passed, so 0 stands in for it.
        click(0, wrong.getButton(DialogInterface.BUTTON_POSITIVE))
    }

    private fun lives() = text(R.id.classicGameLives)
    private fun coins() = text(R.id.classic_game_user_coins_text)
    /**
     * Reads a view of the dialog showing now, and throws a NullPointerException if no dialog is
     * showing.
     */
    private fun offerButton(id: Int) = dialog()!!.findViewById<View>(id)
    /**
     * Holds the right-answer counts of finished games, kept as JSON in the "data" preferences. It
     * is null until a game has ended.
     */
    private fun correctAnswersKept() =
        context.getSharedPreferences("data", Context.MODE_PRIVATE).getString("correct_answers", null)

    @Test
    fun classicGameFromHomeToTheEndScreen() {
        signedIn("classic-whole")
        open()
        click(R.id.home_new_game_button)
        // The category screen lists ten cards, and its back button returns to Home.
        assertEquals(10, activity.findViewById<RecyclerView>(R.id.chooseCatRecycler).adapter!!.itemCount)
        click(R.id.chooseCatBackBtn)
        assertEquals(R.id.HomeFragment, destination())

        click(R.id.home_new_game_button)
        // Positions 0 and 2 leave Start disabled, and adding position 3 enables it.
        pick(0, 2)
        assertFalse(activity.findViewById<View>(R.id.chooseCatStartGame).isEnabled)
        pick(3)
        assertTrue(activity.findViewById<View>(R.id.chooseCatStartGame).isEnabled)
        click(R.id.chooseCatStartGame)
        assertEquals(R.id.ClassicGameFragment, destination())
        assertEquals("3", lives())

        // Answers rightly until the game leaves the screen by itself. Before each answer it checks
        // that the score is ten per statement answered so far.
        val shown = ArrayList<String>()
        while (destination() == R.id.ClassicGameFragment) {
            assertEquals("Score: ${shown.size * 10}", text(R.id.classicGameScore))
            shown.add(text(R.id.classicGameAffirmation))
            answer(true)
        }
        // Only history, sports and science, each of their 18 statements once.
        assertEquals(18, shown.toSet().size)
        // Positions 0, 2 and 3 picked above are category ids 1, 3 and 4, since the cards follow
        // the ids in order.
        assertEquals(setOf(1, 3, 4), shown.map { statements.getValue(it).category }.toSet())

        assertEquals(R.id.ClassicGameEndFragment, destination())
        assertEquals("New record!", text(R.id.classic_end_title))
        // Eighteen right answers at ten points each give 180.
        assertEquals("180", text(R.id.classic_end_score))
        assertEquals("You earn: 205", text(R.id.classic_end_you_earn))
        // Holds one entry per finished game, with its count of right answers: 18 here.
        assertEquals("""{"correct_answers":[18]}""", correctAnswersKept())

        // Home asks for a review first and leads on once the request completes.
        click(R.id.classic_end_home)
        assertEquals(R.id.HomeFragment, destination())
        assertEquals("180", text(R.id.homeScoreText))
        assertEquals("1", text(R.id.homeRankText))
        assertEquals("205", text(R.id.homeCoinsText))
    }

    @Test
    fun wrongAnswersAndTimeoutsCostLivesUntilTheExtraLifeIsBought() {
        // A record of 1000 keeps this game below it, so the end screen shows Game over and no
        // earnings.
        savedUser(coins = 250, classicRecord = 1000)
        open()
        newGame()
        answerWrong()
        assertEquals("2", lives())

        val before = text(R.id.classicGameAffirmation)
        // 10.5 s passes the statement's countdown. It costs a life and brings another statement,
        // as a wrong answer does.
        advance(10_500)
        assertEquals("1", lives())
        assertNotEquals(before, text(R.id.classicGameAffirmation))

        // Losing the last life opens the no-lives offer instead of ending the game. Paying there
        // gives back one life and takes 200 of the 250 coins, which leaves 50.
        answerWrong()
        assertEquals(R.id.ClassicGameFragment, destination())
        assertTrue(offerButton(R.id.dialogNoLivesWatchVideo).isEnabled)
        click(0, offerButton(R.id.dialogNoLivesPayCoinsBtn))
        assertEquals("1", lives())
        assertEquals("50", coins())

        // No second offer: the game is over, below the record.
        answerWrong()
        assertNull(dialog())
        assertEquals(R.id.ClassicGameEndFragment, destination())
        assertEquals("Game over", text(R.id.classic_end_title))
        assertEquals("Better luck next time!", text(R.id.classic_end_subtitle))
        assertEquals("You earn: 0", text(R.id.classic_end_you_earn))
    }

    @Test
    fun closingTheOfferEndsTheGameAndAnAdGivesTheExtraLife() {
        // Two right answers give a score of 20, equal to this record.
        savedUser(classicRecord = 20)
        open()
        newGame()
        answer(true)
        answer(true)
        repeat(3) { answerWrong() }
        // With no coins saved, the pay button is disabled. Clicking button5 ends the game, as the
        // next assertions show.
        assertFalse(offerButton(R.id.dialogNoLivesPayCoinsBtn).isEnabled)
        click(0, offerButton(R.id.button5))

        // Equal to the record: finished, not game over, and no record bonus.
        assertEquals(R.id.ClassicGameEndFragment, destination())
        assertEquals("20", text(R.id.classic_end_score))
        assertNotEquals("Game over", text(R.id.classic_end_title))
        assertNotEquals("New record!", text(R.id.classic_end_title))
        // Because the score only equals the record, the earnings are the score itself, 20.
        assertEquals("You earn: 20", text(R.id.classic_end_you_earn))
        assertEquals("""{"correct_answers":[2]}""", correctAnswersKept())

        // Play again leads to the categories; later starts offer Classic or Time.
        click(R.id.classicEndPlayAgain)
        assertEquals(R.id.ChooseCategoriesFragment, destination())
        pick(0, 1, 2)
        click(R.id.chooseCatStartGame)
        // After a first game, Start opens a dialog that chooses between Classic and Time.
        click(R.id.new_game_dialog_classic, dialog()!!.findViewById(R.id.new_game_dialog_classic))
        assertEquals(R.id.ClassicGameFragment, destination())
        repeat(3) { answerWrong() }
        // The ad gives back one life. A fourth wrong answer then ends the game with no second
        // offer.
        click(0, offerButton(R.id.dialogNoLivesWatchVideo))
        assertEquals("1", lives())
        answerWrong()
        assertEquals("Game over", text(R.id.classic_end_title))
    }

    @Test
    fun skipAndResetTimeCostCoinsOrOpenThePurchaseDialog() {
        // With ads failing to load, the no-lives offer has no video, and the end of this test
        // relies on that.
        MobileAds.failLoads = true
        savedUser(coins = 250)
        open()
        newGame()
        val first = text(R.id.classicGameAffirmation)
        // A skip costs 100 coins, moves to another statement and adds no score.
        click(R.id.classic_game_skip)
        assertEquals("150", coins())
        assertNotEquals(first, text(R.id.classicGameAffirmation))
        assertEquals("Score: 0", text(R.id.classicGameScore))

        val second = text(R.id.classicGameAffirmation)
        // At six seconds, resetting the time costs the remaining 150 coins and restarts the
        // countdown. Six more seconds, twelve in all, then pass with the same statement and all
        // lives.
        advance(6_000)
        click(R.id.classic_game_reset_time)
        assertEquals("0", coins())
        advance(6_000)
        assertEquals(second, text(R.id.classicGameAffirmation))
        assertEquals("3", lives())

        // With no coins left, each tool opens the coin shop instead. Keeping the shop open 600 ms
        // and then closing it leaves the same statement and no life lost.
        for (tool in listOf(R.id.classic_game_skip, R.id.classic_game_reset_time)) {
            click(tool)
            val purchase = dialog()!!
            assertTrue(purchase.findViewById<View>(R.id.buy_coins_msg) != null)
            advance(600)
            click(0, purchase.findViewById(R.id.buyCoinsClose))
            assertEquals(second, text(R.id.classicGameAffirmation))
        }
        assertEquals("3", lives())

        // Without an ad and without coins there is nothing to offer.
        repeat(3) { answerWrong() }
        assertNull(dialog())
        assertEquals(R.id.ClassicGameEndFragment, destination())
    }

    @Test
    fun theCardsShowTheChosenCategoriesWhenTheScreenComesBackFromAGame() {
        open()
        click(R.id.home_new_game_button)
        pick(0, 1, 3)
        click(R.id.chooseCatStartGame)
        // Back during a game asks for confirmation. Confirming returns to the category screen with
        // the cards picked before still checked.
        activity.onBackPressed()
        settle()
        click(0, (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals(R.id.ChooseCategoriesFragment, destination())
        val cards = activity.findViewById<RecyclerView>(R.id.chooseCatRecycler)
        // Cards 0, 1 and 3 are checked and card 2 is not, which matches the positions picked.
        assertEquals(listOf(true, true, false, true),
            (0..3).map { (cards.findViewHolderForAdapterPosition(it)!!.itemView as MaterialCardView).isChecked })
        assertTrue(activity.findViewById<View>(R.id.chooseCatStartGame).isEnabled)

        // Unchecking card 1 leaves two cards and disables Start. Checking card 2 gives positions
        // 0, 2 and 3, that is categories 1, 3 and 4, and the next five statements must come from
        // those.
        pick(1)
        assertFalse(activity.findViewById<View>(R.id.chooseCatStartGame).isEnabled)
        pick(2)
        click(R.id.chooseCatStartGame)
        click(0, dialog()!!.findViewById(R.id.new_game_dialog_classic))
        repeat(5) {
            assertTrue(statements.getValue(text(R.id.classicGameAffirmation)).category in setOf(1, 3, 4))
            answer(true)
        }
    }

    @Test
    fun comingBackFromTheBackgroundLeavesTheCountdownAsItWas() {
        open()
        newGame()
        // backgroundAndReturn lets a second pass while the app is stopped. 600 ms after coming
        // back all three lives remain, and 9 s more bring exactly one time-out.
        backgroundAndReturn(app)
        advance(600)
        assertEquals("3", lives())
        advance(9_000) // one time-out
        assertEquals("2", lives())
    }

    /** Four seconds into a new game, skip without coins opens the shop, closed after [wait] ms. */
    private fun closeTheShopFourSecondsIn(wait: Long) {
        open()
        newGame()
        advance(4_000)
        click(R.id.classic_game_skip) // no coins: the shop
        advance(wait)
        click(0, dialog()!!.findViewById(R.id.buyCoinsClose))
    }

    @Test
    fun aStatementAfterATimeOutGetsTheWholeTimeAfterTheShopClosed() {
        // Four seconds before the shop, 600 ms in it and six seconds after pass the countdown, so
        // a life goes. The next statement then lasts through six more seconds without a time-out.
        closeTheShopFourSecondsIn(600)
        advance(6_000)
        assertEquals("2", lives())
        advance(6_000)
        assertEquals("2", lives())
    }

    @Test
    fun closingTheShopBeforeATickLetsTheCountdownGoOnFromWhereItWas() {
        // Closed at once: 4 + 5.5 = 9.5 s still keeps every life, and 10.5 s loses one. So opening
        // and closing the shop did not restart the countdown.
        closeTheShopFourSecondsIn(0)
        assertEquals("3", lives())
        advance(5_500)
        assertEquals("3", lives())
        advance(1_000)
        assertEquals("2", lives())
    }

    @Test
    fun anUnpaidPurchaseInTheShopLetsTheCountdownGoOn() {
        open()
        newGame()
        // With no coins, skip opens the shop. No purchase hook is set, so buying the first set
        // goes unpaid. After the store screen's time, ten seconds still cost a life, so the
        // countdown was not left stopped.
        click(R.id.classic_game_skip)
        click(0, dialog()!!.findViewById(R.id.buyCoinsCoinset1Btn))
        advance(STORE_SCREEN_MILLIS)
        advance(10_000)
        assertEquals("2", lives())
    }

    @Test
    fun theFirstStatementWaitsForTheStatementsToLoad() {
        // The process keeps the statements once read: forget them, so that this game reads them.
        val cache = Affirmation::class.java.getDeclaredField("affirmations").apply { isAccessible = true }
        cache.set(null, null)
        try {
            val read = CompletableDeferred<Unit>()
            // This DBHandler suspends its read until read is completed, and then returns the one
            // statement the game can draw.
            val slowDatabase = object : DBHandler {
                override suspend fun readAffirmations(): ArrayList<Affirmation> {
                    read.await()
                    return arrayListOf(Affirmation(1, "Water is wet.", true, "It is.", 1))
                }
            }
            val game = ClassicGame(slowDatabase, AffirmationRepository().getAffirmationTypesByIds(hashSetOf(1)), 0)
            // nextAffirmation runs on the main dispatcher and suspends on the blocked read while
            // settle runs the looper.
            CoroutineScope(Dispatchers.Main).launch { game.nextAffirmation(skipped = true) }
            settle()
            // While the read waits, the game must not count itself finished or over for lack of
            // statements.
            assertFalse(game.gameFinished.value || game.gameOver.value)
            read.complete(Unit)
            settle()
            // Once the read completes, the only statement read becomes the actual one.
            assertEquals("Water is wet.", (game.getActualAffirmation() as StateFlow).value?.affirmation)
        } finally {
            cache.set(null, null)
        }
    }
}
