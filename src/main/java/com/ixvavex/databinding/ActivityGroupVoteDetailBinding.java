/*
 * Keeps typed references to the thirteen child views of the vote detail layout so callers reach
 * them without repeated lookups. inflate builds the tree from R.layout.activity_group_vote_detail
 * and passes its root to bind, which searches for each id in declaration order. bind returns a
 * binding only when every view was found; otherwise it throws a NullPointerException carrying the
 * resource name of the first missing id. The view given to bind is kept as rootView and returned
 * by getRoot.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityGroupVoteDetailBinding implements ViewBinding {
  /**
   * This is the object bind received, cast to LinearLayout, and getRoot hands back this same
   * reference.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton ibMore;

  @NonNull
  public final AppCompatImageView ivUserAvatar;

  @NonNull
  public final LinearLayout layoutOption;

  @NonNull
  public final LinearLayout layoutVoteContainer;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView tvDesc;

  /**
   * This is bound as an AppCompatTextView here, while the vote-creation binding binds the same
   * R.id.tv_end_time as a HappyButton. The type follows this layout's declaration, and a mismatch
   * fails only at runtime inside bind.
   */
  @NonNull
  public final AppCompatTextView tvEndTime;

  @NonNull
  public final AppCompatTextView tvErrMsg;

  @NonNull
  public final AppCompatTextView tvLaunch;

  @NonNull
  public final AppCompatTextView tvState;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUserNick;

  @NonNull
  public final ConstraintLayout viewErr;

  private ActivityGroupVoteDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton ibMore, @NonNull AppCompatImageView ivUserAvatar,
      @NonNull LinearLayout layoutOption, @NonNull LinearLayout layoutVoteContainer,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvEndTime, @NonNull AppCompatTextView tvErrMsg,
      @NonNull AppCompatTextView tvLaunch, @NonNull AppCompatTextView tvState,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvUserNick,
      @NonNull ConstraintLayout viewErr) {
    this.rootView = rootView;
    this.ibMore = ibMore;
    this.ivUserAvatar = ivUserAvatar;
    this.layoutOption = layoutOption;
    this.layoutVoteContainer = layoutVoteContainer;
    this.refreshLayout = refreshLayout;
    this.tvDesc = tvDesc;
    this.tvEndTime = tvEndTime;
    this.tvErrMsg = tvErrMsg;
    this.tvLaunch = tvLaunch;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
    this.tvUserNick = tvUserNick;
    this.viewErr = viewErr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupVoteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root gets no layout parameters from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupVoteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root itself. With true it
    // would return parent, and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.activity_group_vote_detail, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupVoteDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The first null result ends the block with id set to that lookup, and ids later in the list
    // are never queried. A layout missing both tv_desc and tv_state reports tv_desc.
    missingId: {
      id = R.id.ib_more;
      AppCompatImageButton ibMore = ViewBindings.findChildViewById(rootView, id);
      if (ibMore == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      AppCompatImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.layout_option;
      LinearLayout layoutOption = ViewBindings.findChildViewById(rootView, id);
      if (layoutOption == null) {
        break missingId;
      }

      id = R.id.layout_vote_container;
      LinearLayout layoutVoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoteContainer == null) {
        break missingId;
      }

      // The history binding also uses R.id.refresh_layout, since ids are shared in R.
      // findChildViewById searches only beneath this rootView, so the two layouts do not
      // interfere.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      AppCompatTextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_err_msg;
      AppCompatTextView tvErrMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrMsg == null) {
        break missingId;
      }

      id = R.id.tv_launch;
      AppCompatTextView tvLaunch = ViewBindings.findChildViewById(rootView, id);
      if (tvLaunch == null) {
        break missingId;
      }

      id = R.id.tv_state;
      AppCompatTextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_nick;
      AppCompatTextView tvUserNick = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNick == null) {
        break missingId;
      }

      id = R.id.view_err;
      ConstraintLayout viewErr = ViewBindings.findChildViewById(rootView, id);
      if (viewErr == null) {
        break missingId;
      }

      // All thirteen lookups have succeeded here. The cast fails with ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivityGroupVoteDetailBinding((LinearLayout) rootView, ibMore, ivUserAvatar,
          layoutOption, layoutVoteContainer, refreshLayout, tvDesc, tvEndTime, tvErrMsg, tvLaunch,
          tvState, tvTitle, tvUserNick, viewErr);
    }
    // getResourceName gives the package:type/entry name, so a missing view_err produces a message
    // ending in id/view_err.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
