/*
 * Builds the home screen by inflating the layout, showing the activity's bottom bar, and wiring
 * buttons to navigation, the coin purchase dialog and a daily rewarded-ad flow. Data arrives
 * through LiveData observers tied to the view lifecycle. The activity-scoped user view model
 * supplies score, rank, coins, player profile and sign-in state, while two fragment-scoped view
 * models supply the daily challenge and the daily ad progress. Watching an ad is a round trip:
 * showDailyAds asks the ads view model for an ad, and observeDailyAds reacts when it arrives or
 * fails, turning a finished ad into coins.
 */
package com.zenlenix.trueorfalse.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.zenlenix.trueorfalse.R
import com.zenlenix.trueorfalse.databinding.FragmentHomeBinding
import com.zenlenix.trueorfalse.interfaces.MainActivityInterface
import com.zenlenix.trueorfalse.models.AffirmationTypes
import com.zenlenix.trueorfalse.models.DailyChallenge
import com.zenlenix.trueorfalse.services.PurchaseDialog
import com.zenlenix.trueorfalse.services.Utils
import com.zenlenix.trueorfalse.viewmodel.DailyAdsViewModel
import com.zenlenix.trueorfalse.viewmodel.DailyChallengeViewModel
import com.zenlenix.trueorfalse.viewmodel.UserViewModel
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.common.images.ImageManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeFragment : Fragment() {
    private lateinit var binding: FragmentHomeBinding
    /**
     * activityViewModels shares this instance with the activity, so coin and player changes made
     * elsewhere reach this screen; the two view models below live only as long as this fragment.
     */
    private val userViewModel: UserViewModel by activityViewModels()
    private val dailyChallengeViewModel: DailyChallengeViewModel by viewModels()
    private val dailyAdsViewModel: DailyAdsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentHomeBinding.inflate(inflater, container, false)
        (requireActivity() as MainActivityInterface).showBottomBar()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.homeNewGameButton.setOnClickListener {
            findNavController().navigate(R.id.action_HomeFragment_to_ChooseCategoriesFragment)
        }

        // Checked once per view creation, so the banner loads only when ads are not removed at
        // that moment.
        val isAdsRemoved = userViewModel.isAdsRemoved()
        if (!isAdsRemoved) {
            val adRequest = AdRequest.Builder().build()
            binding.homeBannerAd.loadAd(adRequest)
        }

        // Only an explicit true hides the card; false or null shows it.
        dailyChallengeViewModel.completed.observe(viewLifecycleOwner) {
            if(it == true)
                binding.homeDailyChallengeCard.visibility = View.GONE
            else
                binding.homeDailyChallengeCard.visibility = View.VISIBLE


        }
        dailyChallengeViewModel.challenge.observe(viewLifecycleOwner) {
            binding.homeDailyChallengeDesc.text = getChallengeName(it)
            binding.homeDailyChallengeReward.text = "${getString(R.string.prize)}: ${it.reward}"

            // These listeners are set inside the observer, so each new challenge replaces them.
            binding.homeDailyChallengeCard.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("asd", "asd")
                findNavController().navigate(R.id.action_HomeFragment_to_DailyChallengeFragment, bundle)
            }

            binding.homeDailyChallengeAction.setOnClickListener {
                findNavController().navigate(R.id.action_HomeFragment_to_DailyChallengeFragment)
            }
        }

        // if daily challenge is completed, hide the card
        dailyChallengeViewModel.completed.observe(viewLifecycleOwner) {
            if (it) {
                binding.homeDailyChallengeCard.visibility = View.GONE
            }
        }

        binding.homeCoinsIcon.setOnClickListener {
            val buyCoinsMsg = getString(R.string.buy_coins_msg_home)
            // The trailing lambda is empty, so this screen takes no action of its own from the
            // dialog's callback.
            PurchaseDialog(buyCoinsMsg) {
            }.show(childFragmentManager, "PurchaseDialog")
        }

        // Set once when the view is created and not refreshed by anything in this fragment.
        binding.homeDailyAdsTimeText.text = Utils.getTimeUntilDayOff()

        observeDailyAds()

        // The watch button and all six reward images start the same flow.
        binding.homeDailyAdsWatch.setOnClickListener {
            showDailyAds()
        }
        binding.homeDailyAdsImg10.setOnClickListener {
            showDailyAds()
        }
        binding.homeDailyAdsImg20.setOnClickListener {
            showDailyAds()
        }
        binding.homeDailyAdsImg30.setOnClickListener {
            showDailyAds()
        }
        binding.homeDailyAdsImg40.setOnClickListener {
            showDailyAds()
        }
        binding.homeDailyAdsImg50.setOnClickListener {
            showDailyAds()
        }
        binding.homeDailyAdsImg60.setOnClickListener {
            showDailyAds()
        }

        userViewModel.userModel.observe(viewLifecycleOwner){
            // Skips the update when the fragment is no longer attached to its activity.
            if(!isAdded)
                return@observe
            binding.homeScoreText.text = it.classicHighScore.toString()
            binding.homeRankText.text = it.rank.toString()
        }
        userViewModel.player.observe(viewLifecycleOwner){
            it?.let {
                binding.homeUserIconCard.visibility = View.VISIBLE
                val imageManager = ImageManager.create(requireContext())
                // A player without an icon has no icon URI to load.
                it.iconImageUri?.let { uri -> imageManager.loadImage(binding.homeUserIconImage, uri) }
                binding.homeHiText.text = "${getString(R.string.hi)}, ${it.displayName}"
            }
        }
        userViewModel.coins.observe(viewLifecycleOwner){
            binding.homeCoinsText.text = it.toString()
        }

        // Only an explicit false shows the sign-in prompt; true or null hides it.
        userViewModel.havePlayerId().observe(viewLifecycleOwner){
            if(it == false) {
                binding.homePlaySign.visibility = View.VISIBLE
                binding.homePlaySign.setOnClickListener {
                    (requireActivity() as MainActivityInterface).playSingIn()
                }
            } else {
                binding.homePlaySign.visibility = View.GONE
            }
        }
    }

    private fun observeDailyAds() {
        dailyAdsViewModel.rewarded.observe(viewLifecycleOwner){
            // Marks the first it images with a check, so a count of 3 checks the 10, 20 and 30
            // images; indexes past 5 match no branch, and images are never switched back here.
            for(i in 0 until it) {
                val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_round_check_circle_24)
                when(i) {
                    0 -> binding.homeDailyAdsImg10.setImageDrawable(drawable)
                    1 -> binding.homeDailyAdsImg20.setImageDrawable(drawable)
                    2 -> binding.homeDailyAdsImg30.setImageDrawable(drawable)
                    3 -> binding.homeDailyAdsImg40.setImageDrawable(drawable)
                    4 -> binding.homeDailyAdsImg50.setImageDrawable(drawable)
                    5 -> binding.homeDailyAdsImg60.setImageDrawable(drawable)
                }
            }
        }
        dailyAdsViewModel.rewardedAd.observe(viewLifecycleOwner){
            // A loaded ad re-enables the button, hides the spinner and is shown at once.
            if(it != null) {
                binding.homeDailyAdsWatch.isEnabled = true
                binding.homeLoadingDailyAds.visibility = View.GONE
                it.show(requireActivity()) { rewardItem ->
                    val amount = rewardItem.amount
                    // This scope is created on the spot rather than taken from the view's
                    // lifecycle, so its work is not cancelled with the view.
                    CoroutineScope(Dispatchers.Main).launch {
                        val adsCount = dailyAdsViewModel.addReward()
                        // Coins scale with the ad's position in the day: a reward amount of 10
                        // with addReward returning 3 adds 30 coins.
                        val coinsToAdd = amount * adsCount
                        userViewModel.addCoins(coinsToAdd)
                    }
                }
            }
        }
        // On failure the spinner is hidden and the button re-enabled so the user can try again.
        dailyAdsViewModel.adFailedToLoad.observe(viewLifecycleOwner){
            if(it) {
                Toast.makeText(requireContext(), getString(R.string.error_happened), Toast.LENGTH_SHORT).show()
                binding.homeLoadingDailyAds.visibility = View.GONE
                binding.homeDailyAdsWatch.isEnabled = true
            }
        }
    }

    /**
     * Chooses one of three texts. With every category and admittedError 0 it reads complete N with
     * no error; with every category and errors allowed it adds the error limit; any other case,
     * including fewer categories, names the first category and therefore needs a non-empty list.
     */
    private fun getChallengeName(challenge: DailyChallenge.Challenge): String {
        return if(challenge.admittedError == 0 && challenge.categories.size == AffirmationTypes.MAX_CATEGORIES) {
            "${getString(R.string.complete)} ${challenge.correctsToWin.toString()} ${getString(R.string.with_no_error)}"
        } else if(challenge.admittedError > 0 && challenge.categories.size == AffirmationTypes.MAX_CATEGORIES) {
            "${getString(R.string.complete)} ${challenge.correctsToWin.toString()} ${getString(R.string.with_a_max)} ${challenge.admittedError.toString()} ${getString(R.string.error)}"
        } else {
            "${getString(R.string.how_good_you_are)} ${getString(challenge.categories[0].name)} ${getString(R.string.complete)} ${challenge.correctsToWin.toString()} ${getString(R.string.with_no_error)}"
        }
    }

    /**
     * When no ads remain for the day a dialog explains it and the button state is left untouched.
     */
    private fun showDailyAds() {
        if(!dailyAdsViewModel.isAdsAvailable()) {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(R.string.daily_ads_completed_title))
                .setMessage(getString(R.string.daily_ads_completed))
                .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
            return
        }
        // The button stays disabled and the spinner visible until the rewardedAd or adFailedToLoad
        // observer resets them.
        binding.homeDailyAdsWatch.isEnabled = false
        binding.homeLoadingDailyAds.visibility = View.VISIBLE
        dailyAdsViewModel.showRewardedAd()
    }
}
