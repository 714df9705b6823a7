/*
 * Holds the player's settings with their defaults and turns them into and out of a JSON string. In
 * that string each flag is stored as 1 or 0 and the two times are stored as longs. The constructor
 * reads a string such as one made by asJSON. asJSON writes every field except onlineGame, which is
 * never read or written here.
 */
package com.zenlenix.trueorfalse.models

import org.json.JSONException
import org.json.JSONObject

/**
 * User settings
 */
class UserSettings(
    json: String?
) {
    var sound = true
    var vibrate = true
    private var dailyChallenge = true
    private var friendRequest = true
    var onlineGame = true
    var classicTime = 10000L
    var timeGameTime = 40000L
    var removedAds = false

    init {
        json?.let {
            // Keys are read in order with no rollback. If "classic_time" is missing, sound through
            // friendRequest already hold the parsed values and the rest keep their defaults.
            try {
                val jsonObject = JSONObject(it)
                // Any stored number other than 1 reads as false, so 2 gives false.
                sound = jsonObject.getInt("sound") == 1
                vibrate = jsonObject.getInt("vibrate") == 1
                dailyChallenge = jsonObject.getInt("daily_challenge") == 1
                friendRequest = jsonObject.getInt("friend_request") == 1
                classicTime = jsonObject.getLong("classic_time")
                timeGameTime = jsonObject.getLong("time_game_time")
                removedAds = jsonObject.getInt("removed_ads") == 1
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * As JSON
     * @return String JSON
     */
    fun asJSON(): String? {
        val json = JSONObject()
        try {
            json.put("sound", if (sound) 1 else 0)
            json.put("vibrate", if (vibrate) 1 else 0)
            json.put("daily_challenge", if (dailyChallenge) 1 else 0)
            json.put("friend_request", if (friendRequest) 1 else 0)
            json.put("classic_time", classicTime)
            json.put("time_game_time", timeGameTime)
            json.put("removed_ads", if (removedAds) 1 else 0)
            return json.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return null
    }
}
