/*
 * Sets up an online match as player 1. At construction it draws 15 random affirmation ids and
 * builds a game with no opponent. setPlayer2Id rebuilds the game with the opponent's id and starts
 * runGame, which writes the record to the realtime database under games/gameId. Only after that
 * write succeeds does it add the id to player 2's Firestore document and attach a listener that
 * reports rejection or start. destroy() detaches the listener and deletes the record unless the
 * game started or setDestroyGame(false) was called.
 */
package com.zenlenix.trueorfalse.viewmodel

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zenlenix.trueorfalse.models.OnlineGame
import com.zenlenix.trueorfalse.models.User
import com.zenlenix.trueorfalse.persistence.CacheManagerImpl
import com.zenlenix.trueorfalse.persistence.DBHandlerImpl
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import java.util.Locale
import java.util.Random
import java.util.UUID

/**
 * Room progress is posted to roomStatus as OnlineGame's codes: CREATING_GAME on creation,
 * SENDING_INVITATION once the game is stored, WAITING_FOR_FRIEND once player 2 is told,
 * GAME_REJECTED on rejection, GAME_STARTED on start and ERROR_HAPPENED on any failure or
 * cancellation.
 */
class OnlineRoomViewModel(
    application: Application
): AndroidViewModel(application) {

    val roomStatus = MutableLiveData<Int>()

    private var game: OnlineGame = OnlineGame()
    /**
     * Starts true and is cleared when the game starts or by setDestroyGame; destroy() reads it to
     * decide whether to delete the database record.
     */
    private var destroyGame = true
    private var affirmationIds: ArrayList<Int>
    private var databaseListener: ValueEventListener? = null

    private val database = Firebase.database.reference
    private val firestore = Firebase.firestore

    /**
     * One random id per view model, used as the key under games, as the entry written for player 2
     * and in gameBundle.
     */
    private val gameId = UUID.randomUUID().toString()


    init {

        val cxt = application.applicationContext
        // Must be assigned before the OnlineGame below is built, because the game carries this
        // list.
        affirmationIds = loadAffirmations(cxt)
        roomStatus.value = OnlineGame.CREATING_GAME

        val cacheManager = CacheManagerImpl(cxt)
        val user = User.instance(cacheManager)

        // Placeholder with an empty player 2 id; setPlayer2Id replaces it before anything is
        // written.
        game = OnlineGame(
            user.playerID,
            "",
            23,
            0,
            true,
            false,
            false,
            false,
            false,
            false,
            false,
            0,
            0,
            affirmationIds
        )
    }


    fun setPlayer2Id(player2Id: String) {

        val cxt = getApplication<Application>().applicationContext
        val cacheManager = CacheManagerImpl(cxt)
        val user = User.instance(cacheManager)

        // The id is trimmed here and again in notifyPlayer2, so surrounding spaces never reach the
        // Firestore document path.
        game = OnlineGame(
            user.playerID,
            player2Id.trim(),
            23,
            0,
            true,
            false,
            false,
            false,
            false,
            false,
            false,
            0,
            0,
            affirmationIds
        )

        runGame()

    }


    fun runGame() {

        // Notification and listener are chained to the write's success, so player 2 is only
        // pointed at a record that exists.
        database.child("games").child(gameId).setValue(game).addOnSuccessListener {
            roomStatus.postValue(OnlineGame.SENDING_INVITATION)
            notifyPlayer2()
            createListener()
        }.addOnFailureListener {
            roomStatus.postValue(OnlineGame.ERROR_HAPPENED)
        }.addOnCanceledListener {
            roomStatus.postValue(OnlineGame.ERROR_HAPPENED)
        }

    }

    private fun notifyPlayer2() {

        // With SetOptions.merge the games field is replaced by this one-element list, while the
        // document's other fields are kept.
        val map = hashMapOf(
            "games" to arrayListOf(gameId)
        )

        firestore.collection("player").document(game.player2Id!!.trim())
            .set(map, SetOptions.merge()).addOnSuccessListener {
                roomStatus.postValue(OnlineGame.WAITING_FOR_FRIEND)
            }.addOnFailureListener {
                roomStatus.postValue(OnlineGame.ERROR_HAPPENED)
            }.addOnCanceledListener {
                roomStatus.postValue(OnlineGame.ERROR_HAPPENED)
            }

    }

    private fun createListener() {

        databaseListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {

                // getValue gives null when the record is absent, for example after removal, and
                // both checks below then do nothing.
                val game = snapshot.getValue(object : GenericTypeIndicator<OnlineGame>() {})

                // A record that is both rejected and started posts both statuses, rejected first.
                if (game != null && game.rejected) {
                    roomStatus.postValue(OnlineGame.GAME_REJECTED)
                }

                if (game != null && game.started) {
                    roomStatus.postValue(OnlineGame.GAME_STARTED)
                    // A started game keeps its record, so destroy() will not delete it, and the
                    // listener detaches so later updates during play post nothing.
                    destroyGame = false
                    database.child("games").child(gameId).removeEventListener(databaseListener!!)
                }

            }

            override fun onCancelled(error: DatabaseError) {
                roomStatus.postValue(OnlineGame.ERROR_HAPPENED)
            }
        }

        database.child("games").child(gameId).addValueEventListener(databaseListener!!)

    }


    /**
     * Built anew on each read; the player 1 flag is always true, since this class only creates
     * rooms.
     */
    val gameBundle: Bundle get() {

        val bundle = Bundle()

        bundle.putString("game_id", gameId)
        bundle.putBoolean("iam_player_1", true)
        bundle.putIntegerArrayList("affirmations_ids", affirmationIds)

        return bundle
    }


    /**
     * Removes the listener if one was attached; deletion follows destroyGame, so calling it before
     * the write only issues a remove on an absent path.
     */
    fun destroy() {

        if (databaseListener != null) {
            database.child("games").child(gameId)
                .removeEventListener(databaseListener!!)
        }

        if (destroyGame) {
            database.child("games").child(gameId).removeValue()
        }

    }



    /**
     * Samples without replacement: with 40 affirmations and nextDouble 0.5 the index is 20, which
     * is removed, leaving 39 for the next draw, so no id repeats. Needs at least 15 affirmations
     * for the device language.
     */
    private fun loadAffirmations(cxt: Context): ArrayList<Int> {

        val language = Locale.getDefault().language
        val affirmations = DBHandlerImpl(cxt, language).readAffirmation()
        val previousAffirmations = ArrayList<Int>()

        for (i in 0 until 15) {

            // nextDouble lies in [0, 1), so the index is always below the current size.
            val affirmationIndex = (Random().nextDouble() * affirmations.size).toInt()
            val affirmation = affirmations[affirmationIndex]

            previousAffirmations.add(affirmation.idAffirmation)
            affirmations.removeAt(affirmationIndex)

        }

        return previousAffirmations
    }


    /**
     * Lets the caller keep the database record past destroy(), or turn deletion back on.
     */
    fun setDestroyGame(destroy: Boolean) {
        destroyGame = destroy
    }


}
