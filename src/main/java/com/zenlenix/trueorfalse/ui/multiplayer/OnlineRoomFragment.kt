/*
 * Shows a waiting room while an online game with a second player is set up. onCreate reads
 * player2Id from the arguments, passes it to the view model and starts loading an interstitial ad.
 * onViewCreated observes the view model's room status: some statuses update a text, some show a
 * dialog that leaves the screen, and any other status opens the game screen with the view model's
 * bundle. A back press flags the game for destruction, then shows the loaded ad before popping the
 * back stack unless ads are removed. onDestroy drops the ad and calls the view model's destroy.
 */
package com.zenlenix.trueorfalse.ui.multiplayer

import android.content.ContentValues
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.zenlenix.trueorfalse.R
import com.zenlenix.trueorfalse.databinding.FragmentOnlineRoomBinding
import com.zenlenix.trueorfalse.interfaces.MainActivityInterface
import com.zenlenix.trueorfalse.interfaces.OnBackPressedInterface
import com.zenlenix.trueorfalse.models.OnlineGame
import com.zenlenix.trueorfalse.viewmodel.OnlineRoomViewModel
import com.zenlenix.trueorfalse.viewmodel.UserViewModel
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class OnlineRoomFragment : Fragment(), OnBackPressedInterface {
    /**
     * Scoped to this fragment, so its state lasts only as long as the room screen; the user view
     * model is shared with the activity.
     */
    private val onlineRoomViewModel: OnlineRoomViewModel by viewModels()
    private val userViewModel: UserViewModel by activityViewModels()
    private lateinit var binding: FragmentOnlineRoomBinding
    private lateinit var player2Id: String
    /**
     * Null until the load callback delivers an ad, and reset to null when loading fails, once the
     * ad has shown, and in onDestroy, so onBackPressed can show one loaded ad at most once.
     */
    private var mInterstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The !! throws if a bundle is passed without this key, so callers must always supply
            // it when they pass arguments.
            player2Id = it.getString("player2Id")!!
            onlineRoomViewModel.setPlayer2Id(player2Id)
        }
        val adRequest = AdRequest.Builder().build()

        // Loading starts in onCreate so the ad has the whole waiting time to arrive before the
        // user backs out; the result only fills mInterstitialAd later.
        InterstitialAd.load(
            requireContext(), getString(R.string.game_end_interstitial_id), adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(ContentValues.TAG, adError.message)
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d(ContentValues.TAG, "Ad was loaded.")
                    mInterstitialAd = interstitialAd
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOnlineRoomBinding.inflate(inflater, container, false)
        (requireActivity() as MainActivityInterface).hideBottomBar()
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first three codes only update the status text, a rejection or an error shows a
        // dialog, and any other value opens the game with the view model's bundle.
        onlineRoomViewModel.roomStatus.observe(viewLifecycleOwner) {
            when {
                it == OnlineGame.CREATING_GAME -> {
                    binding.onlineRoomStatus.setText(getString(R.string.creating_game))
                }
                it == OnlineGame.SENDING_INVITATION -> {
                    binding.onlineRoomStatus.setText(getString(R.string.sending_invitation_to_friend))
                }
                it == OnlineGame.WAITING_FOR_FRIEND -> {
                    binding.onlineRoomStatus.setText(getString(R.string.waiting_for_friend))
                }
                it == OnlineGame.GAME_REJECTED -> {
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle(getString(R.string.game_rejected))
                        .setMessage(R.string.friend_rejected)
                        .setPositiveButton(
                            getString(R.string.ok)
                        ) { dialog, _ ->
                            dialog.dismiss()
                        }.setOnDismissListener {
                            findNavController().navigateUp()
                        }.show()
                }
                it == OnlineGame.ERROR_HAPPENED -> {
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle(getString(R.string.error))
                        .setMessage(R.string.error_happened)
                        .setPositiveButton(
                            getString(R.string.ok)
                        ) { dialog, _ ->
                            dialog.dismiss()
                        }.setOnDismissListener {
                            findNavController().popBackStack()
                        }.show()
                }
                else -> {
                    // Navigation uses whatever gameBundle holds when this status arrives, so the
                    // view model must fill the bundle before it posts such a status.
                    findNavController().navigate(
                        R.id.action_OnlineRoomFragment_to_OnlineMultiplayerFragment,
                        onlineRoomViewModel.gameBundle
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        mInterstitialAd = null
        // The view model's game teardown is tied to the fragment's own destruction, not to its
        // view, so it does not run on a view-only recreation.
        onlineRoomViewModel.destroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Set before any navigation or ad display, so the flag is raised on every back press
        // whether or not an ad is shown.
        onlineRoomViewModel.setDestroyGame(true)
        val navController = NavHostFragment.findNavController(this)

        // An ad is shown only when one has loaded and the user has not removed ads; otherwise the
        // else branch leaves the screen at once.
        if (mInterstitialAd != null && !userViewModel.isAdsRemoved()) {
            // The callback is attached before show(), so leaving the screen is deferred until the
            // ad is dismissed or fails to show; the controller was looked up earlier, while the
            // fragment was still active.
            mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    navController.popBackStack()
                    Log.d(ContentValues.TAG, "Ad was dismissed.")
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Called when fullscreen content failed to show.
                    navController.popBackStack()
                    Log.d(ContentValues.TAG, "Ad failed to show.")
                }

                override fun onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    Log.d(ContentValues.TAG, "Ad showed fullscreen content.")
                    mInterstitialAd = null
                }
            }

            mInterstitialAd?.show(requireActivity())

        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.")
            // With no ad to show, the screen is left immediately.
            navController.popBackStack()
        }
    }
}
