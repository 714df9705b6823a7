/*
 * Runs a timed round over Game's affirmations: each answer advances to the next one, correct
 * answers raise the score, and a state flow signals the end, after which coinsToAdd gives the
 * reward.
 */
package com.zenlenix.trueorfalse.models

import com.zenlenix.trueorfalse.interfaces.CoinsValues
import com.zenlenix.trueorfalse.interfaces.DBHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class TimerGame(dbHandler: DBHandler, categories: ArrayList<AffirmationTypes>,private var highScore:Int) : Game(dbHandler,categories){

    /**
     * Starts false; as a StateFlow it drops repeated true values, so collectors see the finish
     * only once.
     */
    private val gameFinished:MutableStateFlow<Boolean> = MutableStateFlow(false)
    fun isGameFinished() : Flow<Boolean> = gameFinished.asStateFlow()
    /**
     * 5 coins per correct answer, plus 25 if score exceeds highScore: 8 correct with a record
     * gives 65.
     */
    fun coinsToAdd(): Int {
        var coins = correctAnswers * CoinsValues.TIME_GAME_COINS
        if(score > highScore){
            coins += CoinsValues.HIGH_SCORE_EXTRA
        }
        return coins
    }

    suspend fun gameFinished() {
        gameFinished.emit(true)
    }

    suspend fun nextAffirmation(correct:Boolean = false, skipped: Boolean = false) {
        // A skipped answer earns nothing, even if it is marked correct.
        if(correct && !skipped){
            correctAnswers++
            addScore()
        }
        if (isAffirmationsEmpty()) {
            // The finish is emitted on the main dispatcher, and the early return keeps
            // loadAffirmation from running on an empty pool.
            withContext(Dispatchers.Main) {
                gameFinished.emit(true)
            }
            return
        }
        loadAffirmation()
    }
}
