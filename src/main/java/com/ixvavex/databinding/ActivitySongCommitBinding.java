/*
 * Binds the publish-form layout, whose root is a RelativeLayout, to typed references for its 39
 * named child views: an action bar, buttons, check boxes, two text inputs, images and the row
 * layouts around them. The inflate methods build the tree and pass its root to bind, which looks
 * up each id once, sorted by id name, and feeds the results in that same order to the private
 * constructor. The lookups and the constructor arguments must stay in step: many parameters share
 * a type, so a swap would still compile but point a field at the wrong view. A binding holds no
 * other state and does not query the tree again after bind.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.MaxLinearLayout;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.HappyButton;

/**
 * Every child field is public and final and set once in the constructor; bind calls the
 * constructor only after each lookup has returned non-null, so no field of a built binding is
 * null.
 */
public final class ActivitySongCommitBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a RelativeLayout rather than a
   * plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionBarView actionbarView;

  @NonNull
  public final HappyButton btnCurrentTopic;

  /**
   * Declared as a TextView, so the lookup for btn_publish accepts any TextView subclass, while
   * btnCurrentTopic and btnSelectArea must be HappyButton instances.
   */
  @NonNull
  public final TextView btnPublish;

  @NonNull
  public final HappyButton btnSelectArea;

  @NonNull
  public final AppCompatCheckBox cbHideScore;

  @NonNull
  public final AppCompatCheckBox cbParticipationRank;

  @NonNull
  public final LinearLayout chorusInvitePeople;

  @NonNull
  public final AppCompatEditText etDesc;

  @NonNull
  public final AppCompatEditText etSongName;

  @NonNull
  public final AppCompatImageButton ibParticipationRankDesc;

  @NonNull
  public final AppCompatTextView imgLimitText;

  @NonNull
  public final ImageView imgRewardArrow;

  /**
   * Typed as MaxLinearLayout, not LinearLayout, so a plain LinearLayout carrying this id makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final MaxLinearLayout inviteInfoPraisePeoples;

  @NonNull
  public final TextView invitePeopleNum;

  @NonNull
  public final LinearLayout invitePeopleToJoin;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final LinearLayout layoutHideScore;

  @NonNull
  public final LinearLayout layoutParticipationAreaRank;

  @NonNull
  public final LinearLayout layoutSelectTopic;

  @NonNull
  public final LinearLayout llPeoples;

  @NonNull
  public final LinearLayout llSettingListenLimit;

  @NonNull
  public final LinearLayout llSettingListenReward;

  @NonNull
  public final LinearLayout llSettingSingLimit;

  @NonNull
  public final LinearLayout llSongName;

  @NonNull
  public final LinearLayout locationLayout;

  /**
   * The family, Fb and Ht publish targets each come as a CheckBox, its RelativeLayout row and a
   * TextView: nine fields that bind looks up as three consecutive triples.
   */
  @NonNull
  public final CheckBox publishToFamilyCb;

  @NonNull
  public final RelativeLayout publishToFamilyLayout;

  @NonNull
  public final TextView publishToFamilyTv;

  @NonNull
  public final CheckBox publishToFbCb;

  @NonNull
  public final RelativeLayout publishToFbLayout;

  @NonNull
  public final TextView publishToFbTv;

  @NonNull
  public final CheckBox publishToHtCb;

  @NonNull
  public final RelativeLayout publishToHtLayout;

  @NonNull
  public final TextView publishToHtTv;

  @NonNull
  public final AppCompatTextView tvLimitSing;

  @NonNull
  public final AppCompatTextView tvLimitTips;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvRewardDetail;

  @NonNull
  public final AppCompatTextView tvTopicTitle;

  /**
   * Takes the root plus all 39 children by position; the parameter order must match the argument
   * list at the end of bind, because eleven LinearLayout and seven TextView parameters could be
   * swapped without a compile error.
   */
  private ActivitySongCommitBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBarView actionbarView, @NonNull HappyButton btnCurrentTopic,
      @NonNull TextView btnPublish, @NonNull HappyButton btnSelectArea,
      @NonNull AppCompatCheckBox cbHideScore, @NonNull AppCompatCheckBox cbParticipationRank,
      @NonNull LinearLayout chorusInvitePeople, @NonNull AppCompatEditText etDesc,
      @NonNull AppCompatEditText etSongName,
      @NonNull AppCompatImageButton ibParticipationRankDesc,
      @NonNull AppCompatTextView imgLimitText, @NonNull ImageView imgRewardArrow,
      @NonNull MaxLinearLayout inviteInfoPraisePeoples, @NonNull TextView invitePeopleNum,
      @NonNull LinearLayout invitePeopleToJoin, @NonNull AppCompatImageView ivLogo,
      @NonNull LinearLayout layoutHideScore, @NonNull LinearLayout layoutParticipationAreaRank,
      @NonNull LinearLayout layoutSelectTopic, @NonNull LinearLayout llPeoples,
      @NonNull LinearLayout llSettingListenLimit, @NonNull LinearLayout llSettingListenReward,
      @NonNull LinearLayout llSettingSingLimit, @NonNull LinearLayout llSongName,
      @NonNull LinearLayout locationLayout, @NonNull CheckBox publishToFamilyCb,
      @NonNull RelativeLayout publishToFamilyLayout, @NonNull TextView publishToFamilyTv,
      @NonNull CheckBox publishToFbCb, @NonNull RelativeLayout publishToFbLayout,
      @NonNull TextView publishToFbTv, @NonNull CheckBox publishToHtCb,
      @NonNull RelativeLayout publishToHtLayout, @NonNull TextView publishToHtTv,
      @NonNull AppCompatTextView tvLimitSing, @NonNull AppCompatTextView tvLimitTips,
      @NonNull TextView tvLocation, @NonNull TextView tvRewardDetail,
      @NonNull AppCompatTextView tvTopicTitle) {
    // Plain assignments with no checks; non-null values come from bind, the only caller of this
    // private constructor.
    this.rootView = rootView;
    this.actionbarView = actionbarView;
    this.btnCurrentTopic = btnCurrentTopic;
    this.btnPublish = btnPublish;
    this.btnSelectArea = btnSelectArea;
    this.cbHideScore = cbHideScore;
    this.cbParticipationRank = cbParticipationRank;
    this.chorusInvitePeople = chorusInvitePeople;
    this.etDesc = etDesc;
    this.etSongName = etSongName;
    this.ibParticipationRankDesc = ibParticipationRankDesc;
    this.imgLimitText = imgLimitText;
    this.imgRewardArrow = imgRewardArrow;
    this.inviteInfoPraisePeoples = inviteInfoPraisePeoples;
    this.invitePeopleNum = invitePeopleNum;
    this.invitePeopleToJoin = invitePeopleToJoin;
    this.ivLogo = ivLogo;
    this.layoutHideScore = layoutHideScore;
    this.layoutParticipationAreaRank = layoutParticipationAreaRank;
    this.layoutSelectTopic = layoutSelectTopic;
    this.llPeoples = llPeoples;
    this.llSettingListenLimit = llSettingListenLimit;
    this.llSettingListenReward = llSettingListenReward;
    this.llSettingSingLimit = llSettingSingLimit;
    this.llSongName = llSongName;
    this.locationLayout = locationLayout;
    this.publishToFamilyCb = publishToFamilyCb;
    this.publishToFamilyLayout = publishToFamilyLayout;
    this.publishToFamilyTv = publishToFamilyTv;
    this.publishToFbCb = publishToFbCb;
    this.publishToFbLayout = publishToFbLayout;
    this.publishToFbTv = publishToFbTv;
    this.publishToHtCb = publishToHtCb;
    this.publishToHtLayout = publishToHtLayout;
    this.publishToHtTv = publishToHtTv;
    this.tvLimitSing = tvLimitSing;
    this.tvLimitTips = tvLimitTips;
    this.tvLocation = tvLocation;
    this.tvRewardDetail = tvRewardDetail;
    this.tvTopicTitle = tvTopicTitle;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to RelativeLayout, so callers can use
   * RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_* attributes are not applied and the view
   * stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static ActivitySongCommitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySongCommitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself rather than parent,
    // while parent can still supply layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_song_commit, parent, false);
    // parent is marked nullable but is dereferenced here, so attachToParent set to true requires a
    // non-null parent, or a NullPointerException is thrown before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if an id is missing the exception is thrown while the
    // inflated view stays added to parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree; rootView itself must be a RelativeLayout, or the cast at
   * the return throws ClassCastException.
   */
  @NonNull
  public static ActivitySongCommitBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its id.
    int id;
    // Any failed lookup breaks straight to the code after this block, and the only other exit is
    // the return at its end; reaching the throw therefore means id holds the id that was not
    // found.
    missingId: {
      // findChildViewById searches the views under rootView and returns null when none carries the
      // id; its generic result is cast to the declared variable type, so a view with this id but
      // another class throws ClassCastException rather than taking the null branch.
      id = R.id.actionbar_view;
      ActionBarView actionbarView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.btn_current_topic;
      HappyButton btnCurrentTopic = ViewBindings.findChildViewById(rootView, id);
      if (btnCurrentTopic == null) {
        break missingId;
      }

      id = R.id.btn_publish;
      TextView btnPublish = ViewBindings.findChildViewById(rootView, id);
      if (btnPublish == null) {
        break missingId;
      }

      id = R.id.btn_select_area;
      HappyButton btnSelectArea = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectArea == null) {
        break missingId;
      }

      id = R.id.cb_hide_score;
      AppCompatCheckBox cbHideScore = ViewBindings.findChildViewById(rootView, id);
      if (cbHideScore == null) {
        break missingId;
      }

      id = R.id.cb_participation_rank;
      AppCompatCheckBox cbParticipationRank = ViewBindings.findChildViewById(rootView, id);
      if (cbParticipationRank == null) {
        break missingId;
      }

      id = R.id.chorus_invite_people;
      LinearLayout chorusInvitePeople = ViewBindings.findChildViewById(rootView, id);
      if (chorusInvitePeople == null) {
        break missingId;
      }

      id = R.id.et_desc;
      AppCompatEditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.et_song_name;
      AppCompatEditText etSongName = ViewBindings.findChildViewById(rootView, id);
      if (etSongName == null) {
        break missingId;
      }

      // Example: if every view up to et_song_name exists but ib_participation_rank_desc does not,
      // the break leaves id at R.id.ib_participation_rank_desc and later lookups such as
      // img_limit_text are never tried, so a second missing view shows up only after this one is
      // present.
      id = R.id.ib_participation_rank_desc;
      AppCompatImageButton ibParticipationRankDesc = ViewBindings.findChildViewById(rootView, id);
      if (ibParticipationRankDesc == null) {
        break missingId;
      }

      id = R.id.img_limit_text;
      AppCompatTextView imgLimitText = ViewBindings.findChildViewById(rootView, id);
      if (imgLimitText == null) {
        break missingId;
      }

      id = R.id.img_reward_arrow;
      ImageView imgRewardArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgRewardArrow == null) {
        break missingId;
      }

      id = R.id.invite_info_praise_peoples;
      MaxLinearLayout inviteInfoPraisePeoples = ViewBindings.findChildViewById(rootView, id);
      if (inviteInfoPraisePeoples == null) {
        break missingId;
      }

      id = R.id.invite_people_num;
      TextView invitePeopleNum = ViewBindings.findChildViewById(rootView, id);
      if (invitePeopleNum == null) {
        break missingId;
      }

      id = R.id.invite_people_to_join;
      LinearLayout invitePeopleToJoin = ViewBindings.findChildViewById(rootView, id);
      if (invitePeopleToJoin == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.layout_hide_score;
      LinearLayout layoutHideScore = ViewBindings.findChildViewById(rootView, id);
      if (layoutHideScore == null) {
        break missingId;
      }

      id = R.id.layout_participation_area_rank;
      LinearLayout layoutParticipationAreaRank = ViewBindings.findChildViewById(rootView, id);
      if (layoutParticipationAreaRank == null) {
        break missingId;
      }

      id = R.id.layout_select_topic;
      LinearLayout layoutSelectTopic = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectTopic == null) {
        break missingId;
      }

      id = R.id.ll_peoples;
      LinearLayout llPeoples = ViewBindings.findChildViewById(rootView, id);
      if (llPeoples == null) {
        break missingId;
      }

      id = R.id.ll_setting_listen_limit;
      LinearLayout llSettingListenLimit = ViewBindings.findChildViewById(rootView, id);
      if (llSettingListenLimit == null) {
        break missingId;
      }

      id = R.id.ll_setting_listen_reward;
      LinearLayout llSettingListenReward = ViewBindings.findChildViewById(rootView, id);
      if (llSettingListenReward == null) {
        break missingId;
      }

      id = R.id.ll_setting_sing_limit;
      LinearLayout llSettingSingLimit = ViewBindings.findChildViewById(rootView, id);
      if (llSettingSingLimit == null) {
        break missingId;
      }

      id = R.id.ll_song_name;
      LinearLayout llSongName = ViewBindings.findChildViewById(rootView, id);
      if (llSongName == null) {
        break missingId;
      }

      id = R.id.location_layout;
      LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      // First of the three publish-target triples; each target needs its check box, row layout and
      // label, and a target missing only its label still fails the whole bind.
      id = R.id.publish_to_family_cb;
      CheckBox publishToFamilyCb = ViewBindings.findChildViewById(rootView, id);
      if (publishToFamilyCb == null) {
        break missingId;
      }

      id = R.id.publish_to_family_layout;
      RelativeLayout publishToFamilyLayout = ViewBindings.findChildViewById(rootView, id);
      if (publishToFamilyLayout == null) {
        break missingId;
      }

      id = R.id.publish_to_family_tv;
      TextView publishToFamilyTv = ViewBindings.findChildViewById(rootView, id);
      if (publishToFamilyTv == null) {
        break missingId;
      }

      id = R.id.publish_to_fb_cb;
      CheckBox publishToFbCb = ViewBindings.findChildViewById(rootView, id);
      if (publishToFbCb == null) {
        break missingId;
      }

      id = R.id.publish_to_fb_layout;
      RelativeLayout publishToFbLayout = ViewBindings.findChildViewById(rootView, id);
      if (publishToFbLayout == null) {
        break missingId;
      }

      id = R.id.publish_to_fb_tv;
      TextView publishToFbTv = ViewBindings.findChildViewById(rootView, id);
      if (publishToFbTv == null) {
        break missingId;
      }

      id = R.id.publish_to_ht_cb;
      CheckBox publishToHtCb = ViewBindings.findChildViewById(rootView, id);
      if (publishToHtCb == null) {
        break missingId;
      }

      id = R.id.publish_to_ht_layout;
      RelativeLayout publishToHtLayout = ViewBindings.findChildViewById(rootView, id);
      if (publishToHtLayout == null) {
        break missingId;
      }

      id = R.id.publish_to_ht_tv;
      TextView publishToHtTv = ViewBindings.findChildViewById(rootView, id);
      if (publishToHtTv == null) {
        break missingId;
      }

      // The remaining lookups are all text views; three require AppCompatTextView, while
      // tv_location and tv_reward_detail accept any TextView.
      id = R.id.tv_limit_sing;
      AppCompatTextView tvLimitSing = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitSing == null) {
        break missingId;
      }

      id = R.id.tv_limit_tips;
      AppCompatTextView tvLimitTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitTips == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_reward_detail;
      TextView tvRewardDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardDetail == null) {
        break missingId;
      }

      // Last lookup; if it succeeds, all 39 views are present with their declared types and the
      // return below is reached.
      id = R.id.tv_topic_title;
      AppCompatTextView tvTopicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicTitle == null) {
        break missingId;
      }

      // The root cast happens only after all lookups pass, so a tree that holds every id but whose
      // root is not a RelativeLayout fails here with ClassCastException instead of the
      // missing-view error.
      return new ActivitySongCommitBinding((RelativeLayout) rootView, actionbarView, btnCurrentTopic,
          btnPublish, btnSelectArea, cbHideScore, cbParticipationRank, chorusInvitePeople, etDesc,
          etSongName, ibParticipationRankDesc, imgLimitText, imgRewardArrow,
          inviteInfoPraisePeoples, invitePeopleNum, invitePeopleToJoin, ivLogo, layoutHideScore,
          layoutParticipationAreaRank, layoutSelectTopic, llPeoples, llSettingListenLimit,
          llSettingListenReward, llSettingSingLimit, llSongName, locationLayout, publishToFamilyCb,
          publishToFamilyLayout, publishToFamilyTv, publishToFbCb, publishToFbLayout, publishToFbTv,
          publishToHtCb, publishToHtLayout, publishToHtTv, tvLimitSing, tvLimitTips, tvLocation,
          tvRewardDetail, tvTopicTitle);
    }
    // Turns the numeric id into its resource name in package:type/entry form, ending for example
    // in id/tv_topic_title, so the message names the view instead of giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and of both inflate methods either
    // get a complete binding or none at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
