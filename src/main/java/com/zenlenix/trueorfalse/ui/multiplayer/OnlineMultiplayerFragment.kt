/*
 * Runs one online true/false game on screen. Taps and timer expiry go to
 * OnlineMultiplayerViewModel, and the fragment reacts to its LiveData. The time per answer comes
 * from UserViewModel. A CountDownTimer drains a progress bar and records a wrong answer when it
 * runs out. Each change in the correct or wrong count plays feedback, asks for the next
 * affirmation and restarts the timer; for wrong answers this happens only after a dialog. A
 * finished game navigates to the end screen with the view model's game bundle.
 */
package com.zenlenix.trueorfalse.ui.multiplayer

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.zenlenix.trueorfalse.R
import com.zenlenix.trueorfalse.databinding.FragmentOnlineMultiplayerBinding
import com.zenlenix.trueorfalse.interfaces.CoinsValues
import com.zenlenix.trueorfalse.interfaces.MainActivityInterface
import com.zenlenix.trueorfalse.interfaces.OnBackPressedInterface
import com.zenlenix.trueorfalse.services.SoundService
import com.zenlenix.trueorfalse.services.VibratorService
import com.zenlenix.trueorfalse.viewmodel.OnlineMultiplayerViewModel
import com.zenlenix.trueorfalse.viewmodel.UserViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class OnlineMultiplayerFragment : Fragment(), OnBackPressedInterface {

    /**
     * Milliseconds allowed per affirmation, read once in onCreate. It is forced non-null in
     * onViewCreated and onTick, so a null classicGameTime throws there.
     */
    private var time: Long? = null
    private lateinit var binding: FragmentOnlineMultiplayerBinding
    private lateinit var countDownTimer: CountDownTimer

    /**
     * UserViewModel shared with the activity
     */
    private val userViewModel: UserViewModel by activityViewModels()

    /**
     * MultiplayerViewModel scoped to this fragment
     */
    private val multiplayerViewModel: OnlineMultiplayerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The arguments go to the view model before any observer exists. gameFinish later
            // passes multiplayerViewModel.gameBundle on as the navigation arguments.
            multiplayerViewModel.setGameBundle(it)
        }
        time = userViewModel.classicGameTime
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentOnlineMultiplayerBinding.inflate(inflater, container, false)
        (this.requireActivity() as MainActivityInterface).hideBottomBar()
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        multiplayerViewModel.score.observe(viewLifecycleOwner) { it ->
            binding.onlineMultiScore.text = String.format("%s: %s", getString(R.string.score), it)
        }
        multiplayerViewModel.actualAffirmation.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.onlineMultiAffirmation.text = it.affirmation
                // Each new affirmation refills the bar to 100, and onTick then lowers it from
                // there.
                binding.onlineMultiProgress.progress = 100
            }
        }
        multiplayerViewModel.gameFinished.observe(viewLifecycleOwner) { finished ->
            if (finished) {
                gameFinish()
            }
        }
        // A count of zero is ignored, so only a count above zero moves the game on. By this point
        // performClick has already cancelled the timer, so start() begins a full new countdown.
        multiplayerViewModel.correctAnswers.observe(viewLifecycleOwner) { corrects ->
            if (corrects > 0) {
                if (userViewModel.isSoundActive()) SoundService.sound(R.raw.correct_ding, requireContext())
                multiplayerViewModel.nextAffirmation()
                countDownTimer.start()
            }
        }
        // Both wrong taps and timeouts (via addWrongAnswer) arrive here. The timer stays stopped
        // while the dialog is open. Any dismissal, by button or otherwise, advances to the next
        // affirmation.
        multiplayerViewModel.wrongAnswers.observe(viewLifecycleOwner) { wrong ->
            if (wrong > 0) {
                if (userViewModel.isSoundActive()) SoundService.sound(R.raw.correct_cbt_sound, requireContext())
                if (userViewModel.isVibrationActive) VibratorService.vibrate(requireContext())
                val dialog = MaterialAlertDialogBuilder(requireContext())
                    .setTitle(getString(R.string.wrong_answer))
                    .setMessage(multiplayerViewModel.answer)
                    .setPositiveButton(getString(R.string.ok)) { di, _ ->
                        di.dismiss()
                    }
                dialog.setOnDismissListener {
                    multiplayerViewModel.nextAffirmation()
                    countDownTimer.start()
                }.show()
            }
        }

        // The first affirmation is requested only after all observers are attached, so its text
        // and bar reset reach the screen.
        multiplayerViewModel.nextAffirmation()

        binding.onlineMultiTrue.setOnClickListener { performClick(true) }
        binding.onlineMultiFalse.setOnClickListener { performClick(false) }
        binding.onlineMultiClose.setOnClickListener { closeClick() }
        countDownTimer = createCountDownTimer(time!!)
        countDownTimer.start()
    }

    /**
     * Stops the timer and passes the True/False answer to the view model
     */
    private fun performClick(button: Boolean) {
        // Cancelling first keeps onFinish from also counting a wrong answer for the same
        // affirmation while the view model judges the tap.
        countDownTimer.cancel()
        multiplayerViewModel.performClick(button)
    }

    /**
     * Navigates to the result fragment (over navGraph), passing the game bundle
     */
    private fun gameFinish() {
        findNavController().navigate(
            R.id.action_OnlineMultiplayerFragment_to_OnlineMultiplayerEndFragment,
            multiplayerViewModel.gameBundle
        )
    }

    /**
     * Asks for confirmation before giving up the game
     */
    private fun closeClick() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.leave_game))
            .setMessage(getString(R.string.leave_game_msg))
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(getString(R.string.give_up)) { _, _ ->
                userViewModel.addCoins(-CoinsValues.ONLINE_GAME_COSTS, "Online Give Up")
                // Giving up charges the online game cost as a coin deduction, tells the view
                // model, and pops back without showing the end screen.
                multiplayerViewModel.giveUp()
                findNavController().popBackStack()
            }.show()
    }

    /**
     * @return A new, not yet started timer counting down [millisInFuture] milliseconds,
     * ticking every 500 milliseconds.
     */
    private fun createCountDownTimer(millisInFuture: Long): CountDownTimer {
        return object : CountDownTimer(millisInFuture, 500L) {
            override fun onTick(millisUntilFinished: Long) {
                // The value is scaled to 0–100 of the full time, multiplying before dividing to
                // keep integer precision. Example: time 10000 with 4500 left gives 450000 / 10000
                // = 45.
                val progress = ((millisUntilFinished * 100) / time!!).toInt()
                binding.onlineMultiProgress.progress = progress
            }

            override fun onFinish() {
                // Running out of time counts as a wrong answer, so the wrongAnswers observer shows
                // the dialog and restarts the timer.
                multiplayerViewModel.addWrongAnswer()
            }

        }
    }

    /**
     * Back presses lead to the same leave-game confirmation as the close button.
     */
    override fun onBackPressed() {
        closeClick()
    }


    override fun onDestroy() {
        // The round timer stops with the screen, so it records no answer after leaving.
        countDownTimer.cancel()
        // The view model is told to end the game before the fragment is destroyed.
        multiplayerViewModel.destroy()
        super.onDestroy()
    }
}
