/*
 * Shows a room's gift contribution ranking, either per person or per family, for a time range
 * picked in a second radio group whose buttons carry the range as their tag. Both group listeners
 * lead into loadData, which either serves a per-range cache or fetches from the server. A late
 * response reaches the screen only if the same rank type and range are still selected. A "hot"
 * family block is shown only on the family ranking and is filled from day responses. The caches
 * live from onCreate until onFinish.
 */
package com.ixvavex.ktv.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.ktv.KtvGiftRankAdapter;
import com.ixvavex.ktv.KtvGiftRankFamilyAdapter;
import com.ixvavex.ktv.beans.KtvGiftRank;
import com.ixvavex.ktv.beans.KtvGiftRankFamily;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.GlideRoundTransform;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.json.JSONObjectParser;

import java.util.List;

public class KtvGiftRankFragment extends BaseFragment {
    private ViewGroup mLayoutHot;
    private View mProgressBar;
    /**
     * Serves the person ranking (mCurrentRankType 0), while mAdapter1 serves the family ranking
     * (1).
     */
    private KtvGiftRankAdapter mAdapter0;
    private KtvGiftRankFamilyAdapter mAdapter1;

    /**
     * Index of the checked child in the rank-type group: 0 is person, 1 is family. Async callbacks
     * also read it to tell whether their result is still wanted.
     */
    private int mCurrentRankType;
    /**
     * Range most recently requested; callbacks compare it with the range they were fetched for.
     */
    private String mCurrentTypeTime;
    /**
     * Keyed by the range tag; responses are cached even when they arrive after the user has moved
     * on.
     */
    private ArrayMap<String, List<KtvGiftRank>> mCacheRankPerson;       //缓存的数据
    private ArrayMap<String, List<KtvGiftRankFamily>> mCacheRankFamily; //缓存的数据

    private int mRoomId;

    public static KtvGiftRankFragment newInstance(int roomId) {
        Bundle args = new Bundle();
        args.putInt("room_id", roomId);

        KtvGiftRankFragment fragment = new KtvGiftRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCacheRankPerson = new ArrayMap<>();
        mCacheRankFamily = new ArrayMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ktv_gift_rank, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Room id falls back to 0 when no arguments were set.
        mRoomId = getArguments() != null ? getArguments().getInt("room_id") : 0;
        mProgressBar = view.findViewById(R.id.progress_bar);
        mLayoutHot = view.findViewById(R.id.layout_hot);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        RadioGroup rgRankType = view.findViewById(R.id.radio_group_1);
        RadioGroup rgTypeTime = view.findViewById(R.id.radio_group_2);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Tapping the empty view retries with whatever range is checked now. This relies on a
        // range being checked, which the initial click at the end of this method brings about.
        mAdapter0 = new KtvGiftRankAdapter().setOnEmptyViewClickListener(v -> loadData(rgTypeTime.findViewById(rgTypeTime.getCheckedRadioButtonId()).getTag().toString()));
        mAdapter1 = new KtvGiftRankFamilyAdapter().setOnEmptyViewClickListener(v -> loadData(rgTypeTime.findViewById(rgTypeTime.getCheckedRadioButtonId()).getTag().toString()));
        rgRankType.setOnCheckedChangeListener((group, checkedId) -> {
            mCurrentRankType = group.indexOfChild(group.findViewById(checkedId));
            recyclerView.setAdapter(mCurrentRankType == 0 ? mAdapter0 : mAdapter1);
            // Clicking the first range button while it is already checked fires no check-change
            // event, so the data is loaded directly. Otherwise the first button is clicked and the
            // range listener loads. This includes the first run, when nothing is checked and the
            // lookup finds no child.
            if (rgTypeTime.indexOfChild(rgTypeTime.findViewById(rgTypeTime.getCheckedRadioButtonId())) == 0) {
                loadData(rgTypeTime.findViewById(rgTypeTime.getCheckedRadioButtonId()).getTag().toString());
            } else {
                rgTypeTime.getChildAt(0).performClick();
            }
            // The hot family block belongs only to the family ranking.
            mLayoutHot.setVisibility(mCurrentRankType == 1 ? View.VISIBLE : View.GONE);
        });
        rgTypeTime.setOnCheckedChangeListener((group, checkedId) -> {
            String typeTime = group.findViewById(checkedId).getTag().toString();
            loadData(typeTime);
            int index = group.indexOfChild(group.findViewById(checkedId));
            String action;    //上报埋点
            // The analytics value follows the button position, not its tag: 0 is day, 1 is week,
            // any other position is month.
            switch (index) {
                case 0:
                    action = "room_rank_day";
                    break;
                case 1:
                    action = "room_rank_week";
                    break;
                default:
                    action = "room_rank_month";
                    break;
            }
            new UserAction(mCurrentRankType == 0 ? "room_send_person_list" : "room_send_family_list").setExtra("type_time", action).post();
        });

        // Startup: selecting the person ranking cascades into selecting the first range and the
        // first load.
        rgRankType.getChildAt(0).performClick();
    }

    private void loadData(String typeTime) {
        mCurrentTypeTime = typeTime;
        if (mCurrentRankType == 0) {
            List<KtvGiftRank> list = mCacheRankPerson.get(typeTime);
            // "day" bypasses the cache, so it is refetched on every selection; other ranges are
            // fetched once and then served from the cache.
            if (list == null || typeTime.equals("day")) {
                mProgressBar.setVisibility(View.VISIBLE);
                SongDataMgr3.with(this).getRoomContributionRankList(mRoomId, typeTime).call(res -> {
                    // Example: a person "day" request is pending and the user switches to family.
                    // The response is still cached under "day", but the adapter and spinner are
                    // left to the newer request.
                    boolean isCurrent = mCurrentRankType == 0 && ObjUtil.equals(mCurrentTypeTime, typeTime);
                    if (res.isSuccessful()) {
                        List<KtvGiftRank> list0 = res.getJSONParser().getList("lists", KtvGiftRank.class);
                        mCacheRankPerson.put(typeTime, list0);
                        if (isCurrent) mAdapter0.setData(list0);
                    }
                    if (isCurrent) mProgressBar.setVisibility(View.GONE);
                });
            } else {
                // A cache hit also hides a spinner that an earlier, still pending request may have
                // shown.
                mAdapter0.setData(list);
                mProgressBar.setVisibility(View.GONE);
            }
        } else {
            List<KtvGiftRankFamily> list = mCacheRankFamily.get(typeTime);
            if (list == null || typeTime.equals("day")) {

                mProgressBar.setVisibility(View.VISIBLE);
                SongDataMgr3.with(this).getRoomContributionFamilyRankList(mRoomId, typeTime).call(res -> {
                    boolean isCurrent = mCurrentRankType == 1 && ObjUtil.equals(mCurrentTypeTime, typeTime);
                    if (res.isSuccessful()) {
                        JSONObjectParser parser = res.getJSONParser();
                        List<KtvGiftRankFamily> list1 = parser.getList("lists", KtvGiftRankFamily.class);
                        mCacheRankFamily.put(typeTime, list1);
                        if (isCurrent) mAdapter1.setData(list1);

                        // hot family.
                        if (typeTime.equals("day") && parser.has("last_info")) {
                            // The hot block is filled from any day response carrying last_info,
                            // whether or not isCurrent holds. Its score text is cleared when the
                            // family id is not positive.
                            KtvGiftRankFamily hot = parser.getNonNull("last_info", KtvGiftRankFamily.class);
                            ((TextView) mLayoutHot.findViewById(R.id.tv_name)).setText(hot.getName());
                            Glide.with(mContext).load(hot.getIcon()).transform(new GlideRoundTransform(mContext, 5)).placeholder(R.mipmap.ic_rank_family_def).error(R.mipmap.ic_rank_family_def).into((ImageView) mLayoutHot.findViewById(R.id.iv_icon));
                            ((TextView) mLayoutHot.findViewById(R.id.tv_score)).setText(hot.getFamilyId() > 0 ? String.valueOf(hot.getScore()) : null);
                        }
                    }
                    if (isCurrent) mProgressBar.setVisibility(View.GONE);
                });
            } else {
                mAdapter1.setData(list);
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Null checks cover a finish that happens before onCreate has built the caches.
        if (mCacheRankPerson != null) {
            mCacheRankPerson.clear();
        }
        if (mCacheRankFamily != null) {
            mCacheRankFamily.clear();
        }
    }
}
