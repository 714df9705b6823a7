/*
 * Shows the result of a two-player game played on one device. Player names and scores arrive in
 * the fragment arguments, and the screen shows both scores and names the higher scorer as the
 * winner. While the screen is built, an interstitial ad loads in the background. The home button,
 * the replay button and the back key all call showAds, which shows the ad if it is ready and ads
 * are not removed. Navigation then follows on dismissal, on a failed show, or at once when no ad
 * is ready.
 */
package com.zenlenix.trueorfalse.ui.multiplayer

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
import com.zenlenix.trueorfalse.databinding.FragmentLocalMultiplayerEndBinding
import com.zenlenix.trueorfalse.interfaces.MainActivityInterface
import com.zenlenix.trueorfalse.interfaces.OnBackPressedInterface
import com.zenlenix.trueorfalse.models.Player
import com.zenlenix.trueorfalse.viewmodel.UserViewModel
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class LocalMultiplayerEndFragment : Fragment(), OnBackPressedInterface {
    private val userViewModel: UserViewModel by activityViewModels()
    private lateinit var binding: FragmentLocalMultiplayerEndBinding
    private var player1: Player? = null
    private var player2: Player? = null
    /**
     * Set by the load callback and read by showAds. It is null while loading, after a failed load,
     * and once the ad has shown, so each loaded ad shows at most once.
     */
    var mInterstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both player names must be present, or the !! throws. A missing score key reads as 0
        // through getInt. Without arguments, both players stay null, which onViewCreated does not
        // allow.
        arguments?.let {
            player1 = Player(it.getString("player1_name")!!)
            player1!!.score = it.getInt("player1_score")
            player2 = Player(it.getString("player2_name")!!)
            player2!!.score = it.getInt("player2_score")
        }
        val adRequest = AdRequest.Builder().build()

        // Loading is asynchronous, so a tap that comes before onAdLoaded finds mInterstitialAd
        // null and navigates without an ad.
        InterstitialAd.load(requireContext(),
            getString(R.string.game_end_interstitial_id), adRequest,
            object : InterstitialAdLoadCallback() {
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

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentLocalMultiplayerEndBinding.inflate(inflater, container, false)
        (requireActivity() as MainActivityInterface).hideBottomBar()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With scores 3 and 5, the second branch picks player2, and the text is that name, a
        // space, then the won string.
        super.onViewCreated(view, savedInstanceState)

        // Equal scores name no winner, as the online game's tie does: the scores show the tie.
        binding.localMultiEndWinnerText.text =
            if (player1!!.score > player2!!.score) String.format(
                "%s %s",
                player1?.name,
                getString(R.string.won)
            ) else if (player1!!.score < player2!!.score) String.format("%s %s", player2?.name, getString(R.string.won))
            else ""
        binding.localMutliEndPlayer1Name.text = player1!!.name
        binding.localMutliEndPlayer2Name.text = player2!!.name
        binding.localMutliEndPlayer1Score.text = player1!!.score.toString()
        binding.localMutliEndPlayer2Score.text = player2!!.score.toString()
        binding.localMultiEndHome.setOnClickListener {
            showAds(true)
        }
        binding.localMultiEndReplay.setOnClickListener {
            showAds(false)
        }

    }

    private fun goHome() {
        // Pops only this destination, returning to the screen below it on the back stack.
        findNavController().popBackStack()
    }

    private fun playAgain() {
        // Only the two names are passed, under keys that differ from the ones this fragment reads.
        // The scores are not carried over.
        val args = Bundle()
        args.putString("name1", player1?.name)
        args.putString("name2", player2?.name)
        findNavController().navigate(
            R.id.action_LocalMultiplayerEndFragment_to_LocalMultiplayerFragment,
            args
        )

    }

    private fun showAds(goHome: Boolean) {
        // isAdsRemoved is checked at tap time, not when the ad loads.
        if (mInterstitialAd != null && !userViewModel.isAdsRemoved()) {
            // Navigation continues once the ad is closed or fails to show
            mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    if (goHome)
                        this@LocalMultiplayerEndFragment.goHome()
                    else playAgain()
                    Log.d(TAG, "Ad was dismissed.")
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    if (goHome)
                        this@LocalMultiplayerEndFragment.goHome()
                    else playAgain()
                    Log.d(TAG, "Ad failed to show.")
                }

                override fun onAdShowedFullScreenContent() {
                    Log.d(TAG, "Ad showed fullscreen content.")
                    // After this, any later call to showAds takes the no-ad path and navigates at
                    // once.
                    mInterstitialAd = null
                }
            }
            mInterstitialAd?.show(requireActivity())
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.")
            if (goHome)
                this@LocalMultiplayerEndFragment.goHome()
            else playAgain()
        }
    }

    override fun onBackPressed() {
        // Back acts like the home button, ad included.
        showAds(true)
    }

}
