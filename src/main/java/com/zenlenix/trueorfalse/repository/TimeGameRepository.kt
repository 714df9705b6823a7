/*
 * Extends GameRepository for a TimerGame, adding coin, finish and answer-check calls that also
 * forward directly.
 */
package com.zenlenix.trueorfalse.repository

import com.zenlenix.trueorfalse.models.TimerGame
import kotlinx.coroutines.flow.Flow

/**
 * Overriding game with TimerGame exposes timer-only methods, while the base getters read the same
 * object.
 */
class TimeGameRepository(override val game: TimerGame): GameRepository(game) {

    fun coinsToAdd(): Int = game.coinsToAdd()

    val gameFinished: Flow<Boolean>
        get() = game.isGameFinished()

    fun isCorrect(button: Boolean): Boolean {
        return game.isCorrect(button)
    }

    suspend fun gameFinished() {
        game.gameFinished()
    }

    /**
     * A call with no arguments resolves to the base nextAffirmation, since Kotlin prefers a
     * candidate that needs no default values.
     */
    suspend fun nextAffirmation(correct: Boolean = false, skipped: Boolean = false) {
        game.nextAffirmation(correct, skipped)
    }
}
