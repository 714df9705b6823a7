package com.zenlenix.trueorfalse.services

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.google.android.play.core.review.ReviewManagerFactory

object AppRater {
    /**
     * The first launch only counts. The second and every later launch prompt until dontshowagain
     * is set.
     */
    private const val LAUNCHES_UNTIL_PROMPT = 2

    fun appLaunched(context: Context) {
        // Mode 0 is MODE_PRIVATE. All keys live in the "apprater" preferences file.
        val prefs = context.getSharedPreferences("apprater", 0)
        // After the review flow was shown once, launches stop being counted.
        if (prefs.getBoolean("dontshowagain", false)) {
            return
        }
        val editor = prefs.edit()

        // Increment launch counter
        val launchCount = prefs.getLong("launch_count", 0) + 1
        editor.putLong("launch_count", launchCount)

        // Get date of first launch
        var dateFirstLaunch = prefs.getLong("date_firstlaunch", 0)
        // 0 means no date is stored, so the first-launch time is written only once.
        if (dateFirstLaunch == 0L) {
            dateFirstLaunch = System.currentTimeMillis()
            editor.putLong("date_firstlaunch", dateFirstLaunch)
        }

        //show
        if (launchCount >= LAUNCHES_UNTIL_PROMPT) {
            showRateDialog(context)
        }
        // The counter is saved whether or not a prompt was shown.
        editor.apply()
    }

    fun showRateDialog(mContext: Context?) {
        // mContext must not be null, because !! throws.
        val manager = ReviewManagerFactory.create(mContext!!)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                // The flow needs an activity; the application's launch count only requests it, and
                // the flag is set once the flow was shown.
                if (mContext is Activity) manager.launchReviewFlow(mContext, reviewInfo).addOnCompleteListener {
                    val editor = mContext.getSharedPreferences("apprater", 0).edit()
                    editor.putBoolean("dontshowagain", true)
                    editor.apply()
                }
            } else {
                val e = task.exception
                // On failure the exception message is shown to the user, and the next launch tries
                // again.
                Toast.makeText(mContext, e?.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
