package com.zenlenix.trueorfalse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zenlenix.trueorfalse.R;

/**
 * Binding for daily_challenge_end_dialog. The layout carries the completed texts; the dialog
 * replaces them when the challenge was lost.
 */
public final class DailyChallengeEndDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button dailyChallengeEndAction;

  @NonNull
  public final LottieAnimationView dailyChallengeEndAnimation;

  @NonNull
  public final TextView dailyChallengeEndMsg;

  @NonNull
  public final TextView dailyChallengeEndTitle;

  private DailyChallengeEndDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button dailyChallengeEndAction,
      @NonNull LottieAnimationView dailyChallengeEndAnimation,
      @NonNull TextView dailyChallengeEndMsg, @NonNull TextView dailyChallengeEndTitle) {
    this.rootView = rootView;
    this.dailyChallengeEndAction = dailyChallengeEndAction;
    this.dailyChallengeEndAnimation = dailyChallengeEndAnimation;
    this.dailyChallengeEndMsg = dailyChallengeEndMsg;
    this.dailyChallengeEndTitle = dailyChallengeEndTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyChallengeEndDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyChallengeEndDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With no parent, the root's layout_ attributes produce no LayoutParams until the view is added
    // to a container.
    View root = inflater.inflate(R.layout.daily_challenge_end_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyChallengeEndDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported below.
    int id;
    // The checks run action, animation, message, title. Only the first missing ID reaches the error
    // message.
    missingId: {
      id = R.id.dailyChallengeEndAction;
      Button dailyChallengeEndAction = ViewBindings.findChildViewById(rootView, id);
      if (dailyChallengeEndAction == null) {
        break missingId;
      }

      id = R.id.daily_challenge_end_animation;
      LottieAnimationView dailyChallengeEndAnimation = ViewBindings.findChildViewById(rootView, id);
      if (dailyChallengeEndAnimation == null) {
        break missingId;
      }

      id = R.id.daily_challenge_end_msg;
      TextView dailyChallengeEndMsg = ViewBindings.findChildViewById(rootView, id);
      if (dailyChallengeEndMsg == null) {
        break missingId;
      }

      id = R.id.daily_challenge_end_title;
      TextView dailyChallengeEndTitle = ViewBindings.findChildViewById(rootView, id);
      if (dailyChallengeEndTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new DailyChallengeEndDialogBinding((ConstraintLayout) rootView,
          dailyChallengeEndAction, dailyChallengeEndAnimation, dailyChallengeEndMsg,
          dailyChallengeEndTitle);
    }
    // Fails by throwing rather than returning null, so a returned binding always has all four
    // views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
