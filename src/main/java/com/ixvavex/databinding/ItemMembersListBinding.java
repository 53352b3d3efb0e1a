/*
 * Wraps the item_members_list layout so callers reach each child view through a typed field
 * instead of repeated lookups. Both inflate overloads build the layout and pass it to bind. bind
 * finds the nine child views by ID and stores them, with the LinearLayout root, in one object
 * whose fields never change; it also works on a view that is already inflated. A missing child
 * makes bind throw rather than return a partial binding.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.widget.NickTextView;

public final class ItemMembersListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avAvatar;

  @NonNull
  public final ImageView ivCharm;

  @NonNull
  public final ImageView ivSex;

  @NonNull
  public final ImageView ivSingerLevel;

  @NonNull
  public final ImageView ivUserLevel;

  @NonNull
  public final ImageView ivWealth;

  @NonNull
  public final ImageView ivWeight;

  @NonNull
  public final ImageView tvAct;

  @NonNull
  public final NickTextView tvName;

  /**
   * Private, so every instance comes from bind, which has already checked that none of these views
   * is null.
   */
  private ItemMembersListBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avAvatar,
      @NonNull ImageView ivCharm, @NonNull ImageView ivSex, @NonNull ImageView ivSingerLevel,
      @NonNull ImageView ivUserLevel, @NonNull ImageView ivWealth, @NonNull ImageView ivWeight,
      @NonNull ImageView tvAct, @NonNull NickTextView tvName) {
    this.rootView = rootView;
    this.avAvatar = avAvatar;
    this.ivCharm = ivCharm;
    this.ivSex = ivSex;
    this.ivSingerLevel = ivSingerLevel;
    this.ivUserLevel = ivUserLevel;
    this.ivWealth = ivWealth;
    this.ivWeight = ivWeight;
    this.tvAct = tvAct;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMembersListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMembersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attach is forced to false, so the inflater can build layout
    // parameters from parent without adding the root yet. Attaching then happens by hand, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_members_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMembersListBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup breaks out of the labelled block, id still
    // names the first view that was not found. No later lookups run.
    int id;
    missingId: {
      id = R.id.av_avatar;
      AvatarView avAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avAvatar == null) {
        break missingId;
      }

      id = R.id.iv_charm;
      ImageView ivCharm = ViewBindings.findChildViewById(rootView, id);
      if (ivCharm == null) {
        break missingId;
      }

      id = R.id.iv_sex;
      ImageView ivSex = ViewBindings.findChildViewById(rootView, id);
      if (ivSex == null) {
        break missingId;
      }

      id = R.id.iv_singer_level;
      ImageView ivSingerLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivSingerLevel == null) {
        break missingId;
      }

      id = R.id.iv_user_level;
      ImageView ivUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivUserLevel == null) {
        break missingId;
      }

      id = R.id.iv_wealth;
      ImageView ivWealth = ViewBindings.findChildViewById(rootView, id);
      if (ivWealth == null) {
        break missingId;
      }

      id = R.id.iv_weight;
      ImageView ivWeight = ViewBindings.findChildViewById(rootView, id);
      if (ivWeight == null) {
        break missingId;
      }

      id = R.id.tv_act;
      ImageView tvAct = ViewBindings.findChildViewById(rootView, id);
      if (tvAct == null) {
        break missingId;
      }

      id = R.id.tv_name;
      NickTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes the bound view's root is a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new ItemMembersListBinding((LinearLayout) rootView, avAvatar, ivCharm, ivSex,
          ivSingerLevel, ivUserLevel, ivWealth, ivWeight, tvAct, tvName);
    }
    // getResourceName turns the int ID into its full package:type/entry name, which keeps the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
