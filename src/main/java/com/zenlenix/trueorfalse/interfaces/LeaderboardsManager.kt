/*
 * Suspending contract for uploading classic and timer scores, each returning an Int.
 */
package com.zenlenix.trueorfalse.interfaces

interface LeaderboardsManager {
    suspend fun uploadClassicScore(newScore: Int): Int

    suspend fun uploadTimerScore(newScore: Int): Int
}
