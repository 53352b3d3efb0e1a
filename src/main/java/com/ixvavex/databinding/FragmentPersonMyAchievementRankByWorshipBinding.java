/*
 * Binds the views of the fragment_person_my_achievement_rank_by_worship layout to typed fields: an
 * image button, a HappyButton and a ViewPager under a LinearLayout root. Callers can inflate the
 * layout with either inflate method, and both end in bind, or they can call bind on a view they
 * already inflated. bind looks up each required child by id and throws if any is absent, so a
 * constructed binding always holds three non-null children.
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

public final class FragmentPersonMyAchievementRankByWorshipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton ibRankRuler;

  @NonNull
  public final HappyButton tvWealthValue;

  @NonNull
  public final ViewPager viewPager;

  private FragmentPersonMyAchievementRankByWorshipBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton ibRankRuler, @NonNull HappyButton tvWealthValue,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ibRankRuler = ibRankRuler;
    this.tvWealthValue = tvWealthValue;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonMyAchievementRankByWorshipBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonMyAchievementRankByWorshipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout parameters and the returned
    // view is the new root, not the parent. Attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.fragment_person_my_achievement_rank_by_worship, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonMyAchievementRankByWorshipBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so when a break leaves the block, id names the first
    // missing view. For example, if ib_rank_ruler is found but tv_wealth_value is not, the message
    // carries the tv_wealth_value resource name.
    missingId: {
      id = R.id.ib_rank_ruler;
      AppCompatImageButton ibRankRuler = ViewBindings.findChildViewById(rootView, id);
      if (ibRankRuler == null) {
        break missingId;
      }

      id = R.id.tv_wealth_value;
      HappyButton tvWealthValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWealthValue == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentPersonMyAchievementRankByWorshipBinding((LinearLayout) rootView,
          ibRankRuler, tvWealthValue, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
