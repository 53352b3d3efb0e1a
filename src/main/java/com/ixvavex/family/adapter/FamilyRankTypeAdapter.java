/*
 * Shows one card per leaderboard category. Each card carries its type name and a Banner whose
 * pages each hold a three-column grid of member avatars. Data enters mData through setData or
 * addData. Holder.bindData builds a MyBannerAdapter from the item's banner entities, and
 * MyBannerAdapter.onBindView builds a FamilyRankItemAdapter for each page's members. When the
 * context is a FamilyDetailsActivity, every holder registers itself through setDetailsLife, and
 * its onPause and onResume stop and start its banner.
 */
package com.ixvavex.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.adapter.BaseRecyclerViewAdapter;
import com.ixvavex.component.AvatarView;
import com.ixvavex.family.activity.FamilyDetailsActivity;
import com.ixvavex.family.model.FamilyBannerEntity;
import com.ixvavex.family.model.FamilyPeopleEntity;
import com.ixvavex.family.model.FamilyRankItemEntity;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.TextUtil;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FamilyRankTypeAdapter extends BaseRecyclerViewAdapter<FamilyRankTypeAdapter.Holder> {

    private final Context mContext;
    /**
     * This list is never replaced, only refilled in place. getData returns this same live list,
     * not a copy.
     */
    private final List<FamilyRankItemEntity> mData;

    public FamilyRankTypeAdapter(Context mContext) {
        this.mContext = mContext;
        this.mData = new ArrayList<>();
    }

    public void setData(List<FamilyRankItemEntity> rankItemEntities) {
        // Null or empty input keeps the existing cards but still refreshes.
        if (rankItemEntities != null && !rankItemEntities.isEmpty()) {
            this.mData.clear();
            this.mData.addAll(rankItemEntities);
        }
        notifyDataSetChanged();
    }

    public List<FamilyRankItemEntity> getData() {
        return this.mData;
    }

    public void addData(List<FamilyRankItemEntity> rankItemEntities) {
        if (rankItemEntities != null && !rankItemEntities.isEmpty()) {
            // Appends after the existing cards; null or empty input adds nothing.
            this.mData.addAll(rankItemEntities);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflation uses the adapter's stored context rather than the parent's.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_family_rank_for_type, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class Holder extends BaseHolder implements FamilyDetailsActivity.DetailsLife {

        private final TextView mTvRankTxt;
        private final Banner mBanner;
        private final ImageView mIvNoDatas;

        public Holder(View itemView) {
            super(itemView);
            // Each newly created holder passes itself to setDetailsLife, which links its banner to
            // the onPause and onResume calls below.
            if (mContext instanceof FamilyDetailsActivity) {
                ((FamilyDetailsActivity) mContext).setDetailsLife(this);
            }
            mTvRankTxt = itemView.findViewById(R.id.tv_rank_txt);
            mBanner = itemView.findViewById(R.id.banner);
            mIvNoDatas = itemView.findViewById(R.id.iv_no_datas);
        }

        @Override
        public void bindData(int pos) {
            FamilyRankItemEntity itemEntity = mData.get(pos);
            // A null entry leaves the holder showing whatever it was last bound to.
            if (itemEntity != null) {
                mTvRankTxt.setText(itemEntity.getTypeName());
                List<FamilyBannerEntity> bannerEntities = itemEntity.getBannerEntities();
                // The banner shows only when the category has at least one page; otherwise the
                // no-data image takes its place. Both visibilities are set every time because
                // holders are reused.
                if (bannerEntities != null && !bannerEntities.isEmpty()) {
                    mIvNoDatas.setVisibility(View.GONE);
                    mBanner.setVisibility(View.VISIBLE);
                    // A new banner adapter is created on every bind of this card.
                    MyBannerAdapter myBannerAdapter = new MyBannerAdapter(itemEntity.getBannerEntities());
                    mBanner.setAdapter(myBannerAdapter);
                } else {
                    mIvNoDatas.setVisibility(View.VISIBLE);
                    mBanner.setVisibility(View.GONE);
                }
            }
        }


        @Override
        public void onPause() {
            // Both lifecycle methods check for null before calling the banner.
            if (mBanner != null) {
                mBanner.stop();
            }
        }

        @Override
        public void onResume() {
            if (mBanner != null) {
                mBanner.start();
            }
        }

        class MyBannerAdapter extends BannerAdapter<FamilyBannerEntity, MyBannerAdapter.BannerHolder> {

            List<FamilyPeopleEntity> datas = new ArrayList<>();

            public MyBannerAdapter(List<FamilyBannerEntity> datas) {
                super(datas);
            }

            @Override
            public BannerHolder onCreateHolder(ViewGroup parent, int viewType) {
                return new BannerHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_rank_type_banner, parent, false));
            }

            @Override
            public void onBindView(BannerHolder holder, FamilyBannerEntity data, int position, int size) {

                if (data != null) {
                    // Each page builds a new grid adapter over that page's member list; a null
                    // page entity leaves the grid unchanged.
                    FamilyRankItemAdapter mAdapter = new FamilyRankItemAdapter(data.getMemberEntities());
                    // The grid has three columns with DpUtil.value(5) spacing.
                    RecyclerViewHelper.wrapToVerticalGrid(holder.mRecycler, 3, DpUtil.value(5), false);
                    holder.mRecycler.setAdapter(mAdapter);
                }
            }

            class BannerHolder extends BaseHolder {


                private RecyclerView mRecycler;

                public BannerHolder(View itemView) {
                    super(itemView);
                    mRecycler = itemView.findViewById(R.id.recycler);
                }

                /**
                 * This method is empty because page binding happens in MyBannerAdapter.onBindView.
                 */
                @Override
                public void bindData(int pos) {

                }
            }

        }

        /**
         * 横幅页内的成员头像列表适配器
         */
        class FamilyRankItemAdapter extends BaseRecyclerViewAdapter<FamilyRankItemAdapter.FamilyRankHolder> {

            /**
             * This list may be null, in which case getItemCount reports 0.
             */
            private List<FamilyPeopleEntity> datas;

            public FamilyRankItemAdapter(List<FamilyPeopleEntity> datas) {
                this.datas = datas;
            }

            public List<FamilyPeopleEntity> getDatas() {
                return datas;
            }

            @Override
            public FamilyRankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_rank_type_user, parent, false);

                return new FamilyRankHolder(view);
            }

            @Override
            public void onBindViewHolder(FamilyRankHolder holder, int position) {
                holder.bindData(position);
            }

            @Override
            public int getItemCount() {
                return datas != null ? datas.size() : 0;
            }

            class FamilyRankHolder extends BaseHolder {

                private AvatarView avatarView;

                public FamilyRankHolder(View itemView) {
                    super(itemView);
                    avatarView = itemView.findViewById(R.id.dav_avatar);
                }

                @Override
                public void bindData(int pos) {
                    FamilyPeopleEntity itemEntity = datas.get(pos);
                    // A member with a non-empty id has its avatar loaded by that id, parsed as an
                    // integer. A null entry or an empty id shows the icon_stay image instead.
                    if (itemEntity != null && TextUtil.isNotEmpty(itemEntity.getUserId())) {
                        avatarView.loadAvatar(Integer.parseInt(itemEntity.getUserId()));
                    } else {
                        avatarView.setImageResource(R.mipmap.icon_stay);
                    }
                }
            }
        }
    }
}
