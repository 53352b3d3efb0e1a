/*
 * Shows feature items as icon tiles; tapping one opens the item's URL through WebUtil from the
 * fragment's activity. setData replaces the list and picks the layout. Exactly four items give a
 * four-column vertical grid whose tiles fill their column, and any other count gives a horizontal
 * list of 80 dp tiles. mItemWidth carries that choice from setData into each bind.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.model.HomepageFeatureLists;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.WebUtil;

import java.util.ArrayList;
import java.util.List;

public class HomePageGamesAdapter extends BaseAdapter2 {
    /**
     * Provides the activity at tap time instead of at bind time.
     */
    private final Fragment mFragment;
    private final List<HomepageFeatureLists.FeatureItem> mData = new ArrayList<>();
    /**
     * Tile width applied on every bind: MATCH_PARENT in grid mode, 80 dp in list mode.
     */
    private int mItemWidth = ResUtil.dimenDpInt(80);

    public HomePageGamesAdapter(Fragment fragment) {
        mFragment = fragment;
    }

    /**
     * A null list clears the tiles; the layout manager is switched before the refresh.
     */
    public void setData(List<HomepageFeatureLists.FeatureItem> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }

        if (mData.size() == 4) {
            setGridLayoutManager(4, RecyclerView.VERTICAL);
            mItemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            setLinearLayoutManager(RecyclerView.HORIZONTAL);
            mItemWidth = ResUtil.dimenDpInt(80);
        }

        notifyDataSetChanged();
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_home_page_game, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        // Width is rewritten on each bind so recycled holders follow the current mode.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp instanceof RecyclerView.LayoutParams) {
            ((RecyclerView.LayoutParams) lp).width = mItemWidth;
            holder.itemView.setLayoutParams(lp);
        }
        {
            // Grey 80×65 dp placeholder, also used on error. With r = 15 dp the radii pairs give
            // 30 dp top-left and bottom-right corners and 15 dp top-right and bottom-left corners.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setSize(ResUtil.dimenDpInt(80), ResUtil.dimenDpInt(65));
            drawable.setColor(Color.parseColor("#EDEDED"));
            int radii = ResUtil.dimenDpInt(15);
            drawable.setCornerRadii(new float[]{radii*2, radii*2, radii, radii, radii*2, radii*2, radii, radii});
            // Final so the click lambda opens this item's URL.
            final HomepageFeatureLists.FeatureItem item = mData.get(position);
            Glide.with(context)
                    .load(item.getIcon())
                    .placeholder(drawable)
                    .error(drawable)
                    .into(holder.findImageById(R.id.iv_image));

            holder.itemView.setOnClickListener(v -> {
                WebUtil.parseUrlStart(mFragment.getActivity(), item.getUrl());
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
