/*
 * Contract for showing a given native ad and for dismissing it.
 */
package com.zenlenix.trueorfalse.interfaces

import com.google.android.gms.ads.nativead.NativeAd

interface NativeAdsInterface {
    fun showAds(ad: NativeAd)
    fun dismissAds()
}
