/*
 * Loads top-score pages for two leaderboards, a classic one and a timed one, through the Play
 * Games LeaderboardsClient. Each leaderboard has three time spans, and the results are cached in
 * six per-mode, per-span lists. loadScores picks the leaderboard, the refresh flag and the cache
 * list, then loadScore either reuses a non-empty cache or fetches and fills the list. Results
 * reach the UI only through the four LiveData fields, posted with postValue. actualScores always
 * holds a reference to one of the cache lists.
 */
package com.zenlenix.trueorfalse.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zenlenix.trueorfalse.R
import com.zenlenix.trueorfalse.models.Score
import com.google.android.gms.games.LeaderboardsClient
import com.google.android.gms.games.leaderboard.LeaderboardVariant

class LeaderBoardViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Refers to one of the six private lists below, never a copy, so later changes to that list
     * show up here.
     */
    val actualScores = MutableLiveData<ArrayList<Score>>()
    val classicSelected = MutableLiveData<Boolean>()
    val failedToLoad = MutableLiveData<Boolean>()
    val loadingData = MutableLiveData<Boolean>()

    private val classicDailyScores = ArrayList<Score>()
    private val classicWeeklyScores = ArrayList<Score>()
    private val classicAllScores = ArrayList<Score>()
    private val timeDailyScores = ArrayList<Score>()
    private val timeWeeklyScores = ArrayList<Score>()
    private val timeAllScores = ArrayList<Score>()

    /**
     * The initial state is classic mode with a loading indicator, showing the all-time classic
     * list, which is still empty.
     */
    init {
        classicSelected.value = true
        failedToLoad.value = false
        loadingData.value = true
        actualScores.value = classicAllScores
    }

    /**
     * The default argument reads classicSelected when the call is made. It is non-null because
     * init sets it, so omitting the mode reloads whichever mode is shown.
     */
    fun loadScores(leaderboardsClient: LeaderboardsClient, span: Int, _classicSelected: Boolean = classicSelected.value!!) {
        loadingData.postValue(true)
        val appContext = getApplication<Application>().applicationContext
        val prefs = appContext.getSharedPreferences("app", Context.MODE_PRIVATE)

        if (_classicSelected) {
            // The refresh flag is kept separately for each mode and span in the "app" preferences.
            val refresh = prefs.getBoolean("classic_refresh_$span", false)
            val leaderboard = appContext.resources.getString(R.string.leaderboard_verdadero_o_falso)

            // Any span other than daily or weekly falls to the all-time list. An unknown span
            // value therefore still uses the all-time cache.
            when (span) {
                LeaderboardVariant.TIME_SPAN_DAILY -> loadScore(leaderboardsClient, span, leaderboard, refresh, classicDailyScores, _classicSelected)
                LeaderboardVariant.TIME_SPAN_WEEKLY -> loadScore(leaderboardsClient, span, leaderboard, refresh, classicWeeklyScores, _classicSelected)
                else -> loadScore(leaderboardsClient, span, leaderboard, refresh, classicAllScores, _classicSelected)
            }
        } else {
            val refresh = prefs.getBoolean("time_refresh_$span", false)
            val leaderboard = appContext.resources.getString(R.string.leaderboard_true_o_false_time)

            when (span) {
                LeaderboardVariant.TIME_SPAN_DAILY -> loadScore(leaderboardsClient, span, leaderboard, refresh, timeDailyScores, _classicSelected)
                LeaderboardVariant.TIME_SPAN_WEEKLY -> loadScore(leaderboardsClient, span, leaderboard, refresh, timeWeeklyScores, _classicSelected)
                else -> loadScore(leaderboardsClient, span, leaderboard, refresh, timeAllScores, _classicSelected)
            }
        }
    }

    fun isClassicSelected() = classicSelected.value ?: false

    /**
     * Fills the given cache list and posts it, together with the mode it belongs to, so the UI
     * switches modes only once data is ready.
     */
    private fun loadScore(leaderboardsClient: LeaderboardsClient, span: Int, leaderboard: String, refresh: Boolean, list: ArrayList<Score>, classicS: Boolean) {
        val prefs = getApplication<Application>().applicationContext.getSharedPreferences("app", Context.MODE_PRIVATE)

        // Cached scores are reused unless a refresh was requested
        if (!refresh && list.isNotEmpty()) {
            classicSelected.postValue(classicS)
            actualScores.postValue(list)
            loadingData.postValue(false)
            return
        }

        // Requests 10 public scores centered on the player. The refresh value is passed as the
        // force-reload argument, so a requested refresh also bypasses the client's own cache.
        leaderboardsClient.loadPlayerCenteredScores(leaderboard, span, LeaderboardVariant.COLLECTION_PUBLIC, 10, refresh)
            .addOnSuccessListener {
                // The refresh flag is cleared only after a successful load. If the load fails, the
                // next call forces a reload again.
                if (refresh && classicS) {
                    prefs.edit().putBoolean("classic_refresh_$span", false).apply()
                } else if (refresh && !classicS) {
                    prefs.edit().putBoolean("time_refresh_$span", false).apply()
                }

                // This throws if the result holds no data, and in that case the cached list is
                // left unchanged.
                val scores = it.get()!!
                // Emptied here, so the new results replace the cached entries, and a second load of
                // the same list that ended first adds nothing twice.
                list.clear()
                for (entry in scores.scores) {
                    val rank = entry.displayRank
                    val score = entry.displayScore
                    val name = entry.scoreHolderDisplayName

                    // Only the display strings are copied out of each entry, so the list no longer
                    // depends on the buffer.
                    list.add(Score(rank, score, name))
                }
                // Posts the same list instance that was just refilled, not a snapshot of it.
                actualScores.postValue(list)
                classicSelected.postValue(classicS)
                loadingData.postValue(false)
                // The score buffer is released only after every entry has been copied. Nothing
                // reads it after this point.
                scores.release()
            }
            .addOnFailureListener {
                // Cached lists are kept as they were, and the flag is raised without clearing
                // earlier results.
                failedToLoad.postValue(true)
                loadingData.postValue(false)
            }
    }
}
