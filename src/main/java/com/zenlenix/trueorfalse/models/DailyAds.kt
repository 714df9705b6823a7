/*
 * Tracks how many rewarded ads were earned on the current day, restoring and saving the count
 * through the cache and publishing it as a state flow. One shared instance is built through
 * instance(), and its constructor picks up the cached day and count. A -1 in the cache, or a
 * cached day of year other than today's, starts a fresh count at zero. addReward raises the count
 * and emits it.
 */
package com.zenlenix.trueorfalse.models

import com.zenlenix.trueorfalse.interfaces.CacheManager
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class DailyAds(var yearDay: Int, var rewardedAd: Int) {
    companion object {
        private var dailyAds: DailyAds? = null
        /**
         * Later calls return the first instance and ignore the cacheManager they pass.
         */
        fun instance(cacheManager: CacheManager): DailyAds {
            return dailyAds
                ?: DailyAds(cacheManager).also {
                    dailyAds = it
                }
        }
    }

    private val rewardedAdFlow = MutableStateFlow(0)

    constructor(
        cacheManager: CacheManager
    ) : this(-1, -1) {
        val dailyAdsCache = cacheManager.getDailyAdsCache()!!
        if (dailyAdsCache.yearDay == -1 || dailyAdsCache.rewardedAd == -1) {
            this.yearDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
            this.rewardedAd = 0
            rewardedAdFlow.value = rewardedAd
            cacheManager.saveDailyAdsCache(this)
        } else {
            this.yearDay = dailyAdsCache.yearDay
            this.rewardedAd = dailyAdsCache.rewardedAd
            rewardedAdFlow.value = rewardedAd
            // A new day starts with a fresh counter
            if (yearDay != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
                this.yearDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                this.rewardedAd = 0
                cacheManager.saveDailyAdsCache(this)
                rewardedAdFlow.value = rewardedAd
            }
        }
    }

    fun getRewardedAd(): Flow<Int> {
        return rewardedAdFlow.asStateFlow()
    }

    fun getRewards() : Int {
        return rewardedAdFlow.value
    }

    suspend fun addReward() {
        rewardedAd++
        rewardedAdFlow.emit(rewardedAd)
    }

    /**
     * For example, after six rewards the count is 6 and this returns false.
     */
    fun availableAds(): Boolean {
        return rewardedAd < 6
    }
}
