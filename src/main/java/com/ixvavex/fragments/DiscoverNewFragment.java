/*
 * Shows a pull-to-refresh grid of KTV rooms from a KtvRoomInfoSource, whose pages reach the inner
 * adapter through MVCUltraHelper and either replace or extend its list. The qty and type set by
 * newInstance are read in onCreate and used in onViewCreated to build the source. A cached room
 * list, if any, is shown before the helper's first load. startTime is shared by the refresh
 * listener, the adapter and onDestroyView, so at most one load time is reported for each refresh
 * start. Tapping a room checks guest login and a cached join block before opening KtvLiveActivity.
 */
package com.ixvavex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.FeedActivity;
import com.ixvavex.activity.GiftRankActivity;
import com.ixvavex.activity.NearbyPersonActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;
import com.ixvavex.component.ultraptr.mvc.IDataAdapter;
import com.ixvavex.component.ultraptr.mvc.MVCUltraHelper;
import com.ixvavex.component.ultraptr.mvc.OnRefreshStateChangeListener;
import com.ixvavex.controller.DiscoverNewContact;
import com.ixvavex.controller.DiscoverNewPresenter;
import com.ixvavex.controller.LoginController;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.im.widget.AlertDialog2;
import com.ixvavex.ktv.KtvDataManager;
import com.ixvavex.ktv.KtvLiveActivity;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.utils.KtvAnalyticsHelper;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.model.datasource.KtvRoomInfoSource;
import com.ixvavex.template.LoadMoreViewWrapper;
import com.ixvavex.template.LoadingViewWrapper;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.Constants;
import com.ixvavex.util.IntentHelper;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.StrCacheManager;
import com.ixvavex.util.Util;
import com.ixvavex.util.ViewUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of KTV rooms, two per row, loaded page by page through MVCUltraHelper. The fragment
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
public class DiscoverNewFragment extends BaseFragment implements DiscoverNewContact.View, View.OnClickListener {

    /**
     * Created in onCreate and replaceable through setPresenter; started in onActivityCreated and
     * destroyed in onDestroyView.
     */
    private DiscoverNewPresenter presenter;

    private RecyclerView list;
    private PtrClassicFrameLayout mRefreshView;
    /**
     * Drives refresh and load-more against source, handing each result to
     * mAdapter.notifyDataChanged.
     */
    private MVCUltraHelper<List<KtvRoomInfo>> listViewHelper;
    private KtvRoomInfoSource source;
    private DiscoverListAdapter mAdapter;
    /**
     * Both come from the fragment arguments and stay 0 when none were set.
     */
    private int qty;
    private int type;
    /**
     * Used for the grid spans, the item height and the choice of left or right margins.
     */
    private final int COLUMN_COUNT = 2;

    private static final String KEY_QTY = "qty";
    private static final String KEY_TYPE = "type";

    /**
     * Zero means no load is being timed; any other value is the time the pending load started.
     */
    private long startTime;
    /**
     * Arguments keep qty and type in a Bundle so the values are restored with the fragment.
     */
    public static DiscoverNewFragment newInstance(int qty, int type)
    {
        DiscoverNewFragment fragment = new DiscoverNewFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_QTY,qty);
        args.putInt(KEY_TYPE,type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, qty and type keep their default of 0 and the source is built with
        // those values.
        if(getArguments()!=null)
        {
            qty = getArguments().getInt(KEY_QTY);
            type = getArguments().getInt(KEY_TYPE);
        }
        presenter = new DiscoverNewPresenter(this);
        // Registration lasts until onDestroy, past onDestroyView, so events can arrive while no
        // view exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discover_new, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list = (RecyclerView) findViewWithId(R.id.list);
        // The cast on the next line depends on wrapToVerticalGrid leaving a GridLayoutManager on
        // the list.
        RecyclerViewHelper.wrapToVerticalGrid(list, COLUMN_COUNT);
        ((GridLayoutManager)list.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions inside the adapter's item count take one column; any later position
                // spans the whole row. mAdapter is assigned further down this method, before any
                // layout pass calls this lookup.
                return position < mAdapter.getItemCount()? 1 : COLUMN_COUNT;
            }
        });
        mRefreshView = (PtrClassicFrameLayout) findViewWithId(R.id.pull_refresh_view);
        ViewUtil.initPtrFrameLayout(mRefreshView, getContext(), true);
        listViewHelper = new MVCUltraHelper<>(mRefreshView,new LoadingViewWrapper(),new LoadMoreViewWrapper());

        //事件监听
        listViewHelper.setOnStateChangeListener(new OnRefreshStateChangeListener<List<KtvRoomInfo>>() {
            @Override
            public void onStartRefresh(IDataAdapter<List<KtvRoomInfo>> adapter) {
                // Restarts the timer for every refresh, so a reload is measured from its own
                // start.
                startTime = System.currentTimeMillis();
            }

            @Override
            public void onEndRefresh(IDataAdapter<List<KtvRoomInfo>> adapter, List<KtvRoomInfo> dataList) {

            }
        });

        // Starts timing the first load, which may begin before onStartRefresh is called.
        startTime = System.currentTimeMillis();
        source = new KtvRoomInfoSource("http://api.singroom.example","room._getAllRoom",type);
        source.setQty(qty);
        listViewHelper.setDataSource(source);

        mAdapter = new DiscoverListAdapter();
        // This local list holds the cached rooms and hides the RecyclerView field of the same
        // name.
        List<KtvRoomInfo> list = source.loadCache(true);
        // A null or empty cache leaves mDatas null, so the first page later goes through
        // updateDataSet.
        if(list != null && !list.isEmpty())
        {
            mAdapter.updateDataSet(list);
        }
        // The adapter is handed to the helper only after the cached rooms are in it.
        listViewHelper.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(presenter != null)
            presenter.start();
    }


    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            case R.id.music_playing:
            {
                //我的作品
                ActivityManager.startActivity(WorkActivity.class);
                break;
            }
        }
    }

    @Override
    public void setPresenter(DiscoverNewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter ends with the view, while the EventBus registration lasts until onDestroy.
        if(presenter != null)
            presenter.destroy();
        // Clears the timing so a reply after teardown is not reported.
        startTime = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Type ON_KTV_LIST_CHANGED carries an Integer position. A null data value would fail on
     * unboxing.
     */
    public void onEventMainThread(EventData event) {
        switch (event.type) {
            case ShowEvent.ON_KTV_LIST_CHANGED:
                int position = (Integer)event.data;
                if(mAdapter != null)
                {
                    // The position is only checked against the range; the whole data set is then
                    // redrawn, not just that item.
                    if(position >=0 && position<mAdapter.getItemCount())
                        mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
    /**
     * Holds the room list and serves as the helper's data adapter, choosing between replacing and
     * appending each page it receives.
     */
    public class DiscoverListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IDataAdapter<List<KtvRoomInfo>>{

        private final int TYPE_HEAD = 1;

        private final int TYPE_NORMAL_ITEM = 2;
        /**
         * Null until the first updateDataSet; the list reference is kept as given.
         */
        private List<KtvRoomInfo> mDatas;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_HEAD) {
                    return new HeaderHolder(inflater.inflate(R.layout.item_discover_header, parent, false));
            } else {
                    return new ItemHolder(inflater.inflate(R.layout.item_ktv_room_info, parent, false));
            }
        }

        /**
         * Replaces the list reference and passes the same list to KtvDataManager before redrawing.
         */
        public void updateDataSet(List<KtvRoomInfo> datas)
        {
            mDatas = datas;
            KtvDataManager.getInstance().setKtvRoomData(datas);
            notifyDataSetChanged();
        }

        /**
         * Needs mDatas to be non-null; notifyDataChanged only calls this once a first list has
         * been set.
         */
        public void appendData(List<KtvRoomInfo> datas)
        {
            if(mDatas != null)
            {
                int count = datas.size();
            }
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every holder built in onCreateViewHolder extends BaseHolder, so the cast holds.
            BaseHolder baseHolder = (BaseHolder)holder;
            baseHolder.bindData(position);
        }

        @Override
        public int getItemCount() {

           return mDatas == null?0:mDatas.size();
        }



        @Override
        public void notifyDataChanged(List<KtvRoomInfo> newDataSet, boolean isReload) {

            // A reload, or the first page, replaces the list and later pages are added to it; for
            // example, a first page of 20 rooms followed by a load-more of 20 gives 40 rooms.
            if(isReload || mDatas == null)
                updateDataSet(newDataSet);
            else
                appendData(newDataSet);

            // Only a delivery with a pending start is timed; a reply after onDestroyView finds 0
            // and is skipped.
            if(startTime != 0)
            {
                long duration = System.currentTimeMillis() - startTime;
                // A clock set backwards during the load would give a negative duration, so it is
                // clamped to 0.
                duration = Math.max(0,duration);
                // Resetting means later appends without a new refresh start are not reported
                // again.
                startTime = 0;
                KtvAnalyticsHelper.getInstance().roomListLoadingTime(duration);
            }
        }

        @Override
        public List<KtvRoomInfo> getData() {
            return mDatas;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public int getItemViewType(int position) {
            // Every position reports TYPE_NORMAL_ITEM, so onCreateViewHolder builds an ItemHolder
            // for each row.
            return TYPE_NORMAL_ITEM;
        }

        class HeaderHolder extends BaseHolder implements View.OnClickListener {

            public LinearLayout ll_menu;
            public ViewPager vp_container;
            public TextView tv_room_with_all,tv_room_with_family;
            public HeaderHolder(View itemView) {
                super(itemView);
                vp_container = (ViewPager) itemView.findViewById(R.id.vp_container);
                ll_menu = (LinearLayout) itemView.findViewById(R.id.ll_menu);
                int count = ll_menu.getChildCount();
                for (int i = 0; i < count; i++) {
                    View view = ll_menu.getChildAt(i);
                    // Each menu child gets its index as its id, which is the value onClick
                    // switches on.
                    view.setId(i);
                    view.setClickable(true);
                    view.setOnClickListener(this);
                }
                tv_room_with_all = (TextView) findViewWithId(R.id.tv_room_with_all);
                tv_room_with_family = (TextView) findViewWithId(R.id.tv_room_with_family);
                tv_room_with_all.setOnClickListener(this);
                tv_room_with_family.setOnClickListener(this);
            }

            @Override
            public void bindData(int position) {

            }

            @Override
            public void onClick(View view) {
                int id = view.getId();
                // Ids 0 to 3 are the menu children in layout order: feed, album web page, gift
                // rank and nearby people.
                switch (id) {
                    case 0:
                        ActivityManager.startActivity(FeedActivity.class);
                        // Marks the feed as read. Event B_FEED_STATUS_CHANGED is then posted for
                        // other listeners.
                        Configure.ins().setFeedUnread(-1);
                        EventBus.getDefault().post(new EventData(ShowEvent.B_FEED_STATUS_CHANGED, null));
                        break;
                    case 1:
                        String url = "http://www.singroom.example/app/events/album/index.php";
                        IntentHelper.startWebActivity(getString(R.string.act_album), url);
                        break;
                    case 2:
                        // Built with the fragment's context and started from the fragment.
                        Intent intent = new Intent(getContext(), GiftRankActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        ActivityManager.startActivity(NearbyPersonActivity.class);
                        break;
                }
            }
        }

        class ItemHolder extends BaseHolder{

            public ImageView roomCover,img_owner;
            public TextView roomId;
            public TextView roomName;
            public TextView roomOwner;
            public TextView peopleCount;
            /**
             * Row height in pixels, half the screen width.
             */
            private int mItemHeight;


            private int space;


            public ItemHolder(View itemView) {
                super(itemView);
                roomCover = itemView.findViewById(R.id.roomCover);
                roomId = itemView.findViewById(R.id.roomId);
                roomName = itemView.findViewById(R.id.roomName);
                roomOwner = itemView.findViewById(R.id.roomOwner);
                peopleCount = itemView.findViewById(R.id.peopleCount);
                img_owner = itemView.findViewById(R.id.img_owner);

                // With a 1080 px wide screen and two columns, each row is 540 px high.
                int screenWidth = ActivityManager.getInstance().currentBaseActivity().getScreenWidthPx();
                int itemMargin = Util.dip2px(AppApplication.getContext(),10);
                int itemTopMargin = Util.dip2px(AppApplication.getContext(),10);

                // Margin unit of 10 dp in pixels, split as described in bindData.
                space = Util.dip2px(AppApplication.getContext(),10);
                mItemHeight = screenWidth/COLUMN_COUNT;
            }

            @Override
            public void bindData(int position) {
                KtvRoomInfo info = mDatas.get(position);
                // The cover is scaled to 300 by 300 and the resized result is what goes to the
                // disk cache.
                Glide.with(getContext())
                        .load(info.getRoomCoverUrl())
                        .placeholder(R.mipmap.icon_default_img)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .override(300,300)
                        .dontAnimate()
                        .into(roomCover);
                // The red-envelope icon is shown only for rooms with packets and hidden otherwise,
                // because recycled holders keep the last state.
                if(info.isHasPackets())
                {
                    Glide.with(getContext())
                            .load(R.drawable.icon_red_envelopes)
                            .dontAnimate()
                            .into(img_owner);
                    img_owner.setVisibility(View.VISIBLE);
                }else{
                    img_owner.setVisibility(View.GONE);
                }
                roomId.setText(String.format("ID:%d",info.getId()));
                roomId.setVisibility(View.VISIBLE);
                roomName.setText(info.getName());
                roomOwner.setText(String.format(getString(R.string.landlord),info.getRoomOwnerName()));

                peopleCount.setText(info.getOnlinePeopleCount()+"/"+info.getRoomMaxPeopleCount());
                // A fresh listener is set on each bind and reads the current data when clicked.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The click stops here whenever checkGuestLogin(true) returns true.
                        if(LoginController.getInstance().checkGuestLogin(true))
                            return;


                        // The adapter position is read at click time, since the bind position can
                        // be out of date after changes; NO_POSITION means the row is being
                        // removed.
                        int position = getAdapterPosition();
                        if(position == RecyclerView.NO_POSITION)
                            return;
                        KtvRoomInfo info = mDatas.get(position);

                        //check room status
                        StrCacheManager cm = StrCacheManager.getInstance(getActivity());
                        // A block is stored per room id as JSON with a "time" field in
                        // milliseconds.
                        String cache = cm.getCache(Constants.getKtvDisableJoinRoomKey(info.getId()));
                        if(!TextUtils.isEmpty(cache))
                        {
                            try {
                                JSONObject jsonObject = new JSONObject(cache);
                                // A missing "time" reads as 0, giving a duration of the whole
                                // current time, so the general message is kept.
                                long time = jsonObject.optLong("time");
                                long duration = System.currentTimeMillis() - time;

                                String str = String.format(getString(R.string.ktv_now_time_disable),getString(R.string.ktv_join_room_hint));
                                // A negative duration means the stored time is ahead of the device
                                // clock, so a clock-setting message is shown.
                                if(duration < 0)
                                {
                                    str = getString(R.string.time_setting_error);
                                }else if(duration >=0 && duration <300000L)
                                {
                                    // Within five minutes the wait left is shown; for example,
                                    // 70000 ms elapsed leaves 230000 ms, which is 230 seconds,
                                    // shown as 3 minutes and 50 seconds.
                                    int rest = (int) (300000L - duration);
                                    rest = rest/1000;	//秒
                                    int min = rest/60;
                                    // Both parts are capped at 59; with at most 300 seconds left,
                                    // minutes never go above 5.
                                    min = Math.min(59,min);
                                    int sec = rest % 60;
                                    sec = Math.min(59,sec);
                                    str = String.format(getString(R.string.ktv_now_time_disable_retry_before_time),getString(R.string.ktv_join_room_hint),
                                            String.valueOf(min),String.valueOf(sec));
                                }

                                // Not cancelable, so only the positive button closes the dialog.
                                AlertDialog2 mWarningDialog = AlertDialog2.newInstance(str, getString(R.string.submit), null);
                                mWarningDialog.setCancelable(false);
                                mWarningDialog.setPositiveClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mWarningDialog.dismiss();
                                    }
                                });
                                mWarningDialog.show(getSupportFragmentManager(), null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Any non-empty cache entry keeps the user out of the room, whatever
                            // message was chosen.
                            return;
                        }
                        // The room id, the room itself and its cover URL are passed to
                        // KtvLiveActivity.
                        Intent intent = new Intent(getActivity(),KtvLiveActivity.class);
                        intent.putExtra("RoomId", info.getId());
                        intent.putExtra("info",info);
                        intent.putExtra("RoomBg",info.getRoomCoverUrl());
                        ActivityManager.startActivity(intent);
                    }
                });



                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams)itemView.getLayoutParams();
                params.height = mItemHeight;
                // Left-column items get the full space on the left and half on the right, and
                // right-column items the reverse, so the gap between columns is one space; with
                // space 30 px the margins are 30,30,15,0 and 15,30,30,0.
                switch (position%COLUMN_COUNT)
                {
                    case 0:
                    {
                        params.setMargins(space,space,space/2,0);
                        break;
                    }
                    case 1:
                    {
                        params.setMargins(space/2,space,space,0);
                        break;
                    }
                }
            }
        }
    }
}
