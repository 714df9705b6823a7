/*
 * Vibrates the device once for 200 milliseconds through the system Vibrator service, using the
 * older call that takes a single duration.
 */
package com.zenlenix.trueorfalse.services

import android.content.Context
import android.os.Vibrator

object VibratorService {

    @Suppress("DEPRECATION")
    fun vibrate(context: Context) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(200)
    }

}
