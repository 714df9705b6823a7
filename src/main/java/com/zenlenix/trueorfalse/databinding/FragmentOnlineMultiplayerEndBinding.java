/*
 * Binds the views of the fragment_online_multiplayer_end layout to typed, final fields so callers
 * can reach them without their own lookups. Either inflate overload inflates the layout and hands
 * its root to bind. bind looks up every required view by id in a fixed order and calls the private
 * constructor only if all of them are found. A single absent view aborts with a
 * NullPointerException naming it. The layout root must be a ConstraintLayout, since bind casts it
 * and getRoot returns it, and the fields are set once, so one instance stays tied to one inflated
 * view tree.
 */
package com.zenlenix.trueorfalse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zenlenix.trueorfalse.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentOnlineMultiplayerEndBinding implements ViewBinding {
  /**
   * The root passed to bind, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline14;

  @NonNull
  public final MaterialCardView materialCardView4;

  @NonNull
  public final MaterialCardView materialCardView5;

  @NonNull
  public final Button onlineMultiEndHome;

  /**
   * The two LottieAnimationView fields, onlineMultiEndResultAnimation and
   * onlineMultiEndWaitingAnimation, are both required by bind, so neither may be absent from the
   * layout.
   */
  @NonNull
  public final LottieAnimationView onlineMultiEndResultAnimation;

  @NonNull
  public final ScrollView onlineMultiEndScroll;

  @NonNull
  public final TextView onlineMultiEndStatus;

  @NonNull
  public final LottieAnimationView onlineMultiEndWaitingAnimation;

  @NonNull
  public final TextView onlineMultiEndWin;

  @NonNull
  public final TextView onlineMutliEndEarn;

  /**
   * The player name and score views come as two pairs, player 1 then player 2, and bind looks up
   * each TextView separately.
   */
  @NonNull
  public final TextView onlineMutliEndPlayer1Name;

  @NonNull
  public final TextView onlineMutliEndPlayer1Score;

  @NonNull
  public final TextView onlineMutliEndPlayer2Name;

  @NonNull
  public final TextView onlineMutliEndPlayer2Score;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView36;

  private FragmentOnlineMultiplayerEndBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline14, @NonNull MaterialCardView materialCardView4,
      @NonNull MaterialCardView materialCardView5, @NonNull Button onlineMultiEndHome,
      @NonNull LottieAnimationView onlineMultiEndResultAnimation,
      @NonNull ScrollView onlineMultiEndScroll, @NonNull TextView onlineMultiEndStatus,
      @NonNull LottieAnimationView onlineMultiEndWaitingAnimation,
      @NonNull TextView onlineMultiEndWin, @NonNull TextView onlineMutliEndEarn,
      @NonNull TextView onlineMutliEndPlayer1Name, @NonNull TextView onlineMutliEndPlayer1Score,
      @NonNull TextView onlineMutliEndPlayer2Name, @NonNull TextView onlineMutliEndPlayer2Score,
      @NonNull TextView textView30, @NonNull TextView textView36) {
    this.rootView = rootView;
    this.guideline14 = guideline14;
    this.materialCardView4 = materialCardView4;
    this.materialCardView5 = materialCardView5;
    this.onlineMultiEndHome = onlineMultiEndHome;
    this.onlineMultiEndResultAnimation = onlineMultiEndResultAnimation;
    this.onlineMultiEndScroll = onlineMultiEndScroll;
    this.onlineMultiEndStatus = onlineMultiEndStatus;
    this.onlineMultiEndWaitingAnimation = onlineMultiEndWaitingAnimation;
    this.onlineMultiEndWin = onlineMultiEndWin;
    this.onlineMutliEndEarn = onlineMutliEndEarn;
    this.onlineMutliEndPlayer1Name = onlineMutliEndPlayer1Name;
    this.onlineMutliEndPlayer1Score = onlineMutliEndPlayer1Score;
    this.onlineMutliEndPlayer2Name = onlineMutliEndPlayer2Name;
    this.onlineMutliEndPlayer2Score = onlineMutliEndPlayer2Score;
    this.textView30 = textView30;
    this.textView36 = textView36;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was given to bind and cast to ConstraintLayout there.
    return rootView;
  }

  @NonNull
  public static FragmentOnlineMultiplayerEndBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent and the caller must add it wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlineMultiplayerEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself rather than
    // parent; parent is still passed so that the root's layout params are built from it.
    View root = inflater.inflate(R.layout.fragment_online_multiplayer_end, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlineMultiplayerEndBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in the order of this block, so when several views are absent only the first in
    // this order is reported; for example, with both materialCardView4 and textView36 gone, the
    // error names materialCardView4.
    missingId: {
      id = R.id.guideline14;
      Guideline guideline14 = ViewBindings.findChildViewById(rootView, id);
      if (guideline14 == null) {
        break missingId;
      }

      id = R.id.materialCardView4;
      MaterialCardView materialCardView4 = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView4 == null) {
        break missingId;
      }

      id = R.id.materialCardView5;
      MaterialCardView materialCardView5 = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView5 == null) {
        break missingId;
      }

      id = R.id.online_multi_end_home;
      Button onlineMultiEndHome = ViewBindings.findChildViewById(rootView, id);
      if (onlineMultiEndHome == null) {
        break missingId;
      }

      id = R.id.online_multi_end_result_animation;
      LottieAnimationView onlineMultiEndResultAnimation = ViewBindings.findChildViewById(rootView, id);
      if (onlineMultiEndResultAnimation == null) {
        break missingId;
      }

      id = R.id.onlineMultiEndScroll;
      ScrollView onlineMultiEndScroll = ViewBindings.findChildViewById(rootView, id);
      if (onlineMultiEndScroll == null) {
        break missingId;
      }

      id = R.id.online_multi_end_status;
      TextView onlineMultiEndStatus = ViewBindings.findChildViewById(rootView, id);
      if (onlineMultiEndStatus == null) {
        break missingId;
      }

      id = R.id.onlineMultiEndWaitingAnimation;
      LottieAnimationView onlineMultiEndWaitingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (onlineMultiEndWaitingAnimation == null) {
        break missingId;
      }

      id = R.id.online_multi_end_win;
      TextView onlineMultiEndWin = ViewBindings.findChildViewById(rootView, id);
      if (onlineMultiEndWin == null) {
        break missingId;
      }

      id = R.id.online_mutli_end_earn;
      TextView onlineMutliEndEarn = ViewBindings.findChildViewById(rootView, id);
      if (onlineMutliEndEarn == null) {
        break missingId;
      }

      id = R.id.onlineMutliEndPlayer1Name;
      TextView onlineMutliEndPlayer1Name = ViewBindings.findChildViewById(rootView, id);
      if (onlineMutliEndPlayer1Name == null) {
        break missingId;
      }

      id = R.id.onlineMutliEndPlayer1Score;
      TextView onlineMutliEndPlayer1Score = ViewBindings.findChildViewById(rootView, id);
      if (onlineMutliEndPlayer1Score == null) {
        break missingId;
      }

      id = R.id.onlineMutliEndPlayer2Name;
      TextView onlineMutliEndPlayer2Name = ViewBindings.findChildViewById(rootView, id);
      if (onlineMutliEndPlayer2Name == null) {
        break missingId;
      }

      id = R.id.onlineMutliEndPlayer2Score;
      TextView onlineMutliEndPlayer2Score = ViewBindings.findChildViewById(rootView, id);
      if (onlineMutliEndPlayer2Score == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textView36;
      TextView textView36 = ViewBindings.findChildViewById(rootView, id);
      if (textView36 == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view; the cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new FragmentOnlineMultiplayerEndBinding((ConstraintLayout) rootView, guideline14,
          materialCardView4, materialCardView5, onlineMultiEndHome, onlineMultiEndResultAnimation,
          onlineMultiEndScroll, onlineMultiEndStatus, onlineMultiEndWaitingAnimation,
          onlineMultiEndWin, onlineMutliEndEarn, onlineMutliEndPlayer1Name,
          onlineMutliEndPlayer1Score, onlineMutliEndPlayer2Name, onlineMutliEndPlayer2Score,
          textView30, textView36);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a name of the form package:id/entry, such as package:id/online_multi_end_win.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix and that resource name, so it reads "Missing required
    // view with ID: " followed by the name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
