/*
 * Shows the ranks for one zone and one period as two switchable lists: the current period and the
 * previous one, where "day" pairs with "yesterday" and any other type with "last_" plus that type.
 * refresh requests both lists and stores each under the time_type echoed in the response params.
 * The list shown is whichever matches the selected button. The header shows total_rank_number from
 * the current-period response. Item buttons open a work, switch the main screen or open a gift
 * dialog, and a successful gift plays an animation in the outermost enclosing
 * HomeContainerFragment.
 */
package com.ixvavex.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixvavex.R;
import com.ixvavex.activity.AreaRankFitActivity;
import com.ixvavex.activity.LocalRecordingsActivity;
import com.ixvavex.activity.MainActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.adapter.HomeAreaRankAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.dialog.GiftGivingDialog;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.CompetitionZoneSongRank;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ArrayUtil;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.SelectedStateContainer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 排行榜
 */
public class HomeAreaRankItemFragment extends BaseFragment {
    /**
     * Empty until onViewCreated, so a refresh called earlier reports 0 at once.
     */
    private String[] mTimeTypes = new String[0];
    /**
     * Keyed by the time_type the response echoes, not by request index.
     */
    private final Map<String, List<CompetitionZoneSongRank>> mData = new LinkedHashMap<>();
    private HomeAreaRankAdapter mAdapter;
    private int mCompetitionZoneId;
    /**
     * Set by the selection listener; both the list shown and the type passed to
     * AreaRankFitActivity follow it.
     */
    private String mCurrentTimeType;
    private TextView mTvTotalRankNum;

    public static HomeAreaRankItemFragment newInstance(int competitionZoneId, String competitionZoneName, String timeType) {

        Bundle args = new Bundle();
        args.putInt("competition_zone_id", competitionZoneId);
        args.putString("competition_zone_name", competitionZoneName);
        args.putString("time_type", timeType);
        HomeAreaRankItemFragment fragment = new HomeAreaRankItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_area_rank_item, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        BundleGet get = new BundleGet(getArguments());
        mCompetitionZoneId = get.getInt("competition_zone_id");
        String competitionZoneName = get.getString("competition_zone_name");
        String timeType_1 = get.getString("time_type");
        String timeType_2;
        // For example, "week" becomes "last_week" and "month" becomes "last_month", the same
        // strings the parent's preview requests use.
        if ("day".equalsIgnoreCase(timeType_1)) {
            timeType_2 = "yesterday";
        } else {
            timeType_2 = "last_" + timeType_1;
        }
        mTimeTypes = new String[]{timeType_1, timeType_2};

        mTvTotalRankNum = v.findViewById(R.id.tv_total_rank_number);
        ImageButton btnSelect1 = v.findViewById(R.id.ib_select_1);
        ImageButton btnSelect2 = v.findViewById(R.id.ib_select_2);

        int hintTextColor;
        if ("day".equalsIgnoreCase(timeType_1)) {
            mTvTotalRankNum.setHint(R.string.type_today);
            btnSelect1.setImageResource(R.drawable.btn_area_rank_day);
            btnSelect2.setImageResource(R.drawable.btn_area_rank_lastday);
            v.setBackground(newGradientDrawable(Color.parseColor("#1461DFFF"), 12));
            hintTextColor = Color.parseColor("#2B94F1");
        } else if ("week".equalsIgnoreCase(timeType_1)) {
            mTvTotalRankNum.setHint(R.string.type_thisWeek);
            btnSelect1.setImageResource(R.drawable.btn_area_rank_week);
            btnSelect2.setImageResource(R.drawable.btn_area_rank_lastweek);
            v.setBackground(newGradientDrawable(Color.parseColor("#14B1A7FF"), 12));
            hintTextColor = Color.parseColor("#836EFF");
        } else {
            mTvTotalRankNum.setHint(R.string.type_thisMonth);
            btnSelect1.setImageResource(R.drawable.btn_area_rank_month);
            btnSelect2.setImageResource(R.drawable.btn_area_rank_lastmonth);
            v.setBackground(newGradientDrawable(Color.parseColor("#145591FF"), 12));
            hintTextColor = Color.parseColor("#6190FF");
        }
        v.findViewById(R.id.btn_all).setOnClickListener(v1 -> {
            AreaRankFitActivity.start(HomeAreaRankItemFragment.this, mCompetitionZoneId, competitionZoneName, mCurrentTimeType);
        });

        SelectedStateContainer group = new SelectedStateContainer((ViewGroup) v.findViewById(R.id.radio_group));
        group.setUnselectedScale(0.65f);
        group.setSelectedChangeListener((radioGroup, checkedId) -> {
            if (checkedId == R.id.ib_select_1) {
                mCurrentTimeType = timeType_1;
            }
            if (checkedId == R.id.ib_select_2) {
                mCurrentTimeType = timeType_2;
            }

            // mAdapter is created after the initial select, so a selection reported before then
            // only records mCurrentTimeType; the data arrives later through refresh.
            if (mAdapter != null) {
                mAdapter.setData(mData.get(mCurrentTimeType));
                // The flag is true only for the first button, the current period.
                mAdapter.setCreateButtonEmpty(checkedId == R.id.ib_select_1);
            }
        });
        group.select(R.id.ib_select_1);

        mAdapter = new HomeAreaRankAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.setLinearLayoutManager();
        mAdapter.setButtonEmptyHintTextColor(hintTextColor);
        mAdapter.attachToRecyclerView(v.findViewById(R.id.recycler_view));

        // The first load ignores the reported count.
        refresh(integer -> {
        });
    }

    /**
     * Requests both time types and calls action at most once: with 0 on the first failure, or with
     * the sum of both list sizes once every request has answered successfully. For example, lists
     * of 5 and 3 report 8.
     */
    public void refresh(final Action1<Integer> action) {

        if (ArrayUtil.isEmpty(mTimeTypes)) {
            if (action != null) {
                action.onAction(0);
            }
            return;
        }

        // A null entry marks a request that has not answered yet; reported guards the single call.
        Integer[] counts = new Integer[mTimeTypes.length];
        boolean[] reported = new boolean[1];
        for (int i = 0; i < mTimeTypes.length; i++) {
            String mTimeType = mTimeTypes[i];
            int index = i;
            SongDataMgr3.builder(this)
                    .getCompetitionZoneSongRankLists(mCompetitionZoneId, mTimeType, 0) //
                    .into(CompetitionZoneSongRank.class, (res, outs, count) -> {
                        if (res.isUnsuccessful()) {
                            counts[index] = 0;
                            if (action != null && !reported[0]) {
                                reported[0] = true;
                                action.onAction(0);
                            }
                            return;
                        }
                        List<CompetitionZoneSongRank> maps = CollectionUtil.subList(outs, 0, 5);
                        Map<String, String> params = res.getParams();
                        String timeType = params.get("time_type");
                        // The list is stored even while the other type is selected, so switching
                        // buttons shows it without a new request.
                        mData.put(timeType, maps);
                        if (mAdapter != null && ObjUtil.equals(timeType, mCurrentTimeType)) {
                            mAdapter.setData(maps);
                        }

                        // Only the first type, the current period, supplies total_rank_number,
                        // which is formatted with the hint text as its label.
                        if (index == 0 && res.isSuccessful()) {
                            int totalRankNumber = res.getJSONParser().getInt("total_rank_number");
                            mTvTotalRankNum.setText(TextUtil.getString(R.string.time_type_total_rank_number, mTvTotalRankNum.getHint().toString(), totalRankNumber));
                        }

                        counts[index] = maps.size();
                        int totalCount = 0;
                        for (Integer integer : counts) {
                            if (integer == null) {
                                return;
                            }
                            totalCount += integer;
                        }

                        if (action != null && !reported[0]) {
                            reported[0] = true;
                            action.onAction(totalCount);
                        }
                    });
        }
    }

    private void onItemClick(View view, int position) {
        // These two ids are checked before getItem, so they work without a valid item position.
        if (view.getId() == R.id.btn_action_sing) {
            MainActivity mainActivity = getAppApplication().findActivityByClass(MainActivity.class);
            if (mainActivity != null) {
                mainActivity.setCurrentFragmentIndex(2);
            }
            return;
        }
        if (view.getId() == R.id.btn_into_local_work) {
            startActivity(LocalRecordingsActivity.class);
            return;
        }

        CompetitionZoneSongRank rank = mAdapter.getItem(position);
        if (view.getId() == R.id.ib_song_play) {
            WorkActivity.start(getContext(), rank.getId());
        } else if (view.getId() == R.id.btn_support) {
            showGiftDialogCallPlay(rank);
        }
    }

    private void showGiftDialogCallPlay(CompetitionZoneSongRank rank) {

        // The dialog receives the rank's id, "song_mode" and the rank's singer id.
        GiftGivingDialog dialog = GiftGivingDialog.newInstance(rank.getId(), "song_mode", rank.getSingerId());
        dialog.show(this);
        dialog.setOnSendGiftSuccessCall((giftInfo, giftCount, intArgs, stringArgs) -> {
            Fragment parentFragment = getParentFragment();
            HomeContainerFragment homeContainerFragment = null;
            // The walk skips the direct parent and overwrites the result on every match, so the
            // outermost HomeContainerFragment wins. If none is found, no animation plays.
            while (parentFragment != null) {
                parentFragment = parentFragment.getParentFragment();
                if (parentFragment == null) {
                    break;
                }
                if (parentFragment instanceof HomeContainerFragment) {
                    homeContainerFragment = (HomeContainerFragment) parentFragment;
                }
            }
            if (homeContainerFragment == null) {
                return;
            }

            UserInfo userInfo = MiniUserMgr.get().getNonNullUser(getLastUserId());
            // The animation fragment is obtained with the container's child manager, its root view
            // id and a fixed tag. It then plays the gift with the current user's info.
            CompatGiftAnimFragment.get(homeContainerFragment.getChildFragmentManager(), homeContainerFragment.requireView().getId(), "tag_happy_work_gift_giving_play").playGift(giftInfo, userInfo, giftCount, intArgs, stringArgs);
        });
    }
}
