// Stand-in for Google Mobile Ads (core): plain ads that load on the main looper, or fail while a test sets MobileAds.failLoads.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

object MobileAds {
    /** Test switch: while true, every ad load fails with a LoadAdError. */
    @JvmStatic
    var failLoads = false

    @JvmStatic
    @JvmOverloads
    fun initialize(context: Context, listener: () -> Unit = {}) {
        post(listener)
    }

    internal fun post(task: () -> Unit) {
        Handler(Looper.getMainLooper()).post(task)
    }

    // Answers a load later on the main looper, as the ad service does.
    internal fun <T> load(make: () -> T, loaded: (T) -> Unit, failed: (LoadAdError) -> Unit) = post {
        if (failLoads) failed(LoadAdError(3, "No ad to show.", "com.google.android.gms.ads")) else loaded(make())
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

abstract class AdListener {
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}

abstract class AdLoadCallback<T> {
    open fun onAdLoaded(ad: T) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

/** What the full-screen ads share: showing calls back shown, the reward if any, then dismissed; an ad shows once. */
abstract class FullScreenAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private var shown = false

    protected fun present(reward: () -> Unit = {}) = MobileAds.post {
        if (shown) return@post fullScreenContentCallback?.onAdFailedToShowFullScreenContent(AdError(1, "The ad has already been shown.", "com.google.android.gms.ads")) ?: Unit
        shown = true
        fullScreenContentCallback?.onAdShowedFullScreenContent()
        reward()
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }

    companion object {
        internal fun <T> load(make: () -> T, callback: AdLoadCallback<T>) =
            MobileAds.load(make, callback::onAdLoaded, callback::onAdFailedToLoad)
    }
}

/** The banner: a plain grey label once its ad has loaded. */
class AdView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun loadAd(request: AdRequest) = MobileAds.load({
        TextView(context).apply {
            text = "Ad"
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
            setBackgroundColor(Color.LTGRAY)
        }
    }, { removeAllViews(); addView(it) }, {})
}

class AdLoader private constructor(private val onLoaded: (NativeAd) -> Unit, private val listener: AdListener?) {
    fun loadAd(request: AdRequest) = MobileAds.load({ NativeAd() }, onLoaded) { listener?.onAdFailedToLoad(it) }

    class Builder(context: Context, adUnitId: String) {
        private var onLoaded: (NativeAd) -> Unit = {}
        private var listener: AdListener? = null

        fun forNativeAd(onLoaded: (NativeAd) -> Unit) = apply { this.onLoaded = onLoaded }
        fun withAdListener(listener: AdListener) = apply { this.listener = listener }
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun build() = AdLoader(onLoaded, listener)
    }
}
