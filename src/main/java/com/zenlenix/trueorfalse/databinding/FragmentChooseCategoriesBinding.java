package com.zenlenix.trueorfalse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlenix.trueorfalse.R;

/**
 * Binding for fragment_choose_categories: the back button, the category grid and the start button
 * under a ConstraintLayout root.
 */
public final class FragmentChooseCategoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button chooseCatBackBtn;

  @NonNull
  public final RecyclerView chooseCatRecycler;

  @NonNull
  public final Button chooseCatStartGame;

  private FragmentChooseCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button chooseCatBackBtn, @NonNull RecyclerView chooseCatRecycler,
      @NonNull Button chooseCatStartGame) {
    this.rootView = rootView;
    this.chooseCatBackBtn = chooseCatBackBtn;
    this.chooseCatRecycler = chooseCatRecycler;
    this.chooseCatStartGame = chooseCatStartGame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent supplies only layout params. addView runs below only on
    // request, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_choose_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseCategoriesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported below.
    int id;
    // The checks run back, recycler, start. Only the first missing view is reported, even if others
    // are absent too.
    missingId: {
      id = R.id.chooseCatBackBtn;
      Button chooseCatBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (chooseCatBackBtn == null) {
        break missingId;
      }

      id = R.id.chooseCatRecycler;
      RecyclerView chooseCatRecycler = ViewBindings.findChildViewById(rootView, id);
      if (chooseCatRecycler == null) {
        break missingId;
      }

      id = R.id.chooseCatStartGame;
      Button chooseCatStartGame = ViewBindings.findChildViewById(rootView, id);
      if (chooseCatStartGame == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentChooseCategoriesBinding((ConstraintLayout) rootView, chooseCatBackBtn,
          chooseCatRecycler, chooseCatStartGame);
    }
    // id is whichever assignment ran last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
