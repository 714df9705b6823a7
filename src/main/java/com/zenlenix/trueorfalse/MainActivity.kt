/*
 * Hosts the app's navigation graph and bottom bar, and routes events between two view models and
 * whichever fragment is on screen. In onCreate, observers on UserViewModel and BillingViewModel
 * drive coin grants, ad removal, sign-in dialogs and joining online games. Fragments call back
 * through the MainActivityInterface overrides for bar control, sign-in, lifecycle and ads. The
 * shared state is one cached native ad with its load time, a purchase-in-progress flag and the
 * loading dialog. gamesSignInClient and navView are lateinit, so each must be assigned in onCreate
 * before any method that reads it runs.
 */
package com.zenlenix.trueorfalse

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.zenlenix.trueorfalse.billing.BillingViewModel
import com.zenlenix.trueorfalse.databinding.ActivityMainBinding
import com.zenlenix.trueorfalse.databinding.PlayGamesSignInDialogBinding
import com.zenlenix.trueorfalse.interfaces.LifecycleFragmentInterface
import com.zenlenix.trueorfalse.interfaces.MainActivityInterface
import com.zenlenix.trueorfalse.interfaces.NativeAdsInterface
import com.zenlenix.trueorfalse.interfaces.OnBackPressedInterface
import com.zenlenix.trueorfalse.interfaces.PurchaseInterface
import com.zenlenix.trueorfalse.services.Utils
import com.zenlenix.trueorfalse.ui.configuration.SettingsFragment
import com.zenlenix.trueorfalse.ui.home.HomeFragment
import com.zenlenix.trueorfalse.ui.leaderboards.LeaderBoardFragment
import com.zenlenix.trueorfalse.ui.multiplayer.MultiplayerFragment
import com.zenlenix.trueorfalse.viewmodel.UserViewModel
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.games.GamesSignInClient
import com.google.android.gms.games.PlayGames
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Calendar

class MainActivity : AppCompatActivity(), MainActivityInterface {

    companion object {
        /**
         * The flag reads true until the first launch flips it, which is how the start screen is
         * picked.
         */
        private const val FIRST_TIME_APP_KEY = "first_time_app"
        private const val APP_NAME = "app"
        /**
         * The number of hours a cached native ad may be reused before requestNativeAds loads a new
         * one.
         */
        private const val HOURS_NATIVE = 1L
    }

    private var stopTimer = false
    /**
     * Set when a billing flow starts and cleared by purchaseFinished, so the foreground fragment
     * hears each flow's outcome at most once.
     */
    private var purchaseInProcess = false
    private var appBarConfiguration: AppBarConfiguration? = null
    private lateinit var navView: BottomNavigationView
    /**
     * The activity owns this ad. It is destroyed when a newer ad replaces it and in onDestroy.
     */
    private var adItem: NativeAd? = null
    private var loadingDialog: AlertDialog? = null
    private lateinit var gamesSignInClient: GamesSignInClient
    /**
     * Epoch milliseconds of the last successful load. It is written together with adItem, so a
     * non-null adItem always has a real time here.
     */
    private var nativeLoadTime: Long = 0

    private val userViewModel: UserViewModel by viewModels()
    private val billingViewModel: BillingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This must be assigned before checkAuthenticatedUser and playSingIn, which both pass it
        // to the view model.
        gamesSignInClient = PlayGames.getGamesSignInClient(this)

        checkAuthenticatedUser()

        // The Firestore listener starts here only when a player id is already known.
        if (!userViewModel.isPlayerIdNull())
            userViewModel.createFirestoreListener()

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment

        val navController = navHostFragment.navController

        val pref = getSharedPreferences(APP_NAME, MODE_PRIVATE)
        // On the first launch the default true selects FirstTimeFragment and false is stored, so
        // every later launch starts at HomeFragment.
        if (pref.getBoolean(FIRST_TIME_APP_KEY, true)) {
            setStartDestination(navController, R.id.FirstTimeFragment)
            pref.edit().putBoolean(FIRST_TIME_APP_KEY, false).apply()
        } else setStartDestination(navController, R.id.HomeFragment)

        // This is built after the start destination is set, so it reads the inflated graph that is
        // actually in use.
        appBarConfiguration = AppBarConfiguration.Builder(navController.graph).build()

        navView = findViewById(R.id.bottom_navigation)
        navView.setupNavView()

        userViewModel.getDynamicLink(intent)

        billingViewModel.purchasesToGrant.observe(this) { purchases ->
            if (purchases > 0) {
                userViewModel.addCoins(purchases)
                billingViewModel.purchasesGranted()
                purchaseFinished(true)
            }
        }
        // A purchase flow's outcome reaches the foreground fragment once: paid when its coins are
        // granted, else unpaid when the flow ends.
        billingViewModel.billingFlowInProcess.observe(this) { inProcess ->
            if (inProcess) purchaseInProcess = true else purchaseFinished(false)
        }
        // A paid, acknowledged remove_ads_01 is what every ad call reads as removed ads.
        billingViewModel.isPurchased("remove_ads_01").observe(this) { if (it) userViewModel.removeAds() }

        userViewModel.signInError.observe(this) { signInError ->
            if (signInError)
                Toast.makeText(this, getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show()
        }

        // Dismissing the dialog in any way clears the flag in the view model, including dismissal
        // by either button.
        userViewModel.showSignInDialog.observe(this) { show ->
            if (show) {
                val view = LayoutInflater.from(this).inflate(R.layout.play_games_sign_in_dialog, null)
                val bindingView = PlayGamesSignInDialogBinding.bind(view)

                val dialog = MaterialAlertDialogBuilder(this).setView(view).create()

                dialog.setOnDismissListener { userViewModel.setShowSigInDialog(false) }

                dialog.show()

                // The button listeners are attached only when the dialog actually showed.
                if (dialog.isShowing) {
                    bindingView.signInDialogCancel.setOnClickListener {
                        dialog.dismiss()
                    }

                    bindingView.signInDialogButton.setOnClickListener {
                        playSingIn()
                        dialog.dismiss()
                    }
                }
            }
        }

        observeOnlineGames()
    }

    override fun onResume() {
        super.onResume()

        // Purchases are re-queried on every resume, so the billing observers above can fire again
        // after the user returns to the app.
        billingViewModel.refreshPurchases()
    }

    /**
     * Nothing loads once ads are removed. A fresh cached ad is reused only if the foreground
     * fragment can show it; in every other case a new ad is requested.
     */
    override fun requestNativeAds() {
        if (userViewModel.isAdsRemoved())
            return
        if (isAdAvailable()) {
            // if we have already an add, we just load it to the current fragment.
            val f = getForegroundFragment()
            if (f is NativeAdsInterface) {
                f.showAds(adItem!!)
                return
            }
        }

        val adLoader = AdLoader.Builder(this, getString(R.string.native_ads_id)).forNativeAd { ad ->
            // The ad it replaces is released.
            adItem?.destroy()
            adItem = ad
            // Stores the load time in epoch milliseconds for the age check in isAdAvailable.
            nativeLoadTime = Calendar.getInstance().time.time
            val f = getForegroundFragment()
            if (f is NativeAdsInterface)
                f.showAds(ad)

            // If this callback occurs after the activity is destroyed, then the app has already terminated
            // and we don't need to do anything with the ad, just destroy it.
            if (isDestroyed) ad.destroy()
        }
                .withAdListener(object : AdListener() {
                    // After a failed load nothing is cached, so the next request starts a new
                    // load, and the visible fragment hides its ad slot.
                    override fun onAdFailedToLoad(adError: LoadAdError) { //handle ad failed to load
                        adItem = null
                        val f = getForegroundFragment()
                        if (f is NativeAdsInterface)
                            f.dismissAds()
                    }
                })
                .withNativeAdOptions(NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build())
                .build()

        val adRequest = AdRequest.Builder().build()

        adLoader.loadAd(adRequest)
    }

    private fun isAdAvailable(): Boolean {
        // The age test is delegated to Utils, with HOURS_NATIVE as the hour limit and the stored
        // load time.
        return adItem != null && Utils.wasLoadTimeLessThanNHoursAgo(HOURS_NATIVE, nativeLoadTime)
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main)
        // appBarConfiguration is set in onCreate, so it is non-null here.
        return NavigationUI.navigateUp(navController, appBarConfiguration!!)
                || super.onSupportNavigateUp()
    }

    /**
     * Each menu item id is also the id of its destination. Returning false for any other id leaves
     * that item unselected.
     */
    private fun BottomNavigationView.setupNavView() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        val navController = navHostFragment.navController

        setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.HomeFragment -> {
                    navController.navigate(R.id.HomeFragment)
                    true
                }
                R.id.LeaderBoardFragment -> {
                    navController.navigate(R.id.LeaderBoardFragment)
                    true
                }
                R.id.MultiplayerFragment -> {
                    navController.navigate(R.id.MultiplayerFragment)
                    true
                }
                R.id.SettingsFragment -> {
                    navController.navigate(R.id.SettingsFragment)
                    true
                }
                else -> false
            }
        }
    }

    private fun getForegroundFragment(): Fragment? {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)
        // The nav host's first child fragment is taken as the visible screen. The result is null
        // when the nav host is not found.
        return navHostFragment?.childFragmentManager?.fragments?.get(0)
    }

    /**
     * Inflating and assigning a fresh graph replaces any graph already set, and the controller
     * then shows the given start destination.
     */
    private fun setStartDestination(navController: NavController, fragmentId: Int) {
        val inflater = navController.navInflater
        val graph = inflater.inflate(R.navigation.nav_graph)
        graph.setStartDestination(fragmentId)
        navController.graph = graph
    }

    override fun setSelectedItemBottomBar(id: Int) {
        // Setting selectedItemId invokes the listener from setupNavView, so this both highlights
        // the item and navigates to it.
        navView.selectedItemId = id
    }

    override fun appWentToBackground() {
        // when user passes from to the background we stop the timer on fragments if needed.

        val f = getForegroundFragment()
        if (f is LifecycleFragmentInterface) {
            // The flag is handed to the fragment and then reset, so it applies to only one trip to
            // the background.
            f.appWentToBackground(stopTimer)
            stopTimer = false
        }
    }

    /**
     * When coins are granted, this runs with true and clears the flag, so the later end-of-flow
     * call with false finds the flag clear and tells no one. A flow that ends without a grant
     * reports false.
     */
    private fun purchaseFinished(purchaseCompleted: Boolean) {
        if (purchaseInProcess) {
            val f = getForegroundFragment()
            if (f is PurchaseInterface) f.purchaseFinished(purchaseCompleted)
        }
        purchaseInProcess = false
    }

    override fun appComeBackFromBackground() {
        // and when come back we restart the timer if needed
        val f = getForegroundFragment()
        if (f is LifecycleFragmentInterface)
            f.appComeBackFromBackground()
    }

    override fun hideBottomBar() {
        navView.visibility = View.GONE
    }

    override fun showBottomBar() {
        navView.visibility = View.VISIBLE
    }

    override fun backToHome() {
        setSelectedItemBottomBar(R.id.HomeFragment)
    }

    override fun playSingIn() {
        // A known player id means the user is already signed in, so no new sign-in is started.
        if (!userViewModel.isPlayerIdNull())
            return

        val playersClient = PlayGames.getPlayersClient(this)
        userViewModel.gamesSignIn(gamesSignInClient, playersClient)
    }

    private fun checkAuthenticatedUser() {
        val playersClient = PlayGames.getPlayersClient(this)
        userViewModel.isAuthenticated(gamesSignInClient, playersClient)
    }

    private fun observeOnlineGames() {
        // Only the first game of a non-empty list is offered. The two flags stop the dismiss
        // listener, which also runs after either button, from rejecting a game the user already
        // played or rejected.
        userViewModel.games.observe(this) { games ->
            if (games.isNotEmpty()) {
                var playGame = false
                var rejected = false
                MaterialAlertDialogBuilder(this)
                        .setTitle(getString(R.string.online_game))
                        .setMessage(getString(R.string.online_game_msg))
                        .setPositiveButton("Play") { di, _ ->
                            playGame = true
                            userViewModel.playOnlineGame(games[0])
                            di.dismiss()
                            // The loading dialog cannot be cancelled and stays up until the
                            // onlineGame observer below dismisses it.
                            val layout = layoutInflater.inflate(R.layout.loading_dialog_layout, null)
                            loadingDialog = MaterialAlertDialogBuilder(this)
                                    .setView(layout)
                                    .create()
                            loadingDialog?.setCancelable(false)
                            loadingDialog?.show()
                        }.setNegativeButton("Reject") { di, _ ->
                            rejected = true
                            userViewModel.rejectGame(games[0])
                            di.dismiss()
                        }.setOnDismissListener {
                            if (!playGame && !rejected)
                                userViewModel.rejectGame(games[0])
                        }
                        .show()
            }
        }

        // LiveData<Pair<String, OnlineGame>> with the id and data of the online game to join
        val onlineGame = userViewModel.onlineGame()

        onlineGame.observe(this) { gameToPlay ->
            if (gameToPlay.first != "" && gameToPlay.second != null) {
                gameToPlay.second?.let {
                    val bundle = Bundle()
                    bundle.putString("game_id", gameToPlay.first)
                    // The activity joins as the second player, so this is false. The game's
                    // affirmation ids go along so both players get the same set.
                    bundle.putBoolean("iam_player_1", false)
                    bundle.putIntegerArrayList("affirmations_ids", ArrayList(it.affirmations))
                    loadingDialog?.dismiss()
                    val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
                    navHostFragment.navController.navigate(R.id.OnlineMultiplayerFragment, bundle)
                }
            }
        }
    }

    override fun onBackPressed() {
        val f = getForegroundFragment()
        // The foreground fragment's own handler comes first. The other bottom-bar tabs return to
        // Home through the bar.
        if (f is OnBackPressedInterface) {
            f.onBackPressed()
        } else if (f is MultiplayerFragment || f is LeaderBoardFragment || f is SettingsFragment) {
            setSelectedItemBottomBar(R.id.HomeFragment)
        } else if (f is HomeFragment) {
            // send the app to the home screen instead of finishing the activity
            val homeIntent = Intent(Intent.ACTION_MAIN)
            homeIntent.addCategory(Intent.CATEGORY_HOME)
            homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(homeIntent)
        } else
            super.onBackPressed()
    }

    override fun onStop() {
        // The game is saved before the activity stops.
        userViewModel.saveGame()
        super.onStop()
    }

    override fun onDestroy() {
        // Releases the cached ad so it is not kept after the activity ends.
        adItem?.destroy()
        super.onDestroy()
    }

    /**
     * This returns the cached ad without the age check that requestNativeAds applies, so it may
     * return an older ad or null.
     */
    override fun getNativeAd(): NativeAd? {
        return adItem
    }

}
