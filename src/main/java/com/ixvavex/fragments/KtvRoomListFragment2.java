/*
 * Shows KTV rooms under a tab bar with two two-column grid lists, one for tab 0 and one for the
 * other tabs, each with its own footer and scroll listener. The presenter supplies the adapters
 * through setKtvRoomListAdapter and reports results through onTaskCompelete and
 * changeLoadMoreView. Pull-to-refresh calls presenter.refresh, and reaching the last item calls
 * onLastItemVisiable, which checks the network and hasMore before it calls presenter.loadMore. The
 * selected tab decides which list, footer and listener each callback uses. EventBus events update
 * the feed badge and the music icon, and can close the live room screen.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.adapter.EasyBothAdapter;
import com.ixvavex.component.DiscoverHeaderView;
import com.ixvavex.component.DiscoverTabLayout;
import com.ixvavex.component.LoadMoreView;
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;
import com.ixvavex.component.ultraptr.PtrDefaultHandler;
import com.ixvavex.component.ultraptr.PtrFrameLayout;
import com.ixvavex.component.ultraptr.PtrHandler;
import com.ixvavex.component.ultraptr.mvc.NetworkUtils;
import com.ixvavex.controller.KtvRoomListContact2;
import com.ixvavex.controller.KtvRoomListPresenter2;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.im.widget.AlertDialog2;
import com.ixvavex.ktv.KtvLiveActivity;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.Constants;
import com.ixvavex.util.OnRecyclerViewScrollListener;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.StrCacheManager;
import com.ixvavex.util.ViewUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class KtvRoomListFragment2 extends BaseFragment implements KtvRoomListContact2.View, OnRecyclerViewScrollListener.OnLastItemVisiableListener, View.OnClickListener, TabLayout.OnTabSelectedListener {

    /**
     * Values returned by getTypeWithCurPosition: tab 0 maps to 1 and any other tab to 2. The
     * adapter slots in setKtvRoomListAdapter and needSetAdapter are numbered 0 and 1 instead.
     */
    public static final int TYPE_PUBLIC = 1;
    public static final int TYPE_FAMILY = 2;
    /**
     * Sets the number of grid columns and also the span the footer row takes in setSpanSizeLookup.
     */
    private final int COLUMN_COUNT = 2;

    private RecyclerView list, list2;
    private PtrClassicFrameLayout mRefreshView;
    private KtvRoomListPresenter2 presenter;

    private LoadMoreView footerView, footerView2;
    private OnRecyclerViewScrollListener mScrollListener,mScrollListener2;
    /**
     * The app bar offset listener writes this flag, onTabSelected clears it, and checkCanDoRefresh
     * reads it.
     */
    private boolean mCanRefresh;
    private ImageButton mPlayingView;
    private DiscoverTabLayout tabLayout;
    private DiscoverHeaderView headerView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this fragment as its view here, and start() runs later in onStart,
        // after onViewCreated has set up the lists.
        presenter = new KtvRoomListPresenter2(this);
        // Once registered, the two onEventMainThread methods receive ShowEvent and EventData posts
        // on the main thread.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_ktv_room_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = (DiscoverTabLayout) view.findViewById(R.id.tab_layout);
        tabLayout.setOnTabSelectedListener(this);
        list = (RecyclerView) findViewWithId(R.id.list);
        initRecyclerViewConfig(list);
        list2 = (RecyclerView) findViewWithId(R.id.list2);
        initRecyclerViewConfig(list2);
        // Each list gets its own listener so each keeps its own loading state. Both report to
        // onLastItemVisiable, which picks the footer by the selected tab, not by the list passed
        // in.
        mScrollListener = new OnRecyclerViewScrollListener(this);
        mScrollListener2 = new OnRecyclerViewScrollListener(this);
        list.addOnScrollListener(mScrollListener);
        list2.addOnScrollListener(mScrollListener2);
        mRefreshView = (PtrClassicFrameLayout) findViewWithId(R.id.pull_refresh_view);
        ViewUtil.initPtrFrameLayout(mRefreshView, getContext(), true);
        mRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // When refresh is allowed, the default check decides whether the content is
                // scrolled to its top. Otherwise this returns false.
                if(mCanRefresh){
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
                return mCanRefresh;

            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // The refresh is posted 200 ms later on the frame, and the run is skipped if
                // presenter is null by then.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(presenter != null)
                            presenter.refresh();
                    }
                }, 200);
            }
        });
        mPlayingView = (ImageButton) view.findViewById(R.id.music_playing);
        mPlayingView.setOnClickListener(this);
        mPlayingView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Android performs the normal click on release when onLongClick returns false. So
                // if nothing was paused, a long press also opens WorkActivity through onClick.
                return AppApplication.getContext().pauseMusicIfPlaying();
            }
        });
        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
        // Pull-to-refresh is allowed while the app bar is fully expanded (offset 0).
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (bar, verticalOffset) -> mCanRefresh = verticalOffset >= 0);

    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast throws ClassCastException for any presenter that is not a
        // KtvRoomListPresenter2.
        this.presenter = (KtvRoomListPresenter2) presenter;
    }

    @Override
    public void setKtvRoomListAdapter(int type, RecyclerView.Adapter adapter) {
        // Each list accepts only its first adapter, because needSetAdapter is false once an
        // adapter is set. Type 0 goes to list, type 1 to list2, and other types are ignored.
        if(needSetAdapter(type)){
            if(type == 0){
                // A footer is added only to an EasyBothAdapter. It is created once per list and
                // reused.
                if(adapter instanceof EasyBothAdapter){
                    if(footerView == null)
                        footerView = createNewFooterView(list);
                    ((EasyBothAdapter)adapter).setFooterView(footerView);
                }
                list.setAdapter(adapter);
            }else if(type == 1){
                if(adapter instanceof EasyBothAdapter){
                    if(footerView2 == null)
                        footerView2 = createNewFooterView(list2);
                    ((EasyBothAdapter)adapter).setFooterView(footerView2);

                }
                list2.setAdapter(adapter);
            }

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every onStart, so the presenter starts again each time the fragment becomes
        // visible.
        if (presenter != null) {
            presenter.start();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The register call is in onCreate, so the matching unregister is in onDestroy.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onTaskCompelete(boolean success) {
        // Success only ends the pull-to-refresh spinner. Failure releases the load-more lock on
        // the listener of the tab selected now.
        if (success) {
            mRefreshView.refreshComplete();
        } else {
            if(getTypeWithCurPosition() == TYPE_PUBLIC)
                mScrollListener.onLoadMoreCompelete();
            else
                mScrollListener2.onLoadMoreCompelete();
            presenter.logMsg("loadMoreCompelete");
        }
    }

    @Override
    public void autoRefresh() {
        mRefreshView.autoRefresh();
    }

    @Override
    public void changeLoadMoreView(int type, int state) {
        // state: 1 failure, 2 nothing more, 3 loading, otherwise normal
        if(type == TYPE_PUBLIC){
            // Footers stay null until an EasyBothAdapter is attached, and until then calls do
            // nothing. Only type 1 reaches footerView and any other value reaches footerView2, so
            // changeLoadMoreView(2, 3) shows loading on footerView2.
            if(footerView != null){
                switch (state){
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
                }
            }
        }else{
            if(footerView2 != null){
                switch (state){
                    case 1:
                        footerView2.faiture();
                        break;
                    case 2:
                        footerView2.nothing();
                        break;
                    case 3:
                        footerView2.loading();
                        break;
                    default:
                        footerView2.showNormal();
                }
            }
        }
    }

    @Override
    public void onLastItemVisiable(RecyclerView recyclerView) {
        // The type comes from the selected tab. This also runs when the footer text is tapped,
        // through createNewFooterView.
        int type = getTypeWithCurPosition();
        if(type == TYPE_PUBLIC){
            // The footer shows loading first, so a missing network replaces it with the failure
            // state right away.
            footerView.loading();
            // The no-network branch returns, so the hasMore and loadMore step below is skipped.
            if(!NetworkUtils.hasNetwork(getContext())) {
                footerView.faiture();
                mScrollListener.onLoadMoreCompelete();
                return;
            }
        }else{
            footerView2.loading();
            if(!NetworkUtils.hasNetwork(getContext())){
                footerView2.faiture();
                mScrollListener2.onLoadMoreCompelete();
                return;
            }
        }
        if(presenter!= null ){
            // With no more data the footer shows the end state and the listener is released.
            // Otherwise the listener stays locked until onTaskCompelete(false) calls
            // onLoadMoreCompelete.
            if(!presenter.hasMore()){
                if(type == TYPE_PUBLIC){
                    footerView.nothing();
                    mScrollListener.onLoadMoreCompelete();
                }else{
                    footerView2.nothing();
                    mScrollListener2.onLoadMoreCompelete();
                }
            }else{
                presenter.loadMore();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The music button is the only view that registers this fragment as its click listener.
        switch (v.getId()){
            case R.id.music_playing:
                ActivityManager.startActivity(WorkActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The feed badge is checked on every resume and also on B_FEED_STATUS_CHANGED.
        newMsgExist();
    }

    private void newMsgExist() {
        // Does nothing while headerView is null.
        if(headerView == null) return;
        // A value above 0 shows the feed view, and 0 or below hides it.
        if(Configure.ins().getFeedUnreadUid() > 0){
            headerView.setFeedViewVisible(View.VISIBLE);
        }else{
            headerView.setFeedViewVisible(View.GONE);
        }
    }

    public void onEventMainThread(final ShowEvent event) {
        // ON_KTV_QUIT_ROOM_CMD: the user joined a room elsewhere, close the running live room
        if(event.type == ShowEvent.ON_KTV_QUIT_ROOM_CMD){
            // Stops when no live room activity is open, or when this fragment has no activity or
            // its activity is finishing.
            if(!ActivityManager.getInstance().findActivityExsis(KtvLiveActivity.class.getName()) || getActivity() == null || getActivity().isFinishing())
                return;
            ActivityManager.getInstance().popActivityAndFinishIfExist(KtvLiveActivity.class);
            // The dialog appears only if this fragment's activity is on top after the live room is
            // popped.
            if(ActivityManager.getInstance().currentActivity() != getActivity()) return;
            final AlertDialog2 mWarningDialog = AlertDialog2.newInstance(getString(R.string.ktv_you_join_room_with_now),  getString(R.string.submit), null);
            mWarningDialog.setCancelable(false);
            mWarningDialog.setPositiveClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWarningDialog.dismiss();
                }
            });
            mWarningDialog.show(getSupportFragmentManager(), null);
            try {
                // The room id is read from event.data's text as JSON, and optInt gives 0 when the
                // key is missing. The time, uid and room id are cached under a key for that room.
                // Any exception is printed and ignored, after the dialog is already showing.
                int roomId = new JSONObject(event.data.toString()).optInt("roomId");
                JSONObject object= new JSONObject();
                object.put("time", System.currentTimeMillis());
                object.put("uid", Configure.ins().getLastUid());
                object.put("roomId", roomId);
                StrCacheManager.getInstance(getActivity()).saveCache(Constants.getKtvDisableJoinRoomKey(roomId), object.toString(), 3, 5);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onEventMainThread(final EventData event) {
        switch (event.type) {
            case ShowEvent.B_FEED_STATUS_CHANGED:
                newMsgExist();
                break;
            case ShowEvent.B_MUSIC_START:
                // A new AnimationDrawable is loaded on each start and set on the button before
                // start() is called.
                AnimationDrawable anim = (AnimationDrawable) getResources().getDrawable(R.drawable.music_playing_anim);
                mPlayingView.setImageDrawable(anim);
                anim.start();
                break;
            case ShowEvent.B_MUSIC_STOP:
                // getAnimation returns a view Animation, not the AnimationDrawable set in
                // B_MUSIC_START. Setting the static icon is what replaces the running frames.
                Animation ani = mPlayingView.getAnimation();
                if(ani != null)
                    ani.cancel();
                mPlayingView.setImageResource(R.drawable.cm2_top_icn_playing);
                break;
        }

    }

    @Override
    public Context getMyContext() {
        // Returns null while the fragment is not attached, as Fragment.getContext does.
        return getContext();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 shows list and any other position shows list2.
        if(tab.getPosition() == 0){
            list.setVisibility(View.VISIBLE);
            list2.setVisibility(View.GONE);
        }else{
            list2.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        }
        // Each tab switch turns pull-to-refresh off until the app bar next reports its offset.
        mCanRefresh = false;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public boolean needSetAdapter(int type) {
        // True only when the list exists and has no adapter yet. Types other than 0 and 1 give
        // false.
        if(type == 0)
            return list != null && list.getAdapter() == null;
        else if(type == 1)
            return list2 != null && list2.getAdapter() == null;
        return false;
    }

    @Override
    public int getTypeWithCurPosition() {
        // Tab 0 gives TYPE_PUBLIC. Any other position, including -1 when no tab is selected, gives
        // TYPE_FAMILY.
        return tabLayout.getSelectedTabPosition() == 0? TYPE_PUBLIC: TYPE_FAMILY;
    }

    private void setSpanSizeLookup(final RecyclerView list) {
        // The cast needs wrapToVerticalGrid to have installed a GridLayoutManager, which is why
        // initRecyclerViewConfig calls it first.
        GridLayoutManager layoutManager = (GridLayoutManager) list.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the last item (footer) spans the full row
                return position+1 == list.getAdapter().getItemCount()? COLUMN_COUNT: 1;
            }
        });
    }

    private void initRecyclerViewConfig(RecyclerView appPager) {
        // This must come before setSpanSizeLookup, which reads the layout manager set here.
        RecyclerViewHelper.wrapToVerticalGrid(appPager, COLUMN_COUNT);
        setSpanSizeLookup(appPager);
    }

    private LoadMoreView createNewFooterView(final RecyclerView list){
        LoadMoreView moreView = new LoadMoreView(getContext());
        // Tapping the footer text runs the same load-more path as scrolling, so it also works as a
        // retry after a failure.
        moreView.setClickable(true);
        moreView.findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLastItemVisiable(list);
            }
        });
        return moreView;
    }
}
