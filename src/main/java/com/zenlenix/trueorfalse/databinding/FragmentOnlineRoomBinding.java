/*
 * Binds the two required text views of the fragment_online_room layout to final fields. inflate
 * builds the view tree, then bind looks up online_room_status and then textView29, and only if
 * both exist does it build the binding around the ConstraintLayout root.
 */
package com.zenlenix.trueorfalse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlenix.trueorfalse.R;

public final class FragmentOnlineRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView onlineRoomStatus;

  @NonNull
  public final TextView textView29;

  /**
   * Reachable only from bind, so both fields are set to views that have already been found.
   */
  private FragmentOnlineRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView onlineRoomStatus, @NonNull TextView textView29) {
    this.rootView = rootView;
    this.onlineRoomStatus = onlineRoomStatus;
    this.textView29 = textView29;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnlineRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlineRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so that the inflater returns the layout root; attaching, if
    // requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_online_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlineRoomBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // If online_room_status is absent, textView29 is never looked up and the error names
    // online_room_status.
    missingId: {
      id = R.id.online_room_status;
      TextView onlineRoomStatus = ViewBindings.findChildViewById(rootView, id);
      if (onlineRoomStatus == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      return new FragmentOnlineRoomBinding((ConstraintLayout) rootView, onlineRoomStatus, textView29
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
