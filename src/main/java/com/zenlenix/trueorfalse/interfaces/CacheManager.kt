/*
 * Contract for saving and reading the user cache and user data strings, the daily challenge record
 * and daily ads; every getter's result is nullable.
 */
package com.zenlenix.trueorfalse.interfaces

import com.zenlenix.trueorfalse.models.DailyAds

interface CacheManager {
    fun saveUserCache(data: String)
    fun saveUserData(data: String)
    fun saveDailyChallengeCache(day: Int, completed: Boolean, challengeId: Int)
    fun saveDailyAdsCache(data: DailyAds)
    fun getUserCache(): String?
    fun getUserData(): String?
    fun getDailyChallengeCache(): DailyChallengeCache?
    fun getDailyAdsCache(): DailyAds?
    data class DailyChallengeCache(val day: Int, val challengeId : Int, val completed : Boolean)
}
