/*
 * Shows the first-run intro screen, hiding the host activity's bottom bar once the view exists.
 * Tapping the start-playing button moves on to category selection.
 */
package com.zenlenix.trueorfalse.ui.firstTime

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.zenlenix.trueorfalse.R
import com.zenlenix.trueorfalse.databinding.FragmentFirstTimeBinding
import com.zenlenix.trueorfalse.interfaces.MainActivityInterface

class FirstTimeFragment : Fragment() {

    private var binding: FragmentFirstTimeBinding? = null

    /**
     * Non-null view of the binding, set in onCreateView, so it throws if read before the view is
     * created.
     */
    private val bindingExtended get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFirstTimeBinding.inflate(inflater, container, false)
        return bindingExtended.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MainActivityInterface).hideBottomBar()

        bindingExtended.firstTimeStartPlaying.setOnClickListener {
            NavHostFragment.findNavController(this)
                .navigate(R.id.action_FirstTimeFragment_to_ChooseCategoriesFragment)
        }
    }
}
