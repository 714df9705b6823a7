/*
 * Shows the end-of-round screen for the timed game. It reads the round's score, the previous high
 * score and the earned amount from the fragment arguments, then reports the outcome and the earned
 * currency to analytics. An interstitial ad is requested as soon as the fragment is created, and
 * its load callback stores the ad in mInterstitialAd. When the player leaves by the home button,
 * the play-again button or back, showAds reads that field. If the ad is there and ads are not
 * removed, navigation waits for the ad to close; otherwise it happens at once.
 */
package com.zenlenix.trueorfalse.ui.game

import android.content.ContentValues.TAG
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.zenlenix.trueorfalse.R
import com.zenlenix.trueorfalse.databinding.FragmentTimeGameEndBinding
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

class TimeGameEndFragment : Fragment(), OnBackPressedInterface {
    private var score: Int?=null
    private var highScore: Int? = null
    private var earned: Int = 0
    private val userViewModel: UserViewModel by activityViewModels()
    var mInterstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also { bundle ->
            score = bundle.getInt("score")
            highScore = bundle.getInt("high_score_before")
            earned = bundle.getInt("earned")
        }

        val adRequest = AdRequest.Builder().build()
        // Loading is asynchronous, so the ad is only available after onAdLoaded runs. If the
        // player leaves before that, showAds takes the branch that navigates without an ad.
        InterstitialAd.load(requireContext(), getString(R.string.game_end_interstitial_id), adRequest, object : InterstitialAdLoadCallback() {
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


    private lateinit var binding: FragmentTimeGameEndBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTimeGameEndBinding.inflate(inflater, container, false)
        (requireActivity() as MainActivityInterface).hideBottomBar()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tie counts as not beating the high score: with a score of 12 and a high score of 12,
        // the game-over texts are shown and the analytics flag is false. Only the else branch
        // leaves the title and subtitle unchanged.
        if(score!! <= highScore!!){
            binding.timeEndTitle.text = getString(R.string.game_over)
            binding.timeEndSubtitle.text = getString(R.string.game_over_msg)
            AnalyticService.gameEnd(AnalyticService.GameType.TIME_GAME,false)
        }else{
            AnalyticService.gameEnd(AnalyticService.GameType.TIME_GAME, true)
        }
        binding.timeEndScore.text = score.toString()
        binding.timeEndHome.setOnClickListener {
            showAds(true)
        }
        binding.timeEndPlayAgain.setOnClickListener {
            showAds(false)
        }
        AnalyticService.earnVirtualCurrency(earned.toDouble())
        // With earned set to 5, this reads as the you_earn string, then a colon and a space, then
        // 5.
        binding.timeEndYouEarn.text = "%s: %s".format(getString(R.string.you_earn), earned.toString())
    }

    override fun onDestroy() {
        mInterstitialAd = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        showAds(true)
    }

    private fun goHome() {
        // Popping the back stack returns to whatever destination opened this screen.
        findNavController().popBackStack()
    }

    private fun playAgain() {
        findNavController().navigate(R.id.action_TimeGameEndFragment_to_ChooseCategoriesFragment)
    }

    // Shows the interstitial when available, navigating once it is closed; otherwise navigates right away
    private fun showAds(goHome:Boolean) {
        if (mInterstitialAd != null && !userViewModel.isAdsRemoved())  {
            // The callback is attached before show(), so both the dismissed and the failed-to-show
            // cases still reach the navigation chosen by goHome.
            mInterstitialAd?.fullScreenContentCallback = object: FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    if(goHome){
                        this@TimeGameEndFragment.goHome()

                    }else{
                        this@TimeGameEndFragment.playAgain()
                    }
                    Log.d(TAG, "Ad was dismissed.")
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    if(goHome){
                        this@TimeGameEndFragment.goHome()

                    }else{
                        this@TimeGameEndFragment.playAgain()
                    }
                    Log.d(TAG, "Ad failed to show.")
                }

                override fun onAdShowedFullScreenContent() {
                    Log.d(TAG, "Ad showed fullscreen content.")
                    // The field is cleared once the ad is on screen, so any later showAds call
                    // skips the ad branch and navigates straight away.
                    mInterstitialAd = null
                }
            }
            mInterstitialAd?.show(requireActivity())
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.")
            if(goHome){
                this.goHome()
            }else{
                this.playAgain()
            }
        }
    }
}
