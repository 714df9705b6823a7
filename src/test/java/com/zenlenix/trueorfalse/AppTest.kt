package com.zenlenix.trueorfalse

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.startup.InitializationProvider
import com.android.billingclient.api.BillingClient
import com.google.android.gms.ads.MobileAds
import com.zenlenix.trueorfalse.billing.BillingDataSource
import com.zenlenix.trueorfalse.models.DailyAds
import com.zenlenix.trueorfalse.models.User
import java.time.Duration
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * Base of the app's tests: each test starts as a new process on a phone would, with the
 * process-wide singletons cleared and sounds playable.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun newProcess() {
        clearSingletons()
        MobileAds.failLoads = false
        BillingClient.purchaseHook = null
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(200, 0) }
    }

    /** The process-wide singletons of the app and of lifecycle's view-model factory. */
    fun clearSingletons() {
        clear(User::class.java, "user")
        clear(DailyAds::class.java, "dailyAds")
        clear(BillingDataSource::class.java, "sInstance")
        clear(ViewModelProvider.AndroidViewModelFactory::class.java, "sInstance")
    }

    private fun clear(owner: Class<*>, field: String) {
        owner.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
    }

    /** Marks the first launch as done, so the app starts on Home. */
    fun notFirstLaunch() {
        context.getSharedPreferences("app", Context.MODE_PRIVATE).edit()
            .putBoolean("first_time_app", false).commit()
    }

    /** Starts the app as the launcher does, and lets it settle. */
    fun launch(): ActivityController<MainActivity> {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { settle() }
    }

    /** Runs the main looper while background work posts back to it. */
    fun settle(times: Int = 10) {
        repeat(times) {
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The app goes to the background for a second and comes back. */
    fun backgroundAndReturn(app: ActivityController<MainActivity>) {
        app.pause().stop()
        advance(1000)
        app.restart().resume()
        settle()
    }

    /** Lets time pass on the main looper (timers, delayed posts), then settles as [settle] does. */
    fun advance(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        settle()
    }
}
