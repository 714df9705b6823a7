/*
 * Wraps a DailyChallengeRepository for the UI. The repository is built once, from a cache manager
 * on the application context, and its streams are exposed as LiveData properties. The UI's game
 * actions are forwarded to it. initializeGame and nextAffirmation run in viewModelScope
 * coroutines, so they return before the repository work ends. The other calls pass straight
 * through and return at once.
 */
package com.zenlenix.trueorfalse.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zenlenix.trueorfalse.models.DailyChallenge
import com.zenlenix.trueorfalse.persistence.CacheManagerImpl
import com.zenlenix.trueorfalse.persistence.DBHandlerImpl
import com.zenlenix.trueorfalse.repository.DailyChallengeRepository
import kotlinx.coroutines.launch
import java.util.Locale

class DailyChallengeViewModel(application: Application) : AndroidViewModel(application) {
    val repo: DailyChallengeRepository

    init {
        val appContext = getApplication<Application>().applicationContext
        val cacheManager = CacheManagerImpl(appContext)
        val challenge = DailyChallenge.instance(cacheManager)

        repo = DailyChallengeRepository(challenge)
    }

    /**
     * Each read of these getter properties calls asLiveData again and returns a new LiveData, so
     * observers should read each property once and keep the result.
     */
    val challenge get() = repo.challenge.asLiveData()

    val completed get() = repo.isCompleted.asLiveData()

    val actualAffirmation get() = repo.actualAffirmation.asLiveData()

    val gameFinished get() = repo.isGameFinish.asLiveData()

    val correctAnswers get() = repo.correctAnswers.asLiveData()

    fun initializeGame() {
        val appContext = getApplication<Application>().applicationContext
        // A new handler is created on every call, using the device's current language code. A
        // locale change between games is therefore picked up here.
        val dbHandler = DBHandlerImpl(appContext, Locale.getDefault().language)

        // viewModelScope cancels this work when the ViewModel is cleared, so an unfinished
        // initialization is dropped with it.
        viewModelScope.launch {
            repo.initializeGame(dbHandler)
        }
    }

    /**
     * With no argument, the move to the next affirmation is recorded as not correct.
     */
    fun nextAffirmation(correct: Boolean = false) {
        viewModelScope.launch {
            repo.nextAffirmation(correct)
        }
    }

    fun getAnswer(): String = repo.answer

    fun performClick(button: Boolean): Boolean = repo.performClick(button)

    fun addWrongAnswer() = repo.addWrongAnswer()

    fun addSkippedAnswer() = repo.addSkippedAnswer()

    fun coinsToAdd(): Int = repo.coinsToAdd()
}
