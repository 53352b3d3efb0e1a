/*
 * Binds the gift record layout to typed references. inflate builds the views from the layout
 * resource and passes the root to bind. bind looks up five views by id (a date container, a
 * progress bar, a list, a refresh container and a date title) and hands them to the private
 * constructor. An instance exists only when all five were found, so callers can use every public
 * field without null checks.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.widget.HappyProgressBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentGiftRecordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutDate;

  @NonNull
  public final HappyProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView tvTitleDate;

  private FragmentGiftRecordBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutDate, @NonNull HappyProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull AppCompatTextView tvTitleDate) {
    this.rootView = rootView;
    this.layoutDate = layoutDate;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvTitleDate = tvTitleDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so the returned view is its root. A non-null parent only
    // supplies layout params at this point.
    View root = inflater.inflate(R.layout.fragment_gift_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftRecordBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layout_date;
      // findChildViewById searches the views under rootView, not rootView itself. It returns null
      // when rootView is not a ViewGroup, which also ends in the exception below.
      FrameLayout layoutDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDate == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      HappyProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_title_date;
      AppCompatTextView tvTitleDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDate == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. The two FrameLayout
      // arguments, rootView and layoutDate, share a type, so swapping them would still compile.
      return new FragmentGiftRecordBinding((FrameLayout) rootView, layoutDate, progressBar,
          recyclerView, refreshLayout, tvTitleDate);
    }
    // id still holds the value set just before the failed lookup. For example, with recycler_view
    // absent, the message ends in that view's resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
