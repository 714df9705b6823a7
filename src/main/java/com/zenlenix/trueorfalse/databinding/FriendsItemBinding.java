/*
 * Binds the friends_item layout. It inflates the layout or takes an existing root, then finds the
 * delete button, the name text and the play button, and keeps them as final non-null fields next
 * to the ConstraintLayout root. bind checks the three ids in order and throws an exception naming
 * the first missing one, so any binding that is built has all three views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlenix.trueorfalse.R;

public final class FriendsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button friendItemDelete;

  @NonNull
  public final TextView friendItemName;

  @NonNull
  public final Button friendItemPlay;

  private FriendsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button friendItemDelete, @NonNull TextView friendItemName,
      @NonNull Button friendItemPlay) {
    this.rootView = rootView;
    this.friendItemDelete = friendItemDelete;
    this.friendItemName = friendItemName;
    this.friendItemPlay = friendItemPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the item view itself and not the parent. A non-null parent
    // still supplies the layout params.
    View root = inflater.inflate(R.layout.friends_item, parent, false);
    // parent must be non-null when this is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendsItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported below.
    int id;
    // If both friend_item_delete and friend_item_play are missing, only friend_item_delete is
    // reported, because the lookups stop at the first failure.
    missingId: {
      id = R.id.friend_item_delete;
      Button friendItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (friendItemDelete == null) {
        break missingId;
      }

      id = R.id.friend_item_name;
      TextView friendItemName = ViewBindings.findChildViewById(rootView, id);
      if (friendItemName == null) {
        break missingId;
      }

      id = R.id.friend_item_play;
      Button friendItemPlay = ViewBindings.findChildViewById(rootView, id);
      if (friendItemPlay == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view's root is not a ConstraintLayout.
      return new FriendsItemBinding((ConstraintLayout) rootView, friendItemDelete, friendItemName,
          friendItemPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
