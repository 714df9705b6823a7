/*
 * Receives refreshed push tokens from Firebase Cloud Messaging and writes each one to the current
 * player's Firestore document as device_token, merging so the document's other fields stay
 * unchanged.
 */
package com.zenlenix.trueorfalse.services

import android.content.ContentValues
import android.util.Log
import com.zenlenix.trueorfalse.models.User
import com.zenlenix.trueorfalse.persistence.CacheManagerImpl
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessagingService

class MessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        Log.d(ContentValues.TAG, "Refreshed token: $token")
        // Add token to player
        val user = User.instance(CacheManagerImpl(applicationContext))
        // Without a cached player ID there is no document to update, so the token is not stored
        // anywhere.
        user.playerID?.let {
            val db = Firebase.firestore
            db.collection("player").document(it)
                .set(hashMapOf("device_token" to token), SetOptions.merge())
        }
    }
}
