// Stand-in for Firebase Cloud Messaging's service: a plain Service that is handed new device tokens.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {
    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
