/*
 * Submits a score to one of two Play Games leaderboards and returns the player's all-time public
 * rank there. Both public functions differ only in the leaderboard id read from string resources.
 * uploadScore awaits each step in turn: submit the score, log the analytics event, then load the
 * player's current entry. When no entry comes back, or any step throws something other than
 * cancellation, it returns 0.
 */
package com.zenlenix.trueorfalse.services

import android.app.Activity
import com.zenlenix.trueorfalse.R
import com.zenlenix.trueorfalse.interfaces.LeaderboardsManager
import com.google.android.gms.games.PlayGames
import com.google.android.gms.games.leaderboard.LeaderboardVariant
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.tasks.await

class LeaderboardManagerImpl(private val activity: Activity): LeaderboardsManager {

    /**
     * Created once from the activity and reused for every upload.
     */
    private val client = PlayGames.getLeaderboardsClient(activity)


    override suspend fun uploadClassicScore(newScore: Int): Int = uploadScore(
        newScore = newScore,
        leaderboardId = activity.getString(R.string.leaderboard_verdadero_o_falso)
    )

    override suspend fun uploadTimerScore(newScore: Int): Int = uploadScore(
        newScore = newScore,
        leaderboardId = activity.getString(R.string.leaderboard_true_o_false_time)
    )

    private suspend fun uploadScore(
        newScore: Int,
        leaderboardId: String
    ): Int {
        try{
            // The submission is awaited, so the rank loaded below includes newScore.
            client.submitScoreImmediate(
                leaderboardId,newScore.toLong()
            ).await()

            // This is logged once the submission succeeded.
            AnalyticService.postScore(newScore)

            // get() unwraps the loaded result, which can be null when there is no entry for this
            // player.
            val annotatedScoreData = client
                .loadCurrentPlayerLeaderboardScore(
                    leaderboardId,
                    LeaderboardVariant.TIME_SPAN_ALL_TIME,
                    LeaderboardVariant.COLLECTION_PUBLIC
                ).await()
                .get()

            if (annotatedScoreData != null){
                // The rank is a Long; toInt keeps it unchanged for any rank within Int range.
                return annotatedScoreData.rank.toInt()
            }
        }catch (e: CancellationException){
            // A cancelled caller stops here instead of going on with 0.
            throw e
        }catch (e:Exception){
            // Errors such as a failed submission are recorded to Crashlytics rather than thrown,
            // so the caller gets 0.
            Firebase.crashlytics.recordException(e)

        }
        // Reached on a null entry or a recorded error, so 0 stands for both.
        return 0

    }

}
