/*
 * Binds the fragment_love_rank layout, whose root is a ConstraintLayout. The children are a
 * TabLayout, two AppCompatTextViews and a ViewPager, all found by id. inflate builds the tree and
 * passes the root to bind. bind checks tab_layout, tv_hide_love_hint, tv_hide_love_hint_self and
 * view_pager in that order. The first missing id stops the checks and is reported in a
 * NullPointerException. On success, all five references are non-null in final fields.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.R;

public final class FragmentLoveRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tvHideLoveHint;

  @NonNull
  public final AppCompatTextView tvHideLoveHintSelf;

  @NonNull
  public final ViewPager viewPager;

  /**
   * This constructor is private, so a binding exists only after bind has found all four children.
   */
  private FragmentLoveRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull AppCompatTextView tvHideLoveHint,
      @NonNull AppCompatTextView tvHideLoveHintSelf, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.tvHideLoveHint = tvHideLoveHint;
    this.tvHideLoveHintSelf = tvHideLoveHintSelf;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoveRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoveRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent sets the root's layout params, and attaching waits for the flag check below.
    View root = inflater.inflate(R.layout.fragment_love_rank, parent, false);
    // addView is called on parent directly, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoveRankBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // A break from any check skips the constructor call and reaches the throw, with id holding the
    // value that missed.
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // This lookup and the next one match ids that differ only by the _self suffix. A mix-up
      // between them in the layout would bind each field to the other's view, without any error.
      id = R.id.tv_hide_love_hint;
      AppCompatTextView tvHideLoveHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHideLoveHint == null) {
        break missingId;
      }

      // If both tv_hide_love_hint_self and view_pager were absent, only tv_hide_love_hint_self
      // would be named, because checking stops at the first miss.
      id = R.id.tv_hide_love_hint_self;
      AppCompatTextView tvHideLoveHintSelf = ViewBindings.findChildViewById(rootView, id);
      if (tvHideLoveHintSelf == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four lookups have passed.
      return new FragmentLoveRankBinding((ConstraintLayout) rootView, tabLayout, tvHideLoveHint,
          tvHideLoveHintSelf, viewPager);
    }
    // getResourceName converts the failing integer id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
