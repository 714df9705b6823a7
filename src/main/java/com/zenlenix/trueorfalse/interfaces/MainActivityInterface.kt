/*
 * Methods the main activity provides. AppLifecycleTracker calls its two background methods when
 * the app as a whole leaves or returns to the foreground.
 */
package com.zenlenix.trueorfalse.interfaces

import com.google.android.gms.ads.nativead.NativeAd

interface MainActivityInterface {
    fun getNativeAd(): NativeAd?
    fun appComeBackFromBackground()
    fun appWentToBackground()
    fun backToHome()
    fun showBottomBar()
    fun hideBottomBar()
    fun setSelectedItemBottomBar(itemId: Int)
    fun requestNativeAds()
    fun playSingIn()
}
