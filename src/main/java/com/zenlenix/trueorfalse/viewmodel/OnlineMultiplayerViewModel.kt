/*
 * Runs one player's side of an online true-or-false match. setGameBundle reads the game id, the
 * player's role and the affirmation ids from a Bundle, then builds a 15-item list in the
 * background. nextAffirmation draws and removes random items from that list, and performClick
 * updates the score and answer counts as LiveData. When the list runs out, the result is written
 * under player1 or player2 keys of the game node in the realtime database. giveUp writes a
 * surrender flag to the same node, and destroy clears the player's games field in Firestore. The
 * loading coroutine must have assigned affirmations before nextAffirmation or canContinue run,
 * since both use it with !!.
 */
package com.zenlenix.trueorfalse.viewmodel

import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zenlenix.trueorfalse.interfaces.CacheManager
import com.zenlenix.trueorfalse.interfaces.DBHandler
import com.zenlenix.trueorfalse.models.Affirmation
import com.zenlenix.trueorfalse.models.User
import com.zenlenix.trueorfalse.persistence.CacheManagerImpl
import com.zenlenix.trueorfalse.persistence.DBHandlerImpl
import com.zenlenix.trueorfalse.services.Utils
import com.google.firebase.database.ktx.database
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

import java.util.Locale

import kotlinx.coroutines.launch

class OnlineMultiplayerViewModel (application: Application) : AndroidViewModel(application) {

    /**
     * Null until the coroutine in loadAffirmations assigns it, then shrinks by one on each
     * nextAffirmation call.
     */
    var affirmations: ArrayList<Affirmation>? = null
    public val score = MutableLiveData<Int>()
    public val actualAffirmation = MutableLiveData<Affirmation>()
    public val gameFinished = MutableLiveData<Boolean>()
    public var correctAnswers = MutableLiveData<Int>()
    public var wrongAnswers = MutableLiveData<Int>()
    public var gameId: String? = null
    public var iamPlayer1: Boolean = false


    /**
     * Seeds the counters with 0 so the !! reads in addWrongAnswer, addCorrectAnswer, addScore and
     * gameBundle find a value.
     */
    init {
        actualAffirmation.value = null
        correctAnswers.value = 0
        wrongAnswers.value = 0
        score.value = 0
        gameId = null
        iamPlayer1 = false
        gameFinished.value = false
    }


    fun nextAffirmation() {
        if (!canContinue()){
            gameFinished.postValue(true)
            gameFinish()
            return
        }
        // The drawn item is removed right after it is taken, so no affirmation is shown twice in
        // one game.
        val notShowed = Utils.generateRandomNumber(affirmations!!.size)
        val affirmation = affirmations!!.get(notShowed)
        affirmations!!.removeAt(notShowed)
        actualAffirmation.postValue(affirmation)
    }

    fun performClick(button: Boolean){
        val value = actualAffirmation.value ?: return
        // An answer is correct when the pressed button equals isTrue; for example, isTrue false
        // and button false adds 10 points and one correct answer.
        if ((value.isTrue && button) || (!value.isTrue && !button)) {
            addScore()
            addCorrectAnswer()
        } else {
            addWrongAnswer()
        }
    }

    /**
     * Gives an empty string while no affirmation is current.
     */
    val answer: String get() {
        return actualAffirmation.value?.answer ?: ""
    }

    fun setGameBundle(bundle: Bundle){
        val context = getApplication<Application>().applicationContext
        gameId = bundle.getString("game_id")
        iamPlayer1 = bundle.getBoolean("iam_player_1")
        // If the bundle has no id list, nothing is loaded and affirmations stays null.
        val affIds = bundle.getIntegerArrayList("affirmations_ids") ?: return
        loadAffirmations(context,affIds)
    }

    fun canContinue(): Boolean {
        if (affirmations!!.size == 0){
            return false
        }

        return true
    }

    fun addWrongAnswer(){
        val wrong = wrongAnswers.value!!.inc()
        wrongAnswers.postValue(wrong)
    }

    private fun addCorrectAnswer() {
        val correct = correctAnswers.value!!.inc()
        correctAnswers.postValue(correct)
    }

    private fun addScore(){
        val actualScore = score.value!! + 10
        score.postValue(actualScore)
    }

    /**
     * Packs the counters and this player's identity into a Bundle for the next screen.
     */
    val gameBundle: Bundle get() {
        val bundle = Bundle()
        bundle.putInt("corrects",correctAnswers.value!!)
        bundle.putInt("wrongs",wrongAnswers.value!!)
        bundle.putInt("score", score.value!!)
        bundle.putBoolean("iam_player_1",iamPlayer1)
        bundle.putString("game_id",gameId)
        return bundle
    }

    /**
     * Uses updateChildren with only this player's keys, so the other player's fields in the same
     * game node are not overwritten.
     */
    private fun gameFinish(){
        val firebase = Firebase.database.reference

        // create a map
        val map: HashMap<String, Any> = if (iamPlayer1){
            hashMapOf(
                "player1finish" to true,
                "player1Score" to score.value!!
            )
        } else {
            hashMapOf(
                "player2finish" to true,
                "player2Score" to score.value!!
            )
        }

        // set the map on firebase
        firebase.child("games").child(gameId!!).updateChildren(map)
    }

    private fun loadAffirmations(context: Context, affirmationsIds: ArrayList<Int>){

        val language = Locale.getDefault().language
        // Reads affirmations from a store opened for the device's current language code.
        val handler: DBHandler = DBHandlerImpl(context,language)

        viewModelScope.launch {
            val affirmationsCached = handler.readAffirmations()
            affirmations = ArrayList()

            // A HashSet keeps the membership check for each cached affirmation cheap.
            val ids = affirmationsIds.toHashSet()
            for (aff in affirmationsCached){
                if (ids.contains(aff.idAffirmation)){
                    affirmations!!.add(aff)
                }
            }
            // remove the chosen affirmations from the pool
            for (aff in affirmations!!){
                affirmationsCached.remove(aff)
            }
            // fill up to 15 affirmations with random ones from the pool
            if (affirmations!!.size < 15) {
                // With 12 matched ids, random is 3, so three extra affirmations are drawn, and
                // each one is removed from the pool as it is taken. Requested ids missing from the
                // cache are replaced the same way.
                val random = 15 - affirmations!!.size
                for (i in 1..random) {
                    val rand = Utils.generateRandomNumber(affirmationsCached.size)
                    affirmations!!.add(affirmationsCached.get(rand))
                    affirmationsCached.removeAt(rand)
                }
            }
        }
    }

    /**
     * Sets both the give-up flag and the finish flag for this player, in the same game node that
     * gameFinish writes to.
     */
    fun giveUp() {
        val firebase = Firebase.database.reference

        val map: HashMap<String, Any> = if (iamPlayer1){
            hashMapOf(
                "player1GiveUp" to true,
                "player1finish" to true
            )
        } else {
            hashMapOf(
                "player2GiveUp" to true,
                "player2finish" to true
            )
        }

        firebase.child("games").child(gameId!!).updateChildren(map)
    }

    /**
     * Returns without writing when the cached user has no player id. Otherwise it deletes the
     * games field from that player's document in the player collection.
     */
    fun destroy() {
        val context = getApplication<Application>().applicationContext

        val db = Firebase.firestore

        val map = hashMapOf(
            "games" to FieldValue.delete()
        )
        val cache: CacheManager = CacheManagerImpl(context)
        val player = User.instance(cache)
        val id = player.playerID ?: return
        db.collection("player").document(id).update(
            map
        )
    }
}
