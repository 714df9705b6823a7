/*
 * Builds the settings screen from two activity-scoped view models. It shows the signed-in player,
 * the sound and vibrate icons, the remove-ads button state and a chart of correct-answer counts.
 * Taps on sound, vibrate and remove ads go back to those view models, whose LiveData updates then
 * redraw the views. The rate, support-email and privacy taps act on their own. onCreateView must
 * run first because it sets binding, which every observer and listener in onViewCreated reads. The
 * chart is rebuilt on every correctAnswers emission: getData turns the list into points and
 * setupChart draws them.
 */
package com.zenlenix.trueorfalse.ui.configuration

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.zenlenix.trueorfalse.R
import com.zenlenix.trueorfalse.billing.BillingViewModel
import com.zenlenix.trueorfalse.databinding.FragmentSettingsBinding
import com.zenlenix.trueorfalse.interfaces.MainActivityInterface
import com.zenlenix.trueorfalse.services.AppRater
import com.zenlenix.trueorfalse.viewmodel.UserViewModel
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.google.android.gms.common.images.ImageManager

/**
 * The cast in onCreateView throws ClassCastException if the hosting activity does not implement
 * MainActivityInterface.
 */
class SettingsFragment : Fragment() {

    private lateinit var binding: FragmentSettingsBinding

    private val userViewModel: UserViewModel by activityViewModels()
    private val billingViewModel: BillingViewModel by activityViewModels()

    private lateinit var lineChart: LineChart

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the root to the fragment manager. Adding it here as well
        // would give the view a parent twice.
        binding = FragmentSettingsBinding.inflate(inflater, container, false)

        (requireActivity() as MainActivityInterface).showBottomBar()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner ties updates to the view's lifetime, so no emission
        // touches binding after the view is destroyed.
        userViewModel.userModel.observe(viewLifecycleOwner) { thisUser ->
            if (thisUser.currentPlayer == null) {
                binding.settingsUserName.visibility = View.GONE
                binding.settingsUserImage.visibility = View.GONE

            } else {
                binding.settingsUserName.text = thisUser.currentPlayer?.displayName

                if (thisUser.currentPlayer != null && thisUser.currentPlayer!!.hasIconImage()) {
                    // A new ImageManager is created on each emission that carries a player with an
                    // icon.
                    val mgr: ImageManager = ImageManager.create(requireContext())
                    // The !! on the URI is backed only by the hasIconImage check on the line
                    // above.
                    mgr.loadImage(binding.settingsUserImage, thisUser.currentPlayer!!.iconImageUri!!)
                }
            }

            if (thisUser.userSettings != null) {
                if (thisUser.userSettings!!.sound) {
                    binding.settingsSound.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_music_note_24)
                } else {
                    binding.settingsSound.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_round_music_off_24)
                }

                if (thisUser.userSettings!!.vibrate) {
                    binding.settingsVibrate.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_round_vibration_24)
                } else {
                    binding.settingsVibrate.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_mobile_off_24)
                }

                // This only ever disables the button. The isPurchased observer also sets
                // isEnabled, and whichever emission arrives last decides the state.
                if (thisUser.userSettings!!.removedAds) {
                    binding.settingsRemoveAds.isEnabled = false
                }
            }
        }

        userViewModel.correctAnswers.observe(viewLifecycleOwner) { thisCorrectAnswers ->
            if (thisCorrectAnswers.isEmpty()) {
                // An empty list hides both the chart and its caption, so getData and setupChart
                // only ever see at least one value.
                binding.settingsLineChart.visibility = View.GONE
                binding.settingsCorrectAnswersText.visibility = View.GONE
            } else {
                binding.settingsLineChart.visibility = View.VISIBLE
                binding.settingsCorrectAnswersText.visibility = View.VISIBLE
                setupChart(getData(thisCorrectAnswers))
            }
        }

        binding.settingsSound.setOnClickListener {
            userViewModel.sound()
        }

        binding.settingsVibrate.setOnClickListener {
            userViewModel.vibrate()
        }

        // The same product id is used for the price, the purchase check and the purchase call, so
        // all three refer to one product. The price string replaces the button label.
        billingViewModel.getSkuPrice("remove_ads_01").observe(viewLifecycleOwner) { thisSkuPrice ->
            binding.settingsRemoveAds.text = thisSkuPrice
        }

        billingViewModel.isPurchased("remove_ads_01").observe(viewLifecycleOwner) { thisPurchased ->
            binding.settingsRemoveAds.isEnabled = !thisPurchased
        }

        binding.settingsRemoveAds.setOnClickListener {
            billingViewModel.buyItem("remove_ads_01", requireActivity())
        }

        binding.settingsRateMe.setOnClickListener {
            AppRater.showRateDialog(requireContext())
        }

        binding.settingsSupportEmail.setOnClickListener {
            // COPY THE EMAIL TO CLIPBOARD
            val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The address is copied before any email app is looked for, so the user can still
            // paste it when no app is found.
            val clip = ClipData.newPlainText("Email", this.getString(R.string.contact_us_email))
            clipboard.setPrimaryClip(clip)

            // SHOW MESSAGE
            Toast.makeText(requireContext(), this.getString(R.string.email_copied_to_clipboard), Toast.LENGTH_SHORT).show()

            // SHOW EMAIL APP
            val intent = Intent(Intent.ACTION_SENDTO) // it's not ACTION_SEND
            intent.data = Uri.parse("mailto:") // only email apps should handle this
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(requireContext().getString(R.string.contact_us_email)))

            // resolveActivity returning null means no installed app handles mailto, and
            // startActivity would then throw ActivityNotFoundException.
            if (intent.resolveActivity(requireContext().packageManager) != null) {
                startActivity(intent)
            } else {
                Toast.makeText(requireContext(), this.getString(R.string.no_email_client), Toast.LENGTH_SHORT).show()
            }
        }

        binding.settingsPrivacyPolicy.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy")))
        }
    }

    private fun setupChart(data: ArrayList<Entry>) {
        // The field is reassigned on each call, and the fill formatter lambda reads it when the
        // chart draws.
        lineChart = binding.settingsLineChart

        val set1 = LineDataSet(data, "accurate")

        set1.lineWidth = 1.0f
        set1.circleRadius = 3.0f
        set1.setDrawCircleHole(false)
        set1.color = Color.BLACK
        set1.setCircleColor(Color.BLACK)
        set1.highLightColor = Color.WHITE
        set1.setDrawValues(true)
        set1.setDrawIcons(false)
        set1.setDrawFilled(true)

        // Filling down to the left axis minimum shades the whole area under the line, even though
        // that axis is hidden.
        set1.fillFormatter = IFillFormatter { _, _ -> lineChart.axisLeft.axisMinimum }

        set1.fillDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.fade_green)

        val graphData = LineData(set1)

        lineChart.setDrawGridBackground(false)
        lineChart.setPinchZoom(true)
        lineChart.setBackgroundColor(Color.TRANSPARENT)

        // The offsets leave 10 px at the left and right and none at the top or bottom. The 40
        // percent spaceTop and spaceBottom keep the line and value labels off the edges.
        lineChart.setViewPortOffsets(10f, 0f, 10f, 0f)
        lineChart.data = graphData

        lineChart.setTouchEnabled(false)

        lineChart.description.isEnabled = false

        lineChart.setDragEnabled(true)
        lineChart.setScaleEnabled(false)


        lineChart.axisLeft.isEnabled = false
        lineChart.axisLeft.spaceTop = 40f
        lineChart.axisLeft.spaceBottom = 40f
        lineChart.axisRight.isEnabled = false

        lineChart.xAxis.isEnabled = false

        // The 1500 ms animation replays every time new data arrives.
        lineChart.animateX(1500)
    }

    // Newest answers first, at most 15 points
    private fun getData(data: ArrayList<Int>): ArrayList<Entry> {
        val values = ArrayList<Entry>()
        var i = 0

        data.forEach {
            // Points are read from the end of the list, with x starting at 1. For [5, 7, 9] this
            // gives (1, 9), (2, 7), (3, 5). A 20-item list yields x 1 to 15 from data[19] down to
            // data[5].
            values.add(values.size, Entry((i + 1).toFloat(), data[data.size - 1 - i].toFloat()))
            i++

            if (i == 15) return values
        }

        return values
    }

}
