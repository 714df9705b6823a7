/*
 * Gives typed access to the fragment_first_time layout: a button and a text view under a
 * ConstraintLayout root, found by bind and exposed as final fields.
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

public final class FragmentFirstTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button firstTimeStartPlaying;

  @NonNull
  public final TextView textView2;

  /**
   * Private, so instances come from bind after both views have been found.
   */
  private FragmentFirstTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button firstTimeStartPlaying, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.firstTimeStartPlaying = firstTimeStartPlaying;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirstTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirstTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for its layout params without attaching, so the returned view is the
    // layout root that bind expects. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_first_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirstTimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If firstTimeStartPlaying is missing, the block is left before textView2 is searched, so id
    // still names the button in the exception.
    missingId: {
      id = R.id.firstTimeStartPlaying;
      Button firstTimeStartPlaying = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeStartPlaying == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new FragmentFirstTimeBinding((ConstraintLayout) rootView, firstTimeStartPlaying,
          textView2);
    }
    // Runs only after a break, so id holds the button's or the text view's id; getResourceName
    // turns it into a full name such as "com.zenlenix.trueorfalse:id/textView2" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
