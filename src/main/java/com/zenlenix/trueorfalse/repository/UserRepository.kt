/*
 * Wraps a single User, exposing its state as flows and properties and passing most calls straight
 * through to it, while talking to Firebase directly for social and online play. Firestore "player"
 * documents hold each player's friends and pending game invitations, and Realtime Database "games"
 * nodes hold the matches themselves. Invitation links add a mutual friendship,
 * createFirestoreListener feeds the player document's games and friends back into the User, and
 * playOnlineGame or rejectGame settle an invitation, with an accepted match published through
 * onlineGame. The Firestore writes use playerID!!, so they need a signed-in player, and
 * destroyFirestoreListener removes what createFirestoreListener registered.
 */
package com.zenlenix.trueorfalse.repository

import android.net.Uri
import com.zenlenix.trueorfalse.interfaces.LeaderboardsManager
import com.zenlenix.trueorfalse.models.OnlineGame
import com.zenlenix.trueorfalse.models.User
import com.zenlenix.trueorfalse.services.AnalyticService
import com.zenlenix.trueorfalse.services.SavedGamesRepository
import com.google.android.gms.games.Player
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ktx.database
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import org.json.JSONArray

class UserRepository(private val user: User) {
    /**
     * Starts as ("", null), meaning no match yet; playOnlineGame replaces it with the accepted
     * game id and its OnlineGame.
     */
    val onlineGame: MutableStateFlow<Pair<String, OnlineGame?>> =
        MutableStateFlow(Pair("", null))
    /**
     * Set by createFirestoreListener and removed by destroyFirestoreListener.
     */
    private var firestoreListener: ListenerRegistration? = null

    val friends: Flow<ArrayList<User.Friend>>
        get() = user.getFriends()
    val games: Flow<ArrayList<String>>
        get() = user.getGames()
    val playerId: Flow<Boolean>
        get() = user.havePlayerId()
    val playerName: String?
        get() = user.playerName
    val coins: SharedFlow<Int>
        get() = user.coinsSharedFlow
    val correctAnswers: Flow<ArrayList<Int>?>
        get() = user.getCorrectAnswers()
    val classicTime: Long
        get() = user.userSettings?.classicTime ?: 10000

    /**
     * The share is logged to analytics before the link is read, and the !! throws if the User
     * returns no link.
     */
    fun createInvitationLink(): String {
        AnalyticService.shareLink()
        return user.getDynamicLink()!!
    }

    suspend fun setSound() {
        user.setSound()
    }

    suspend fun setVibration() {
        user.setVibration()
    }

    fun canBuyExtraLife(): Boolean {
        return user.canBuyExtraLife()
    }

    fun getClassicHighScore(): Int {
        return user.classicHighScore
    }

    fun getTimerHighScore(): Int {
        return user.timeHighScore
    }

    fun canBuyClassicResetTime(): Boolean {
        return user.canBuyClassicResetTime()
    }

    fun canBuySkip(): Boolean {
        return user.canBuySkip()
    }

    fun canBuyTimerResetTime(): Boolean {
        return user.canBuyTimerResetTime()
    }

    val timeGameTime: Long
        get() = user.userSettings?.timeGameTime?: 40000

    val userFlow: Flow<User?>
        get() = user.getUser()

    val player: Flow<Player?>
        get() = user.getPlayer()

    val isAdsRemoved: Boolean
        get() = user.userSettings?.removedAds ?: false

    fun removeAds() = user.removeAds()

    val isSoundActive: Boolean
        get() = user.isSoundActive()

    val isVibrationActive: Boolean
        get() = user.isVibrationActive()

    val isPlayerIdNull: Boolean
        get() = user.playerID == null

    /**
     * Only the position of each parameter matters, not its key; for example, "id=abc&name=Ann%20B"
     * gives userId "abc" and userName "Ann B". Any missing part makes the method return without
     * writing.
     */
    fun manageDynamicLink(link: String) {
        // The link carries the inviter's id in its first parameter and the name in its second
        val deepLinkSections = link.split("&")
        val userName = deepLinkSections.getOrNull(1)?.split("=")?.getOrNull(1)?.let { Uri.decode(it) } ?: return
        val userId = deepLinkSections.getOrNull(0)?.split("=")?.getOrNull(1) ?: return
        // An empty id or one containing '/' cannot be used as a single Firestore document id under
        // "player", so such links are dropped.
        if (userId.isEmpty() || userId.contains('/')) {
            return
        }

        // Runs only for a signed-in player, never for a link to oneself, and never for someone
        // already in the friend list. Each side gets the other's id and name through a merge with
        // arrayUnion, so the other fields stay and an identical entry is not added twice. Neither
        // write is awaited.
        if (user.playerID != null && userId != user.playerID && !user.alreadyFriends(userId)) {
            val db = Firebase.firestore
            val friend: HashMap<String, FieldValue> = hashMapOf(
                "friends" to FieldValue.arrayUnion(hashMapOf("id" to userId, "name" to userName))
            )
            val receptiveFriend: HashMap<String, FieldValue> =
                hashMapOf(
                    "friends" to FieldValue.arrayUnion(
                        hashMapOf(
                            "id" to user.playerID,
                            "name" to user.playerName
                        )
                    )
                )

            db.collection("player").document(user.playerID!!)
                .set(friend, SetOptions.merge())
            db.collection("player").document(userId)
                .set(receptiveFriend, SetOptions.merge())
        }
    }

    fun destroyFirestoreListener() {
        firestoreListener?.remove()
    }

    /**
     * Reads the match from the Realtime Database and settles it one of three ways. A missing match
     * deletes the whole "games" field of the player document. A finished match deletes its node,
     * drops the first local game entry and clears that field. Any other match is marked started
     * and then published.
     */
    suspend fun playOnlineGame(gameId: String) {
        val rtdb = Firebase.database
        val db = Firebase.firestore
        val onlineGameReference = rtdb.reference.child("games").child(gameId)
        val dataSnapshot = onlineGameReference.get().await()
        val onlineGame: OnlineGame? =
            dataSnapshot.getValue(object : GenericTypeIndicator<OnlineGame?>() {})

        if (onlineGame == null) {
            // delete game invitation
            val data: HashMap<String, Any> = hashMapOf(
                "games" to FieldValue.delete()
            )
            db.collection("player").document(user.playerID!!).update(data).await()
            return
        }

        if (onlineGame.isFinished()) {
            // delete game
            onlineGameReference.removeValue()
            user.gameList.removeAt(0)
            val data: HashMap<String, Any> = hashMapOf(
                "games" to FieldValue.delete()
            )
            db.collection("player").document(user.playerID!!).update(data).await()
            return
        }

        val updatedData: HashMap<String, Any> = hashMapOf(
            "started" to true
        )
        onlineGameReference.updateChildren(updatedData).await()
        // The emission is made on the main dispatcher.
        withContext(Dispatchers.Main) {
            this@UserRepository.onlineGame.emit(Pair(gameId, onlineGame))
        }
        return
    }

    /**
     * Marks the match as rejected for the other player, then clears this player's invitations. Any
     * exception is printed and swallowed, so callers never see a failure, and if the first write
     * fails the second is skipped.
     */
    suspend fun rejectGame(gameId: String) {
        val realTime = Firebase.database.reference
        val db = Firebase.firestore
        val updatedData: HashMap<String, Any> = hashMapOf(
            "rejected" to true
        )
        val data: HashMap<String, Any> = hashMapOf(
            "games" to FieldValue.delete()
        )
        try {
            realTime.child("games").child(gameId).updateChildren(updatedData).await()
            db.collection("player").document(user.playerID!!).update(data).await()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Without a playerID no listener is registered. Snapshot errors are ignored, and a document
     * that is missing or lacks both fields changes nothing.
     */
    suspend fun createFirestoreListener() {

        if (user.playerID == null) {
            return
        }

        val db = Firebase.firestore
        val docRef = db.collection("player").document(user.playerID!!)
        firestoreListener = docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                return@addSnapshotListener
            }

            if (snapshot != null && snapshot.exists()) {
                if (snapshot.data!!.containsKey("games")) {
                    // Gson turns the Firestore value into JSON text so that it can be handed to
                    // the User as a JSONArray; addGames runs on the IO dispatcher.
                    val gson = Gson()
                    val gamesJson = gson.toJson(snapshot.data!!["games"])
                    val result = JSONArray(gamesJson)
                    CoroutineScope(Dispatchers.IO).launch {
                        user.addGames(result)
                    }
                }
                // Friends are read only when the field is a list, and the local list is emptied
                // first so each snapshot rebuilds it from scratch.
                if (snapshot.data!!.containsKey("friends") && snapshot.data!!["friends"] is ArrayList<*>) {
                    user.friendList = arrayListOf()
                    val gson = Gson()
                    val friends = gson.toJson(snapshot.data!!["friends"])
                    val result = JSONArray(friends)
                    // Filled at once here, so two quick snapshots never add into the same list.
                    CoroutineScope(Dispatchers.Main.immediate).launch {
                        user.addFriends(result)
                    }
                }
            }
        }

    }

    /**
     * The merge writes only "name", so the friends and games fields already in the document
     * survive; both playerName and playerID must be non-null.
     */
    suspend fun createFirestoreUser() {
        val db = Firebase.firestore
        val data: HashMap<String, String> = hashMapOf("name" to user.playerName!!)
        db.collection("player").document(user.playerID!!)
            .set(data, SetOptions.merge()).await()
    }

    suspend fun updateUser(player: Player) {
        user.updatePlayer(player)
    }

    suspend fun addUserData(correctAnswers: Int) {
        user.addUserData(correctAnswers)
    }

    /**
     * A positive amount is logged as earned currency; zero or a negative amount is logged as
     * spent, with its sign flipped. For example, addCoins(-50, "skip") logs 50 spent on "skip".
     */
    suspend fun addCoins(coins: Int, itemName:String = "") {
        user.addCoins(coins)
        if (coins > 0) {
            AnalyticService.earnVirtualCurrency(coins.toDouble())
        } else {
            AnalyticService.spendVirtualCurrency(-coins, itemName)
        }
    }

    /**
     * Applies each settings value the saved-games flow emits and suspends until that flow
     * completes; without a playerID it does nothing.
     */
    suspend fun loadGame() {
        user.playerID?.let { playerId ->
            SavedGamesRepository.loadGame(playerId).collect { loadedUserSettings ->
                user.loadGame(loadedUserSettings)
            }
        }
    }

    suspend fun saveGame() {
        user.playerID?.let {
            SavedGamesRepository.saveGame(user.saveGame(), it)
        }
    }

    suspend fun removeFriend(friend: User.Friend) {
        user.removeFriend(friend)
    }

    /**
     * The score is stored locally before the upload. The returned rank is kept only when positive,
     * so a result of 0 or below leaves the previous rank as it was.
     */
    suspend fun updateClassicHighScore(
        newScore: Int,
        manager: LeaderboardsManager,
    ) {
        user.setClassicHighScore(newScore)
        val rank: Int = manager.uploadClassicScore(newScore)
        if (rank > 0) {
            user.setRank(rank)
        }
    }

    /**
     * Same order and rank rule as the classic mode, using the timer leaderboard and timer rank.
     */
    suspend fun updateTimerHighScore(
        newScore: Int,
        manager: LeaderboardsManager,
    ) {
        user.setTimerHighScore(newScore)
        val rank: Int = manager.uploadTimerScore(newScore)
        if (rank > 0) {
            user.setTimerRank(rank)
        }
    }

}
