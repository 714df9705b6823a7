/*
 * Binds the local_multiplayer_names_dialog layout. It holds the cancel and play buttons, one text
 * view, and two name inputs, each bound both as its TextInputEditText and as its enclosing
 * TextInputLayout. inflate inflates the layout and passes the root to bind. bind resolves all
 * seven ids in a fixed order and builds the binding only when every view is present, so every
 * field is non-null. The first missing id makes bind throw an exception that names it.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class LocalMultiplayerNamesDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelDialogEt;

  @NonNull
  public final Button playDialogEt;

  /**
   * The edit text and the TextInputLayout around it are bound separately, each found by its own
   * id. Callers can reach either one without walking the view tree.
   */
  @NonNull
  public final TextInputEditText player1NameDialogEt;

  @NonNull
  public final TextInputLayout player1NameDialogLayout;

  @NonNull
  public final TextInputEditText player2NameDialogEt;

  @NonNull
  public final TextInputLayout player2NameDialogLayout;

  @NonNull
  public final TextView textView15;

  /**
   * The constructor is private, so instances come only from bind, after all seven views have been
   * checked.
   */
  private LocalMultiplayerNamesDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelDialogEt, @NonNull Button playDialogEt,
      @NonNull TextInputEditText player1NameDialogEt,
      @NonNull TextInputLayout player1NameDialogLayout,
      @NonNull TextInputEditText player2NameDialogEt,
      @NonNull TextInputLayout player2NameDialogLayout, @NonNull TextView textView15) {
    this.rootView = rootView;
    this.cancelDialogEt = cancelDialogEt;
    this.playDialogEt = playDialogEt;
    this.player1NameDialogEt = player1NameDialogEt;
    this.player1NameDialogLayout = player1NameDialogLayout;
    this.player2NameDialogEt = player2NameDialogEt;
    this.player2NameDialogLayout = player2NameDialogLayout;
    this.textView15 = textView15;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalMultiplayerNamesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalMultiplayerNamesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the dialog root, not the parent, reaches bind. The parent only
    // supplies the layout params.
    View root = inflater.inflate(R.layout.local_multiplayer_names_dialog, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalMultiplayerNamesDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported below.
    int id;
    // The ids are looked up exactly as the layout declares them, which mixes camelCase and
    // snake_case. The Java names convert the snake_case ones; for example, play_dialog_et becomes
    // playDialogEt.
    missingId: {
      id = R.id.cancelDialogEt;
      Button cancelDialogEt = ViewBindings.findChildViewById(rootView, id);
      if (cancelDialogEt == null) {
        break missingId;
      }

      id = R.id.play_dialog_et;
      Button playDialogEt = ViewBindings.findChildViewById(rootView, id);
      if (playDialogEt == null) {
        break missingId;
      }

      id = R.id.player1_name_dialog_et;
      // A view with this id but not of type TextInputEditText throws ClassCastException at this
      // assignment, not the missing-view exception.
      TextInputEditText player1NameDialogEt = ViewBindings.findChildViewById(rootView, id);
      if (player1NameDialogEt == null) {
        break missingId;
      }

      id = R.id.player1_name_dialog_layout;
      TextInputLayout player1NameDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (player1NameDialogLayout == null) {
        break missingId;
      }

      id = R.id.player2_name_dialog_et;
      TextInputEditText player2NameDialogEt = ViewBindings.findChildViewById(rootView, id);
      if (player2NameDialogEt == null) {
        break missingId;
      }

      id = R.id.player2_name_dialog_layout;
      TextInputLayout player2NameDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (player2NameDialogLayout == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      // The cast requires the dialog's top view to be a ConstraintLayout.
      return new LocalMultiplayerNamesDialogBinding((ConstraintLayout) rootView, cancelDialogEt,
          playDialogEt, player1NameDialogEt, player1NameDialogLayout, player2NameDialogEt,
          player2NameDialogLayout, textView15);
    }
    // id holds the failed lookup. For example, if both player2 views are missing, this names
    // player2_name_dialog_et.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
