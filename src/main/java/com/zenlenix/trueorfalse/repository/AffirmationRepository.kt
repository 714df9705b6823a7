package com.zenlenix.trueorfalse.repository

import com.zenlenix.trueorfalse.interfaces.DBHandler
import com.zenlenix.trueorfalse.models.Affirmation
import com.zenlenix.trueorfalse.models.AffirmationTypes
import com.zenlenix.trueorfalse.services.Utils

import java.util.ArrayList
import java.util.HashSet

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

/**
 * Affirmations
 */
class AffirmationRepository {

    /**
     * Get affirmation categories options
     * @return ArrayList<AffirmationTypes>
     */
    fun getAffirmationTypes(): ArrayList<AffirmationTypes> {
        return AffirmationTypes.getAffirmationCategories()
    }

    /**
     * Get affirmations
     * @param dbService Database service
     * @return Flow<ArrayList<Affirmation>>
     */
    fun getAffirmations(dbService: DBHandler): Flow<ArrayList<Affirmation>> = Affirmation.loadAffirmations(dbService)

    /**
     * Get affirmations by categories
     * @param dbService Database service
     * @param categories Selected categories
     * @return ArrayList<Affirmation>
     */
    suspend fun getAffirmationsByCategory(dbService: DBHandler, categories: Array<AffirmationTypes>): ArrayList<Affirmation> {
        // Source order is kept; only the category filter drops entries.
        val affirmations = Affirmation.getAffirmations(dbService)
        val selected = affirmations.filter { a ->
            a.isSelectedByCategory(*categories)
        }
        return ArrayList(selected)
    }

    /**
     * Get affirmation types by ids
     * @param ids Affirmation type ids
     * @return ArrayList<AffirmationTypes>
     */
    fun getAffirmationTypesByIds(ids: HashSet<Int>): ArrayList<AffirmationTypes> {
        val types = AffirmationTypes.getAffirmationCategories()
        val filtered = types.filter { item ->
            ids.contains(item.id)
        }
        return ArrayList(filtered)
    }

    /**
     * Get affirmations by ids, filled up to 15 with random affirmations
     * @param dbService Database service
     * @param ids Affirmation ids
     * @return Flow<ArrayList<Affirmation>> List of affirmations
     */
    fun getAffirmationByIds(dbService: DBHandler, ids: HashSet<Int>): Flow<ArrayList<Affirmation>> = flow {
        // Each list emitted upstream gives one level.
        Affirmation.loadAffirmations(dbService).collect {
            val affirmationLevel = ArrayList<Affirmation>()
            // The loop iterates over a copy so that removing from it does not break the loop.
            // Chosen affirmations are removed from the pool, so the random fill cannot repeat
            // them.
            ArrayList(it).forEach { f ->
                if (ids.contains(f.idAffirmation)) {
                    affirmationLevel.add(f)
                    it.remove(f)
                }
            }
            // Example: 4 matching ids give 11 random picks, for 15 in total. If 15 or more match,
            // all are kept and none are trimmed. The pool must hold at least the missing count.
            if (affirmationLevel.size < 15) {
                val numberRamdom = 15 - affirmationLevel.size
                for (i in 0 until numberRamdom) {
                    val random = Utils.generateRandomNumber(it.size)
                    affirmationLevel.add(it[random])
                    // Each pick is removed, so no affirmation appears twice.
                    it.removeAt(random)
                }
            }

            emit(affirmationLevel)
        }
    }
}
