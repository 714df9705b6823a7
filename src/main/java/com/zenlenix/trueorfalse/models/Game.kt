package com.zenlenix.trueorfalse.models

import com.zenlenix.trueorfalse.interfaces.DBHandler
import com.zenlenix.trueorfalse.services.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class Game(private val dbHandler: DBHandler, private val categories: ArrayList<AffirmationTypes>) {
    protected var actualAffirmation: Affirmation? = null
    private val actualAffirmationFlow = MutableStateFlow<Affirmation?>(null)
    protected var score: Int = 0
    private val scoreFlow = MutableStateFlow(0)
    var correctAnswers = 0
    var wrongAnswers = 0
    private var skippedAnswers = 0
    protected var affirmations: ArrayList<Affirmation> = ArrayList()
    private val loading: Job

    fun getActualAffirmation(): Flow<Affirmation?> {
        return actualAffirmationFlow.asStateFlow()
    }

    fun getScore(): Flow<Int> {
        return scoreFlow.asStateFlow()
    }

    init {
        // Loading runs in the background, so isAffirmationsEmpty waits for it to end.
        // Each emitted batch is appended and the whole list is then narrowed to the chosen
        // categories.
        loading = CoroutineScope(Dispatchers.IO).launch {
            Affirmation.loadAffirmations(dbHandler).collect {
                affirmations.addAll(it)
                affirmations = ArrayList(affirmations.filter { affirmation ->
                    affirmation.isSelectedByCategory(*categories.toTypedArray())
                })
            }
        }
    }

    fun getAnswer(): String {
        actualAffirmation?.let {
            return it.answer ?: ""
        }
        return ""
    }

    fun isCorrect(button: Boolean): Boolean {
        actualAffirmation?.let {
            // A press is correct when the button matches the affirmation's truth value.
            return (it.isTrue && button) || (!it.isTrue && !button)
        }
        // Before any affirmation is loaded, every press counts as wrong.
        return false
    }

    suspend fun loadAffirmation(): Affirmation {
        // The drawn affirmation is removed so it cannot repeat within a game. Indexing an empty
        // list throws, so check isAffirmationsEmpty first. Loading must have ended before a draw.
        loading.join()
        val num = Utils.generateRandomNumber(affirmations.size)
        actualAffirmation = affirmations[num]
        affirmations.removeAt(num)
        withContext(Dispatchers.Main) {
            actualAffirmationFlow.emit(actualAffirmation)
        }
        return actualAffirmation!!
    }

    suspend fun addScore() {
        // Each call adds a fixed 10 points.
        score += 10
        withContext(Dispatchers.Main) {
            scoreFlow.emit(score)
        }
    }

    protected suspend fun isAffirmationsEmpty(): Boolean {
        loading.join()
        return affirmations.size == 0
    }

    fun addSkippedAnswer() {
        skippedAnswers++
    }

    fun getScoreValue(): Int {
        return score
    }

}
