package com.zenlenix.trueorfalse

import android.content.Context
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import com.zenlenix.trueorfalse.models.Affirmation
import com.zenlenix.trueorfalse.models.DailyChallenge
import org.json.JSONArray
import org.json.JSONObject

/**
 * A new process, also for a second start of the app within a test: AppTest's singletons, and
 * beyond them the daily challenge and the loaded statements, the process lifecycle's counters and
 * observers (earlier app-open ads), and androidx.startup, which would not attach that lifecycle to
 * this test's Application again.
 */
fun AppTest.resetProcess() {
    fun set(owner: Class<*>, target: Any?, field: String, value: Any?) =
        owner.getDeclaredField(field).apply { isAccessible = true }.set(target, value)
    clearSingletons()
    set(AppInitializer::class.java, null, "sInstance", null)
    set(DailyChallenge::class.java, null, "instance", null)
    set(Affirmation::class.java, null, "affirmations", null)
    val process = ProcessLifecycleOwner.get() as ProcessLifecycleOwner
    set(ProcessLifecycleOwner::class.java, process, "registry", LifecycleRegistry(process))
    for ((field, value) in listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true))
        set(ProcessLifecycleOwner::class.java, process, field, value)
}

/** Stores the player the app reads back at its next start (the "user" cache). */
fun AppTest.saveUser(coins: Int = 0, record: Int = 0, rank: Int = 0, playerId: String? = null,
                     removedAds: Boolean = false, friends: JSONArray = JSONArray()) {
    val settings = JSONObject().put("sound", 1).put("vibrate", 1).put("daily_challenge", 1).put("friend_request", 1)
        .put("classic_time", 10000).put("time_game_time", 40000).put("removed_ads", if (removedAds) 1 else 0)
    val user = JSONObject().put("classic_high_score", record).put("time_high_score", 0).put("coins", coins)
        .put("rank", rank).put("user_settings", settings.toString()).put("friends", friends)
        .put("player_id", playerId).put("player_name", "Ann")
    context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("user_data", user.toString()).commit()
}
