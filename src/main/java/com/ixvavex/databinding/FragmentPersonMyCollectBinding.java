/*
 * Binds the fragment_person_my_collect layout's manager button, TabLayout and ViewPager under a
 * LinearLayout root. The no-parent inflate delegates to the three-argument one, which inflates the
 * view and hands it to bind; bind can also be used alone on an existing view. A binding is only
 * constructed once all three children are found.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class FragmentPersonMyCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnManager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentPersonMyCollectBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnManager, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnManager = btnManager;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonMyCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonMyCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent without adding it. The addView call below adds the root only when the caller
    // asks.
    View root = inflater.inflate(R.layout.fragment_person_my_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonMyCollectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btn_manager, tab_layout, view_pager and stop at the first null, so
    // only that one id is reported even if several views are absent.
    missingId: {
      id = R.id.btn_manager;
      HappyButton btnManager = ViewBindings.findChildViewById(rootView, id);
      if (btnManager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view whose root is another type fails with
      // ClassCastException rather than with the missing-id message.
      return new FragmentPersonMyCollectBinding((LinearLayout) rootView, btnManager, tabLayout,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
