/*
 * Runs a two-player game on one device. At construction it draws 15 distinct affirmations from the
 * local database into a private pool. Each nextAffirmation call removes one random affirmation
 * from the pool and publishes it. Once the pool is empty, the next call ends the game and reports
 * it to analytics. Player scores live in mutable Player objects held by LiveData, and
 * playersBundle packs names and scores for passing on.
 */
package com.zenlenix.trueorfalse.viewmodel

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zenlenix.trueorfalse.models.Affirmation
import com.zenlenix.trueorfalse.models.Player
import com.zenlenix.trueorfalse.persistence.DBHandlerImpl
import com.zenlenix.trueorfalse.services.AnalyticService
import com.zenlenix.trueorfalse.services.Utils
import java.util.Locale

class LocalMultiplayerViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * addScore changes these Player objects in place and then reposts the same object to notify
     * observers.
     */
    var player1 = MutableLiveData<Player>()
    var player2 = MutableLiveData<Player>()
    val actualAffirmation = MutableLiveData<Affirmation?>()
    val gameFinish: MutableLiveData<Boolean>
    /**
     * Set by loadAffirmations inside init, so it is ready before any other method runs.
     */
    private lateinit var affirmations: ArrayList<Affirmation>

    init {
        val context = getApplication<Application>().applicationContext
        loadAffirmations(context)
        actualAffirmation.value = null
        gameFinish = MutableLiveData(false)
        player1.value = Player("")
        player2.value = Player("")
    }

    /**
     * New Player objects replace the old ones, so any score kept on the previous objects is
     * dropped.
     */
    fun setPlayerNames(player1Name: String, player2Name: String) {
        val newPlayer1 = Player(player1Name)
        val newPlayer2 = Player(player2Name)
        player1.postValue(newPlayer1)
        player2.postValue(newPlayer2)
    }

    /**
     * Fifteen calls show the 15 affirmations in random order. The sixteenth call posts gameFinish
     * and logs the game end.
     */
    fun nextAffirmation() {
        if (!canContinue()) {
            gameFinish.postValue(true)
            AnalyticService.gameEnd(AnalyticService.GameType.LOCAL_MULTIPLAYER, true)
        } else {
            val random = Utils.generateRandomNumber(affirmations.size)
            val newAffirmation = affirmations[random]

            // Removing the shown affirmation keeps it from being chosen again in this game.
            affirmations.removeAt(random)
            actualAffirmation.postValue(newAffirmation)
        }
    }

    fun addScore(isPlayer1: Boolean) {
        if (isPlayer1) {
            // This value is non-null because init always assigns both players.
            val newPlayer = player1.value!!
            newPlayer.addScore()
            player1.postValue(newPlayer)
        } else {
            val newPlayer = player2.value!!
            newPlayer.addScore()
            player2.postValue(newPlayer)
        }
    }

    fun canContinue() = affirmations.size != 0

    /**
     * This is false while no affirmation has been shown yet, as well as for false statements.
     */
    val isActualTrue get() = actualAffirmation.value?.isTrue ?: false

    /**
     * The keys are player1_/player2_ plus score or name. Any reader of this bundle must use the
     * same strings.
     */
    val playersBundle: Bundle get() {
        val bundle = Bundle()

        bundle.putInt("player1_score", player1.value!!.score)
        bundle.putString("player1_name", player1.value!!.name)

        bundle.putInt("player2_score", player2.value!!.score)
        bundle.putString("player2_name", player2.value!!.name)
        return bundle
    }

    // Picks 15 distinct random affirmations from the database for one game
    private fun loadAffirmations(context: Context) {
        val dbHandler = DBHandlerImpl(context, Locale.getDefault().language)
        val affirmationsDB = dbHandler.readAffirmation()

        affirmations = ArrayList()
        // The range 0..14 is inclusive, giving 15 picks. Removing each pick from the database list
        // keeps all 15 picks distinct, and the database must hold at least 15 affirmations.
        for (i in 0..14) {
            val random = Utils.generateRandomNumber(affirmationsDB.size)
            val newAffirmation = affirmationsDB[random]

            affirmations.add(newAffirmation)
            affirmationsDB.removeAt(random)
        }
    }
}
