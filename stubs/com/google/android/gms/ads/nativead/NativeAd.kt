// Stand-in for Google Mobile Ads native ads: a plain ad with fixed assets and the view that takes them.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAd {
    val headline: String? = "Sample ad"
    val body: String? = "A plain ad shown in place of a real one."
    val icon: Image? = Image(ColorDrawable(Color.rgb(255, 152, 0)))
    val starRating: Double? = 4.0
    val callToAction: String? = "Open"

    fun destroy() {}

    class Image(val drawable: Drawable?)
}

class NativeAdOptions private constructor() {
    class Builder {
        fun setAdChoicesPlacement(placement: Int) = this
        fun build() = NativeAdOptions()
    }

    companion object {
        const val ADCHOICES_TOP_RIGHT = 1
    }
}

class NativeAdView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var headlineView: View? = null
    var bodyView: View? = null
    var iconView: View? = null
    var starRatingView: View? = null
    var callToActionView: View? = null
    private var ad: NativeAd? = null

    /**
     * This only keeps the ad. The asset views get no click or impression handling, which the
     * Mobile Ads view sets up on this call.
     */
    fun setNativeAd(nativeAd: NativeAd?) {
        ad = nativeAd
    }
}
