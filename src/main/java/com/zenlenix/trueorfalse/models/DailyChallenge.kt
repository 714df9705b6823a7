/*
 * Runs one daily true-or-false challenge. It picks a rule set at random from a fixed table and
 * keeps it in the cache with the day of year and a completed flag, then plays a game that draws
 * affirmations from the chosen categories. The shared instance restores or replaces the cached
 * challenge when it is built. initializeGame loads and filters affirmations in the background, and
 * each nextAffirmation call waits for that load, counts a correct answer, then either ends the
 * game and marks it completed or emits a random remaining affirmation. Callers count wrong and
 * skipped answers, and all state is exposed as flows.
 */
package com.zenlenix.trueorfalse.models

import com.zenlenix.trueorfalse.interfaces.CacheManager
import com.zenlenix.trueorfalse.interfaces.DBHandler
import com.zenlenix.trueorfalse.services.Utils
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class DailyChallenge(cacheManager: CacheManager) {

    /**
     * A fixed rule set: the categories to draw from, the coins paid, how many wrong answers are
     * tolerated and how many correct answers win.
     */
    class Challenge(
        val id: Int,
        val categories: ArrayList<AffirmationTypes>,
        val reward: Int,
        val admittedError: Int,
        val correctsToWin: Int
    ) {
        companion object {

            /**
             * A shared table filled lazily by initialize on the first lookup; the isNotEmpty guard
             * keeps repeated lookups from adding duplicate entries.
             */
            private val data = ArrayList<Challenge>()

            private fun initialize() {
                if (data.isNotEmpty()) return
                val categoryAll = AffirmationTypes.getAffirmationCategories()
                data.add(Challenge(1, categoryAll, 80, 0, 5))
                data.add(Challenge(2, categoryAll, 180, 0, 5))
                data.add(Challenge(3, categoryAll, 200, 0, 5))
                data.add(Challenge(4, categoryAll, 140, 0, 5))
                data.add(Challenge(5, categoryAll, 55, 1, 5))
                data.add(Challenge(7, categoryAll, 100, 2, 8))
                data.add(Challenge(6, categoryAll, 120, 2, 10))
                data.add(Challenge(8, categoryAll, 120, 3, 12))
                var counter = 9 // next id to assign
                // Adds one single-category challenge per category, with ids continuing from 9; for
                // example, three categories get ids 9, 10 and 11.
                categoryAll.forEach {
                    val newData = ArrayList<AffirmationTypes>().apply {add(it)}
                    data.add(Challenge(counter++, newData, 80, 0, 5))
                }
            }

            fun getRandomChallenge(): Challenge {
                initialize()
                // The generated number is used directly as an index into data, so it must stay
                // below data.size.
                val index = Utils.generateRandomNumber(data.size)
                return data[index]
            }

            /**
             * A linear scan that returns null when no table entry has the given id.
             */
            fun getChallengeById(id: Int): Challenge? {
                initialize()
                for (challenge in data) {
                    if (challenge.id == id) {
                        return challenge
                    }
                }
                return null
            }
        }
    }

    private val cacheManager: CacheManager
    var day = -1
    var completed = MutableStateFlow(false)
    var challenge: Challenge? = null
    internal var affirmations: ArrayList<Affirmation>? = null
    private val actualAffirmation = MutableStateFlow<Affirmation?>(null)
    private val correctAnswers = MutableStateFlow(0)
    internal var wrongAnswers: Int = 0
    internal var skippedAnswers: Int = 0
    private val gameFinished = MutableStateFlow(false)
    private var loading: Job? = null

    init {
        this.cacheManager = cacheManager
        // The cache entry must exist, or the !! throws; a challengeId of -1 means nothing is
        // stored yet, so a new challenge is drawn and saved.
        val dailyChallengeCache = cacheManager.getDailyChallengeCache()!!
        if (dailyChallengeCache.challengeId == -1) {
            createChallenge()
        } else {
            this.challenge = Challenge.getChallengeById(dailyChallengeCache.challengeId)
            this.completed.value = dailyChallengeCache.completed
            this.day = dailyChallengeCache.day
            // If day changed on the middle of game... reset game
            if(day != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) updateChallenge()
        }
    }

    val isCompleted: Flow<Boolean> = completed.asStateFlow()

    suspend fun initializeGame(dbHandler: DBHandler){
        affirmations = ArrayList()
        // The launch returns at once, so initializeGame ends before affirmations are loaded;
        // nextAffirmation waits for it. The counters are reset only after the flow finishes.
        loading = CoroutineScope(Dispatchers.IO).launch {
            Affirmation.loadAffirmations(dbHandler = dbHandler).collect{
                // Each emitted batch is appended, and then the whole list is filtered again to the
                // challenge's categories, so challenge must be set before the game starts.
                affirmations?.addAll(it)
                val newList =
                    affirmations?.filter { affirmation ->
                        affirmation.isSelectedByCategory(
                            *challenge?.categories?.toTypedArray()!!
                        )
                    }
                affirmations = ArrayList(newList!!)
            }
            actualAffirmation.value = null
            wrongAnswers = 0
            skippedAnswers = 0
            correctAnswers.value = 0
            gameFinished.value = false
        }
    }

    /**
     * The correct answer is counted before the end checks, so the answer that reaches
     * correctsToWin ends the game in the same call. The checks run in order: too many mistakes
     * first, then no affirmations left, then a win.
     */
    suspend fun nextAffirmation(answerCorrect: Boolean = false) {

        loading?.join()
        if(answerCorrect) addCorrectAffirmation()
        if (affirmations == null) return
        if (canContinue()) {
            if (isAffirmationsEmpty()) {
                gameFinished.emit(true)
                setCompleted()
                return
            }
            // Game finished due complete challenge
            if (isChallengeCompleted()) {
                gameFinished.emit(true)
                setCompleted()
                return
            }
        } else {
            // If cant continue finish game
            gameFinished.emit(true)
            setCompleted()
            return
        }

        // Draws without replacement: the shown affirmation is removed so it cannot come up again
        // in this game.
        var random = Utils.generateRandomNumber(affirmations!!.size)
        actualAffirmation.emit(affirmations!![random])
        affirmations!!.removeAt(random)
    }

    private suspend fun addCorrectAffirmation() {
        correctAnswers.value += 1
        correctAnswers.emit(correctAnswers.value)
    }

    private fun isAffirmationsEmpty() = affirmations!!.isEmpty()

    /**
     * True while wrongAnswers is at most admittedError; for example, with admittedError 1, a
     * second wrong answer ends the game on the next call.
     */
    private fun canContinue() = challenge!= null && wrongAnswers <= challenge?.admittedError!!

    fun isGameFinish(): Flow<Boolean> = gameFinished.asStateFlow()

    /**
     * A win needs exactly correctsToWin correct answers while still within the allowed errors.
     */
    private fun isChallengeCompleted(): Boolean {
        if (challenge == null) return false;
        return correctAnswers.value == challenge?.correctsToWin &&
                wrongAnswers <= challenge?.admittedError!!
    }

    /**
     * Used when the cache holds no challenge; the new one is saved as not completed for today.
     */
    private fun createChallenge() {
        challenge = Challenge.getRandomChallenge()
        day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        completed.value = false
        if (challenge != null) {
            cacheManager.saveDailyChallengeCache(day, completed.value, challenge?.id!!)
        }
    }

    /**
     * Unlike createChallenge, completed is reset through an emit in a coroutine launched on the
     * Main dispatcher instead of being set directly.
     */
    private fun updateChallenge() {
        challenge = Challenge.getRandomChallenge()
        day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        if (challenge != null) {
            cacheManager.saveDailyChallengeCache(day, false, challenge?.id!!)
        }
        CoroutineScope(Dispatchers.Main).launch { completed.emit(false) }
    }

    fun getActualAffirmation(): Flow<Affirmation?> = actualAffirmation.asStateFlow()

    fun coinsToAdd(): Int {
        // Pays the reward only when the win condition holds; a game ended by mistakes or by
        // running out of affirmations returns 0.
        return if (isChallengeCompleted()) challenge?.reward ?: -1 else 0
    }

    fun getAnswer() = actualAffirmation.value?.answer ?: ""

    /**
     * Tells whether the chosen button, true or false, matches the shown affirmation's isTrue; it
     * returns false when nothing is shown.
     */
    fun performClick(type: Boolean): Boolean {
        if (actualAffirmation.value == null) return false;
        return type && actualAffirmation.value!!.isTrue ||
                type == false && actualAffirmation.value!!.isTrue == false
    }

    /**
     * Stores completion for the current day, so an instance restored later in init reads completed
     * as true.
     */
    private suspend fun setCompleted() {
        // Save challenge done
        if (challenge != null) {
            cacheManager.saveDailyChallengeCache(day, true, challenge?.id!!)
        }
        completed.emit(true)
    }

    /**
     * A cold flow that emits the current challenge once per collection, or nothing when it is
     * null.
     */
    fun getChallenge(): Flow<Challenge> = flow {
        if (challenge != null) emit(challenge!!)
    }

    fun getCorrectAnswers(): Flow<Int> = correctAnswers.asStateFlow()
    fun addSkippedAnswer() {
        skippedAnswers += 1
    }

    fun addWrongAnswer() {
        wrongAnswers += 1
    }

    companion object {
        private var instance: DailyChallenge? = null

        /**
         * Creates the instance lazily; cacheManager is used only on the first call, and later
         * calls return the existing instance whatever is passed.
         */
        fun instance(cacheManager: CacheManager)
            = instance ?: DailyChallenge(cacheManager).also { instance = it }
    }
}
