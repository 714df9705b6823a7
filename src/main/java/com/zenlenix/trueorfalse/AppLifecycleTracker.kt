/*
 * Counts started activities to tell when the whole app leaves or returns to the foreground, and
 * informs the activity involved if it implements MainActivityInterface. Moving between two
 * activities keeps the count above zero, because Android starts the new one before it stops the
 * old one.
 */
package com.zenlenix.trueorfalse

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.zenlenix.trueorfalse.interfaces.MainActivityInterface

class AppLifecycleTracker : Application.ActivityLifecycleCallbacks {

    private var numStarted = 0

    override fun onActivityStarted(activity: Activity) {
        // The check runs before the increment, so it fires only on a start from zero.
        if (numStarted == 0) {
            if (activity is MainActivityInterface) activity.appComeBackFromBackground()
        }
        numStarted++
    }

    override fun onActivityStopped(activity: Activity) {
        // The decrement runs first, so the check sees the count after this activity stopped.
        numStarted--
        if (numStarted == 0) {
            if (activity is MainActivityInterface) activity.appWentToBackground()
        }
    }

    override fun onActivityCreated(p0: Activity, p1: Bundle?) {}
    override fun onActivityResumed(p0: Activity) {}
    override fun onActivityPaused(p0: Activity) {}
    override fun onActivityDestroyed(p0: Activity) {}
    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {}
}
