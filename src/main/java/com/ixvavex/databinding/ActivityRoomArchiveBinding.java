/*
 * Holds typed references to the views of the activity_room_archive layout so callers can reach
 * them as fields instead of looking them up again. The inflate overloads build the layout from
 * R.layout.activity_room_archive and hand its root to bind. bind finds each required child by id
 * and throws at the first one that is absent; otherwise it passes all of them to the private
 * constructor. Every field is final and set once there, so a constructed binding never holds a
 * null view, and the layout root must be a ConstraintLayout.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.family.fragment.MyFamilyInfoView;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.RoomArchiveMenuView;
import com.ixvavex.widget.RoomBackgroundView;
import com.ixvavex.wigets.AngleRoundedImageView;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * the binding holds references to the views for as long as the caller keeps it.
 */
public final class ActivityRoomArchiveBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; it is the same object
   * passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below holds the descendant of rootView found under the matching id in bind,
   * for example actionbarView for R.id.actionbar_view; none can be null because bind throws before
   * construction if any lookup fails.
   */
  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final HappyButton btnJoin;

  @NonNull
  public final MyFamilyInfoView familyInfoView;

  @NonNull
  public final AppCompatImageButton ibActionBtn;

  @NonNull
  public final AppCompatImageView ivBgDim;

  @NonNull
  public final AppCompatImageView ivPresenterMic;

  @NonNull
  public final AngleRoundedImageView ivRoomCover;

  @NonNull
  public final AvatarView ivRoomOwned;

  @NonNull
  public final AppCompatImageView ivRoomShowHome;

  /**
   * The nineteen RoomArchiveMenuView fields from menuBackgroundDim through menuRoomTheme are each
   * bound to their own menu_ id, so a layout that drops or renames any of those ids makes bind
   * throw.
   */
  @NonNull
  public final RoomArchiveMenuView menuBackgroundDim;

  @NonNull
  public final RoomArchiveMenuView menuDeputyOwner;

  @NonNull
  public final RoomArchiveMenuView menuFamilyInfo;

  @NonNull
  public final RoomArchiveMenuView menuHomeSeed;

  @NonNull
  public final RoomArchiveMenuView menuIntoLimit;

  @NonNull
  public final RoomArchiveMenuView menuManagerHistory;

  @NonNull
  public final RoomArchiveMenuView menuMicLimit;

  @NonNull
  public final RoomArchiveMenuView menuMicManagers;

  @NonNull
  public final RoomArchiveMenuView menuPeopleLimit;

  @NonNull
  public final RoomArchiveMenuView menuPickCover;

  @NonNull
  public final RoomArchiveMenuView menuPresenterMic;

  @NonNull
  public final RoomArchiveMenuView menuRedEnvelopesSetup;

  @NonNull
  public final RoomArchiveMenuView menuRoomAdmins;

  @NonNull
  public final RoomArchiveMenuView menuRoomBackground;

  @NonNull
  public final RoomArchiveMenuView menuRoomId;

  @NonNull
  public final RoomArchiveMenuView menuRoomName;

  @NonNull
  public final RoomArchiveMenuView menuRoomNotice;

  @NonNull
  public final RoomArchiveMenuView menuRoomOwned;

  @NonNull
  public final RoomArchiveMenuView menuRoomTheme;

  /**
   * These three RecyclerView fields are bound to rv_admins, rv_deputy_owner and rv_mic_magrs; the
   * binding only locates them and sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvAdmins;

  @NonNull
  public final RecyclerView rvDeputyOwner;

  @NonNull
  public final RecyclerView rvMicMagrs;

  @NonNull
  public final AppCompatTextView tvDimLevelTxt;

  @NonNull
  public final AppCompatTextView tvRoomOwned;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final RoomBackgroundView viewRoomBackground;

  /**
   * Many parameters share a type, so swapping two RoomArchiveMenuView arguments here or in the
   * call from bind would still compile but store views under the wrong field names; keep this list
   * and that call in step.
   */
  private ActivityRoomArchiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull HappyButton btnJoin,
      @NonNull MyFamilyInfoView familyInfoView, @NonNull AppCompatImageButton ibActionBtn,
      @NonNull AppCompatImageView ivBgDim, @NonNull AppCompatImageView ivPresenterMic,
      @NonNull AngleRoundedImageView ivRoomCover, @NonNull AvatarView ivRoomOwned,
      @NonNull AppCompatImageView ivRoomShowHome, @NonNull RoomArchiveMenuView menuBackgroundDim,
      @NonNull RoomArchiveMenuView menuDeputyOwner, @NonNull RoomArchiveMenuView menuFamilyInfo,
      @NonNull RoomArchiveMenuView menuHomeSeed, @NonNull RoomArchiveMenuView menuIntoLimit,
      @NonNull RoomArchiveMenuView menuManagerHistory, @NonNull RoomArchiveMenuView menuMicLimit,
      @NonNull RoomArchiveMenuView menuMicManagers, @NonNull RoomArchiveMenuView menuPeopleLimit,
      @NonNull RoomArchiveMenuView menuPickCover, @NonNull RoomArchiveMenuView menuPresenterMic,
      @NonNull RoomArchiveMenuView menuRedEnvelopesSetup,
      @NonNull RoomArchiveMenuView menuRoomAdmins, @NonNull RoomArchiveMenuView menuRoomBackground,
      @NonNull RoomArchiveMenuView menuRoomId, @NonNull RoomArchiveMenuView menuRoomName,
      @NonNull RoomArchiveMenuView menuRoomNotice, @NonNull RoomArchiveMenuView menuRoomOwned,
      @NonNull RoomArchiveMenuView menuRoomTheme, @NonNull RecyclerView rvAdmins,
      @NonNull RecyclerView rvDeputyOwner, @NonNull RecyclerView rvMicMagrs,
      @NonNull AppCompatTextView tvDimLevelTxt, @NonNull AppCompatTextView tvRoomOwned,
      @NonNull AppCompatTextView tvTitle, @NonNull RoomBackgroundView viewRoomBackground) {
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.btnJoin = btnJoin;
    this.familyInfoView = familyInfoView;
    this.ibActionBtn = ibActionBtn;
    this.ivBgDim = ivBgDim;
    this.ivPresenterMic = ivPresenterMic;
    this.ivRoomCover = ivRoomCover;
    this.ivRoomOwned = ivRoomOwned;
    this.ivRoomShowHome = ivRoomShowHome;
    this.menuBackgroundDim = menuBackgroundDim;
    this.menuDeputyOwner = menuDeputyOwner;
    this.menuFamilyInfo = menuFamilyInfo;
    this.menuHomeSeed = menuHomeSeed;
    this.menuIntoLimit = menuIntoLimit;
    this.menuManagerHistory = menuManagerHistory;
    this.menuMicLimit = menuMicLimit;
    this.menuMicManagers = menuMicManagers;
    this.menuPeopleLimit = menuPeopleLimit;
    this.menuPickCover = menuPickCover;
    this.menuPresenterMic = menuPresenterMic;
    this.menuRedEnvelopesSetup = menuRedEnvelopesSetup;
    this.menuRoomAdmins = menuRoomAdmins;
    this.menuRoomBackground = menuRoomBackground;
    this.menuRoomId = menuRoomId;
    this.menuRoomName = menuRoomName;
    this.menuRoomNotice = menuRoomNotice;
    this.menuRoomOwned = menuRoomOwned;
    this.menuRoomTheme = menuRoomTheme;
    this.rvAdmins = rvAdmins;
    this.rvDeputyOwner = rvDeputyOwner;
    this.rvMicMagrs = rvMicMagrs;
    this.tvDimLevelTxt = tvDimLevelTxt;
    this.tvRoomOwned = tvRoomOwned;
    this.tvTitle = tvTitle;
    this.viewRoomBackground = viewRoomBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact ConstraintLayout that bind received, the view to place on screen, for
    // example with setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityRoomArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root from a container, so
    // root-level layout_width and layout_height are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create the root's layout params
    // from parent without adding it, and makes inflate return the layout root rather than the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_room_archive, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing id still throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRoomArchiveBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed, which the error message reports.
    int id;
    // Each step sets id, searches the descendants of rootView and breaks out on null; the first
    // absent view in this order stops the scan and later ids are never checked. Example: if
    // actionbar_view is present but btn_join is not, id equals R.id.btn_join when the break runs,
    // and the exception names that entry.
    missingId: {
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.btn_join;
      HappyButton btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.family_info_view;
      MyFamilyInfoView familyInfoView = ViewBindings.findChildViewById(rootView, id);
      if (familyInfoView == null) {
        break missingId;
      }

      id = R.id.ib_action_btn;
      AppCompatImageButton ibActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (ibActionBtn == null) {
        break missingId;
      }

      id = R.id.iv_bg_dim;
      AppCompatImageView ivBgDim = ViewBindings.findChildViewById(rootView, id);
      if (ivBgDim == null) {
        break missingId;
      }

      id = R.id.iv_presenter_mic;
      AppCompatImageView ivPresenterMic = ViewBindings.findChildViewById(rootView, id);
      if (ivPresenterMic == null) {
        break missingId;
      }

      id = R.id.iv_room_cover;
      AngleRoundedImageView ivRoomCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomCover == null) {
        break missingId;
      }

      id = R.id.iv_room_owned;
      AvatarView ivRoomOwned = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomOwned == null) {
        break missingId;
      }

      id = R.id.iv_room_show_home;
      AppCompatImageView ivRoomShowHome = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomShowHome == null) {
        break missingId;
      }

      id = R.id.menu_background_dim;
      RoomArchiveMenuView menuBackgroundDim = ViewBindings.findChildViewById(rootView, id);
      if (menuBackgroundDim == null) {
        break missingId;
      }

      id = R.id.menu_deputy_owner;
      RoomArchiveMenuView menuDeputyOwner = ViewBindings.findChildViewById(rootView, id);
      if (menuDeputyOwner == null) {
        break missingId;
      }

      id = R.id.menu_family_info;
      RoomArchiveMenuView menuFamilyInfo = ViewBindings.findChildViewById(rootView, id);
      if (menuFamilyInfo == null) {
        break missingId;
      }

      id = R.id.menu_home_seed;
      RoomArchiveMenuView menuHomeSeed = ViewBindings.findChildViewById(rootView, id);
      if (menuHomeSeed == null) {
        break missingId;
      }

      id = R.id.menu_into_limit;
      RoomArchiveMenuView menuIntoLimit = ViewBindings.findChildViewById(rootView, id);
      if (menuIntoLimit == null) {
        break missingId;
      }

      id = R.id.menu_manager_history;
      RoomArchiveMenuView menuManagerHistory = ViewBindings.findChildViewById(rootView, id);
      if (menuManagerHistory == null) {
        break missingId;
      }

      id = R.id.menu_mic_limit;
      RoomArchiveMenuView menuMicLimit = ViewBindings.findChildViewById(rootView, id);
      if (menuMicLimit == null) {
        break missingId;
      }

      id = R.id.menu_mic_managers;
      RoomArchiveMenuView menuMicManagers = ViewBindings.findChildViewById(rootView, id);
      if (menuMicManagers == null) {
        break missingId;
      }

      id = R.id.menu_people_limit;
      RoomArchiveMenuView menuPeopleLimit = ViewBindings.findChildViewById(rootView, id);
      if (menuPeopleLimit == null) {
        break missingId;
      }

      id = R.id.menu_pick_cover;
      RoomArchiveMenuView menuPickCover = ViewBindings.findChildViewById(rootView, id);
      if (menuPickCover == null) {
        break missingId;
      }

      id = R.id.menu_presenter_mic;
      RoomArchiveMenuView menuPresenterMic = ViewBindings.findChildViewById(rootView, id);
      if (menuPresenterMic == null) {
        break missingId;
      }

      id = R.id.menu_red_envelopes_setup;
      RoomArchiveMenuView menuRedEnvelopesSetup = ViewBindings.findChildViewById(rootView, id);
      if (menuRedEnvelopesSetup == null) {
        break missingId;
      }

      id = R.id.menu_room_admins;
      RoomArchiveMenuView menuRoomAdmins = ViewBindings.findChildViewById(rootView, id);
      if (menuRoomAdmins == null) {
        break missingId;
      }

      id = R.id.menu_room_background;
      RoomArchiveMenuView menuRoomBackground = ViewBindings.findChildViewById(rootView, id);
      if (menuRoomBackground == null) {
        break missingId;
      }

      id = R.id.menu_room_id;
      RoomArchiveMenuView menuRoomId = ViewBindings.findChildViewById(rootView, id);
      if (menuRoomId == null) {
        break missingId;
      }

      id = R.id.menu_room_name;
      RoomArchiveMenuView menuRoomName = ViewBindings.findChildViewById(rootView, id);
      if (menuRoomName == null) {
        break missingId;
      }

      id = R.id.menu_room_notice;
      RoomArchiveMenuView menuRoomNotice = ViewBindings.findChildViewById(rootView, id);
      if (menuRoomNotice == null) {
        break missingId;
      }

      id = R.id.menu_room_owned;
      RoomArchiveMenuView menuRoomOwned = ViewBindings.findChildViewById(rootView, id);
      if (menuRoomOwned == null) {
        break missingId;
      }

      id = R.id.menu_room_theme;
      RoomArchiveMenuView menuRoomTheme = ViewBindings.findChildViewById(rootView, id);
      if (menuRoomTheme == null) {
        break missingId;
      }

      id = R.id.rv_admins;
      RecyclerView rvAdmins = ViewBindings.findChildViewById(rootView, id);
      if (rvAdmins == null) {
        break missingId;
      }

      id = R.id.rv_deputy_owner;
      RecyclerView rvDeputyOwner = ViewBindings.findChildViewById(rootView, id);
      if (rvDeputyOwner == null) {
        break missingId;
      }

      id = R.id.rv_mic_magrs;
      RecyclerView rvMicMagrs = ViewBindings.findChildViewById(rootView, id);
      if (rvMicMagrs == null) {
        break missingId;
      }

      id = R.id.tv_dim_level_txt;
      AppCompatTextView tvDimLevelTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvDimLevelTxt == null) {
        break missingId;
      }

      id = R.id.tv_room_owned;
      AppCompatTextView tvRoomOwned = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomOwned == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_room_background;
      RoomBackgroundView viewRoomBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewRoomBackground == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the layout
      // root is not a ConstraintLayout, and the argument order must match the constructor's
      // parameters.
      return new ActivityRoomArchiveBinding((ConstraintLayout) rootView, actionbarView, btnJoin,
          familyInfoView, ibActionBtn, ivBgDim, ivPresenterMic, ivRoomCover, ivRoomOwned,
          ivRoomShowHome, menuBackgroundDim, menuDeputyOwner, menuFamilyInfo, menuHomeSeed,
          menuIntoLimit, menuManagerHistory, menuMicLimit, menuMicManagers, menuPeopleLimit,
          menuPickCover, menuPresenterMic, menuRedEnvelopesSetup, menuRoomAdmins,
          menuRoomBackground, menuRoomId, menuRoomName, menuRoomNotice, menuRoomOwned, menuRoomTheme,
          rvAdmins, rvDeputyOwner, rvMicMagrs, tvDimLevelTxt, tvRoomOwned, tvTitle,
          viewRoomBackground);
    }
    // getResourceName returns the full package:type/entry form, so the message ends in something
    // like id/btn_join, pointing at the view that is missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view shows up as a NullPointerException at bind time rather than later, when a
    // field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
