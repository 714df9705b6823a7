/*
 * Sets up app-wide services at process start. It first builds the container with the billing
 * repository, whose data source starts connecting to Play Billing as it is built. It then
 * registers the foreground tracker and initializes the other SDKs and helpers in order.
 */
package com.zenlenix.trueorfalse

import android.app.Application

import com.zenlenix.trueorfalse.billing.BillingDataSource
import com.zenlenix.trueorfalse.billing.BillingRepository
import com.zenlenix.trueorfalse.persistence.DBHandlerImpl
import com.zenlenix.trueorfalse.services.AppOpenManager
import com.zenlenix.trueorfalse.services.AppRater
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.games.PlayGamesSdk
import com.google.firebase.FirebaseApp

import kotlinx.coroutines.GlobalScope

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        appContainer = AppContainer()
        registerActivityLifecycleCallbacks(AppLifecycleTracker())
        FirebaseApp.initializeApp(this)
        PlayGamesSdk.initialize(this)
        DBHandlerImpl.updateBD(this)
        MobileAds.initialize(this) {}
        AppOpenManager(this)
        AppRater.appLaunched(this)
    }
    inner class AppContainer(){
        private val applicationScope = GlobalScope
        /**
         * getInstance returns the process-wide data source, so building the container again would
         * reuse the same one.
         */
        private val billingDataSource = BillingDataSource.getInstance(this@MyApplication, applicationScope)
        val billingRepository = BillingRepository(billingDataSource)
    }

    /**
     * Set at the top of onCreate; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appContainer : AppContainer
}
