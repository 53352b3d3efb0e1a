/*
 * Shows one tab's list of rooms for a single mode, first from the cached copy of the last
 * first-page response and then from the network, and appends further pages as the user scrolls.
 * refresh() loads page 0 and replaces the list, and onLoadMore() loads page mPage and appends to
 * it. On the IO side, both record in mCoverRoomData which adapter positions hold "ktv" rooms that
 * show their info outside. When the visible range changes, setRoomCover picks up to showCountMax
 * of those positions and rebuilds a RoomCoverLinker for their room ids, whose messages are pushed
 * into the adapter. The linker is paused and resumed with the lifecycle and hidden state, and
 * destroyed in onFinish.
 */
package com.ixvavex.fragments.fragments_v;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.MainRoomAdapter;
import com.ixvavex.agora.RoomCoverLinker;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.HttpResCacheUtil;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.RecyclerViewLoadHelper;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.widget.RoomCoverListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomListFragment extends BaseFragment {
    /**
     * Suffixed with "_" and the mode, so each tab keeps its own cached first page.
     */
    private static final String CACHE_KEY_LIST = "e61fc1f3-21b0-4b98-acba-410008a485d0";
    private static final boolean OPEN_ROOM_COVER = true;

    /**
     * The mode is stored under "room_mode" and read back in onViewCreated.
     */
    public static RoomListFragment newInstance(String mode) {
        Bundle args = new Bundle();
        args.putString("room_mode", mode);
        RoomListFragment fragment = new RoomListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private MainRoomAdapter mAdapter;

    private String mMode;
    /**
     * Page index for the next onLoadMore: set to 1 after a full first page, and incremented after
     * each non-empty appended page.
     */
    private int mPage;

    /**
     * Callback kept when refresh() is called before the fragment is active; the first onResume
     * passes it to refresh() and clears it.
     */
    private Action0 mRefreshCall;
    /**
     * Set on the first onResume; until then the deferred refresh has not run and the linker is not
     * resumed from onResume or onPause.
     */
    private boolean mInitialized;
    /**
     * Mirrors onHiddenChanged so that onResume and onPause do not resume or pause the linker while
     * the tab is hidden.
     */
    private boolean mHidden;

    private RoomCoverListView mRoomCoverListView;
    private RoomCoverLinker mRoomCoverLinker;
    private RecyclerViewLoadHelper mLoadHelper;

    // ============ 房间封面动画 ============
    private final HashMap<Integer, KtvRoomInfo> mCoverRoomData = new HashMap<>();
    /**
     * True while a selection is running; ranges that arrive meanwhile are parked in
     * mRoomCoverStart/mRoomCoverEnd (the latest one wins) and replayed by releaseRoomCoverSetting.
     */
    private boolean mRoomCoverSetting;
    private Integer mRoomCoverStart, mRoomCoverEnd;
    /**
     * Signature of the last applied selection (start, positions, ids, end); a repeat of the same
     * signature skips rebuilding the linker.
     */
    private String mRoomCoverTag = "0_[]_[]_0";
    /**
     * Positions chosen by the last selection, guarded by locking on the list itself.
     */
    private final List<Integer> mCurrentShowRoomCoverPositions = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_room_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BundleGet bundleGet = new BundleGet(getArguments());
        mMode = bundleGet.getString("room_mode");

        if (OPEN_ROOM_COVER) {
            mRoomCoverListView = view.findViewById(R.id.room_cover_list_view);
            mRoomCoverListView.setOnVisibleItemChangeListener(this::onVisibleItemChange);
        }

        // The helper calls onLoadMore when the list needs more rows; restartLoad re-arms it, and
        // loadEnd and setLoadComplete end a load or stop paging.
        mLoadHelper = new RecyclerViewLoadHelper(mRoomCoverListView, this::onLoadMore);

        mAdapter = new MainRoomAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.setItemSupportsChangeAnimations(false);
        mAdapter.attachToListView(mRoomCoverListView);

        // The cached list is shown before any network reply. Its callback returns early if the
        // cache read failed or the fragment is no longer active.
        HttpResCacheUtil.get(CACHE_KEY_LIST + "_" + mMode, (success, cache) -> {
            if (!success || !isActive()) {
                return;
            }

            // Only a non-empty cached list is shown. It does not fill mCoverRoomData, so covers
            // appear only after refresh() parses fresh data.
            List<KtvRoomInfo> data = cache.getHttpRes().parseArray(KtvRoomInfo.class);
            if (CollectionUtil.isNotEmpty(data)) {
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof RoomsFragment) {
                    ((RoomsFragment) parentFragment).hideLoading();
                }
                mAdapter.setData(data);
                // The cache holds page 0, so the next load-more asks for page 1.
                mPage = 1;
                // 手动刷新一次
                mLoadHelper.restartLoad();
                mAdapter.setLoading(false);
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (OPEN_ROOM_COVER) {
            // The linker is resumed only after first initialisation and while visible, matching
            // onPause.
            if (mInitialized && mRoomCoverLinker != null && !mHidden) {
                mRoomCoverLinker.resume();
            }
        }
        // The first resume triggers the initial load, with any callback deferred by an early
        // refresh() call (possibly null).
        if (!mInitialized) {
            mInitialized = true;
            refresh(mRefreshCall);
            mRefreshCall = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (OPEN_ROOM_COVER) {
            if (mInitialized && mRoomCoverLinker != null && !mHidden) {
                mRoomCoverLinker.pause();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mHidden = hidden;
        if (OPEN_ROOM_COVER) {
            if (mRoomCoverLinker != null) {
                if (hidden) {
                    mRoomCoverLinker.pause();
                } else {
                    mRoomCoverLinker.resume();
                }
            }
        }
    }

    /**
     * Opens the clicked room, then logs the click with the room id and a source that includes this
     * tab's mode.
     */
    private void onItemClick(@NonNull View v, int position) {
        KtvRoomInfo item = mAdapter.getItem(position);
        ActivityUtil.startKtvLiveActivity(getContext(), item.getId());

        JsonObject prop = new JsonObject();
        prop.addProperty("room_id", item.getId());
        AppApplication.get().addUserAction("click_room_list", "room_list_" + mMode, "", prop.toString());
    }

    /**
     * Reloads page 0 and replaces the list. refreshCall runs when the reply arrives, on success or
     * failure; when it is null, the parent's loading overlay is hidden instead.
     */
    public void refresh(@Nullable Action0 refreshCall) {
        if (!isActive()) {
            mRefreshCall = refreshCall;
            return;
        }
        mAdapter.setLoading(true);

        SongDataMgr3.with(this)
                .getRoomListByMode(mMode, 0)
                .subscribe(new SongDataMgr3.Observable<List<KtvRoomInfo>>() {
                    @Override
                    public List<KtvRoomInfo> subscribeIO(@NonNull HttpRes httpRes) {
                        // A failed response yields an empty list, which then clears
                        // mCoverRoomData.
                        List<KtvRoomInfo> data = new ArrayList<>();
                        if (httpRes.isSuccessful()) {
                            data.addAll(JSON.arrayParse(httpRes.getData(), KtvRoomInfo.class));
                            // Only fresh network replies are cached, under the key built from the
                            // request's "mode" parameter, which is the key onViewCreated reads.
                            if (!httpRes.isCache()) {
                                HttpResCacheUtil.put(CACHE_KEY_LIST + "_" + httpRes.getParam("mode"), httpRes);
                            }
                        }

                        // Keys are indices in the new list, which become adapter positions because
                        // setData replaces the list.
                        HashMap<Integer, KtvRoomInfo> coverAnimationData = new HashMap<>();
                        for (int i = 0; i < data.size(); i++) {
                            KtvRoomInfo roomInfo = data.get(i);
                            if (ObjUtil.equals(roomInfo.mode, "ktv") && roomInfo.isShowRoomInfoInOutside()) {
                                coverAnimationData.put(i, roomInfo);
                            }
                        }
                        // Cleared rather than merged, because positions from earlier pages no
                        // longer match the replaced list.
                        synchronized (mCoverRoomData) {
                            mCoverRoomData.clear();
                            mCoverRoomData.putAll(coverAnimationData);
                        }

                        return data;
                    }

                    @Override
                    public void observable(@NonNull HttpRes httpRes, List<KtvRoomInfo> data) {
                        if (refreshCall != null) {
                            refreshCall.onAction();
                        } else {
                            Fragment parentFragment = getParentFragment();
                            if (parentFragment instanceof RoomsFragment) {
                                ((RoomsFragment) parentFragment).hideLoading();
                            }
                        }
                        mAdapter.setLoading(false);
                        // Re-arms paging that an earlier setLoadComplete may have stopped.
                        mLoadHelper.restartLoad();
                        if (httpRes.isSuccessful()) {
                            mAdapter.setData(data);
                            // A page shorter than 60% of the requested limit ends paging. For
                            // example, with limit 20 the threshold is 12: 11 rooms stop paging,
                            // while 12 set mPage to 1.
                            if (data.size() < (httpRes.getIntParam("limit") * 0.6)) {
                                mAdapter.setNoMoreData();
                                mLoadHelper.setLoadComplete();
                            } else {
                                mPage = 1;
                            }

                            // When the list is longer than the cap, a selection over positions
                            // 0..showCountMax inclusive is forced without waiting for a scroll;
                            // for example, a cap of 3 with 10 rooms scans positions 0 to 3.
                            int showCountMax = getAppApplication().getConfig().getRoomCover().getShowCountMax();
                            if (showCountMax > 0 && showCountMax < data.size()) {
                                onVisibleItemChange(0, showCountMax);
                            }
                        } else {
                            TipHelper.showShort(httpRes.getToast());
                            mAdapter.setLoadError();
                        }
                    }
                });
    }

    /**
     * Requests page mPage after a 500 ms delay and appends it; an empty successful page marks the
     * end of the list.
     */
    private void onLoadMore() {
        mAdapter.setLoading(true);

        SongDataMgr3.with(this)
                .getRoomListByMode(mMode, mPage)
                .setDelayed(500)
                .subscribe(new SongDataMgr3.Observable<List<KtvRoomInfo>>() {
                    @Override
                    public List<KtvRoomInfo> subscribeIO(@NonNull HttpRes httpRes) {
                        List<KtvRoomInfo> data = new ArrayList<>();
                        if (httpRes.isSuccessful()) {
                            data.addAll(JSON.arrayParse(httpRes.getData(), KtvRoomInfo.class));
                        }

                        // The offset is the item count before appending, so the keys match the
                        // positions after addData. For example, with 20 rows present, the new item
                        // at i = 2 is keyed 22.
                        int positionOffset = mAdapter.getItemCount();
                        HashMap<Integer, KtvRoomInfo> coverAnimationData = new HashMap<>();
                        for (int i = 0; i < data.size(); i++) {
                            KtvRoomInfo roomInfo = data.get(i);
                            if (ObjUtil.equals(roomInfo.mode, "ktv") && roomInfo.isShowRoomInfoInOutside()) {
                                coverAnimationData.put(positionOffset + i, roomInfo);
                            }
                        }
                        synchronized (mCoverRoomData) {
                            // No clear here, so entries for earlier pages stay valid alongside the
                            // new ones.
                            mCoverRoomData.putAll(coverAnimationData);
                        }

                        return data;
                    }

                    @Override
                    public void observable(@NonNull HttpRes httpRes, List<KtvRoomInfo> data) {
                        mAdapter.setLoading(false);
                        mLoadHelper.loadEnd();
                        if (httpRes.isSuccessful()) {
                            mAdapter.addData(data);

                            if (CollectionUtil.isNotEmpty(data)) {
                                mPage++;
                            } else {
                                mAdapter.setNoMoreData();
                                mLoadHelper.setLoadComplete();
                            }

                        } else {
                            TipHelper.showShort(httpRes.getToast());
                            mAdapter.setLoadError();
                        }
                    }
                });
    }

    // ============ 房间封面动画 ============

    private synchronized void onVisibleItemChange(int firstVisibleItem, int lastVisibleItem) {
        if (!OPEN_ROOM_COVER) {
            return;
        }
        if (mRoomCoverListView == null) {
            return;
        }
        setRoomCover(firstVisibleItem, lastVisibleItem);
    }

    /**
     * Returns at once when showCountMax is 0, and parks the range while another selection runs.
     * Otherwise, inside thread(), it scans start..end inclusive and keeps the first eligible
     * positions up to the cap. It rebuilds the linker 350 ms later, and only when the signature
     * changed and something was found. The flag is released at 500 ms, after the rebuild.
     */
    private void setRoomCover(int start, int end) {
        int showCountMax = getAppApplication().getConfig().getRoomCover().getShowCountMax();
        if (showCountMax == 0) {
            return;
        }

        boolean alreadyShowed = false;
        synchronized (mCurrentShowRoomCoverPositions) {
            for (Integer showedRoomPosition : mCurrentShowRoomCoverPositions) {
                if (showedRoomPosition < start && showedRoomPosition > end) {
                    alreadyShowed = true;
                    break;
                }
            }
        }
        if (alreadyShowed) {
            return;
        }

        if (mRoomCoverSetting) {
            mRoomCoverStart = start;
            mRoomCoverEnd = end;
            return;
        }
        mRoomCoverSetting = true;

        final List<Integer> positions = new ArrayList<>();
        final List<Integer> ids = new ArrayList<>();
        final Map<Integer, KtvRoomInfo> showCoverRoomInfoMap = new HashMap<>();
        thread(() -> {
            for (int i = start; i <= end; i++) {
                KtvRoomInfo coverRoomInfo;
                synchronized (mCoverRoomData) {
                    coverRoomInfo = mCoverRoomData.get(i);
                }
                if (coverRoomInfo != null && coverRoomInfo.isShowRoomInfoInOutside()) {
                    positions.add(i);
                    ids.add(coverRoomInfo.getId());
                    showCoverRoomInfoMap.put(i, coverRoomInfo);
                    // The cap stops the scan early: with showCountMax 2 and eligible rooms at 1, 4
                    // and 6 in range 0..8, the positions kept are [1, 4].
                    if (showCoverRoomInfoMap.size() >= showCountMax) {
                        break;
                    }
                }
            }

            synchronized (mCurrentShowRoomCoverPositions) {
                mCurrentShowRoomCoverPositions.clear();
                mCurrentShowRoomCoverPositions.addAll(positions);
            }

            // The same range that selects the same rooms produces the same tag.
            String roomCoverTag = start + "_"
                    + JSON.toJson(positions) + "_"
                    + JSON.toJson(ids) + "_" + end;
            if (roomCoverTag.equals(mRoomCoverTag)) {
                // The selection is unchanged, so the current linker stays. The flag is still
                // released through a post so that a parked range gets replayed.
                postDelayed(() -> releaseRoomCoverSetting(), 0);
                return;
            }

            // With no eligible rooms in range, the existing linker is left running as it was.
            if (CollectionUtil.isEmpty(positions)) {
                postDelayed(() -> releaseRoomCoverSetting(), 0);
                return;
            }

            // The tag is updated before the delayed rebuild, so a repeat request during the delay
            // is treated as unchanged.
            mRoomCoverTag = roomCoverTag;
            postDelayed(() -> {
                // Per-room mic state left by the previous linker is cleared before the new linker
                // starts sending messages.
                mAdapter.clearMicChangeMsg();
                resetRoomCoverLinker(positions, ids);
            }, 350);
            postDelayed(this::releaseRoomCoverSetting, 500);
        });
    }

    /**
     * Clears the busy flag and replays at most one parked range, then forgets it.
     */
    private void releaseRoomCoverSetting() {
        mRoomCoverSetting = false;
        if (mRoomCoverStart != null && mRoomCoverEnd != null) {
            setRoomCover(mRoomCoverStart, mRoomCoverEnd);
            mRoomCoverStart = mRoomCoverEnd = null;
        }
    }

    /**
     * Always destroys the current linker first; with no ids, none is left. Otherwise it opens a
     * new one for this mode and these room ids and routes its messages to the adapter by room id.
     * Mic changes set a room's mic state, while gift and red-packet notices are added as message
     * items.
     */
    private synchronized void resetRoomCoverLinker(List<Integer> positions, List<Integer> ids) {
        if (mRoomCoverLinker != null) {
            mRoomCoverLinker.destroy();
            mRoomCoverLinker = null;
        }
        if (CollectionUtil.isEmpty(ids)) {
            return;
        }

        int[] queryIds = new int[ids.size()];
        int index = 0;
        for (int id : ids) {
            queryIds[index++] = id;
        }

        mRoomCoverLinker = new RoomCoverLinker(mMode, queryIds);
        mRoomCoverLinker.setOnMessageReceivedCall(new RoomCoverLinker.OnMessageReceivedCall() {
            @Override
            public void onMicChange(@NonNull RoomCoverLinker.Msg.MicChangeMsg msg) {
                mAdapter.setMicChangeMsg(msg.roomId, msg);
            }

            @Override
            public void onGiftNotify(@NonNull RoomCoverLinker.Msg.GiftNotifyMsg msg) {
                mAdapter.addMsgItem(msg.roomId, msg);
            }

            @Override
            public void onRedPacketNotify(@NonNull RoomCoverLinker.Msg.RedPacketNotifyMsg msg) {
                mAdapter.addMsgItem(msg.roomId, msg);
            }
        });
    }

    /**
     * Releases the cover linker when the fragment finishes.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        if (mRoomCoverLinker != null) {
            mRoomCoverLinker.destroy();
        }
    }
}
