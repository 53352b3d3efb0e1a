/*
 * Shows a paged list of the people who gave gifts for one song: coin givers, diamond givers, or
 * both. It also shows a header with the song, the singer's avatar and a running total.
 * onViewCreated reads the type and song id from the arguments, wires up the refresh layout and
 * adapter, fills the header from the host GiftGivingListActivity's data when there is any, then
 * loads page 0. A refresh replaces the rows, and each load-more appends rows and advances mPage
 * until an empty page ends paging. While registered on EventBus, gift ShowEvents add to the header
 * total and can update a row.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.activity.GiftGivingListActivity;
import com.ixvavex.adapter.GiftGivingListAdapter2;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.databinding.FragmentGiftGivingListBinding;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.gson.GiftInfo;
import com.ixvavex.model.gson.GiftPeopleInfo;
import com.ixvavex.model.gson.GiftSongGainData;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GiftGivingListFragment extends BaseFragment {

    /**
     * Type 1 makes the fragment show coin totals and the coin giver list.
     */
    public static GiftGivingListFragment coin(long songId) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putLong("song_id", songId);
        GiftGivingListFragment fragment = new GiftGivingListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Type 2 makes the fragment show diamond totals and the diamond giver list.
     */
    public static GiftGivingListFragment diamonds(long songId) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putLong("song_id", songId);
        GiftGivingListFragment fragment = new GiftGivingListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 1 means coins, 2 means diamonds, and any other value shows both; the value is also passed
     * as-is to getSongGainData.
     */
    private int mType;
    private long mSongId;
    private FragmentGiftGivingListBinding mViewBinding;
    private GiftGivingListAdapter2 mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gift_giving_list, container, false);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        // This registration is undone in onFinish; while it is active, onEventMainThread receives
        // ShowEvents.
        EventBus.getDefault().register(this);

        BundleGet bundleGet = new BundleGet(getArguments());
        mType = bundleGet.getInt("type");
        mSongId = bundleGet.getLong("song_id");

        mViewBinding = FragmentGiftGivingListBinding.bind(root);

        mViewBinding.refreshView.setEnableRefresh(true);
        mViewBinding.refreshView.setEnableLoadMore(true);
        // Load-more is not offered while the rows do not fill the list, so short results stay on
        // page 0.
        mViewBinding.refreshView.setEnableLoadMoreWhenContentNotFull(false);
        mViewBinding.refreshView.setOnRefreshListener(layout -> onRefresh(layout, false));
        mViewBinding.refreshView.setOnLoadMoreListener(this::onLoadMore);

        mAdapter = new GiftGivingListAdapter2();
        mAdapter.setLinearLayoutManager();
        mAdapter.attachToRecyclerView(mViewBinding.recyclerView);

        FragmentActivity activity = getActivity();
        // If the host is not a GiftGivingListActivity, the header stays empty until the first
        // successful refresh fills it from the response.
        initInfoView(activity instanceof GiftGivingListActivity ? ((GiftGivingListActivity) activity).getData() : null);

        // The first load passes isFirst as true, which gets the long cache duration (20000)
        // instead of the 10 used for pull-to-refresh.
        onRefresh(mViewBinding.refreshView, true);
    }

    private void initInfoView(GiftSongGainData data) {
        // The mViewBinding check covers calls made before onViewCreated has bound the view.
        if (data == null || mViewBinding == null) {
            return;
        }
        long count;
        switch (mType) {
            case 1:
                count = data.getCoinTotal();
                break;
            case 2:
                count = data.getDiamondTotal();
                break;
            default:
                count = data.getTotal();
                break;
        }

        mViewBinding.tvSongName.setText(data.getSong().name);
        mViewBinding.tvSingerName.setText(data.getSinger().name);
        mViewBinding.tvCount.setText(TextUtil.numToString(count));
        // The raw count is kept as a Long tag because onEventMainThread reads the tag back to add
        // to it, and the formatted text cannot be parsed back.
        mViewBinding.tvCount.setTag(count);

        // The avatar comes from the user looked up by the singer id parsed to int, not from the
        // response itself.
        UserInfo userInfo = MiniUserMgr.get().getNonNullUser(CastUtil.parseInt(data.getSinger().id));

        Glide.with(getContext())
                .load(userInfo.getAvatarUrl())
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .into(mViewBinding.imgAvatar);

        // The listener is set again on every header refresh, and it acts only when the host is a
        // GiftGivingListActivity.
        mViewBinding.btnGiftGiving.setOnClickListener(v-> {
            FragmentActivity activity = getActivity();
            if(activity instanceof GiftGivingListActivity){
                ((GiftGivingListActivity) activity).onGiftGivingClicked();
            }
        });
    }

    private int mPage;

    private void onRefresh(RefreshLayout refreshLayout, boolean isFirst) {
        // A refresh always asks for page 0 and replaces all adapter rows with the result.
        SongDataMgr3.builder(this).getSongGainData(mSongId, mType, 0)
                .setCacheDuration(isFirst ? 20000 : 10)
                .into(GiftSongGainData.class, (res, data) -> {
                    refreshLayout.finishRefresh();
                    if(res.isSuccessful()){
                        List<GiftPeopleInfo> list = new ArrayList<>();
                        if(mType == 1) {
                            list.addAll(data.getCoinList());
                        }else if(mType == 2){
                            list.addAll(data.getDiamondList());
                        }else{
                            // On the combined type, diamond givers are listed before coin givers.
                            list.addAll(data.getDiamondList());
                            list.addAll(data.getCoinList());
                        }
                        mAdapter.setData(list);
                        // An empty page 0 ends paging; otherwise the next load-more asks for page
                        // 1.
                        if(list.isEmpty()){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }else{
                            mPage = 1;
                        }

                        // Reloading the header overwrites the tag with the server total, so sums
                        // added by earlier events are replaced.
                        initInfoView(data);
                    }else{
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {

        // This request asks for the current mPage and sets no cache duration, unlike onRefresh.
        SongDataMgr3.builder(this).getSongGainData(mSongId, mType, mPage)
                .into(GiftSongGainData.class, (res, data) -> {
                    refreshLayout.finishLoadMore();
                    if(res.isSuccessful()){
                        List<GiftPeopleInfo> list = new ArrayList<>();
                        if(mType == 1) {
                            list.addAll(data.getCoinList());
                        }else if(mType == 2){
                            list.addAll(data.getDiamondList());
                        }else{
                            list.addAll(data.getDiamondList());
                            list.addAll(data.getCoinList());
                        }
                        // New rows are appended to the existing ones.
                        mAdapter.addData(list);
                        if(list.isEmpty()){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }else{
                            // mPage advances only on a non-empty success, so after a failed
                            // request the next load-more asks for the same page again.
                            mPage++;
                        }
                    }else{
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    /**
     * Expects data to be Object[]{GiftInfo, Integer count}. Any other element types make the casts
     * throw. The header sum grows for the gift type matching mType, or for both on the combined
     * type. A list row is updated
     * only when the types pair up: gift 0 with mType 1, gift 1 with mType 2.
     */
    public void onEventMainThread(ShowEvent showEvent) {
        Object data = showEvent.data;
        if (data instanceof Object[]) {
            Object[] objects = (Object[]) data;
            GiftInfo giftInfo = (GiftInfo) objects[0];
            int count = (int) objects[1];
            if (giftInfo == null) {
                return;
            }
            GiftPeopleInfo.GiftDetail giftDetail = new GiftPeopleInfo.GiftDetail(giftInfo.icon, count);

            long sum = 0;
            // If the header was never filled the tag is not a Long and the sum starts at 0.
            // Example: with tag 500, a type-0 gift with price 10 and count 3 on mType 1 makes the
            // sum 530 and updates the row by 30.
            Object tag = mViewBinding.tvCount.getTag();
            if(tag instanceof Long){
                sum = (long) tag;
            }
            if (giftInfo.type == 0) {
                if (mType != 2) {
                    // The price is cast to long before multiplying, so the header sum is computed
                    // in long, while updateScore gets the int product.
                    sum += (long) giftInfo.price * count;
                }
                if (mType == 1) {
                    mAdapter.updateScore(giftInfo.price * count, giftDetail);
                }
            }
            if (giftInfo.type == 1) {
                if (mType != 1) {
                    sum += (long) giftInfo.price * count;
                }
                if (mType == 2) {
                    mAdapter.updateScore(giftInfo.price * count, giftDetail);
                }
            }
            // The tag and the text are both updated so that the next event adds onto this new sum.
            mViewBinding.tvCount.setTag(sum);
            mViewBinding.tvCount.setText(TextUtil.numToString(sum));

        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Unregistering here stops EventBus from calling onEventMainThread once the fragment has
        // finished.
        EventBus.getDefault().unregister(this);
    }
}
