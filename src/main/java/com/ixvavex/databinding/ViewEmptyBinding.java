/*
 * Binds the view_empty layout: a LinearLayout root with an image, an info text and an action text.
 * inflate builds the tree, attaches it only on request, and then calls bind. bind finds the image
 * and the two texts in order, throws a NullPointerException naming the first missing id, and
 * reuses the root itself as tipsLayout.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

/**
 * View binding class for view_empty.xml.
 */
@SuppressWarnings("unchecked")
public final class ViewEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tipsActionTv;

  @NonNull
  public final TextView tipsInfoTv;

  /**
   * This is the same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout tipsLayout;

  private ViewEmptyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImg,
      @NonNull TextView tipsActionTv, @NonNull TextView tipsInfoTv,
      @NonNull LinearLayout tipsLayout) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.tipsActionTv = tipsActionTv;
    this.tipsInfoTv = tipsInfoTv;
    this.tipsLayout = tipsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached tree with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.view_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // The lookup order is iv_img, tips_action_tv, tips_info_tv; with the last two missing, the
      // message names tips_action_tv.
      id = R.id.tips_action_tv;
      TextView tipsActionTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsActionTv == null) {
        break missingId;
      }

      id = R.id.tips_info_tv;
      TextView tipsInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsInfoTv == null) {
        break missingId;
      }

      // The root is used directly instead of being searched for, so this field can never be
      // reported missing; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout tipsLayout = (LinearLayout) rootView;

      return new ViewEmptyBinding((LinearLayout) rootView, ivImg, tipsActionTv, tipsInfoTv,
          tipsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
