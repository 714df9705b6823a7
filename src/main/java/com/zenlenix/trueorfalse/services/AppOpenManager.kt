package com.zenlenix.trueorfalse.services

import android.app.Activity
import android.app.Application.ActivityLifecycleCallbacks
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.zenlenix.trueorfalse.MyApplication
import com.zenlenix.trueorfalse.R
import com.zenlenix.trueorfalse.models.User
import com.zenlenix.trueorfalse.persistence.CacheManagerImpl
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import java.util.Date

/**
 * Prepares and shows App Open Ads.
 *
 * Configures itself to show ad when app is foregrounded.
 */
class AppOpenManager(private val myApplication: MyApplication) : DefaultLifecycleObserver,
    ActivityLifecycleCallbacks {

    /**
     * isShowingAd is in the companion, so every AppOpenManager instance shares it.
     */
    companion object{
        private const val LOG_TAG = "AppOpenManager"
        private var isShowingAd = false
    }

    private var appOpenAd: AppOpenAd? = null
    private var currentActivity: Activity? = null


    /**
     * Time in epoch milliseconds when the held ad loaded. It stays 0 until the first successful
     * load.
     */
    private var loadTime: Long = 0

    /**
     * Activity callbacks keep currentActivity up to date. The process observer sends onStart once
     * each time the whole app comes to the foreground.
     */
    init {
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /** Request an ad.  */
    fun fetchAd() {
        // Users who removed ads get none.
        if (User.instance(CacheManagerImpl(myApplication.applicationContext)).userSettings?.removedAds == true)
            return
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            return
        }

        // A failed load only logs. Another load is tried on the next foreground, or after an ad is
        // dismissed.
        val loadCallback: AppOpenAdLoadCallback = object : AppOpenAdLoadCallback() {
            /**
             * Called when an app open ad has loaded.
             *
             * @param ad the loaded app open ad.
             */
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                // The load time is stamped so isAdAvailable can drop ads older than four hours.
                loadTime = Date().time
            }

            /**
             * Called when an app open ad has failed to load.
             *
             * @param loadAdError the error.
             */
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.d(LOG_TAG, "Failed to load ad.")
            }
        }
        val request: AdRequest = getAdRequest()
        // The load is asynchronous, so appOpenAd is still unchanged when this returns. The ad unit
        // id comes from resources, and the ad is portrait only.
        AppOpenAd.load(myApplication, myApplication.getString(R.string.open_app_ads_id), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback)
    }

    private fun getAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    /** Check if ad exists and can be shown. */
    private fun isAdAvailable(): Boolean {
        // Holding an ad is not enough. Its loadTime must also pass the four-hour check.
        return appOpenAd != null && Utils.wasLoadTimeLessThanNHoursAgo(4, loadTime)
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    private fun showAdIfAvailable() {
        // Users who removed ads get none.
        if (User.instance(CacheManagerImpl(myApplication.applicationContext)).userSettings?.removedAds == true)
            return
        // If the app open ad is already showing, do not show the ad again.
        if (!isShowingAd && isAdAvailable()) {

            Log.d(LOG_TAG, "Will show ad.")
            val fullScreenContentCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
                /** Called when fullscreen content is dismissed.  */
                override fun onAdDismissedFullScreenContent() {
                    // Set the reference to null so isAdAvailable() returns false.
                    appOpenAd = null
                    // The flag is cleared and a new ad requested right away, so the next
                    // foreground has one ready.
                    isShowingAd = false
                    fetchAd()
                }

                /** Called when fullscreen content failed to show.  */
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // The failed ad is dropped, as a dismissed one is, and a new one requested.
                    appOpenAd = null
                    fetchAd()
                }

                /** Called when fullscreen content is shown.  */
                override fun onAdShowedFullScreenContent() {
                    // The flag is set only once the ad is on screen, not when show() is called.
                    isShowingAd = true
                }
            }
            appOpenAd!!.fullScreenContentCallback = fullScreenContentCallback
            // currentActivity must be non-null here, since !! throws if no activity has started or
            // resumed.
            appOpenAd!!.show(currentActivity!!)
        } else {
            Log.d(LOG_TAG, "Can not show ad.")
            // fetchAd returns at once if a usable ad is already held, so this never loads a second
            // one.
            fetchAd()
        }
    }

    /** LifecycleObserver method that shows the app open ad when the app moves to foreground. */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // This runs once per app foregrounding, not once per activity start.
        showAdIfAvailable()
        Log.d(LOG_TAG, "onStart")
    }

    /** ActivityLifecycleCallback methods. */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // This clears the reference when any activity is destroyed. It stays null until another
        // activity starts or resumes.
        currentActivity = null
    }
}
