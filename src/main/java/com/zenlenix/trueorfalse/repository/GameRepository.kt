/*
 * Forwards score, current affirmation, correct-answer count and answer reads to a Game, and maps
 * nextAffirmation to its suspend loadAffirmation.
 */
package com.zenlenix.trueorfalse.repository

import com.zenlenix.trueorfalse.models.Affirmation
import com.zenlenix.trueorfalse.models.Game
import kotlinx.coroutines.flow.Flow

/**
 * The class and game are open so a subclass can narrow game to a subtype and keep these getters.
 */
open class GameRepository(open val game: Game){

    suspend fun nextAffirmation() {
        game.loadAffirmation()
    }

    val score: Flow<Int>
        get() = game.getScore()

    val actualAffirmation : Flow<Affirmation?>
        get() = game.getActualAffirmation()

    val correctAnswers: Int
        get() = game.correctAnswers

    val answer: String
        get() = game.getAnswer()

    /**
     * Score is offered as a Flow and as a plain Int.
     */
    val scoreValue: Int
        get() = game.getScoreValue()
}
