/*
 * Binds the local two-player game layout to typed, final references. For each of two players it
 * holds an affirmation text, a name text, a score text, and true and false image views; it also
 * holds two guidelines, a progress bar and a Lottie timer animation. Both inflate methods end in
 * bind, which looks up each view by id under the given root and only then calls the private
 * constructor, so a binding it creates never holds a null field. If any lookup fails, bind throws
 * instead of returning a partial binding. The object keeps no other state, and its references
 * never change after construction.
 */
package com.zenlenix.trueorfalse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zenlenix.trueorfalse.R;

/**
 * Implementing ViewBinding lets code that knows only the interface reach the inflated tree through
 * getRoot.
 */
public final class FragmentLocalMultiplayerBinding implements ViewBinding {
  /**
   * This is the same view that was handed to bind, cast to ConstraintLayout, and it is reachable
   * only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines draw nothing, but bind still demands them, so removing one from the layout makes
   * bind throw.
   */
  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final TextView localMultiPlayer1Affirmation;

  @NonNull
  public final ImageView localMultiPlayer1False;

  @NonNull
  public final TextView localMultiPlayer1Name;

  @NonNull
  public final TextView localMultiPlayer1Score;

  @NonNull
  public final ImageView localMultiPlayer1True;

  @NonNull
  public final TextView localMultiPlayer2Affirmation;

  @NonNull
  public final ImageView localMultiPlayer2False;

  @NonNull
  public final TextView localMultiPlayer2Name;

  @NonNull
  public final TextView localMultiPlayer2Score;

  @NonNull
  public final ImageView localMultiPlayer2True;

  @NonNull
  public final ProgressBar localMultiProgressBar;

  /**
   * Required like every other field; bind fails if the layout has no view with this id.
   */
  @NonNull
  public final LottieAnimationView localMultiTimerAnimation;

  /**
   * Private so the only way in is bind, which calls this only after all fourteen lookups returned
   * non-null views.
   */
  private FragmentLocalMultiplayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline7, @NonNull Guideline guideline8,
      @NonNull TextView localMultiPlayer1Affirmation, @NonNull ImageView localMultiPlayer1False,
      @NonNull TextView localMultiPlayer1Name, @NonNull TextView localMultiPlayer1Score,
      @NonNull ImageView localMultiPlayer1True, @NonNull TextView localMultiPlayer2Affirmation,
      @NonNull ImageView localMultiPlayer2False, @NonNull TextView localMultiPlayer2Name,
      @NonNull TextView localMultiPlayer2Score, @NonNull ImageView localMultiPlayer2True,
      @NonNull ProgressBar localMultiProgressBar,
      @NonNull LottieAnimationView localMultiTimerAnimation) {
    this.rootView = rootView;
    this.guideline7 = guideline7;
    this.guideline8 = guideline8;
    this.localMultiPlayer1Affirmation = localMultiPlayer1Affirmation;
    this.localMultiPlayer1False = localMultiPlayer1False;
    this.localMultiPlayer1Name = localMultiPlayer1Name;
    this.localMultiPlayer1Score = localMultiPlayer1Score;
    this.localMultiPlayer1True = localMultiPlayer1True;
    this.localMultiPlayer2Affirmation = localMultiPlayer2Affirmation;
    this.localMultiPlayer2False = localMultiPlayer2False;
    this.localMultiPlayer2Name = localMultiPlayer2Name;
    this.localMultiPlayer2Score = localMultiPlayer2Score;
    this.localMultiPlayer2True = localMultiPlayer2True;
    this.localMultiProgressBar = localMultiProgressBar;
    this.localMultiTimerAnimation = localMultiTimerAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root; each call gives the same instance.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add it itself.
   */
  @NonNull
  public static FragmentLocalMultiplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalMultiplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that suit it, but attaching is
    // left false; the view is added below only when asked, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_local_multiplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths go through bind, so the missing-view check runs the same way for freshly
    // inflated trees and existing ones.
    return bind(root);
  }

  /**
   * Looks up each required child by id anywhere under rootView, then casts rootView itself to
   * ConstraintLayout; a root of another type raises ClassCastException at the constructor call.
   */
  @NonNull
  public static FragmentLocalMultiplayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The lookup order decides which id is reported: if guideline8 and the timer animation are
      // both missing, the message names guideline8 and the later views are never checked.
      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.localMultiPlayer1Affirmation;
      TextView localMultiPlayer1Affirmation = ViewBindings.findChildViewById(rootView, id);
      if (localMultiPlayer1Affirmation == null) {
        break missingId;
      }

      id = R.id.localMultiPlayer1False;
      ImageView localMultiPlayer1False = ViewBindings.findChildViewById(rootView, id);
      if (localMultiPlayer1False == null) {
        break missingId;
      }

      id = R.id.localMultiPlayer1Name;
      TextView localMultiPlayer1Name = ViewBindings.findChildViewById(rootView, id);
      if (localMultiPlayer1Name == null) {
        break missingId;
      }

      id = R.id.local_multi_player1_score;
      TextView localMultiPlayer1Score = ViewBindings.findChildViewById(rootView, id);
      if (localMultiPlayer1Score == null) {
        break missingId;
      }

      id = R.id.local_multi_player1_true;
      ImageView localMultiPlayer1True = ViewBindings.findChildViewById(rootView, id);
      if (localMultiPlayer1True == null) {
        break missingId;
      }

      id = R.id.localMultiPlayer2Affirmation;
      TextView localMultiPlayer2Affirmation = ViewBindings.findChildViewById(rootView, id);
      if (localMultiPlayer2Affirmation == null) {
        break missingId;
      }

      id = R.id.local_multi_player2_false;
      ImageView localMultiPlayer2False = ViewBindings.findChildViewById(rootView, id);
      if (localMultiPlayer2False == null) {
        break missingId;
      }

      id = R.id.localMultiPlayer2Name;
      TextView localMultiPlayer2Name = ViewBindings.findChildViewById(rootView, id);
      if (localMultiPlayer2Name == null) {
        break missingId;
      }

      id = R.id.local_multi_player2_score;
      TextView localMultiPlayer2Score = ViewBindings.findChildViewById(rootView, id);
      if (localMultiPlayer2Score == null) {
        break missingId;
      }

      id = R.id.localMultiPlayer2True;
      ImageView localMultiPlayer2True = ViewBindings.findChildViewById(rootView, id);
      if (localMultiPlayer2True == null) {
        break missingId;
      }

      id = R.id.local_multi_progress_bar;
      ProgressBar localMultiProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (localMultiProgressBar == null) {
        break missingId;
      }

      id = R.id.localMultiTimerAnimation;
      LottieAnimationView localMultiTimerAnimation = ViewBindings.findChildViewById(rootView, id);
      if (localMultiTimerAnimation == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the root is never looked up by id, only
      // cast.
      return new FragmentLocalMultiplayerBinding((ConstraintLayout) rootView, guideline7,
          guideline8, localMultiPlayer1Affirmation, localMultiPlayer1False, localMultiPlayer1Name,
          localMultiPlayer1Score, localMultiPlayer1True, localMultiPlayer2Affirmation,
          localMultiPlayer2False, localMultiPlayer2Name, localMultiPlayer2Score,
          localMultiPlayer2True, localMultiProgressBar, localMultiTimerAnimation);
    }
    // id still holds the last value tried, so if local_multi_player1_score was the first absent
    // view, the message carries its full resource name, ending in id/local_multi_player1_score.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
