package com.zenlenix.trueorfalse.services

import java.util.Calendar
import java.util.Date
import java.util.Random
import java.util.regex.Pattern

object Utils {

    fun generateRandomNumber(maxNumber: Int): Int {
        val rand = Random()
        // nextDouble is in [0, 1), so the result lies in 0 until maxNumber; e.g. maxNumber 5 gives
        // 0..4, and 0 always gives 0.
        return (rand.nextDouble() * maxNumber).toInt()
    }

    fun wasLoadTimeLessThanNHoursAgo(numHours: Long, loadTime: Long): Boolean {
        val dateInMillis = Date().time
        // loadTime must be epoch milliseconds; e.g. numHours 2 allows a gap below 7,200,000 ms.
        return dateInMillis - loadTime < (numHours * 60 * 60 * 1000)
    }

    fun getTimeUntilDayOff(): String {
        val c = Calendar.getInstance()
        val hour: Int = c.get(Calendar.HOUR_OF_DAY)
        val minute: Int = c.get(Calendar.MINUTE)

        // Counts down to 23:59, so at 23:59 itself the result is "0:00".
        return getRemainingTime(hour, minute, "23:59")
    }

    /**
     * Calculates the remaining time until a specified end time.
     *
     * @param nowHour The current hour (24-hour format).
     * @param nowMin The current minute.
     * @param endTime The end time in "HH:mm" format.
     * @return A string representing the remaining time in "H:mm" format.
     * @throws IllegalArgumentException If the endTime string is not in the correct "HH:mm" format,
     * or if the hour or minute values are out of range (e.g., hour >= 24, minute >= 60).
     */
    private fun getRemainingTime(nowHour: Int, nowMin: Int, endTime: String): String {
        // Validate the format of endTime using regular expression
        val pattern = Pattern.compile("(\\d{2}):(\\d{2})")
        val matcher = pattern.matcher(endTime)
        require(matcher.matches()) { "Invalid time format: $endTime" }

        val endHour = matcher.group(1).toInt()
        val endMinute = matcher.group(2).toInt()

        require(endHour < 24 && endMinute < 60) { "Invalid time format: $endTime" }

        // Calculate total minutes
        val nowTotalMinutes = nowHour * 60 + nowMin
        val endTotalMinutes = endHour * 60 + endMinute

        // Handle cases where end time is earlier than current time (next day)
        var remainingMinutes = endTotalMinutes - nowTotalMinutes
        if (remainingMinutes < 0) {
            // E.g. now 23:30, end 01:00: 60 - 1410 = -1350, plus 1440 gives 90, returned as
            // "1:30".
            remainingMinutes += 24 * 60 // Add 24 hours for the next day
        }

        val remHour = remainingMinutes / 60
        val remMin = remainingMinutes - (remHour * 60)

        // Only minutes are padded to two digits; hours are not, e.g. "3:05".
        return if (remMin < 10) {
            "$remHour:0$remMin"
        } else {
            "$remHour:$remMin"
        }
    }
}
