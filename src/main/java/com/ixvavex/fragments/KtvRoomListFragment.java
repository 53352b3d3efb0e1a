/*
 * Shows KTV rooms in a two-column grid with pull-to-refresh and paging, and acts as the view for a
 * KtvRoomListPresenter. The presenter is created in onCreate, started on every onStart and
 * destroyed in onDestroy, and it uses the view methods here to install the adapter, header and
 * footer and to report finished loads. Reaching the last item, or tapping the footer text, runs
 * onLastItemVisiable, which checks the network and presenter.hasMore before calling loadMore. The
 * EventBus registration lasts from onCreate to onDestroy and drives the feed badge, the
 * music-playing icon and the forced quit-room dialog.
 */
package com.ixvavex.fragments;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.adapter.EasyBothAdapter;
import com.ixvavex.adapter.KtvRoomListAdapter;
import com.ixvavex.component.DiscoverHeaderView;
import com.ixvavex.component.LoadMoreView;
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;
import com.ixvavex.component.ultraptr.PtrDefaultHandler;
import com.ixvavex.component.ultraptr.PtrFrameLayout;
import com.ixvavex.component.ultraptr.PtrHandler;
import com.ixvavex.component.ultraptr.mvc.NetworkUtils;
import com.ixvavex.controller.KtvRoomListContact;
import com.ixvavex.controller.KtvRoomListPresenter;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.im.widget.AlertDialog2;
import com.ixvavex.ktv.KtvLiveActivity;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.model.mode_v.ColumnBean;
import com.ixvavex.util.Constants;
import com.ixvavex.util.OnRecyclerViewScrollListener;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.StrCacheManager;
import com.ixvavex.util.ViewUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

public class KtvRoomListFragment extends BaseFragment implements KtvRoomListContact.View,
        OnRecyclerViewScrollListener.OnLastItemVisiableListener, View.OnClickListener,
        DiscoverHeaderView.OnMenuClickListener, EasyBothAdapter.OnItemClickListener {
    /**
     * Number of grid columns. The span lookup gives full-width rows 2 spans, which is the same
     * width.
     */
    private final int COLUMN_COUNT = 2;
    protected RecyclerView list;
    private PtrClassicFrameLayout mRefreshView;
    protected KtvRoomListPresenter presenter;
    private LoadMoreView footerView;
    private OnRecyclerViewScrollListener mScrollListener;
    private DiscoverHeaderView headerView;
    protected ImageButton mPlayingView,ibtn_back;
    protected TextView tv_title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists so that onStart can start it. setPresenter may later
        // replace this instance.
        presenter = new KtvRoomListPresenter(this, 1);
        // Kept registered until onDestroy, so both onEventMainThread handlers also receive events
        // while the view is not shown.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ktv_room_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list = (RecyclerView) findViewWithId(R.id.list);
        RecyclerViewHelper.wrapToVerticalGrid(list, COLUMN_COUNT);
        GridLayoutManager lp = (GridLayoutManager) list.getLayoutManager();
        // The first and last adapter positions span both columns and every other row takes one.
        // For example, with 7 items, positions 0 and 6 are full width and positions 1 to 5 fill
        // the grid two per row. This needs the adapter to be set before layout, because
        // getItemCount is read on it.
        lp.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemCount = list.getAdapter().getItemCount();
                return position == 0 || position + 1 == itemCount ? 2 : 1;
            }
        });
        mRefreshView = (PtrClassicFrameLayout) findViewWithId(R.id.pull_refresh_view);
        ViewUtil.initPtrFrameLayout(mRefreshView, getContext(), true);
        mRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 200);
            }
        });
        // The listener calls onLastItemVisiable when the end is reached. onLoadMoreCompelete must
        // be called on it afterwards so that it can fire again.
        mScrollListener = new OnRecyclerViewScrollListener(this);
        list.addOnScrollListener(mScrollListener);
        ibtn_back = (ImageButton) findViewById(R.id.ibtn_back);
        ibtn_back.setVisibility(View.GONE);
        tv_title = (TextView) findViewById(R.id.title);
        // getActionTitle is protected, so a subclass can change the title without touching this
        // setup.
        tv_title.setText(getActionTitle());
        mPlayingView = (ImageButton) view.findViewById(R.id.music_playing);
        mPlayingView.setOnClickListener(this);
        mPlayingView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The returned value tells Android whether the long press was handled.
                return AppApplication.getContext().pauseMusicIfPlaying();
            }
        });
    }


    @Override
    public void setPresenter(KtvRoomListContact.Presenter presenter) {
        // The cast means any presenter that is not a KtvRoomListPresenter throws a
        // ClassCastException here.
        this.presenter = (KtvRoomListPresenter) presenter;
    }

    @Override
    public void setKtvRoomListAdapter(RecyclerView.Adapter adapter) {
        // Only a KtvRoomListAdapter gets this fragment as its item click listener. Any other
        // adapter is installed without one.
        if(adapter instanceof KtvRoomListAdapter){
            ((KtvRoomListAdapter)adapter).setOnItemClickListener(this);
        }
        list.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every onStart, not only the first one.
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onTaskCompelete(boolean isRefresh) {
        // A refresh ends the pull-to-refresh animation. A load-more instead resets the scroll
        // listener so that reaching the end again triggers another page.
        if (isRefresh) {
            mRefreshView.refreshComplete();
        } else {
            mScrollListener.onLoadMoreCompelete();
            presenter.logMsg("loadMoreCompelete");
        }
    }

    @Override
    public void autoRefresh() {
        // autoRefresh is posted to run 50 ms later on the UI thread rather than called directly.
        mRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshView.autoRefresh();
            }
        }, 50);
    }

    @Override
    public View getRoomListHeaderView() {
        // The header is created once and reused, so its click handling and menu listener are
        // attached only on the first call.
        if (headerView == null) {
            headerView = new DiscoverHeaderView(getContext());
            headerView.setOnAutoHandleClick(true);
            headerView.setOnMenuClickListener(this);
        }
        return headerView;
    }

    @Override
    public View getLoadMoreFooterView() {
        // The footer instance is reused, but the click listener on its text is set again on each
        // call. Tapping the text retries through the same path as scrolling to the end.
        if (footerView == null) {
            footerView = new LoadMoreView(getContext());
        }
        footerView.setClickable(true);
        footerView.findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLastItemVisiable(list);
            }
        });
        return footerView;
    }

    @Override
    public void changeLoadMoreView(int status) {
        if (footerView != null) {
            switch (status) {
                case 1:
                    footerView.faiture();
                    break;
                case 2:
                    footerView.nothing();
                    break;
                case 3:
                    footerView.loading();
                    break;
                default:
                    footerView.showNormal();
                    break;
            }
        }
    }

    @Override
    public void onLastItemVisiable(RecyclerView target) {
        // The footer first shows loading. With no network it shows failure and the listener is
        // reset at once. With no further pages it shows nothing and is also reset. Otherwise
        // loadMore runs, and the reset waits for onTaskCompelete(false).
        if (footerView != null) {
            footerView.loading();
            if (!NetworkUtils.hasNetwork(getContext())) {
                footerView.faiture();
                mScrollListener.onLoadMoreCompelete();
                return;
            }
            if (presenter != null) {
                if (!presenter.hasMore()) {
                    footerView.nothing();
                    mScrollListener.onLoadMoreCompelete();
                } else {
                    presenter.loadMore();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.music_playing) {
            ActivityManager.startActivity(WorkActivity.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        newMsgExist();
    }

    /**
     * The badge is shown only while the unread feed uid is above 0. This runs on resume and on
     * B_FEED_STATUS_CHANGED, and does nothing before the header is created.
     */
    private void newMsgExist() {
        if (headerView == null) {
            return;
        }
        if (Configure.ins().getFeedUnreadUid() > 0) {
            headerView.setFeedViewVisible(View.VISIBLE);
        } else {
            headerView.setFeedViewVisible(View.GONE);
        }
    }

    /**
     * This acts only when a KtvLiveActivity is on the stack and the host activity is not
     * finishing. It finishes that activity, and it shows the warning and records the room only if
     * this fragment's activity is then the current one. The early return also skips the cache
     * write.
     */
    public void onEventMainThread(ShowEvent showEvent) {
        if (showEvent.type == ShowEvent.ON_KTV_QUIT_ROOM_CMD) {
            if (ActivityManager.getInstance().findActivityExsis(KtvLiveActivity.class.getName())
                    && getActivity() != null && !getActivity().isFinishing()) {
                ActivityManager.getInstance().popActivityAndFinishIfExist(KtvLiveActivity.class);
                if (ActivityManager.getInstance().currentActivity() != getActivity()) {
                    return;
                }
                final AlertDialog2 mWarningDialog = AlertDialog2.newInstance(getString(R.string.ktv_you_join_room_with_now), getString(R.string.submit), null);
                mWarningDialog.setCancelable(false);
                mWarningDialog.setPositiveClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWarningDialog.dismiss();
                    }
                });
                mWarningDialog.show(getSupportFragmentManager(), null);
                try {
                    // The room id is read from the event data as JSON, and optInt returns 0 if the
                    // key is absent. The cached record holds the time, the last uid and the room
                    // id under a per-room key. A parse or cache failure is printed and swallowed,
                    // after the dialog has already been shown.
                    int roomId = new JSONObject(showEvent.data.toString()).optInt("roomId");
                    JSONObject jo = new JSONObject();
                    jo.put("time", System.currentTimeMillis());
                    jo.put("uid", Configure.ins().getLastUid());
                    jo.put("roomId", roomId);
                    StrCacheManager.getInstance(getActivity()).saveCache(Constants.getKtvDisableJoinRoomKey(roomId), jo.toString(), 3, 5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onEventMainThread(EventData event) {
        switch (event.type) {
            case ShowEvent.B_FEED_STATUS_CHANGED:
                newMsgExist();
                break;
            case ShowEvent.B_MUSIC_START:
                // Music start swaps in the frame animation and starts it. Music stop cancels any
                // view animation and restores the static icon.
                AnimationDrawable ad = (AnimationDrawable) getResources().getDrawable(R.drawable.music_playing_anim);
                mPlayingView.setImageDrawable(ad);
                ad.start();
                break;
            case ShowEvent.B_MUSIC_STOP:
                Animation anim = mPlayingView.getAnimation();
                if (anim != null) {
                    anim.cancel();
                }
                mPlayingView.setImageResource(R.drawable.cm2_top_icn_playing);
                break;
        }
    }

    @Override
    public Context getMyContext() {
        return getContext();
    }

    @Override
    public void onRoomTypeSwitch(View targetView, int index) {
        if (presenter != null) {
            // Header menu index 0 maps to room type 1, and every other index maps to type 2.
            int type = index == 0 ? 1 : 2;
            presenter.onRoomTypeSwitch(type);
        }
    }

    protected String getActionTitle() {
        return getString(R.string.ktv_room);
    }

    @Override
    public void onClick(View targetView, int position) {
        // This assumes the installed adapter is a KtvRoomListAdapter. The position must lie within
        // its child item count before the room is looked up and opened by id.
        KtvRoomListAdapter adapter = (KtvRoomListAdapter)list.getAdapter();
        if(adapter != null && position >= 0 && position < adapter.getChildItemCount()){
            KtvRoomInfo roomModel = adapter.getItem(position);
            if(roomModel != null){
                Constants.startKtvLiveActivity(targetView.getContext(),roomModel.getId());
            }
        }
    }

    @Override
    public boolean isActive() {
        // This is true only while the host activity exists and is not finishing.
        return getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public <T> void refreshFanmilyRank(List<T> rankList) {
        // The rank list is handed to the header unchanged. It is dropped if the header has not
        // been created yet.
        if (headerView != null) {
            headerView.setDataSource(rankList);
        }
    }

    /**
     * This fragment always reports mode index 0.
     */
    @Override
    public int getModeIndex() {
        return 0;
    }

    @Override
    public int getClickType() {
        // This fragment always reports click type 0.
        return 0;
    }

    @Override
    public void modeList(List<ColumnBean> list1) {

    }

    @Override
    public List<ColumnBean> getModeList() {
        // Callers always get null here.
        return null;
    }

    @Override
    public void onTopMenuClick(View targetView, int position) {

    }

}
