/*
 * Binds the leader_board_item layout. It holds the ConstraintLayout root, one image and three text
 * views for a name, a position and a score, each as a final non-null field. inflate inflates the
 * layout without attaching it through the inflater and passes the root to bind. bind finds the
 * four ids in order and either builds the binding or throws an exception naming the first id it
 * could not find.
 */
package com.zenlenix.trueorfalse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlenix.trueorfalse.R;

public final class LeaderBoardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required like the text views: an item layout without this image fails bind.
   */
  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final TextView leaderName;

  @NonNull
  public final TextView leaderPosition;

  @NonNull
  public final TextView leaderScore;

  private LeaderBoardItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView9,
      @NonNull TextView leaderName, @NonNull TextView leaderPosition,
      @NonNull TextView leaderScore) {
    this.rootView = rootView;
    this.imageView9 = imageView9;
    this.leaderName = leaderName;
    this.leaderPosition = leaderPosition;
    this.leaderScore = leaderScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderBoardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderBoardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the item's own root. Passing a parent only supplies
    // the layout params.
    View root = inflater.inflate(R.layout.leader_board_item, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderBoardItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported below.
    int id;
    // Lookups stop at the first failure. For example, if leader_position and leader_score are both
    // missing, only leader_position is reported.
    missingId: {
      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.leader_name;
      TextView leaderName = ViewBindings.findChildViewById(rootView, id);
      if (leaderName == null) {
        break missingId;
      }

      id = R.id.leader_position;
      TextView leaderPosition = ViewBindings.findChildViewById(rootView, id);
      if (leaderPosition == null) {
        break missingId;
      }

      id = R.id.leader_score;
      TextView leaderScore = ViewBindings.findChildViewById(rootView, id);
      if (leaderScore == null) {
        break missingId;
      }

      // Reached only when all four views are found. The cast requires the root to be a
      // ConstraintLayout.
      return new LeaderBoardItemBinding((ConstraintLayout) rootView, imageView9, leaderName,
          leaderPosition, leaderScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
