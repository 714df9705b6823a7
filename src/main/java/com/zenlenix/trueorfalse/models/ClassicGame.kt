/*
 * Runs a lives-based classic round on top of Game: each answer updates the counters and lives,
 * then either loads the next affirmation, offers a one-time extra life, or ends the game. State is
 * exposed through MutableStateFlows that the UI collects, and most emissions run on
 * Dispatchers.Main. addLives restores one life and marks the extra life as used, so the dialog is
 * not offered again. gameFinished chooses the gameOver or gameFinished flow by comparing score
 * with highScore, and posts correctAnswers.
 */
package com.zenlenix.trueorfalse.models

import com.zenlenix.trueorfalse.interfaces.CoinsValues
import com.zenlenix.trueorfalse.interfaces.DBHandler
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

class ClassicGame (dbHandler: DBHandler, categories : ArrayList<AffirmationTypes>, var highScore: Int): Game(dbHandler, categories) {

    /**
     * livesLeft holds the count, and livesFlow mirrors it after each change; both start at 3.
     */
    private var livesLeft = 3

    private val livesFlow = MutableStateFlow(3)
    private val extraLiveAssignedFlow = MutableStateFlow(false)
    val gameFinished = MutableStateFlow(false)
    val gameOver = MutableStateFlow(false)
    val showLivesDialog = MutableStateFlow(false)

    /**
     * Coins scale with correct answers, and the bonus applies only when score strictly exceeds
     * highScore.
     */
    fun coinsToAdd(): Int {
        var coins = correctAnswers * CoinsValues.CLASSIC_GAME_COINS
        if (score > highScore){
            coins += CoinsValues.HIGH_SCORE_EXTRA
        }
        return  coins
    }

    /**
     * -1 means nothing has been posted yet, because gameFinished only emits counts above zero.
     */
    val addUserData = MutableStateFlow(-1)

    val lives: Flow<Int>
        get() = livesFlow.asStateFlow()

    private var extraLifeAssigned = false

    val isExtraLiveAssigned: Flow<Boolean>
        get() = extraLiveAssignedFlow.asStateFlow()

    val isGameFinished: Flow<Boolean>
        get() = gameFinished.asStateFlow()

    val isGameOver: Flow<Boolean>
        get() = gameOver.asStateFlow()

    val isShowExtraLifeDialog: Flow<Boolean>
        get() = showLivesDialog

    fun addUserData(): Flow<Int> = addUserData.asStateFlow()

    suspend fun extraLifeAssigned(){
        extraLifeAssigned = true
        withContext(Dispatchers.Main){ extraLiveAssignedFlow.emit(extraLifeAssigned)}
    }

    suspend fun gameFinished(){
        // A score equal to highScore goes to gameFinished, not gameOver.
        if(score<highScore){
            gameOver.emit(true)
        }else{
            gameFinished.emit(true)
        }
        if (correctAnswers>0){
            addUserData.emit(correctAnswers)
        }
    }
    suspend fun nextAffirmation(correct: Boolean = false, skipped: Boolean = false) {
        if (correct && !skipped){
            correctAnswers++
            addScore()
        }
        if (!correct && !skipped ){
            wrongAnswer()
        }
        if (skipped){
            addSkippedAnswer()
        }
        // If the user has no lives left, an extra life is offered once; otherwise the game finishes and the score is displayed
        if (!canContinue()){
            withContext(Dispatchers.Main){
                // The dialog appears only if the extra life is unused and affirmations remain;
                // otherwise the game ends.
                if (!extraLifeAssigned && !isAffirmationsEmpty()){
                     showLivesDialog.emit(true)
                }else{
                    gameFinished()
                }
            }
        }else{
            if (!isAffirmationsEmpty()){
                loadAffirmation()
            }else{
                withContext(Dispatchers.Main){
                    gameFinished()
                }
            }
        }
    }

    private suspend fun wrongAnswer(){
        livesLeft --
        wrongAnswers ++
        withContext(Dispatchers.Main){
            livesFlow.emit(livesLeft)
        }
    }

    suspend fun addLives (){
        livesLeft ++
        extraLifeAssigned = true
        withContext(Dispatchers.Main){
            livesFlow.emit(livesLeft)
            extraLiveAssignedFlow.emit(extraLifeAssigned)
        }
    }

    fun canContinue(): Boolean{
        // Three wrong answers take livesLeft from 3 to 0, which ends the round.
        if(livesLeft<1) return false
        return true
    }

}
