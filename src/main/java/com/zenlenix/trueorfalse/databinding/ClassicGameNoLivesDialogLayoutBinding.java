/*
 * Wraps the no-lives dialog layout. `inflate` builds the view tree detached and passes it to
 * `bind`. `bind` looks up the three buttons by ID. It either returns a binding that holds them
 * with the root, or throws a NullPointerException naming the first ID it could not find. Callers
 * read the public button fields only after a binding is returned, so none of them is ever null.
 */
package com.zenlenix.trueorfalse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlenix.trueorfalse.R;

/**
 * Binding for classic_game_no_lives_dialog_layout, the extra-life dialog: pay with coins, watch a
 * video, or close.
 */
public final class ClassicGameNoLivesDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button5;

  @NonNull
  public final Button dialogNoLivesPayCoinsBtn;

  @NonNull
  public final Button dialogNoLivesWatchVideo;

  /**
   * Private, so instances come only from `bind`, which reaches this only after all three lookups
   * returned non-null views.
   */
  private ClassicGameNoLivesDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button button5, @NonNull Button dialogNoLivesPayCoinsBtn,
      @NonNull Button dialogNoLivesWatchVideo) {
    this.rootView = rootView;
    this.button5 = button5;
    this.dialogNoLivesPayCoinsBtn = dialogNoLivesPayCoinsBtn;
    this.dialogNoLivesWatchVideo = dialogNoLivesWatchVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassicGameNoLivesDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and without LayoutParams
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassicGameNoLivesDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view itself afterwards. That way `bind`
    // receives the layout's own root, not the parent. With `attachToParent` true, `parent` must be
    // non-null or `addView` throws.
    View root = inflater.inflate(R.layout.classic_game_no_lives_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassicGameNoLivesDialogLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported below.
    int id;
    // The checks run close, pay, watch. A missing earlier view hides any later gaps in the report.
    missingId: {
      id = R.id.button5;
      Button button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.dialogNoLivesPayCoinsBtn;
      Button dialogNoLivesPayCoinsBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogNoLivesPayCoinsBtn == null) {
        break missingId;
      }

      id = R.id.dialogNoLivesWatchVideo;
      Button dialogNoLivesWatchVideo = ViewBindings.findChildViewById(rootView, id);
      if (dialogNoLivesWatchVideo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to `bind` is not a ConstraintLayout.
      return new ClassicGameNoLivesDialogLayoutBinding((ConstraintLayout) rootView, button5,
          dialogNoLivesPayCoinsBtn, dialogNoLivesWatchVideo);
    }
    // `id` holds the last ID assigned before the break. For example, if `dialogNoLivesPayCoinsBtn`
    // is absent, `id` names it and the watch-video lookup never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
