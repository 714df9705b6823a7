/*
 * Offers three coin packs for purchase through the activity-scoped BillingViewModel.
 * onCreateDialog inflates and wires the layout, and each button shows its pack's price once the
 * view model's LiveData emits it. Tapping a pack starts the billing flow and then dismisses the
 * dialog. On every dismissal the caller's callback receives whether a purchase was started.
 */
package com.zenlenix.trueorfalse.services

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.zenlenix.trueorfalse.R
import com.zenlenix.trueorfalse.billing.BillingViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class PurchaseDialog(
    private var headerText: String,
    private var onDismissed: ((Boolean) -> Unit)
) : DialogFragment() {

    companion object {
        const val TAG = "PurchaseDialog"
    }

    private lateinit var rootView : View
    /**
     * Set before dismiss() so onDismiss reports the outcome; it stays false for the close button
     * or any other dismissal.
     */
    private var startPurchase : Boolean = false
    /**
     * Scoped to the hosting activity, so the dialog shares the view model instance the activity
     * uses.
     */
    private val billingViewModel: BillingViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        rootView = layoutInflater.inflate(R.layout.buy_coins_dialog_layout, null)
        initializeUI()
        return MaterialAlertDialogBuilder(requireContext())
            .setView(rootView)
            .create()
    }

    private fun initializeUI(){
        val buyCoinsCloseBtn = rootView.findViewById<Button>(R.id.buyCoinsClose)
        buyCoinsCloseBtn.setOnClickListener {
            startPurchase = false
            dismiss()
        }
        rootView.findViewById<TextView>(R.id.buy_coins_msg).text = headerText
        // Observed with the fragment as lifecycle owner; each emission replaces the button label
        // with that SKU's price text.
        billingViewModel.getSkuPrice("1000_coins_01").observe(this){
            rootView.findViewById<Button>(R.id.buyCoinsCoinset1Btn).text = it
        }
        billingViewModel.getSkuPrice("6000_coins_01").observe(this){
            rootView.findViewById<Button>(R.id.buyCoinsCoinset2Btn).text = it
        }
        billingViewModel.getSkuPrice("14000_coins_01").observe(this){
            rootView.findViewById<Button>(R.id.buyCoinsCoinset3Btn).text = it
        }
        rootView.findViewById<Button>(R.id.buyCoinsCoinset1Btn).setOnClickListener {
            buyCoinSet("1000_coins_01")
        }
        rootView.findViewById<Button>(R.id.buyCoinsCoinset2Btn).setOnClickListener {
            buyCoinSet("6000_coins_01")
        }
        rootView.findViewById<Button>(R.id.buyCoinsCoinset3Btn).setOnClickListener {
            buyCoinSet("14000_coins_01")
        }
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissed.invoke(startPurchase)
    }

    private fun buyCoinSet(sku: String){
        billingViewModel.buyItem(sku, requireActivity())
        // This records only that the purchase flow was requested, not that it succeeded.
        startPurchase = true
        dismiss()
    }
}
