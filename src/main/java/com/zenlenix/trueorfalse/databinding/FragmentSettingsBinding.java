/*
 * Binds eighteen views of the fragment_settings layout, including a LineChart and Material buttons
 * and cards, to final fields of their exact types. Callers either call inflate, which inflates the
 * layout and passes the root to bind, or call bind on an existing root. bind looks up each view by
 * id in declaration order and builds the binding through the private constructor only when every
 * view is found. Otherwise it throws a NullPointerException carrying the resource name of the
 * first absent id. The root must be a ConstraintLayout, which getRoot later returns.
 */
package com.zenlenix.trueorfalse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlenix.trueorfalse.R;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final MaterialCardView materialCardView10;

  @NonNull
  public final MaterialCardView materialCardView11;

  /**
   * settingsCorrectAnswersText and settingsUserName are TextViews while settingsUserImage is an
   * ImageView, and all three are required like every other field.
   */
  @NonNull
  public final TextView settingsCorrectAnswersText;

  /**
   * Typed as LineChart, so a view of another class under settings_line_chart makes the assignment
   * in bind throw ClassCastException.
   */
  @NonNull
  public final LineChart settingsLineChart;

  @NonNull
  public final Button settingsPrivacyPolicy;

  @NonNull
  public final Button settingsRateMe;

  @NonNull
  public final Button settingsRemoveAds;

  /**
   * settingsSound and settingsVibrate are MaterialButton rather than plain Button, so
   * Material-only properties are reachable without a cast; the other buttons are plain Button.
   */
  @NonNull
  public final MaterialButton settingsSound;

  @NonNull
  public final Button settingsSupportEmail;

  @NonNull
  public final ImageView settingsUserImage;

  @NonNull
  public final TextView settingsUserName;

  @NonNull
  public final MaterialButton settingsVibrate;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView27;

  /**
   * Private, and bind is the only caller, so every field below refers to a view already found in
   * the same tree as rootView.
   */
  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline10, @NonNull ImageView imageView8,
      @NonNull MaterialCardView materialCardView10, @NonNull MaterialCardView materialCardView11,
      @NonNull TextView settingsCorrectAnswersText, @NonNull LineChart settingsLineChart,
      @NonNull Button settingsPrivacyPolicy, @NonNull Button settingsRateMe,
      @NonNull Button settingsRemoveAds, @NonNull MaterialButton settingsSound,
      @NonNull Button settingsSupportEmail, @NonNull ImageView settingsUserImage,
      @NonNull TextView settingsUserName, @NonNull MaterialButton settingsVibrate,
      @NonNull TextView textView10, @NonNull TextView textView14, @NonNull TextView textView16,
      @NonNull TextView textView27) {
    this.rootView = rootView;
    this.guideline10 = guideline10;
    this.imageView8 = imageView8;
    this.materialCardView10 = materialCardView10;
    this.materialCardView11 = materialCardView11;
    this.settingsCorrectAnswersText = settingsCorrectAnswersText;
    this.settingsLineChart = settingsLineChart;
    this.settingsPrivacyPolicy = settingsPrivacyPolicy;
    this.settingsRateMe = settingsRateMe;
    this.settingsRemoveAds = settingsRemoveAds;
    this.settingsSound = settingsSound;
    this.settingsSupportEmail = settingsSupportEmail;
    this.settingsUserImage = settingsUserImage;
    this.settingsUserName = settingsUserName;
    this.settingsVibrate = settingsVibrate;
    this.textView10 = textView10;
    this.textView14 = textView14;
    this.textView16 = textView16;
    this.textView27 = textView27;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout given to bind, which is the top of the tree that all the fields
    // belong to.
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the layout root; parent,
    // when non-null, still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // The ids mix snake_case and camelCase, for example settings_rate_me and settingsRateMe, and
    // each lookup uses the R.id constant exactly as named in the layout, so renaming an id there
    // means changing it here too; the first absent view in this order is the one reported.
    missingId: {
      id = R.id.guideline10;
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.materialCardView10;
      MaterialCardView materialCardView10 = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView10 == null) {
        break missingId;
      }

      id = R.id.materialCardView11;
      MaterialCardView materialCardView11 = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView11 == null) {
        break missingId;
      }

      id = R.id.settings_correct_answers_text;
      TextView settingsCorrectAnswersText = ViewBindings.findChildViewById(rootView, id);
      if (settingsCorrectAnswersText == null) {
        break missingId;
      }

      id = R.id.settings_line_chart;
      LineChart settingsLineChart = ViewBindings.findChildViewById(rootView, id);
      if (settingsLineChart == null) {
        break missingId;
      }

      id = R.id.settingsPrivacyPolicy;
      Button settingsPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (settingsPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.settings_rate_me;
      Button settingsRateMe = ViewBindings.findChildViewById(rootView, id);
      if (settingsRateMe == null) {
        break missingId;
      }

      id = R.id.settingsRemoveAds;
      Button settingsRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (settingsRemoveAds == null) {
        break missingId;
      }

      id = R.id.settings_sound;
      MaterialButton settingsSound = ViewBindings.findChildViewById(rootView, id);
      if (settingsSound == null) {
        break missingId;
      }

      id = R.id.settings_support_email;
      Button settingsSupportEmail = ViewBindings.findChildViewById(rootView, id);
      if (settingsSupportEmail == null) {
        break missingId;
      }

      id = R.id.settingsUserImage;
      ImageView settingsUserImage = ViewBindings.findChildViewById(rootView, id);
      if (settingsUserImage == null) {
        break missingId;
      }

      id = R.id.settings_user_name;
      TextView settingsUserName = ViewBindings.findChildViewById(rootView, id);
      if (settingsUserName == null) {
        break missingId;
      }

      id = R.id.settingsVibrate;
      MaterialButton settingsVibrate = ViewBindings.findChildViewById(rootView, id);
      if (settingsVibrate == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      // Built only after all eighteen lookups have found a view; the cast to ConstraintLayout
      // throws ClassCastException if the layout root is another type.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, guideline10, imageView8,
          materialCardView10, materialCardView11, settingsCorrectAnswersText, settingsLineChart,
          settingsPrivacyPolicy, settingsRateMe, settingsRemoveAds, settingsSound,
          settingsSupportEmail, settingsUserImage, settingsUserName, settingsVibrate, textView10,
          textView14, textView16, textView27);
    }
    // id holds the constant of the lookup that failed, for example R.id.settings_sound if that
    // button is absent, and getResourceName gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
