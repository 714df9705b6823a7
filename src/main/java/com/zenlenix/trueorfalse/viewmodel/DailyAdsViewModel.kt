/*
 * Tracks rewarded-ad usage and loads rewarded ads for the UI. The init block wires a cache
 * manager, the DailyAds object from it and a repository, so the order of those steps matters.
 * Rewards are added through the repository, then persisted through the cache manager. Ad loading
 * is asynchronous; its callbacks report through two MutableLiveData fields.
 */
package com.zenlenix.trueorfalse.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData

import com.zenlenix.trueorfalse.R
import com.zenlenix.trueorfalse.interfaces.CacheManager
import com.zenlenix.trueorfalse.models.DailyAds
import com.zenlenix.trueorfalse.persistence.CacheManagerImpl
import com.zenlenix.trueorfalse.repository.DailyAdsRepository
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class DailyAdsViewModel(application: Application) : AndroidViewModel(application) {

    private val repo: DailyAdsRepository
    val cacheManager: CacheManager

    val rewarded : LiveData<Int> get() = repo.rewardedAds.asLiveData()
    val adFailedToLoad = MutableLiveData<Boolean>()
    val rewardedAd = MutableLiveData<RewardedAd>()


    /**
     * cacheManager must be assigned first because DailyAds.instance needs it and the repository is
     * built from the result.
     */
    init {
        cacheManager = CacheManagerImpl(getApplication<Application>().applicationContext)
        val dailyAds = DailyAds.instance(cacheManager)
        repo = DailyAdsRepository(dailyAds)
        // Set directly rather than posted, so it already reads false before showRewardedAd runs.
        adFailedToLoad.value = false
    }

    fun saveData() {
        cacheManager.saveDailyAdsCache(DailyAds.instance(cacheManager))
    }

    /**
     * Adds the reward, saves the updated state, then returns the repository's reward count, so the
     * returned number matches what was saved.
     */
    suspend fun addReward(): Int {
        repo.addReward()
        saveData()
        return getRewards()
    }

    private fun getRewards(): Int {
        return repo.getRewards()
    }

    fun isAdsAvailable(): Boolean {
        return repo.availableAds()
    }

    /**
     * Despite its name this only requests an ad load; observers of rewardedAd and adFailedToLoad
     * decide what to show.
     */
    fun showRewardedAd() {
        val adRequest = AdRequest.Builder().build()
        val context = getApplication<Application>().applicationContext
        // The callbacks post values, which is allowed from any thread, instead of setting them.
        RewardedAd.load(context, context.getString(R.string.daily_ads_id), adRequest, object : RewardedAdLoadCallback() {
            override fun onAdLoaded(rewardedAd: RewardedAd) {
                super.onAdLoaded(rewardedAd)
                this@DailyAdsViewModel.rewardedAd.postValue(rewardedAd)
                adFailedToLoad.postValue(false)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                adFailedToLoad.postValue(true)
                // Posting null clears any earlier ad, so observers do not keep one after a failed
                // load.
                rewardedAd.postValue(null)
            }
        })
    }
}
