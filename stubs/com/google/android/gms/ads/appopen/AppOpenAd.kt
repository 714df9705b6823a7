// Stand-in for Google Mobile Ads app-open ads: a plain ad that loads and, shown, calls back shown then dismissed.
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd

class AppOpenAd private constructor() : FullScreenAd() {
    fun show(activity: Activity) {
        present()
    }

    abstract class AppOpenAdLoadCallback : AdLoadCallback<AppOpenAd>()

    companion object {
        const val APP_OPEN_AD_ORIENTATION_PORTRAIT = 1

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, orientation: Int, callback: AppOpenAdLoadCallback) {
            FullScreenAd.load({ AppOpenAd() }, callback)
        }
    }
}
