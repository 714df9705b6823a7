/*
 * Binds the online multiplayer game layout: an affirmation text, a close button, true and false
 * image views, a guideline, a progress bar and a score text. Both inflate methods route into bind,
 * which resolves the seven ids in order and throws an exception naming the first one that is
 * absent. Otherwise it builds an immutable holder whose fields are never null.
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

/**
 * Implements ViewBinding; getRoot exposes the ConstraintLayout that bind received.
 */
public final class FragmentOnlineMultiplayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView onlineMultiAffirmation;

  @NonNull
  public final Button onlineMultiClose;

  @NonNull
  public final ImageView onlineMultiFalse;

  /**
   * The guideline is a required view here too, so bind fails if the layout lacks it.
   */
  @NonNull
  public final Guideline onlineMultiGuideline;

  @NonNull
  public final ProgressBar onlineMultiProgress;

  @NonNull
  public final TextView onlineMultiScore;

  @NonNull
  public final ImageView onlineMultiTrue;

  /**
   * Only bind constructs the binding, after checking each of the seven views.
   */
  private FragmentOnlineMultiplayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView onlineMultiAffirmation, @NonNull Button onlineMultiClose,
      @NonNull ImageView onlineMultiFalse, @NonNull Guideline onlineMultiGuideline,
      @NonNull ProgressBar onlineMultiProgress, @NonNull TextView onlineMultiScore,
      @NonNull ImageView onlineMultiTrue) {
    this.rootView = rootView;
    this.onlineMultiAffirmation = onlineMultiAffirmation;
    this.onlineMultiClose = onlineMultiClose;
    this.onlineMultiFalse = onlineMultiFalse;
    this.onlineMultiGuideline = onlineMultiGuideline;
    this.onlineMultiProgress = onlineMultiProgress;
    this.onlineMultiScore = onlineMultiScore;
    this.onlineMultiTrue = onlineMultiTrue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnlineMultiplayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the inflater applies no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlineMultiplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach set to false lets the inflater derive layout params while leaving
    // attaching to the addView below. That step runs only on request and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_online_multiplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose descendants carry these ids, as searched by
   * ViewBindings.findChildViewById; the root itself must be a ConstraintLayout.
   */
  @NonNull
  public static FragmentOnlineMultiplayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Order matters only for the message: if online_multi_close and onlineMultiScore are both
      // missing, the error names online_multi_close.
      id = R.id.onlineMultiAffirmation;
      TextView onlineMultiAffirmation = ViewBindings.findChildViewById(rootView, id);
      if (onlineMultiAffirmation == null) {
        break missingId;
      }

      id = R.id.online_multi_close;
      Button onlineMultiClose = ViewBindings.findChildViewById(rootView, id);
      if (onlineMultiClose == null) {
        break missingId;
      }

      id = R.id.onlineMultiFalse;
      ImageView onlineMultiFalse = ViewBindings.findChildViewById(rootView, id);
      if (onlineMultiFalse == null) {
        break missingId;
      }

      id = R.id.online_multi_guideline;
      Guideline onlineMultiGuideline = ViewBindings.findChildViewById(rootView, id);
      if (onlineMultiGuideline == null) {
        break missingId;
      }

      id = R.id.online_multi_progress;
      ProgressBar onlineMultiProgress = ViewBindings.findChildViewById(rootView, id);
      if (onlineMultiProgress == null) {
        break missingId;
      }

      id = R.id.onlineMultiScore;
      TextView onlineMultiScore = ViewBindings.findChildViewById(rootView, id);
      if (onlineMultiScore == null) {
        break missingId;
      }

      id = R.id.onlineMultiTrue;
      ImageView onlineMultiTrue = ViewBindings.findChildViewById(rootView, id);
      if (onlineMultiTrue == null) {
        break missingId;
      }

      // Every lookup succeeded, so the cast root and the seven views go straight into the private
      // constructor.
      return new FragmentOnlineMultiplayerBinding((ConstraintLayout) rootView, onlineMultiAffirmation,
          onlineMultiClose, onlineMultiFalse, onlineMultiGuideline, onlineMultiProgress,
          onlineMultiScore, onlineMultiTrue);
    }
    // The int in id becomes a readable resource name that the exception carries, for example one
    // ending in id/online_multi_progress when the progress bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
