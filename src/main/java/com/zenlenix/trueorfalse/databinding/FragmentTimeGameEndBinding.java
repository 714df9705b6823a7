/*
 * Binds the seven views of the fragment_time_game_end layout (two buttons, four text views and a
 * guideline) to final fields. inflate inflates the layout and passes its root to bind. bind looks
 * up each id in turn and builds the binding around the ConstraintLayout root only when every view
 * is present; otherwise it throws a NullPointerException that names the first absent id.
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

import com.zenlenix.trueorfalse.R;

public final class FragmentTimeGameEndBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Guideline that is required like the other views, so removing it from the
   * layout makes bind fail.
   */
  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Button timeEndHome;

  @NonNull
  public final Button timeEndPlayAgain;

  @NonNull
  public final TextView timeEndScore;

  @NonNull
  public final TextView timeEndSubtitle;

  @NonNull
  public final TextView timeEndTitle;

  @NonNull
  public final TextView timeEndYouEarn;

  private FragmentTimeGameEndBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline5, @NonNull Button timeEndHome, @NonNull Button timeEndPlayAgain,
      @NonNull TextView timeEndScore, @NonNull TextView timeEndSubtitle,
      @NonNull TextView timeEndTitle, @NonNull TextView timeEndYouEarn) {
    this.rootView = rootView;
    this.guideline5 = guideline5;
    this.timeEndHome = timeEndHome;
    this.timeEndPlayAgain = timeEndPlayAgain;
    this.timeEndScore = timeEndScore;
    this.timeEndSubtitle = timeEndSubtitle;
    this.timeEndTitle = timeEndTitle;
    this.timeEndYouEarn = timeEndYouEarn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeGameEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeGameEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach it, so root is the layout's own top view and can be handed
    // straight to bind.
    View root = inflater.inflate(R.layout.fragment_time_game_end, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeGameEndBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // Lookups stop at the first absent view; with time_end_score and time_end_title both gone,
    // only time_end_score is reported.
    missingId: {
      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.time_end_home;
      Button timeEndHome = ViewBindings.findChildViewById(rootView, id);
      if (timeEndHome == null) {
        break missingId;
      }

      id = R.id.timeEndPlayAgain;
      Button timeEndPlayAgain = ViewBindings.findChildViewById(rootView, id);
      if (timeEndPlayAgain == null) {
        break missingId;
      }

      id = R.id.time_end_score;
      TextView timeEndScore = ViewBindings.findChildViewById(rootView, id);
      if (timeEndScore == null) {
        break missingId;
      }

      id = R.id.time_end_subtitle;
      TextView timeEndSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (timeEndSubtitle == null) {
        break missingId;
      }

      id = R.id.time_end_title;
      TextView timeEndTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeEndTitle == null) {
        break missingId;
      }

      id = R.id.time_end_you_earn;
      TextView timeEndYouEarn = ViewBindings.findChildViewById(rootView, id);
      if (timeEndYouEarn == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentTimeGameEndBinding((ConstraintLayout) rootView, guideline5, timeEndHome,
          timeEndPlayAgain, timeEndScore, timeEndSubtitle, timeEndTitle, timeEndYouEarn);
    }
    // getResourceName maps the failed id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
