package com.zenlenix.trueorfalse.repository

import com.zenlenix.trueorfalse.models.ClassicGame

import kotlinx.coroutines.flow.Flow

/**
 * Every member delegates to game. The flows are getters, so each read asks game again. Reading
 * addUserData calls game.addUserData() every time.
 */
class ClassicGameRepository(override val game: ClassicGame) : GameRepository(game) {
    /**
     * Look if game is over
     * @return Flow<Boolean>
     */
    val gameOver: Flow<Boolean>
        get() = game.isGameOver

    /**
     * Look if the extra life dialog must be shown
     * @return Flow<Boolean>
     */
    val showLivesDialog: Flow<Boolean>
        get() = game.isShowExtraLifeDialog

    /**
     * Get lives left
     * @return Flow<Int>
     */
    val lives: Flow<Int>
        get() = game.lives

    /**
     * Look if game is finished
     * @return Flow<Boolean>
     */
    val gameFinished: Flow<Boolean>
        get() = game.isGameFinished

    /**
     * Look if user is eligible for an extra live
     * @return Flow<Boolean>
     */
    val extraLiveAssigned: Flow<Boolean>
        get() = game.isExtraLiveAssigned

    /**
     * Get the user data to add
     * @return Flow<Int>
     */
    val addUserData: Flow<Int>
        get() = game.addUserData()
    /**
     * Validate if is correct answer
     * @param button Answer
     * @return Boolean
     */
    fun isCorrect(button: Boolean): Boolean {
        // button is the player's true/false choice.
        return game.isCorrect(button)
    }


    /**
     * Go to next affirmation
     */
    suspend fun nextAffirmation(correct: Boolean = false, skipped: Boolean = false) {
        // With the defaults, a bare call moves on as neither correct nor skipped.
        game.nextAffirmation(correct, skipped)
    }

    /**
     * Add Lives
     */
    suspend fun addLives() {
        game.addLives()
    }

    /**
     * Mark extra live/offer as assigned
     */
    suspend fun extraLifeAssigned() {
        game.extraLifeAssigned()
    }

    /**
     * Mark game as finished
     */
    suspend fun gameFinished() {
        game.gameFinished()
    }

    /**
     * Coins to add to user data
     * @return Int Coins to add
     */
    fun coinsToAdd(): Int {
        return game.coinsToAdd()
    }

    /**
     * Look if user can continue
     * @return Boolean
     */
    fun canContinue(): Boolean {
        return game.canContinue()
    }
}
