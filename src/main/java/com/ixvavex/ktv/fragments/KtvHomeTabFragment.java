/*
 * Home tab that lists KTV rooms in a two-column grid with pull-to-refresh. MVCUltraHelper links
 * the refresh layout, a KtvRoomInfoSource and the inner DataAdapter, which receives loaded room
 * lists through notifyDataChanged and either replaces or extends its data. Each cell shows a
 * cover, id, name, owner and online count, and tapping a cell opens KtvLiveActivity for that room.
 * Two create-room buttons open KtvRoomInfoActivity.
 */
package com.ixvavex.ktv.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.BaseRecyclerViewAdapter;
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;
import com.ixvavex.component.ultraptr.mvc.IDataAdapter;
import com.ixvavex.component.ultraptr.mvc.MVCUltraHelper;
import com.ixvavex.fragments.BaseFragment;
import com.ixvavex.ktv.KtvLiveActivity;
import com.ixvavex.ktv.KtvRoomInfoActivity;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.model.datasource.KtvRoomInfoSource;
import com.ixvavex.template.LoadMoreViewWrapper;
import com.ixvavex.template.LoadingViewWrapper;
import com.ixvavex.util.Util;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class KtvHomeTabFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(id = R.id.pull_refresh_view)
    private PtrClassicFrameLayout mRefreshView;

    @ViewInject(id = R.id.ktv_song_rv)
    private RecyclerView mRView;
    private DataAdapter mAdapter;
    private MVCUltraHelper listViewHelper;


    public static KtvHomeTabFragment newInstance(int index) {
        return new KtvHomeTabFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ktv_home_tab,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @ViewInject fields from view before initViews runs, since initViews needs
        // mRView and mRefreshView.
        ViewUtils.bindViewIds(this, view, this);
        initViews();
    }

    private void initViews() {

        GridLayoutManager manager = new GridLayoutManager(getContext(),2);
        // Positions at or past the adapter's item count span both columns: with 5 rooms, positions
        // 0-4 take one column each and position 5 takes 2. mAdapter is assigned later in
        // initViews, before any layout pass calls this.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < mAdapter.getItemCount()) {
                    return 1;
                } else {
                    return manager.getSpanCount();
                }
            }
        });

        mRView.setLayoutManager(manager);
        ViewUtil.initPtrFrameLayout(mRefreshView, getContext(), true);

        listViewHelper = new MVCUltraHelper(mRefreshView, new LoadingViewWrapper(), new LoadMoreViewWrapper());

        KtvRoomInfoSource ds = new KtvRoomInfoSource("http://api.ktvapp.example", "room._getAllRoom", 0);
        ds.setQty(16);
        listViewHelper.setDataSource(ds);

        mAdapter = new DataAdapter(getContext());
        listViewHelper.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_create_room_now:
            case R.id.btn_create_room:
                ActivityManager.startActivity(KtvRoomInfoActivity.class);
                break;
        }
    }

    /**
     * Looks up the cell's views once per holder, so binding only sets their content.
     */
    static class Holder extends RecyclerView.ViewHolder {

        public TextView roomId, roomName, roomOwner, peopleCount;
        public ImageView roomCover;

        public Holder(View itemView) {
            super(itemView);
            roomCover = itemView.findViewById(R.id.roomCover);
            roomId = itemView.findViewById(R.id.roomId);
            roomName = itemView.findViewById(R.id.roomName);
            roomOwner  = itemView.findViewById(R.id.roomOwner);
            peopleCount = itemView.findViewById(R.id.peopleCount);
        }
    }

    private class DataAdapter extends BaseRecyclerViewAdapter<Holder> implements IDataAdapter<List<KtvRoomInfo>> {

        private ArrayList<KtvRoomInfo> mData;
        /**
         * Cell height in pixels, half the screen width: a 1080 px screen gives 540.
         */
        private int mItemHeight = 0;
        /**
         * 10 dp converted to pixels, used for the cell margins.
         */
        private int space;
        private LayoutInflater mInflater;

        public DataAdapter(Context ctx) {
            int screenWidth = ActivityManager.getInstance().currentBaseActivity().getScreenWidthPx();
            space = Util.dip2px(AppApplication.getContext(),10);
            mItemHeight = screenWidth / 2;
            mInflater = LayoutInflater.from(ctx);
            mData = new ArrayList<KtvRoomInfo>();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.item_ktv_room_info,parent,false);
            return new Holder(v);
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            KtvRoomInfo roomInfo = mData.get(position);
            // The placeholder icon shows until the cover image loads.
            Glide.with(KtvHomeTabFragment.this.getContext()).load(roomInfo.getRoomCoverUrl())
                    .placeholder(R.mipmap.icon_default_img)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(holder.roomCover);
            holder.roomId.setText(String.format("ID:%d",roomInfo.getId()));
            holder.roomName.setText(roomInfo.getName());
            holder.roomOwner.setText(roomInfo.getRoomOwnerName());
            holder.peopleCount.setText(String.valueOf(roomInfo.getOnlinePeopleCount()));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
               Intent intentLive = new Intent(KtvHomeTabFragment.this.getActivity(), KtvLiveActivity.class);
               // The room id is cast to long for the RoomId extra.
               intentLive.putExtra("RoomId", (long)roomInfo.getId());
               ActivityManager.startActivity(intentLive);
            }});

            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            lp.height = mItemHeight;

            // Even positions sit in the left column and get the full margin outside and half
            // inside, odd positions the reverse. With space at 10 dp, the outer edges get 10 dp
            // and the columns are split by 5 + 5 = 10 dp.
            switch (position % 2) {
                case 1:
                    lp.setMargins(space / 2,space,space,0);
                    break;
                case 0:
                    lp.setMargins(space,space,space / 2,0);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public boolean isEmpty() {
            return mData == null || mData.isEmpty();
        }

        @Override
        public List<KtvRoomInfo> getData() {
            return mData;
        }

        @Override
        public void notifyDataChanged(List<KtvRoomInfo> newDatas, boolean isRefresh) {
            // A refresh clears the list before appending; otherwise the new rooms go after the
            // existing ones. newDatas must not be null, since addAll throws on null.
            if (isRefresh) {
                mData.clear();
            }
            mData.addAll(newDatas);
          notifyDataSetChanged();
        }
    }
}
