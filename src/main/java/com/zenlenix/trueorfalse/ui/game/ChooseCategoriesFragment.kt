/*
 * Lets the player pick categories in a two-column grid and starts a game with them, keeping the
 * start button enabled only while at least three are selected. The category list flows from the
 * view model's affirmationTypes LiveData into CategoriesAdapter. The adapter reports selection
 * changes through CategoryAdapterCallback, which re-checks the button. On the very first start the
 * game opens in classic mode directly. Later starts show a bottom sheet offering classic or timed
 * mode. Each route passes the selected category IDs as an integer list under "categories", and
 * both the back button and system back lead to home.
 */
package com.zenlenix.trueorfalse.ui.game

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.zenlenix.trueorfalse.R
import com.zenlenix.trueorfalse.databinding.FragmentChooseCategoriesBinding
import com.zenlenix.trueorfalse.interfaces.CategoryAdapterCallback
import com.zenlenix.trueorfalse.interfaces.MainActivityInterface
import com.zenlenix.trueorfalse.interfaces.OnBackPressedInterface
import com.zenlenix.trueorfalse.ui.game.adapters.CategoriesAdapter
import com.zenlenix.trueorfalse.viewmodel.AffirmationViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog

class ChooseCategoriesFragment : Fragment(), OnBackPressedInterface {

    private lateinit var adapter: CategoriesAdapter
    private var binding: FragmentChooseCategoriesBinding? = null
    /**
     * Built in onCreate and nulled in onDestroy; onViewCreated dereferences it with !!, so it must
     * exist before the view is set up.
     */
    private var adapterCallback: CategoryAdapterCallback? = null
    private val affirmationViewModel: AffirmationViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapterCallback = object : CategoryAdapterCallback {
            override fun onItemChange() {
                // Threshold example: with 2 selected the button stays disabled, with 3 it enables.
                // It reads binding with !!, so it only works while the view exists.
                binding!!.chooseCatStartGame.isEnabled = adapter.getSelectedSize() >= 3
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentChooseCategoriesBinding.inflate(inflater, container, false)
        (requireActivity() as MainActivityInterface).hideBottomBar()
        return binding!!.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.apply {
            chooseCatRecycler.layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = CategoriesAdapter(requireContext(), adapterCallback!!)
            chooseCatRecycler.adapter = adapter
        }

        // Tied to the view lifecycle so updates stop once the view is destroyed; after each new
        // list the callback is fired by hand to recompute the button state.
        affirmationViewModel.affirmationTypes.observe(viewLifecycleOwner) {
            adapter.setDataList(it)
            adapterCallback?.onItemChange()
        }

        binding!!.chooseCatStartGame.setOnClickListener {
            // The flag defaults to true, so only the first tap ever, per install data, skips the
            // mode dialog.
            val prefs =
                requireContext().getSharedPreferences("app", Context.MODE_PRIVATE)
            val firstTimePlaying =
                prefs.getBoolean("first_time_choosing_cats", true)

            if (firstTimePlaying) {
                // The flag is cleared before navigating, so even if navigation fails the next tap
                // shows the mode sheet; apply() writes asynchronously.
                prefs.edit().putBoolean("first_time_choosing_cats", false)
                    .apply()
                val bundle = Bundle()
                bundle.putIntegerArrayList("categories", adapter.getSelectedCategories())
                // An IllegalStateException from navigation is only printed, and the tap then has
                // no further effect.
                try {
                    NavHostFragment.findNavController(this).navigate(
                        R.id.action_ChooseCategoriesFragment_to_ClassicGameFragment,
                        bundle
                    )
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
                // Leaves the listener so the mode sheet is not built on the first run.
                return@setOnClickListener
            }

            // No parent is passed because the bottom sheet provides the container when the content
            // is set.
            val inflaterDialog: View =
                requireActivity().layoutInflater.inflate(R.layout.bottom_dialog_new_game, null)

            val sheetDialog = BottomSheetDialog(requireContext())

            sheetDialog.setContentView(inflaterDialog)
            sheetDialog.show()

            // The safe call means no listener is attached if the layout lacks this button; the
            // sheet is dismissed before leaving.
            sheetDialog.findViewById<Button>(R.id.new_game_dialog_classic)?.setOnClickListener {
                sheetDialog.dismiss()
                val bundle = Bundle()
                bundle.putIntegerArrayList("categories", adapter.getSelectedCategories())
                try {
                    NavHostFragment.findNavController(this).navigate(
                        R.id.action_ChooseCategoriesFragment_to_ClassicGameFragment,
                        bundle
                    )
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }


            sheetDialog.findViewById<Button>(R.id.new_game_dialog_time)?.setOnClickListener {
                sheetDialog.dismiss()
                val bundle = Bundle()
                bundle.putIntegerArrayList("categories", adapter.getSelectedCategories())
                // Timed mode uses the same categories bundle as classic mode, sent through its own
                // navigation action.
                NavHostFragment.findNavController(this).navigate(
                    R.id.action_ChooseCategoriesFragment_to_TimeGameFragment,
                    bundle
                )
            }
        }

        // Navigates to home through an explicit action rather than popping the back stack.
        binding!!.chooseCatBackBtn.setOnClickListener {
            NavHostFragment.findNavController(this)
                .navigate(R.id.action_ChooseCategoriesFragment_to_HomeFragment)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        adapterCallback = null
    }

    /**
     * System back repeats the on-screen back button's navigation to home.
     */
    override fun onBackPressed() {
        NavHostFragment.findNavController(this)
            .navigate(R.id.action_ChooseCategoriesFragment_to_HomeFragment)
    }

}
