/*
 * Gives typed access to 46 required children of the frag_ktv_live_chat_mic layout: nine avatar
 * views, nine state images, ten RelativeLayouts, nine SpreadRoundViews and nine name TextViews.
 * The inflate overloads build the tree and hand its root to bind. bind searches the ids one at a
 * time and calls the private constructor only after every one is found. If any is absent it throws
 * instead, naming the first missing id in its fixed search order.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.DynamicAvatarView2;
import com.ixvavex.widget.SpreadRoundView;

public final class FragKtvLiveChatMicBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the view it receives to LinearLayout, so getRoot hands back
   * that same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Avatar and state views come in nine pairs, one for the anchor ids and one for each of mic0 to
   * mic7; no array or list groups them, so per-slot access goes through these named fields.
   */
  @NonNull
  public final DynamicAvatarView2 avAnchorAvatar;

  @NonNull
  public final AppCompatImageView avAnchorState;

  @NonNull
  public final DynamicAvatarView2 avMic0Avatar;

  @NonNull
  public final AppCompatImageView avMic0State;

  @NonNull
  public final DynamicAvatarView2 avMic1Avatar;

  @NonNull
  public final AppCompatImageView avMic1State;

  @NonNull
  public final DynamicAvatarView2 avMic2Avatar;

  @NonNull
  public final AppCompatImageView avMic2State;

  @NonNull
  public final DynamicAvatarView2 avMic3Avatar;

  @NonNull
  public final AppCompatImageView avMic3State;

  @NonNull
  public final DynamicAvatarView2 avMic4Avatar;

  @NonNull
  public final AppCompatImageView avMic4State;

  @NonNull
  public final DynamicAvatarView2 avMic5Avatar;

  @NonNull
  public final AppCompatImageView avMic5State;

  @NonNull
  public final DynamicAvatarView2 avMic6Avatar;

  @NonNull
  public final AppCompatImageView avMic6State;

  @NonNull
  public final DynamicAvatarView2 avMic7Avatar;

  @NonNull
  public final AppCompatImageView avMic7State;

  /**
   * Nine RelativeLayout containers, ll_anchor and ll_mic0 to ll_mic7, numbered like the avatar
   * fields.
   */
  @NonNull
  public final RelativeLayout llAnchor;

  @NonNull
  public final RelativeLayout llMic0;

  @NonNull
  public final RelativeLayout llMic1;

  @NonNull
  public final RelativeLayout llMic2;

  @NonNull
  public final RelativeLayout llMic3;

  @NonNull
  public final RelativeLayout llMic4;

  @NonNull
  public final RelativeLayout llMic5;

  @NonNull
  public final RelativeLayout llMic6;

  @NonNull
  public final RelativeLayout llMic7;

  /**
   * The only RelativeLayout outside the numbered containers; bind looks it up right after ll_mic7.
   */
  @NonNull
  public final RelativeLayout rlHeaderLayout;

  /**
   * svSpread has no number while svSpread0 to svSpread7 do, giving nine SpreadRoundViews; their
   * ids put an underscore before the digit, as in sv_spread_0, unlike av_mic0_avatar or ll_mic0.
   */
  @NonNull
  public final SpreadRoundView svSpread;

  @NonNull
  public final SpreadRoundView svSpread0;

  @NonNull
  public final SpreadRoundView svSpread1;

  @NonNull
  public final SpreadRoundView svSpread2;

  @NonNull
  public final SpreadRoundView svSpread3;

  @NonNull
  public final SpreadRoundView svSpread4;

  @NonNull
  public final SpreadRoundView svSpread5;

  @NonNull
  public final SpreadRoundView svSpread6;

  @NonNull
  public final SpreadRoundView svSpread7;

  /**
   * Name TextViews, tvAnchorName plus tvMic0Name to tvMic7Name, the last group bind searches.
   */
  @NonNull
  public final TextView tvAnchorName;

  @NonNull
  public final TextView tvMic0Name;

  @NonNull
  public final TextView tvMic1Name;

  @NonNull
  public final TextView tvMic2Name;

  @NonNull
  public final TextView tvMic3Name;

  @NonNull
  public final TextView tvMic4Name;

  @NonNull
  public final TextView tvMic5Name;

  @NonNull
  public final TextView tvMic6Name;

  @NonNull
  public final TextView tvMic7Name;

  /**
   * Parameters follow bind's lookup order; many share a type, so reordering them here without
   * changing the call in bind would compile yet silently swap views, for example two
   * SpreadRoundViews.
   */
  private FragKtvLiveChatMicBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicAvatarView2 avAnchorAvatar, @NonNull AppCompatImageView avAnchorState,
      @NonNull DynamicAvatarView2 avMic0Avatar, @NonNull AppCompatImageView avMic0State,
      @NonNull DynamicAvatarView2 avMic1Avatar, @NonNull AppCompatImageView avMic1State,
      @NonNull DynamicAvatarView2 avMic2Avatar, @NonNull AppCompatImageView avMic2State,
      @NonNull DynamicAvatarView2 avMic3Avatar, @NonNull AppCompatImageView avMic3State,
      @NonNull DynamicAvatarView2 avMic4Avatar, @NonNull AppCompatImageView avMic4State,
      @NonNull DynamicAvatarView2 avMic5Avatar, @NonNull AppCompatImageView avMic5State,
      @NonNull DynamicAvatarView2 avMic6Avatar, @NonNull AppCompatImageView avMic6State,
      @NonNull DynamicAvatarView2 avMic7Avatar, @NonNull AppCompatImageView avMic7State,
      @NonNull RelativeLayout llAnchor, @NonNull RelativeLayout llMic0,
      @NonNull RelativeLayout llMic1, @NonNull RelativeLayout llMic2, @NonNull RelativeLayout llMic3,
      @NonNull RelativeLayout llMic4, @NonNull RelativeLayout llMic5, @NonNull RelativeLayout llMic6,
      @NonNull RelativeLayout llMic7, @NonNull RelativeLayout rlHeaderLayout,
      @NonNull SpreadRoundView svSpread, @NonNull SpreadRoundView svSpread0,
      @NonNull SpreadRoundView svSpread1, @NonNull SpreadRoundView svSpread2,
      @NonNull SpreadRoundView svSpread3, @NonNull SpreadRoundView svSpread4,
      @NonNull SpreadRoundView svSpread5, @NonNull SpreadRoundView svSpread6,
      @NonNull SpreadRoundView svSpread7, @NonNull TextView tvAnchorName,
      @NonNull TextView tvMic0Name, @NonNull TextView tvMic1Name, @NonNull TextView tvMic2Name,
      @NonNull TextView tvMic3Name, @NonNull TextView tvMic4Name, @NonNull TextView tvMic5Name,
      @NonNull TextView tvMic6Name, @NonNull TextView tvMic7Name) {
    // Only stores references; bind has already rejected every null before this runs.
    this.rootView = rootView;
    this.avAnchorAvatar = avAnchorAvatar;
    this.avAnchorState = avAnchorState;
    this.avMic0Avatar = avMic0Avatar;
    this.avMic0State = avMic0State;
    this.avMic1Avatar = avMic1Avatar;
    this.avMic1State = avMic1State;
    this.avMic2Avatar = avMic2Avatar;
    this.avMic2State = avMic2State;
    this.avMic3Avatar = avMic3Avatar;
    this.avMic3State = avMic3State;
    this.avMic4Avatar = avMic4Avatar;
    this.avMic4State = avMic4State;
    this.avMic5Avatar = avMic5Avatar;
    this.avMic5State = avMic5State;
    this.avMic6Avatar = avMic6Avatar;
    this.avMic6State = avMic6State;
    this.avMic7Avatar = avMic7Avatar;
    this.avMic7State = avMic7State;
    this.llAnchor = llAnchor;
    this.llMic0 = llMic0;
    this.llMic1 = llMic1;
    this.llMic2 = llMic2;
    this.llMic3 = llMic3;
    this.llMic4 = llMic4;
    this.llMic5 = llMic5;
    this.llMic6 = llMic6;
    this.llMic7 = llMic7;
    this.rlHeaderLayout = rlHeaderLayout;
    this.svSpread = svSpread;
    this.svSpread0 = svSpread0;
    this.svSpread1 = svSpread1;
    this.svSpread2 = svSpread2;
    this.svSpread3 = svSpread3;
    this.svSpread4 = svSpread4;
    this.svSpread5 = svSpread5;
    this.svSpread6 = svSpread6;
    this.svSpread7 = svSpread7;
    this.tvAnchorName = tvAnchorName;
    this.tvMic0Name = tvMic0Name;
    this.tvMic1Name = tvMic1Name;
    this.tvMic2Name = tvMic2Name;
    this.tvMic3Name = tvMic3Name;
    this.tvMic4Name = tvMic4Name;
    this.tvMic5Name = tvMic5Name;
    this.tvMic6Name = tvMic6Name;
    this.tvMic7Name = tvMic7Name;
  }

  /**
   * Returns the LinearLayout that bind received, the same object held in rootView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragKtvLiveChatMicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no parent layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragKtvLiveChatMicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so LayoutInflater returns the layout's own root rather than parent,
    // which bind then casts to LinearLayout; a non-null parent still supplies layout params, and
    // it must be non-null whenever attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.frag_ktv_live_chat_mic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root, so a layout lacking any required id fails during
    // inflate rather than on first use of a field.
    return bind(root);
  }

  @NonNull
  public static FragKtvLiveChatMicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, so a break leaves id naming the view that failed and
    // later ids go unsearched; with ll_mic3 absent, the 18 avatar and state lookups and ll_anchor
    // to ll_mic2 pass, the 23rd lookup breaks, and ll_mic3 is reported even if later views are
    // also absent.
    missingId: {
      id = R.id.av_anchor_avatar;
      // findChildViewById searches the children of rootView, and assigning its result to the
      // declared type casts it, so an id placed on a view of another class fails with
      // ClassCastException rather than the missing-view error below.
      DynamicAvatarView2 avAnchorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avAnchorAvatar == null) {
        break missingId;
      }

      id = R.id.av_anchor_state;
      AppCompatImageView avAnchorState = ViewBindings.findChildViewById(rootView, id);
      if (avAnchorState == null) {
        break missingId;
      }

      // Each mic index contributes its avatar then its state before the next index is searched, so
      // av_mic0_state is checked before av_mic1_avatar.
      id = R.id.av_mic0_avatar;
      DynamicAvatarView2 avMic0Avatar = ViewBindings.findChildViewById(rootView, id);
      if (avMic0Avatar == null) {
        break missingId;
      }

      id = R.id.av_mic0_state;
      AppCompatImageView avMic0State = ViewBindings.findChildViewById(rootView, id);
      if (avMic0State == null) {
        break missingId;
      }

      id = R.id.av_mic1_avatar;
      DynamicAvatarView2 avMic1Avatar = ViewBindings.findChildViewById(rootView, id);
      if (avMic1Avatar == null) {
        break missingId;
      }

      id = R.id.av_mic1_state;
      AppCompatImageView avMic1State = ViewBindings.findChildViewById(rootView, id);
      if (avMic1State == null) {
        break missingId;
      }

      id = R.id.av_mic2_avatar;
      DynamicAvatarView2 avMic2Avatar = ViewBindings.findChildViewById(rootView, id);
      if (avMic2Avatar == null) {
        break missingId;
      }

      id = R.id.av_mic2_state;
      AppCompatImageView avMic2State = ViewBindings.findChildViewById(rootView, id);
      if (avMic2State == null) {
        break missingId;
      }

      id = R.id.av_mic3_avatar;
      DynamicAvatarView2 avMic3Avatar = ViewBindings.findChildViewById(rootView, id);
      if (avMic3Avatar == null) {
        break missingId;
      }

      id = R.id.av_mic3_state;
      AppCompatImageView avMic3State = ViewBindings.findChildViewById(rootView, id);
      if (avMic3State == null) {
        break missingId;
      }

      id = R.id.av_mic4_avatar;
      DynamicAvatarView2 avMic4Avatar = ViewBindings.findChildViewById(rootView, id);
      if (avMic4Avatar == null) {
        break missingId;
      }

      id = R.id.av_mic4_state;
      AppCompatImageView avMic4State = ViewBindings.findChildViewById(rootView, id);
      if (avMic4State == null) {
        break missingId;
      }

      id = R.id.av_mic5_avatar;
      DynamicAvatarView2 avMic5Avatar = ViewBindings.findChildViewById(rootView, id);
      if (avMic5Avatar == null) {
        break missingId;
      }

      id = R.id.av_mic5_state;
      AppCompatImageView avMic5State = ViewBindings.findChildViewById(rootView, id);
      if (avMic5State == null) {
        break missingId;
      }

      id = R.id.av_mic6_avatar;
      DynamicAvatarView2 avMic6Avatar = ViewBindings.findChildViewById(rootView, id);
      if (avMic6Avatar == null) {
        break missingId;
      }

      id = R.id.av_mic6_state;
      AppCompatImageView avMic6State = ViewBindings.findChildViewById(rootView, id);
      if (avMic6State == null) {
        break missingId;
      }

      id = R.id.av_mic7_avatar;
      DynamicAvatarView2 avMic7Avatar = ViewBindings.findChildViewById(rootView, id);
      if (avMic7Avatar == null) {
        break missingId;
      }

      id = R.id.av_mic7_state;
      AppCompatImageView avMic7State = ViewBindings.findChildViewById(rootView, id);
      if (avMic7State == null) {
        break missingId;
      }

      // Containers are searched only after all 18 avatar and state views exist, so a missing
      // container is reported only when no avatar or state id is also missing.
      id = R.id.ll_anchor;
      RelativeLayout llAnchor = ViewBindings.findChildViewById(rootView, id);
      if (llAnchor == null) {
        break missingId;
      }

      id = R.id.ll_mic0;
      RelativeLayout llMic0 = ViewBindings.findChildViewById(rootView, id);
      if (llMic0 == null) {
        break missingId;
      }

      id = R.id.ll_mic1;
      RelativeLayout llMic1 = ViewBindings.findChildViewById(rootView, id);
      if (llMic1 == null) {
        break missingId;
      }

      id = R.id.ll_mic2;
      RelativeLayout llMic2 = ViewBindings.findChildViewById(rootView, id);
      if (llMic2 == null) {
        break missingId;
      }

      id = R.id.ll_mic3;
      RelativeLayout llMic3 = ViewBindings.findChildViewById(rootView, id);
      if (llMic3 == null) {
        break missingId;
      }

      id = R.id.ll_mic4;
      RelativeLayout llMic4 = ViewBindings.findChildViewById(rootView, id);
      if (llMic4 == null) {
        break missingId;
      }

      id = R.id.ll_mic5;
      RelativeLayout llMic5 = ViewBindings.findChildViewById(rootView, id);
      if (llMic5 == null) {
        break missingId;
      }

      id = R.id.ll_mic6;
      RelativeLayout llMic6 = ViewBindings.findChildViewById(rootView, id);
      if (llMic6 == null) {
        break missingId;
      }

      id = R.id.ll_mic7;
      RelativeLayout llMic7 = ViewBindings.findChildViewById(rootView, id);
      if (llMic7 == null) {
        break missingId;
      }

      id = R.id.rl_header_layout;
      RelativeLayout rlHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlHeaderLayout == null) {
        break missingId;
      }

      // The unnumbered sv_spread comes before sv_spread_0, matching the constructor's parameter
      // order.
      id = R.id.sv_spread;
      SpreadRoundView svSpread = ViewBindings.findChildViewById(rootView, id);
      if (svSpread == null) {
        break missingId;
      }

      id = R.id.sv_spread_0;
      SpreadRoundView svSpread0 = ViewBindings.findChildViewById(rootView, id);
      if (svSpread0 == null) {
        break missingId;
      }

      id = R.id.sv_spread_1;
      SpreadRoundView svSpread1 = ViewBindings.findChildViewById(rootView, id);
      if (svSpread1 == null) {
        break missingId;
      }

      id = R.id.sv_spread_2;
      SpreadRoundView svSpread2 = ViewBindings.findChildViewById(rootView, id);
      if (svSpread2 == null) {
        break missingId;
      }

      id = R.id.sv_spread_3;
      SpreadRoundView svSpread3 = ViewBindings.findChildViewById(rootView, id);
      if (svSpread3 == null) {
        break missingId;
      }

      id = R.id.sv_spread_4;
      SpreadRoundView svSpread4 = ViewBindings.findChildViewById(rootView, id);
      if (svSpread4 == null) {
        break missingId;
      }

      id = R.id.sv_spread_5;
      SpreadRoundView svSpread5 = ViewBindings.findChildViewById(rootView, id);
      if (svSpread5 == null) {
        break missingId;
      }

      id = R.id.sv_spread_6;
      SpreadRoundView svSpread6 = ViewBindings.findChildViewById(rootView, id);
      if (svSpread6 == null) {
        break missingId;
      }

      id = R.id.sv_spread_7;
      SpreadRoundView svSpread7 = ViewBindings.findChildViewById(rootView, id);
      if (svSpread7 == null) {
        break missingId;
      }

      // Name views are the last group; reaching this point means the other 37 views were all
      // found.
      id = R.id.tv_anchor_name;
      TextView tvAnchorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAnchorName == null) {
        break missingId;
      }

      id = R.id.tv_mic0_name;
      TextView tvMic0Name = ViewBindings.findChildViewById(rootView, id);
      if (tvMic0Name == null) {
        break missingId;
      }

      id = R.id.tv_mic1_name;
      TextView tvMic1Name = ViewBindings.findChildViewById(rootView, id);
      if (tvMic1Name == null) {
        break missingId;
      }

      id = R.id.tv_mic2_name;
      TextView tvMic2Name = ViewBindings.findChildViewById(rootView, id);
      if (tvMic2Name == null) {
        break missingId;
      }

      id = R.id.tv_mic3_name;
      TextView tvMic3Name = ViewBindings.findChildViewById(rootView, id);
      if (tvMic3Name == null) {
        break missingId;
      }

      id = R.id.tv_mic4_name;
      TextView tvMic4Name = ViewBindings.findChildViewById(rootView, id);
      if (tvMic4Name == null) {
        break missingId;
      }

      id = R.id.tv_mic5_name;
      TextView tvMic5Name = ViewBindings.findChildViewById(rootView, id);
      if (tvMic5Name == null) {
        break missingId;
      }

      id = R.id.tv_mic6_name;
      TextView tvMic6Name = ViewBindings.findChildViewById(rootView, id);
      if (tvMic6Name == null) {
        break missingId;
      }

      // The final lookup: if tv_mic7_name alone is absent, all 45 earlier searches still run
      // before bind throws.
      id = R.id.tv_mic7_name;
      TextView tvMic7Name = ViewBindings.findChildViewById(rootView, id);
      if (tvMic7Name == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root type throws
      // ClassCastException even when all 46 children were found, and the arguments must stay in
      // the constructor's parameter order.
      return new FragKtvLiveChatMicBinding((LinearLayout) rootView, avAnchorAvatar, avAnchorState,
          avMic0Avatar, avMic0State, avMic1Avatar, avMic1State, avMic2Avatar, avMic2State,
          avMic3Avatar, avMic3State, avMic4Avatar, avMic4State, avMic5Avatar, avMic5State,
          avMic6Avatar, avMic6State, avMic7Avatar, avMic7State, llAnchor, llMic0, llMic1, llMic2,
          llMic3, llMic4, llMic5, llMic6, llMic7, rlHeaderLayout, svSpread, svSpread0, svSpread1,
          svSpread2, svSpread3, svSpread4, svSpread5, svSpread6, svSpread7, tvAnchorName, tvMic0Name,
          tvMic1Name, tvMic2Name, tvMic3Name, tvMic4Name, tvMic5Name, tvMic6Name, tvMic7Name);
    }
    // Reached only by a break, so bind either returns a complete binding or throws, and never
    // returns null.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields the full name, so a missing seven-slot name view reads "Missing
    // required view with ID: com.ixvavex:id/tv_mic7_name".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
