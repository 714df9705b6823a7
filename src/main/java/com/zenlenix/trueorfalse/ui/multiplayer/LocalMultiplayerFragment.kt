/*
 * Runs a two-player true-or-false match on one device. Player names come from the fragment
 * arguments, and the round length comes from the activity-scoped user view model. The
 * fragment-scoped view model supplies affirmations, scores and a finish flag that the fragment
 * observes. Each new affirmation plays a touch-blocking timer animation; when it ends, the
 * statement is shown to both players and the countdown restarts. A tap cancels the countdown,
 * awards a point through the view model and requests the next affirmation, while an expired
 * countdown only requests the next one. When the game finishes, the fragment navigates to the end
 * screen with the players bundle.
 */
package com.zenlenix.trueorfalse.ui.multiplayer

import android.animation.Animator
import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.zenlenix.trueorfalse.R
import com.zenlenix.trueorfalse.databinding.FragmentLocalMultiplayerBinding
import com.zenlenix.trueorfalse.interfaces.MainActivityInterface
import com.zenlenix.trueorfalse.services.VibratorService
import com.zenlenix.trueorfalse.viewmodel.LocalMultiplayerViewModel
import com.zenlenix.trueorfalse.viewmodel.UserViewModel

class LocalMultiplayerFragment : Fragment() {
    private lateinit var binding: FragmentLocalMultiplayerBinding
    private val localMultiplayerViewModel: LocalMultiplayerViewModel by viewModels()
    private val userViewModel: UserViewModel by activityViewModels()
    private lateinit var countDownTimer: CountDownTimer
    /**
     * All four answer buttons share this timestamp, so a tap by either player ignores every button
     * for the next 1000 ms.
     */
    private var mLastClickTime: Long = 0
    /**
     * Round length in milliseconds, read once in onCreate. It serves as both the countdown length
     * and the denominator for the progress bar.
     */
    private var time: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            val name1 = arguments.getString("name1")
            val name2 = arguments.getString("name2")
            // The view model receives the names only when both are present; if either is missing,
            // neither name is passed.
            if (name2 != null && name1 != null) {
                localMultiplayerViewModel.setPlayerNames(name1, name2)
            }
        }
        time = userViewModel.classicGameTime
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentLocalMultiplayerBinding.inflate(inflater, container, false)
        val activity = requireActivity() as MainActivityInterface

        activity.hideBottomBar()

        return binding.root
    }

    override fun onDestroy() {
        // countDownTimer is a lateinit assigned in onViewCreated, so this call relies on the view
        // having been created.
        countDownTimer.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localMultiplayerViewModel.player1.observe(viewLifecycleOwner) { player ->
            binding.localMultiPlayer1Score.text = String.format(
                "%s: %s", getString(R.string.score), player.score
            )
            binding.localMultiPlayer1Name.text = player.name
        }
        localMultiplayerViewModel.player2.observe(viewLifecycleOwner) { player ->
            binding.localMultiPlayer2Score.text = String.format(
                "%s: %s", getString(R.string.score), player.score
            )
            binding.localMultiPlayer2Name.text = player.name
        }
        localMultiplayerViewModel.actualAffirmation.observe(viewLifecycleOwner) { affirmation ->
            if (affirmation != null) {

                binding.localMultiTimerAnimation.visibility = View.VISIBLE
                binding.localMultiTimerAnimation.playAnimation()
                // Block all touches while the countdown animation plays
                requireActivity().window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
                // A new listener is attached for each affirmation and removes itself in
                // onAnimationEnd, so only one listener is active per animation run.
                binding.localMultiTimerAnimation.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {

                    }

                    override fun onAnimationEnd(p0: Animator) {
                        binding.localMultiTimerAnimation.visibility = View.GONE
                        requireActivity().window.clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )
                        // start() on a CountDownTimer begins again from its full millisInFuture,
                        // so the bar is reset to full to match it.
                        binding.localMultiProgressBar.progress = 100
                        binding.localMultiPlayer1Affirmation.text = affirmation.affirmation
                        binding.localMultiPlayer2Affirmation.text = affirmation.affirmation
                        countDownTimer.start()
                        p0.pause()
                        p0.removeListener(this)
                    }

                    override fun onAnimationCancel(p0: Animator) {

                    }

                    override fun onAnimationRepeat(p0: Animator) {

                    }

                })
            }

        }
        localMultiplayerViewModel.gameFinish.observe(viewLifecycleOwner) { gameFinish ->
            if (gameFinish) {
                gameFinish()
            }

        }
        binding.localMultiPlayer1True.setOnClickListener {
            // Debounce: a tap at 5000 ms followed by one at 5600 ms gives 600 < 1000, so the
            // second tap is dropped.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()

            performClick(true, true)
        }
        binding.localMultiPlayer1False.setOnClickListener {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            performClick(false, true)
        }
        binding.localMultiPlayer2True.setOnClickListener {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            performClick(true, false)
        }
        binding.localMultiPlayer2False.setOnClickListener {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            performClick(false, false)
        }
        binding.localMultiProgressBar.progress = 100
        // Emitting an affirmation triggers the observer above, which runs the animation and
        // restarts the countdown when the animation ends.
        localMultiplayerViewModel.nextAffirmation()
        // The !! requires classicGameTime to have been non-null when onCreate read it.
        countDownTimer = createCountDownTimer(time!!)
        countDownTimer.start()


    }

    private fun performClick(
        button: Boolean,
        player1: Boolean
    ) {
        countDownTimer.cancel()
        // The answer is right when the button matches the statement. For example, with
        // isActualTrue true and button false, neither side holds, so the wrong-answer branch runs.
        if (localMultiplayerViewModel.isActualTrue && button || !localMultiplayerViewModel.isActualTrue && !button) {
            // Each sound gets its own MediaPlayer, which is released once playback completes.
            val sound = MediaPlayer.create(requireContext(), R.raw.correct_ding)
            sound.start()
            sound.setOnCompletionListener {
                sound.release()
            }
            localMultiplayerViewModel.addScore(player1)
        } else {
            val sound = MediaPlayer.create(requireContext(), R.raw.correct_cbt_sound)
            sound.start()
            sound.setOnCompletionListener {
                sound.release()
            }
            if (userViewModel.isVibrationActive) VibratorService.vibrate(requireContext())
            // A wrong answer gives the point to the opponent, not to the player who tapped.
            localMultiplayerViewModel.addScore(!player1)
        }
        // Requesting the next affirmation here makes the observer restart the countdown for the
        // following round.
        localMultiplayerViewModel.nextAffirmation()
    }

    private fun gameFinish() {
        countDownTimer.cancel()
        // The bundle built by the view model becomes the navigation arguments for the end
        // fragment.
        val playersBundle = localMultiplayerViewModel.playersBundle
        findNavController().navigate(
            R.id.action_LocalMultiplayerFragment_to_LocalMultiplayerEndFragment, playersBundle
        )
    }

    private var resumeFromMillis: Long = 0
    /**
     * When isPaused is true, the next tick stores the remaining time in resumeFromMillis and
     * cancels the timer.
     */
    private var isPaused: Boolean = false
    private fun createCountDownTimer(millisInFuture: Long): CountDownTimer {
        // The timer ticks every 500 ms, so the progress bar updates twice per second.
        return object : CountDownTimer(millisInFuture, 500) {
            override fun onTick(millisUntilFinished: Long) {
                if (isPaused) {
                    resumeFromMillis = millisUntilFinished
                    this.cancel()
                }
                // Multiplying before dividing keeps the integer math exact. With time 10000 and
                // 7500 ms left, 100 * 7500 / 10000 = 75, whereas dividing first would give 0.
                binding.localMultiProgressBar.progress =
                    (100 * millisUntilFinished / (time!!)).toInt()
            }

            override fun onFinish() {
                // The timer ran out with no answer, so no score changes and play moves on to the
                // next affirmation.
                countDownTimer.cancel()
                localMultiplayerViewModel.nextAffirmation()
            }
        }
    }
}
