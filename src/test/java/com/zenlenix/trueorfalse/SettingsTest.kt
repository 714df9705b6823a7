package com.zenlenix.trueorfalse

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Vibrator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.button.MaterialButton
import com.zenlenix.trueorfalse.models.UserSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

class SettingsTest : AppTest() {


    private fun MainActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        settle()
    }

    private fun openSettings(): MainActivity {
        notFirstLaunch()
        return launch().get().apply { click(R.id.SettingsFragment) }
    }

    private fun MainActivity.icon(id: Int) = shadowOf(findViewById<MaterialButton>(id).icon).createdFromResId

    @Test
    fun soundAndVibrationTogglesChangeTheIconAndAreKept() {
        var activity = openSettings()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.settings_user_name).visibility)
        assertEquals(R.drawable.ic_baseline_music_note_24, activity.icon(R.id.settings_sound))
        activity.click(R.id.settings_sound)
        activity.click(R.id.settingsVibrate)
        assertEquals(R.drawable.ic_round_music_off_24, activity.icon(R.id.settings_sound))
        assertEquals(R.drawable.ic_baseline_mobile_off_24, activity.icon(R.id.settingsVibrate))

        newProcess()
        activity = launch().get().apply { click(R.id.SettingsFragment) }
        assertEquals(R.drawable.ic_round_music_off_24, activity.icon(R.id.settings_sound))
        assertEquals(R.drawable.ic_baseline_mobile_off_24, activity.icon(R.id.settingsVibrate))
    }

    @Test
    fun aGameMakesNoSoundAndNoVibrationWhenTheyAreOff() {
        notFirstLaunch()
        cachedUser(context, null, settings = UserSettings(null).apply { sound = false; vibrate = false })
        var players = 0
        ShadowMediaPlayer.setCreateListener { _, _ -> players++ }
        val activity = launch().get()
        activity.click(R.id.home_new_game_button)
        val cards = activity.findViewById<RecyclerView>(R.id.chooseCatRecycler)
        repeat(3) { cards.getChildAt(it).performClick() }
        activity.click(R.id.chooseCatStartGame)

        val vibrator = shadowOf(context.getSystemService(Vibrator::class.java))
        val before = ShadowDialog.getLatestDialog()
        repeat(20) {
            if (ShadowDialog.getLatestDialog() !== before) return@repeat
            activity.click(R.id.classic_game_true)
        }
        assertTrue(ShadowDialog.getLatestDialog()!!.isShowing)
        assertFalse(vibrator.isVibrating)
        assertEquals(0, players)
    }

    @Test
    fun chartShowsTheLastFifteenGamesNewestFirstAndHidesWithoutThem() {
        var activity = openSettings()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.settings_line_chart).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.settings_correct_answers_text).visibility)

        newProcess()
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit()
            .putString("correct_answers", "{\"correct_answers\":[${(1..20).joinToString(",")}]}").commit()
        activity = launch().get().apply { click(R.id.SettingsFragment) }
        val chart = activity.findViewById<LineChart>(R.id.settings_line_chart)
        val points = chart.data!!.dataSets[0].entries.map { it.y.toInt() }
        assertEquals((20 downTo 6).toList(), points)
    }

    @Test
    fun supportEmailIsCopiedThenOpensAMailAppOrSaysThereIsNone() {
        val activity = openSettings()
        val email = context.getString(R.string.contact_us_email)
        activity.click(R.id.settings_support_email)
        val clipboard = context.getSystemService(ClipboardManager::class.java)
        assertEquals(email, clipboard.primaryClip!!.getItemAt(0).text)
        assertTrue(ShadowToast.showedToast(context.getString(R.string.email_copied_to_clipboard)))
        assertEquals(context.getString(R.string.no_email_client), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        val mail = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "Mail" } }
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mail)
        activity.click(R.id.settings_support_email)
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).nextStartedActivity.action)
    }
}
