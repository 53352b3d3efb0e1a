/*
 * Wraps the view_present_mic layout in an object whose fields are its root LinearLayout and seven
 * child views with their types: three HappyButtons, an image, two FrameLayouts and a nested
 * ConstraintLayout. The inflate overloads build the view tree and pass it to bind. bind looks up
 * every child in a fixed order and creates the object only when each one is present. A missing
 * child ends bind with an exception that names its resource. Instances come only from bind because
 * the constructor is private.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class ViewPresentMicBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as a LinearLayout, the class the root is cast to in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnApplyPresenterManage;

  @NonNull
  public final HappyButton btnPresenter;

  @NonNull
  public final AppCompatImageView ivPresentAvatar;

  @NonNull
  public final FrameLayout layoutApplyPresenterManage;

  @NonNull
  public final FrameLayout layoutPresentAvatar;

  @NonNull
  public final ConstraintLayout layoutPresenter;

  /**
   * The view found for this id is used as a HappyButton. A view of another class under
   * tv_apply_presenter_count makes bind throw ClassCastException at its assignment.
   */
  @NonNull
  public final HappyButton tvApplyPresenterCount;

  private ViewPresentMicBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnApplyPresenterManage, @NonNull HappyButton btnPresenter,
      @NonNull AppCompatImageView ivPresentAvatar,
      @NonNull FrameLayout layoutApplyPresenterManage, @NonNull FrameLayout layoutPresentAvatar,
      @NonNull ConstraintLayout layoutPresenter, @NonNull HappyButton tvApplyPresenterCount) {
    this.rootView = rootView;
    this.btnApplyPresenterManage = btnApplyPresenterManage;
    this.btnPresenter = btnPresenter;
    this.ivPresentAvatar = ivPresentAvatar;
    this.layoutApplyPresenterManage = layoutApplyPresenterManage;
    this.layoutPresentAvatar = layoutPresentAvatar;
    this.layoutPresenter = layoutPresenter;
    this.tvApplyPresenterCount = tvApplyPresenterCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPresentMicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params are made for the root. The caller must add the
    // returned root to a container, which then supplies its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPresentMicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false for attaching makes the returned view the inflated root, with
    // params suited to the parent. The optional addView then attaches it once.
    View root = inflater.inflate(R.layout.view_present_mic, parent, false);
    // When this is true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPresentMicBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order, and the first missing id stops the block. If btn_presenter and
    // layout_presenter are both absent, only btn_presenter is reported.
    missingId: {
      id = R.id.btn_apply_presenter_manage;
      HappyButton btnApplyPresenterManage = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyPresenterManage == null) {
        break missingId;
      }

      id = R.id.btn_presenter;
      HappyButton btnPresenter = ViewBindings.findChildViewById(rootView, id);
      if (btnPresenter == null) {
        break missingId;
      }

      id = R.id.iv_present_avatar;
      AppCompatImageView ivPresentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivPresentAvatar == null) {
        break missingId;
      }

      id = R.id.layout_apply_presenter_manage;
      FrameLayout layoutApplyPresenterManage = ViewBindings.findChildViewById(rootView, id);
      if (layoutApplyPresenterManage == null) {
        break missingId;
      }

      id = R.id.layout_present_avatar;
      FrameLayout layoutPresentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutPresentAvatar == null) {
        break missingId;
      }

      id = R.id.layout_presenter;
      // This ConstraintLayout is a child looked up by id, unlike the root, which is a LinearLayout
      // and is cast directly below.
      ConstraintLayout layoutPresenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutPresenter == null) {
        break missingId;
      }

      id = R.id.tv_apply_presenter_count;
      HappyButton tvApplyPresenterCount = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyPresenterCount == null) {
        break missingId;
      }

      // This line is reached only when all seven views were found. The cast fails with
      // ClassCastException if the root handed to bind is not a LinearLayout.
      return new ViewPresentMicBinding((LinearLayout) rootView, btnApplyPresenterManage,
          btnPresenter, ivPresentAvatar, layoutApplyPresenterManage, layoutPresentAvatar,
          layoutPresenter, tvApplyPresenterCount);
    }
    // The message names the resource, e.g. "com.ixvavex:id/btn_presenter".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
