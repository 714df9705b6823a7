/*
 * Runs a timed true-or-false round in which each affirmation gets a countdown, answers go to
 * ClassicGameViewModel and the fragment reacts to its LiveData to update score, lives and the next
 * affirmation. Coins and settings come from the activity-scoped UserViewModel, which also pays for
 * skips, time resets and extra lives. A single countDownTimer field is swapped out rather than
 * reused: cancelTimer prepares a full-length timer, resumeTimer builds one from the last saved
 * tick, and pauseTimer only raises a flag the running timer checks. When lives run out, a dialog
 * offers a rewarded ad or coins, and the round ends by navigating to the end screen with score and
 * earned coins.
 */
package com.zenlenix.trueorfalse.ui.game

import android.content.ContentValues.TAG
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.zenlenix.trueorfalse.R
import com.zenlenix.trueorfalse.billing.BillingViewModel
import com.zenlenix.trueorfalse.databinding.ClassicGameNoLivesDialogLayoutBinding
import com.zenlenix.trueorfalse.databinding.FragmentClassicGameBinding
import com.zenlenix.trueorfalse.interfaces.CoinsValues
import com.zenlenix.trueorfalse.interfaces.LifecycleFragmentInterface
import com.zenlenix.trueorfalse.interfaces.MainActivityInterface
import com.zenlenix.trueorfalse.interfaces.OnBackPressedInterface
import com.zenlenix.trueorfalse.services.LeaderboardManagerImpl
import com.zenlenix.trueorfalse.services.PurchaseDialog
import com.zenlenix.trueorfalse.services.SoundService
import com.zenlenix.trueorfalse.services.VibratorService
import com.zenlenix.trueorfalse.viewmodel.ClassicGameViewModel
import com.zenlenix.trueorfalse.viewmodel.UserViewModel
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Classic game. */
class ClassicGameFragment : Fragment(), LifecycleFragmentInterface, OnBackPressedInterface {

  /**
   * Holds the view binding; it is set in onCreateView, so it must not be touched before then.
   */
  lateinit var binding: FragmentClassicGameBinding
  /**
   * Always replaced, never restarted after a pause; every timer method reassigns it.
   */
  private lateinit var countDownTimer: CountDownTimer

  /**
   * Full per-affirmation duration in millis, read once in onCreate; both new timers and the
   * progress percentage divide by it.
   */
  private var time: Long? = null
  /**
   * Stays null until the load callback stores an ad; while null, the watch-video button is
   * disabled.
   */
  private var mRewardedAd: RewardedAd? = null
  private val userViewModel: UserViewModel by activityViewModels()
  private val billingViewModel: BillingViewModel by activityViewModels()
  /**
   * Scoped to this fragment, unlike the user and billing view models, which are shared with the
   * activity.
   */
  private val classicGameViewModel: ClassicGameViewModel by viewModels()
  private lateinit var adRequest: AdRequest
  /**
   * Set by pauseTimer and cleared only by resumeTimer, so it also tells later callers whether a
   * resume is owed.
   */
  private var isPaused = false
  /**
   * Remaining millis from the latest tick, the starting point for resumeTimer.
   */
  private var resumeFromMillis = 0L

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // onDestroy sets the orientation back to unspecified.
    requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    // Initialize the game
    val categories = arguments?.getIntegerArrayList("categories")
    // Without a "categories" argument, initializeGame is not called at all.
    categories?.let {
      classicGameViewModel.initializeGame(
        it, userViewModel.classicHighScore
      )
    }
    time = userViewModel.classicGameTime
    adRequest = AdRequest.Builder().build()
    RewardedAd.load(
      requireContext(),
      getString(R.string.extra_life_ads_id),
      adRequest,
      object : RewardedAdLoadCallback() {
        override fun onAdLoaded(rewardedAd: RewardedAd) {
          // The isAdded check keeps a late callback from storing an ad after the fragment has been
          // removed.
          if (isAdded) mRewardedAd = rewardedAd
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
          if (isAdded) mRewardedAd = null
        }
      })
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
  ): View {
    // onCreateView is when you're able to get The Layouts:
    binding = FragmentClassicGameBinding.inflate(inflater, container, false)
    (requireActivity() as MainActivityInterface).hideBottomBar()
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    //  Observing the score from ViewModel
    classicGameViewModel.score.observe(viewLifecycleOwner) {
      // Joins the localized score label and the value with a colon and a space.
      binding.classicGameScore.text = String.format(
        "%s: %s", getString(R.string.score), it
      )
    }

    classicGameViewModel.lives.observe(viewLifecycleOwner) {
      binding.classicGameLives.text = it.toString()
    }

    //  Observing the affirmation from the ViewModel
    classicGameViewModel.actualAffirmation.observe(viewLifecycleOwner) { affirmation ->
      if (affirmation != null) {
        // Display the actual affirmation
        binding.classicGameAffirmation.text = affirmation.affirmation
        // countDownTimer is assigned further down in onViewCreated; LiveData delivers only once
        // the view lifecycle is started, so this runs after that assignment.
        binding.classicGameProgress.progress = 100 // Reset the progress
        // The timer started here is the fresh one cancelTimer or onViewCreated left ready, so each
        // affirmation gets the full time.
        countDownTimer.start()
      }
    }

    // A finished game goes through gameFinish(false), which also submits the score to the
    // leaderboard; a game over skips that.
    classicGameViewModel.gameFinished.observe(viewLifecycleOwner) { gameFinished ->
      if (gameFinished) gameFinish(false)
    }

    classicGameViewModel.gameOver.observe(viewLifecycleOwner) { gameOver ->
      if (gameOver) gameFinish(true)
    }

    classicGameViewModel.showLivesDialog.observe(viewLifecycleOwner) { showLivesDialog ->
      if (showLivesDialog) {
        // Shared by the click callbacks below and read in the dismiss listener, which ends the
        // game unless a life was granted.
        var extraLifeAssigned = false
        // With no ad loaded and not enough coins, the game ends at once and no dialog is shown.
        if (mRewardedAd == null && !userViewModel.canBuyExtraLife()) {
          classicGameViewModel.gameFinished()
          return@observe
        }
        val dialogView = requireActivity().layoutInflater.inflate(
          R.layout.classic_game_no_lives_dialog_layout, null
        )
        val dialogBinding = ClassicGameNoLivesDialogLayoutBinding.bind(dialogView)
        val dialog =
          MaterialAlertDialogBuilder(requireContext()).setView(dialogView).create()

        dialog.show()
        // The checks below run only if the dialog actually appeared.
        if (!dialog.isShowing) return@observe
        // if mRewardedAd is null then disable the watchVideoButton
        if (mRewardedAd == null) dialogBinding.dialogNoLivesWatchVideo.isEnabled = false
        if (!userViewModel.canBuyExtraLife())
          dialogBinding.dialogNoLivesPayCoinsBtn.isEnabled = false

        // The flag is set before dismiss so the dismiss listener sees it and re-enables the
        // buttons instead of ending the game.
        dialogBinding.dialogNoLivesPayCoinsBtn.setOnClickListener {
          if (userViewModel.canBuyExtraLife()) {
            userViewModel.addCoins(-CoinsValues.EXTRA_LIFE_COSTS, "Extra Life")
            classicGameViewModel.addLive()
            classicGameViewModel.nextAffirmation(resetCounter = true)
            extraLifeAssigned = true
            dialog.dismiss()
          } else {
            classicGameViewModel.gameFinished()
            dialog.dismiss()
          }
        }

        dialogBinding.dialogNoLivesWatchVideo.setOnClickListener {
          // The callback is attached before show so it is in place for every ad event.
          mRewardedAd?.fullScreenContentCallback =
            object : FullScreenContentCallback() {
              override fun onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                classicGameViewModel.nextAffirmation(resetCounter = true)
              }

              override fun onAdShowedFullScreenContent() {
                Log.d(TAG, "Ad was shown.")
              }

              override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // Called when ad fails to show.
                mRewardedAd = null
              }
            }
          // Only the reward callback grants the life; closing the ad early leaves
          // extraLifeAssigned false, so dismissing the dialog ends the game.
          mRewardedAd?.show(requireActivity()) { rewardItem ->
            classicGameViewModel.addLive()
            extraLifeAssigned = true
            dialog.dismiss()
          }
        }

        // Declining closes the dialog without a life, which the dismiss listener turns into
        // gameFinished.
        dialogBinding.button5.setOnClickListener { dialog.dismiss() }

        // All three buttons, and cancelling the dialog by tapping outside it, end up here, so this
        // is the one place the outcome is decided.
        dialog.setOnDismissListener {
          // Without an argument, this turns the game buttons back on.
          if (!extraLifeAssigned) classicGameViewModel.gameFinished() else enableTouch()
        }
      }
    }

    classicGameViewModel.addUserData.observe(viewLifecycleOwner) {
      // Only positive values are forwarded; zero or less is ignored.
      if (it > 0) userViewModel.addUserData(it)
    }

    // User action listeners
    userViewModel.coins.observe(viewLifecycleOwner) {
      binding.classicGameUserCoinsText.text = it.toString()
    }

    binding.classicGameUserCoinsCard.setOnClickListener {
      pauseTimer()
      PurchaseDialog(
        getString(R.string.buy_coins_msg)
      ) { purchaseAccepted ->
        if (purchaseAccepted.not()) {
          // An accepted purchase leaves the timer paused; the billingFlowInProcess observer
          // resumes it when the flow ends, because isPaused is still true.
          resumeTimer()
        }
      }.show(
        childFragmentManager, "PurchaseDialog"
      )
    }

    // Initialize the countdown timer
    countDownTimer = createCountDownTimer(time!!)

    // Start the first affirmation
    classicGameViewModel.nextAffirmation(resetCounter = true)

    // Click listeners for the True and False buttons
    binding.classicGameTrue.setOnClickListener { performClick(true) }
    binding.classicGameFalse.setOnClickListener { performClick(false) }
    binding.classicGameSkip.setOnClickListener { skipClick() }
    binding.classicGameResetTime.setOnClickListener { resetTime() }

    // The timer pauses while a billing flow is open and resumes afterwards only if something
    // paused it.
    billingViewModel.billingFlowInProcess.observe(viewLifecycleOwner) { newValue ->
      if (newValue) {
        pauseTimer()
      } else if (isPaused) {
        resumeTimer()
      }
    }
  }

  /**
   * This function is called when the user clicks on the true or false button. It checks if the
   * answer is correct and adds score if it is.
   */
  private fun performClick(button: Boolean) {
    // Both branches replace the timer through cancelTimer, and the affirmation observer starts the
    // new one.
    if (classicGameViewModel.isCorrect(button)) {
      if (userViewModel.isSoundActive())
        SoundService.sound(
          R.raw.correct_ding, requireContext()
        )
      cancelTimer()
      classicGameViewModel.nextAffirmation(true)
    } else {
      if (userViewModel.isSoundActive())
        SoundService.sound(
          R.raw.correct_cbt_sound, requireContext()
        )
      if (userViewModel.isVibrationActive) VibratorService.vibrate(requireContext())
      cancelTimer()
      MaterialAlertDialogBuilder(requireContext()).setTitle(getString(R.string.wrong_answer))
        .setMessage(classicGameViewModel.answer).setPositiveButton(getString(R.string.ok)) { di, _
          ->
          di.dismiss()
        }.setOnDismissListener {
          // The next affirmation, and with it the new timer, comes only after the dialog closes,
          // so no time runs while the correct answer is shown.
          classicGameViewModel.nextAffirmation(false)
        }.show()
    }
  }

  /**
   * This function is called when the game is finished. In here it should start the score fragment
   * and passing the data to it.
   */
  private fun gameFinish(gameOver: Boolean) {
    // Buttons are disabled first so no click can reach the view model while the end screen opens.
    enableTouch(false)
    if (!gameOver) {
      LeaderboardManagerImpl(requireActivity()).also {
        userViewModel.updateClassicScore(
          classicGameViewModel.scoreValue, it
        )
      }
    }
    // Coins are credited whether the game was finished or lost.
    val coinsToAdd = classicGameViewModel.coinsToAdd()
    userViewModel.addCoins(coinsToAdd)
    try {
      //  Navigate to End fragment
      Bundle().apply {
        putInt("score", classicGameViewModel.scoreValue)
        putBoolean("game_over", gameOver)
        putInt("high_score_before", classicGameViewModel.getHighScore())
        putInt("earned", coinsToAdd)
      }.let {
        NavHostFragment.findNavController(this).navigate(
          R.id.action_ClassicGameFragment_to_ClassicGameEndFragment, it
        )
      }
    } catch (e: IllegalStateException) {
      // Only IllegalStateException is caught, for example when findNavController finds no
      // navigation host; the coins are credited anyway.
      e.printStackTrace()
    }
  }

  // User's tool
  private fun resetTime() {
    // When affordable, the same affirmation restarts with the full duration: cancelTimer builds a
    // full-length timer and it is started here directly.
    if (userViewModel.canBuyClassicResetTime()) {
      userViewModel.addCoins(-CoinsValues.CLASSIC_RESET_TIME_COST, "Reset Time")
      cancelTimer()
      countDownTimer.start()
    } else {
      pauseTimer()
      PurchaseDialog(
        (getString(R.string.buy_coins_msg))
      ) { purchaseAccepted ->
        if (purchaseAccepted.not()) {
          resumeTimer()
        }
      }.show(
        childFragmentManager, "PurchaseDialog"
      )
    } // 150 coins
  }

  private fun skipClick() {
    // Same pattern as resetTime, except that the view model moves on to the next affirmation,
    // whose observer starts the fresh timer.
    if (userViewModel.canBuySkip()) {
      userViewModel.addCoins(-CoinsValues.SKIP_COSTS, "Skip")
      cancelTimer()
      classicGameViewModel.nextAffirmation(resetCounter = true)
    } else {
      pauseTimer()
      PurchaseDialog(
        (getString(R.string.buy_coins_msg))
      ) { purchaseAccepted ->
        if (purchaseAccepted.not()) {
          resumeTimer()
        }
      }.show(
        childFragmentManager, "PurchaseDialog"
      )
    } // 100 coins
  }

  private fun createCountDownTimer(millisInFuture: Long): CountDownTimer {
    // Ticks come every 500 ms, so a pause takes effect up to half a second late.
    return object : CountDownTimer(millisInFuture, 500) {
        /**
         * Every tick saves the remaining millis, so resumeTimer can continue from that point.
         * pauseTimer only sets isPaused; the running timer stops itself here on its next tick, up
         * to 500 ms later.
         */
        override fun onTick(millisUntilFinished: Long) {
          resumeFromMillis = millisUntilFinished
          if (isPaused) {
            this.cancel()
          }
          // Progress stays relative to the full duration even on a resumed timer: with time 10000
          // and 7500 ms left it shows 75, so the bar picks up where it stopped.
          val progress = (millisUntilFinished * 100 / time!!).toInt()
          binding.classicGameProgress.progress = progress
        }

        override fun onFinish() {
          // Running out of time makes the same call as dismissing the wrong-answer dialog, and the
          // next affirmation gets a fresh full-length timer, as after an answer.
          cancelTimer()
          // cancelTimer has already replaced the field, so the timer started for the next
          // affirmation is a new full-length one, not this finished one.
          classicGameViewModel.nextAffirmation(false)
        }
      }
  }

  private fun pauseTimer() {
    isPaused = true
  }

  /**
   * This always builds a new timer from the last millis captured on a tick, and cancels the one
   * it replaces, which no tick may have stopped yet.
   */
  fun resumeTimer() {
    isPaused = false
    countDownTimer.cancel()
    countDownTimer = createCountDownTimer(resumeFromMillis)
    countDownTimer.start()
  }

  //  Cancel the timer and prepare a fresh one
  private fun cancelTimer() {
    // The new timer is not started here; the affirmation observer or resetTime starts it.
    countDownTimer.cancel()
    countDownTimer = createCountDownTimer(time!!)
  }

  override fun onBackPressed() {
    // Accepting leaves through popBackStack without calling gameFinish, so no score or coins are
    // recorded; cancelling leaves the timer running.
    MaterialAlertDialogBuilder(requireContext()).setTitle(getString(R.string.are_you_sure))
      .setMessage(getString(R.string.loose_progress)).setPositiveButton(
        getString(R.string.accept)
      ) { _, _ ->
        countDownTimer.cancel()
        NavHostFragment.findNavController(this).popBackStack()
      }.setNegativeButton(
        getString(R.string.cancel)
      ) { di, _ ->
        di.dismiss()
      }.show()
  }

  /**
   * The coins card is covered too, so no purchase dialog can open while the game is ending.
   */
  private fun enableTouch(enable: Boolean = true) {
    binding.classicGameTrue.isEnabled = enable
    binding.classicGameFalse.isEnabled = enable
    binding.classicGameResetTime.isEnabled = enable
    binding.classicGameUserCoinsCard.isEnabled = enable
    binding.classicGameSkip.isEnabled = enable
  }

  override fun onDestroy() {
    // Stops ticks from writing to the binding after the fragment is gone, and restores the
    // orientation forced in onCreate.
    countDownTimer.cancel()
    requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    super.onDestroy()
  }

  override fun appWentToBackground(stopTimer: Boolean) {
    // With stopTimer false the timer keeps running in the background.
    if (stopTimer) pauseTimer()
  }

  override fun appComeBackFromBackground() {
    // Resumes only a timer that appWentToBackground paused.
    if (isPaused) resumeTimer()
  }
}
