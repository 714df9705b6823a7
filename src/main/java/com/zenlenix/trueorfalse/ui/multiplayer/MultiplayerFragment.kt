/*
 * Runs the multiplayer screen: a signed-in player sees a friend list and can start an online
 * match, remove a friend or share an invitation link, and any player can start a local two-player
 * game by entering two names. A friend tap goes to multiplayerViewModel.playWithFriend, and its
 * friendToPlay event navigates to the online room with that friend's player2Id. A notEnoughMoney
 * event opens the purchase dialog, and a successful purchaseFinished navigates with the bundle
 * saved at the last friend tap. At the end of onViewCreated the activity is asked for a native ad,
 * which arrives through showAds and is passed to the current friends adapter.
 */
package com.zenlenix.trueorfalse.ui.multiplayer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ShareCompat
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlenix.trueorfalse.R
import com.zenlenix.trueorfalse.databinding.FragmentMultiplayerBinding
import com.zenlenix.trueorfalse.databinding.LocalMultiplayerNamesDialogBinding
import com.zenlenix.trueorfalse.interfaces.MainActivityInterface
import com.zenlenix.trueorfalse.interfaces.NativeAdsInterface
import com.zenlenix.trueorfalse.interfaces.PurchaseInterface
import com.zenlenix.trueorfalse.services.PurchaseDialog
import com.zenlenix.trueorfalse.ui.multiplayer.adapter.FriendsAdapter
import com.zenlenix.trueorfalse.viewmodel.MultiplayerViewModel
import com.zenlenix.trueorfalse.viewmodel.UserViewModel
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText

/**
 * Implements the two interfaces so the host can deliver purchase results through purchaseFinished
 * and ad events through showAds and dismissAds.
 */
class MultiplayerFragment : Fragment(), PurchaseInterface, NativeAdsInterface {
    /**
     * Scoped to the activity, so this is the same instance other fragments of that activity see;
     * sign-in state and the friend list come from it.
     */
    private val userViewModel: UserViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so it is created again along with the fragment.
     */
    internal val multiplayerViewModel: MultiplayerViewModel by viewModels()

    /**
     * Null until the first non-empty friend list arrives, and set back to null in onDestroy.
     */
    private var adapter: FriendsAdapter? = null
    /**
     * Holds the last ad from showAds so that an adapter built later still gets it.
     */
    private var nativeAd: NativeAd? = null
    /**
     * Stays null until a friend is tapped, in which case purchaseFinished navigates with null
     * arguments.
     */
    private var buyCoinsBundle: Bundle? = null
    /**
     * Assigned in onCreateView; any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMultiplayerBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = FragmentMultiplayerBinding.inflate(inflater, container, false)
        (requireActivity() as MainActivityInterface).showBottomBar()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // When the value is false, invites are disabled and the list is hidden in favour of the
        // sign-in button and message; true reverses all four.
        userViewModel.havePlayerId().observe(viewLifecycleOwner) { r ->
            if (!r) {
                binding.multiInviteFriend.isEnabled = false
                binding.multiFriendLists.visibility = View.GONE
                binding.multiPlaySignIn.visibility = View.VISIBLE
                binding.multiSignInMsg.visibility = View.VISIBLE
            } else {
                binding.multiInviteFriend.isEnabled = true
                binding.multiPlaySignIn.visibility = View.GONE
                binding.multiSignInMsg.visibility = View.GONE
                binding.multiFriendLists.visibility = View.VISIBLE
            }
        }

        // An empty list is ignored, so the previous adapter and its rows stay on screen.
        userViewModel.friends.observe(viewLifecycleOwner) { list ->
            if (list.isNotEmpty()) {
                binding.multiFriendLists.layoutManager = LinearLayoutManager(requireContext())
                // Each non-empty update makes a new adapter; the ad kept by showAds is handed to it.
                adapter = FriendsAdapter({ friend ->
                    // Kept for purchaseFinished, should the coins run short.
                    buyCoinsBundle = Bundle().apply { putString("player2Id", friend?.playerId) }
                    // Mostrar advertencia si es la primera vez
                    requireContext().getSharedPreferences("app", Context.MODE_PRIVATE).also { prefs ->
                        val firstTime = prefs.getBoolean("first_online", true)
                        // The flag is cleared before the user answers, so even a cancelled warning
                        // counts as seen and the next tap plays at once.
                        prefs.edit { putBoolean("first_online", false) }

                        if (!firstTime) {
                            // friend!! throws a NullPointerException if the adapter passes a null
                            // friend.
                            multiplayerViewModel.playWithFriend(friend!!)
                        } else {
                            MaterialAlertDialogBuilder(requireContext())
                                .setTitle(getString(R.string.first_time_online))
                                .setMessage(getString(R.string.first_time_online_msg))
                                .setPositiveButton(getString(R.string.play)) { _, _ -> multiplayerViewModel.playWithFriend(friend!!) }
                                .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
                                .show()
                        }
                    }
                }, { friend ->
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle(getString(R.string.delete_friend))
                        .setMessage(getString(R.string.delete_friend_msg))
                        .setPositiveButton(getString(R.string.remove)) { _, _ ->
                            multiplayerViewModel.deleteFriend(friend!!) }
                        .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                            dialog.dismiss() }
                        .show()
                })
                // A fresh adapter is attached first; the list and the stored ad are then handed to
                // it.
                binding.multiFriendLists.adapter = adapter
                adapter?.setDataList(list)
                adapter?.setNativeAd(nativeAd)
            }
        }

        // Only true opens the dialog; LiveData hands its latest value to a new observer, so a true
        // still held opens it again when the view is recreated.
        multiplayerViewModel.notEnoughMoney.observe(viewLifecycleOwner) { r ->
            if (r) {
                showBuyCoinsDialog()
            }
        }

        multiplayerViewModel.friendToPlay.observe(viewLifecycleOwner) { friend ->
            if (friend != null) {
                val bundle = Bundle()
                bundle.putString("player2Id", friend.playerId)
                // Called before navigation, while this fragment is still the current destination.
                multiplayerViewModel.playingWithFriend()
                NavHostFragment.findNavController(this)
                    .navigate(R.id.action_MultiplayerFragment_to_OnlineRoomFragment, bundle)
            }
        }

        multiplayerViewModel.friendRemoved.observe(viewLifecycleOwner) { friend ->
            if (friend != null) {
                userViewModel.removeFriend(friend)
                // The friend is removed from the user model first. Its row is then updated (the
                // adapter may hold an older list than the model's), and the event is cleared only
                // while an adapter exists.
                adapter?.also {
                    // The index is read before removal because removing shifts later rows: with
                    // [A, B, C], removing B notifies position 1.
                    val position = it.dataList.indexOf(friend)
                    it.dataList.remove(friend)
                    it.notifyItemRemoved(position)
                    multiplayerViewModel.friendRemoved()
                }
            }
        }

        binding.multiPlaySignIn.setOnClickListener {
            (requireActivity() as MainActivityInterface).playSingIn()
        }

        binding.multiInviteFriend.setOnClickListener {
            // The Share button asks the user model for a link; when createInvitationLink returns
            // null, nothing is shared.
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(R.string.invite_friend))
                .setMessage(getString(R.string.invite_friend_msg))
                .setNegativeButton(getString(R.string.cancel)) { dialog, which ->
                    dialog.dismiss()
                }
                .setPositiveButton(getString(R.string.share)) { dialog, which ->
                    userViewModel.createInvitationLink()?.also {
                        ShareCompat.IntentBuilder(requireContext())
                            .setType("text/plain")
                            .setChooserTitle("Share URL")
                            .setText(it.toString())
                            .startChooser()
                    }
                    // Runs whether or not a link was produced, so the dialog always closes after
                    // Share.
                    dialog.dismiss()
                }
                .show()
        }

        binding.multiLocalPlay.setOnClickListener {
            var name1 = ""
            var name2 = ""
            val dialogView =
                LayoutInflater.from(requireContext()).inflate(R.layout.local_multiplayer_names_dialog, null)
            // This local binding shadows the fragment's binding for the rest of the click handler.
            val binding = LocalMultiplayerNamesDialogBinding.bind(dialogView)
            val dialog = MaterialAlertDialogBuilder(requireContext())
                .setView(dialogView)
                .create()
            dialog.show()
            // The button listeners are only attached if show() left the dialog showing.
            if (dialog.isShowing) {
                binding.cancelDialogEt.setOnClickListener { dialog.dismiss() }
                binding.playDialogEt.setOnClickListener {
                    dialog.dismiss()
                    // The text is read after dismiss(); the dialog's views still exist, so
                    // findViewById still finds them.
                    name1 = dialog.findViewById<TextInputEditText>(R.id.player1_name_dialog_et)!!
                        .text.toString()
                    name2 = dialog.findViewById<TextInputEditText>(R.id.player2_name_dialog_et)!!
                        .text.toString()
                    // A name made only of spaces, such as "  ", fails isNotBlank, so the toast
                    // appears and the dialog stays closed.
                    if (name1.isNotBlank() && name1.isNotEmpty() &&
                        name2.isNotBlank() && name2.isNotEmpty()
                    ) {
                        val args = Bundle()
                        args.putString("name1", name1)
                        args.putString("name2", name2)
                        // Inside the listener lambda, this still refers to the fragment, because
                        // lambdas do not rebind this.
                        NavHostFragment.findNavController(this)
                            .navigate(
                                R.id.action_MultiplayerFragment_to_LocalMultiplayerFragment,
                                args
                            )
                    } else {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.must_set_players_names),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }

        // Avisar a mainActivity que traiga el anuncio
        (requireActivity() as MainActivityInterface).requestNativeAds()
    }

    private fun showBuyCoinsDialog() {
        val msg = getString(R.string.buy_coins_msg_home)
        // The callback passed is empty, so nothing here reacts when the dialog closes.
        PurchaseDialog(msg) {}.show(childFragmentManager, "PurchaseDialog")
    }

    /**
     * A false result leaves the user on this screen; true navigates to the online room with the
     * player2Id saved at the last friend tap.
     */
    override fun purchaseFinished(purchase: Boolean) {
        if (purchase) {
            NavHostFragment.findNavController(this)
                .navigate(R.id.action_MultiplayerFragment_to_OnlineRoomFragment, buyCoinsBundle)
        }
    }

    override fun showAds(ad: NativeAd) {
        nativeAd=ad
        // If no adapter exists yet or the fragment is detached, the ad is only stored and reaches
        // the next adapter through setNativeAd.
        if (adapter!=null&& isAdded) {
            adapter?.setNativeAd(ad)
            adapter?.showAds()
        }
    }

    override fun onDestroy() {
        // The ad is destroyed with the fragment, not with its view, so it lives on across view
        // recreation.
        nativeAd?.destroy()
        // Dropping the adapter lets a late showAds call skip the adapter branch.
        adapter = null
        super.onDestroy()
    }

    override fun dismissAds() {
        // Only clears this reference; an adapter that already received the ad keeps it, and the ad
        // is not destroyed here.
        nativeAd=null
    }
}
