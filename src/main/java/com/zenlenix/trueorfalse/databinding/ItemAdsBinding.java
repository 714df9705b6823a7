/*
 * Binds the item_ads layout. It exposes a native ad view and six other views as typed non-null
 * fields: an action button, badge and icon images, body and headline text, and a rating bar.
 * inflate builds the layout and passes its root to bind. bind resolves the seven ids in a fixed
 * order and builds the binding only when all are found; otherwise it throws an exception naming
 * the first missing id. The root is a ConstraintLayout, so nativeAdView is a descendant found by
 * id, not the root itself.
 */
package com.zenlenix.trueorfalse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlenix.trueorfalse.R;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class ItemAdsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button nativeAction;

  @NonNull
  public final ImageView nativeAdBadge;

  /**
   * Typed as the ads library's NativeAdView, so callers can use its methods without a cast.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final TextView nativeBody;

  @NonNull
  public final TextView nativeHeadline;

  @NonNull
  public final ImageView nativeIcon;

  @NonNull
  public final RatingBar nativeRate;

  private ItemAdsBinding(@NonNull ConstraintLayout rootView, @NonNull Button nativeAction,
      @NonNull ImageView nativeAdBadge, @NonNull NativeAdView nativeAdView,
      @NonNull TextView nativeBody, @NonNull TextView nativeHeadline, @NonNull ImageView nativeIcon,
      @NonNull RatingBar nativeRate) {
    this.rootView = rootView;
    this.nativeAction = nativeAction;
    this.nativeAdBadge = nativeAdBadge;
    this.nativeAdView = nativeAdView;
    this.nativeBody = nativeBody;
    this.nativeHeadline = nativeHeadline;
    this.nativeIcon = nativeIcon;
    this.nativeRate = nativeRate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that root is the ad layout itself. A non-null parent only supplies
    // the layout params here.
    View root = inflater.inflate(R.layout.item_ads, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported below.
    int id;
    // Order matters for the error message: if native_body and native_rate are both absent, the
    // exception names native_body, because it is looked up first.
    missingId: {
      id = R.id.native_action;
      Button nativeAction = ViewBindings.findChildViewById(rootView, id);
      if (nativeAction == null) {
        break missingId;
      }

      id = R.id.native_ad_badge;
      ImageView nativeAdBadge = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdBadge == null) {
        break missingId;
      }

      id = R.id.native_ad_view;
      // The generic lookup means a view with this id but of another class throws
      // ClassCastException here, not the missing-view exception.
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.native_body;
      TextView nativeBody = ViewBindings.findChildViewById(rootView, id);
      if (nativeBody == null) {
        break missingId;
      }

      id = R.id.native_headline;
      TextView nativeHeadline = ViewBindings.findChildViewById(rootView, id);
      if (nativeHeadline == null) {
        break missingId;
      }

      id = R.id.native_icon;
      ImageView nativeIcon = ViewBindings.findChildViewById(rootView, id);
      if (nativeIcon == null) {
        break missingId;
      }

      id = R.id.native_rate;
      RatingBar nativeRate = ViewBindings.findChildViewById(rootView, id);
      if (nativeRate == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if item_ads is bound through a view whose top
      // element is not a ConstraintLayout.
      return new ItemAdsBinding((ConstraintLayout) rootView, nativeAction, nativeAdBadge,
          nativeAdView, nativeBody, nativeHeadline, nativeIcon, nativeRate);
    }
    // The failed id is turned into its resource name, so the message shows a readable
    // package:type/entry string and not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
