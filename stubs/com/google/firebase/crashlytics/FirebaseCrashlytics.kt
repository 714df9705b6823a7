// Stand-in for Firebase Crashlytics: recorded exceptions go to the log.
package com.google.firebase.crashlytics

import android.util.Log
import com.google.firebase.Firebase

class FirebaseCrashlytics {
    fun recordException(e: Throwable) {
        Log.e("FirebaseCrashlytics", "recordException", e)
    }
}

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics()
