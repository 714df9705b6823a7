/*
 * Wraps the fragment_timer_game layout in one object that holds its ConstraintLayout root and a
 * typed reference to each of fifteen named child views. Callers either use inflate, which inflates
 * the layout and passes the root to bind, or call bind on a view they inflated some other way.
 * bind looks up each id in a fixed order and builds the object only after every view is found, so
 * every public field is final and non-null for the life of the binding. A missing id stops the
 * lookup at once and throws an exception naming that id's resource.
 */
package com.zenlenix.trueorfalse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.google.android.material.card.MaterialCardView;

public final class FragmentTimerGameBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it as a ConstraintLayout rather
   * than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline draws nothing, but it is still required: bind fails if the layout does not contain
   * it.
   */
  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final TextView textView35;

  @NonNull
  public final TextView textView37;

  /**
   * Typed as the Lottie animation view, so callers can control the animation without a cast.
   */
  @NonNull
  public final LottieAnimationView timeAnimation;

  @NonNull
  public final TextView timeGameAffirmation;

  @NonNull
  public final MaterialCardView timeGameCoinsCard;

  @NonNull
  public final TextView timeGameCoinsText;

  @NonNull
  public final ImageView timeGameFalse;

  @NonNull
  public final ProgressBar timeGameProgress;

  @NonNull
  public final Button timeGameReset;

  @NonNull
  public final TextView timeGameScore;

  @NonNull
  public final Button timeGameSkip;

  @NonNull
  public final ImageView timeGameTrue;

  /**
   * The constructor is private, so bind is the only way to build an instance, and bind passes only
   * views it has already found.
   */
  private FragmentTimerGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline4, @NonNull ImageView imageView20,
      @NonNull ImageView imageView21, @NonNull TextView textView35, @NonNull TextView textView37,
      @NonNull LottieAnimationView timeAnimation, @NonNull TextView timeGameAffirmation,
      @NonNull MaterialCardView timeGameCoinsCard, @NonNull TextView timeGameCoinsText,
      @NonNull ImageView timeGameFalse, @NonNull ProgressBar timeGameProgress,
      @NonNull Button timeGameReset, @NonNull TextView timeGameScore, @NonNull Button timeGameSkip,
      @NonNull ImageView timeGameTrue) {
    this.rootView = rootView;
    this.guideline4 = guideline4;
    this.imageView20 = imageView20;
    this.imageView21 = imageView21;
    this.textView35 = textView35;
    this.textView37 = textView37;
    this.timeAnimation = timeAnimation;
    this.timeGameAffirmation = timeGameAffirmation;
    this.timeGameCoinsCard = timeGameCoinsCard;
    this.timeGameCoinsText = timeGameCoinsText;
    this.timeGameFalse = timeGameFalse;
    this.timeGameProgress = timeGameProgress;
    this.timeGameReset = timeGameReset;
    this.timeGameScore = timeGameScore;
    this.timeGameSkip = timeGameSkip;
    this.timeGameTrue = timeGameTrue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimerGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates on its own, with no parent: the root gets no layout params from a container and is
    // not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimerGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, inflate would return the parent instead of the
    // layout's own root, and bind would then search the wrong view. A non-null parent still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_timer_game, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view inflated by any means, as long as it contains every required id and its top
   * view is a ConstraintLayout.
   */
  @NonNull
  public static FragmentTimerGameBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported below.
    int id;
    // The labelled block lets any failed lookup jump past the return to the throw, and id still
    // holds the lookup that failed.
    missingId: {
      id = R.id.guideline4;
      // findChildViewById is generic, so a view with a matching id but a class other than
      // Guideline throws ClassCastException at this assignment. It does not reach the missing-view
      // message.
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.imageView20;
      ImageView imageView20 = ViewBindings.findChildViewById(rootView, id);
      if (imageView20 == null) {
        break missingId;
      }

      id = R.id.imageView21;
      ImageView imageView21 = ViewBindings.findChildViewById(rootView, id);
      if (imageView21 == null) {
        break missingId;
      }

      // Lookups run in this order, so when several ids are missing only the first is reported. For
      // example, if both textView35 and time_game_skip are absent, the message names textView35.
      id = R.id.textView35;
      TextView textView35 = ViewBindings.findChildViewById(rootView, id);
      if (textView35 == null) {
        break missingId;
      }

      id = R.id.textView37;
      TextView textView37 = ViewBindings.findChildViewById(rootView, id);
      if (textView37 == null) {
        break missingId;
      }

      id = R.id.time_animation;
      LottieAnimationView timeAnimation = ViewBindings.findChildViewById(rootView, id);
      if (timeAnimation == null) {
        break missingId;
      }

      id = R.id.timeGameAffirmation;
      TextView timeGameAffirmation = ViewBindings.findChildViewById(rootView, id);
      if (timeGameAffirmation == null) {
        break missingId;
      }

      id = R.id.time_game_coins_card;
      MaterialCardView timeGameCoinsCard = ViewBindings.findChildViewById(rootView, id);
      if (timeGameCoinsCard == null) {
        break missingId;
      }

      id = R.id.time_game_coins_text;
      TextView timeGameCoinsText = ViewBindings.findChildViewById(rootView, id);
      if (timeGameCoinsText == null) {
        break missingId;
      }

      id = R.id.timeGameFalse;
      ImageView timeGameFalse = ViewBindings.findChildViewById(rootView, id);
      if (timeGameFalse == null) {
        break missingId;
      }

      id = R.id.time_game_progress;
      ProgressBar timeGameProgress = ViewBindings.findChildViewById(rootView, id);
      if (timeGameProgress == null) {
        break missingId;
      }

      id = R.id.time_game_reset;
      Button timeGameReset = ViewBindings.findChildViewById(rootView, id);
      if (timeGameReset == null) {
        break missingId;
      }

      id = R.id.time_game_score;
      TextView timeGameScore = ViewBindings.findChildViewById(rootView, id);
      if (timeGameScore == null) {
        break missingId;
      }

      id = R.id.time_game_skip;
      Button timeGameSkip = ViewBindings.findChildViewById(rootView, id);
      if (timeGameSkip == null) {
        break missingId;
      }

      id = R.id.time_game_true;
      ImageView timeGameTrue = ViewBindings.findChildViewById(rootView, id);
      if (timeGameTrue == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentTimerGameBinding((ConstraintLayout) rootView, guideline4, imageView20,
          imageView21, textView35, textView37, timeAnimation, timeGameAffirmation, timeGameCoinsCard,
          timeGameCoinsText, timeGameFalse, timeGameProgress, timeGameReset, timeGameScore,
          timeGameSkip, timeGameTrue);
    }
    // id holds the last lookup attempted, which is the one that failed. getResourceName turns it
    // into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
