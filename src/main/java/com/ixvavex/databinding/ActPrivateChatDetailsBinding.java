/*
 * Gives typed access to the views of the act_private_chat_details layout. Callers either use an
 * inflate method, which inflates the layout and passes the result to bind, or pass an existing
 * view tree to bind themselves. bind finds all sixteen child views by id in a fixed order and
 * builds an instance only when every one was found. Every public field is therefore set exactly
 * once and is non-null for the life of the object. A layout that lacks any required id makes bind
 * throw instead of returning a partly filled binding.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.DynamicAvatarView2;
import com.ixvavex.widget.HappyButton;

/**
 * The constructor is private, so bind is the only way to get an instance, and the final fields
 * keep pointing at the same view objects.
 */
public final class ActPrivateChatDetailsBinding implements ViewBinding {
  /**
   * Top view of the inflated tree, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBarView;

  @NonNull
  public final HappyButton btnAddDesktop;

  @NonNull
  public final HappyButton btnAddFriend;

  @NonNull
  public final HappyButton btnDeleteFriend;

  @NonNull
  public final HappyButton btnSearchHistory;

  @NonNull
  public final HappyButton btnSetBackground;

  @NonNull
  public final HappyButton btnSetupRemarks;

  @NonNull
  public final DynamicAvatarView2 dyAvatar;

  @NonNull
  public final AppCompatImageButton ibMore;

  @NonNull
  public final ConstraintLayout layoutUserInfo;

  @NonNull
  public final SwitchCompat switchSendSongNotice;

  @NonNull
  public final SwitchCompat switchToBlack;

  @NonNull
  public final HappyButton tvLocked;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvRemarks;

  @NonNull
  public final AppCompatTextView tvUid;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so the constructor
   * needs no checks of its own.
   */
  private ActPrivateChatDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBarView, @NonNull HappyButton btnAddDesktop,
      @NonNull HappyButton btnAddFriend, @NonNull HappyButton btnDeleteFriend,
      @NonNull HappyButton btnSearchHistory, @NonNull HappyButton btnSetBackground,
      @NonNull HappyButton btnSetupRemarks, @NonNull DynamicAvatarView2 dyAvatar,
      @NonNull AppCompatImageButton ibMore, @NonNull ConstraintLayout layoutUserInfo,
      @NonNull SwitchCompat switchSendSongNotice, @NonNull SwitchCompat switchToBlack,
      @NonNull HappyButton tvLocked, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvRemarks, @NonNull AppCompatTextView tvUid) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.btnAddDesktop = btnAddDesktop;
    this.btnAddFriend = btnAddFriend;
    this.btnDeleteFriend = btnDeleteFriend;
    this.btnSearchHistory = btnSearchHistory;
    this.btnSetBackground = btnSetBackground;
    this.btnSetupRemarks = btnSetupRemarks;
    this.dyAvatar = dyAvatar;
    this.ibMore = ibMore;
    this.layoutUserInfo = layoutUserInfo;
    this.switchSendSongNotice = switchSendSongNotice;
    this.switchToBlack = switchToBlack;
    this.tvLocked = tvLocked;
    this.tvName = tvName;
    this.tvRemarks = tvRemarks;
    this.tvUid = tvUid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent is used to resolve the root's layout params,
   * and the root is not attached anywhere.
   */
  @NonNull
  public static ActPrivateChatDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPrivateChatDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so LayoutInflater uses it only to build layout
    // params for the root. Attaching happens below, which keeps the returned view the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.act_private_chat_details, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the freshly inflated tree the same way it checks one supplied by a caller.
    return bind(root);
  }

  @NonNull
  public static ActPrivateChatDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump to the error path below while id still holds
    // the id of the view that was not found.
    missingId: {
      // findChildViewById returns null when no view with this id exists under rootView. The null
      // check after each lookup relies on that.
      id = R.id.action_bar_view;
      ActionBarView actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.btn_add_desktop;
      HappyButton btnAddDesktop = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDesktop == null) {
        break missingId;
      }

      // For example, if btn_add_friend is absent, id stays R.id.btn_add_friend and the break skips
      // the remaining lookups. The error then names only that view, even if later ones are missing
      // too.
      id = R.id.btn_add_friend;
      HappyButton btnAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFriend == null) {
        break missingId;
      }

      id = R.id.btn_delete_friend;
      HappyButton btnDeleteFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteFriend == null) {
        break missingId;
      }

      id = R.id.btn_search_history;
      HappyButton btnSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchHistory == null) {
        break missingId;
      }

      id = R.id.btn_set_background;
      HappyButton btnSetBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnSetBackground == null) {
        break missingId;
      }

      id = R.id.btn_setup_remarks;
      HappyButton btnSetupRemarks = ViewBindings.findChildViewById(rootView, id);
      if (btnSetupRemarks == null) {
        break missingId;
      }

      id = R.id.dy_avatar;
      DynamicAvatarView2 dyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (dyAvatar == null) {
        break missingId;
      }

      id = R.id.ib_more;
      AppCompatImageButton ibMore = ViewBindings.findChildViewById(rootView, id);
      if (ibMore == null) {
        break missingId;
      }

      id = R.id.layout_user_info;
      ConstraintLayout layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = R.id.switch_send_song_notice;
      SwitchCompat switchSendSongNotice = ViewBindings.findChildViewById(rootView, id);
      if (switchSendSongNotice == null) {
        break missingId;
      }

      id = R.id.switch_to_black;
      SwitchCompat switchToBlack = ViewBindings.findChildViewById(rootView, id);
      if (switchToBlack == null) {
        break missingId;
      }

      id = R.id.tv_locked;
      HappyButton tvLocked = ViewBindings.findChildViewById(rootView, id);
      if (tvLocked == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_remarks;
      AppCompatTextView tvRemarks = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarks == null) {
        break missingId;
      }

      id = R.id.tv_uid;
      AppCompatTextView tvUid = ViewBindings.findChildViewById(rootView, id);
      if (tvUid == null) {
        break missingId;
      }

      // This line is reached only after all sixteen lookups succeed. The cast requires the
      // layout's root to be a LinearLayout and throws ClassCastException otherwise.
      return new ActPrivateChatDetailsBinding((LinearLayout) rootView, actionBarView, btnAddDesktop,
          btnAddFriend, btnDeleteFriend, btnSearchHistory, btnSetBackground, btnSetupRemarks,
          dyAvatar, ibMore, layoutUserInfo, switchSendSongNotice, switchToBlack, tvLocked, tvName,
          tvRemarks, tvUid);
    }
    // getResourceName turns the numeric id into its full name, in the form package:type/entry, so
    // the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means a caller never receives a binding with an
    // empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
