/*
 * Binds the activity_family_group_info layout to ten typed view fields: four HappyButtons, two
 * image buttons, a RecyclerView, a switch and two text views. Callers either inflate the layout,
 * optionally attaching it to a parent, or call bind on an existing root. bind resolves each child
 * by id in declaration order and constructs the holder only when all ten are present. Otherwise it
 * throws, naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ActivityFamilyGroupInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot; every other field is a view found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnAddDesktop;

  @NonNull
  public final HappyButton btnDeleteHistory;

  @NonNull
  public final HappyButton btnRedPacketSetup;

  @NonNull
  public final HappyButton btnSearchHistory;

  @NonNull
  public final AppCompatImageButton ibAnnouncement;

  @NonNull
  public final AppCompatImageButton ibMore;

  @NonNull
  public final RecyclerView roomRecycler;

  @NonNull
  public final SwitchCompat switchCloseGiftAnim;

  @NonNull
  public final AppCompatTextView tvAnnouncement;

  @NonNull
  public final AppCompatTextView tvPeople;

  /**
   * Argument order must match the call in bind. Four parameters are HappyButton, two are
   * AppCompatImageButton and two are AppCompatTextView, so a swap within a type would compile yet
   * wire the wrong views.
   */
  private ActivityFamilyGroupInfoBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnAddDesktop, @NonNull HappyButton btnDeleteHistory,
      @NonNull HappyButton btnRedPacketSetup, @NonNull HappyButton btnSearchHistory,
      @NonNull AppCompatImageButton ibAnnouncement, @NonNull AppCompatImageButton ibMore,
      @NonNull RecyclerView roomRecycler, @NonNull SwitchCompat switchCloseGiftAnim,
      @NonNull AppCompatTextView tvAnnouncement, @NonNull AppCompatTextView tvPeople) {
    this.rootView = rootView;
    this.btnAddDesktop = btnAddDesktop;
    this.btnDeleteHistory = btnDeleteHistory;
    this.btnRedPacketSetup = btnRedPacketSetup;
    this.btnSearchHistory = btnSearchHistory;
    this.ibAnnouncement = ibAnnouncement;
    this.ibMore = ibMore;
    this.roomRecycler = roomRecycler;
    this.switchCloseGiftAnim = switchCloseGiftAnim;
    this.tvAnnouncement = tvAnnouncement;
    this.tvPeople = tvPeople;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false, so no parent layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the inflated layout rather than the parent; the parent, if
    // given, is still used for layout params.
    View root = inflater.inflate(R.layout.activity_family_group_info, parent, false);
    // Attaching here, not through the inflater, keeps root pointing at the layout for bind. The
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyGroupInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Ten lookups run in order. For example, if ib_more is absent, the first five views have been
    // found and id is left at R.id.ib_more, which the throw reports.
    missingId: {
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

      id = R.id.ib_announcement;
      AppCompatImageButton ibAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (ibAnnouncement == null) {
        break missingId;
      }

      id = R.id.ib_more;
      AppCompatImageButton ibMore = ViewBindings.findChildViewById(rootView, id);
      if (ibMore == null) {
        break missingId;
      }

      id = R.id.room_recycler;
      RecyclerView roomRecycler = ViewBindings.findChildViewById(rootView, id);
      if (roomRecycler == null) {
        break missingId;
      }

      id = R.id.switch_close_gift_anim;
      // The assignment casts to SwitchCompat, so a view of a different class with this id throws
      // ClassCastException instead of reaching the null check.
      SwitchCompat switchCloseGiftAnim = ViewBindings.findChildViewById(rootView, id);
      if (switchCloseGiftAnim == null) {
        break missingId;
      }

      id = R.id.tv_announcement;
      AppCompatTextView tvAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncement == null) {
        break missingId;
      }

      id = R.id.tv_people;
      AppCompatTextView tvPeople = ViewBindings.findChildViewById(rootView, id);
      if (tvPeople == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded; the root cast requires a LinearLayout.
      return new ActivityFamilyGroupInfoBinding((LinearLayout) rootView, btnAddDesktop,
          btnDeleteHistory, btnRedPacketSetup, btnSearchHistory, ibAnnouncement, ibMore,
          roomRecycler, switchCloseGiftAnim, tvAnnouncement, tvPeople);
    }
    // Turns the stored id into its resource name, so the failure message names the view instead of
    // giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
