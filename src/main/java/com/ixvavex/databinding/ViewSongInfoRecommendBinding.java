/*
 * Binds the view_song_info_recommend layout to typed fields: a bubble arrow image, three avatar
 * rows, two text views, and rlJudgeRecommend. The inflate overloads create the tree and call bind,
 * which finds six children by id in field order and stops at the first that is missing.
 * rlJudgeRecommend is not looked up; it is the root RelativeLayout itself, so it and getRoot()
 * return the same object.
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

public final class ViewSongInfoRecommendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBubbleArrow;

  @NonNull
  public final LinearLayout llAvatar1;

  @NonNull
  public final LinearLayout llAvatar2;

  @NonNull
  public final LinearLayout llAvatar3;

  @NonNull
  public final RelativeLayout rlJudgeRecommend;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvJudgeHint;

  private ViewSongInfoRecommendBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgBubbleArrow, @NonNull LinearLayout llAvatar1,
      @NonNull LinearLayout llAvatar2, @NonNull LinearLayout llAvatar3,
      @NonNull RelativeLayout rlJudgeRecommend, @NonNull TextView tvContent,
      @NonNull TextView tvJudgeHint) {
    this.rootView = rootView;
    this.imgBubbleArrow = imgBubbleArrow;
    this.llAvatar1 = llAvatar1;
    this.llAvatar2 = llAvatar2;
    this.llAvatar3 = llAvatar3;
    this.rlJudgeRecommend = rlJudgeRecommend;
    this.tvContent = tvContent;
    this.tvJudgeHint = tvJudgeHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSongInfoRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is created detached, and the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSongInfoRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; addView below does that only on request, and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_song_info_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSongInfoRecommendBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    missingId: {
      // The lookup order sets which id is reported: with ll_avatar2 and tv_content both absent,
      // the error names ll_avatar2.
      id = R.id.img_bubble_arrow;
      ImageView imgBubbleArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgBubbleArrow == null) {
        break missingId;
      }

      // The three avatar rows are bound as separate fields, each required; a layout with only two
      // of them fails at ll_avatar3.
      id = R.id.ll_avatar1;
      LinearLayout llAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (llAvatar1 == null) {
        break missingId;
      }

      id = R.id.ll_avatar2;
      LinearLayout llAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (llAvatar2 == null) {
        break missingId;
      }

      id = R.id.ll_avatar3;
      LinearLayout llAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (llAvatar3 == null) {
        break missingId;
      }

      // This field is the root cast to RelativeLayout, so no child lookup can fail for it; a
      // different root type throws ClassCastException here.
      RelativeLayout rlJudgeRecommend = (RelativeLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_judge_hint;
      TextView tvJudgeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvJudgeHint == null) {
        break missingId;
      }

      return new ViewSongInfoRecommendBinding((RelativeLayout) rootView, imgBubbleArrow, llAvatar1,
          llAvatar2, llAvatar3, rlJudgeRecommend, tvContent, tvJudgeHint);
    }
    // The numeric id is converted to its full resource name, such as package:id/tv_judge_hint, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
