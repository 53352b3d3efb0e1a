/*
 * Shows a bottom sheet with two ranking tabs, love and worship, each backed by a fragment in a
 * ViewPager. The tab container and pager stay in step in both directions. Choosing a tab runs
 * onSelectedChanged, which restyles the tabs, swaps the header artwork and moves the pager.
 * Swiping the pager selects the tab with the same child index. newInstance stores the starting tab
 * under "current_pos", and onViewCreated selects it only after the adapter is attached. Each
 * nested fragment loads a total score for the last user, and its rule button asks this dialog to
 * show a small text popup anchored below it.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixvavex.R;
import com.ixvavex.adapter.ViewPagerLazyFragmentAdapter;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.SelectedStateContainer;

/**
 * 个人信息-我的成绩-爱慕崇拜-排行榜
 */
public class PersonMyAchievementLoveWorshipRankDialog extends BaseDialogFragment {

    /**
     * dataType is used as the child index of the tab to select at startup. Pager page 0 is the
     * love fragment and page 1 is the worship fragment.
     */
    public static PersonMyAchievementLoveWorshipRankDialog newInstance(int dataType) {
        Bundle bundle = new Bundle();
        bundle.putInt("current_pos", dataType);
        PersonMyAchievementLoveWorshipRankDialog dialog = new PersonMyAchievementLoveWorshipRankDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(mContext);
        // The sheet takes 80% of the screen height on short screens and 70% otherwise.
        dialog.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, CastUtil.parseInt(
                DeviceDisplay.instance.getHeight() * (DeviceDisplay.instance.isShortScreen() ? 0.8f : 0.7f)));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_person_my_achievement_love_worship_rank, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final BundleGet bundleGet = new BundleGet(getArguments());
        final ImageView ivBackground =  findViewById(R.id.iv_background);
        final ImageView ivForeground = findViewById(R.id.iv_foreground);
        final SelectedStateContainer selectedStateFrameLayout = new SelectedStateContainer(findViewById(R.id.layout_tab));
        final ViewPager viewPager = findViewById(R.id.view_pager);
        // Tab clicks go through onSelectedChanged, which also drives the pager.
        selectedStateFrameLayout.setSelectedChangeListener((layoutGroup, selectId) -> {
            onSelectedChanged(ivBackground, ivForeground, viewPager, layoutGroup, selectId);
        });

        // Page changes select the matching tab by child index. This closes the loop so swiping and
        // tapping stay in sync.
        ViewUtil.addOnViewPageSelectedListener(viewPager, selectedStateFrameLayout::selectByChildIndex);

        new ViewPagerLazyFragmentAdapter(getChildFragmentManager())
                .setFragment(new PersonMyAchievementRankByLoveFragment(), new PersonMyAchievementRankByWorshipFragment())
                .attachToViewPager(viewPager);

        // This runs after the adapter is attached, so the setCurrentItem triggered by the
        // selection has pages to move to. A missing argument falls back to tab 0.
        selectedStateFrameLayout.selectByChildIndex(bundleGet.getInt("current_pos", 0));
    }

    /**
     * Restyles every tab child. The selected one gets no top margin and 10dp vertical padding, so
     * it sits higher and is shorter. Unselected tabs get a 6dp top margin and 12dp padding.
     * position becomes the child index whose id equals selectId, and the pager moves there.
     */
    private void onSelectedChanged(ImageView ivBackground, ImageView ivForeground, ViewPager viewPager, ViewGroup layoutGroup, int selectId) {
        int position = -1;
        for (int i = 0; i < layoutGroup.getChildCount(); i++) {
            View child = layoutGroup.getChildAt(i);
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            // The margin change applies only to children with LinearLayout parameters. The padding
            // change applies to every child.
            if(layoutParams instanceof LinearLayout.LayoutParams) {
                final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                params.topMargin = ResUtil.dimenDpInt(child.getId() == selectId ? 0 : 6);
                child.setLayoutParams(params);
            }
            int pad = ResUtil.dimenDpInt(child.getId() == selectId ? 10 : 12);
            child.setPadding(0, pad, 0, pad);
            if (child.getId() == selectId)
                position = i;
        }

        // iv_button_1 pairs bg_room_rank_5 with bg_room_rank_2. Any other selected id pairs
        // bg_room_rank_1 with bg_room_rank_3.
        ivBackground.setImageResource(selectId == R.id.iv_button_1 ? R.mipmap.bg_room_rank_5 : R.mipmap.bg_room_rank_1);
        ivForeground.setImageResource(selectId == R.id.iv_button_1 ? R.mipmap.bg_room_rank_2 : R.mipmap.bg_room_rank_3);
        viewPager.setCurrentItem(position);
    }

    /**
     * Package-private so the nested rank fragments can call it through getParentFragment. It
     * builds a 200dp-wide popup of white 12sp text on a translucent black background. The top
     * offset is the anchor's window y plus its height plus 3dp, and 13dp is passed as the Rect's
     * right value. For example, an anchor at y = 400 with height 60 at 3x density gives 400 + 60 +
     * 9 = 469. A dim amount of 0 leaves the content behind visible.
     */
    void showRulerDialog(View anchorView, String content) {
        final BaseDialog dialog = new BaseDialog(mContext);
        final AppCompatTextView textView = new AppCompatTextView(mContext);
        textView.setTextSize(12);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(ResUtil.dimenDpInt(10), ResUtil.dimenDpInt(14),
                ResUtil.dimenDpInt(8), ResUtil.dimenDpInt(18));
        textView.setText(content);
        dialog.setContentView(textView);
        dialog.setLayout(ResUtil.dimenDpInt(200), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentViewBackground(Color.parseColor("#CC000000"), 12);
        final int[] locs = ViewUtil.getLocationInWindow(anchorView);
        dialog.setGravity(Gravity.END | Gravity.TOP, new Rect(0,
                locs[1] + anchorView.getHeight() + ResUtil.dimenDpInt(3),
                ResUtil.dimenDpInt(13), 0));
        dialog.setDimAmount(0, true);
        dialog.show();
    }

    /**
     * Love tab: an inner pager of two list fragments, created with arguments 1 and 0, plus a tab
     * strip bound to that pager, and a header line showing the love total score.
     */
    public static class PersonMyAchievementRankByLoveFragment extends BaseFragment {

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_person_my_achievement_rank_by_love, container, false);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            view.findViewById(R.id.ib_rank_ruler).setOnClickListener(this::onRulerClick);
            final TextView textView = view.findViewById(R.id.tv_charm_value);

            final SelectedStateContainer selectedStateFrameLayout = new SelectedStateContainer(view.findViewById(R.id.layout_tab));
            final ViewPager viewPager = view.findViewById(R.id.view_pager);
            new ViewPagerLazyFragmentAdapter(getChildFragmentManager())
                    .setFragment(PersonMyAchievementRankListByLoveFragment.newInstance(1), PersonMyAchievementRankListByLoveFragment.newInstance(0))
                    .attachToViewPager(viewPager);

            // The strip gets a light grey drawable with a 60 radius before setupWithViewPager
            // links the strip to the inner pager.
            selectedStateFrameLayout.setBackground(newGradientDrawable(Color.parseColor("#F1F1F1"), 60));
            selectedStateFrameLayout.setupWithViewPager(viewPager);
            SongDataMgr3.with(this)
                    .getLoveRankTotalScore(getLastUserId(), 1)
                    .call(res -> {
                        // The score stays 0 when the request fails, so the label is still filled
                        // in rather than left empty.
                        long worshipRankTotalScore = 0;
                        if (res.isSuccessful())
                            worshipRankTotalScore = res.getJSONParser().getLong("love_rank_total_score");
                        textView.setText(TextUtil.format("%s %s", TextUtil.getString(R.string.family_popularity),
                                TextUtil.numRoundOffString(worshipRankTotalScore)));
                    });
        }

        /**
         * Only acts when the parent fragment is the rank dialog. Otherwise the click does nothing.
         * The rule text is the same as in the worship fragment.
         */
        private void onRulerClick(View view) {
            final Fragment fragment = getParentFragment();
            if (fragment instanceof PersonMyAchievementLoveWorshipRankDialog) {
                ((PersonMyAchievementLoveWorshipRankDialog) fragment).showRulerDialog(view, "1.愛慕榜根據本人收到其他歌友的禮物總價值進行排榜；崇拜榜根據本人送給其他歌友的鑽石總價進行排榜。\n" +
                        "2.獲得最多的歌友默認顯示在本人個人主真封面的「愛慕者」「崇拜者」位置，本人可點警右上角进行隱藏。\n" +
                        "3.當鑽石總價一樣多時，最早獲得最多的歌友排在最前面。");
            }
        }
    }

    /**
     * Worship tab: a single-page inner pager with no tab strip, and a header line showing the
     * worship total score from the server.
     */
    public static class PersonMyAchievementRankByWorshipFragment extends BaseFragment {

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_person_my_achievement_rank_by_worship, container, false);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            view.findViewById(R.id.ib_rank_ruler).setOnClickListener(this::onRulerClick);
            final TextView textView = view.findViewById(R.id.tv_wealth_value);

            final ViewPager viewPager = view.findViewById(R.id.view_pager);
            new ViewPagerLazyFragmentAdapter(getChildFragmentManager())
                    .setFragment(new PersonMyAchievementRankListByWorshipFragment())
                    .attachToViewPager(viewPager);

            SongDataMgr3.with(this)
                    .getWorshipRankTotalScore(getLastUserId(), 1)
                    .call(res -> {
                        // Falls back to 0 on failure, as the love tab does, so the wealth label is
                        // always set.
                        long worshipRankTotalScore = 0;
                        if (res.isSuccessful())
                            worshipRankTotalScore = res.getJSONParser().getLong("worship_rank_total_score");
                        textView.setText(TextUtil.format("%s %s", TextUtil.getString(R.string.family_wealth),
                                TextUtil.numRoundOffString(worshipRankTotalScore)));
                    });
        }

        /**
         * Shows the same shared rule text, and does so only when hosted by the rank dialog.
         */
        private void onRulerClick(View view) {
            final Fragment fragment = getParentFragment();
            if (fragment instanceof PersonMyAchievementLoveWorshipRankDialog) {
                ((PersonMyAchievementLoveWorshipRankDialog) fragment).showRulerDialog(view, "1.愛慕榜根據本人收到其他歌友的禮物總價值進行排榜；崇拜榜根據本人送給其他歌友的鑽石總價進行排榜。\n" +
                        "2.獲得最多的歌友默認顯示在本人個人主真封面的「愛慕者」「崇拜者」位置，本人可點警右上角进行隱藏。\n" +
                        "3.當鑽石總價一樣多時，最早獲得最多的歌友排在最前面。");
            }
        }
    }
}
