/*
 * Holds typed references to the views of the VIP group info layout: an action bar, eight
 * HappyButtons, three AppCompatImageViews, two SwitchCompats, a name text view, an EmptyView, a
 * member RecyclerView and one nested binding for the item_add_member view. The inflate methods end
 * in bind, which may also be called on a root inflated elsewhere. bind resolves the eighteen ids
 * under that root in a fixed order and throws at the first that is absent. The finished object is
 * never modified, and the root is exposed only through getRoot as a ConstraintLayout.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.EmptyView;
import com.ixvavex.widget.HappyButton;

public final class ActivityVipGroupInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionBarView;

  @NonNull
  public final HappyButton btnAddDesktop;

  @NonNull
  public final HappyButton btnDeleteHistory;

  @NonNull
  public final HappyButton btnDeleteQuit;

  @NonNull
  public final HappyButton btnMember;

  @NonNull
  public final HappyButton btnRedPacketSetup;

  @NonNull
  public final HappyButton btnSearchHistory;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final AppCompatImageView ibAvatarInto;

  @NonNull
  public final AppCompatImageView ibNameInto;

  /**
   * A nested binding, not a View: bind hands the view found under item_add_member to
   * ItemVipGroupMemberBinding.bind, so that item's own children are reached through this field.
   */
  @NonNull
  public final ItemVipGroupMemberBinding itemAddMember;

  @NonNull
  public final AppCompatImageView ivGroupAvatar;

  @NonNull
  public final RecyclerView rvMember;

  @NonNull
  public final SwitchCompat switchCloseGiftAnim;

  @NonNull
  public final SwitchCompat switchGroupTop;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final HappyButton tvNotice;

  @NonNull
  public final HappyButton tvScale;

  /**
   * Private; bind is its only caller and passes views already checked for null, so no public field
   * is ever null.
   */
  private ActivityVipGroupInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionBarView, @NonNull HappyButton btnAddDesktop,
      @NonNull HappyButton btnDeleteHistory, @NonNull HappyButton btnDeleteQuit,
      @NonNull HappyButton btnMember, @NonNull HappyButton btnRedPacketSetup,
      @NonNull HappyButton btnSearchHistory, @NonNull EmptyView emptyView,
      @NonNull AppCompatImageView ibAvatarInto, @NonNull AppCompatImageView ibNameInto,
      @NonNull ItemVipGroupMemberBinding itemAddMember, @NonNull AppCompatImageView ivGroupAvatar,
      @NonNull RecyclerView rvMember, @NonNull SwitchCompat switchCloseGiftAnim,
      @NonNull SwitchCompat switchGroupTop, @NonNull AppCompatTextView tvName,
      @NonNull HappyButton tvNotice, @NonNull HappyButton tvScale) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.btnAddDesktop = btnAddDesktop;
    this.btnDeleteHistory = btnDeleteHistory;
    this.btnDeleteQuit = btnDeleteQuit;
    this.btnMember = btnMember;
    this.btnRedPacketSetup = btnRedPacketSetup;
    this.btnSearchHistory = btnSearchHistory;
    this.emptyView = emptyView;
    this.ibAvatarInto = ibAvatarInto;
    this.ibNameInto = ibNameInto;
    this.itemAddMember = itemAddMember;
    this.ivGroupAvatar = ivGroupAvatar;
    this.rvMember = rvMember;
    this.switchCloseGiftAnim = switchCloseGiftAnim;
    this.switchGroupTop = switchGroupTop;
    this.tvName = tvName;
    this.tvNotice = tvNotice;
    this.tvScale = tvScale;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; a given parent still supplies the root's layout
    // params, and attaching happens below only on request.
    View root = inflater.inflate(R.layout.activity_vip_group_info, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipGroupInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups go in this order and stop at the first null. With both btn_member and tv_scale
      // absent, only btn_member is named, since the later lookups never run.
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

      id = R.id.btn_delete_history;
      HappyButton btnDeleteHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteHistory == null) {
        break missingId;
      }

      id = R.id.btn_delete_quit;
      HappyButton btnDeleteQuit = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteQuit == null) {
        break missingId;
      }

      id = R.id.btn_member;
      HappyButton btnMember = ViewBindings.findChildViewById(rootView, id);
      if (btnMember == null) {
        break missingId;
      }

      id = R.id.btn_red_packet_setup;
      HappyButton btnRedPacketSetup = ViewBindings.findChildViewById(rootView, id);
      if (btnRedPacketSetup == null) {
        break missingId;
      }

      id = R.id.btn_search_history;
      HappyButton btnSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchHistory == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.ib_avatar_into;
      AppCompatImageView ibAvatarInto = ViewBindings.findChildViewById(rootView, id);
      if (ibAvatarInto == null) {
        break missingId;
      }

      id = R.id.ib_name_into;
      AppCompatImageView ibNameInto = ViewBindings.findChildViewById(rootView, id);
      if (ibNameInto == null) {
        break missingId;
      }

      id = R.id.item_add_member;
      // Fetched as a plain View, because its typed form is the nested binding created next.
      View itemAddMember = ViewBindings.findChildViewById(rootView, id);
      if (itemAddMember == null) {
        break missingId;
      }
      // The nested bind runs before iv_group_avatar is looked up, so anything it throws comes
      // ahead of any later missing id.
      ItemVipGroupMemberBinding binding_itemAddMember = ItemVipGroupMemberBinding.bind(itemAddMember);

      id = R.id.iv_group_avatar;
      AppCompatImageView ivGroupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupAvatar == null) {
        break missingId;
      }

      id = R.id.rv_member;
      RecyclerView rvMember = ViewBindings.findChildViewById(rootView, id);
      if (rvMember == null) {
        break missingId;
      }

      id = R.id.switch_close_gift_anim;
      SwitchCompat switchCloseGiftAnim = ViewBindings.findChildViewById(rootView, id);
      if (switchCloseGiftAnim == null) {
        break missingId;
      }

      id = R.id.switch_group_top;
      SwitchCompat switchGroupTop = ViewBindings.findChildViewById(rootView, id);
      if (switchGroupTop == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      // The view under tv_notice must be a HappyButton. The cast at this assignment throws
      // ClassCastException for any other type, rather than breaking to the missing-view message.
      HappyButton tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_scale;
      HappyButton tvScale = ViewBindings.findChildViewById(rootView, id);
      if (tvScale == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout; this cast fails otherwise, even after
      // every lookup succeeded.
      return new ActivityVipGroupInfoBinding((ConstraintLayout) rootView, actionBarView,
          btnAddDesktop, btnDeleteHistory, btnDeleteQuit, btnMember, btnRedPacketSetup,
          btnSearchHistory, emptyView, ibAvatarInto, ibNameInto, binding_itemAddMember, ivGroupAvatar,
          rvMember, switchCloseGiftAnim, switchGroupTop, tvName, tvNotice, tvScale);
    }
    // Only a break reaches here, so id is the failed lookup. getResourceName gives its full
    // package:type/name form, which becomes the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
