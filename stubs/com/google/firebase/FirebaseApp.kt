// Stand-in for FirebaseApp: the services here are in-process, so initializing only hands back the app.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor() {
    companion object {
        private val app = FirebaseApp()

        @JvmStatic
        fun initializeApp(@Suppress("UNUSED_PARAMETER") context: Context): FirebaseApp? = app
    }
}
