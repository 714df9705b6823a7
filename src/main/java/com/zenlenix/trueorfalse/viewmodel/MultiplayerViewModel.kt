/*
 * Holds the multiplayer screen's events as LiveData. Starting a game with a friend is allowed only
 * if the cached user's coins cover the online game cost. Deleting a friend removes the matching
 * entry from the user's Firestore player document, and the friend is posted only after the write
 * succeeds. playingWithFriend and friendRemoved post null to clear an event once it has been
 * handled.
 */
package com.zenlenix.trueorfalse.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zenlenix.trueorfalse.interfaces.CacheManager
import com.zenlenix.trueorfalse.interfaces.CoinsValues
import com.zenlenix.trueorfalse.models.User
import com.zenlenix.trueorfalse.models.User.Friend
import com.zenlenix.trueorfalse.persistence.CacheManagerImpl
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

class MultiplayerViewModel(application: Application) : AndroidViewModel(application) {
    val friendToPlay = MutableLiveData<Friend?>()
    val friendRemoved = MutableLiveData<Friend?>()
    val notEnoughMoney = MutableLiveData<Boolean>()

    /**
     * Values are set directly so observers see null and false before anything is posted.
     */
    init {
        friendToPlay.value = null
        friendRemoved.value = null
        notEnoughMoney.value = false
    }

    fun playingWithFriend() {
        friendToPlay.postValue(null)
    }

    fun friendRemoved() {
        friendRemoved.postValue(null)
    }

    fun playWithFriend(friend: Friend) {
        val cacheManager : CacheManager = CacheManagerImpl(getApplication<Application>().applicationContext)
        val user = User.instance(cacheManager)
        // Coins equal to the cost are enough: if the cost were 10, a user with 10 coins would have
        // the friend posted.
        if (user.coins >= CoinsValues.ONLINE_GAME_COSTS) {
            notEnoughMoney.postValue(false)
            friendToPlay.postValue(friend)
        } else {
            notEnoughMoney.postValue(true)
        }
    }

    fun deleteFriend(friend: Friend) {
        val cacheManager : CacheManager = CacheManagerImpl(getApplication<Application>().applicationContext)
        val user = User.instance(cacheManager)
        val db = Firebase.firestore
        // arrayRemove deletes only array elements equal to this whole map, so both the id and the
        // name must match the stored entry.
        val friendMap = hashMapOf(
            "friends" to FieldValue.arrayRemove(
                hashMapOf("id" to friend.playerId, "name" to friend.playerName)
            )
        )
        db.collection("player").document(user.playerID!!)
            .update(friendMap).addOnSuccessListener {
                // On failure nothing is posted, so the friend stays in the UI.
                friendRemoved.postValue(friend)
            }
    }
}
