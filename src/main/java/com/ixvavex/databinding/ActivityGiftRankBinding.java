/*
 * Gives typed access to the gift rank layout's fragment container and its two tab layouts. bind
 * resolves the container, then tab_layout, then tab_layout_2, and builds the binding only after
 * all three are found. The inflate overloads just create the tree from the layout resource and
 * delegate to bind.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.R;

public final class ActivityGiftRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TabLayout tabLayout2;

  private ActivityGiftRankBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull TabLayout tabLayout,
      @NonNull TabLayout tabLayout2) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.tabLayout = tabLayout;
    this.tabLayout2 = tabLayout2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiftRankBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater generates no layout parameters for the root, so it gets them
    // only when a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_gift_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiftRankBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The two TabLayout fields share a type but come from separate ids, so each is checked on
      // its own and either one missing fails the whole bind.
      id = R.id.tab_layout_2;
      TabLayout tabLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout2 == null) {
        break missingId;
      }

      return new ActivityGiftRankBinding((LinearLayout) rootView, fragmentContainer, tabLayout,
          tabLayout2);
    }
    // getResourceName turns the failed id into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException instead if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
