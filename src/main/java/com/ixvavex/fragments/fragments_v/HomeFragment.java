/*
 * The home tab shows a banner carousel, a horizontal list of columns, and a two-column grid of KTV
 * rooms with pull-to-refresh and load-more. It also pops up a dialog of unread ads. onViewCreated
 * binds the views, registers for EventBus and banner data, creates the room-list presenter and
 * binds AdvertisingService. onActivityCreated then builds the header, grid and refresh handling,
 * and starts an hourly user-status check. The presenter drives the room list back through the
 * KtvRoomListContact.View callbacks. Ads arrive once storage permission is granted, go to the
 * service, and show when the download callback and tab visibility both allow it.
 */
package com.ixvavex.fragments.fragments_v;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.database.table.AdvertisingTable;
import com.google.gson.reflect.TypeToken;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.GiftRankActivity;
import com.ixvavex.activity.WebViewActivity;
import com.ixvavex.adapter.BaseRecyclerViewAdapter;
import com.ixvavex.adapter.EasyBothAdapter;
import com.ixvavex.adapter.KtvRoomListAdapter;
import com.ixvavex.component.DiscoverHeaderView;
import com.ixvavex.component.LoadMoreView;
import com.ixvavex.component.MeasureRecyclerView;
import com.ixvavex.component.SimpleImageBanner;
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;
import com.ixvavex.component.ultraptr.PtrDefaultHandler;
import com.ixvavex.component.ultraptr.PtrFrameLayout;
import com.ixvavex.component.ultraptr.PtrHandler;
import com.ixvavex.component.ultraptr.mvc.NetworkUtils;
import com.ixvavex.controller.KtvRoomListContact;
import com.ixvavex.controller.KtvRoomListPresenter;
import com.ixvavex.controller.LoginController;
import com.ixvavex.dialog.AdvertisingDialog;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.fragments.BaseFragment;
import com.ixvavex.ktv.KtvSearchRoomActivity;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.manager.SongDataMgr;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.BannerInfo;
import com.ixvavex.model.EventListItem;
import com.ixvavex.model.mode_v.AdvertisingBean;
import com.ixvavex.model.mode_v.ColumnBean;
import com.ixvavex.service.AdvertisingService;
import com.ixvavex.util.Constants;
import com.ixvavex.util.DataResponseListener;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.OnRecyclerViewScrollListener;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.util.ViewUtils;
import com.ixvavex.util.WebUtils;
import com.ixvavex.utils.GsonTools;
import com.http.HttpJsonResponse;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;
import com.youth.banner.loader.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each interface has its own role here: search-button clicks, banner data from SongDataMgr,
 * presenter callbacks, load-more when the last grid item shows, header menu events, and taps on
 * room items.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener,
        SongDataMgr.OnLoadDataListener, KtvRoomListContact.View, OnRecyclerViewScrollListener.OnLastItemVisiableListener,
        DiscoverHeaderView.OnMenuClickListener, EasyBothAdapter.OnItemClickListener {

    /**
     * These fields are filled by ViewUtils.bindViewIds, which runs on the root view in
     * onViewCreated and again on the inflated header in initHeader. They stay null before those
     * passes.
     */
    @ViewInject(id = R.id.home_banner)
    private SimpleImageBanner mBanner;
    @ViewInject(id = R.id.music_playing)
    private ImageView mIvMusicPlayView;
    @ViewInject(id = R.id.title)
    private TextView mTvTitleView;
    @ViewInject(id = R.id.recom_pull_refresh_view)
    private PtrClassicFrameLayout mPtrFragmeView;
    @ViewInject(id = R.id.gv_song)
    private MeasureRecyclerView mRelSongView;
    @ViewInject(id = R.id.ibtn_search)
    private ImageView mIbtnSearchView;
    @ViewInject(id = R.id.rl_column)
    private RecyclerView mRlColumnView;

    /**
     * Inflated in initHeader and handed to the presenter through getRoomListHeaderView, so it
     * exists only after onActivityCreated.
     */
    private View headerView;
    /**
     * Singleton reference that onDestroyView sets to null; the status-check task reads it from the
     * Timer thread and skips work when it is null.
     */
    private SongDataMgr2 manager;
    private DataResponseListener mListener;
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, the period between status checks.
     */
    private long delayTime = 60 * 60 * 1000L;
    private Timer timer;
    /**
     * Kept in a field so onDestroyView can stop the permission poll while it is still running.
     */
    private Timer permissionTimer;
    /**
     * Set in onDestroyView so banner data arriving afterwards is dropped in onLoadDataFinish.
     */
    private boolean mIsDestroyed;
    private List<BannerInfo> bannerData= new ArrayList<>();
    /**
     * onDestroyView cancels this task and sets it to null. A cancelled java.util.TimerTask cannot
     * be scheduled again, so onActivityCreated builds a fresh one when this is null.
     */
    private TimerTask task = newStatusCheckTask();

    /**
     * Builds the periodic task, which runs on the Timer's thread. It does nothing until user info
     * is present, and nothing after manager has been cleared.
     */
    private TimerTask newStatusCheckTask() {
        return new TimerTask() {
            @Override
            public void run() {
                if (UserInfoManager.getInstance().getMyInfo() == null) return;
                if (manager != null) {
                    manager.checkUserStatus();
                }
            }
        };
    }
    private ColumnViewAdapter adapter;
    /**
     * Span count of the room grid; getSpanSize returns 2 to make an item fill a whole row.
     */
    private final int COLUMN_COUNT = 2;
    private View rootView;

    /**
     * Position of the column last tapped; the presenter reads it through getModeIndex.
     */
    private int modeIndex=0;

    /**
     * Set in onServiceConnected. It stays null until the service connects, and ad lists fetched
     * before then are not handed over.
     */
    private AdvertisingService.AdvertisingBinder binder;
    private ServiceConnection connection;
    /**
     * Both flags must be true for initAdvertising to run: one is set by the download callback, the
     * other by setUserVisibleHint.
     */
    private boolean isAdvDownFinish = false;
    private boolean isUserVisible = false;


    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_v, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.bindViewIds(this, view, null);
        // Paired with unregister in onDestroyView; events arrive in onEventMainThread.
        EventBus.getDefault().register(this);

        // The presenter may later be replaced through setPresenter.
        presenter = new KtvRoomListPresenter(this, 1);

        mIvMusicPlayView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The returned flag marks the long press as handled; when it is false, the long
                // press is not consumed.
                return AppApplication.getContext().pauseMusicIfPlaying();
            }
        });
        mIvMusicPlayView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When checkGuestLogin(true) returns true, the gift ranking screen is not opened.
                if (LoginController.getInstance().checkGuestLogin(true)) {
                    return;
                }
                Intent intent = new Intent(getContext(), GiftRankActivity.class);
                startActivity(intent);
            }
        });

        // 4063 is the key that onLoadDataFinish matches to route the list to the banner, and
        // onDestroyView removes the listener by the same key.
        SongDataMgr.getInstance().addOnLoadDataListener(HomeFragment.this, 4063);
        manager = SongDataMgr2.getInstance();

        DataFilter filter = new DataFilter();
        filter.addAction("coin.updateLatestVersion");
        filter.addAction("user.checkUserStatus");


        manager.UpdateLatestVersion();
        // Ads are requested only from inside this poll, once storage permission is seen.
        startCheckSoragePermission();

        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast expects the service to return its AdvertisingBinder from onBind.
                binder = (AdvertisingService.AdvertisingBinder) service;
                binder.setDownCallback(new AdvertisingService.DownCallback() {

                    @Override
                    public void callback(boolean isFinish) {
                        LogUtils.e("TAG", "isFinish--->" + isFinish);
                        if (isFinish){
                            // The finish is recorded even when the tab is not visible, so the
                            // dialog can be shown once it becomes visible.
                            isAdvDownFinish = isFinish;
                            if (isUserVisible){
                                initAdvertising();
                            }
                        }
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        Intent intent = new Intent(getActivity(), AdvertisingService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; unbindService in onDestroyView
        // ends this binding.
        getActivity().bindService(intent ,connection,getActivity().BIND_AUTO_CREATE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onViewCreated, so the bound view fields already exist here.
        super.onActivityCreated(savedInstanceState);
        initHeader();//初始化列表BaseRecyclerViewAdapterHeader信息
        timer = new Timer();
        // A new task is needed after onDestroyView, which cancelled and cleared the old one,
        // before the view is recreated.
        if (task == null) task = newStatusCheckTask();
        // An initial delay of 0 makes the first status check run immediately, before the hourly
        // repeats.
        timer.schedule(task, 0, delayTime);//每60分钟检查一次用户状态
        SongDataMgr.getInstance().loadActivityInfo();//初始化banner信息
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            // The presenter is started on every onStart, not only on the first.
            presenter.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBanner != null) {
            // Pairs with goOnScroll in onResume so the carousel does not animate while the
            // fragment is paused.
            mBanner.pauseScroll();
        }

        LogUtils.e("HomeFragment", "pauseScroll");
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mBanner != null) {
            mBanner.goOnScroll();
        }

        LogUtils.e("HomeFragment", "goOnScroll");

    }

    private void startCheckSoragePermission() {
        // Polls every 1000 ms on a Timer thread until write-storage permission is granted. It then
        // requests the ads once and cancels itself. While permission is denied, it keeps polling
        // until onDestroyView cancels it.
        final Timer timer = new Timer();
        permissionTimer = timer;
        // Delay 0 and period 1000 mean the first check is immediate, then one check per second.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                boolean res = false;
                Context context = getContext();
                // getContext is null while the fragment is detached; that tick is skipped but the
                // timer keeps running.
                if (context == null) return;
                //检查写存储权限
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    res = true;
                }
                LogUtils.d("startCheckSoragePermission", "startCheckSoragePermission: " + res);
                if (res) {
                    // Runs on the Timer thread, so the ad request is started from a background
                    // thread.
                    getAdvertising();
                    // Cancelling the local timer stops further ticks; the same Timer is still held
                    // in permissionTimer, and cancelling it again in onDestroyView has no further
                    // effect.
                    timer.cancel();
                }
            }
        }, 0, 1000);
    }

    /**
     * 获取广告信息
     */
    private void getAdvertising() {
        SongDataMgr2 manager2 = SongDataMgr2.getInstance();
        // A new listener is registered on each call, filtered to the activity._getAdvertising
        // action; the poll cancels itself after the first call.
        manager2.addOnLoadDataListener(new SongDataMgr2.OnLoadDataListener() {
            @Override
            public void onLoadDataFinish(String action, Object object) {
                if (object == null)
                    return;
                // The response message is expected to hold a JSON array of AdvertisingBean.
                HttpJsonResponse response = new HttpJsonResponse(object.toString());
                if (response.isSuccess()) {
                    String msg = response.message;
                    if (!TextUtils.isEmpty(msg)) {
                        List<AdvertisingBean> list = (List<AdvertisingBean>) GsonTools.fromJson(msg, new TypeToken<List<AdvertisingBean>>() {
                        }.getType());
                        // An empty or unparsable list, or a service not yet connected, leaves the
                        // service without data.
                        if ((list!=null && !list.isEmpty()) && binder!=null){
                            binder.setDatas(list);
                        }
                    }
                }
            }

            @Override
            public void onError(String action, ResponseError error) {

            }
        }, new DataFilter().addAction("activity._getAdvertising"));
        manager2.getAdvertising();
    }

    private void initHeader() {
        RecyclerViewHelper.wrapToVerticalGrid(mRelSongView, COLUMN_COUNT);
        // The grid is passed as parent only for layout params; the header is attached later by
        // whatever uses getRoomListHeaderView.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fragment_home_header, mRelSongView, false);
        // mIbtnSearchView and mRlColumnView are used right after this second binding pass.
        ViewUtils.bindViewIds(this, headerView, null);
        mIbtnSearchView.setOnClickListener(this);
        RecyclerViewHelper.wrapToHorizontalList(mRlColumnView);
        adapter = new ColumnViewAdapter();
        mRlColumnView.setAdapter(adapter);
        // A column tap records the position and sets the static KtvRoomListPresenter.type to 2,
        // which is shared by all presenter instances. It then cancels any pending request so the
        // refresh starts from the new column.
        adapter.setItemClickListener((view, position) -> {
            modeIndex = position;
            if (presenter != null) {
                KtvRoomListPresenter.type = 2;
                presenter.cancelRequest();
                presenter.refresh();
            }
            LogUtils.e("onItemClickListener", "onItemClickListener------>" + position);
        });
//      设置recycleView显示样式使得header居中,模式为GridLayout ,2列
        GridLayoutManager layoutManager = (GridLayoutManager) mRelSongView.getLayoutManager();
        // The first and last adapter items take both columns, and the rest take one. Example: with
        // 6 items, positions 0 and 5 span 2 and positions 1 to 4 form two rows of two.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = mRelSongView.getAdapter().getItemCount();
                if (position == 0 || position + 1 == viewType) {
                    return 2;
                }
                return 1;
            }
        });
        ViewUtil.initPtrFrameLayout(mPtrFragmeView, getContext(), true);
        mPtrFragmeView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                boolean canDoRefresh = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                LogUtils.d("banner", "banner scroll status -- " + mBanner.isLooping);
                // Pull-to-refresh is refused whenever mBanner.isLooping is true, even when the
                // content is at its top.
                return mBanner.isLooping ? false : canDoRefresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // After 200 ms the banner and room list reload together; onTaskCompelete(true)
                // later ends the refresh animation.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SongDataMgr.getInstance().loadActivityInfo();
                        if (presenter != null) {
                            presenter.refresh();
                        }
                    }
                }, 200);
            }
        });
        // The listener calls onLastItemVisiable when the last item shows; onLoadMoreCompelete lets
        // it fire again.
        mScrollListener = new OnRecyclerViewScrollListener(this);
        mRelSongView.addOnScrollListener(mScrollListener);
    }


    private OnRecyclerViewScrollListener mScrollListener;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The action bar id is matched but does nothing; only the search button opens a
            // screen.
            case R.id.action_bar:
                break;
            case R.id.ibtn_search:
                toSearch();
                break;
        }
    }

    public void logout() {
        AppApplication.getContext().logout();
    }

    @Override
    public void onLoadDataFinish(List<?> dataList, int action) {
        // Results arriving after onDestroyView are ignored, because the banner view may no longer
        // be usable.
        if (mIsDestroyed) return;
        if (action == 4063) {
            addBanner(dataList);
        }
    }

    /**
     * A single banner gets no auto scroll and no indicator. Any other size turns both on, so 3
     * items scroll automatically with dots, and an empty list also takes the auto-scroll branch.
     */
    private void addBanner(final List list) {
        bannerData.clear();
        mBanner.setVisibility(View.VISIBLE);
        if (list.size() == 1) {
            mBanner.setAutoScrollEnable(false);
            mBanner.setIndicatorShow(false);
        } else {
            mBanner.setAutoScrollEnable(true);
            mBanner.setIndicatorShow(true);
        }

        mBanner.setSource(list).startScroll();
        mBanner.setOnItemClickL(position -> {
            final BannerInfo bannerInfo = (BannerInfo) list.get(position);
            String url = bannerInfo.url;
            if (url == null || url.trim().length() == 0) {
                return;
            }
            if (url.startsWith("ixvavex://")) {
                WebUtils.processUriFromWeb(Uri.parse(url), getActivity());
            } else {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("ACTION_WEBVIEW_URL", bannerInfo.url);
                intent.putExtra("ACTION_WEBVIEW_TITLE", bannerInfo.title);
                startActivity(intent);
            }
        });
    }


    /**
     * EventBus delivers this on the main thread. B_MUSIC_START starts the playing animation,
     * B_MUSIC_STOP restores the static icon, and ON_LOAD_HOME_LIST_BEFORE asks the presenter for
     * the next page.
     */
    public void onEventMainThread(EventData event) {
        switch (event.type) {
            case ShowEvent.B_MUSIC_START:
                // A new AnimationDrawable is loaded for each start event.
                AnimationDrawable animationDrawable = (AnimationDrawable) getActivity().getResources()
                        .getDrawable(R.drawable.music_playing_anim);
                mIvMusicPlayView.setImageDrawable(animationDrawable);
                animationDrawable.start();
                break;
            case ShowEvent.B_MUSIC_STOP:
                Animation animation = mIvMusicPlayView.getAnimation();
                if (animation != null) {
                    animation.cancel();
                }
                // Replacing the image with the static icon is what removes the animated drawable
                // set on B_MUSIC_START.
                mIvMusicPlayView.setImageResource(R.drawable.cm2_top_icn_playing);
                break;
            case ShowEvent.B_REFRESH_FRAGMENT:
                getClass().getSimpleName().equals(event.data);
                break;
            case ShowEvent.ON_LOAD_HOME_LIST_AFTER:
                if (event.data == null) {
                    return;
                }
                EventListItem item = (EventListItem) event.data;
                break;
            case ShowEvent.ON_LOAD_HOME_LIST_BEFORE:
                presenter.loadMore();
                break;
        }
    }


    @Override
    public void onDestroyView() {
        // The EventBus is unregistered first, so no later event touches views that are being torn
        // down. The listeners, timers, presenter and service binding are then released before the
        // super call.
        EventBus.getDefault().unregister(this);
        mIsDestroyed = true;
        // Removes the banner listener by the same 4063 key used to add it.
        SongDataMgr.getInstance().removeOnLoadDataListener(4063);
        if (null != manager) {
            manager.removeOnLoadDataListener(mListener);
            if (mListener != null)
                mListener.recycler();
            manager = null;
            mListener = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (permissionTimer != null) {
            permissionTimer.cancel();
            permissionTimer = null;
        }
        if (task != null) {
            // Setting the task to null makes onActivityCreated build a new one if the view is
            // recreated.
            task.cancel();
            task = null;
        }
        if (presenter != null) {
            presenter.destroy();
        }
        // Ends the binding made in onViewCreated.
        getActivity().unbindService(connection);
        super.onDestroyView();
    }

    protected KtvRoomListPresenter presenter;

    @Override
    public void setKtvRoomListAdapter(RecyclerView.Adapter adapter) {
        // Room adapters get this fragment as click listener, so room taps reach onClick(View,
        // int).
        if (adapter instanceof KtvRoomListAdapter) {
            ((KtvRoomListAdapter) adapter).setOnItemClickListener(this);
        }
        mRelSongView.setAdapter(adapter);
    }

    @Override
    public void onTaskCompelete(boolean noData) {
        // When noData is true, the pull-to-refresh animation ends. When it is false, the load-more
        // listener is reset so the next scroll to the end can trigger another page.
        if (noData) {
            mPtrFragmeView.refreshComplete();
        } else {
            mScrollListener.onLoadMoreCompelete();
            presenter.logMsg("loadMoreCompelete");
        }
    }

    @Override
    public void autoRefresh() {
        // The 50 ms delay posts the refresh after pending layout. autoRefresh on the frame then
        // leads to onRefreshBegin and a full reload.
        mPtrFragmeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFragmeView.autoRefresh();
            }
        }, 50);
    }

    @Override
    public <T> void refreshFanmilyRank(List<T> fanmilies) {
    }

    @Override
    public View getRoomListHeaderView() {
        return headerView;
    }

    private LoadMoreView footerView;

    @Override
    public View getLoadMoreFooterView() {
        // The footer is created once and reused. Its click listener is set again on each call, and
        // tapping its text retries loading as if the list had been scrolled to the end.
        if (footerView == null) {
            footerView = new LoadMoreView(getContext());
        }
        footerView.setClickable(true);
        footerView.findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLastItemVisiable(mRelSongView);
            }
        });
        return footerView;
    }

    @Override
    public void changeLoadMoreView(int status) {
        if (footerView != null) {
            // Status 1 shows failure, 2 shows that there is nothing more, and any other value than
            // 3 shows the normal state. For 3 the footer shows loading, with the progress bar
            // hidden while a pull-to-refresh is running and shown otherwise.
            switch (status) {
                case 1:
                    footerView.faiture();
                    break;
                case 3:
                    LogUtils.e("test", "mPtrFragmeView.isRefreshing()" + mPtrFragmeView.isRefreshing());
                    if (mPtrFragmeView.isRefreshing()) {
                        footerView.setVisiProgressBar(false);
                    } else {
                        footerView.setVisiProgressBar(true);
                    }
                    footerView.loading();
                    break;
                case 2:
                    footerView.nothing();
                    break;
                default:
                    footerView.showNormal();
                    break;
            }
        }
    }

    @Override
    public Context getMyContext() {
        // Returns null while the fragment is detached.
        return getContext();
    }

    @Override
    public void modeList(List<ColumnBean> columnBeans) {
        // Relies on initHeader having created the adapter.
        adapter.setColumnBeans(columnBeans);
    }

    @Override
    public  List<ColumnBean> getModeList() {
        // Returns null before initHeader has built the column adapter.
        return adapter!=null ? adapter.getColumnBeans() : null;
    }

    @Override
    public int getModeIndex() {
        return modeIndex;
    }

    @Override
    public int getClickType() {
        // Always reports 0.
        return 0;
    }

    @Override
    public void onError(int errorCode, String message) {

    }

    @Override
    public void setPresenter(KtvRoomListContact.Presenter _presenter) {
        // Replaces the presenter created in onViewCreated.
        presenter = (KtvRoomListPresenter) _presenter;
    }

    @Override
    public void onClick(View v, int position) {
        KtvRoomListAdapter ktvRoomListAdapter = (KtvRoomListAdapter) mRelSongView.getAdapter();
        // The position is checked against the count of room items, which excludes the header and
        // footer, before the room is looked up.
        if (ktvRoomListAdapter == null || !(position >= 0 && position < ktvRoomListAdapter.getChildItemCount())) {
            return;
        }

        KtvRoomInfo roomInfo = ktvRoomListAdapter.getItem(position);
        if (roomInfo != null) {
            // Opens the live room by the id of the tapped room.
            Constants.startKtvLiveActivity(v.getContext(), roomInfo.getId());
        }
    }

    @Override
    public void onRoomTypeSwitch(View v, int index) {
        if (presenter != null) {
            // Maps the column index to that column's key for the presenter.
            presenter.onRoomTypeSwitch(adapter.getColumnBeans().get(index).key);
        }
    }


    @Override
    public void onTopMenuClick(View v, int index) {
    }


    @Override
    public void onLastItemVisiable(RecyclerView recyclerView) {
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

    private void toSearch() {
        Intent intent = new Intent(getActivity(), KtvSearchRoomActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Banner image loader that hands loading to Glide and skips activities already destroyed.
     */
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            Activity activity = (Activity) context;
            if (context == null)
                return;
            if (activity != null && activity.isDestroyed())
                return;
            Glide.with(context).load(path).into(imageView);
        }
    }


    /**
     * Adapter for the horizontal column list. It keeps its own copy of the columns and highlights
     * the item at clickItemPos.
     */
    static class ColumnViewAdapter extends BaseRecyclerViewAdapter<ColumnViewAdapter.Holder> {

        /**
         * Starts at 0, so the first column is highlighted before any tap.
         */
        int clickItemPos = 0;
        ItemClickListener itemClickListener;
        List<ColumnBean> columnBeans = new ArrayList<>();

        /**
         * Copies the given items into the adapter's own list; null leaves the list empty.
         */
        public void setColumnBeans(List<ColumnBean> columnBeans) {
            this.columnBeans.clear();
            if (columnBeans != null)
                this.columnBeans.addAll(columnBeans);
            notifyDataSetChanged();
        }

        public List<ColumnBean> getColumnBeans() {
            return columnBeans;
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(AppApplication.getContext()).inflate(R.layout.item_home_fragment_column, parent, false);
            LogUtils.e("ViewHolder", "onCreateViewHolder----");

            return new Holder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.mTvColumn.setText(columnBeans.get(position).name);
            LogUtils.e("ViewHolder", "onBindViewHolder----");

            // Only the highlighted item shows the underline and fake bold text.
            holder.underLine.setVisibility(position == clickItemPos ? View.VISIBLE : View.GONE);

            holder.mTvColumn.getPaint().setFakeBoldText(position == clickItemPos);
        }

        @Override
        public int getItemCount() {
            return columnBeans == null ? 0 : columnBeans.size();
        }

        interface ItemClickListener {
            void onItemClickListener(View view, int position);
        }

        class Holder extends RecyclerView.ViewHolder {

            TextView mTvColumn;
            View underLine;
            Holder holder;

            public Holder(@NonNull View itemView) {
                super(itemView);
                mTvColumn = (TextView) itemView.findViewById(R.id.tv_column);
                underLine = itemView.findViewById(R.id.v_underLine);
                // The listener gets the tapped position before the highlight moves. Example:
                // tapping position 2 while 0 is highlighted sends 2 to the listener, sets
                // clickItemPos to 2, and the full redraw moves the underline from 0 to 2.
                itemView.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClickListener(itemView, getAdapterPosition());
                    }
                    clickItemPos = getAdapterPosition();
                    notifyDataSetChanged();
                });
            }

            public void setTag(Holder holder) {
                this.holder = holder;
            }

            public Holder getTag() {
                return holder;
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.d("setUserVisibleHint","isVisibleToUser: "+isVisibleToUser+"  isAdvDownFinish: "+isAdvDownFinish);
        // Stored so a later download callback knows whether to show the ads at once.
        isUserVisible = isVisibleToUser;
        // Shows the ads only when the tab is visible and a finished download was recorded.
        // isAdvDownFinish is set by the download callback whether or not the tab was visible.
        if (isVisibleToUser && isAdvDownFinish){
            initAdvertising();
        }
    }

    
    /**
     * Reads the stored ads, keeps those not yet read, and shows them in a non-cancelable dialog.
     * Example: with 3 stored ads, 2 of them read, the dialog gets 1 ad, and with all read nothing
     * is shown.
     */
    private void initAdvertising() {
        List<AdvertisingBean> list = AdvertisingTable.queryAll();
        if (list == null || list.isEmpty())
            return;

        List<AdvertisingBean> _l = new ArrayList<>();
        for (AdvertisingBean bean : list) {
            if (!bean.isRead())
                _l.add(bean);
        }
        if (_l.isEmpty())
            return;
        AdvertisingDialog dialog = AdvertisingDialog.newInstance(_l);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(dialog,"AdvertisingDialog");
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state.
        transaction.commitAllowingStateLoss();
        // The transaction runs asynchronously after commit, so this setting is applied before the
        // dialog appears.
        dialog.setCancelable(false);
    }
}
