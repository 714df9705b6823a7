/*
 * Runs a timed true-or-false round: a CountDownTimer counts down the player's time while
 * TimeGameViewModel supplies statements and signals rewards, penalties and the end of the game,
 * which the fragment turns into replacement timers. Pausing works through the shared isPaused flag
 * and lastMillisTime: pauseTimer only sets the flag, the running timer cancels itself at its next
 * tick, and resumeTimer starts a new timer from the last recorded remaining time. Skips and timer
 * resets spend coins through UserViewModel, and when coins run short the game pauses and a
 * purchase dialog opens. Background music lives in one MediaPlayer that is released and recreated
 * as the app leaves and returns, and when the game ends the coins and score are recorded and
 * navigation moves on to the end screen with the results.
 */
package com.zenlenix.trueorfalse.ui.game

import android.animation.Animator
import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.zenlenix.trueorfalse.R
import com.zenlenix.trueorfalse.billing.BillingViewModel
import com.zenlenix.trueorfalse.databinding.FragmentTimerGameBinding
import com.zenlenix.trueorfalse.interfaces.CoinsValues
import com.zenlenix.trueorfalse.interfaces.LifecycleFragmentInterface
import com.zenlenix.trueorfalse.interfaces.MainActivityInterface
import com.zenlenix.trueorfalse.interfaces.OnBackPressedInterface
import com.zenlenix.trueorfalse.services.LeaderboardManagerImpl
import com.zenlenix.trueorfalse.services.PurchaseDialog
import com.zenlenix.trueorfalse.services.SoundService
import com.zenlenix.trueorfalse.viewmodel.TimeGameViewModel
import com.zenlenix.trueorfalse.viewmodel.UserViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class TimerGameFragment : Fragment(), LifecycleFragmentInterface, OnBackPressedInterface {

    // Game timer
    private lateinit var countDownTimer: CountDownTimer
    /**
     * Remaining milliseconds at the most recent tick, which is up to one second old. Resume, add
     * and subtract all start their replacement timers from this value.
     */
    var lastMillisTime: Long = 0
    /**
     * Full round length from the user's settings. It is the starting duration and also the 100%
     * reference for the progress bar, and it must be set before setupGameStart force-unwraps it.
     */
    var time: Long? = null

    // Game state
    var isPaused = false
    private var resetTime = false
    private var skip = false

    // ViewModel
    private val userViewModel: UserViewModel by activityViewModels()
    private val billingViewModel: BillingViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so each new fragment instance gets fresh game state, while the user
     * and billing models are shared with the activity.
     */
    private val timeGameViewModel: TimeGameViewModel by viewModels()

    // Media player
    private var mpGame: MediaPlayer? = null

    // Binding
    lateinit var binding: FragmentTimerGameBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is locked for the game and set back to unspecified in onDestroy.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        initializeViewModel()
        time = userViewModel.getTimerGameTime()
    }

    private fun initializeViewModel() {
        // If the arguments have no "categories" list, initializeGame is never called.
        arguments?.getIntegerArrayList("categories")?.let { categoryIds ->
            timeGameViewModel.initializeGame(categoryIds, userViewModel.timeHighScore)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTimerGameBinding.inflate(inflater, container, false)
        (requireActivity() as MainActivityInterface).hideBottomBar()
        return binding.root
    }

    override fun onDestroy() {
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        // Cancel the timer
        countDownTimer.cancel()

        // Release the media player
        mpGame?.apply {
            // isPlaying throws IllegalStateException on a player already released by stopSound or
            // gameFinish; the catch lets release still run.
            try {
                if (isPlaying) {
                    stop()
                }
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
            release()
        }

        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData observers registered here only deliver once the view lifecycle reaches STARTED,
        // after this method returns, so setupGameStart has created countDownTimer before addTime
        // or subtractTime can touch it.
        setupButtonListeners()
        observeViewModels()
        setupGameStart()
        setupLottieAnimations()
    }

    private fun setupButtonListeners() {
        // The answer's outcome comes back asynchronously through the score, addTime, subtractTime
        // and gameFinished LiveData rather than from this call.
        binding.timeGameTrue.setOnClickListener { timeGameViewModel.performClick(true, userViewModel.isSoundActive()) }
        binding.timeGameFalse.setOnClickListener { timeGameViewModel.performClick(false, userViewModel.isSoundActive()) }
        binding.timeGameSkip.setOnClickListener { skipClick() }
        binding.timeGameReset.setOnClickListener { resetTime() }
    }

    private fun observeViewModels() {
        // Observe coins
        userViewModel.coins.observe(viewLifecycleOwner) {
            binding.timeGameCoinsText.text = it.toString()
        }

        // Start background music
        if (userViewModel.isSoundActive()) {
            mpGame = MediaPlayer.create(requireContext(), R.raw.time_game)
            mpGame!!.start()
            // Restarting on completion makes the track loop for as long as this player lives.
            mpGame!!.setOnCompletionListener {
                mpGame!!.start()
            }
        }

        // Pause game and open the shop when coins view is clicked
        binding.timeGameCoinsText.setOnClickListener {
            pauseTimer()
            skip = false
            resetTime = false
            // Declining resumes at once. After accepting, the game stays paused until the billing
            // observer below sees the flow end and resumes it.
            PurchaseDialog(getString(R.string.buy_coins_msg)) { isPositive ->
                if (!isPositive) resumeTimer()
            }.show(childFragmentManager, "PurchaseDialog")
        }

        // Observe score
        timeGameViewModel.score.observe(viewLifecycleOwner) {
            binding.timeGameScore.text = "%s: %s".format(getString(R.string.score), it)
        }

        // Observe affirmation
        timeGameViewModel.actualAffirmation.observe(viewLifecycleOwner) {
            if (it != null) binding.timeGameAffirmation.text = it.affirmation
        }

        // Observe add time
        timeGameViewModel.addTime.observe(viewLifecycleOwner) {
            // Only true values act, so a false reset of the event leaves the timer alone.
            if (it) addTime()
        }

        // Observe subtract time
        timeGameViewModel.subtractTime.observe(viewLifecycleOwner) {
            if (it) subtractTime()
        }

        // Observe game finished
        timeGameViewModel.gameFinished.observe(viewLifecycleOwner) { finished ->
            if (finished) {
                gameFinish()
            }
        }

        // Pause game when billing process starts
        billingViewModel.billingFlowInProcess.observe(viewLifecycleOwner) {
            // While a purchase is in progress the timer is paused. On false, resumeTimer runs
            // whenever isPaused is set, whatever caused the pause.
            if (it) {
                pauseTimer()
                return@observe
            }
            if (isPaused) {
                resumeTimer()
            }
        }
    }

    private fun setupGameStart() {
        // Initialize the game
        binding.timeGameProgress.progress = 100
        // The first statement is requested before the timer starts, so the clock never runs with
        // an empty question.
        timeGameViewModel.nextAffirmation()

        // Create and start the countdown timer
        countDownTimer = createCountDownTimer(time!!)
        countDownTimer.start()
    }

    private fun setupLottieAnimations() {
        binding.timeAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            // Hide the animation when it ends
            override fun onAnimationEnd(p0: Animator) {binding.timeAnimation.visibility = View.INVISIBLE}
            // Make the animation VISIBLE when it starts
            override fun onAnimationStart(p0: Animator) {binding.timeAnimation.visibility = View.VISIBLE}
            override fun onAnimationCancel(p0: Animator) {}
            override fun onAnimationRepeat(p0: Animator) {}
        })
    }


    // -------------------------------- GAME FINISH --------------------------------
    fun gameFinish() {
        // The catch covers a null player when sound is off as well as one already released by
        // stopSound.
        try {
            if (mpGame!!.isPlaying) {
                mpGame!!.stop()
            }
            mpGame!!.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val soundActive = userViewModel.isSoundActive()
        if (soundActive) SoundService.sound(R.raw.time_game_end_sound, requireContext())
        // Cancelling stops further ticks and onFinish; gameFinish can also be reached from
        // subtractTime and the gameFinished observer.
        countDownTimer.cancel()
        val coins = timeGameViewModel.coinsToAdd()
        userViewModel.addCoins(coins)
        // The leaderboard is updated only when this round beats the high score read at game start.
        // For example, with a high score of 12, a score of 15 updates it and a score of 12 does
        // not.
        if (timeGameViewModel.scoreValue > timeGameViewModel.highScore) {
            val leaderboard = LeaderboardManagerImpl(requireActivity())
            userViewModel.updateTimerScore(timeGameViewModel.scoreValue, leaderboard)
        }
        val bundle = Bundle()
        bundle.putInt("score", timeGameViewModel.scoreValue)
        // The old high score is passed so the end screen can compare it with this round's score.
        bundle.putInt("high_score_before", timeGameViewModel.highScore)
        bundle.putInt("earned", coins)
        val navController = NavHostFragment.findNavController(this)
        navController.navigate(R.id.action_TimeGameFragment_to_TimeGameEndFragment, bundle)
    }


    // -------------------------------- RESET TIME --------------------------------
    private fun resetTime() {
        // A paid reset replaces the timer with a full-length one, not one that adds to the
        // remaining time.
        if (userViewModel.canBuyTimerResetTime()) {
            userViewModel.addCoins(-CoinsValues.TIMER_RESET_TIME_COST, "Time Reset Time")
            countDownTimer.cancel()

            countDownTimer = createCountDownTimer(time!!)
            countDownTimer.start()
        } else {
            // With too few coins, both the game and the music stop while the dialog is open. After
            // accepting, the billing observer resumes the timer, but the music is not restarted by
            // this dialog.
            pauseTimer()
            stopSound()

            val msg = getString(R.string.buy_coins_msg)
            val purchaseDialog = PurchaseDialog(msg) { isPositive ->
                // The music stopped above plays again with the game.
                if (!isPositive) { resumeTimer(); startSound() }
            }
            purchaseDialog.show(childFragmentManager, "PurchaseDialog")

        }
    }

    // -------------------------------- SKIP AFFIRMATION --------------------------------
    private fun skipClick() {
        if (userViewModel.canBuySkip()) {
            userViewModel.addCoins(-CoinsValues.SKIP_COSTS, "Skip")
            // A skip only changes the statement; the timer keeps running.
            timeGameViewModel.nextAffirmation(skipped = true)
        } else {
            pauseTimer()
            stopSound()

            val msg = getString(R.string.buy_coins_msg)
            val purchaseDialog = PurchaseDialog(msg) { isPositive ->
                // The music stopped above plays again with the game.
                if (!isPositive) { resumeTimer(); startSound() }
            }
            purchaseDialog.show(childFragmentManager, "PurchaseDialog")
        }
    }

    // -------------------------------- SET TIMER --------------------------------
    private fun createCountDownTimer(millisInFuture: Long): CountDownTimer {
        // Ticks come every 1000 ms, so both a pause and lastMillisTime lag by up to a second.
        return object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                lastMillisTime = millisUntilFinished

                // A paused timer stops at its next tick; resumeTimer goes on from lastMillisTime.
                if (isPaused) {
                    cancel()
                }

                // Progress is the share of the full round left. For example, time 30000 and 15000
                // remaining gives 50. After addTime it can exceed 100: 28000 plus 5000 gives 110,
                // which the progress bar clamps to its maximum.
                val progress = ((millisUntilFinished * 100) / time!!).toInt()
                binding.timeGameProgress.progress = progress
            }

            override fun onFinish() {
                // The timer running out ends the game the same way as the view model's finish
                // signal does.
                gameFinish()
            }
        }
    }

    // Resume the timer
    private fun resumeTimer() {
        // When the game is not paused this does nothing, so extra calls are harmless.
        if (isPaused) {
            isPaused = false
            // The replacement timer counts down only what was left at the last tick, not the full
            // game time, and the timer it replaces stops, even if no tick has seen the pause yet.
            countDownTimer.cancel()
            countDownTimer = createCountDownTimer(lastMillisTime)
            countDownTimer.start()
        }
    }

    // Stop the sound
    private fun stopSound() {
        // This releases the player but keeps the reference, so later code sees a released player
        // until startSound replaces it.
        mpGame?.apply {
            try {
                if (isPlaying) {
                    stop()
                }
                release()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    // Start the sound
    private fun startSound() {
        // Any previous player is released first, so only one music player exists at a time; with
        // sound off nothing starts.
        if (userViewModel.isSoundActive()) {
            mpGame?.release()
            mpGame = MediaPlayer.create(requireContext(), R.raw.time_game)
            mpGame!!.start()
            mpGame!!.setOnCompletionListener {
                mpGame!!.start()
            }
        }
    }

    // -------------------------------- TIMER UTIL METHODS  --------------------------------
    private fun subtractTime() {
        // Start the animation
        if (binding.timeAnimation.isAnimating) binding.timeAnimation.pauseAnimation()
        binding.timeAnimation.setAnimation("minus.json")
        binding.timeAnimation.visibility = View.VISIBLE
        binding.timeAnimation.playAnimation()

        // Remove 8 seconds from the timer
        countDownTimer.cancel()
        // Eight seconds are removed, and a result of zero or less ends the game. For example,
        // 10000 left becomes a 2000 timer, while 8000 or 7000 left ends the game.
        if (lastMillisTime - 8000 > 0) {
            countDownTimer = createCountDownTimer(lastMillisTime - 8000)
            countDownTimer.start()
        } else gameFinish()

    }

    private fun addTime() {
        // Start the animation
        if (binding.timeAnimation.isAnimating) binding.timeAnimation.pauseAnimation()
        binding.timeAnimation.setAnimation("plus.json")
        binding.timeAnimation.visibility = View.VISIBLE
        binding.timeAnimation.playAnimation()

        // Add 5 seconds to the timer, restarting from the full time past 40 seconds
        countDownTimer.cancel()
        // Five seconds are added unless the total would pass 40000. For example, 20000 left
        // becomes 25000, while 37000 left would give 42000, so the timer restarts at the full time
        // instead.
        countDownTimer = if (lastMillisTime + 5000 > 40000) {
            createCountDownTimer(time!!)
        } else {
            createCountDownTimer(lastMillisTime + 5000)
        }
        countDownTimer.start()

    }

    // -------------------------------- BACK PRESS --------------------------------
    override fun onBackPressed() {
        // The timer keeps running while this dialog is shown, so it can still finish the game
        // behind it. Accepting cancels the timer and pops back, and onDestroy then releases the
        // music.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(resources.getString(R.string.are_you_sure))
            .setMessage(resources.getString(R.string.loose_progress))
            .setPositiveButton(resources.getString(R.string.accept)) { _, _ ->
                countDownTimer.cancel()
                findNavController().popBackStack()
            }
            .setNegativeButton(resources.getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Music always stops in the background, but the timer pauses only when the caller asks for it.
     */
    override fun appWentToBackground(stopTimer: Boolean) {
        stopSound()
        if (stopTimer) pauseTimer()
    }

    override fun appComeBackFromBackground() {
        // The callback is ignored when the fragment is not attached, because startSound needs
        // requireContext.
        if (isAdded) {
            startSound()
            resumeTimer()
        }
    }

    /**
     * Calling this again while paused changes nothing. lastMillisTime keeps updating until the
     * running timer's next tick cancels it.
     */
    private fun pauseTimer() {
        isPaused = true
    }
}
