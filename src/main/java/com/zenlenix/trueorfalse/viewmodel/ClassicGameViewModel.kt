/*
 * Runs a classic game session for the UI by wrapping a ClassicGameRepository and turning its flows
 * into LiveData. Nothing works until initializeGame builds the repository from the chosen category
 * ids and the high score. State-changing calls run in viewModelScope, so they are cancelled when
 * the ViewModel is cleared. Queries such as isCorrect, answer and coinsToAdd read the repository
 * synchronously.
 */
package com.zenlenix.trueorfalse.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.zenlenix.trueorfalse.interfaces.DBHandler
import com.zenlenix.trueorfalse.models.Affirmation
import com.zenlenix.trueorfalse.models.ClassicGame
import com.zenlenix.trueorfalse.persistence.DBHandlerImpl
import com.zenlenix.trueorfalse.repository.AffirmationRepository
import com.zenlenix.trueorfalse.repository.ClassicGameRepository

import java.util.Locale

import kotlinx.coroutines.launch

class ClassicGameViewModel(application: Application): AndroidViewModel(application) {

    /**
     * Set only by initializeGame, so reading any property or calling any method before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var repo: ClassicGameRepository
    /**
     * -1 means no game has been initialized yet; getHighScore returns it until initializeGame
     * runs.
     */
    private var highScore = -1

    /**
     * Each read of these getters builds a new LiveData around the repository flow, so a caller
     * should keep one reference per observer rather than reading the property again.
     */
    val score: LiveData<Int> get() = repo.score.asLiveData()
    val actualAffirmation: LiveData<Affirmation?> get() = repo.actualAffirmation.asLiveData()
    val lives: LiveData<Int> get() = repo.lives.asLiveData()
    val gameFinished: LiveData<Boolean> get() = repo.gameFinished.asLiveData()
    val addUserData: LiveData<Int> get() = repo.addUserData.asLiveData()
    val gameOver: LiveData<Boolean> get() = repo.gameOver.asLiveData()
    val showLivesDialog: LiveData<Boolean> get() = repo.showLivesDialog.asLiveData()

    /**
     * Creates a new database handler, category set and game on every call, replacing any earlier
     * repository and its flows.
     */
    fun initializeGame(categoriesIds: ArrayList<Int>, highScoreQuestions: Int) {
        val dbHandler: DBHandler =
            DBHandlerImpl(getApplication<Application>().applicationContext, Locale.getDefault().language)
        // Converting to a hash set collapses duplicate ids, for example [3, 3, 5] becomes {3, 5}.
        val affirmationTypes = AffirmationRepository().getAffirmationTypesByIds(
            ids = categoriesIds.toHashSet()
        )
        val classicGame = ClassicGame(dbHandler, affirmationTypes, highScoreQuestions)
        repo = ClassicGameRepository(classicGame)
        highScore = highScoreQuestions
    }

    fun getHighScore(): Int {
        return highScore
    }

    // Current score as a plain value, next to the observable score property
    val scoreValue : Int get() {
        return repo.scoreValue
    }

    fun addLive() {
        viewModelScope.launch {
            repo.addLives()
        }
    }

    /**
     * Both flags default to false, so a plain call advances without counting a correct answer or
     * resetting the counter.
     */
    fun nextAffirmation(correct: Boolean = false, resetCounter: Boolean = false) {
        viewModelScope.launch {
            repo.nextAffirmation(correct, resetCounter)
        }
    }

    fun isCorrect(option: Boolean): Boolean {
        return repo.isCorrect(option)
    }

    fun coinsToAdd() : Int {
        return repo.coinsToAdd()
    }

    val answer : String get() {
        return repo.answer
    }

    fun gameFinished() {
        viewModelScope.launch {
            repo.gameFinished()
        }
    }

    fun extraLifeAssigned() {
        viewModelScope.launch {
            repo.extraLifeAssigned()
        }
    }
}
