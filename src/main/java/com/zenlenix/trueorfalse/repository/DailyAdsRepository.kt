package com.zenlenix.trueorfalse.repository

import com.zenlenix.trueorfalse.models.DailyAds

import kotlinx.coroutines.flow.Flow

/**
 * Daily Ads
 * @property dailyAds Daily ads model
 */
class DailyAdsRepository(private val dailyAds: DailyAds) {

    /**
     * Get ads availables to see for reward
     * @return Flow<Int> Number of ads left
     */
    val rewardedAds: Flow<Int>
        get() = dailyAds.getRewardedAd()

    /**
     * Add reward to number of ads to show
     */
    suspend fun addReward() {
        dailyAds.addReward()
    }

    /**
     * Look if ads is availables
     * @return Boolean
     */
    fun availableAds(): Boolean {
        // These return the current value at once. rewardedAds is a Flow for watching the count
        // change.
        return dailyAds.availableAds()
    }

    /**
     * Get ads availables
     * @return Int
     */
    fun getRewards(): Int {
        return dailyAds.getRewards()
    }
}
