/*
 * Keeps small values in SharedPreferences files: daily challenge and daily ads state under "app",
 * a user JSON string under "user", and a correct-answers string under "data". Each getter rebuilds
 * its value from the file. Each save writes all its keys in one edit and commits it with apply, so
 * the new values are readable at once and reach disk in the background.
 */
package com.zenlenix.trueorfalse.persistence

import android.content.Context

import com.zenlenix.trueorfalse.interfaces.CacheManager
import com.zenlenix.trueorfalse.models.DailyAds

/**
 * Implementation of cache manager
 */
class CacheManagerImpl(
    private val context: Context
) : CacheManager {

    override fun getDailyChallengeCache(): CacheManager.DailyChallengeCache {
        val prefs = context.getSharedPreferences("app", Context.MODE_PRIVATE)
        // A day and id of -1 with completed false mean nothing has been saved yet.
        return CacheManager.DailyChallengeCache(
            prefs.getInt("daily_challenge_last_day", -1),
            prefs.getInt("daily_challenge_id", -1),
            prefs.getBoolean("daily_challenge_completed", false)
        )
    }

    override fun saveDailyChallengeCache(day: Int, completed: Boolean, challengeId: Int) {
        context.getSharedPreferences("app", Context.MODE_PRIVATE)
            .edit()
            .putInt("daily_challenge_last_day", day)
            .putInt("daily_challenge_id", challengeId)
            .putBoolean("daily_challenge_completed", completed)
            .apply()
    }

    override fun saveDailyAdsCache(dailyAds: DailyAds) {
        context.getSharedPreferences("app", Context.MODE_PRIVATE)
            .edit()
            .putInt("daily_ads_day", dailyAds.yearDay)
            .putInt("daily_ads_rewarded", dailyAds.rewardedAd)
            .apply()
    }

    override fun getDailyAdsCache(): DailyAds {
        val prefs = context.getSharedPreferences("app", Context.MODE_PRIVATE)
        // Both fields stay -1 until saveDailyAdsCache has run once.
        return DailyAds(
            prefs.getInt("daily_ads_day", -1),
            prefs.getInt("daily_ads_rewarded", -1)
        )
    }

    override fun saveUserCache(json: String) {
        context.getSharedPreferences("user", Context.MODE_PRIVATE)
            .edit()
            .putString("user_data", json)
            .apply()
    }

    override fun getUserCache(): String? {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE)
            .getString("user_data", null)
    }

    /**
     * Reads the "correct_answers" key that saveUserData writes, and returns null until it has been
     * saved.
     */
    override fun getUserData(): String? {
        return context.getSharedPreferences("data", Context.MODE_PRIVATE)
            .getString("correct_answers", null)
    }

    override fun saveUserData(json: String) {
        context.getSharedPreferences("data", Context.MODE_PRIVATE)
            .edit()
            .putString("correct_answers", json)
            .apply()
    }
}
