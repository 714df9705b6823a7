/*
 * Runs a timed true-or-false round. initializeGame builds a TimerGame from the chosen categories
 * and wraps it in a TimeGameRepository, which every other member reads, so it must be called
 * first. performClick checks the answer, plays feedback, sets addTime or subtractTime for the
 * timer and asks the repository for the next affirmation in a coroutine. Score, current
 * affirmation and finish state come from the repository as LiveData.
 */
package com.zenlenix.trueorfalse.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zenlenix.trueorfalse.R
import com.zenlenix.trueorfalse.persistence.DBHandlerImpl
import com.zenlenix.trueorfalse.models.TimerGame
import com.zenlenix.trueorfalse.repository.AffirmationRepository
import com.zenlenix.trueorfalse.repository.TimeGameRepository
import com.zenlenix.trueorfalse.services.SoundService
import com.zenlenix.trueorfalse.services.VibratorService
import java.util.Locale
import kotlinx.coroutines.launch

class TimeGameViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Any use before initializeGame throws UninitializedPropertyAccessException.
     */
    private lateinit var repo: TimeGameRepository

    // LiveData que determina se se deve adicionar ou subtrair tempo
    val addTime = MutableLiveData(false)
    val subtractTime = MutableLiveData(false)

    /**
     * Stays -1 until initializeGame stores the given high score.
     */
    var highScore = -1
        private set

    /**
     * asLiveData runs on each read, so each access returns a new LiveData; observers should keep
     * one reference.
     */
    val score get() = repo.score.asLiveData()

    val actualAffirmation get() = repo.actualAffirmation.asLiveData()

    val gameFinished get() = repo.gameFinished.asLiveData()

    fun initializeGame(categoriesIds: ArrayList<Int>, highScore: Int) {
        val cxt = getApplication<Application>().applicationContext
        val locale = Locale.getDefault().language
        val dbHandler = DBHandlerImpl(cxt, locale)

        // toHashSet drops duplicate category ids before lookup.
        val categories = AffirmationRepository().getAffirmationTypesByIds(categoriesIds.toHashSet())

        val game = TimerGame(dbHandler, categories, highScore)

        repo = TimeGameRepository(game)
        this.highScore = highScore
    }

    val scoreValue get() = repo.scoreValue

    fun performClick(button: Boolean, soundActive: Boolean) {

        val cxt = getApplication<Application>().applicationContext

        if (repo.isCorrect(button)) {
            //Som de acerto
            if (soundActive)
                SoundService.sound(R.raw.correct_ding, cxt)

            // After each answer exactly one flag is true, telling the observer which way to move
            // the timer.
            addTime.postValue(true)
            subtractTime.postValue(false)

            // The call returns at once; the repository advances later inside viewModelScope.
            nextAffirmation(true, false)
        } else {
            //Som de erro
            if (soundActive) {
                // On a wrong answer, vibration also happens only when sound is active.
                SoundService.sound(R.raw.correct_cbt_sound, cxt)
                VibratorService.vibrate(cxt)
            }

            addTime.postValue(false)
            subtractTime.postValue(true)

            nextAffirmation(false, false)
        }
    }

    /**
     * Both flags default to false, so a bare call counts as neither correct nor skipped.
     */
    fun nextAffirmation(correct: Boolean = false, skipped: Boolean = false) {
        viewModelScope.launch {
            repo.nextAffirmation(correct, skipped)
        }
    }

    fun isCorrect(button: Boolean) = repo.isCorrect(button)

    fun coinsToAdd() = repo.coinsToAdd()


    fun gameFinished() {
        viewModelScope.launch {
            repo.gameFinished()
        }
    }

}
