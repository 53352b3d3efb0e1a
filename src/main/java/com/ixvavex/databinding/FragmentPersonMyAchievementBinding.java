/*
 * Wraps the views of the fragment_person_my_achievement layout, either by inflating it or by
 * taking an existing root, and resolves each required child by id into a public final field. Both
 * inflate overloads funnel into bind, which looks each view up in a fixed order. The private
 * constructor only runs once every lookup has succeeded, so a built instance never holds a null
 * view reference. If any lookup fails, bind throws a NullPointerException naming the first missing
 * id rather than returning a partial binding. The instance holds no other state, and callers reach
 * the layout root through getRoot.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.ixvavex.R;
import com.ixvavex.widget.HappyButton;

public final class FragmentPersonMyAchievementBinding implements ViewBinding {
  /**
   * The layout root. bind casts the view it is given to ConsecutiveScrollerLayout before storing
   * it, so a root of any other type fails with ClassCastException, and only after all child
   * lookups have passed.
   */
  @NonNull
  private final ConsecutiveScrollerLayout rootView;

  @NonNull
  public final HappyButton btnGiftWall;

  @NonNull
  public final HappyButton btnHighlightMoment;

  @NonNull
  public final HappyButton btnHighlightMomentWork;

  @NonNull
  public final HappyButton btnHonor;

  @NonNull
  public final HappyButton btnLevelUp;

  @NonNull
  public final HappyButton btnLoveRank;

  @NonNull
  public final HappyButton btnMedalWall;

  @NonNull
  public final HappyButton btnWorshipRank;

  /**
   * The rank avatars come in two numbered sets of three, popularity and wealth, each bound from
   * its own id ending _1 to _3. Adding a slot needs a new field, constructor parameter, lookup and
   * layout id.
   */
  @NonNull
  public final AppCompatImageView ivAvatarPopularityRank1;

  @NonNull
  public final AppCompatImageView ivAvatarPopularityRank2;

  @NonNull
  public final AppCompatImageView ivAvatarPopularityRank3;

  @NonNull
  public final AppCompatImageView ivAvatarWealthRank1;

  @NonNull
  public final AppCompatImageView ivAvatarWealthRank2;

  @NonNull
  public final AppCompatImageView ivAvatarWealthRank3;

  @NonNull
  public final AppCompatImageView ivHighlightMoment;

  @NonNull
  public final AppCompatImageView ivHighlightTitleBg;

  @NonNull
  public final AppCompatImageView ivLevelCharm;

  @NonNull
  public final AppCompatImageView ivLevelSinger;

  @NonNull
  public final AppCompatImageView ivLevelUser;

  @NonNull
  public final AppCompatImageView ivLevelWealth;

  /**
   * The medal wall images are numbered 1 to 4 and looked up one by one, not as a list, so code
   * that fills them must address each field by name.
   */
  @NonNull
  public final AppCompatImageView ivMedalWall1;

  @NonNull
  public final AppCompatImageView ivMedalWall2;

  @NonNull
  public final AppCompatImageView ivMedalWall3;

  @NonNull
  public final AppCompatImageView ivMedalWall4;

  @NonNull
  public final AppCompatImageView ivPopularityInto;

  @NonNull
  public final AppCompatImageView ivWealthRankInto;

  /**
   * Gift wall slots 1 to 4 are bound alongside layoutGiftWallParent. bind only checks that each
   * exists somewhere under the root, not that it sits inside that parent.
   */
  @NonNull
  public final FrameLayout layoutGiftWall1;

  @NonNull
  public final FrameLayout layoutGiftWall2;

  @NonNull
  public final FrameLayout layoutGiftWall3;

  @NonNull
  public final FrameLayout layoutGiftWall4;

  @NonNull
  public final ConstraintLayout layoutGiftWallParent;

  @NonNull
  public final ConstraintLayout layoutHighlightMoment;

  @NonNull
  public final LinearLayout layoutLevelUp;

  @NonNull
  public final ConstraintLayout layoutMedalWall;

  @NonNull
  public final AppCompatTextView tvHighlightRank;

  @NonNull
  public final AppCompatTextView tvHighlightTitle;

  @NonNull
  public final AppCompatTextView tvHighlightWorkName;

  @NonNull
  public final AppCompatTextView tvLoveRankTitle;

  /**
   * Declared as HappyButton despite its tv prefix, as is tvWealthValue, so the layout must use
   * that class for this id or the lookup in bind fails.
   */
  @NonNull
  public final HappyButton tvPopularityValue;

  @NonNull
  public final HappyButton tvWealthValue;

  @NonNull
  public final AppCompatTextView tvWorshipRankTitle;

  /**
   * Private, so instances only come from bind, which has checked every argument. The parameter
   * order must match the argument list in bind's return exactly: many neighbours share a type, and
   * a swap would compile silently and miswire the fields.
   */
  private FragmentPersonMyAchievementBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull HappyButton btnGiftWall, @NonNull HappyButton btnHighlightMoment,
      @NonNull HappyButton btnHighlightMomentWork, @NonNull HappyButton btnHonor,
      @NonNull HappyButton btnLevelUp, @NonNull HappyButton btnLoveRank,
      @NonNull HappyButton btnMedalWall, @NonNull HappyButton btnWorshipRank,
      @NonNull AppCompatImageView ivAvatarPopularityRank1,
      @NonNull AppCompatImageView ivAvatarPopularityRank2,
      @NonNull AppCompatImageView ivAvatarPopularityRank3,
      @NonNull AppCompatImageView ivAvatarWealthRank1,
      @NonNull AppCompatImageView ivAvatarWealthRank2,
      @NonNull AppCompatImageView ivAvatarWealthRank3,
      @NonNull AppCompatImageView ivHighlightMoment, @NonNull AppCompatImageView ivHighlightTitleBg,
      @NonNull AppCompatImageView ivLevelCharm, @NonNull AppCompatImageView ivLevelSinger,
      @NonNull AppCompatImageView ivLevelUser, @NonNull AppCompatImageView ivLevelWealth,
      @NonNull AppCompatImageView ivMedalWall1, @NonNull AppCompatImageView ivMedalWall2,
      @NonNull AppCompatImageView ivMedalWall3, @NonNull AppCompatImageView ivMedalWall4,
      @NonNull AppCompatImageView ivPopularityInto, @NonNull AppCompatImageView ivWealthRankInto,
      @NonNull FrameLayout layoutGiftWall1, @NonNull FrameLayout layoutGiftWall2,
      @NonNull FrameLayout layoutGiftWall3, @NonNull FrameLayout layoutGiftWall4,
      @NonNull ConstraintLayout layoutGiftWallParent,
      @NonNull ConstraintLayout layoutHighlightMoment, @NonNull LinearLayout layoutLevelUp,
      @NonNull ConstraintLayout layoutMedalWall, @NonNull AppCompatTextView tvHighlightRank,
      @NonNull AppCompatTextView tvHighlightTitle, @NonNull AppCompatTextView tvHighlightWorkName,
      @NonNull AppCompatTextView tvLoveRankTitle, @NonNull HappyButton tvPopularityValue,
      @NonNull HappyButton tvWealthValue, @NonNull AppCompatTextView tvWorshipRankTitle) {
    this.rootView = rootView;
    this.btnGiftWall = btnGiftWall;
    this.btnHighlightMoment = btnHighlightMoment;
    this.btnHighlightMomentWork = btnHighlightMomentWork;
    this.btnHonor = btnHonor;
    this.btnLevelUp = btnLevelUp;
    this.btnLoveRank = btnLoveRank;
    this.btnMedalWall = btnMedalWall;
    this.btnWorshipRank = btnWorshipRank;
    this.ivAvatarPopularityRank1 = ivAvatarPopularityRank1;
    this.ivAvatarPopularityRank2 = ivAvatarPopularityRank2;
    this.ivAvatarPopularityRank3 = ivAvatarPopularityRank3;
    this.ivAvatarWealthRank1 = ivAvatarWealthRank1;
    this.ivAvatarWealthRank2 = ivAvatarWealthRank2;
    this.ivAvatarWealthRank3 = ivAvatarWealthRank3;
    this.ivHighlightMoment = ivHighlightMoment;
    this.ivHighlightTitleBg = ivHighlightTitleBg;
    this.ivLevelCharm = ivLevelCharm;
    this.ivLevelSinger = ivLevelSinger;
    this.ivLevelUser = ivLevelUser;
    this.ivLevelWealth = ivLevelWealth;
    this.ivMedalWall1 = ivMedalWall1;
    this.ivMedalWall2 = ivMedalWall2;
    this.ivMedalWall3 = ivMedalWall3;
    this.ivMedalWall4 = ivMedalWall4;
    this.ivPopularityInto = ivPopularityInto;
    this.ivWealthRankInto = ivWealthRankInto;
    this.layoutGiftWall1 = layoutGiftWall1;
    this.layoutGiftWall2 = layoutGiftWall2;
    this.layoutGiftWall3 = layoutGiftWall3;
    this.layoutGiftWall4 = layoutGiftWall4;
    this.layoutGiftWallParent = layoutGiftWallParent;
    this.layoutHighlightMoment = layoutHighlightMoment;
    this.layoutLevelUp = layoutLevelUp;
    this.layoutMedalWall = layoutMedalWall;
    this.tvHighlightRank = tvHighlightRank;
    this.tvHighlightTitle = tvHighlightTitle;
    this.tvHighlightWorkName = tvHighlightWorkName;
    this.tvLoveRankTitle = tvLoveRankTitle;
    this.tvPopularityValue = tvPopularityValue;
    this.tvWealthValue = tvWealthValue;
    this.tvWorshipRankTitle = tvWorshipRankTitle;
  }

  /**
   * Returns the root stored at construction. For inflate this is the freshly inflated view; for
   * bind it is the view passed in, typed as ConsecutiveScrollerLayout.
   */
  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates to the three-argument overload with null and false. The root then gets no layout
   * params from a parent, and the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentPersonMyAchievementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since parent.addView is
   * then called on it. With attachToParent false, parent only lends layout params to the inflater.
   */
  @NonNull
  public static FragmentPersonMyAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater returning the inflated root rather than parent, so bind
    // always receives the layout's own root while parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_person_my_achievement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so a missing view throws only after root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Works on an already inflated view, such as a fragment's view, without inflating again.
   * rootView must be a ConsecutiveScrollerLayout whose descendants carry every id looked up below.
   */
  @NonNull
  public static FragmentPersonMyAchievementBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named below.
    int id;
    // Labeled block: each failed lookup breaks out past the return, so control reaches the throw
    // with id still holding the id that failed. The success path leaves through the return and
    // never reaches the code after the block.
    missingId: {
      // Lookups run in field-name order, and only the first missing view in this order is
      // reported, so fixing a layout may take several runs to surface every gap. For example, if
      // btn_honor and iv_level_user are both absent, the message names btn_honor.
      id = R.id.btn_gift_wall;
      // findChildViewById searches the descendants of rootView, and its generic result is cast to
      // the declared type. A view with this id but of another class therefore throws
      // ClassCastException here instead of breaking to the missing-view error.
      HappyButton btnGiftWall = ViewBindings.findChildViewById(rootView, id);
      if (btnGiftWall == null) {
        break missingId;
      }

      id = R.id.btn_highlight_moment;
      HappyButton btnHighlightMoment = ViewBindings.findChildViewById(rootView, id);
      if (btnHighlightMoment == null) {
        break missingId;
      }

      id = R.id.btn_highlight_moment_work;
      HappyButton btnHighlightMomentWork = ViewBindings.findChildViewById(rootView, id);
      if (btnHighlightMomentWork == null) {
        break missingId;
      }

      id = R.id.btn_honor;
      HappyButton btnHonor = ViewBindings.findChildViewById(rootView, id);
      if (btnHonor == null) {
        break missingId;
      }

      id = R.id.btn_level_up;
      HappyButton btnLevelUp = ViewBindings.findChildViewById(rootView, id);
      if (btnLevelUp == null) {
        break missingId;
      }

      id = R.id.btn_love_rank;
      HappyButton btnLoveRank = ViewBindings.findChildViewById(rootView, id);
      if (btnLoveRank == null) {
        break missingId;
      }

      id = R.id.btn_medal_wall;
      HappyButton btnMedalWall = ViewBindings.findChildViewById(rootView, id);
      if (btnMedalWall == null) {
        break missingId;
      }

      id = R.id.btn_worship_rank;
      HappyButton btnWorshipRank = ViewBindings.findChildViewById(rootView, id);
      if (btnWorshipRank == null) {
        break missingId;
      }

      // Each id must be unique within the layout, because findChildViewById returns the first
      // match it meets while walking the children.
      id = R.id.iv_avatar_popularity_rank_1;
      AppCompatImageView ivAvatarPopularityRank1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarPopularityRank1 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_popularity_rank_2;
      AppCompatImageView ivAvatarPopularityRank2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarPopularityRank2 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_popularity_rank_3;
      AppCompatImageView ivAvatarPopularityRank3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarPopularityRank3 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_wealth_rank_1;
      AppCompatImageView ivAvatarWealthRank1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarWealthRank1 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_wealth_rank_2;
      AppCompatImageView ivAvatarWealthRank2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarWealthRank2 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_wealth_rank_3;
      AppCompatImageView ivAvatarWealthRank3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarWealthRank3 == null) {
        break missingId;
      }

      id = R.id.iv_highlight_moment;
      AppCompatImageView ivHighlightMoment = ViewBindings.findChildViewById(rootView, id);
      if (ivHighlightMoment == null) {
        break missingId;
      }

      id = R.id.iv_highlight_title_bg;
      AppCompatImageView ivHighlightTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHighlightTitleBg == null) {
        break missingId;
      }

      id = R.id.iv_level_charm;
      AppCompatImageView ivLevelCharm = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelCharm == null) {
        break missingId;
      }

      id = R.id.iv_level_singer;
      AppCompatImageView ivLevelSinger = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelSinger == null) {
        break missingId;
      }

      id = R.id.iv_level_user;
      AppCompatImageView ivLevelUser = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelUser == null) {
        break missingId;
      }

      id = R.id.iv_level_wealth;
      AppCompatImageView ivLevelWealth = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelWealth == null) {
        break missingId;
      }

      id = R.id.iv_medal_wall_1;
      AppCompatImageView ivMedalWall1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMedalWall1 == null) {
        break missingId;
      }

      id = R.id.iv_medal_wall_2;
      AppCompatImageView ivMedalWall2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMedalWall2 == null) {
        break missingId;
      }

      id = R.id.iv_medal_wall_3;
      AppCompatImageView ivMedalWall3 = ViewBindings.findChildViewById(rootView, id);
      if (ivMedalWall3 == null) {
        break missingId;
      }

      id = R.id.iv_medal_wall_4;
      AppCompatImageView ivMedalWall4 = ViewBindings.findChildViewById(rootView, id);
      if (ivMedalWall4 == null) {
        break missingId;
      }

      id = R.id.iv_popularity_into;
      AppCompatImageView ivPopularityInto = ViewBindings.findChildViewById(rootView, id);
      if (ivPopularityInto == null) {
        break missingId;
      }

      id = R.id.iv_wealth_rank_into;
      AppCompatImageView ivWealthRankInto = ViewBindings.findChildViewById(rootView, id);
      if (ivWealthRankInto == null) {
        break missingId;
      }

      id = R.id.layout_gift_wall_1;
      FrameLayout layoutGiftWall1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutGiftWall1 == null) {
        break missingId;
      }

      id = R.id.layout_gift_wall_2;
      FrameLayout layoutGiftWall2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutGiftWall2 == null) {
        break missingId;
      }

      id = R.id.layout_gift_wall_3;
      FrameLayout layoutGiftWall3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutGiftWall3 == null) {
        break missingId;
      }

      id = R.id.layout_gift_wall_4;
      FrameLayout layoutGiftWall4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutGiftWall4 == null) {
        break missingId;
      }

      id = R.id.layout_gift_wall_parent;
      ConstraintLayout layoutGiftWallParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutGiftWallParent == null) {
        break missingId;
      }

      id = R.id.layout_highlight_moment;
      ConstraintLayout layoutHighlightMoment = ViewBindings.findChildViewById(rootView, id);
      if (layoutHighlightMoment == null) {
        break missingId;
      }

      id = R.id.layout_level_up;
      LinearLayout layoutLevelUp = ViewBindings.findChildViewById(rootView, id);
      if (layoutLevelUp == null) {
        break missingId;
      }

      id = R.id.layout_medal_wall;
      ConstraintLayout layoutMedalWall = ViewBindings.findChildViewById(rootView, id);
      if (layoutMedalWall == null) {
        break missingId;
      }

      id = R.id.tv_highlight_rank;
      AppCompatTextView tvHighlightRank = ViewBindings.findChildViewById(rootView, id);
      if (tvHighlightRank == null) {
        break missingId;
      }

      id = R.id.tv_highlight_title;
      AppCompatTextView tvHighlightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHighlightTitle == null) {
        break missingId;
      }

      id = R.id.tv_highlight_work_name;
      AppCompatTextView tvHighlightWorkName = ViewBindings.findChildViewById(rootView, id);
      if (tvHighlightWorkName == null) {
        break missingId;
      }

      id = R.id.tv_love_rank_title;
      AppCompatTextView tvLoveRankTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoveRankTitle == null) {
        break missingId;
      }

      // Both value views are bound as HappyButton, so the layout must declare that class, or a
      // subclass, for tv_popularity_value and tv_wealth_value.
      id = R.id.tv_popularity_value;
      HappyButton tvPopularityValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPopularityValue == null) {
        break missingId;
      }

      id = R.id.tv_wealth_value;
      HappyButton tvWealthValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWealthValue == null) {
        break missingId;
      }

      id = R.id.tv_worship_rank_title;
      AppCompatTextView tvWorshipRankTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWorshipRankTitle == null) {
        break missingId;
      }

      // Reached only when all 41 child lookups succeeded. The root cast comes last, so a root of
      // the wrong type passes every lookup and then fails here with ClassCastException.
      return new FragmentPersonMyAchievementBinding((ConsecutiveScrollerLayout) rootView,
          btnGiftWall, btnHighlightMoment, btnHighlightMomentWork, btnHonor, btnLevelUp, btnLoveRank,
          btnMedalWall, btnWorshipRank, ivAvatarPopularityRank1, ivAvatarPopularityRank2,
          ivAvatarPopularityRank3, ivAvatarWealthRank1, ivAvatarWealthRank2, ivAvatarWealthRank3,
          ivHighlightMoment, ivHighlightTitleBg, ivLevelCharm, ivLevelSinger, ivLevelUser,
          ivLevelWealth, ivMedalWall1, ivMedalWall2, ivMedalWall3, ivMedalWall4, ivPopularityInto,
          ivWealthRankInto, layoutGiftWall1, layoutGiftWall2, layoutGiftWall3, layoutGiftWall4,
          layoutGiftWallParent, layoutHighlightMoment, layoutLevelUp, layoutMedalWall,
          tvHighlightRank, tvHighlightTitle, tvHighlightWorkName, tvLoveRankTitle,
          tvPopularityValue, tvWealthValue, tvWorshipRankTitle);
    }
    // getResourceName returns the full resource name, a package prefix followed by a type and
    // entry. A missing btn_gift_wall therefore shows up as one ending in id/btn_gift_wall, which
    // pins down the absent layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers never hold a partially bound
    // instance. A layout mismatch surfaces when bind runs, not at the first use of the view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
