/*
 * Shows Play Games leaderboard scores in a list, with a classic tab and a time tab, a long-press
 * popup for daily, weekly or all-time spans, and a native ad served through the adapter.
 * onCreateView creates the leaderboards client, and every loadScores call in onViewCreated and the
 * menu depends on it. onViewCreated attaches observers to the view models' LiveData and then
 * starts the first load. The view model pushes back scores, loading state, the selected tab and
 * failures. showScores builds a fresh adapter and asks the activity for ads, which return through
 * showAds and are kept in nativeAd until the fragment is destroyed.
 */
package com.zenlenix.trueorfalse.ui.leaderboards

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlenix.trueorfalse.R
import com.zenlenix.trueorfalse.databinding.FragmentLeaderBoardBinding
import com.zenlenix.trueorfalse.interfaces.MainActivityInterface
import com.zenlenix.trueorfalse.interfaces.NativeAdsInterface
import com.zenlenix.trueorfalse.models.Score
import com.zenlenix.trueorfalse.ui.leaderboards.adapter.LeaderBoardsAdapter
import com.zenlenix.trueorfalse.viewmodel.LeaderBoardViewModel
import com.zenlenix.trueorfalse.viewmodel.UserViewModel
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.games.LeaderboardsClient
import com.google.android.gms.games.PlayGames
import com.google.android.gms.games.leaderboard.LeaderboardVariant
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class LeaderBoardFragment : Fragment(), NativeAdsInterface {

    private lateinit var binding: FragmentLeaderBoardBinding
    private val userViewModel: UserViewModel by activityViewModels()
    private val leaderBoardViewModel: LeaderBoardViewModel by viewModels()
    /**
     * Set in onCreateView, which runs before onViewCreated, so the listeners and the initial load
     * always see it initialised.
     */
    private lateinit var leaderboardsClient: LeaderboardsClient
    /**
     * Null until the first non-empty score list arrives, then replaced by a new adapter on each
     * list.
     */
    private var adapter: LeaderBoardsAdapter? = null
    /**
     * The ad currently shown; null before showAds, after dismissAds, or once the fragment is gone.
     */
    private var nativeAd: NativeAd? = null

    /**
     * Returns null whenever no ad has been delivered or the last one was dismissed.
     */
    fun getNativeAd(): NativeAd? {
        return nativeAd
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLeaderBoardBinding.inflate(inflater, container, false)
       (requireActivity() as MainActivityInterface).showBottomBar()
        this.leaderboardsClient = PlayGames.getLeaderboardsClient(requireActivity())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the player has no id, the dialog sends the user home on any dismissal, whether by
        // OK, back press or touching outside.
        userViewModel.havePlayerId().observe(viewLifecycleOwner) { haveId ->
            if (!haveId) {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(getString(R.string.not_signed_in))
                    .setMessage(getString(R.string.not_signed_in_msg))
                    .setPositiveButton(getString(R.string.ok)) { d, _ -> d.dismiss() }
                    .setOnDismissListener {
                        (requireActivity() as MainActivityInterface).backToHome()
                    }
                    .show()
            }
        }
        // An empty list is ignored, so nothing is built and any list already shown stays as it is.
        leaderBoardViewModel.actualScores.observe(viewLifecycleOwner) { scores ->
            if (scores.isNotEmpty()) {
                showScores(scores)
            }
        }

        leaderBoardViewModel.loadingData.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                binding.leaderboardLoading.visibility = View.VISIBLE
            } else {
                binding.leaderboardLoading.visibility = View.GONE
            }
        }

        // The selected tab gets the theme's primary tint and the selected text colour, and the
        // other tab gets the unselected colours, so exactly one tab looks active.
        leaderBoardViewModel.classicSelected.observe(viewLifecycleOwner) { classicSelected ->
            if (classicSelected) {
                binding.leaderboardClassic.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), getPrimaryColor())
                binding.leaderboardClassic.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.selected_game_type
                    )
                )

                binding.leaderboardTime.backgroundTintList =
                    ContextCompat.getColorStateList(
                        requireContext(),
                        R.color.md_theme_dark_onSurface
                    )
                binding.leaderboardTime.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.unselected_game_type
                    )
                )
            } else {
                binding.leaderboardClassic.backgroundTintList = ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.md_theme_dark_onSurface
                )
                binding.leaderboardClassic.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.unselected_game_type
                    )
                )

                binding.leaderboardTime.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), getPrimaryColor())
                binding.leaderboardTime.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.selected_game_type
                    )
                )
            }
        }

        leaderBoardViewModel.failedToLoad.observe(viewLifecycleOwner) { failed ->
            if (!failed) return@observe
            // A null value still shows the error, and only a known false suppresses it, because
            // the sign-in dialog above already handles that case.
            if (userViewModel.havePlayerId().value == false) return@observe
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(R.string.error))
                .setMessage(getString(R.string.error_no_internet))
                .setPositiveButton(getString(R.string.ok)) { d, _ -> d.dismiss() }
                .setOnDismissListener {
                    (requireActivity() as MainActivityInterface).backToHome()
                }
                .show()
        }
        // Initial load: all-time span of the classic leaderboard
        leaderBoardViewModel.loadScores(leaderboardsClient, LeaderboardVariant.TIME_SPAN_ALL_TIME, true)

        // The span menu opens only on the selected tab. Both branches return true to consume the
        // long press, so no click fires after it.
        binding.leaderboardTime.setOnLongClickListener {
            if (leaderBoardViewModel.isClassicSelected()) {
                true
            }else{
                inflateMenu(PopupMenu(requireContext(), it))
                true
            }
        }

        binding.leaderboardClassic.setOnLongClickListener {
            if (!leaderBoardViewModel.isClassicSelected()) {
                true
            }
            else{
                inflateMenu(PopupMenu(requireContext(), it))
                true
            }
        }

        // Tapping the tab already selected does nothing. Switching tabs always reloads the
        // all-time span, whatever span was chosen before.
        binding.leaderboardTime.setOnClickListener {
            if (!leaderBoardViewModel.isClassicSelected()) {
                return@setOnClickListener
            }
            // Passes false where the classic load passes true, so this loads the time leaderboard.
            leaderBoardViewModel.loadScores(leaderboardsClient, LeaderboardVariant.TIME_SPAN_ALL_TIME, false)
        }
        binding.leaderboardClassic.setOnClickListener {
            if (leaderBoardViewModel.isClassicSelected()) {
                return@setOnClickListener
            }
            leaderBoardViewModel.loadScores(leaderboardsClient, LeaderboardVariant.TIME_SPAN_ALL_TIME, true)
        }


    }

    /**
     * Resolves the theme attribute with reference resolution and returns its resource id, not a
     * colour value, because callers pass it to ContextCompat.getColorStateList.
     */
    private fun getPrimaryColor(): Int {
        val themedAttributeId: Int = android.R.attr.colorPrimary
        val outValue = TypedValue()
        requireActivity().theme
            .resolveAttribute(themedAttributeId, outValue, true)
        return outValue.resourceId
    }

    private fun inflateMenu(popup: PopupMenu){
        popup.menuInflater.inflate(R.menu.leader_board_menu, popup.menu)
        // The spans apply to whichever tab is selected, since the menu only opens there.
        popup.setOnMenuItemClickListener { e ->
            when (e.itemId) {
                R.id.AllTime->{
                    // With no third argument, the view model's default for that parameter applies.
                    // The call leans on the opening comment's point that the menu belongs to the
                    // selected tab.
                    leaderBoardViewModel.loadScores(leaderboardsClient, LeaderboardVariant.TIME_SPAN_ALL_TIME)
                }
                R.id.Daily->{
                    leaderBoardViewModel.loadScores(leaderboardsClient, LeaderboardVariant.TIME_SPAN_DAILY)
                }
                R.id.Weekly->{
                    leaderBoardViewModel.loadScores(leaderboardsClient, LeaderboardVariant.TIME_SPAN_WEEKLY)
                }
            }
            // Any item id, even one that matches no branch, is reported as handled.
            return@setOnMenuItemClickListener true
        }
        popup.show()
    }

    /**
     * Called on every non-empty emission, so a span change rebuilds the whole list rather than
     * updating the existing adapter.
     */
    private fun showScores(scores: ArrayList<Score>) {
        // Hides the spinner right away, without waiting for loadingData to report false.
        binding.leaderboardLoading.visibility = View.GONE

        // A new layout manager and adapter each time, which resets the scroll position to the top.
        binding.leaderboardRecycler.layoutManager = LinearLayoutManager(requireContext())
        this.adapter = LeaderBoardsAdapter(this, requireContext())
        binding.leaderboardRecycler.adapter = this.adapter
        adapter?.setDataList(scores)
        (requireActivity() as MainActivityInterface).requestNativeAds()
    }

    override fun showAds(ad: NativeAd) {
        // An earlier, other ad is released; the same cached ad comes again for each new list.
        if (this.nativeAd !== ad) this.nativeAd?.destroy()
        this.nativeAd = ad
        // If the ad arrives before any list exists, adapter is null and the ad is only stored.
        adapter?.showAds()
    }

    override fun dismissAds() {
        // Drops the reference without calling destroy.
        this.nativeAd = null
    }

    override fun onDestroy() {
        // Done in onDestroy rather than onDestroyView, so a stored ad outlives view recreation
        // while the fragment is kept.
        nativeAd?.destroy()
        super.onDestroy()
    }
}
