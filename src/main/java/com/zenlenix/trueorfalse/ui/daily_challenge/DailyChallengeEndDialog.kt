/*
 * Wraps a Material alert dialog shown at the end of a daily challenge. The constructor inflates
 * and binds the layout, sets the failure text and animation when the challenge was not completed,
 * and reports the outcome to analytics once per instance. The show, dismiss and
 * setOnDismissListener calls all act on that same AlertDialog.
 */
package com.zenlenix.trueorfalse.ui.daily_challenge

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.zenlenix.trueorfalse.R
import com.zenlenix.trueorfalse.databinding.DailyChallengeEndDialogBinding
import com.zenlenix.trueorfalse.services.AnalyticService
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class DailyChallengeEndDialog(
    val context: Context,
    val inflater: LayoutInflater,
    isCompleted: Boolean
) {
    val binding: DailyChallengeEndDialogBinding
    var dialog: AlertDialog

    init {

        val view = inflater.inflate(R.layout.daily_challenge_end_dialog, null)
        val builder = MaterialAlertDialogBuilder(context)
        builder.setView(view)

        binding = DailyChallengeEndDialogBinding.bind(view)

        dialog = builder.create()

        // Only the not-completed case changes the views. The completed case keeps the title,
        // message and animation that the layout defines.
        if (!isCompleted) {
            binding.dailyChallengeEndTitle.text = context.getString(R.string.sorry)
            binding.dailyChallengeEndMsg.text = context.getString(R.string.daily_not_completed)
            binding.dailyChallengeEndAnimation.setAnimation("sad-star.json")
            binding.dailyChallengeEndAnimation.playAnimation()

            AnalyticService.gameEnd(AnalyticService.GameType.DAILY_GAME, false)
        } else AnalyticService.gameEnd(AnalyticService.GameType.DAILY_GAME, true)

        // The action button only dismisses the dialog, so any follow-up belongs in a listener
        // passed to setOnDismissListener.
        binding.dailyChallengeEndAction.setOnClickListener {
            dialog.dismiss()
        }
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        dialog.setOnDismissListener(listener)
    }

}
