/*
 * Holds typed references to the views of the user-info edit layout: eight LinearLayouts, nine text
 * views, an action bar, a CircleImageView and one nested binding for the simple_loading view.
 * Callers get an instance from bind, either directly with a root they inflated or through the
 * inflate methods, which end in bind. bind looks up all twenty child ids under the root in a fixed
 * order and stops at the first one that is absent, throwing with its name. Otherwise every field
 * is filled, and none is ever reassigned.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.CircleImageView;
import com.ixvavex.widget.ActionBarView;

public final class ActivityUserinfoEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBarView;

  @NonNull
  public final AppCompatTextView actionMenu;

  @NonNull
  public final LinearLayout layoutMusicLabel;

  @NonNull
  public final AppCompatTextView meEditAddrContent;

  @NonNull
  public final LinearLayout meEditAddrLayout;

  @NonNull
  public final CircleImageView meEditAvatarIcon;

  @NonNull
  public final LinearLayout meEditAvatarLayout;

  @NonNull
  public final AppCompatTextView meEditBirthdayContent;

  @NonNull
  public final LinearLayout meEditBirthdayLayout;

  @NonNull
  public final AppCompatTextView meEditIdContent;

  @NonNull
  public final LinearLayout meEditIdLayout;

  @NonNull
  public final AppCompatTextView meEditNickContent;

  @NonNull
  public final LinearLayout meEditNickLayout;

  @NonNull
  public final AppCompatTextView meEditSexContent;

  @NonNull
  public final LinearLayout meEditSexLayout;

  @NonNull
  public final AppCompatTextView meEditSignContent;

  @NonNull
  public final LinearLayout meEditSignLayout;

  @NonNull
  public final AppCompatTextView meEditSignName;

  /**
   * Stored as a nested binding rather than a View. bind passes the view found under simple_loading
   * to LoadingSimpleBinding.bind and keeps the result, so that block's children are reached
   * through this object.
   */
  @NonNull
  public final LoadingSimpleBinding simpleLoading;

  @NonNull
  public final AppCompatTextView tvMusicLabel;

  /**
   * Private; the only caller is bind, which passes views it has already checked for null, so every
   * public field is non-null.
   */
  private ActivityUserinfoEditBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBarView, @NonNull AppCompatTextView actionMenu,
      @NonNull LinearLayout layoutMusicLabel, @NonNull AppCompatTextView meEditAddrContent,
      @NonNull LinearLayout meEditAddrLayout, @NonNull CircleImageView meEditAvatarIcon,
      @NonNull LinearLayout meEditAvatarLayout, @NonNull AppCompatTextView meEditBirthdayContent,
      @NonNull LinearLayout meEditBirthdayLayout, @NonNull AppCompatTextView meEditIdContent,
      @NonNull LinearLayout meEditIdLayout, @NonNull AppCompatTextView meEditNickContent,
      @NonNull LinearLayout meEditNickLayout, @NonNull AppCompatTextView meEditSexContent,
      @NonNull LinearLayout meEditSexLayout, @NonNull AppCompatTextView meEditSignContent,
      @NonNull LinearLayout meEditSignLayout, @NonNull AppCompatTextView meEditSignName,
      @NonNull LoadingSimpleBinding simpleLoading, @NonNull AppCompatTextView tvMusicLabel) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.actionMenu = actionMenu;
    this.layoutMusicLabel = layoutMusicLabel;
    this.meEditAddrContent = meEditAddrContent;
    this.meEditAddrLayout = meEditAddrLayout;
    this.meEditAvatarIcon = meEditAvatarIcon;
    this.meEditAvatarLayout = meEditAvatarLayout;
    this.meEditBirthdayContent = meEditBirthdayContent;
    this.meEditBirthdayLayout = meEditBirthdayLayout;
    this.meEditIdContent = meEditIdContent;
    this.meEditIdLayout = meEditIdLayout;
    this.meEditNickContent = meEditNickContent;
    this.meEditNickLayout = meEditNickLayout;
    this.meEditSexContent = meEditSexContent;
    this.meEditSexLayout = meEditSexLayout;
    this.meEditSignContent = meEditSignContent;
    this.meEditSignLayout = meEditSignLayout;
    this.meEditSignName = meEditSignName;
    this.simpleLoading = simpleLoading;
    this.tvMusicLabel = tvMusicLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserinfoEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the caller must add getRoot() to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserinfoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. When a parent is given it still shapes the
    // root's layout params, and the attach happens below only on request.
    View root = inflater.inflate(R.layout.activity_userinfo_edit, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserinfoEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // The lookups run in this order and the first null ends them. With both action_menu and
      // tv_music_label absent, the message names only action_menu, and fixing that may reveal the
      // next one.
      id = R.id.action_bar_view;
      ActionBarView actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.action_menu;
      // The generic lookup casts to the declared type at this assignment. A view with this id that
      // is not an AppCompatTextView throws ClassCastException instead of breaking to the message.
      AppCompatTextView actionMenu = ViewBindings.findChildViewById(rootView, id);
      if (actionMenu == null) {
        break missingId;
      }

      id = R.id.layout_music_label;
      LinearLayout layoutMusicLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutMusicLabel == null) {
        break missingId;
      }

      id = R.id.me_edit_addr_content;
      AppCompatTextView meEditAddrContent = ViewBindings.findChildViewById(rootView, id);
      if (meEditAddrContent == null) {
        break missingId;
      }

      id = R.id.me_edit_addr_layout;
      LinearLayout meEditAddrLayout = ViewBindings.findChildViewById(rootView, id);
      if (meEditAddrLayout == null) {
        break missingId;
      }

      id = R.id.me_edit_avatar_icon;
      CircleImageView meEditAvatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (meEditAvatarIcon == null) {
        break missingId;
      }

      id = R.id.me_edit_avatar_layout;
      LinearLayout meEditAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (meEditAvatarLayout == null) {
        break missingId;
      }

      id = R.id.me_edit_birthday_content;
      AppCompatTextView meEditBirthdayContent = ViewBindings.findChildViewById(rootView, id);
      if (meEditBirthdayContent == null) {
        break missingId;
      }

      id = R.id.me_edit_birthday_layout;
      LinearLayout meEditBirthdayLayout = ViewBindings.findChildViewById(rootView, id);
      if (meEditBirthdayLayout == null) {
        break missingId;
      }

      id = R.id.me_edit_id_content;
      AppCompatTextView meEditIdContent = ViewBindings.findChildViewById(rootView, id);
      if (meEditIdContent == null) {
        break missingId;
      }

      id = R.id.me_edit_id_layout;
      LinearLayout meEditIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (meEditIdLayout == null) {
        break missingId;
      }

      id = R.id.me_edit_nick_content;
      AppCompatTextView meEditNickContent = ViewBindings.findChildViewById(rootView, id);
      if (meEditNickContent == null) {
        break missingId;
      }

      id = R.id.me_edit_nick_layout;
      LinearLayout meEditNickLayout = ViewBindings.findChildViewById(rootView, id);
      if (meEditNickLayout == null) {
        break missingId;
      }

      id = R.id.me_edit_sex_content;
      AppCompatTextView meEditSexContent = ViewBindings.findChildViewById(rootView, id);
      if (meEditSexContent == null) {
        break missingId;
      }

      id = R.id.me_edit_sex_layout;
      LinearLayout meEditSexLayout = ViewBindings.findChildViewById(rootView, id);
      if (meEditSexLayout == null) {
        break missingId;
      }

      id = R.id.me_edit_sign_content;
      AppCompatTextView meEditSignContent = ViewBindings.findChildViewById(rootView, id);
      if (meEditSignContent == null) {
        break missingId;
      }

      id = R.id.me_edit_sign_layout;
      LinearLayout meEditSignLayout = ViewBindings.findChildViewById(rootView, id);
      if (meEditSignLayout == null) {
        break missingId;
      }

      id = R.id.me_edit_sign_name;
      AppCompatTextView meEditSignName = ViewBindings.findChildViewById(rootView, id);
      if (meEditSignName == null) {
        break missingId;
      }

      id = R.id.simple_loading;
      // Fetched as a plain View; its typed wrapper is the nested binding built just below.
      View simpleLoading = ViewBindings.findChildViewById(rootView, id);
      if (simpleLoading == null) {
        break missingId;
      }
      // Runs before the tv_music_label lookup, so anything thrown by the nested bind surfaces
      // ahead of a later missing id.
      LoadingSimpleBinding binding_simpleLoading = LoadingSimpleBinding.bind(simpleLoading);

      id = R.id.tv_music_label;
      AppCompatTextView tvMusicLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicLabel == null) {
        break missingId;
      }

      // The root passed to bind must itself be a LinearLayout, or this cast throws
      // ClassCastException after all twenty lookups have succeeded.
      return new ActivityUserinfoEditBinding((LinearLayout) rootView, actionBarView, actionMenu,
          layoutMusicLabel, meEditAddrContent, meEditAddrLayout, meEditAvatarIcon,
          meEditAvatarLayout, meEditBirthdayContent, meEditBirthdayLayout, meEditIdContent,
          meEditIdLayout, meEditNickContent, meEditNickLayout, meEditSexContent, meEditSexLayout,
          meEditSignContent, meEditSignLayout, meEditSignName, binding_simpleLoading, tvMusicLabel);
    }
    // Reached only through a break, so id is the one whose lookup failed. getResourceName turns it
    // into the full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so code that recovers from it must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
