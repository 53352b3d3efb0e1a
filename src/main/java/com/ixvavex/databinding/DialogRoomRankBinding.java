/*
 * Binds the dialog_room_rank layout, whose root is a ConstraintLayout, to four image views, a tab
 * strip and a ViewPager. Callers either inflate a new view or pass an existing one to bind. bind
 * checks each of the six children in order and throws on the first one missing, so any binding it
 * returns has all fields set. The instance holds references only and keeps no other state.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixvavex.R;

public final class DialogRoomRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivButton1;

  @NonNull
  public final AppCompatImageView ivButton2;

  @NonNull
  public final AppCompatImageView ivForeground;

  @NonNull
  public final LinearLayout layoutTab;

  @NonNull
  public final ViewPager viewPager;

  private DialogRoomRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBackground, @NonNull AppCompatImageView ivButton1,
      @NonNull AppCompatImageView ivButton2, @NonNull AppCompatImageView ivForeground,
      @NonNull LinearLayout layoutTab, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivButton1 = ivButton1;
    this.ivButton2 = ivButton2;
    this.ivForeground = ivForeground;
    this.layoutTab = layoutTab;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the root is added to parent by hand, which
    // then must not be null.
    View root = inflater.inflate(R.layout.dialog_room_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomRankBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up; a failed lookup breaks out of this block with it
    // still set, for the message below.
    missingId: {
      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_button_1;
      AppCompatImageView ivButton1 = ViewBindings.findChildViewById(rootView, id);
      if (ivButton1 == null) {
        break missingId;
      }

      id = R.id.iv_button_2;
      AppCompatImageView ivButton2 = ViewBindings.findChildViewById(rootView, id);
      if (ivButton2 == null) {
        break missingId;
      }

      id = R.id.iv_foreground;
      AppCompatImageView ivForeground = ViewBindings.findChildViewById(rootView, id);
      if (ivForeground == null) {
        break missingId;
      }

      id = R.id.layout_tab;
      LinearLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // A ViewPager found here still has no adapter; the binding only locates it.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All six lookups succeeded. The root cast throws ClassCastException if the view is not a
      // ConstraintLayout.
      return new DialogRoomRankBinding((ConstraintLayout) rootView, ivBackground, ivButton1,
          ivButton2, ivForeground, layoutTab, viewPager);
    }
    // The resource name shows which required child was absent, for example the view_pager entry if
    // only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
