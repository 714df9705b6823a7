/*
 * Binds the multiplayer menu layout: a guideline, a RecyclerView (multiFriendLists), a floating
 * invite button, local-play and sign-in buttons, and a sign-in message text. The inflate methods
 * create the tree and delegate to bind, which requires all six children and throws on the first
 * one it cannot find.
 */
package com.zenlenix.trueorfalse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlenix.trueorfalse.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentMultiplayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline9;

  /**
   * Only the view reference is held; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView multiFriendLists;

  @NonNull
  public final FloatingActionButton multiInviteFriend;

  @NonNull
  public final Button multiLocalPlay;

  @NonNull
  public final Button multiPlaySignIn;

  @NonNull
  public final TextView multiSignInMsg;

  /**
   * Reached only from bind, after all six lookups have succeeded.
   */
  private FragmentMultiplayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline9, @NonNull RecyclerView multiFriendLists,
      @NonNull FloatingActionButton multiInviteFriend, @NonNull Button multiLocalPlay,
      @NonNull Button multiPlaySignIn, @NonNull TextView multiSignInMsg) {
    this.rootView = rootView;
    this.guideline9 = guideline9;
    this.multiFriendLists = multiFriendLists;
    this.multiInviteFriend = multiInviteFriend;
    this.multiLocalPlay = multiLocalPlay;
    this.multiPlaySignIn = multiPlaySignIn;
    this.multiSignInMsg = multiSignInMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiplayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultiplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while parent still shapes the root's layout
    // params. addView attaches only when attachToParent is true, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_multiplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiplayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each break leaves id at the failing lookup's value; if multi_local_play is missing, the
    // block never checks multi_play_sign_in or multiSignInMsg.
    missingId: {
      id = R.id.guideline9;
      Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
      if (guideline9 == null) {
        break missingId;
      }

      id = R.id.multi_friend_lists;
      RecyclerView multiFriendLists = ViewBindings.findChildViewById(rootView, id);
      if (multiFriendLists == null) {
        break missingId;
      }

      id = R.id.multi_invite_friend;
      FloatingActionButton multiInviteFriend = ViewBindings.findChildViewById(rootView, id);
      if (multiInviteFriend == null) {
        break missingId;
      }

      id = R.id.multi_local_play;
      Button multiLocalPlay = ViewBindings.findChildViewById(rootView, id);
      if (multiLocalPlay == null) {
        break missingId;
      }

      id = R.id.multi_play_sign_in;
      Button multiPlaySignIn = ViewBindings.findChildViewById(rootView, id);
      if (multiPlaySignIn == null) {
        break missingId;
      }

      id = R.id.multiSignInMsg;
      TextView multiSignInMsg = ViewBindings.findChildViewById(rootView, id);
      if (multiSignInMsg == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout; otherwise the
      // cast throws ClassCastException.
      return new FragmentMultiplayerBinding((ConstraintLayout) rootView, guideline9,
          multiFriendLists, multiInviteFriend, multiLocalPlay, multiPlaySignIn, multiSignInMsg);
    }
    // Resolves the int id to its resource name for the message, for example one ending in
    // id/multi_invite_friend when the invite button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
