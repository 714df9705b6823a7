/*
 * Keeps the correct-answer numbers, loading them from cached JSON on creation and writing them
 * back through saveData.
 */
package com.zenlenix.trueorfalse.models

import com.zenlenix.trueorfalse.interfaces.CacheManager
import org.json.JSONArray
import org.json.JSONObject

class UserData(private val cacheManager: CacheManager) {

    var correctAnswers: ArrayList<Int> = ArrayList()
    
    init {
        cacheManager.getUserData()?.let {
            val jsonObject = JSONObject(it)
            // The cached JSON must hold a correct_answers array, or getJSONArray throws
            // JSONException.
            val correct_answers = jsonObject.getJSONArray("correct_answers")
            for (i in 0 until correct_answers.length()) {
                correctAnswers.add(correct_answers.getInt(i))
            }
        }
    }
    
    fun saveData() {
        val jsonObject = JSONObject()
        // Uses the same key that init reads, so a saved list reloads unchanged.
        jsonObject.put("correct_answers", toJSONArray())
        cacheManager.saveUserData(jsonObject.toString())
    }

    private fun toJSONArray() = JSONArray(correctAnswers)
}
