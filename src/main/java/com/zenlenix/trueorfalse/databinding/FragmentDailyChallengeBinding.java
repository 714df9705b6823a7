/*
 * Binds the fragment_daily_challenge layout to typed view fields: two text views, two image views,
 * a progress bar, two buttons, a guideline and a material card under a ConstraintLayout root.
 * Either inflate overload inflates the layout and passes its root to bind. bind resolves the nine
 * children by id in a fixed order and throws on the first one missing. Otherwise it returns an
 * instance that holds the root and every child in final fields.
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

import com.zenlenix.trueorfalse.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentDailyChallengeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * None of these fields is null on a built instance, because bind constructs the binding only
   * after every lookup has returned a view.
   */
  @NonNull
  public final TextView dailyChallengeAffirmation;

  @NonNull
  public final Button dailyChallengeClose;

  @NonNull
  public final ImageView dailyChallengeFalse;

  @NonNull
  public final ProgressBar dailyChallengeProgress;

  @NonNull
  public final TextView dailyChallengeScore;

  @NonNull
  public final Button dailyChallengeSkip;

  @NonNull
  public final ImageView dailyChallengeTrue;

  /**
   * guideline4 and materialCardView2 use the same R.id constants as FragmentClassicGameBinding.
   * Each binding still gets its own views, because bind searches under the root it was given.
   */
  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final MaterialCardView materialCardView2;

  private FragmentDailyChallengeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dailyChallengeAffirmation, @NonNull Button dailyChallengeClose,
      @NonNull ImageView dailyChallengeFalse, @NonNull ProgressBar dailyChallengeProgress,
      @NonNull TextView dailyChallengeScore, @NonNull Button dailyChallengeSkip,
      @NonNull ImageView dailyChallengeTrue, @NonNull Guideline guideline4,
      @NonNull MaterialCardView materialCardView2) {
    this.rootView = rootView;
    this.dailyChallengeAffirmation = dailyChallengeAffirmation;
    this.dailyChallengeClose = dailyChallengeClose;
    this.dailyChallengeFalse = dailyChallengeFalse;
    this.dailyChallengeProgress = dailyChallengeProgress;
    this.dailyChallengeScore = dailyChallengeScore;
    this.dailyChallengeSkip = dailyChallengeSkip;
    this.dailyChallengeTrue = dailyChallengeTrue;
    this.guideline4 = guideline4;
    this.materialCardView2 = materialCardView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent to supply layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the returned view is the layout root bind expects. parent, if
    // given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_daily_challenge, parent, false);
    // Requires a non-null parent when true. addView runs before bind, so a missing child still
    // leaves the root attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyChallengeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On any miss, break leaves this block with id still set to the id that failed, and the code
    // after the block builds the error message from it.
    missingId: {
      id = R.id.dailyChallengeAffirmation;
      TextView dailyChallengeAffirmation = ViewBindings.findChildViewById(rootView, id);
      if (dailyChallengeAffirmation == null) {
        break missingId;
      }

      // The ids mix naming styles, such as daily_challenge_close beside dailyChallengeAffirmation.
      // Both styles still produce camelCase field names.
      id = R.id.daily_challenge_close;
      Button dailyChallengeClose = ViewBindings.findChildViewById(rootView, id);
      if (dailyChallengeClose == null) {
        break missingId;
      }

      id = R.id.dailyChallengeFalse;
      ImageView dailyChallengeFalse = ViewBindings.findChildViewById(rootView, id);
      if (dailyChallengeFalse == null) {
        break missingId;
      }

      id = R.id.daily_challenge_progress;
      ProgressBar dailyChallengeProgress = ViewBindings.findChildViewById(rootView, id);
      if (dailyChallengeProgress == null) {
        break missingId;
      }

      id = R.id.dailyChallengeScore;
      TextView dailyChallengeScore = ViewBindings.findChildViewById(rootView, id);
      if (dailyChallengeScore == null) {
        break missingId;
      }

      id = R.id.dailyChallengeSkip;
      Button dailyChallengeSkip = ViewBindings.findChildViewById(rootView, id);
      if (dailyChallengeSkip == null) {
        break missingId;
      }

      id = R.id.dailyChallengeTrue;
      ImageView dailyChallengeTrue = ViewBindings.findChildViewById(rootView, id);
      if (dailyChallengeTrue == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.materialCardView2;
      MaterialCardView materialCardView2 = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView2 == null) {
        break missingId;
      }

      // All nine lookups succeeded. The cast of rootView throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new FragmentDailyChallengeBinding((ConstraintLayout) rootView,
          dailyChallengeAffirmation, dailyChallengeClose, dailyChallengeFalse,
          dailyChallengeProgress, dailyChallengeScore, dailyChallengeSkip, dailyChallengeTrue,
          guideline4, materialCardView2);
    }
    // A missing view throws NullPointerException naming its resource, e.g.
    // "com.zenlenix.trueorfalse:id/materialCardView2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
