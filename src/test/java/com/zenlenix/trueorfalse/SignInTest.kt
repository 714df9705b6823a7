package com.zenlenix.trueorfalse

import android.content.Context
import android.util.Base64
import android.view.View
import android.widget.TextView
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.zenlenix.trueorfalse.models.User
import com.zenlenix.trueorfalse.models.UserSettings
import com.zenlenix.trueorfalse.old.AESUtils
import com.zenlenix.trueorfalse.persistence.CacheManagerImpl
import com.zenlenix.trueorfalse.persistence.DBHandlerImpl
import com.zenlenix.trueorfalse.services.AppRater
import com.zenlenix.trueorfalse.services.MessagingService
import javax.crypto.Cipher
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** The user the app kept on the device from an earlier run. */
fun cachedUser(context: Context, id: String?, coins: Int = 0, classic: Int = 0, time: Int = 0, settings: UserSettings = UserSettings(null)) {
    val json = JSONObject().put("classic_high_score", classic).put("time_high_score", time).put("coins", coins)
        .put("rank", 0).put("user_settings", settings.asJSON()).put("friends", JSONArray())
        .put("player_id", id).put("player_name", "Ann")
    context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("user_data", json.toString()).commit()
}

fun doc(path: String) = Firebase.firestore.collection(path.substringBefore('/')).document(path.substringAfter('/')).get().result

class SignInTest : AppTest() {


    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun MainActivity.shown(id: Int) = findViewById<View>(id)?.visibility == View.VISIBLE
    private fun MainActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        settle()
    }

    private fun playGames(id: String, fails: Boolean = false) {
        context.getSharedPreferences("play_games", Context.MODE_PRIVATE).edit()
            .putString("player_id", id).putString("player_name", "Ann").putBoolean("sign_in_fails", fails).commit()
    }

    @Test
    fun firstLaunchSignInStoresThePlayerAndCreatesItsDocument() {
        playGames("sign-first")
        ShadowLog.clear()
        val activity = launch().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.sign_in_dialog_button).performClick()
        settle()

        assertFalse(dialog.isShowing)
        assertEquals("Ann", doc("player/sign-first").getString("name"))
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("login") })
        activity.click(R.id.firstTimeStartPlaying)
        activity.onBackPressed()
        settle()
        assertEquals("${context.getString(R.string.hi)}, Ann", activity.text(R.id.home_hi_text))
        assertTrue(activity.shown(R.id.homeUserIconCard))
        activity.click(R.id.SettingsFragment)
        assertEquals("Ann", activity.text(R.id.settings_user_name))
    }

    @Test
    fun withoutASessionHomeAndMultiplayerOfferSignInAndAFailureSaysNoInternet() {
        playGames("sign-later", fails = true)
        launch()
        val firstDialog = ShadowDialog.getLatestDialog()
        firstDialog.findViewById<View>(R.id.signInDialogCancel).performClick()
        settle()
        assertFalse(firstDialog.isShowing)
        assertNull(doc("player/sign-later").data)

        newProcess()
        val activity = launch().get()
        assertTrue(ShadowDialog.getLatestDialog() === firstDialog)
        activity.click(R.id.MultiplayerFragment)
        assertTrue(activity.shown(R.id.multi_play_sign_in))
        activity.click(R.id.HomeFragment)
        assertTrue(activity.shown(R.id.home_play_sign))

        activity.click(R.id.home_play_sign)
        assertEquals(context.getString(R.string.error_no_internet), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.shown(R.id.home_play_sign))

        playGames("sign-later")
        activity.click(R.id.home_play_sign)
        assertFalse(activity.shown(R.id.home_play_sign))
        assertEquals("${context.getString(R.string.hi)}, Ann", activity.text(R.id.home_hi_text))
    }

    @Test
    fun laterLaunchWithASessionRefreshesThePlayerWithoutTheDialog() {
        notFirstLaunch()
        signedIn(context, "sign-session", "Bob")
        context.getSharedPreferences("play_games", Context.MODE_PRIVATE).edit().putBoolean("player_icon", false).commit()
        val activity = launch().get() // Bob has no icon
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals("${context.getString(R.string.hi)}, Bob", activity.text(R.id.home_hi_text))
        assertFalse(activity.shown(R.id.home_play_sign))
    }

    @Test
    fun stoppingSavesThePlayerToTheCloudAndTheNextStartLoadsIt() {
        notFirstLaunch()
        cachedUser(context, "save-1", coins = 300)
        val controller = launch()
        assertEquals("300", controller.get().text(R.id.homeCoinsText))

        controller.pause().stop()
        settle()
        assertEquals(300, JSONObject(doc("saved_games/save-1").getString("saved")!!).getInt("coins"))

        val other = User(CacheManagerImpl(context)).apply { coins = 950; classicHighScore = 120; rank = 4; userSettings!!.sound = false }
        Firebase.firestore.collection("saved_games").document("save-1").set(hashMapOf("saved" to other.saveGame()))
        newProcess()
        val activity = launch().get()
        assertEquals("950", activity.text(R.id.homeCoinsText))
        assertEquals("120", activity.text(R.id.homeScoreText))
        assertEquals("4", activity.text(R.id.homeRankText))
        assertFalse(User.instance(CacheManagerImpl(context)).isSoundActive())
    }

    @Test
    fun newTokenIsStoredOnlyOnTheSignedInPlayersDocument() {
        Robolectric.setupService(MessagingService::class.java).onNewToken("token-0")
        assertNull(doc("player/null").data)

        newProcess()
        cachedUser(context, "token-1")
        Firebase.firestore.collection("player").document("token-1").set(hashMapOf("name" to "Ann"))
        Robolectric.setupService(MessagingService::class.java).onNewToken("token-1")
        assertEquals(mapOf("name" to "Ann", "device_token" to "token-1"), doc("player/token-1").data)
    }

    @Test
    fun oldHighScoresMigrateFromTheirFilesAndTheOldPreferenceIsCleared() {
        notFirstLaunch()
        cachedUser(context, null, classic = 5, time = 77)
        val old = context.getSharedPreferences("TrueFalsePreferences", Context.MODE_PRIVATE)
        old.edit().putInt("time", 30).commit()
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding").apply { init(Cipher.ENCRYPT_MODE, AESUtils.key) }
        context.openFileOutput("hscore.txt", Context.MODE_PRIVATE)
            .use { it.write(Base64.encode(cipher.doFinal("42".toByteArray()), Base64.DEFAULT)) }
        context.openFileOutput("timehscore.txt", Context.MODE_PRIVATE).use { it.write("not a score".toByteArray()) }

        val activity = launch().get()
        assertEquals("42", activity.text(R.id.homeScoreText))
        assertEquals(0, User.instance(CacheManagerImpl(context)).timeHighScore)
        assertEquals(-1, old.getInt("time", -1))
    }

    @Test
    fun updateReplacesTheDatabaseOnlyWhenTheStoredVersionDiffers() {
        val file = context.getDatabasePath("trueorfalse.db").apply { parentFile!!.mkdirs(); writeText("old") }
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("db_ver", 7).commit()
        DBHandlerImpl.updateBD(context)
        assertEquals("old", file.readText())

        androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("db_ver", 6).commit()
        DBHandlerImpl.updateBD(context)
        assertEquals(60, DBHandlerImpl(context, "en").readAffirmation().size)
        DBHandlerImpl.updateBD(context) // the next start keeps the new copy
        assertTrue(file.exists())
    }

    @Test
    fun raterAsksFromTheSecondLaunchUntilAReviewSucceeded() {
        // MyApplication has counted this process's launch, the first: no request.
        assertNull(ShadowToast.getTextOfLatestToast())
        AppRater.appLaunched(context)
        settle()
        // Under Robolectric there is no Play Store: the real request fails and shows its message.
        assertNotNull(ShadowToast.getTextOfLatestToast())
        val prefs = context.getSharedPreferences("apprater", 0)
        assertFalse(prefs.getBoolean("dontshowagain", false))

        ShadowToast.reset()
        prefs.edit().putBoolean("dontshowagain", true).commit()
        AppRater.appLaunched(context)
        settle()
        assertNull(ShadowToast.getTextOfLatestToast())
        assertEquals(2L, prefs.getLong("launch_count", 0))
    }
}
