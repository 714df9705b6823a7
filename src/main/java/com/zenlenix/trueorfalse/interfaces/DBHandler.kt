/*
 * Contract for loading Affirmation objects as a list in a suspending call.
 */
package com.zenlenix.trueorfalse.interfaces

import com.zenlenix.trueorfalse.models.Affirmation

interface DBHandler {
    suspend fun readAffirmations(): ArrayList<Affirmation>
}
