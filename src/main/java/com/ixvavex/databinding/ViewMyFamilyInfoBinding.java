/*
 * Holds typed references to the eleven child views of the view_my_family_info layout under a
 * FrameLayout root, among them a CardView, two image views, a ConstraintLayout, a LinearLayout,
 * three HappyButtons and three text views. The inflate overloads inflate that layout and hand the
 * root to bind, which a caller may also use directly on an existing tree. bind resolves each child
 * id in a fixed order and throws a NullPointerException naming the first one absent, so
 * construction happens only when all eleven are present. The instance keeps no state beyond these
 * final references.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ViewMyFamilyInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A separate view from ivFamilyCover below: the card and the image each have their own id.
   */
  @NonNull
  public final CardView cvFamilyCover;

  @NonNull
  public final AppCompatImageView ivFamilyCover;

  @NonNull
  public final AppCompatImageView ivRightRow;

  @NonNull
  public final ConstraintLayout layoutFamilyContent;

  @NonNull
  public final LinearLayout layoutFamilyNum;

  @NonNull
  public final AppCompatTextView tvFamilyDec;

  /**
   * Declared as HappyButton although the id carries a tv_ prefix, so the view under tv_family_id
   * must be a HappyButton or bind throws ClassCastException.
   */
  @NonNull
  public final HappyButton tvFamilyId;

  @NonNull
  public final AppCompatTextView tvFamilyName;

  @NonNull
  public final HappyButton tvFamilyPeople;

  @NonNull
  public final HappyButton tvFamilyScore;

  @NonNull
  public final AppCompatTextView tvNoJoinFamily;

  /**
   * Arguments must follow the field order; three HappyButtons and three AppCompatTextViews share
   * types, so a swapped pair would compile but point fields at the wrong views.
   */
  private ViewMyFamilyInfoBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cvFamilyCover, @NonNull AppCompatImageView ivFamilyCover,
      @NonNull AppCompatImageView ivRightRow, @NonNull ConstraintLayout layoutFamilyContent,
      @NonNull LinearLayout layoutFamilyNum, @NonNull AppCompatTextView tvFamilyDec,
      @NonNull HappyButton tvFamilyId, @NonNull AppCompatTextView tvFamilyName,
      @NonNull HappyButton tvFamilyPeople, @NonNull HappyButton tvFamilyScore,
      @NonNull AppCompatTextView tvNoJoinFamily) {
    this.rootView = rootView;
    this.cvFamilyCover = cvFamilyCover;
    this.ivFamilyCover = ivFamilyCover;
    this.ivRightRow = ivRightRow;
    this.layoutFamilyContent = layoutFamilyContent;
    this.layoutFamilyNum = layoutFamilyNum;
    this.tvFamilyDec = tvFamilyDec;
    this.tvFamilyId = tvFamilyId;
    this.tvFamilyName = tvFamilyName;
    this.tvFamilyPeople = tvFamilyPeople;
    this.tvFamilyScore = tvFamilyScore;
    this.tvNoJoinFamily = tvNoJoinFamily;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyFamilyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyFamilyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_my_family_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyFamilyInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eleven lookups run from cv_family_cover to tv_no_join_family; only the first miss is
    // reported, so a layout without tv_family_id and tv_family_score fails naming tv_family_id.
    missingId: {
      id = R.id.cv_family_cover;
      // findChildViewById is generic, so a view with this id that is not a CardView throws
      // ClassCastException at this assignment.
      CardView cvFamilyCover = ViewBindings.findChildViewById(rootView, id);
      if (cvFamilyCover == null) {
        break missingId;
      }

      id = R.id.iv_family_cover;
      AppCompatImageView ivFamilyCover = ViewBindings.findChildViewById(rootView, id);
      if (ivFamilyCover == null) {
        break missingId;
      }

      id = R.id.iv_right_row;
      AppCompatImageView ivRightRow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightRow == null) {
        break missingId;
      }

      id = R.id.layout_family_content;
      ConstraintLayout layoutFamilyContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutFamilyContent == null) {
        break missingId;
      }

      id = R.id.layout_family_num;
      LinearLayout layoutFamilyNum = ViewBindings.findChildViewById(rootView, id);
      if (layoutFamilyNum == null) {
        break missingId;
      }

      id = R.id.tv_family_dec;
      AppCompatTextView tvFamilyDec = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyDec == null) {
        break missingId;
      }

      id = R.id.tv_family_id;
      // The same typed lookup applies to tv_family_people and tv_family_score below: each must
      // resolve to a HappyButton.
      HappyButton tvFamilyId = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyId == null) {
        break missingId;
      }

      id = R.id.tv_family_name;
      AppCompatTextView tvFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyName == null) {
        break missingId;
      }

      id = R.id.tv_family_people;
      HappyButton tvFamilyPeople = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyPeople == null) {
        break missingId;
      }

      id = R.id.tv_family_score;
      HappyButton tvFamilyScore = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyScore == null) {
        break missingId;
      }

      // Last lookup; after it succeeds, all eleven fields are known to be non-null.
      id = R.id.tv_no_join_family;
      AppCompatTextView tvNoJoinFamily = ViewBindings.findChildViewById(rootView, id);
      if (tvNoJoinFamily == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every child is found, so a layout with a
      // different root type throws ClassCastException here.
      return new ViewMyFamilyInfoBinding((FrameLayout) rootView, cvFamilyCover, ivFamilyCover,
          ivRightRow, layoutFamilyContent, layoutFamilyNum, tvFamilyDec, tvFamilyId, tvFamilyName,
          tvFamilyPeople, tvFamilyScore, tvNoJoinFamily);
    }
    // id still holds the id whose search failed, and getResourceName expands it to
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
