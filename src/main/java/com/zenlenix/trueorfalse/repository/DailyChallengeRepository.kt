/*
 * Wraps one DailyChallenge and forwards every call to it unchanged, so the repository keeps no
 * state of its own; game setup, answers and progress all live in the wrapped object. Each property
 * has a custom getter, so every read calls the matching DailyChallenge method again instead of
 * returning a stored value.
 */
package com.zenlenix.trueorfalse.repository

import com.zenlenix.trueorfalse.interfaces.DBHandler
import com.zenlenix.trueorfalse.models.Affirmation
import com.zenlenix.trueorfalse.models.DailyChallenge
import kotlinx.coroutines.flow.Flow

class DailyChallengeRepository(private val dailyChallenge: DailyChallenge) {

    suspend fun initializeGame(
        dbHandler: DBHandler
    ) = dailyChallenge.initializeGame(dbHandler)

    val isCompleted: Flow<Boolean>
        get() = dailyChallenge.isCompleted

    val challenge: Flow<DailyChallenge.Challenge>
        get() = dailyChallenge.getChallenge()

    fun coinsToAdd(): Int = dailyChallenge.coinsToAdd()

    val actualAffirmation: Flow<Affirmation?>
        get() = dailyChallenge.getActualAffirmation()

    val isGameFinish: Flow<Boolean>
        get() = dailyChallenge.isGameFinish()

    /**
     * The Boolean is handed to performClick and its result is returned as is; what true or false
     * means is decided by DailyChallenge.
     */
    fun performClick(button: Boolean): Boolean {
        return dailyChallenge.performClick(button)
    }

    fun addWrongAnswer() {
        dailyChallenge.addWrongAnswer()
    }

    fun addSkippedAnswer() {
        dailyChallenge.addSkippedAnswer()
    }

    val correctAnswers: Flow<Int>
        get() = dailyChallenge.getCorrectAnswers()

    val answer: String
        get() = dailyChallenge.getAnswer()

    /**
     * With the default, callers can advance without stating a result, and false is passed to
     * DailyChallenge.nextAffirmation.
     */
    suspend fun nextAffirmation(correct: Boolean = false) {
        dailyChallenge.nextAffirmation(correct)
    }

}
