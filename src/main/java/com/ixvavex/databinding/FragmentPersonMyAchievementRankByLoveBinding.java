/*
 * Binds the fragment_person_my_achievement_rank_by_love layout, whose root must be a LinearLayout,
 * to six required child views held in final fields. inflate hands the inflated root to bind, which
 * looks each id up in order. It then either builds the instance or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class FragmentPersonMyAchievementRankByLoveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HappyButton btnTabDay;

  @NonNull
  public final HappyButton btnTabWeek;

  @NonNull
  public final AppCompatImageButton ibRankRuler;

  @NonNull
  public final LinearLayout layoutTab;

  @NonNull
  public final HappyButton tvCharmValue;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameter order must match the call in bind. btnTabDay, btnTabWeek and tvCharmValue share a
   * type, so swapping them would compile and miswire the fields.
   */
  private FragmentPersonMyAchievementRankByLoveBinding(@NonNull LinearLayout rootView,
      @NonNull HappyButton btnTabDay, @NonNull HappyButton btnTabWeek,
      @NonNull AppCompatImageButton ibRankRuler, @NonNull LinearLayout layoutTab,
      @NonNull HappyButton tvCharmValue, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnTabDay = btnTabDay;
    this.btnTabWeek = btnTabWeek;
    this.ibRankRuler = ibRankRuler;
    this.layoutTab = layoutTab;
    this.tvCharmValue = tvCharmValue;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonMyAchievementRankByLoveBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonMyAchievementRankByLoveBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. When attachToParent is true,
    // parent must be non-null for the addView below, and any bind failure comes after root is
    // already attached.
    View root = inflater.inflate(R.layout.fragment_person_my_achievement_rank_by_love, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonMyAchievementRankByLoveBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named below.
    int id;
    // Lookups break to the throw on the first null, leaving id at the failing entry. ViewPager and
    // the image button fail by ClassCastException instead if their id names a view of another
    // class.
    missingId: {
      id = R.id.btn_tab_day;
      HappyButton btnTabDay = ViewBindings.findChildViewById(rootView, id);
      if (btnTabDay == null) {
        break missingId;
      }

      id = R.id.btn_tab_week;
      HappyButton btnTabWeek = ViewBindings.findChildViewById(rootView, id);
      if (btnTabWeek == null) {
        break missingId;
      }

      id = R.id.ib_rank_ruler;
      AppCompatImageButton ibRankRuler = ViewBindings.findChildViewById(rootView, id);
      if (ibRankRuler == null) {
        break missingId;
      }

      id = R.id.layout_tab;
      LinearLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.tv_charm_value;
      HappyButton tvCharmValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCharmValue == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all six lookups pass, so a root of another type
      // fails here rather than as a missing view.
      return new FragmentPersonMyAchievementRankByLoveBinding((LinearLayout) rootView, btnTabDay,
          btnTabWeek, ibRankRuler, layoutTab, tvCharmValue, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
