/*
 * Stores and reads one saved-game string per player in the Firestore collection "saved_games",
 * using the player ID as document ID and the field "saved". Writes run on the IO dispatcher, and
 * reads come back as a Flow.
 */
package com.zenlenix.trueorfalse.services

import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

object SavedGamesRepository {

    suspend fun saveGame(saves: String?, playerID: String) {
        withContext(Dispatchers.IO) {
            val db = Firebase.firestore

            val saved = hashMapOf("saved" to saves)

            db.collection("saved_games")
                .document(playerID)
                .set(saved)
        }
    }

    fun loadGame(playerID: String): Flow<String> = flow {
        val save = getSavedGame(playerID)

        // A missing document or field gives null, and that is emitted as an empty string, so
        // collectors get a String rather than null.
        if(save == null) emit("")
        else emit(save)
    }

    private suspend fun getSavedGame(playerID: String) =
        Firebase.firestore.collection("saved_games")
            .document(playerID)
            .get()
            .await()
            .getString("saved")

}
