/*
 * Binds the activity_subscribed_songs layout, a LinearLayout root with search and sort buttons, a
 * sort icon, a radio group and a view pager, most of them the app's own widget classes. The static
 * inflate methods build the tree and pass it to bind. bind resolves the five children by id in
 * declaration order and stops at the first one missing. The finished binding only exposes final
 * references; it does not connect the radio group to the pager or add listeners.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;
import com.ixvavex.widget.HappyRadioGroup;
import com.ixvavex.widget.HappyViewPager;

/**
 * Instances exist only through bind, so every field is non-null and of its declared type.
 */
public final class ActivitySubscribedSongsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnSearch;

  @NonNull
  public final HappyButton btnSort;

  @NonNull
  public final AppCompatImageView ivSortIcon;

  @NonNull
  public final HappyRadioGroup radioGroup;

  @NonNull
  public final HappyViewPager viewPager;

  private ActivitySubscribedSongsBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnSearch, @NonNull HappyButton btnSort,
      @NonNull AppCompatImageView ivSortIcon, @NonNull HappyRadioGroup radioGroup,
      @NonNull HappyViewPager viewPager) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.btnSort = btnSort;
    this.ivSortIcon = ivSortIcon;
    this.radioGroup = radioGroup;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscribedSongsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscribedSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent, but the inflater never attaches it there; attachment,
    // if requested, is the explicit addView below.
    View root = inflater.inflate(R.layout.activity_subscribed_songs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscribedSongsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Five lookups follow. Each one sets id before searching, so an early break leaves the
      // failing id behind.
      id = R.id.btn_search;
      HappyButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_sort;
      HappyButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.iv_sort_icon;
      AppCompatImageView ivSortIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSortIcon == null) {
        break missingId;
      }

      id = R.id.radio_group;
      HappyRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.view_pager;
      HappyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivitySubscribedSongsBinding((LinearLayout) rootView, btnSearch, btnSort,
          ivSortIcon, radioGroup, viewPager);
    }
    // Only reached through a break; the NullPointerException carries the resource name of that
    // first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
