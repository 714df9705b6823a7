/*
 * Defines the fixed set of quiz categories, each pairing a numeric id with Android string and
 * drawable resource ids and a mutable selection flag. getAffirmationCategories builds ten new
 * unselected objects with ids 1 to 10 on each call, so a selection lives only in the list that one
 * caller holds. The categories flow wraps that builder, and Affirmation.isSelectedByCategory
 * matches statements against these ids.
 */
package com.zenlenix.trueorfalse.models

import com.zenlenix.trueorfalse.R

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * name and img are resource ids passed to Android, not the text or the image itself.
 */
class AffirmationTypes(var id: Int, var name: Int, var img: Int, var selected: Boolean) {

    companion object {
        /**
         * Equals the ten categories that getAffirmationCategories builds below.
         */
        const val MAX_CATEGORIES = 10
        /**
         * The flow is cold, so each collection runs getAffirmationCategories again and receives
         * its own fresh list with nothing selected.
         */
        val categories: Flow<ArrayList<AffirmationTypes>> = flow { emit(getAffirmationCategories()) }

        fun getAffirmationCategories(): ArrayList<AffirmationTypes> {
            val history = AffirmationTypes(
                1,
                R.string.history,
                R.drawable.ic_twotone_menu_book_24,
                false
            )
            val geography = AffirmationTypes(
                2,
                R.string.geography,
                R.drawable.ic_outline_map_24,
                false
            )
            val sports = AffirmationTypes(
                3,
                R.string.sports,
                R.drawable.ic_outline_sports_volleyball_24,
                false
            )
            val science = AffirmationTypes(
                4,
                R.string.science,
                R.drawable.ic_outline_science_24,
                false
            )
            val animals = AffirmationTypes(5, R.string.animals, R.drawable.ic_outline_pets_24, false)
            val cinema =
                AffirmationTypes(6, R.string.movies, R.drawable.ic_outline_local_movies_24, false)
            val math = AffirmationTypes(7, R.string.maths, R.drawable.ic_outline_calculate_24, false)
            val art = AffirmationTypes(8, R.string.art, R.drawable.ic_outline_brush_24, false)
            val literature = AffirmationTypes(
                9,
                R.string.literature,
                R.drawable.ic_outline_chrome_reader_mode_24,
                false
            )
            val varied = AffirmationTypes(
                10,
                R.string.varied,
                R.drawable.ic_baseline_all_inclusive_24,
                false
            )

            // Entries are added in id order, so index i holds id i + 1; for example, index 0 is
            // history with id 1 and index 9 is varied with id 10.
            val categoriesList: ArrayList<AffirmationTypes> = ArrayList()
            categoriesList.add(history)
            categoriesList.add(geography)
            categoriesList.add(sports)
            categoriesList.add(science)
            categoriesList.add(animals)
            categoriesList.add(cinema)
            categoriesList.add(math)
            categoriesList.add(art)
            categoriesList.add(literature)
            categoriesList.add(varied)

            return categoriesList
        }

    }
}
