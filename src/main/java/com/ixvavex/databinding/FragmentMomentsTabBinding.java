/*
 * Maps the fragment_moments_tab layout onto typed fields under a ConsecutiveScrollerLayout root.
 * The fields are a topic-more HappyButton, a RecyclerView, a TabLayout, a hot-topic title text and
 * a ConsecutiveViewPager. Every instance is made by bind, reached through either inflate overload
 * or called directly with a view inflated elsewhere. bind checks the five children in a fixed
 * order and throws on the first missing one.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.google.android.material.tabs.TabLayout;
import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class FragmentMomentsTabBinding implements ViewBinding {
  private final ConsecutiveScrollerLayout rootView;

  public final HappyButton btnTopicMore;

  public final RecyclerView recyclerView;

  public final TabLayout tabLayout;

  public final AppCompatTextView tvHotTopicTitle;

  public final ConsecutiveViewPager viewPager;

  /**
   * Only bind calls this, after every argument except the root has passed a null check.
   */
  private FragmentMomentsTabBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull HappyButton btnTopicMore, @NonNull RecyclerView recyclerView,
      @NonNull TabLayout tabLayout, @NonNull AppCompatTextView tvHotTopicTitle,
      @NonNull ConsecutiveViewPager viewPager) {
    this.rootView = rootView;
    this.btnTopicMore = btnTopicMore;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.tvHotTopicTitle = tvHotTopicTitle;
    this.viewPager = viewPager;
  }

  /**
   * @return The root view of this binding.
   */
  @Override
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMomentsTabBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMomentsTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the returned view is the layout root, not parent. parent still supplies
    // layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_moments_tab, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMomentsTabBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break the message names the view that failed.
    int id;
    missingId: {
        id = R.id.btn_topic_more;
        // A descendant carrying this ID but of another type throws ClassCastException here rather
        // than yielding null.
        HappyButton btnTopicMore = ViewBindings.findChildViewById(rootView, id);
        if (btnTopicMore == null) {
            break missingId;
        }
        id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            break missingId;
        }
        id = R.id.tab_layout;
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabLayout == null) {
            break missingId;
        }
        id = R.id.tv_hot_topic_title;
        AppCompatTextView tvHotTopicTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvHotTopicTitle == null) {
            break missingId;
        }
        id = R.id.view_pager;
        ConsecutiveViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
            break missingId;
        }
        // The root cast throws ClassCastException for any root that is not a
        // ConsecutiveScrollerLayout.
        return new FragmentMomentsTabBinding((ConsecutiveScrollerLayout) rootView, btnTopicMore,
            recyclerView, tabLayout, tvHotTopicTitle, viewPager);
    }
    // For example, with tab_layout absent, the block exits after btn_topic_more and recycler_view
    // pass; id holds tab_layout's ID, and the message ends with its package:id/tab_layout name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
