/*
 * Sends Firebase Analytics events for coins earned and spent, posted scores, sign-in, purchases,
 * invite sharing and game ends. Each function gets Firebase.analytics when called and logs one
 * event whose name and parameter keys are fixed strings. Callers pass only the values; the
 * currency name, sign-in method and share content are constants. The GameType strings are values
 * that can be given to gameEnd as the level name.
 */
package com.zenlenix.trueorfalse.services

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase

object AnalyticService {


    /**
     * One constant per game mode, sent as level_name by gameEnd.
     */
    object GameType {
        const val CLASSIC_GAME: String = "classic_game"
        const val TIME_GAME: String = "time_game"
        const val DAILY_GAME: String = "daily_game"
        const val LOCAL_MULTIPLAYER: String = "local_multiplayer"
        const val ONLINE_MULTIPLAYER: String = "online_multiplayer"
    }

    fun earnVirtualCurrency(value: Double) {
        val firebaseAnalytics = Firebase.analytics

        // The coin amount is already a Double and is logged as given.
        firebaseAnalytics.logEvent("earn_virtual_currency"){
            param("value", value)
            param("virtual_currency_name", "coins")
        }
    }

    fun spendVirtualCurrency(value: Int, itemName: String) {
        val firebaseAnalytics = Firebase.analytics

        firebaseAnalytics.logEvent("spend_virtual_currency"){
            param("item_name", itemName)
            // Converted to Double so both currency events send value with the same type.
            param("value", value.toDouble())
            param("virtual_currency_name", "coins")
        }

    }

    fun postScore(score: Int) {
        val firebaseAnalytics = Firebase.analytics

        firebaseAnalytics.logEvent("post_score"){
            // The score goes as a Long parameter.
            param("score", score.toLong())
        }

    }

    fun login() {
        val firebaseAnalytics = Firebase.analytics

        firebaseAnalytics.logEvent("login"){
            // The method is always "Play Games", whatever way the caller signed in.
            param("method", "Play Games")
        }

    }

    fun purchase(currency: String, purchaseID: String, value: String) {
        val firebaseAnalytics = Firebase.analytics

        firebaseAnalytics.logEvent("purchase"){
            param("currency", currency)
            param("transaction_id", purchaseID)
            // Here value is logged as a String, unlike the numeric values in the currency events.
            param("value", value)
        }


    }

    fun shareLink() {
        val firebaseAnalytics = Firebase.analytics

        firebaseAnalytics.logEvent("share"){
            param("content_type", "URL")
            param("item_id", "Invite Friend Link")
        }

    }

    fun gameEnd(
        gameType: String,
        success: Boolean
    ) {
        val firebaseAnalytics = Firebase.analytics

        firebaseAnalytics.logEvent("level_end"){
            param("level_name", gameType)
            // Success is sent as the text "true" or "false".
            param("success", success.toString())
        }
    }

}
