// Stand-in for Play Games Services v2 (sign-in, players, leaderboards), kept on the device in the "play_games" preferences.
package com.google.android.gms.games

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.games.leaderboard.LeaderboardScore
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer
import com.google.android.gms.games.leaderboard.LeaderboardVariant
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar

object PlayGamesSdk {
    @JvmStatic
    fun initialize(context: Context) {}
}

object PlayGames {
    @JvmStatic
    fun getGamesSignInClient(activity: Activity) = GamesSignInClient(activity.applicationContext)

    @JvmStatic
    fun getPlayersClient(activity: Activity) = PlayersClient(activity.applicationContext)

    @JvmStatic
    fun getLeaderboardsClient(activity: Activity) = LeaderboardsClient(activity.applicationContext)
}

// Settings: player_id and player_name name the player that signs in, player_icon false gives it no icon;
// sign_in_fails makes sign-in fail.
// signed_in remembers a successful sign-in; scores holds the submitted leaderboard scores.
private fun prefs(context: Context) = context.getSharedPreferences("play_games", Context.MODE_PRIVATE)

private fun <T> failed(code: Int): Task<T> = Tasks.forException(ApiException(Status(code)))

private fun signedInPlayer(context: Context): Player? {
    val prefs = prefs(context)
    if (!prefs.getBoolean("signed_in", false)) return null
    return Player(
        prefs.getString("player_id", null) ?: "player1",
        prefs.getString("player_name", null) ?: "Player",
        if (prefs.getBoolean("player_icon", true)) Uri.parse("android.resource://${context.packageName}/${context.applicationInfo.icon}") else null
    )
}

class Player(val playerId: String, val displayName: String, val iconImageUri: Uri?) {
    fun hasIconImage() = iconImageUri != null
}

class AuthenticationResult(val isAuthenticated: Boolean)

class GamesSignInClient(private val context: Context) {
    fun isAuthenticated(): Task<AuthenticationResult> =
        Tasks.forResult(AuthenticationResult(signedInPlayer(context) != null))

    /**
     * No account screen is shown. This only sets signed_in, or fails with NETWORK_ERROR while
     * sign_in_fails is set, while the real client can run the Play Games sign-in flow.
     */
    fun signIn(): Task<AuthenticationResult> {
        val prefs = prefs(context)
        if (prefs.getBoolean("sign_in_fails", false)) return failed(CommonStatusCodes.NETWORK_ERROR)
        prefs.edit().putBoolean("signed_in", true).apply()
        return Tasks.forResult(AuthenticationResult(true))
    }
}

class PlayersClient(private val context: Context) {
    val currentPlayer: Task<Player>
        get() = signedInPlayer(context)?.let { Tasks.forResult(it) } ?: failed(CommonStatusCodes.SIGN_IN_REQUIRED)
}

class AnnotatedData<T>(private val data: T?) {
    fun get(): T? = data
}

class LeaderboardsClient(private val context: Context) {

    class LeaderboardScores(val scores: LeaderboardScoreBuffer) {
        fun release() = scores.release()
    }

    @Synchronized
    fun submitScore(leaderboardId: String, score: Long) {
        val player = signedInPlayer(context) ?: return
        val old = JSONArray(prefs(context).getString("scores", "[]"))
        val kept = JSONArray()
        for (i in 0 until old.length()) {
            val o = old.getJSONObject(i)
            // A newer score at least as high replaces an older one in every span.
            if (o.getString("board") != leaderboardId || o.getString("id") != player.playerId || o.getLong("score") > score) kept.put(o)
        }
        kept.put(JSONObject().put("board", leaderboardId).put("id", player.playerId).put("name", player.displayName)
            .put("score", score).put("time", System.currentTimeMillis()))
        prefs(context).edit().putString("scores", kept.toString()).apply()
    }

    // The same submission as a task that ends once the score is kept.
    fun submitScoreImmediate(leaderboardId: String, score: Long): Task<Unit> =
        if (signedInPlayer(context) == null) failed(CommonStatusCodes.SIGN_IN_REQUIRED) else Tasks.forResult(submitScore(leaderboardId, score))

    /**
     * collection is ignored here, as forceReload is below, so every stored score is ranked. The
     * real service keeps the public and friends collections apart.
     */
    fun loadCurrentPlayerLeaderboardScore(leaderboardId: String, span: Int, collection: Int): Task<AnnotatedData<LeaderboardScore>> {
        val player = signedInPlayer(context) ?: return failed(CommonStatusCodes.SIGN_IN_REQUIRED)
        return Tasks.forResult(AnnotatedData(ranked(leaderboardId, span).firstOrNull { it.holderId == player.playerId }))
    }

    fun loadPlayerCenteredScores(leaderboardId: String, span: Int, collection: Int, maxResults: Int, forceReload: Boolean): Task<AnnotatedData<LeaderboardScores>> {
        val player = signedInPlayer(context) ?: return failed(CommonStatusCodes.SIGN_IN_REQUIRED)
        val list = ranked(leaderboardId, span)
        val at = list.indexOfFirst { it.holderId == player.playerId }.coerceAtLeast(0)
        val from = (at - maxResults / 2).coerceAtMost(list.size - maxResults).coerceAtLeast(0)
        return Tasks.forResult(AnnotatedData(LeaderboardScores(LeaderboardScoreBuffer(list.drop(from).take(maxResults)))))
    }

    // Each player's best score in the span, highest first, earlier first on a tie.
    @Synchronized
    private fun ranked(leaderboardId: String, span: Int): List<LeaderboardScore> {
        val since = when (span) {
            // Daily counts from local midnight and weekly from a rolling seven days back. Play
            // Games resets these boards at fixed boundaries in Pacific time instead.
            LeaderboardVariant.TIME_SPAN_DAILY -> Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            }.timeInMillis
            LeaderboardVariant.TIME_SPAN_WEEKLY -> System.currentTimeMillis() - 7 * 24 * 3600 * 1000L
            else -> 0L
        }
        val all = JSONArray(prefs(context).getString("scores", "[]"))
        val best = HashMap<String, JSONObject>()
        for (i in 0 until all.length()) {
            val o = all.getJSONObject(i)
            if (o.getString("board") != leaderboardId || o.getLong("time") < since) continue
            val b = best[o.getString("id")]
            if (b == null || o.getLong("score") > b.getLong("score")) best[o.getString("id")] = o
        }
        return best.values.sortedWith(compareBy({ -it.getLong("score") }, { it.getLong("time") }))
            .mapIndexed { i, o -> LeaderboardScore(i + 1L, o.getLong("score"), o.getString("name"), o.getString("id")) }
    }
}
