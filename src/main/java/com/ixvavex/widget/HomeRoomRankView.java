/*
 * Shows two horizontally swiped cards, the first with the charm ranking and the second with the
 * wealth ranking, each showing up to three entries as a rounded cover and a name. Whichever public
 * setter runs first builds the RecyclerView, hands it to the adapter with a horizontal layout
 * manager and adds a PagerSnapHelper; later calls only replace data. Each setter copies into its
 * own list in the adapter and refreshes only its own card, so the two rankings can arrive in any
 * order. Tapping a cover whose entry has a family id opens the family details screen.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ixvavex.R;
import com.ixvavex.family.activity.FamilyDetailsActivity;
import com.ixvavex.model.FamilyMembersGiftRank;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideRoundTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeRoomRankView extends FrameLayout {

    private PageViewAdapter mPageViewAdapter;

    public HomeRoomRankView(Context context) {
        super(context);
    }

    public HomeRoomRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeRoomRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both setters check the same adapter field, so the RecyclerView is created and added only
     * once, whichever ranking arrives first.
     */
    public void setRankByCharm(List<FamilyMembersGiftRank> data) {
        if (mPageViewAdapter == null) {
            RecyclerView recyclerView = new RecyclerView(getContext());
            addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            mPageViewAdapter = new PageViewAdapter();
            mPageViewAdapter.setLinearLayoutManager(LinearLayoutManager.HORIZONTAL);
            mPageViewAdapter.attachToRecyclerView(recyclerView);

            // The PagerSnapHelper makes a fling settle on exactly one card, so the two cards
            // behave like pages.
            SnapHelper pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(recyclerView);
        }
        mPageViewAdapter.setCharmData(data);
    }

    public void setRankByWealth(List<FamilyMembersGiftRank> data) {
        if (mPageViewAdapter == null) {
            RecyclerView recyclerView = new RecyclerView(getContext());
            addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            mPageViewAdapter = new PageViewAdapter();
            mPageViewAdapter.setLinearLayoutManager(LinearLayoutManager.HORIZONTAL);
            mPageViewAdapter.attachToRecyclerView(recyclerView);

            SnapHelper pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(recyclerView);
        }
        mPageViewAdapter.setWealthData(data);
    }

    private static class PageViewAdapter extends BaseAdapter2 {

        /**
         * One list per card: index 0 binds mCharmData and index 1 binds mWealthData.
         */
        final List<FamilyMembersGiftRank> mCharmData = new ArrayList<>();
        final List<FamilyMembersGiftRank> mWealthData = new ArrayList<>();

        /**
         * Clears and then copies, so later changes to the caller's list do not reach the card; a
         * null list leaves the charm card with three empty slots.
         */
        public void setCharmData(List<FamilyMembersGiftRank> data) {
            mCharmData.clear();
            if (data != null) {
                mCharmData.addAll(data);
            }
            // Only page 0 is rebound, which leaves the wealth card untouched.
            notifyItemChanged(0);
        }

        public void setWealthData(List<FamilyMembersGiftRank> data) {
            mWealthData.clear();
            if (data != null) {
                mWealthData.addAll(data);
            }
            notifyItemChanged(1);
        }

        @Override
        public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseHolder2(R.layout.view_home_room_rank_item_page, parent);
        }

        @Override
        protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
            // Cards have a fixed 116dp height. Every card gets a 16dp left margin, and the right
            // margin is 3dp except on the last card. With two cards, page 0 gets 3dp and page 1
            // gets 16dp, so the row ends with the same gap it starts with.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT, ResUtil.dimenDpInt(116));
            lp.leftMargin = ResUtil.dimenDpInt(16);
            lp.rightMargin = ResUtil.dimenDpInt(position < getItemCount() - 1 ? 3 : 16);
            holder.itemView.setLayoutParams(lp);

            // Any position other than 0 reads the wealth list.
            List<FamilyMembersGiftRank> data = position == 0 ? mCharmData : mWealthData;

            // Missing entries are passed on as they come back; setItemData treats a null entry as
            // an empty slot.
            final FamilyMembersGiftRank data0 = CollectionUtil.get(data, 0);
            final FamilyMembersGiftRank data1 = CollectionUtil.get(data, 1);
            final FamilyMembersGiftRank data2 = CollectionUtil.get(data, 2);

            holder.setImageResource(R.id.iv_background, position == 0 ?
                    R.mipmap.bg_home_room_rank_view_1 : R.mipmap.bg_home_room_rank_view_2);

            setItemData(context, data0,
                    (ImageView) holder.findViewById(R.id.iv_rank_1),
                    (TextView) holder.findViewById(R.id.tv_rank_1));
            setItemData(context, data1,
                    (ImageView) holder.findViewById(R.id.iv_rank_2),
                    (TextView) holder.findViewById(R.id.tv_rank_2));
            setItemData(context, data2,
                    (ImageView) holder.findViewById(R.id.iv_rank_3),
                    (TextView) holder.findViewById(R.id.tv_rank_3));
        }

        private void setItemData(Context context, FamilyMembersGiftRank data, ImageView ivCover, TextView tvName) {
            // A null cover is still loaded, so a rebound ImageView gets its earlier request
            // replaced rather than keeping an old image.
            String cover = data != null ? data.getCover() : null;
            Glide.with(context).load(cover)
                    .transform(new BitmapTransformation[]{new GlideRoundTransform(context, 10)})
                    .placeholder(R.drawable.radius_background_ededed_10dp)
                    .error(R.drawable.radius_background_ededed_10dp)
                    .into(ivCover);
            tvName.setText(data != null ? data.getName() : null);
            // INVISIBLE rather than GONE keeps the name's space, so an empty or null name does not
            // shift the layout.
            tvName.setVisibility(tvName.length() > 0 ? View.VISIBLE : View.INVISIBLE);

            Integer familyId = (data != null ? data.getFamilyId() : null);
            // The listener must be cleared because bound views are reused across rebinds;
            // otherwise an empty slot would still open the previous entry's family.
            if (familyId == null) {
                ivCover.setOnClickListener(null);
            } else {
                ivCover.setOnClickListener(v -> FamilyDetailsActivity.startActivity(v.getContext(), data.getFamilyId()));
            }
        }

        @Override
        public int getItemCount() {
            // Always exactly two pages: charm at 0 and wealth at 1.
            return 2;
        }
    }
}
