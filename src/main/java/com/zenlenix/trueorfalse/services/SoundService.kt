/*
 * Plays a raw sound resource with a new MediaPlayer on each call, and releases that player once
 * playback completes.
 */
package com.zenlenix.trueorfalse.services

import android.content.Context
import android.media.MediaPlayer

object SoundService {

    fun sound(rawSound: Int, context: Context) {
        val mediaPlayer = MediaPlayer.create(context, rawSound)
        mediaPlayer.start()
        mediaPlayer.setOnCompletionListener {
            mediaPlayer.release()
        }
    }

}
