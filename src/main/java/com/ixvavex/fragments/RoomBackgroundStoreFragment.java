/*
 * Shows the background shop for the current room as a two-column paged grid and lets the user
 * preview or buy an item. onViewCreated wires pull-to-refresh and load-more to onRefresh and
 * onLoadMore, which share mPage and fill the adapter one page at a time. A purchase is gated by
 * assertNotSet and reports its result in dialogs. On success it asks the hosting
 * RoomBackgroundSetupActivity to reload its owned tab. Room id, owner and family-room flag come
 * from that host, falling back to 0 or false otherwise.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.activity.RoomBackgroundSetupActivity;
import com.ixvavex.activity.activity_v.MyWalletActivity;
import com.ixvavex.adapter.RoomBackgroundStoreAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BackgroundPreviewDialog;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.RoomBackground;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class RoomBackgroundStoreFragment extends BaseFragment {
    private RoomBackgroundStoreAdapter mAdapter;
    /**
     * Next page for onLoadMore. It is set to 1 after a full first page and incremented after each
     * further full page.
     */
    private int mPage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.refresh_list,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        int padding = ResUtil.dimenDpInt(8);
        recyclerView.setPadding(padding,padding,padding,padding);
        mAdapter = new RoomBackgroundStoreAdapter();
        mAdapter.setGridLayoutManager(2);
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.attachToRecyclerView(recyclerView);
        // Loads the first page immediately.
        onRefresh(refreshLayout);
    }

    /**
     * Clicks on the row body always reach the preview. Other views are blocked with a VIP dialog
     * while assertNotSet holds. btn_buy purchases the item for the room, and anything else opens a
     * preview with its price description.
     */
    private void onItemClick(RoomBackgroundStoreAdapter adapter, View view, int position) {
        if (view.getId() != R.id.item_layout && assertNotSet()) {
            new AlertDialog3.Builder(true)
                    .setTitle(R.string.alert_title_tips)
                    .setMessage(R.string.room_cutover_bg_tip)
                    .setMessageGravity(Gravity.CENTER)
                    .setPositiveButton(R.string.vip_tip_open,v -> ActivityUtil.startVipCenterWeb())
                    .setNegativeButton(R.string.vip_tip_know)
                    .show(this);
            return;
        }

        RoomBackground item = adapter.getItem(position);
        if (view.getId() == R.id.btn_buy) {
            SongDataMgr3.with(this)
                    .purchaseBackground(getRoomId(),item.getId())
                    .call(res -> {
                        if (res.isSuccessful()) {
                            // The host lookup tolerates null: without RoomBackgroundSetupActivity,
                            // the to_use button does nothing and no owned-tab refresh is
                            // requested. The refresh is requested right away, so the owned tab
                            // reloads whether or not to_use is pressed.
                            RoomBackgroundSetupActivity pr = null;
                            FragmentActivity activity = getActivity();
                            if (activity instanceof RoomBackgroundSetupActivity) {
                                pr = (RoomBackgroundSetupActivity) activity;
                            }
                            RoomBackgroundSetupActivity finalPr = pr;
                            new AlertDialog3.Builder(true)
                                    .setTitle(R.string.wallet_buy_success)
                                    .setMessage(TextUtil.getString(R.string.buy_background_success_hint,item.getName()))
                                    .setPositiveButton(R.string.to_use,v -> {
                                        if (finalPr != null) {
                                            finalPr.selectMyOwned();
                                        }
                                    })
                                    .setHideNegativeButton()
                                    .show(this);
                            if (pr != null) {
                                pr.autoRefreshMyOwned();
                            }
                        } else {
                            // Code 212013 shows tips_edit_not_manager, 252102 offers a recharge
                            // dialog leading to MyWalletActivity, and other failures toast the
                            // server message.
                            if (res.getCode() == 212013) {
                                TipHelper.showShort(getResources().getString(R.string.tips_edit_not_manager));
                            } else if (res.getCode() == 252102) {
                                new AlertDialog3.Builder(true)
                                        .setTitle(R.string.buy_err)
                                        .setMessage(R.string.recharge_hint)
                                        .setPositiveButton(R.string.wallet_recharge,v -> startActivity(MyWalletActivity.class))
                                        .setNegativeButton(R.string.think_again)
                                        .show(this);
                            } else {
                                TipHelper.showShort(res.getToast());
                            }
                        }
                    });
        } else {
            BackgroundPreviewDialog.room(item.getName(),item.getPriceDesc(),item.getImage()).show(this);
        }
    }

    /**
     * Loads page 0 and replaces the grid. If totalCount is below the response's limit param,
     * load-more is closed; for example, 8 against 20 closes it. Otherwise mPage becomes 1. On
     * failure the old rows stay and only a toast is shown.
     */
    private void onRefresh(@NonNull RefreshLayout refreshLayout) {
        SongDataMgr3.with(this)
                .getBackgroundCommodityList(getRoomId(),0)
                .into(RoomBackground.class,(res, list, totalCount) -> {
                    refreshLayout.finishRefresh();
                    if (res.isSuccessful()) {
                        mAdapter.setData(list);

                        int limit = res.getIntParam("limit");
                        if (totalCount < limit) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mPage = 1;
                        }
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    /**
     * Appends page mPage and advances it only after a full page. A failure keeps mPage, so the
     * next pull repeats the same page.
     */
    private void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        SongDataMgr3.with(this)
                .getBackgroundCommodityList(getRoomId(),mPage)
                .into(RoomBackground.class,(res, list, totalCount) -> {
                    refreshLayout.finishLoadMore();
                    if (res.isSuccessful()) {
                        mAdapter.addData(list);

                        int limit = res.getIntParam("limit");
                        if (totalCount < limit) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mPage ++;
                        }
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    /**
     * Same rule as in the owned list. Family rooms are never blocked. Other rooms are blocked when
     * the owner has VIP level 0 and a user level below 25, for example level 24 without VIP.
     */
    private boolean assertNotSet() {
        if (isFamilyRoom()) {
            return false;
        }

        UserInfo member = MiniUserMgr.get().getNonNullUser(getRoomOwnerId());
        return member.getVipLevel() == 0 && member.getUserLevel() < 25;
    }

    /**
     * The host accessors here return 0 or false when the fragment is detached or hosted by another
     * activity.
     */
    public int getRoomOwnerId() {
        int id = 0;

        FragmentActivity go = getActivity();
        if (go instanceof RoomBackgroundSetupActivity) {
            RoomBackgroundSetupActivity pr = (RoomBackgroundSetupActivity) go;
            id = pr.getRoomOwnerId();
        }

        return id;
    }

    public boolean isFamilyRoom() {
        boolean rb = false;

        FragmentActivity go = getActivity();
        if (go instanceof RoomBackgroundSetupActivity) {
            RoomBackgroundSetupActivity pr = (RoomBackgroundSetupActivity) go;
            rb = pr.isFamilyRoom();
        }

        return rb;
    }

    private int getRoomId() {
        int roomId = 0;

        FragmentActivity go = getActivity();
        if (go instanceof RoomBackgroundSetupActivity) {
            RoomBackgroundSetupActivity pr = (RoomBackgroundSetupActivity) go;
            roomId = pr.getRoomId();
        }

        return roomId;
    }
}
