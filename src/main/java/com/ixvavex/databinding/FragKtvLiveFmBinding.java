/*
 * Wraps the inflated frag_ktv_live_fm layout in an object holding typed, non-null references to
 * its RelativeLayout root and sixteen descendant views found by id. Callers can use either inflate
 * overload, which inflates the layout and hands the root to bind, or call bind directly on a view
 * inflated elsewhere. bind looks the children up in a fixed order. It either builds the instance
 * through the private constructor or throws on the first id that is absent, so a returned object
 * never has a null field.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.widget.SpreadRoundView;

public final class FragKtvLiveFmBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it as the RelativeLayout type that
   * bind cast it to.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public view field here, assigned once in the constructor from a lookup that bind
   * has already null-checked, so callers can use it without checks.
   */
  @NonNull
  public final AvatarView avatarCallinJoiner;

  @NonNull
  public final AvatarView avatarCalloutJoiner;

  @NonNull
  public final AvatarView avatarCalloutOwner;

  @NonNull
  public final AvatarView avatarVsJoiner;

  @NonNull
  public final AvatarView avatarVsOwner;

  @NonNull
  public final LinearLayout btnAccept;

  @NonNull
  public final LinearLayout btnReject;

  @NonNull
  public final RelativeLayout callInTips;

  @NonNull
  public final TextView callInTipsNum;

  @NonNull
  public final LinearLayout fmCallInView;

  @NonNull
  public final LinearLayout fmCallOutView;

  @NonNull
  public final LinearLayout fmVsView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout layoutJoiner;

  @NonNull
  public final SpreadRoundView svSpreadJoiner;

  @NonNull
  public final SpreadRoundView svSpreadOwner;

  /**
   * Private so that bind is the only way to create an instance; it stores the arguments as given
   * and does no checking of its own.
   */
  private FragKtvLiveFmBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView avatarCallinJoiner, @NonNull AvatarView avatarCalloutJoiner,
      @NonNull AvatarView avatarCalloutOwner, @NonNull AvatarView avatarVsJoiner,
      @NonNull AvatarView avatarVsOwner, @NonNull LinearLayout btnAccept,
      @NonNull LinearLayout btnReject, @NonNull RelativeLayout callInTips,
      @NonNull TextView callInTipsNum, @NonNull LinearLayout fmCallInView,
      @NonNull LinearLayout fmCallOutView, @NonNull LinearLayout fmVsView,
      @NonNull ImageView imgClose, @NonNull LinearLayout layoutJoiner,
      @NonNull SpreadRoundView svSpreadJoiner, @NonNull SpreadRoundView svSpreadOwner) {
    this.rootView = rootView;
    this.avatarCallinJoiner = avatarCallinJoiner;
    this.avatarCalloutJoiner = avatarCalloutJoiner;
    this.avatarCalloutOwner = avatarCalloutOwner;
    this.avatarVsJoiner = avatarVsJoiner;
    this.avatarVsOwner = avatarVsOwner;
    this.btnAccept = btnAccept;
    this.btnReject = btnReject;
    this.callInTips = callInTips;
    this.callInTipsNum = callInTipsNum;
    this.fmCallInView = fmCallInView;
    this.fmCallOutView = fmCallOutView;
    this.fmVsView = fmVsView;
    this.imgClose = imgClose;
    this.layoutJoiner = layoutJoiner;
    this.svSpreadJoiner = svSpreadJoiner;
    this.svSpreadOwner = svSpreadOwner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the inflater has no parent to build the root's
   * layout params from until the caller adds it somewhere.
   */
  @NonNull
  public static FragKtvLiveFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragKtvLiveFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root;
    // attaching is done separately below, never by the inflater.
    View root = inflater.inflate(R.layout.frag_ktv_live_fm, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's RelativeLayout root, or the cast at construction throws
   * ClassCastException even when every id is found.
   */
  @NonNull
  public static FragKtvLiveFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw below,
    // with id still holding the lookup that failed.
    missingId: {
      // id is set before each lookup so that a break reports the view that was missing. Lookups
      // run top to bottom, so if both avatar_callin_joiner and img_close are absent, only
      // avatar_callin_joiner is named.
      id = R.id.avatar_callin_joiner;
      // The generic lookup's result is cast to AvatarView at this assignment, so a view of another
      // class under this id throws ClassCastException here rather than returning null.
      AvatarView avatarCallinJoiner = ViewBindings.findChildViewById(rootView, id);
      if (avatarCallinJoiner == null) {
        break missingId;
      }

      id = R.id.avatar_callout_joiner;
      AvatarView avatarCalloutJoiner = ViewBindings.findChildViewById(rootView, id);
      if (avatarCalloutJoiner == null) {
        break missingId;
      }

      id = R.id.avatar_callout_owner;
      AvatarView avatarCalloutOwner = ViewBindings.findChildViewById(rootView, id);
      if (avatarCalloutOwner == null) {
        break missingId;
      }

      id = R.id.avatar_vs_joiner;
      AvatarView avatarVsJoiner = ViewBindings.findChildViewById(rootView, id);
      if (avatarVsJoiner == null) {
        break missingId;
      }

      id = R.id.avatar_vs_owner;
      AvatarView avatarVsOwner = ViewBindings.findChildViewById(rootView, id);
      if (avatarVsOwner == null) {
        break missingId;
      }

      id = R.id.btn_accept;
      LinearLayout btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_reject;
      LinearLayout btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.callInTips;
      RelativeLayout callInTips = ViewBindings.findChildViewById(rootView, id);
      if (callInTips == null) {
        break missingId;
      }

      id = R.id.callInTipsNum;
      TextView callInTipsNum = ViewBindings.findChildViewById(rootView, id);
      if (callInTipsNum == null) {
        break missingId;
      }

      id = R.id.fmCallInView;
      LinearLayout fmCallInView = ViewBindings.findChildViewById(rootView, id);
      if (fmCallInView == null) {
        break missingId;
      }

      id = R.id.fmCallOutView;
      LinearLayout fmCallOutView = ViewBindings.findChildViewById(rootView, id);
      if (fmCallOutView == null) {
        break missingId;
      }

      id = R.id.fmVsView;
      LinearLayout fmVsView = ViewBindings.findChildViewById(rootView, id);
      if (fmVsView == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.layout_joiner;
      LinearLayout layoutJoiner = ViewBindings.findChildViewById(rootView, id);
      if (layoutJoiner == null) {
        break missingId;
      }

      id = R.id.sv_spread_joiner;
      SpreadRoundView svSpreadJoiner = ViewBindings.findChildViewById(rootView, id);
      if (svSpreadJoiner == null) {
        break missingId;
      }

      id = R.id.sv_spread_owner;
      SpreadRoundView svSpreadOwner = ViewBindings.findChildViewById(rootView, id);
      if (svSpreadOwner == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null views.
      return new FragKtvLiveFmBinding((RelativeLayout) rootView, avatarCallinJoiner,
          avatarCalloutJoiner, avatarCalloutOwner, avatarVsJoiner, avatarVsOwner, btnAccept,
          btnReject, callInTips, callInTipsNum, fmCallInView, fmCallOutView, fmVsView, imgClose,
          layoutJoiner, svSpreadJoiner, svSpreadOwner);
    }
    // Turns the failing numeric id into its package:type/entry resource name, for example one
    // ending in id/btn_reject when that lookup broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
