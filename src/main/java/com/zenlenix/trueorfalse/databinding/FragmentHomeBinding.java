/*
 * Gives typed, non-null references to the home screen's root ConstraintLayout and twenty-three of
 * its descendant views. An instance comes either from an inflate overload, which inflates
 * fragment_home and hands the new root to bind, or from calling bind directly on a root that is
 * already inflated. bind looks up each view by its id in one fixed order. It then either passes
 * all of them to the private constructor or throws, naming the first id it could not find. Every
 * field is final, so a binding points at the same view objects for its whole life.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlenix.trueorfalse.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds one inflated fragment_home layout and a direct reference to each view it must contain.
 * Instances come only from bind, which refuses to build one while any listed view is absent.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the exact view handed to bind and cast
   * there, so it is always the layout's root and never the parent the root may be attached to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up first in bind, so a root lacking home_banner_ad is reported under that id whatever
   * else is missing.
   */
  @NonNull
  public final AdView homeBannerAd;

  @NonNull
  public final ImageView homeCoinsIcon;

  @NonNull
  public final TextView homeCoinsText;

  /**
   * The six Img fields, 10 through 60, each have their own id and their own lookup, run in
   * ascending order; none is derived from another.
   */
  @NonNull
  public final ImageView homeDailyAdsImg10;

  @NonNull
  public final ImageView homeDailyAdsImg20;

  @NonNull
  public final ImageView homeDailyAdsImg30;

  @NonNull
  public final ImageView homeDailyAdsImg40;

  @NonNull
  public final ImageView homeDailyAdsImg50;

  @NonNull
  public final ImageView homeDailyAdsImg60;

  @NonNull
  public final TextView homeDailyAdsTimeText;

  @NonNull
  public final Button homeDailyAdsWatch;

  @NonNull
  public final Button homeDailyChallengeAction;

  @NonNull
  public final MaterialCardView homeDailyChallengeCard;

  @NonNull
  public final TextView homeDailyChallengeDesc;

  @NonNull
  public final TextView homeDailyChallengeReward;

  @NonNull
  public final TextView homeHiText;

  @NonNull
  public final ProgressBar homeLoadingDailyAds;

  @NonNull
  public final Button homeNewGameButton;

  @NonNull
  public final Button homePlaySign;

  @NonNull
  public final TextView homeRankText;

  @NonNull
  public final TextView homeScoreText;

  @NonNull
  public final MaterialCardView homeUserIconCard;

  @NonNull
  public final ImageView homeUserIconImage;

  /**
   * Private, so bind is the only way to build a binding. The arguments are positional and many
   * share a type: eight ImageViews, seven TextViews and four Buttons. Swapping two of the same
   * type in bind's call still compiles and silently wires the wrong views, so keep that call's
   * order matched to this list.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull AdView homeBannerAd,
      @NonNull ImageView homeCoinsIcon, @NonNull TextView homeCoinsText,
      @NonNull ImageView homeDailyAdsImg10, @NonNull ImageView homeDailyAdsImg20,
      @NonNull ImageView homeDailyAdsImg30, @NonNull ImageView homeDailyAdsImg40,
      @NonNull ImageView homeDailyAdsImg50, @NonNull ImageView homeDailyAdsImg60,
      @NonNull TextView homeDailyAdsTimeText, @NonNull Button homeDailyAdsWatch,
      @NonNull Button homeDailyChallengeAction, @NonNull MaterialCardView homeDailyChallengeCard,
      @NonNull TextView homeDailyChallengeDesc, @NonNull TextView homeDailyChallengeReward,
      @NonNull TextView homeHiText, @NonNull ProgressBar homeLoadingDailyAds,
      @NonNull Button homeNewGameButton, @NonNull Button homePlaySign,
      @NonNull TextView homeRankText, @NonNull TextView homeScoreText,
      @NonNull MaterialCardView homeUserIconCard, @NonNull ImageView homeUserIconImage) {
    // Every field is final and assigned only here, so the public fields can be read directly but
    // never reassigned, and the views stay referenced for as long as the binding is.
    this.rootView = rootView;
    this.homeBannerAd = homeBannerAd;
    this.homeCoinsIcon = homeCoinsIcon;
    this.homeCoinsText = homeCoinsText;
    this.homeDailyAdsImg10 = homeDailyAdsImg10;
    this.homeDailyAdsImg20 = homeDailyAdsImg20;
    this.homeDailyAdsImg30 = homeDailyAdsImg30;
    this.homeDailyAdsImg40 = homeDailyAdsImg40;
    this.homeDailyAdsImg50 = homeDailyAdsImg50;
    this.homeDailyAdsImg60 = homeDailyAdsImg60;
    this.homeDailyAdsTimeText = homeDailyAdsTimeText;
    this.homeDailyAdsWatch = homeDailyAdsWatch;
    this.homeDailyChallengeAction = homeDailyChallengeAction;
    this.homeDailyChallengeCard = homeDailyChallengeCard;
    this.homeDailyChallengeDesc = homeDailyChallengeDesc;
    this.homeDailyChallengeReward = homeDailyChallengeReward;
    this.homeHiText = homeHiText;
    this.homeLoadingDailyAds = homeLoadingDailyAds;
    this.homeNewGameButton = homeNewGameButton;
    this.homePlaySign = homePlaySign;
    this.homeRankText = homeRankText;
    this.homeScoreText = homeScoreText;
    this.homeUserIconCard = homeUserIconCard;
    this.homeUserIconImage = homeUserIconImage;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout. It returns the inflated root even
   * when inflate attached it to a parent, so code that needs the layout itself must use this and
   * not the parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no LayoutParams from its layout_ attributes until some
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because with true inflate would return the parent and
    // bind needs the root. The parent, when given, still supplies the LayoutParams.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Only the three-argument overload can set this. Calling it with true and a null parent fails
    // with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing, the root is already in the parent
    // when the exception leaves.
    return bind(root);
  }

  /**
   * Also works on a root inflated elsewhere, as long as it is the fragment_home root. Every lookup
   * searches only the descendants of rootView, and rootView itself must be a ConstraintLayout.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so on break id holds the first required view not found.
    // The layout mixes snake_case and camelCase ids, so each lookup uses the id exactly as
    // declared.
    missingId: {
      // Lookups follow the order of the fields, which is alphabetical by field name, not the order
      // of the views in the layout. For example, if both home_hi_text and homeScoreText are
      // absent, the message names home_hi_text because homeHiText sorts first.
      id = R.id.home_banner_ad;
      // findChildViewById is generic, so the cast to AdView happens at this assignment. A view
      // that has this id but another class throws ClassCastException here instead of reaching the
      // missing-view message. The same holds for every lookup below.
      AdView homeBannerAd = ViewBindings.findChildViewById(rootView, id);
      if (homeBannerAd == null) {
        break missingId;
      }

      id = R.id.home_coins_icon;
      ImageView homeCoinsIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeCoinsIcon == null) {
        break missingId;
      }

      id = R.id.homeCoinsText;
      TextView homeCoinsText = ViewBindings.findChildViewById(rootView, id);
      if (homeCoinsText == null) {
        break missingId;
      }

      id = R.id.home_daily_ads_img_10;
      ImageView homeDailyAdsImg10 = ViewBindings.findChildViewById(rootView, id);
      if (homeDailyAdsImg10 == null) {
        break missingId;
      }

      id = R.id.home_daily_ads_img_20;
      ImageView homeDailyAdsImg20 = ViewBindings.findChildViewById(rootView, id);
      if (homeDailyAdsImg20 == null) {
        break missingId;
      }

      id = R.id.home_daily_ads_img_30;
      ImageView homeDailyAdsImg30 = ViewBindings.findChildViewById(rootView, id);
      if (homeDailyAdsImg30 == null) {
        break missingId;
      }

      id = R.id.home_daily_ads_img_40;
      ImageView homeDailyAdsImg40 = ViewBindings.findChildViewById(rootView, id);
      if (homeDailyAdsImg40 == null) {
        break missingId;
      }

      id = R.id.home_daily_ads_img_50;
      ImageView homeDailyAdsImg50 = ViewBindings.findChildViewById(rootView, id);
      if (homeDailyAdsImg50 == null) {
        break missingId;
      }

      id = R.id.home_daily_ads_img_60;
      ImageView homeDailyAdsImg60 = ViewBindings.findChildViewById(rootView, id);
      if (homeDailyAdsImg60 == null) {
        break missingId;
      }

      id = R.id.homeDailyAdsTimeText;
      TextView homeDailyAdsTimeText = ViewBindings.findChildViewById(rootView, id);
      if (homeDailyAdsTimeText == null) {
        break missingId;
      }

      id = R.id.home_daily_ads_watch;
      Button homeDailyAdsWatch = ViewBindings.findChildViewById(rootView, id);
      if (homeDailyAdsWatch == null) {
        break missingId;
      }

      id = R.id.home_daily_challenge_action;
      Button homeDailyChallengeAction = ViewBindings.findChildViewById(rootView, id);
      if (homeDailyChallengeAction == null) {
        break missingId;
      }

      id = R.id.home_daily_challenge_card;
      MaterialCardView homeDailyChallengeCard = ViewBindings.findChildViewById(rootView, id);
      if (homeDailyChallengeCard == null) {
        break missingId;
      }

      id = R.id.home_daily_challenge_desc;
      TextView homeDailyChallengeDesc = ViewBindings.findChildViewById(rootView, id);
      if (homeDailyChallengeDesc == null) {
        break missingId;
      }

      id = R.id.home_daily_challenge_reward;
      TextView homeDailyChallengeReward = ViewBindings.findChildViewById(rootView, id);
      if (homeDailyChallengeReward == null) {
        break missingId;
      }

      id = R.id.home_hi_text;
      TextView homeHiText = ViewBindings.findChildViewById(rootView, id);
      if (homeHiText == null) {
        break missingId;
      }

      id = R.id.homeLoadingDailyAds;
      ProgressBar homeLoadingDailyAds = ViewBindings.findChildViewById(rootView, id);
      if (homeLoadingDailyAds == null) {
        break missingId;
      }

      id = R.id.home_new_game_button;
      Button homeNewGameButton = ViewBindings.findChildViewById(rootView, id);
      if (homeNewGameButton == null) {
        break missingId;
      }

      id = R.id.home_play_sign;
      Button homePlaySign = ViewBindings.findChildViewById(rootView, id);
      if (homePlaySign == null) {
        break missingId;
      }

      id = R.id.homeRankText;
      TextView homeRankText = ViewBindings.findChildViewById(rootView, id);
      if (homeRankText == null) {
        break missingId;
      }

      id = R.id.homeScoreText;
      TextView homeScoreText = ViewBindings.findChildViewById(rootView, id);
      if (homeScoreText == null) {
        break missingId;
      }

      // The card and the image inside it are each looked up from the root, not the image from
      // within the card. Moving the image into or out of the card therefore does not change
      // whether bind succeeds.
      id = R.id.homeUserIconCard;
      MaterialCardView homeUserIconCard = ViewBindings.findChildViewById(rootView, id);
      if (homeUserIconCard == null) {
        break missingId;
      }

      id = R.id.homeUserIconImage;
      ImageView homeUserIconImage = ViewBindings.findChildViewById(rootView, id);
      if (homeUserIconImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new FragmentHomeBinding((ConstraintLayout) rootView, homeBannerAd, homeCoinsIcon,
          homeCoinsText, homeDailyAdsImg10, homeDailyAdsImg20, homeDailyAdsImg30, homeDailyAdsImg40,
          homeDailyAdsImg50, homeDailyAdsImg60, homeDailyAdsTimeText, homeDailyAdsWatch,
          homeDailyChallengeAction, homeDailyChallengeCard, homeDailyChallengeDesc,
          homeDailyChallengeReward, homeHiText, homeLoadingDailyAds, homeNewGameButton,
          homePlaySign, homeRankText, homeScoreText, homeUserIconCard, homeUserIconImage);
    }
    // Failure is reported by throwing, never by returning null. The message carries the full
    // resource name, e.g. "com.zenlenix.trueorfalse:id/homeScoreText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
