// Stand-in for Google Mobile Ads rewarded ads: shown, it calls back shown, the reward, then dismissed.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd

class RewardedAd private constructor() : FullScreenAd() {
    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        // Every show grants a fixed 10 "coins", while the real reward's amount and type come from
        // the ad unit's settings.
        present { listener.onUserEarnedReward(RewardItem(10, "coins")) }
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            FullScreenAd.load({ RewardedAd() }, callback)
        }
    }
}

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()

class RewardItem(val amount: Int, val type: String)

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}
