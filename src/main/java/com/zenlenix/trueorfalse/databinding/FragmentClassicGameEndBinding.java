/*
 * Binds the fragment_classic_game_end layout to typed fields: an animation view, two buttons, four
 * text views and a guideline. The inflate overloads inflate the layout and hand its root to bind.
 * bind looks up each child by id in order, throws naming the first id it cannot find, and
 * otherwise wraps the root and all eight views in one instance read through its public fields and
 * getRoot.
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

public final class FragmentClassicGameEndBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The layout must declare a LottieAnimationView under this id. findChildViewById returns its
   * result through a generic type, so a view of another type fails with ClassCastException at the
   * assignment in bind.
   */
  @NonNull
  public final LottieAnimationView classicEndAnimation;

  @NonNull
  public final Button classicEndHome;

  @NonNull
  public final Button classicEndPlayAgain;

  @NonNull
  public final TextView classicEndScore;

  @NonNull
  public final TextView classicEndSubtitle;

  @NonNull
  public final TextView classicEndTitle;

  @NonNull
  public final TextView classicEndYouEarn;

  @NonNull
  public final Guideline guideline17;

  private FragmentClassicGameEndBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView classicEndAnimation, @NonNull Button classicEndHome,
      @NonNull Button classicEndPlayAgain, @NonNull TextView classicEndScore,
      @NonNull TextView classicEndSubtitle, @NonNull TextView classicEndTitle,
      @NonNull TextView classicEndYouEarn, @NonNull Guideline guideline17) {
    this.rootView = rootView;
    this.classicEndAnimation = classicEndAnimation;
    this.classicEndHome = classicEndHome;
    this.classicEndPlayAgain = classicEndPlayAgain;
    this.classicEndScore = classicEndScore;
    this.classicEndSubtitle = classicEndSubtitle;
    this.classicEndTitle = classicEndTitle;
    this.classicEndYouEarn = classicEndYouEarn;
    this.guideline17 = guideline17;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassicGameEndBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so this overload never reaches addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassicGameEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build fitting layout params. attachToRoot stays
    // false, so the call returns the layout root and not parent.
    View root = inflater.inflate(R.layout.fragment_classic_game_end, parent, false);
    // When true, parent must be non-null. The root is added before bind runs, so if bind then
    // throws, the view stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassicGameEndBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each assignment to id comes before its lookup, so the shared throw below reports the exact
    // id that broke out of this block.
    missingId: {
      id = R.id.classicEndAnimation;
      LottieAnimationView classicEndAnimation = ViewBindings.findChildViewById(rootView, id);
      if (classicEndAnimation == null) {
        break missingId;
      }

      id = R.id.classic_end_home;
      Button classicEndHome = ViewBindings.findChildViewById(rootView, id);
      if (classicEndHome == null) {
        break missingId;
      }

      id = R.id.classicEndPlayAgain;
      Button classicEndPlayAgain = ViewBindings.findChildViewById(rootView, id);
      if (classicEndPlayAgain == null) {
        break missingId;
      }

      id = R.id.classic_end_score;
      TextView classicEndScore = ViewBindings.findChildViewById(rootView, id);
      if (classicEndScore == null) {
        break missingId;
      }

      id = R.id.classic_end_subtitle;
      TextView classicEndSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (classicEndSubtitle == null) {
        break missingId;
      }

      id = R.id.classic_end_title;
      TextView classicEndTitle = ViewBindings.findChildViewById(rootView, id);
      if (classicEndTitle == null) {
        break missingId;
      }

      id = R.id.classic_end_you_earn;
      TextView classicEndYouEarn = ViewBindings.findChildViewById(rootView, id);
      if (classicEndYouEarn == null) {
        break missingId;
      }

      id = R.id.guideline17;
      Guideline guideline17 = ViewBindings.findChildViewById(rootView, id);
      if (guideline17 == null) {
        break missingId;
      }

      // All eight lookups succeeded. The root itself is cast rather than looked up, so its own id
      // plays no part in binding.
      return new FragmentClassicGameEndBinding((ConstraintLayout) rootView, classicEndAnimation,
          classicEndHome, classicEndPlayAgain, classicEndScore, classicEndSubtitle, classicEndTitle,
          classicEndYouEarn, guideline17);
    }
    // getResourceName gives "package:type/entry", e.g. "com.zenlenix.trueorfalse:id/guideline17".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
