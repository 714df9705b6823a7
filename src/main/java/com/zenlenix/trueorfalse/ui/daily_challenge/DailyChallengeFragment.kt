/*
 * Runs a timed true-or-false daily challenge: the view model supplies affirmations, judges answers
 * and counts correct, wrong and skipped ones, while this fragment drives a countdown per
 * affirmation, sounds, vibration and dialogs. Setup happens in order: onCreate reads the time
 * limit, builds an unstarted timer and starts loading an interstitial ad, then onViewCreated wires
 * observers and buttons, shows the first affirmation and starts a new timer. countDownTimer is
 * shared state that is replaced rather than restarted: cancelTimer swaps in a full-length timer
 * and resumeTimer a shortened one, while pausing only raises isPaused for the next tick to act on.
 * When the view model reports the game finished, coins are awarded, an end dialog opens and
 * leaving goes through goHome, which shows the ad first when one is loaded and ads are not
 * removed.
 */
package com.zenlenix.trueorfalse.ui.daily_challenge

import android.content.ContentValues
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.zenlenix.trueorfalse.R
import com.zenlenix.trueorfalse.databinding.FragmentDailyChallengeBinding
import com.zenlenix.trueorfalse.interfaces.CoinsValues
import com.zenlenix.trueorfalse.interfaces.LifecycleFragmentInterface
import com.zenlenix.trueorfalse.interfaces.MainActivityInterface
import com.zenlenix.trueorfalse.interfaces.OnBackPressedInterface
import com.zenlenix.trueorfalse.interfaces.PurchaseInterface
import com.zenlenix.trueorfalse.services.PurchaseDialog
import com.zenlenix.trueorfalse.services.SoundService
import com.zenlenix.trueorfalse.services.VibratorService
import com.zenlenix.trueorfalse.viewmodel.DailyChallengeViewModel
import com.zenlenix.trueorfalse.viewmodel.UserViewModel
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class DailyChallengeFragment : Fragment(), PurchaseInterface, LifecycleFragmentInterface, OnBackPressedInterface {
    /**
     * Activity-scoped, so it is the same instance other fragments of this activity get, while the
     * challenge view model below lives only as long as this fragment.
     */
    private val userViewModel: UserViewModel by activityViewModels()
    private val dailyChallengeViewModel: DailyChallengeViewModel by viewModels()
    /**
     * Full time limit per affirmation in milliseconds, read once in onCreate; it is also the
     * divisor for the progress bar.
     */
    private var time: Long? = null
    private var isPaused = false
    /**
     * Time left as saved by the latest tick; resumeTimer starts its shortened timer from it.
     */
    private var resumeFromMillis = 0L
    /**
     * Set when a skip waits on a coin purchase; purchaseFinished clears it and performs the skip.
     */
    private var skip = false
    private lateinit var countDownTimer: CountDownTimer
    /**
     * Null until an ad loads, after a failed load, once an ad has shown and after onDestroy;
     * goHome checks it to choose between the ad and direct navigation.
     */
    private var mInterstitialAd: InterstitialAd? = null
    private lateinit var binding: FragmentDailyChallengeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        time = userViewModel.classicGameTime
        // Built here so the lateinit timer exists for onDestroy even if no view is ever created;
        // onViewCreated replaces it before starting.
        countDownTimer = createCountDownTimer(time!!)
        dailyChallengeViewModel.initializeGame()

        val adRequest = AdRequest.Builder().build()

        // Loading is asynchronous and the callbacks only set mInterstitialAd, so a game left
        // before loading completes navigates without an ad.
        InterstitialAd.load(
            requireContext(),
            getString(R.string.game_end_interstitial_id),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(ContentValues.TAG, adError.message)
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d(ContentValues.TAG, "Ad was loaded.")
                    mInterstitialAd = interstitialAd
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDailyChallengeBinding.inflate(inflater, container, false)
        (requireActivity() as MainActivityInterface).hideBottomBar()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dailyChallengeViewModel.correctAnswers.observe(viewLifecycleOwner) { correct ->
            binding.dailyChallengeScore.text =
                String.format("%s: %s", getString(R.string.correct), correct.toString())
        }

        dailyChallengeViewModel.actualAffirmation.observe(viewLifecycleOwner) { affirmation ->
            if (affirmation != null) {
                binding.dailyChallengeAffirmation.text = affirmation.affirmation
                // Refills the bar for each new affirmation so it does not keep the previous
                // timer's last value until the new timer ticks.
                binding.dailyChallengeProgress.progress = 100
            }
        }

        dailyChallengeViewModel.gameFinished.observe(viewLifecycleOwner) { gameFinished ->
            if (gameFinished) {
                gameFinish()
            }
        }

        binding.dailyChallengeClose.setOnClickListener { closeClick() }
        binding.dailyChallengeTrue.setOnClickListener { performClick(true) }
        binding.dailyChallengeFalse.setOnClickListener { performClick(false) }
        binding.dailyChallengeSkip.setOnClickListener { skipClick() }

        // Shows the first affirmation, then builds and starts a new full-length timer for it.
        dailyChallengeViewModel.nextAffirmation()
        countDownTimer = createCountDownTimer(time!!)
        countDownTimer.start()
    }

    private fun performClick(button: Boolean) {
        if (dailyChallengeViewModel.performClick(button)) {
            if (userViewModel.isSoundActive()) {
                SoundService.sound(R.raw.correct_ding, requireContext())
            }
            dailyChallengeViewModel.nextAffirmation(true)
            // A fresh full-length timer replaces the running one, as after a skip.
            cancelTimer()
            countDownTimer.start()
        } else {
            if (userViewModel.isSoundActive()) {
                SoundService.sound(R.raw.correct_cbt_sound, requireContext())
            }
            if (userViewModel.isVibrationActive) {
                VibratorService.vibrate(requireContext())
            }
            // The timer stays stopped while the dialog is open; the wrong answer is counted and
            // the game moves on only once the dialog is dismissed, whether by OK or otherwise.
            cancelTimer()
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(R.string.wrong_answer))
                .setMessage(dailyChallengeViewModel.getAnswer())
                .setPositiveButton(getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
                .setOnDismissListener {
                    dailyChallengeViewModel.addWrongAnswer()
                    dailyChallengeViewModel.nextAffirmation()
                    countDownTimer.start()
                }
                .show()
        }
    }

    private fun gameFinish() {
        countDownTimer.cancel()

        // Coins are credited before the end dialog is shown, and the dialog is told whether any
        // were earned.
        val coins = dailyChallengeViewModel.coinsToAdd()
        userViewModel.addCoins(coins)

        val dialog = DailyChallengeEndDialog(requireContext(), requireActivity().layoutInflater, coins > 0)
        dialog.show()

        // Any dismissal of the end dialog leaves the screen through goHome.
        dialog.setOnDismissListener {
            goHome()
        }
    }

    private fun skipClick() {
        // With enough coins, the skip cost is deducted as a negative amount and the skip happens
        // at once.
        if (userViewModel.canBuySkip()) {
            userViewModel.addCoins(-CoinsValues.SKIP_COSTS, "Skip")
            skipAffirmation()
        } else {
            // Without enough coins, the timer pauses, the skip is held pending and the shop opens.
            // purchaseFinished completes it if a purchase succeeds.
            pauseTimer()
            skip = true
            PurchaseDialog(getString(R.string.buy_coins_msg)) { purchaseAccepted ->
                if (purchaseAccepted.not()) resumeTimer()
            }.show(childFragmentManager, "PurchaseDialog")
        }
    }

    /**
     * Counts the current affirmation as skipped and gives the next one a new full-length timer.
     */
    private fun skipAffirmation() {
        cancelTimer()
        dailyChallengeViewModel.addSkippedAnswer()
        dailyChallengeViewModel.nextAffirmation()
        countDownTimer.start()
    }

    private fun closeClick() {
        // Shared by the close button and the back press; only the accept button leaves, and the
        // timer keeps running while this dialog is open.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.are_you_sure))
            .setMessage(getString(R.string.loose_progress))
            .setPositiveButton(getString(R.string.accept)) { _, _ ->
                goHome()
            }
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun createCountDownTimer(millisInFuture: Long): CountDownTimer {
        // Ticks every 500 ms, so the bar updates about twice a second.
        return object : CountDownTimer(millisInFuture, 500) {
            override fun onTick(millisUntilFinished: Long) {
                // Every tick saves the time left. Pausing only sets a flag; the next tick, at most
                // 500 ms later, stops this timer, and resumeTimer continues from the saved time.
                resumeFromMillis = millisUntilFinished
                if (isPaused) {
                    cancel()
                }
                // Progress is measured against the full limit, not this timer's own length, so a
                // resumed timer continues the bar where it stopped: with time 10000 and 2500 ms
                // left, progress is 2500*100/10000 = 25.
                val progress = (millisUntilFinished * 100 / time!!).toInt()
                binding.dailyChallengeProgress.progress = progress
            }

            /**
             * Running out of time counts as a wrong answer and moves to the next affirmation, which
             * gets a fresh full-length timer, as after a skip. It starts first, so a game that this
             * time-out ends cancels it.
             */
            override fun onFinish() {
                cancelTimer()
                countDownTimer.start()
                dailyChallengeViewModel.addWrongAnswer()
                dailyChallengeViewModel.nextAffirmation()
            }
        }
    }

    private fun resumeTimer() {
        isPaused = false
        // The new timer runs only for the saved time left, and replaces a timer that no tick has
        // stopped yet. It stays the current timer until cancelTimer replaces it.
        countDownTimer.cancel()
        countDownTimer = createCountDownTimer(resumeFromMillis)
        countDownTimer.start()
    }

    /**
     * Stops the running timer and installs an unstarted full-length one; callers start it when the
     * next affirmation should be timed.
     */
    private fun cancelTimer() {
        countDownTimer.cancel()
        countDownTimer = createCountDownTimer(time!!)
    }

    private fun goHome() {
        val navController = findNavController()
        // The ad shows only when one has loaded and ads are not removed; navigation then waits
        // until the ad is dismissed or fails to show.
        if (mInterstitialAd != null && !userViewModel.isAdsRemoved()) {
            mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    navController.navigateUp()
                    Log.d(ContentValues.TAG, "Ad was dismissed.")
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    navController.navigateUp()
                    Log.d(ContentValues.TAG, "Ad failed to show.")
                }

                override fun onAdShowedFullScreenContent() {
                    Log.d(ContentValues.TAG, "Ad showed fullscreen content.")
                    // Cleared once shown, so goHome cannot show the same ad again.
                    mInterstitialAd = null
                }
            }
            mInterstitialAd?.show(requireActivity())
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.")
            navController.popBackStack()
        }
    }

    override fun onDestroy() {
        // Stops the current timer so its ticks and finish stop updating the game after the
        // fragment is destroyed.
        countDownTimer.cancel()
        mInterstitialAd = null
        super.onDestroy()
    }

    /**
     * Receives the purchase result. On success, a pending skip is paid for and performed, which
     * replaces the paused timer; on failure, the timer resumes from the saved time left.
     */
    override fun purchaseFinished(purchase: Boolean) {
        if (purchase) {
            isPaused = false
            if (skip) {
                skip = false
                userViewModel.addCoins(-CoinsValues.SKIP_COSTS, "Skip")
                skipAffirmation()
            }
        } else {
            resumeTimer()
        }
    }

    private fun pauseTimer() {
        isPaused = true
    }

    override fun appWentToBackground(stopTimer: Boolean) {
        // Pauses only when the caller asks, and the running timer then stops at its next tick.
        if (stopTimer) pauseTimer()
    }

    override fun appComeBackFromBackground() {
        // Resumes only a timer that appWentToBackground paused.
        if (isPaused) resumeTimer()
    }

    override fun onBackPressed() {
        closeClick()
    }
}
