/*
 * Models a single true-or-false statement and keeps one list of all statements, read through
 * DBHandler, in the companion object. Both loaders read from the database only when that list is
 * null or empty, then hand back the same list, so every caller shares the same instances and sees
 * truth values changed through setTrues.
 */
package com.zenlenix.trueorfalse.models

import com.zenlenix.trueorfalse.interfaces.DBHandler

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class Affirmation(
    val idAffirmation: Int,
    val affirmation: String,
    var isTrue: Boolean,
    val answer: String,
    private val idType: Int
) {

    companion object {

        private var affirmations: ArrayList<Affirmation>? = null

        fun loadAffirmations(dbHandler: DBHandler): Flow<ArrayList<Affirmation>> = flow {
            // An empty result counts as not loaded, so the next call reads the database again.
            if (affirmations == null || affirmations.isNullOrEmpty())
                affirmations =  dbHandler.readAffirmations()
            emit(affirmations!!)
        }

        suspend fun getAffirmations(dbHandler: DBHandler): ArrayList<Affirmation> {
            if (affirmations == null || affirmations.isNullOrEmpty())
                affirmations =  dbHandler.readAffirmations()
            return affirmations!!
        }
    }

    /**
     * Stops at the first category whose id equals idType; calling it with no categories returns
     * false.
     */
    fun isSelectedByCategory(vararg categories: AffirmationTypes): Boolean {
        for (category in categories)
            if (idType == category.id)
                return true
        return false
    }

    fun setTrues(isTrue: Boolean) {
        this.isTrue = isTrue
    }

}
