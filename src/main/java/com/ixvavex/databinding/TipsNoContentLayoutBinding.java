/*
 * Inflates or wraps the tips_no_content_layout resource, resolving its action and info text views
 * by id and exposing the LinearLayout root both through getRoot and as the tipsLayout field. Both
 * inflate overloads end in bind, which throws a NullPointerException naming the first id it cannot
 * find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class TipsNoContentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tipsActionTv;

  @NonNull
  public final TextView tipsInfoTv;

  /**
   * The same object as the root; bind fills it by casting, not by lookup.
   */
  @NonNull
  public final LinearLayout tipsLayout;

  private TipsNoContentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tipsActionTv, @NonNull TextView tipsInfoTv,
      @NonNull LinearLayout tipsLayout) {
    this.rootView = rootView;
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
  public static TipsNoContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipsNoContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root stays the layout's own LinearLayout, which bind needs.
    View root = inflater.inflate(R.layout.tips_no_content_layout, parent, false);
    // A null parent with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipsNoContentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id as soon as a required view is missing.
    int id;
    // If tips_action_tv is found but tips_info_tv is not, id ends as R.id.tips_info_tv and the
    // message names that view.
    missingId: {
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

      // findChildViewById skips the starting view, so the root is taken by casting; a root that is
      // not a LinearLayout throws ClassCastException here.
      LinearLayout tipsLayout = (LinearLayout) rootView;

      return new TipsNoContentLayoutBinding((LinearLayout) rootView, tipsActionTv, tipsInfoTv,
          tipsLayout);
    }
    // Reached only by a break; the name comes from the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
