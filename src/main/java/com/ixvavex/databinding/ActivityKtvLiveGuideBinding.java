/*
 * Binds the activity_ktv_live_guide layout: a FrameLayout root that holds a next button, three
 * images, three guide ConstraintLayouts and twelve plain views. The plain views are named top,
 * bottom, left and right, each with the suffix 1 to 3. Both inflate methods pass through bind.
 * bind finds all nineteen children by id in a fixed order and throws on the first one that is
 * missing, so a built instance has every field set. The holder keeps no state beyond these final
 * references. The suffix 1, 2 or 3 recurs across the image, guide layout and edge view fields, but
 * the code itself links them only by name.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ActivityKtvLiveGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HappyButton btnNext;

  @NonNull
  public final AppCompatImageView image1;

  @NonNull
  public final AppCompatImageView image2;

  @NonNull
  public final AppCompatImageView image3;

  @NonNull
  public final ConstraintLayout layoutRoomGuide1;

  @NonNull
  public final ConstraintLayout layoutRoomGuide2;

  @NonNull
  public final ConstraintLayout layoutRoomGuide3;

  /**
   * The twelve edge fields are typed only as View. Callers can change their visibility, size or
   * position, but they get no methods specific to a widget without a cast.
   */
  @NonNull
  public final View viewBottom1;

  @NonNull
  public final View viewBottom2;

  @NonNull
  public final View viewBottom3;

  @NonNull
  public final View viewLeft1;

  @NonNull
  public final View viewLeft2;

  @NonNull
  public final View viewLeft3;

  @NonNull
  public final View viewRight1;

  @NonNull
  public final View viewRight2;

  @NonNull
  public final View viewRight3;

  @NonNull
  public final View viewTop1;

  @NonNull
  public final View viewTop2;

  @NonNull
  public final View viewTop3;

  /**
   * Takes the root plus nineteen children, in the same order that bind finds them. Adding a view
   * to the layout means adding a matching field, a parameter here and a lookup in bind.
   */
  private ActivityKtvLiveGuideBinding(@NonNull FrameLayout rootView, @NonNull HappyButton btnNext,
      @NonNull AppCompatImageView image1, @NonNull AppCompatImageView image2,
      @NonNull AppCompatImageView image3, @NonNull ConstraintLayout layoutRoomGuide1,
      @NonNull ConstraintLayout layoutRoomGuide2, @NonNull ConstraintLayout layoutRoomGuide3,
      @NonNull View viewBottom1, @NonNull View viewBottom2, @NonNull View viewBottom3,
      @NonNull View viewLeft1, @NonNull View viewLeft2, @NonNull View viewLeft3,
      @NonNull View viewRight1, @NonNull View viewRight2, @NonNull View viewRight3,
      @NonNull View viewTop1, @NonNull View viewTop2, @NonNull View viewTop3) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.layoutRoomGuide1 = layoutRoomGuide1;
    this.layoutRoomGuide2 = layoutRoomGuide2;
    this.layoutRoomGuide3 = layoutRoomGuide3;
    this.viewBottom1 = viewBottom1;
    this.viewBottom2 = viewBottom2;
    this.viewBottom3 = viewBottom3;
    this.viewLeft1 = viewLeft1;
    this.viewLeft2 = viewLeft2;
    this.viewLeft3 = viewLeft3;
    this.viewRight1 = viewRight1;
    this.viewRight2 = viewRight2;
    this.viewRight3 = viewRight3;
    this.viewTop1 = viewTop1;
    this.viewTop2 = viewTop2;
    this.viewTop3 = viewTop3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKtvLiveGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKtvLiveGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that bind receives the inflated FrameLayout. If attachToParent is
    // true, the view is added to the parent afterwards, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_ktv_live_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKtvLiveGuideBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each step sets id before its lookup, so after a break the shared id still holds the view
    // that was not found. For example, a layout missing both btn_next and view_top_2 reports only
    // btn_next, because btn_next is checked first.
    missingId: {
      id = R.id.btn_next;
      HappyButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.image_1;
      AppCompatImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image_2;
      AppCompatImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image_3;
      AppCompatImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.layout_room_guide_1;
      ConstraintLayout layoutRoomGuide1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoomGuide1 == null) {
        break missingId;
      }

      id = R.id.layout_room_guide_2;
      ConstraintLayout layoutRoomGuide2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoomGuide2 == null) {
        break missingId;
      }

      id = R.id.layout_room_guide_3;
      ConstraintLayout layoutRoomGuide3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoomGuide3 == null) {
        break missingId;
      }

      // The edge views are looked up in the order bottom, left, right, top, each for 1 to 3, which
      // matches the order of the constructor parameters.
      id = R.id.view_bottom_1;
      View viewBottom1 = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom1 == null) {
        break missingId;
      }

      id = R.id.view_bottom_2;
      View viewBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom2 == null) {
        break missingId;
      }

      id = R.id.view_bottom_3;
      View viewBottom3 = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom3 == null) {
        break missingId;
      }

      id = R.id.view_left_1;
      View viewLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLeft1 == null) {
        break missingId;
      }

      id = R.id.view_left_2;
      View viewLeft2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLeft2 == null) {
        break missingId;
      }

      id = R.id.view_left_3;
      View viewLeft3 = ViewBindings.findChildViewById(rootView, id);
      if (viewLeft3 == null) {
        break missingId;
      }

      id = R.id.view_right_1;
      View viewRight1 = ViewBindings.findChildViewById(rootView, id);
      if (viewRight1 == null) {
        break missingId;
      }

      id = R.id.view_right_2;
      View viewRight2 = ViewBindings.findChildViewById(rootView, id);
      if (viewRight2 == null) {
        break missingId;
      }

      id = R.id.view_right_3;
      View viewRight3 = ViewBindings.findChildViewById(rootView, id);
      if (viewRight3 == null) {
        break missingId;
      }

      id = R.id.view_top_1;
      View viewTop1 = ViewBindings.findChildViewById(rootView, id);
      if (viewTop1 == null) {
        break missingId;
      }

      id = R.id.view_top_2;
      View viewTop2 = ViewBindings.findChildViewById(rootView, id);
      if (viewTop2 == null) {
        break missingId;
      }

      id = R.id.view_top_3;
      View viewTop3 = ViewBindings.findChildViewById(rootView, id);
      if (viewTop3 == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null. The cast requires a FrameLayout
      // root.
      return new ActivityKtvLiveGuideBinding((FrameLayout) rootView, btnNext, image1, image2,
          image3, layoutRoomGuide1, layoutRoomGuide2, layoutRoomGuide3, viewBottom1, viewBottom2,
          viewBottom3, viewLeft1, viewLeft2, viewLeft3, viewRight1, viewRight2, viewRight3,
          viewTop1, viewTop2, viewTop3);
    }
    // The message gives the resource name of the first missing view rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
