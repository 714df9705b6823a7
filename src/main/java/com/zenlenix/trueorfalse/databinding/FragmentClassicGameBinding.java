/*
 * Gives typed access to the views of the fragment_classic_game layout, so callers need no lookups
 * of their own. A caller either calls one of the two inflate methods, both of which end in bind,
 * or hands an already inflated root straight to bind. bind resolves seventeen child views by id in
 * a fixed order and throws at the first one it cannot find. Otherwise it builds an instance whose
 * fields are all final and exposes the views through them and through getRoot.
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

public final class FragmentClassicGameBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to ConstraintLayout, so a layout
   * whose root is another type fails with ClassCastException, and only after every child lookup
   * has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once in the constructor from a lookup in bind that succeeded, so none
   * is null on a built instance. Field names are the camelCase form of the layout ids; for
   * example, classicGameProgress comes from R.id.classic_game_progress.
   */
  @NonNull
  public final TextView classicGameAffirmation;

  @NonNull
  public final ImageView classicGameFalse;

  @NonNull
  public final TextView classicGameLives;

  @NonNull
  public final ProgressBar classicGameProgress;

  @NonNull
  public final Button classicGameResetTime;

  @NonNull
  public final TextView classicGameScore;

  @NonNull
  public final Button classicGameSkip;

  @NonNull
  public final ImageView classicGameTrue;

  @NonNull
  public final MaterialCardView classicGameUserCoinsCard;

  @NonNull
  public final TextView classicGameUserCoinsText;

  /**
   * bind requires these fields like every other, so removing any of them from the layout makes
   * bind throw even if no code reads the field.
   */
  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final MaterialCardView materialCardView2;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textView34;

  /**
   * Private, so instances come from bind, which reaches this call only after every argument has
   * been found.
   */
  private FragmentClassicGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView classicGameAffirmation, @NonNull ImageView classicGameFalse,
      @NonNull TextView classicGameLives, @NonNull ProgressBar classicGameProgress,
      @NonNull Button classicGameResetTime, @NonNull TextView classicGameScore,
      @NonNull Button classicGameSkip, @NonNull ImageView classicGameTrue,
      @NonNull MaterialCardView classicGameUserCoinsCard, @NonNull TextView classicGameUserCoinsText,
      @NonNull Guideline guideline4, @NonNull ImageView imageView16, @NonNull ImageView imageView18,
      @NonNull ImageView imageView6, @NonNull MaterialCardView materialCardView2,
      @NonNull TextView textView33, @NonNull TextView textView34) {
    this.rootView = rootView;
    this.classicGameAffirmation = classicGameAffirmation;
    this.classicGameFalse = classicGameFalse;
    this.classicGameLives = classicGameLives;
    this.classicGameProgress = classicGameProgress;
    this.classicGameResetTime = classicGameResetTime;
    this.classicGameScore = classicGameScore;
    this.classicGameSkip = classicGameSkip;
    this.classicGameTrue = classicGameTrue;
    this.classicGameUserCoinsCard = classicGameUserCoinsCard;
    this.classicGameUserCoinsText = classicGameUserCoinsText;
    this.guideline4 = guideline4;
    this.imageView16 = imageView16;
    this.imageView18 = imageView18;
    this.imageView6 = imageView6;
    this.materialCardView2 = materialCardView2;
    this.textView33 = textView33;
    this.textView34 = textView34;
  }

  /**
   * Satisfies ViewBinding by returning the same view that bind received, now typed as
   * ConstraintLayout, so callers can attach or return it without another lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassicGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the layout_* attributes on the layout root are not
    // resolved against any parent; use the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassicGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for that
    // parent. It also makes the call return the layout root itself rather than parent, which is
    // the view bind must receive.
    View root = inflater.inflate(R.layout.fragment_classic_game, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true, parent must be
    // non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassicGameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block sends every failed lookup to one shared error path. id is assigned before
    // each lookup, so after a break it still holds the id that was not found.
    missingId: {
      // Lookups stop at the first missing view. If classicGameAffirmation and textView34 were both
      // absent, the exception would name only classicGameAffirmation.
      id = R.id.classicGameAffirmation;
      TextView classicGameAffirmation = ViewBindings.findChildViewById(rootView, id);
      if (classicGameAffirmation == null) {
        break missingId;
      }

      id = R.id.classicGameFalse;
      ImageView classicGameFalse = ViewBindings.findChildViewById(rootView, id);
      if (classicGameFalse == null) {
        break missingId;
      }

      id = R.id.classicGameLives;
      TextView classicGameLives = ViewBindings.findChildViewById(rootView, id);
      if (classicGameLives == null) {
        break missingId;
      }

      // A snake_case id maps to a camelCase field. Renaming the id in the layout changes this R.id
      // constant, and this line must change with it.
      id = R.id.classic_game_progress;
      ProgressBar classicGameProgress = ViewBindings.findChildViewById(rootView, id);
      if (classicGameProgress == null) {
        break missingId;
      }

      id = R.id.classic_game_reset_time;
      Button classicGameResetTime = ViewBindings.findChildViewById(rootView, id);
      if (classicGameResetTime == null) {
        break missingId;
      }

      id = R.id.classicGameScore;
      TextView classicGameScore = ViewBindings.findChildViewById(rootView, id);
      if (classicGameScore == null) {
        break missingId;
      }

      id = R.id.classic_game_skip;
      Button classicGameSkip = ViewBindings.findChildViewById(rootView, id);
      if (classicGameSkip == null) {
        break missingId;
      }

      id = R.id.classic_game_true;
      ImageView classicGameTrue = ViewBindings.findChildViewById(rootView, id);
      if (classicGameTrue == null) {
        break missingId;
      }

      id = R.id.classicGameUserCoinsCard;
      MaterialCardView classicGameUserCoinsCard = ViewBindings.findChildViewById(rootView, id);
      if (classicGameUserCoinsCard == null) {
        break missingId;
      }

      id = R.id.classic_game_user_coins_text;
      TextView classicGameUserCoinsText = ViewBindings.findChildViewById(rootView, id);
      if (classicGameUserCoinsText == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.imageView18;
      ImageView imageView18 = ViewBindings.findChildViewById(rootView, id);
      if (imageView18 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.materialCardView2;
      MaterialCardView materialCardView2 = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView2 == null) {
        break missingId;
      }

      id = R.id.textView33;
      TextView textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view. The order of the arguments must
      // match the constructor's parameter order, since several share a type and a swap would still
      // compile.
      return new FragmentClassicGameBinding((ConstraintLayout) rootView, classicGameAffirmation,
          classicGameFalse, classicGameLives, classicGameProgress, classicGameResetTime,
          classicGameScore, classicGameSkip, classicGameTrue, classicGameUserCoinsCard,
          classicGameUserCoinsText, guideline4, imageView16, imageView18, imageView6,
          materialCardView2, textView33, textView34);
    }
    // Failure is reported by throwing, never by returning null. The message carries the full
    // resource name, e.g. "com.zenlenix.trueorfalse:id/textView34".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
