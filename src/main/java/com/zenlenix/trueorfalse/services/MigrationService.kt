/*
 * Copies high scores from an earlier install's storage into the current User. migrate checks a
 * legacy shared-preferences value and clears it on the same call, so later calls return false
 * unless that value is written again. Each score is then read as one encrypted line from its own
 * file and decrypted to an integer.
 */
package com.zenlenix.trueorfalse.services

import android.content.Context
import com.zenlenix.trueorfalse.models.User
import com.zenlenix.trueorfalse.old.AESUtils
import java.io.BufferedReader
import java.io.InputStreamReader

object MigrationService {

    /**
     * Update local values
     * @return true if migration was made
     */
    fun migrate(ctx : Context, user: User) : Boolean {
        if(isUpdatedApp(ctx)) {
            user.classicHighScore = getHighScore(ctx, "hscore.txt")
            user.timeHighScore = getHighScore(ctx, "timehscore.txt")
            return true
        }
        return false
    }

    private fun isUpdatedApp(ctx : Context) : Boolean {
        val sharedPreferences = ctx.getSharedPreferences(
            "TrueFalsePreferences", Context.MODE_PRIVATE)
        // -1 means absent or already cleared; any other stored value counts as legacy data to
        // migrate.
        val time = sharedPreferences.getInt("time", -1)
        // Clean old value
        if (time != -1) {
            sharedPreferences.edit().putInt("time", -1).apply()
        }
        return time != -1
    }

    /**
     * Any failure, such as a missing file or unreadable content, is caught and yields 0, so
     * migrate then sets that high score to 0.
     */
    private fun getHighScore(ctx : Context, filename : String) : Int {
        var score = 0;
        try {
            val file = ctx.openFileInput(filename)
            // use closes the file also when decrypting or parsing throws.
            BufferedReader(InputStreamReader(file)).use { reader ->
                val encryptedHighScore = reader.readLine()
                val scoreStr = AESUtils.decrypt(encryptedHighScore)
                score = scoreStr.toInt()
            }
        } catch (e : Exception) {
            e.printStackTrace()
        }
        return score;
    }
}
