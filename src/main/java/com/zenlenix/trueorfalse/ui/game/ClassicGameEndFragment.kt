/*
 * Shows the end-of-round screen for the classic game. It reads the round's result from the
 * fragment arguments, starts loading an interstitial ad in onCreate, and fills the views once they
 * exist. The home and play-again buttons share one path: unless a shared-preferences flag is set,
 * an in-app review flow is requested first, and then showAds either shows the loaded ad or
 * navigates at once. Navigation waits until the ad is dismissed or fails to show. The ad field,
 * filled later by the load callback, is the state that links onCreate to the button handlers.
 */
package com.zenlenix.trueorfalse.ui.game

import android.content.ContentValues.TAG
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import com.zenlenix.trueorfalse.R
import com.zenlenix.trueorfalse.databinding.FragmentClassicGameEndBinding
import com.zenlenix.trueorfalse.interfaces.MainActivityInterface
import com.zenlenix.trueorfalse.interfaces.OnBackPressedInterface
import com.zenlenix.trueorfalse.services.AnalyticService
import com.zenlenix.trueorfalse.viewmodel.UserViewModel
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.play.core.review.ReviewManagerFactory

class ClassicGameEndFragment: Fragment(), OnBackPressedInterface {

    /**
     * Scoped to the host activity, so this screen reads the same ad-removal state the activity's
     * other fragments use.
     */
    private val userViewModel: UserViewModel by activityViewModels()
    private var score: Int? = null
    private var gameOver: Boolean = false
    private var highScore: Int? = null
    private var earned: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys are read only when arguments exist; getInt returns 0 for a missing key, so score
        // and highScore are non-null after this block.
        arguments?.let {
            score = it.getInt("score")
            gameOver = it.getBoolean("game_over")
            highScore = it.getInt("high_score_before")
            earned = it.getInt("earned")
        }
        val adRequest = AdRequest.Builder().build()
        // Loading runs asynchronously and the callback fills mInterstitialAd later; if it is still
        // null when a button is pressed, showAds just navigates.
        InterstitialAd.load(requireContext(),getString(R.string.game_end_interstitial_id), adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d(TAG, adError.message)
                mInterstitialAd = null
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                Log.d(TAG, "Ad was loaded.")
                mInterstitialAd = interstitialAd
            }
        })


    }

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentClassicGameEndBinding.inflate(inflater,container,false)
        (requireActivity() as MainActivityInterface).hideBottomBar()
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The game-over look needs both the game_over flag and a score strictly below the previous
        // high score. For example, score 7 against high 10 with game_over true shows the sad
        // screen and reports a loss, while score 10 against high 10 reports a win.
        if(gameOver && score!! < highScore!!){
            initializeGameOver()
        }
        else{
            AnalyticService.gameEnd(AnalyticService.GameType.CLASSIC_GAME,true)
        }
        // The new-record title needs a score strictly above the old high score and not zero, so
        // tying the high score keeps the default title.
        if (score!! > highScore!!) {
            if(score != 0) {
                binding.classicEndTitle.text = getString(R.string.new_record)
            }
        }
        binding.classicEndScore.text = score.toString()
        binding.classicEndHome.setOnClickListener {
            onBackPressed()
        }
        binding.classicEndPlayAgain.setOnClickListener {
            // Same review-then-ad sequence as onBackPressed, but it ends in playAgain instead of
            // goHome.
            val prefs = requireActivity().getSharedPreferences("apprater", Context.MODE_PRIVATE)
            if(prefs.getBoolean("dontshowagain", false)){
                showAds(false)
            } else {
                val manager = ReviewManagerFactory.create(requireContext())
                val request = manager.requestReviewFlow()
                request.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val reviewInfo = task.result
                        // The flag is set only once the review flow was shown, so a failed
                        // request asks again next time.
                        manager.launchReviewFlow(requireActivity(), reviewInfo).addOnCompleteListener {
                            prefs.edit().putBoolean("dontshowagain", true).apply()
                            showAds(false)
                        }
                    } else {
                        // When the review request fails, the flag stays unset, so the review is
                        // requested again on the next tap.
                        Toast.makeText(requireContext(), task.exception?.message, Toast.LENGTH_SHORT).show()
                        showAds(false)
                    }
                }
            }
        }
        binding.classicEndYouEarn.text = "${getString(R.string.you_earn)}: ${earned.toString()}"
    }

    /**
     * Holds the loaded ad until it is shown; cleared when shown and in onDestroy so it is not
     * reused.
     */
    var mInterstitialAd : InterstitialAd? = null

    override fun onDestroy() {
        mInterstitialAd = null
        super.onDestroy()
    }

    /**
     * Runs from onViewCreated after the binding is inflated; it reports the loss and switches the
     * title, subtitle and animation to the game-over versions.
     */
    private fun initializeGameOver(){
        AnalyticService.gameEnd(AnalyticService.GameType.CLASSIC_GAME,false)
        binding.classicEndTitle.text = getString(R.string.game_over)
        binding.classicEndSubtitle.text = getString(R.string.game_over_msg)
        binding.classicEndAnimation.setAnimation("sad-star.json")
        binding.classicEndAnimation.playAnimation()
    }

    /**
     * Also wired to the home button, so the back action and the home button follow the same
     * review-and-ad path.
     */
    override fun onBackPressed() {
        // Asks for a review once; afterwards goes straight to the ad and home
        val prefs = requireActivity().getSharedPreferences("apprater", Context.MODE_PRIVATE)
        if(prefs.getBoolean("dontshowagain", false)) {
            showAds(true)
        } else {
            val manager = ReviewManagerFactory.create(requireContext())
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    manager.launchReviewFlow(requireActivity(), reviewInfo).addOnCompleteListener {
                        prefs.edit().putBoolean("dontshowagain", true).apply()
                        showAds(true)
                    }
                } else {
                    Toast.makeText(requireContext(), task.exception?.message, Toast.LENGTH_SHORT).show()
                    showAds(true)
                }
            }
        }

    }

    /**
     * goHome chooses the destination reached after the ad, or at once when no ad is loaded or ads
     * are removed for this user.
     */
    private fun showAds(goHome: Boolean){
        if (mInterstitialAd != null && !userViewModel.isAdsRemoved()) {
            mInterstitialAd?.fullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        if (goHome) goHome()
                        else playAgain()
                        Log.d(TAG, "Ad was dismissed.")
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        if (goHome) goHome()
                        else playAgain()
                        Log.d(TAG, "Ad failed to show.")
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.d(TAG, "Ad showed fullscreen content.")
                        // Clearing the reference after showing sends any later call to the else
                        // branch, which navigates directly.
                        mInterstitialAd = null
                    }
                }
            // Navigation is not done here; it waits for the dismissed or failed-to-show callback
            // set just above.
            mInterstitialAd?.show(requireActivity())
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.")
            if (goHome) goHome()
            else playAgain()
        }
    }

    /**
     * findNavController throws when the fragment is not hosted by a navigation host, and navigate
     * throws when the action is not valid from the current destination; both are caught and only
     * printed.
     */
    fun goHome(){
        try {
            val navController = NavHostFragment.findNavController(this@ClassicGameEndFragment)
            navController.navigate(R.id.action_ClassicGameEndFragment_to_HomeFragment)
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    fun playAgain(){
        try {
            val navController = NavHostFragment.findNavController(this@ClassicGameEndFragment)
            navController.navigate(R.id.action_ClassicGameEndFragment_to_ChooseCategoriesFragment)
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Assigned in onCreateView; every view access in onViewCreated and initializeGameOver depends
     * on that having run first.
     */
    private lateinit var binding: FragmentClassicGameEndBinding
}
