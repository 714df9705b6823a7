/*
 * Connects the leaderboard layout to code. `inflate` creates the layout without attaching it and
 * hands the root to `bind`. `bind` finds the two buttons, the progress bar and the recycler view
 * by ID, in the order classic, loading, recycler, time. A successful `bind` stores them with the
 * ConstraintLayout root in final fields. Any failed lookup throws a NullPointerException naming
 * that ID, so a partially filled binding is never returned.
 */
package com.zenlenix.trueorfalse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlenix.trueorfalse.R;

/**
 * Binding for fragment_leader_board: the two board tabs, the loading spinner and the score list,
 * all non-null once bind returns.
 */
public final class FragmentLeaderBoardBinding implements ViewBinding {
  /**
   * Exposed only through `getRoot`; its ConstraintLayout type relies on the cast in `bind`.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button leaderboardClassic;

  @NonNull
  public final ProgressBar leaderboardLoading;

  @NonNull
  public final RecyclerView leaderboardRecycler;

  @NonNull
  public final Button leaderboardTime;

  /**
   * Private: only `bind` constructs, after every lookup has succeeded.
   */
  private FragmentLeaderBoardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button leaderboardClassic, @NonNull ProgressBar leaderboardLoading,
      @NonNull RecyclerView leaderboardRecycler, @NonNull Button leaderboardTime) {
    this.rootView = rootView;
    this.leaderboardClassic = leaderboardClassic;
    this.leaderboardLoading = leaderboardLoading;
    this.leaderboardRecycler = leaderboardRecycler;
    this.leaderboardTime = leaderboardTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaderBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no container. The root then gets no
    // LayoutParams until some caller adds it to a view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaderBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is wanted. With true, `inflate` would return
    // `parent`, and `bind` would search from the wrong root.
    View root = inflater.inflate(R.layout.fragment_leader_board, parent, false);
    if (attachToParent) {
      // A null `parent` with `attachToParent` true fails here before any lookup runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeaderBoardBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported below.
    int id;
    // leaderboard_classic is the only snake_case id here; each lookup uses the id as declared.
    missingId: {
      id = R.id.leaderboard_classic;
      Button leaderboardClassic = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardClassic == null) {
        break missingId;
      }

      id = R.id.leaderboardLoading;
      ProgressBar leaderboardLoading = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardLoading == null) {
        break missingId;
      }

      id = R.id.leaderboardRecycler;
      RecyclerView leaderboardRecycler = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardRecycler == null) {
        break missingId;
      }

      id = R.id.leaderboardTime;
      Button leaderboardTime = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if `rootView` is not a ConstraintLayout.
      return new FragmentLeaderBoardBinding((ConstraintLayout) rootView, leaderboardClassic,
          leaderboardLoading, leaderboardRecycler, leaderboardTime);
    }
    // getResourceName turns the int ID into the package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers get all four views or an exception. For
    // example, a layout lacking `leaderboardRecycler` yields a message ending in
    // `id/leaderboardRecycler`, and the `leaderboardTime` check is never reached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
