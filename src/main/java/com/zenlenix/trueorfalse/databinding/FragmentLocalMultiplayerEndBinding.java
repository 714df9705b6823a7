/*
 * Gives typed, final access to the views of the local two-player end screen. These are home and
 * replay buttons, a Lottie result animation, a winner text, a name and score text for each player,
 * two material cards, a further text view and two guidelines. Callers either inflate the layout or
 * pass an existing tree to bind; every path reaches bind, which resolves the thirteen child ids in
 * a fixed order. It builds the object only when all of them exist, and a missing child aborts with
 * an exception naming it. Holders of a binding can therefore use any field without null checks.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zenlenix.trueorfalse.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Final class; instances come only from bind, through the static factories below.
 */
public final class FragmentLocalMultiplayerEndBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot, which satisfies the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline14;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Button localMultiEndHome;

  @NonNull
  public final Button localMultiEndReplay;

  @NonNull
  public final LottieAnimationView localMultiEndResultAnimation;

  @NonNull
  public final TextView localMultiEndWinnerText;

  @NonNull
  public final TextView localMutliEndPlayer1Name;

  @NonNull
  public final TextView localMutliEndPlayer1Score;

  @NonNull
  public final TextView localMutliEndPlayer2Name;

  @NonNull
  public final TextView localMutliEndPlayer2Score;

  /**
   * The two cards are bound like any other view; bind rejects the layout if either one is absent.
   */
  @NonNull
  public final MaterialCardView materialCardView4;

  @NonNull
  public final MaterialCardView materialCardView5;

  @NonNull
  public final TextView textView36;

  /**
   * Stores each argument unchanged; no checks happen here because bind has already rejected nulls.
   */
  private FragmentLocalMultiplayerEndBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline14, @NonNull Guideline guideline6,
      @NonNull Button localMultiEndHome, @NonNull Button localMultiEndReplay,
      @NonNull LottieAnimationView localMultiEndResultAnimation,
      @NonNull TextView localMultiEndWinnerText, @NonNull TextView localMutliEndPlayer1Name,
      @NonNull TextView localMutliEndPlayer1Score, @NonNull TextView localMutliEndPlayer2Name,
      @NonNull TextView localMutliEndPlayer2Score, @NonNull MaterialCardView materialCardView4,
      @NonNull MaterialCardView materialCardView5, @NonNull TextView textView36) {
    this.rootView = rootView;
    this.guideline14 = guideline14;
    this.guideline6 = guideline6;
    this.localMultiEndHome = localMultiEndHome;
    this.localMultiEndReplay = localMultiEndReplay;
    this.localMultiEndResultAnimation = localMultiEndResultAnimation;
    this.localMultiEndWinnerText = localMultiEndWinnerText;
    this.localMutliEndPlayer1Name = localMutliEndPlayer1Name;
    this.localMutliEndPlayer1Score = localMutliEndPlayer1Score;
    this.localMutliEndPlayer2Name = localMutliEndPlayer2Name;
    this.localMutliEndPlayer2Score = localMutliEndPlayer2Score;
    this.materialCardView4 = materialCardView4;
    this.materialCardView5 = materialCardView5;
    this.textView36 = textView36;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: no container layout params are applied and the root stays
   * unattached.
   */
  @NonNull
  public static FragmentLocalMultiplayerEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalMultiplayerEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater size the root for that container without adding
    // it. The explicit addView then attaches it only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_local_multiplayer_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding over an already inflated tree; rootView must be a ConstraintLayout or the
   * cast at the end throws ClassCastException.
   */
  @NonNull
  public static FragmentLocalMultiplayerEndBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Ids are tried top to bottom and the first null ends the search; for example, if
      // localMultiEndReplay and textView36 are both missing, only localMultiEndReplay is reported.
      id = R.id.guideline14;
      Guideline guideline14 = ViewBindings.findChildViewById(rootView, id);
      if (guideline14 == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.local_multi_end_home;
      Button localMultiEndHome = ViewBindings.findChildViewById(rootView, id);
      if (localMultiEndHome == null) {
        break missingId;
      }

      id = R.id.localMultiEndReplay;
      Button localMultiEndReplay = ViewBindings.findChildViewById(rootView, id);
      if (localMultiEndReplay == null) {
        break missingId;
      }

      id = R.id.local_multi_end_result_animation;
      LottieAnimationView localMultiEndResultAnimation = ViewBindings.findChildViewById(rootView, id);
      if (localMultiEndResultAnimation == null) {
        break missingId;
      }

      id = R.id.local_multi_end_winner_text;
      TextView localMultiEndWinnerText = ViewBindings.findChildViewById(rootView, id);
      if (localMultiEndWinnerText == null) {
        break missingId;
      }

      id = R.id.localMutliEndPlayer1Name;
      TextView localMutliEndPlayer1Name = ViewBindings.findChildViewById(rootView, id);
      if (localMutliEndPlayer1Name == null) {
        break missingId;
      }

      id = R.id.localMutliEndPlayer1Score;
      TextView localMutliEndPlayer1Score = ViewBindings.findChildViewById(rootView, id);
      if (localMutliEndPlayer1Score == null) {
        break missingId;
      }

      id = R.id.localMutliEndPlayer2Name;
      TextView localMutliEndPlayer2Name = ViewBindings.findChildViewById(rootView, id);
      if (localMutliEndPlayer2Name == null) {
        break missingId;
      }

      id = R.id.localMutliEndPlayer2Score;
      TextView localMutliEndPlayer2Score = ViewBindings.findChildViewById(rootView, id);
      if (localMutliEndPlayer2Score == null) {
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

      id = R.id.textView36;
      TextView textView36 = ViewBindings.findChildViewById(rootView, id);
      if (textView36 == null) {
        break missingId;
      }

      // All thirteen views were found, so the constructor receives only non-null arguments.
      return new FragmentLocalMultiplayerEndBinding((ConstraintLayout) rootView, guideline14,
          guideline6, localMultiEndHome, localMultiEndReplay, localMultiEndResultAnimation,
          localMultiEndWinnerText, localMutliEndPlayer1Name, localMutliEndPlayer1Score,
          localMutliEndPlayer2Name, localMutliEndPlayer2Score, materialCardView4,
          materialCardView5, textView36);
    }
    // getResourceName turns the stored int id back into its package:type/entry name so the message
    // is readable; a missing winner text gives a name ending in id/local_multi_end_winner_text.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown rather than returning null, so bind never yields a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
