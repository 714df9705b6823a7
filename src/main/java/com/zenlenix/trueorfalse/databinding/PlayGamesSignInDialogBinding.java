/*
 * Binds the play_games_sign_in_dialog layout. It holds the ConstraintLayout root, an image, a
 * sign-in button, a cancel button and two text views, each as a final non-null field. inflate
 * builds the layout and passes its root to bind. bind looks up the five ids in order, builds the
 * binding only when all are found, and otherwise throws an exception naming the first missing id.
 */
package com.zenlenix.trueorfalse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlenix.trueorfalse.R;

public final class PlayGamesSignInDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView10;

  /**
   * The two buttons use different id styles, sign_in_dialog_button and signInDialogCancel. The
   * field names follow from each id as written.
   */
  @NonNull
  public final Button signInDialogButton;

  @NonNull
  public final Button signInDialogCancel;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView9;

  private PlayGamesSignInDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView10, @NonNull Button signInDialogButton,
      @NonNull Button signInDialogCancel, @NonNull TextView textView17, @NonNull TextView textView9) {
    this.rootView = rootView;
    this.imageView10 = imageView10;
    this.signInDialogButton = signInDialogButton;
    this.signInDialogCancel = signInDialogCancel;
    this.textView17 = textView17;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayGamesSignInDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayGamesSignInDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the dialog's own root. A parent only supplies the
    // layout params.
    View root = inflater.inflate(R.layout.play_games_sign_in_dialog, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayGamesSignInDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported below.
    int id;
    // Lookups stop at the first failure. For example, if textView17 and textView9 are both
    // missing, only textView17 is reported.
    missingId: {
      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.sign_in_dialog_button;
      Button signInDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (signInDialogButton == null) {
        break missingId;
      }

      id = R.id.signInDialogCancel;
      Button signInDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (signInDialogCancel == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast throws ClassCastException for a root
      // that is not a ConstraintLayout.
      return new PlayGamesSignInDialogBinding((ConstraintLayout) rootView, imageView10,
          signInDialogButton, signInDialogCancel, textView17, textView9);
    }
    // getResourceName turns the failed id into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
