// Stand-in for Google Mobile Ads interstitials: a plain ad that loads and, shown, calls back shown then dismissed.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd

class InterstitialAd private constructor() : FullScreenAd() {
    fun show(activity: Activity) {
        present()
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            FullScreenAd.load({ InterstitialAd() }, callback)
        }
    }
}

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()
