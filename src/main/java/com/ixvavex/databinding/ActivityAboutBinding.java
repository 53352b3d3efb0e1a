/*
 * Binds the about screen's layout to typed view references: either inflate overload inflates
 * activity_about and hands its root to bind, which looks up each required child by id and builds
 * the binding through the private constructor. The root ConstraintLayout is held twice, once
 * privately for getRoot and once as the public rootView field, and both point at the same object.
 * A missing child stops binding with a NullPointerException naming that id, so callers get either
 * a complete binding or none.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AppCompatTextView aboutBuildTime;

  @NonNull
  public final AppCompatTextView aboutVersion;

  @NonNull
  public final ActionBarView actionBarView;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final LinearLayout layoutHtml;

  /**
   * Same instance as rootView_, because bind casts the root view and passes it in as rootView2, so
   * this field needs no lookup of its own.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvAgreement;

  @NonNull
  public final AppCompatTextView tvAppName;

  @NonNull
  public final AppCompatTextView tvChannelTag;

  @NonNull
  public final AppCompatTextView tvCopyright;

  @NonNull
  public final AppCompatTextView tvGreenRules;

  @NonNull
  public final AppCompatTextView tvPrivacy;

  private ActivityAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView aboutBuildTime, @NonNull AppCompatTextView aboutVersion,
      @NonNull ActionBarView actionBarView, @NonNull AppCompatImageView ivLogo,
      @NonNull LinearLayout layoutHtml, @NonNull ConstraintLayout rootView2,
      @NonNull AppCompatTextView tvAgreement, @NonNull AppCompatTextView tvAppName,
      @NonNull AppCompatTextView tvChannelTag, @NonNull AppCompatTextView tvCopyright,
      @NonNull AppCompatTextView tvGreenRules, @NonNull AppCompatTextView tvPrivacy) {
    this.rootView_ = rootView;
    this.aboutBuildTime = aboutBuildTime;
    this.aboutVersion = aboutVersion;
    this.actionBarView = actionBarView;
    this.ivLogo = ivLogo;
    this.layoutHtml = layoutHtml;
    this.rootView = rootView2;
    this.tvAgreement = tvAgreement;
    this.tvAppName = tvAppName;
    this.tvChannelTag = tvChannelTag;
    this.tvCopyright = tvCopyright;
    this.tvGreenRules = tvGreenRules;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no layout params from a container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater, so a given parent only supplies layout params and
    // the returned view is the layout's own root rather than the parent; the attach, when
    // requested, is the addView call below.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Each lookup sets id before searching, and the first null leaves this block, so later ids are
    // never checked and only the first missing view in this order is reported; if both iv_logo and
    // tv_privacy are missing, the message names iv_logo.
    missingId: {
      id = R.id.about_build_time;
      AppCompatTextView aboutBuildTime = ViewBindings.findChildViewById(rootView, id);
      if (aboutBuildTime == null) {
        break missingId;
      }

      id = R.id.about_version;
      AppCompatTextView aboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersion == null) {
        break missingId;
      }

      id = R.id.action_bar_view;
      ActionBarView actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.layout_html;
      LinearLayout layoutHtml = ViewBindings.findChildViewById(rootView, id);
      if (layoutHtml == null) {
        break missingId;
      }

      // The root itself serves as the rootView binding, so it is cast rather than searched for; a
      // root that is not a ConstraintLayout throws ClassCastException here, after the first five
      // lookups have passed.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.tv_agreement;
      AppCompatTextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      AppCompatTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_channel_tag;
      AppCompatTextView tvChannelTag = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelTag == null) {
        break missingId;
      }

      id = R.id.tv_copyright;
      AppCompatTextView tvCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.tv_green_rules;
      AppCompatTextView tvGreenRules = ViewBindings.findChildViewById(rootView, id);
      if (tvGreenRules == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      AppCompatTextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view.
      return new ActivityAboutBinding((ConstraintLayout) rootView, aboutBuildTime, aboutVersion,
          actionBarView, ivLogo, layoutHtml, rootView2, tvAgreement, tvAppName, tvChannelTag,
          tvCopyright, tvGreenRules, tvPrivacy);
    }
    // getResourceName returns the full name, e.g. "com.ixvavex:id/tv_privacy". The message then
    // reads "Missing required view with ID: com.ixvavex:id/tv_privacy".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
