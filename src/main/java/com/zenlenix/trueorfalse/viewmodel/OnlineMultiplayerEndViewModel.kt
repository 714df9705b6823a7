/*
 * Watches one game node under games in the Realtime Database after the local player finishes, and
 * turns its updates into a status code for the end screen. setGameBundle must be called first: it
 * stores the game id, the player slot and the local score, then attaches the listener. destroy
 * detaches that listener and deletes the game node. Each snapshot resolves the adversary's name
 * from the cached friend list and reports a give-up at once. Once both finish flags are set, it
 * compares the local score with the other player's stored score.
 */
package com.zenlenix.trueorfalse.viewmodel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zenlenix.trueorfalse.interfaces.CacheManager
import com.zenlenix.trueorfalse.models.OnlineGame
import com.zenlenix.trueorfalse.models.User
import com.zenlenix.trueorfalse.persistence.CacheManagerImpl
import com.zenlenix.trueorfalse.services.AnalyticService
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.database.ktx.getValue
import com.google.firebase.ktx.Firebase

class OnlineMultiplayerEndViewModel(application: Application) : AndroidViewModel(application) {
    // 1 waiting, 2 adversary gave up, 3 tie, 4 win, 5 loss
    val status = MutableLiveData<Int>()
    private val database = Firebase.database.reference
    /**
     * Kept so destroy can detach the same listener instance.
     */
    private var databaseListener: ValueEventListener? = null
    private var tie = false
    private var youWin =  false
    /**
     * Set only once both players have finished; getPlayer2Score reads the adversary's score from
     * it.
     */
    private var onlineGame: OnlineGame? = null
    /**
     * The local score from the bundle, not the one stored in the game node.
     */
    private var score = 0
        private set
    private var iamPlayer1 = false
    private var gameId: String? = null
    /**
     * Assigned only when the other player's id matches a friend in the cached list.
     */
    private lateinit var adversaryName : String
        private set

    init {
        status.value = 1
    }

    /**
     * Must run before destroy, since both rely on gameId.
     */
    fun setGameBundle(bundle: Bundle) {
        gameId = bundle.getString("game_id")
        iamPlayer1 = bundle.getBoolean("iam_player_1")
        score = bundle.getInt("score")
        createListener()
    }

    /**
     * The listener is detached first, then the whole game node is deleted.
     */
    fun destroy() {
        if (databaseListener != null) {
            database.child("games").child(gameId!!).removeEventListener(databaseListener!!)
        }
        database.child("games").child(gameId!!).removeValue()
    }

    private fun createListener() {
        val cacheManager : CacheManager = CacheManagerImpl(getApplication<Application>().applicationContext)
        val user = User.instance(cacheManager)
        databaseListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // A missing or deleted node gives null, and that snapshot is ignored.
                val snapshotGame = dataSnapshot.getValue<OnlineGame>() ?: return

                // Player 1 looks up player2Id and player 2 looks up player1Id. If no friend
                // matches, adversaryName keeps its earlier value.
                if (iamPlayer1 && snapshotGame.player2Id != null) {
                    for (friend in user.friendList) {
                        if (friend.playerId == snapshotGame.player2Id) adversaryName = friend.playerName!!
                    }
                } else if (!iamPlayer1 && snapshotGame.player1Id != null) {
                    for (friend in user.friendList) {
                        if (friend.playerId == snapshotGame.player1Id) adversaryName = friend.playerName!!
                    }
                }

                // A give-up by the other side takes priority over the finish results and ends
                // handling of this snapshot.
                if ((iamPlayer1 && snapshotGame.player2GiveUp)
                    || (!iamPlayer1 && snapshotGame.player1GiveUp)
                ) {
                    status.postValue(2)
                    return
                }

                if (snapshotGame.player2finish && snapshotGame.player1finish) {
                    onlineGame = snapshotGame

                    // The tie check compares the two stored scores, while youWin uses the local
                    // score. For example, a local 7 against a stored 5 gives status 4. Equal
                    // stored scores give 3 whatever youWin is.
                    tie = onlineGame!!.player1Score == onlineGame!!.player2Score

                    youWin = if (iamPlayer1) {
                        score > onlineGame!!.player2Score!!
                    } else {
                        score > onlineGame!!.player1Score!!
                    }

                    if (tie) {
                        status.postValue(3)
                    } else if (youWin) {
                        status.postValue(4)
                    } else {
                        status.postValue(5)
                    }
                    // Logged on every snapshot in which both players have finished.
                    AnalyticService.gameEnd(AnalyticService.GameType.ONLINE_MULTIPLAYER, true)
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
                TODO("Not yet implemented")
            }
        }

        // addValueEventListener delivers the current value straight away and then every later
        // change.
        database.child("games").child(gameId!!).addValueEventListener(databaseListener!!)
    }

    fun getScore() = score

    fun getAdversaryName() = adversaryName

    fun getPlayer2Score(): Int {
        // The adversary's stored score: 0 until both players have finished, or when it is absent.
        return if (onlineGame == null) 0 else (if (iamPlayer1) onlineGame!!.player2Score else onlineGame!!.player1Score) ?: 0
    }

    fun imPlayer1(): Boolean {
        return iamPlayer1
    }
}
