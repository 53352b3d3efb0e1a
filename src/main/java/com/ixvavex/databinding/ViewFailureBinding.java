/*
 * Binds the view_failure layout to typed fields. inflate builds the view tree from the layout
 * resource, optionally adds it to a parent, and then calls bind. bind looks up each required child
 * by ID and throws at the first one that is absent. The constructor is private and both inflate
 * overloads end in bind, so every instance comes out of that checked lookup.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

public final class ViewFailureBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final TextView tipsActionTv;

  public final TextView tipsInfoTv;

  /**
   * This is the same object as rootView, because bind takes it from the root by cast rather than
   * by searching for it.
   */
  public final LinearLayout tipsLayout;

  private ViewFailureBinding(LinearLayout rootView, TextView tipsActionTv, TextView tipsInfoTv,
      LinearLayout tipsLayout) {
    this.rootView = rootView;
    this.tipsActionTv = tipsActionTv;
    this.tipsInfoTv = tipsInfoTv;
    this.tipsLayout = tipsLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewFailureBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewFailureBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters from it without adding the view.
    // attachToParent set to true with a null parent throws when addView is called.
    View root = inflater.inflate(R.layout.view_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewFailureBinding bind(View rootView) {
    int id;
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

      LinearLayout tipsLayout = (LinearLayout) rootView;

      return new ViewFailureBinding((LinearLayout) rootView, tipsActionTv, tipsInfoTv, tipsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
