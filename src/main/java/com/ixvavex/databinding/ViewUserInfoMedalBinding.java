/*
 * Binds the view_user_info_medal layout, a LinearLayout root holding three groups with the names
 * certificate wall, highlight and intimacy value. Each group has an image button, a
 * ConstraintLayout container and a value text view, all bound as separate fields. The inflate
 * overloads create the tree and call bind, which checks nine children in order: all buttons, then
 * all containers, then all text views. It returns the binding only when all nine exist and
 * otherwise throws with the first missing id.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

/**
 * The fields are final and set once in the private constructor; bind is the only place that
 * creates instances, after every child is found.
 */
public final class ViewUserInfoMedalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton ibUimvCertificateWall;

  @NonNull
  public final AppCompatImageButton ibUimvHighlight;

  @NonNull
  public final AppCompatImageButton ibUimvIntimacyValue;

  /**
   * These containers are children found by id, not the root, unlike bindings whose root doubles as
   * a named layout field.
   */
  @NonNull
  public final ConstraintLayout layoutUimvCertificateWall;

  @NonNull
  public final ConstraintLayout layoutUimvHighlight;

  @NonNull
  public final ConstraintLayout layoutUimvIntimacyValue;

  @NonNull
  public final AppCompatTextView tvUimvCertificateWallValue;

  @NonNull
  public final AppCompatTextView tvUimvHighlightValue;

  @NonNull
  public final AppCompatTextView tvUimvIntimacyValue;

  private ViewUserInfoMedalBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton ibUimvCertificateWall,
      @NonNull AppCompatImageButton ibUimvHighlight,
      @NonNull AppCompatImageButton ibUimvIntimacyValue,
      @NonNull ConstraintLayout layoutUimvCertificateWall,
      @NonNull ConstraintLayout layoutUimvHighlight,
      @NonNull ConstraintLayout layoutUimvIntimacyValue,
      @NonNull AppCompatTextView tvUimvCertificateWallValue,
      @NonNull AppCompatTextView tvUimvHighlightValue,
      @NonNull AppCompatTextView tvUimvIntimacyValue) {
    this.rootView = rootView;
    this.ibUimvCertificateWall = ibUimvCertificateWall;
    this.ibUimvHighlight = ibUimvHighlight;
    this.ibUimvIntimacyValue = ibUimvIntimacyValue;
    this.layoutUimvCertificateWall = layoutUimvCertificateWall;
    this.layoutUimvHighlight = layoutUimvHighlight;
    this.layoutUimvIntimacyValue = layoutUimvIntimacyValue;
    this.tvUimvCertificateWallValue = tvUimvCertificateWallValue;
    this.tvUimvHighlightValue = tvUimvHighlightValue;
    this.tvUimvIntimacyValue = tvUimvIntimacyValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserInfoMedalBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created detached and must be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserInfoMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params during inflation; addView below attaches it
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_user_info_medal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserInfoMedalBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    missingId: {
      // Lookups go by kind, not by group, so a layout missing both tv_uimv_highlight_value and
      // layout_uimv_intimacy_value reports the container, since containers are checked before text
      // views.
      id = R.id.ib_uimv_certificate_wall;
      AppCompatImageButton ibUimvCertificateWall = ViewBindings.findChildViewById(rootView, id);
      if (ibUimvCertificateWall == null) {
        break missingId;
      }

      id = R.id.ib_uimv_highlight;
      AppCompatImageButton ibUimvHighlight = ViewBindings.findChildViewById(rootView, id);
      if (ibUimvHighlight == null) {
        break missingId;
      }

      id = R.id.ib_uimv_intimacy_value;
      AppCompatImageButton ibUimvIntimacyValue = ViewBindings.findChildViewById(rootView, id);
      if (ibUimvIntimacyValue == null) {
        break missingId;
      }

      id = R.id.layout_uimv_certificate_wall;
      // The declared type must match the view in the layout; a different widget type under this id
      // fails with ClassCastException at this assignment.
      ConstraintLayout layoutUimvCertificateWall = ViewBindings.findChildViewById(rootView, id);
      if (layoutUimvCertificateWall == null) {
        break missingId;
      }

      id = R.id.layout_uimv_highlight;
      ConstraintLayout layoutUimvHighlight = ViewBindings.findChildViewById(rootView, id);
      if (layoutUimvHighlight == null) {
        break missingId;
      }

      id = R.id.layout_uimv_intimacy_value;
      ConstraintLayout layoutUimvIntimacyValue = ViewBindings.findChildViewById(rootView, id);
      if (layoutUimvIntimacyValue == null) {
        break missingId;
      }

      id = R.id.tv_uimv_certificate_wall_value;
      AppCompatTextView tvUimvCertificateWallValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUimvCertificateWallValue == null) {
        break missingId;
      }

      id = R.id.tv_uimv_highlight_value;
      AppCompatTextView tvUimvHighlightValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUimvHighlightValue == null) {
        break missingId;
      }

      id = R.id.tv_uimv_intimacy_value;
      AppCompatTextView tvUimvIntimacyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUimvIntimacyValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all nine lookups succeed, so a root of another
      // type throws ClassCastException here.
      return new ViewUserInfoMedalBinding((LinearLayout) rootView, ibUimvCertificateWall,
          ibUimvHighlight, ibUimvIntimacyValue, layoutUimvCertificateWall, layoutUimvHighlight,
          layoutUimvIntimacyValue, tvUimvCertificateWallValue, tvUimvHighlightValue,
          tvUimvIntimacyValue);
    }
    // The failing id is turned into its full name, such as package:id/ib_uimv_highlight, so the
    // error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
