/*
 * Simulates two players' phones in one process to test online games between friends over
 * Firestore. Each Phone signs its player in through the "play_games" preferences, clears saved
 * user data and the static User instance, and launches its own MainActivity. use must be called
 * before acting as a phone, so that the process-wide User is that phone's again. friends seeds two
 * Firestore player documents that list each other, invite has Ann tap Play on her friend, and the
 * accepting side presses OK on the latest dialog. The tests follow invitations, rejection, giving
 * up, ties, buying coins and sharing a link, checking screens, end results, coins and the
 * Firestore documents.
 */
package com.zenlenix.trueorfalse

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.STORE_SCREEN_MILLIS
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.zenlenix.trueorfalse.models.User
import com.zenlenix.trueorfalse.viewmodel.OnlineMultiplayerViewModel
import com.zenlenix.trueorfalse.viewmodel.UserViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class OnlineMultiplayerTest : AppTest() {

    /**
     * Appended to every player id, so each test's Firestore documents stay separate from other
     * tests'; JUnit makes a new instance, and so a new value, for each test.
     */
    private val run = System.nanoTime().toString()
    /**
     * User's "user" field is static, so it is read and written with a null receiver.
     */
    private val userField = User::class.java.getDeclaredField("user").apply { isAccessible = true }

    /**
     * Returns the document's data map, or null when the document does not exist; result is read
     * straight from the task.
     */
    private fun doc(id: String) = Firebase.firestore.collection("player").document(id).get().result.data

    /** One player's phone: its own app (activity) and its own User, which is the process's while in use. */
    private inner class Phone(val name: String) {
        val id = name.lowercase() + run
        lateinit var activity: MainActivity
        lateinit var user: User

        fun start(intent: Intent? = null): Phone {
            context.getSharedPreferences("play_games", Context.MODE_PRIVATE).edit().putBoolean("signed_in", true)
                .putString("player_id", id).putString("player_name", name).commit()
            // Clearing the user preferences and the static User makes this phone build a fresh
            // User instead of taking over the previous phone's.
            context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit()
            userField.set(null, null)
            notFirstLaunch()
            launch().pause().stop() // the phone's app shows one screen: the one below
            // The optional intent, such as a shared link, reaches this phone's second activity.
            activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            settle()
            // Captures the User created by this launch; the cast throws if none was created.
            user = userField.get(null) as User
            return this
        }

        /**
         * Puts this phone's User back into the static field; every action taken as a phone comes
         * after this.
         */
        fun use() = apply { userField.set(null, user) }

        val host get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        val destination get() = host.navController.currentDestination!!.id
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        fun visible(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE
        fun click(id: Int) { activity.findViewById<View>(id).performClick(); settle() }

        fun addCoins(coins: Int) { ViewModelProvider(activity)[UserViewModel::class.java].addCoins(coins); settle() }

        fun openMultiplayer() {
            activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.MultiplayerFragment
            settle()
        }

        fun friends(): List<View> = activity.findViewById<RecyclerView>(R.id.multi_friend_lists).run {
            // Laying the list out at 1000 by 3000 pixels makes it create its row views.
            measure(0, 0); layout(0, 0, 1000, 3000)
            // The friends' rows, without the native ad's.
            (0 until childCount).map { getChildAt(it) }.filter { it.findViewById<View>(R.id.friend_item_name) != null }
        }

        fun friendNames() = friends().map { it.findViewById<TextView>(R.id.friend_item_name).text.toString() }

        fun answer(right: Boolean) {
            val game = ViewModelProvider(host.childFragmentManager.fragments[0])[OnlineMultiplayerViewModel::class.java]
            // Presses True when the statement's truth equals right, otherwise False; for example,
            // a true statement with right = false presses False.
            click(if (game.actualAffirmation.value!!.isTrue == right) R.id.onlineMultiTrue else R.id.onlineMultiFalse)
            // A wrong answer opens a dialog, which is dismissed with its positive button.
            if (!right) ok()
        }

        /**
         * Fifteen right answers give 150 points.
         */
        fun play() = use().run { repeat(15) { answer(true) } }

        // What the end screen shows: the title, both names and scores, and whether results and Home show.
        fun end() = listOf(R.id.online_multi_end_win, R.id.onlineMutliEndPlayer1Name, R.id.onlineMutliEndPlayer1Score,
            R.id.onlineMutliEndPlayer2Name, R.id.onlineMutliEndPlayer2Score).map(::text) +
            listOf(R.id.onlineMultiEndScroll, R.id.online_multi_end_home).map(::visible)
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun title() = dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    /**
     * Clicks a button of the latest dialog, whichever phone it belongs to.
     */
    private fun ok(button: Int = AlertDialog.BUTTON_POSITIVE) { dialog().getButton(button).performClick(); settle() }

    // Two friends, as a shared link left them, each with coins to play.
    private fun friends(): Pair<Phone, Phone> {
        val ann = Phone("Ann")
        val bob = Phone("Bob")
        val players = Firebase.firestore.collection("player")
        // Both documents are written before either phone starts, so each player sees the other as
        // a friend.
        players.document(ann.id).set(mapOf("friends" to listOf(mapOf("id" to bob.id, "name" to "Bob"))))
        players.document(bob.id).set(mapOf("friends" to listOf(mapOf("id" to ann.id, "name" to "Ann"))))
        // 500 coins each are enough to play.
        ann.start().addCoins(500)
        bob.start().addCoins(500)
        return ann to bob
    }

    // Ann taps Play on her friend; the first time she confirms the warning.
    private fun invite(ann: Phone, firstTime: Boolean = true) {
        ann.use().openMultiplayer()
        ann.friends()[0].findViewById<View>(R.id.friend_item_play).performClick()
        settle()
        // The "Playing online" warning appears only on the first invitation.
        if (firstTime) assertEquals("Playing online", title()).also { ok() }
    }

    private fun startGame() = friends().also { (ann, bob) ->
        invite(ann)
        bob.use()
        // Bob accepts the invitation dialog shown to him.
        ok()
    }

    @Test
    fun aWholeGameFromTheInvitationToBothEndScreens() {
        val (ann, bob) = friends()
        invite(ann)
        assertEquals(R.id.OnlineRoomFragment, ann.destination)
        assertEquals("Waiting for your friend…", ann.text(R.id.online_room_status))
        // The latest dialog is Bob's invitation.
        assertEquals("Online game", title())
        bob.use()
        ok()
        assertEquals(R.id.OnlineMultiplayerFragment, bob.destination)
        assertEquals(R.id.OnlineMultiplayerFragment, ann.destination)

        val annSaw = mutableSetOf<String>()
        val bobSaw = mutableSetOf<String>()
        ann.use()
        repeat(15) { annSaw += ann.text(R.id.onlineMultiAffirmation); ann.answer(true) }
        assertEquals(R.id.OnlineMultiplayerEndFragment, ann.destination)
        // Ann finished first, so she sees a status and no results until Bob finishes.
        assertEquals(true, ann.visible(R.id.online_multi_end_status))
        assertEquals(false, ann.visible(R.id.onlineMultiEndScroll))
        bob.use()
        // Bob answers the fourth statement wrong, so he ends with 14 × 10 = 140 against Ann's 150.
        repeat(15) { bobSaw += bob.text(R.id.onlineMultiAffirmation); bob.answer(it != 3) }
        assertEquals(15, annSaw.size)
        // Both players saw the same 15 different statements.
        assertEquals(annSaw, bobSaw)

        assertEquals(listOf("Congratulations!", "Ann", "150", "Bob", "140", true, true), ann.end())
        assertEquals(listOf("Game over", "Ann", "150", "Bob", "140", true, true), bob.end())
        // The winner gains 100 coins and the loser pays 100: 500 + 100 and 500 − 100.
        assertEquals(600, ann.user.coins)
        assertEquals(400, bob.user.coins)
    }

    @Test
    fun aRejectedOrDismissedInvitationShowsTheRejectedDialogAndGoesBack() {
        val (ann, bob) = friends()
        invite(ann)
        bob.use()
        // Rejecting removes the invitation from Bob's document.
        ok(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(null, doc(bob.id)!!["games"])
        assertEquals("Game rejected", title())
        ok()
        assertEquals(R.id.MultiplayerFragment, ann.destination)

        invite(ann, firstTime = false)
        assertEquals("Online game", title())
        // Dismissing the invitation also rejects it, and Ann stays in the room until she confirms.
        dialog().cancel()
        settle()
        assertEquals("Game rejected", title())
        assertEquals(R.id.OnlineRoomFragment, ann.destination)
    }

    @Test
    fun givingUpCostsTheQuitterAndTheAdversaryIsToldAndPaid() {
        val (ann, bob) = startGame()
        ann.use().click(R.id.online_multi_close)
        assertEquals("Leave game", title())
        ok()
        assertEquals(R.id.MultiplayerFragment, ann.destination)
        // Leaving costs Ann 100 of her 500 coins.
        assertEquals(400, ann.user.coins)

        // Bob learns of it only after finishing his 15 answers; he then gets 100 coins and goes
        // Home.
        bob.play()
        assertEquals("Your opponent gave up the game.", dialog().findViewById<TextView>(android.R.id.message)!!.text)
        ok()
        assertEquals(600, bob.user.coins)
        assertEquals(R.id.HomeFragment, bob.destination)
    }

    @Test
    fun equalScoresAreATieOnBothSides() {
        val (ann, bob) = startGame()
        ann.play()
        bob.play()
        assertEquals(listOf("", "Ann", "150", "Bob", "150", true, true), ann.end())
        assertEquals(listOf("", "Ann", "150", "Bob", "150", true, true), bob.end())
        // A tie leaves both players at 500 coins and the title empty.
        assertEquals(500, ann.user.coins)
        assertEquals(500, bob.user.coins)
    }

    @Test
    fun withoutEnoughCoinsThePurchaseDialogShowsInsteadOfTheRoom() {
        val ann = Phone("Ann")
        Firebase.firestore.collection("player").document(ann.id)
            .set(mapOf("friends" to listOf(mapOf("id" to "bob$run", "name" to "Bob"))))
        // 50 coins are not enough, so the invitation opens the purchase dialog and the app stays
        // on the Multiplayer tab.
        ann.start().addCoins(50)
        invite(ann)
        val multiplayer = ann.host.childFragmentManager.fragments[0]
        val purchase = multiplayer.childFragmentManager.findFragmentByTag("PurchaseDialog") as DialogFragment
        assertEquals(R.id.MultiplayerFragment, ann.destination)

        // The hook returns a purchase only for the "1000_coins_01" product, and null for any
        // other.
        BillingClient.purchaseHook = { if (it == "1000_coins_01") Purchase(listOf(it), "paid-1000") else null }
        purchase.dialog!!.findViewById<View>(R.id.buyCoinsCoinset1Btn).performClick()
        // Advancing past the store screen completes the purchase: Ann has 50 + 1000 = 1050 coins,
        // the room opens and Bob gets one invitation.
        advance(STORE_SCREEN_MILLIS)
        assertEquals(R.id.OnlineRoomFragment, ann.destination)
        assertEquals(1050, ann.user.coins)
        assertEquals(1, (doc("bob$run")!!["games"] as List<*>).size) // Bob is invited
    }

    @Test
    fun aSharedLinkMakesBothFriendsAndAFriendCanBeDeleted() {
        val ann = Phone("Ann").start()
        ann.openMultiplayer()
        ann.click(R.id.multi_invite_friend)
        ok()
        // The share intent is a chooser, and the EXTRA_TEXT of the intent it wraps holds the link.
        val link = shadowOf(ann.activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            .getStringExtra(Intent.EXTRA_TEXT)!!

        // Bob's app opens the link as it starts, which makes each player the other's friend in
        // Firestore.
        val bob = Phone("Bob").start(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        assertEquals(listOf(mapOf("id" to bob.id, "name" to "Bob")), doc(ann.id)!!["friends"])
        assertEquals(listOf(mapOf("id" to ann.id, "name" to "Ann")), doc(bob.id)!!["friends"])
        bob.openMultiplayer()
        assertEquals(listOf("Ann"), bob.friendNames())
        assertEquals(listOf("Bob"), ann.use().friendNames())

        // Deleting after confirmation empties Ann's friend list both on screen and in her
        // document.
        ann.friends()[0].findViewById<View>(R.id.friend_item_delete).performClick()
        settle()
        assertEquals("Delete friend", title())
        ok()
        assertEquals(emptyList<String>(), ann.friendNames())
        assertEquals(emptyList<Any>(), doc(ann.id)!!["friends"])
    }
}
