/*
 * Wraps the view_sing_headphones_hint layout so callers reach its views through typed fields
 * instead of repeated id lookups. Both inflate overloads build the view tree and hand it to bind,
 * which resolves each required child and returns the binding, or throws if one is absent. The
 * outer ConstraintLayout is both the root and layoutHeadphonesHint, so those two fields hold the
 * same object.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ViewSingHeadphonesHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBgHeadphonesHint;

  @NonNull
  public final AppCompatImageView ivHeadset;

  @NonNull
  public final ConstraintLayout layoutHeadphonesHint;

  @NonNull
  public final AppCompatTextView tvHeadphonesHint;

  private ViewSingHeadphonesHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBgHeadphonesHint, @NonNull AppCompatImageView ivHeadset,
      @NonNull ConstraintLayout layoutHeadphonesHint,
      @NonNull AppCompatTextView tvHeadphonesHint) {
    this.rootView = rootView;
    this.ivBgHeadphonesHint = ivBgHeadphonesHint;
    this.ivHeadset = ivHeadset;
    this.layoutHeadphonesHint = layoutHeadphonesHint;
    this.tvHeadphonesHint = tvHeadphonesHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSingHeadphonesHintBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSingHeadphonesHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done by hand below.
    // With attachToParent true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.view_sing_headphones_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSingHeadphonesHintBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.iv_bg_headphones_hint;
      AppCompatImageView ivBgHeadphonesHint = ViewBindings.findChildViewById(rootView, id);
      if (ivBgHeadphonesHint == null) {
        break missingId;
      }

      id = R.id.iv_headset;
      AppCompatImageView ivHeadset = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadset == null) {
        break missingId;
      }

      // No lookup is done for this field: the root itself is the view, so a root of another type
      // fails with ClassCastException.
      ConstraintLayout layoutHeadphonesHint = (ConstraintLayout) rootView;

      id = R.id.tv_headphones_hint;
      AppCompatTextView tvHeadphonesHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadphonesHint == null) {
        break missingId;
      }

      return new ViewSingHeadphonesHintBinding((ConstraintLayout) rootView, ivBgHeadphonesHint,
          ivHeadset, layoutHeadphonesHint, tvHeadphonesHint);
    }
    // Only the first view missing in lookup order is named; if iv_headset is absent, the message
    // ends with that id's full name, of the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
