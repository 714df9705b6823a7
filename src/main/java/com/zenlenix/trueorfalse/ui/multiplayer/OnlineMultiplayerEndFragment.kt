/*
 * Shows the final screen of an online match and settles the user's coins. In onCreate, the
 * fragment arguments go to OnlineMultiplayerEndViewModel and an interstitial ad starts loading.
 * Once the view exists, the view model's status is observed, and each known code fills in names
 * and scores, changes the coin balance and reveals the home button. Every exit, whether the home
 * button, back press or dismissal of the adversary-left dialog, passes through goHome. goHome
 * shows the ad if it loaded and ads aren't removed, then pops the back stack. onDestroy calls
 * destroy on the match view model.
 */
package com.zenlenix.trueorfalse.ui.multiplayer

import android.content.ContentValues.TAG
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.zenlenix.trueorfalse.R
import com.zenlenix.trueorfalse.databinding.FragmentOnlineMultiplayerEndBinding
import com.zenlenix.trueorfalse.interfaces.CoinsValues
import com.zenlenix.trueorfalse.interfaces.MainActivityInterface
import com.zenlenix.trueorfalse.interfaces.OnBackPressedInterface
import com.zenlenix.trueorfalse.viewmodel.OnlineMultiplayerEndViewModel
import com.zenlenix.trueorfalse.viewmodel.UserViewModel
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class OnlineMultiplayerEndFragment: Fragment(), OnBackPressedInterface {
    private var _binding: FragmentOnlineMultiplayerEndBinding? = null
    private var mInterstitialAd: InterstitialAd? = null

    /**
     * Non-null accessor over _binding; it throws if read before onCreateView assigns it.
     */
    private val binding get() = _binding!!

    private val userViewModel: UserViewModel by activityViewModels()
    /**
     * Scoped to this fragment, while userViewModel comes from activityViewModels and is shared
     * with the host activity.
     */
    private val multiplayerViewModel: OnlineMultiplayerEndViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The game bundle must reach the view model before status is observed; with no arguments,
        // setGameBundle is never called.
        arguments?.let { multiplayerViewModel.setGameBundle(it) }
        // Loading starts here, before any view exists, so the ad has the whole results screen's
        // lifetime to arrive before the player leaves.
        loadAds()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOnlineMultiplayerEndBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MainActivityInterface).hideBottomBar()
        binding.onlineMultiEndHome.setOnClickListener{ goHome() }

        // 2: adversary left, 3: tie, 4: win, 5: lose
        multiplayerViewModel.status.observe(viewLifecycleOwner){
            when(it){
                4 -> youWin()
                3 -> tie()
                5 -> youLoose()
                2 -> handleAdversaryLeft()
            }
        }
    }

    private fun handleAdversaryLeft(){
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.you_win))
            .setMessage(getString(R.string.adversary_give_up))
            .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                dialog.dismiss()
            }. setOnDismissListener {
                userViewModel.addCoins(100)
                goHome()
            }
            .show()
    }

    private fun tie(){
        binding.apply {
            // A tie means both scores are equal, so the user's own score from getScore fills both
            // columns.
            onlineMutliEndPlayer1Score.text = multiplayerViewModel.getScore().toString()
            onlineMutliEndPlayer2Score.text = multiplayerViewModel.getScore().toString()
            // imPlayer1 picks which column is the user's; the adversary's name goes in the other
            // one.
            if(multiplayerViewModel.imPlayer1()){
                onlineMutliEndPlayer1Name.text = userViewModel.getPlayerName()
                onlineMutliEndPlayer2Name.text = multiplayerViewModel.getAdversaryName()
            }else{
                onlineMutliEndPlayer2Name.text = userViewModel.getPlayerName()
                onlineMutliEndPlayer1Name.text = multiplayerViewModel.getAdversaryName()
            }
            // A tie changes no coins, so the earnings line is hidden.
            onlineMutliEndEarn.visibility = View.GONE
            onlineMultiEndScroll.visibility = View.VISIBLE
            onlineMultiEndHome.visibility = View.VISIBLE
            onlineMultiEndStatus.visibility = View.GONE
            onlineMultiEndWaitingAnimation.visibility = View.GONE
        }
    }

    private fun youWin(){
        binding.apply {
            onlineMultiEndWin.text = getString(R.string.congratulation)
            onlineMutliEndEarn.text = getString(R.string.you_earn_50)
            // The credit happens when the view shows the result, in the same step that reveals the
            // scores.
            userViewModel.addCoins(100)
            // The user's score comes from getScore and the adversary's from getPlayer2Score,
            // whichever column each lands in.
            if(multiplayerViewModel.imPlayer1()){
                onlineMutliEndPlayer1Name.text = userViewModel.getPlayerName()
                onlineMutliEndPlayer1Score.text = multiplayerViewModel.getScore().toString()
                onlineMutliEndPlayer2Name.text = multiplayerViewModel.getAdversaryName()
                onlineMutliEndPlayer2Score.text= multiplayerViewModel.getPlayer2Score().toString()
                // The bold face marks the winner's score, which here is the user's column.
                onlineMutliEndPlayer1Score.setTypeface(null, Typeface.BOLD)
            }else{
                onlineMutliEndPlayer2Name.text = userViewModel.getPlayerName()
                onlineMutliEndPlayer2Score.text = multiplayerViewModel.getScore().toString()
                onlineMutliEndPlayer1Name.text = multiplayerViewModel.getAdversaryName()
                onlineMutliEndPlayer1Score.text = multiplayerViewModel.getPlayer2Score().toString()
                onlineMutliEndPlayer2Score.setTypeface(null, Typeface.BOLD)
            }
            onlineMultiEndScroll.visibility = View.VISIBLE
            onlineMultiEndHome.visibility = View.VISIBLE
            onlineMultiEndStatus.visibility = View.GONE
            onlineMultiEndWaitingAnimation.visibility = View.GONE
        }
    }

    private fun youLoose(){
        binding.apply {
            onlineMultiEndWin.text = getString(R.string.game_over)
            onlineMutliEndEarn.text = getString(R.string.you_loose_50)
            // Replaces the result animation with the sad-star asset, then starts it.
            onlineMultiEndResultAnimation.setAnimation("sad-star.json")
            onlineMultiEndResultAnimation.playAnimation()
            // The online game cost is subtracted as a negative amount, and the call also passes a
            // text label.
            userViewModel.addCoins(-CoinsValues.ONLINE_GAME_COSTS, "Online Loose")
            if(multiplayerViewModel.imPlayer1()){
                onlineMutliEndPlayer1Name.text = userViewModel.getPlayerName()
                onlineMutliEndPlayer1Score.text = multiplayerViewModel.getScore().toString()
                onlineMutliEndPlayer2Name.text = multiplayerViewModel.getAdversaryName()
                onlineMutliEndPlayer2Score.text = multiplayerViewModel.getPlayer2Score().toString()
                // On a loss, the bold face marks the adversary's column as the winner.
                onlineMutliEndPlayer2Score.setTypeface(null, Typeface.BOLD)
            }else{
                onlineMutliEndPlayer2Name.text = userViewModel.getPlayerName()
                onlineMutliEndPlayer2Score.text = multiplayerViewModel.getScore().toString()
                onlineMutliEndPlayer1Name.text = multiplayerViewModel.getAdversaryName()
                onlineMutliEndPlayer1Score.text= multiplayerViewModel.getPlayer2Score().toString()
                onlineMutliEndPlayer1Score.setTypeface(null, Typeface.BOLD)
            }
            onlineMultiEndScroll.visibility = View.VISIBLE
            onlineMultiEndHome.visibility = View.VISIBLE
            onlineMultiEndStatus.visibility = View.GONE
            onlineMultiEndWaitingAnimation.visibility = View.GONE
        }
    }

    private fun loadAds(){
        val adRequest = AdRequest.Builder().build()
        // The callback sets mInterstitialAd asynchronously; until it arrives, goHome treats the ad
        // as not ready and leaves straight away.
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

    private fun goHome(){
        val navigationController = findNavController()
        // With no loaded ad, or ads removed for this user, the fragment pops straight back without
        // showing anything.
        if (mInterstitialAd == null || userViewModel.isAdsRemoved()){
            Log.d("TAG", "The interstitial ad wasn't ready yet.")
            navigationController.popBackStack()
        }else{
            // The callback is attached before show() so that the back-stack pop runs only once the
            // ad is dismissed or fails to show.
            mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    navigationController.popBackStack()
                    Log.d(TAG, "Ad was dismissed.")
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    navigationController.popBackStack()
                    Log.d(TAG, "Ad failed to show.")
                }

                override fun onAdShowedFullScreenContent() {
                    Log.d(TAG, "Ad showed fullscreen content.")
                    // The reference is cleared once the ad is on screen, so a later goHome call
                    // pops directly instead of showing this ad again.
                    mInterstitialAd = null
                }
            }
            mInterstitialAd?.show(requireActivity())
        }
    }

    override fun onDestroy() {
        // destroy is tied to the fragment's own destruction, not the view's, so it runs once when
        // the fragment is finished.
        multiplayerViewModel.destroy()
        super.onDestroy()
    }
    /**
     * Back press reuses goHome, so leaving this way gets the same ad step and navigation.
     */
    override fun onBackPressed() {
        goHome()
    }
}
