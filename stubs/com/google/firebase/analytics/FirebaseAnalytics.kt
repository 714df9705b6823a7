// Stand-in for Firebase Analytics: each event goes to the log.
package com.google.firebase.analytics

import android.util.Log

class FirebaseAnalytics {
    fun logEvent(name: String, params: Map<String, Any>) {
        Log.i("FirebaseAnalytics", "$name $params")
    }
}
