/*
 * Shows the room backgrounds the room owner holds, either the expired or the current ones as
 * chosen by the creation argument, in a two-column grid with pull-to-refresh and paged loading. In
 * the current list the first row is a built-in entry for the default or a gallery photo, which the
 * click code expects to have id -1, and the rest are owned backgrounds. Tapping a row previews,
 * applies, removes or renews a background through SongDataMgr3 requests, then posts a ShowEvent so
 * other screens reload the room background. mCurrentRoomBackgroundOwned holds the applied owned
 * background, is fetched once when the view is created and is updated by the click handlers. Room
 * id, owner, current background, theme and family flags come from the host
 * RoomBackgroundSetupActivity, with 0, null or false under any other host.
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

import com.torvinor.bauhinia.activity.PickLocalPhotoLargeActivity;
import com.ixvavex.R;
import com.ixvavex.activity.RoomBackgroundSetupActivity;
import com.ixvavex.activity.activity_v.MyWalletActivity;
import com.ixvavex.adapter.RoomBackgroundMyOwnedAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BackgroundPreviewDialog;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.RoomBackgroundOwned;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.ErrorRetry;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.DateUtil;
import com.ixvavex.utils.TextUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * List fragment whose state is the adapter, the expired flag, the next page index for load-more
 * and the currently applied owned background.
 */
public class RoomBackgroundMyOwnedFragment extends BaseFragment {
    private RoomBackgroundMyOwnedAdapter mAdapter;
    /**
     * Fixed for the fragment's life; chooses which list the server returns and whether the
     * built-in first row is added.
     */
    private boolean mIsExpired;
    /**
     * Page index for the next load-more request; refresh sets it to 1 after a full first page and
     * each full load-more page adds 1.
     */
    private int mPage;
    /**
     * Null means no owned background is applied; a server reply with id 0 is turned into null so
     * later checks only need a null test.
     */
    private RoomBackgroundOwned mCurrentRoomBackgroundOwned;

    /**
     * The flag is stored under "is_expired" so onViewCreated can read it back, also after the
     * fragment is recreated from its arguments.
     */
    public static RoomBackgroundMyOwnedFragment newInstance(boolean isExpired){
        Bundle args = new Bundle();
        args.putBoolean("is_expired",isExpired);
        RoomBackgroundMyOwnedFragment fragment = new RoomBackgroundMyOwnedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain refresh_layout and recycler_view, which onViewCreated and
        // autoRefresh look up by id.
        return inflater.inflate(R.layout.refresh_list,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the argument is missing, the fragment falls back to the current (not expired) list.
        mIsExpired = new BundleGet(getArguments()).getBoolean("is_expired",false);

        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // Adds 8dp of padding on every side of the grid.
        int padding = ResUtil.dimenDpInt(8);
        recyclerView.setPadding(padding,padding,padding,padding);
        // The adapter also receives the expired flag, so rows are drawn for the same tab this
        // fragment loads.
        mAdapter = new RoomBackgroundMyOwnedAdapter(mIsExpired);
        mAdapter.setGridLayoutManager(2);
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.attachToRecyclerView(recyclerView);

        // The applied-background request and the first list refresh run at the same time and can
        // finish in either order. If the list arrives first, the block below rebuilds row 0 with
        // the right in-use state. If it arrives later, obtainSelectItem in onRefresh already sees
        // the new value.
        SongDataMgr3.with(this)
                .getRoomBackgroundInfo(getRoomId())
                .setErrorRetry(ErrorRetry.obtain())
                .onlyOk(res -> {
                    mCurrentRoomBackgroundOwned = res.getJSONParser().get("info",RoomBackgroundOwned.class);
                    if (mCurrentRoomBackgroundOwned != null && mCurrentRoomBackgroundOwned.getId() == 0) {
                        mCurrentRoomBackgroundOwned = null;
                    }
                    // Only touches row 0 when the built-in row is present, which never happens in
                    // the expired tab.
                    if (mAdapter.getDataSize() > 0 && mAdapter.getItem(0).getId() == -1) {
                        // 更新选中状态
                        RoomBackgroundOwned selectItem = obtainSelectItem();
                        mAdapter.setItem(0,selectItem);
                    }
                });

        // Loads the first page right away, without the pull animation.
        onRefresh(refreshLayout);
    }

    /**
     * Taps on the row body always go through so anyone can preview. Every button needs
     * assertNotSet to be false, otherwise a dialog explains the lock.
     */
    private void onItemClick(RoomBackgroundMyOwnedAdapter adapter, View view, int position) {
        if (view.getId() == R.id.item_layout || !assertNotSet()) {
            RoomBackgroundOwned item = adapter.getItem(position);
            // The built-in first row: choose a gallery photo, apply it, or preview it.
            if (item.getId() == -1) {
                if (view.getId() == R.id.btn_select_gallery_1) {
                    // 从相册选择
                    PickLocalPhotoLargeActivity.start(getContext(),path -> {
                        item.setPath(path);
                        item.setUse(false);
                        adapter.setItem(position,item);
                        if (adapter.getCurrentUsePosition() == 0) {
                            adapter.setUse(-1);
                        }
                    });
                } else if (view.getId() == R.id.btn_use) {
                    // 使用
                    boolean alreadyClick = false;
                    if (TextUtil.isNotEmpty(item.getPath())) {
                        SongDataMgr3.with(this)
                                .editRoomImage(getRoomId(), "back", item.getPath())
                                .showLoading()
                                .call(res -> {
                                    if (res.isSuccessful()) {
                                        TipHelper.showShort(R.string.setting_success);
                                        EventBus.getDefault().post(new ShowEvent(ShowEvent.UPDATE_ROOM_BG_NOT));
                                        mAdapter.setUse(position);
                                    } else {
                                        // Code 212013 gets its own localized tip; every other
                                        // failure shows the server's toast text.
                                        if (res.getCode() == 212013) {
                                            TipHelper.showShort(getResources().getString(R.string.tips_edit_not_manager));
                                        } else {
                                            TipHelper.showShort(res.getToast());
                                        }
                                    }
                                });
                        alreadyClick = true;
                    }

                    // 如果之前是其它背景，先取消
                    if (mCurrentRoomBackgroundOwned != null) {
                        boolean finalAlreadyClick = alreadyClick;
                        SongDataMgr3.with(this)
                                .removeBackground(getRoomId(),mCurrentRoomBackgroundOwned.getId())
                                .call(res -> {
                                    if (res.isSuccessful()) {
                                        // The field is cleared whenever the removal succeeds, even
                                        // when the upload's callback handles the messages.
                                        mCurrentRoomBackgroundOwned = null;
                                    }
                                    if (finalAlreadyClick) {
                                        return;
                                    }
                                    if (res.isSuccessful()) {
                                        TipHelper.showShort(R.string.setting_success);
                                        EventBus.getDefault().post(new ShowEvent(ShowEvent.UPDATE_ROOM_BG_NOT));
                                        mAdapter.setUse(position);
                                    } else {
                                        if (res.getCode() == 212013) {
                                            TipHelper.showShort(getResources().getString(R.string.tips_edit_not_manager));
                                        } else {
                                            TipHelper.showShort(res.getToast());
                                        }
                                    }
                                });
                    }
                } else if (TextUtil.isNotEmpty(item.getPath())) {
                    // Tapping the built-in row body previews the chosen photo, labelled as the
                    // default background with a permanent term; without a path nothing opens.
                    BackgroundPreviewDialog.room(TextUtil.getString(R.string.def_background),TextUtil.getString(R.string.permanent),item.getPath()).show(this);
                }
            } else if (view.getId() == R.id.btn_use) {
                // Applies an owned background. Only on success does it become
                // mCurrentRoomBackgroundOwned, so a later photo upload knows to remove it first.
                SongDataMgr3.with(this)
                        .useBackground(getRoomId(), item.getId())
                        .call(res -> {
                            if (res.isSuccessful()) {
                                mCurrentRoomBackgroundOwned = item;
                                TipHelper.showShort(R.string.use_success);
                                mAdapter.setUse(position);
                                EventBus.getDefault().post(new ShowEvent(ShowEvent.UPDATE_ROOM_BG_NOT));
                            } else {
                                if (res.getCode() == 212013) {
                                    TipHelper.showShort(getResources().getString(R.string.tips_edit_not_manager));
                                } else {
                                    TipHelper.showShort(res.getToast());
                                }
                            }
                        });
            } else if (view.getId() == R.id.btn_renewal) {
                // Expired rows first check the commodity info. Code 252110 shows an info dialog
                // with a single button instead of buying. Any other failure shows the server
                // toast.
                if (mIsExpired) {
                    SongDataMgr3.with(this)
                            .getBackgroundCommodityInfo(item.getId())
                            .call(res -> {
                                if (res.isSuccessful()) {
                                    renewal(item,position);
                                } else if (res.getCode() == 252110) {
                                    new AlertDialog3.Builder(true)
                                            .setMessage(R.string.background_xiajia_hint)
                                            .setHideNegativeButton()
                                            .setPositiveButton(R.string.get_it)
                                            .show(this);
                                } else {
                                    TipHelper.showShort(res.getToast());
                                }
                            });
                } else {
                    renewal(item,position);
                }
            } else {
                // Row body tap on an owned background opens a preview that shows its name and the
                // expiration time formatted as yyyy-MM-dd.
                BackgroundPreviewDialog.room(item.getName(),TextUtil.getString(R.string.expiration_date,DateUtil.formatBySS("yyyy-MM-dd",item.getExpirationTime())),item.getImage()).show(this);
            }
        } else {
            // The lock dialog depends on the viewer: the room owner gets a button that opens the
            // VIP centre, anyone else gets a notice with a single button.
            if (getRoomOwnerId() == getLastUserId()) {
                new AlertDialog3.Builder(true)
                        .setTitle(R.string.alert_title_tips)
                        .setMessage(R.string.room_cutover_bg_tip)
                        .setMessageGravity(Gravity.CENTER)
                        .setPositiveButton(R.string.vip_tip_open,v -> ActivityUtil.startVipCenterWeb())
                        .setNegativeButton(R.string.vip_tip_know)
                        .show(this);
            } else {
                new AlertDialog3.Builder(true)
                        .setTitle(R.string.alert_title_tips)
                        .setMessage("房主等級需要達到Lv.25解鎖或者是VIP")
                        .setMessageGravity(Gravity.CENTER)
                        .setPositiveButton(R.string.vip_tip_know)
                        .setHideNegativeButton()
                        .show(this);
            }
        }
    }

    /**
     * Buys the background again for this room. On success it confirms with a dialog and refreshes
     * the affected rows. In the expired tab, its "to use" button asks the host to switch to the
     * owned list.
     */
    private void renewal(RoomBackgroundOwned item,int position) {
        SongDataMgr3.with(this)
                .purchaseBackground(getRoomId(),item.getId())
                .call(res -> {
                    if (res.isSuccessful()) {
                        // The host is resolved once, so the dialog button and the refresh below
                        // use the same reference, which is null under any other activity.
                        RoomBackgroundSetupActivity pr = null;
                        FragmentActivity activity = getActivity();
                        if (activity instanceof RoomBackgroundSetupActivity) {
                            pr = (RoomBackgroundSetupActivity) activity;
                        }
                        RoomBackgroundSetupActivity finalPr = pr;
                        new AlertDialog3.Builder(true)
                                .setTitle(R.string.renewal_success)
                                .setMessage(TextUtil.getString(R.string.buy_background_success_hint,item.getName()))
                                .setPositiveButton(R.string.to_use,v -> {
                                    if (mIsExpired && finalPr != null) {
                                        finalPr.selectMyOwned();
                                    }
                                })
                                .setHideNegativeButton()
                                .show(this);
                        // In the expired tab the renewed item should leave the list, so page 0 is
                        // reloaded with the adapter's current row count and replaces the data. The
                        // host is then asked to refresh its owned list as well.
                        if (mIsExpired) {
                            // 去掉此背景
                            SongDataMgr3.builder(this)
                                    .getMyOwnedRoomBackgroundList(getRoomId(),mIsExpired,0,mAdapter.getDataSize())
                                    .into(RoomBackgroundOwned.class,(rs, list, position1) -> {
                                        // On failure the old rows stay as they are.
                                        if (rs.isUnsuccessful()) {
                                            return;
                                        }
                                        mAdapter.setData(list);
                                    });
                            if (finalPr != null) {
                                finalPr.autoRefreshMyOwned();
                            }
                        } else {
                            // In the current tab only the renewed row is replaced. The list around
                            // the clicked position is fetched and searched for the same id, so the
                            // row shows its new expiration.
                            SongDataMgr3.builder(this)
                                    .getMyOwnedRoomBackgroundListByPosition(getRoomId(),mIsExpired,position)
                                    .subscribe(new SongDataMgr3.Observable<RoomBackgroundOwned>() {
                                        @Override
                                        public RoomBackgroundOwned subscribeIO(HttpRes httpRes) {
                                            if (httpRes.isSuccessful()) {
                                                List<RoomBackgroundOwned> list = httpRes.parseArray(RoomBackgroundOwned.class);
                                                for (RoomBackgroundOwned roomBackgroundOwned : list) {
                                                    if (roomBackgroundOwned.getId() == item.getId()) {
                                                        return roomBackgroundOwned;
                                                    }
                                                }
                                            }
                                            // Returns null when the request fails or the id is no
                                            // longer in the returned list; observable then leaves
                                            // the row unchanged.
                                            return null;
                                        }

                                        @Override
                                        public void observable(HttpRes httpRes, RoomBackgroundOwned item) {
                                            if (item != null) {
                                                mAdapter.setItem(position,item);
                                            }
                                        }
                                    });
                        }
                    } else {
                        // Code 252102 offers a dialog leading to the wallet recharge screen; code
                        // 212013 and other failures show tips as in the use handlers.
                        if (res.getCode() == 212013) {
                            TipHelper.showShort(getResources().getString(R.string.tips_edit_not_manager));
                        } else if (res.getCode() == 252102) {
                            new AlertDialog3.Builder(true)
                                    .setTitle(R.string.renewal_err)
                                    .setMessage(R.string.recharge_hint)
                                    .setPositiveButton(R.string.wallet_recharge,v -> startActivity(MyWalletActivity.class))
                                    .setNegativeButton(R.string.think_again)
                                    .show(this);
                        } else {
                            TipHelper.showShort(res.getToast());
                        }
                    }
                });
    }

    /**
     * Always requests page 0 and replaces the whole adapter list. In the current tab the built-in
     * row is added even when the request fails, so it never disappears.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        SongDataMgr3.builder(this)
                .getMyOwnedRoomBackgroundList(getRoomId(),mIsExpired,0)
                .into(RoomBackgroundOwned.class, (res, list, totalCount) -> {
                    refreshLayout.finishRefresh();
                    List<RoomBackgroundOwned> datas = new ArrayList<>();
                    if (!mIsExpired) {
                        datas.add(obtainSelectItem());
                    }
                    if (res.isSuccessful()) {
                        datas.addAll(list);

                        int limit = res.getIntParam("limit");
                        // For example, with limit 20 and a totalCount of 12, load-more is turned
                        // off. With 20 it is not turned off, and the next load-more asks for page
                        // 1.
                        if (totalCount < limit) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mPage = 1;
                        }
                    } else {
                        TipHelper.showShort(res.getToast());
                    }


                    mAdapter.setData(datas);
                });
    }

    /**
     * Builds the first row from the host's room background. It is marked in use only when the room
     * does not follow the theme and no owned background is applied. For example, with the theme
     * off and mCurrentRoomBackgroundOwned null, use is true. Once an owned background with id 7 is
     * applied, use becomes false.
     */
    private RoomBackgroundOwned obtainSelectItem() {
        RoomBackgroundOwned selectItem = RoomBackgroundOwned.obtainSelect(getRoomBackground());
        boolean use = !isFollowTheme() && (mCurrentRoomBackgroundOwned == null || mCurrentRoomBackgroundOwned.getId() <= 0);
        selectItem.setUse(use);
        return selectItem;
    }

    /**
     * Appends the page at mPage. The page index moves forward only after a full page, so a failed
     * request tries the same page again next time.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        SongDataMgr3.builder(this)
                .getMyOwnedRoomBackgroundList(getRoomId(),mIsExpired,mPage)
                .into(RoomBackgroundOwned.class, (res, list, totalCount) -> {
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
     * Called from outside, for example by the host after a renewal in the other tab. It does
     * nothing when the fragment is inactive or has no view.
     */
    public void autoRefresh() {
        if (!isActive()) {
            return;
        }

        SmartRefreshLayout refreshLayout = getView() != null ? getView().findViewById(R.id.refresh_layout) : null;
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Returns 0 when the host is not RoomBackgroundSetupActivity; requests are then sent with room
     * id 0.
     */
    private int getRoomId() {
        int roomId = 0;

        FragmentActivity go = getActivity();
        if (go instanceof RoomBackgroundSetupActivity) {
            RoomBackgroundSetupActivity pr = (RoomBackgroundSetupActivity) go;
            roomId = pr.getRoomId();
        }

        return roomId;
    }

    /**
     * Returns true when buttons must be blocked. Family rooms are never blocked. Otherwise the
     * owner is blocked when their VIP level is 0 and their user level is under 25. For example,
     * level 24 with VIP 0 is blocked, while level 25, or any VIP level above 0, is not.
     */
    private boolean assertNotSet() {
        if (isFamilyRoom()) {
            return false;
        }

        // The user returned by getNonNullUser is read without a null check; its level fields
        // decide the result.
        UserInfo member = MiniUserMgr.get().getNonNullUser(getRoomOwnerId());
        return member.getVipLevel() == 0 && member.getUserLevel() < 25;
    }

    /**
     * Null under any other host; obtainSelectItem passes this value on to
     * RoomBackgroundOwned.obtainSelect.
     */
    public String getRoomBackground() {
        String rb = null;

        FragmentActivity go = getActivity();
        if (go instanceof RoomBackgroundSetupActivity) {
            RoomBackgroundSetupActivity pr = (RoomBackgroundSetupActivity) go;
            rb = pr.getRoomBackground();
        }

        return rb;
    }

    /**
     * False under any other host, which lets the built-in row show as in use when no owned
     * background is applied.
     */
    public boolean isFollowTheme() {
        boolean rb = false;

        FragmentActivity go = getActivity();
        if (go instanceof RoomBackgroundSetupActivity) {
            RoomBackgroundSetupActivity pr = (RoomBackgroundSetupActivity) go;
            rb = pr.isFollowTheme();
        }

        return rb;
    }

    /**
     * 0 under any other host; compared with getLastUserId to pick the lock dialog and used to look
     * up the owner's levels.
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

    /**
     * False under any other host, so the level check in assertNotSet still applies.
     */
    public boolean isFamilyRoom() {
        boolean rb = false;

        FragmentActivity go = getActivity();
        if (go instanceof RoomBackgroundSetupActivity) {
            RoomBackgroundSetupActivity pr = (RoomBackgroundSetupActivity) go;
            rb = pr.isFamilyRoom();
        }

        return rb;
    }
}
