// Stand-in for the Analytics ktx extensions: Firebase.analytics and logEvent with its param builder.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

/**
 * Each access builds a new object, where the real property returns one shared FirebaseAnalytics
 * instance.
 */
val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics()

class ParametersBuilder {
    val params = LinkedHashMap<String, Any>()

    fun param(key: String, value: String) {
        params[key] = value
    }

    fun param(key: String, value: Long) {
        params[key] = value
    }

    fun param(key: String, value: Double) {
        params[key] = value
    }
}

inline fun FirebaseAnalytics.logEvent(name: String, block: ParametersBuilder.() -> Unit) =
    logEvent(name, ParametersBuilder().apply(block).params)
