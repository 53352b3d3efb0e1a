/*
 * Gives typed access to the views of the im_contact_list_item layout: a LinearLayout root holding
 * a checkbox, two image views, two text views and an AvatarView. Both inflate overloads build the
 * view tree and pass it to bind, which finds each view by resource ID and only then calls the
 * private constructor. Every field is therefore set once and non-null, and getRoot returns the
 * root for placing on screen.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;

public final class ImContactListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox imChosenCb;

  @NonNull
  public final ImageView imContactItemAttention;

  @NonNull
  public final TextView imContactItemContent;

  @NonNull
  public final AvatarView imContactItemIcon;

  @NonNull
  public final TextView imContactItemName;

  @NonNull
  public final ImageView ivSex;

  private ImContactListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox imChosenCb, @NonNull ImageView imContactItemAttention,
      @NonNull TextView imContactItemContent, @NonNull AvatarView imContactItemIcon,
      @NonNull TextView imContactItemName, @NonNull ImageView ivSex) {
    this.rootView = rootView;
    this.imChosenCb = imChosenCb;
    this.imContactItemAttention = imContactItemAttention;
    this.imContactItemContent = imContactItemContent;
    this.imContactItemIcon = imContactItemIcon;
    this.imContactItemName = imContactItemName;
    this.ivSex = ivSex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImContactListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImContactListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent. A non-null parent only supplies layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.im_contact_list_item, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImContactListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each step stores the ID in id before its lookup, so a null result breaks out with id still
    // naming that view. findChildViewById searches the views below rootView, not rootView itself,
    // and returns the first match.
    missingId: {
      id = R.id.im_chosen_cb;
      CheckBox imChosenCb = ViewBindings.findChildViewById(rootView, id);
      if (imChosenCb == null) {
        break missingId;
      }

      id = R.id.im_contact_item_attention;
      ImageView imContactItemAttention = ViewBindings.findChildViewById(rootView, id);
      if (imContactItemAttention == null) {
        break missingId;
      }

      id = R.id.im_contact_item_content;
      TextView imContactItemContent = ViewBindings.findChildViewById(rootView, id);
      if (imContactItemContent == null) {
        break missingId;
      }

      id = R.id.im_contact_item_icon;
      AvatarView imContactItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (imContactItemIcon == null) {
        break missingId;
      }

      id = R.id.im_contact_item_name;
      TextView imContactItemName = ViewBindings.findChildViewById(rootView, id);
      if (imContactItemName == null) {
        break missingId;
      }

      id = R.id.iv_sex;
      ImageView ivSex = ViewBindings.findChildViewById(rootView, id);
      if (ivSex == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type throws ClassCastException here, even
      // after all six lookups succeed.
      return new ImContactListItemBinding((LinearLayout) rootView, imChosenCb,
          imContactItemAttention, imContactItemContent, imContactItemIcon, imContactItemName,
          ivSex);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
