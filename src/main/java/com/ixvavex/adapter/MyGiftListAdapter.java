/*
 * Shows a user's gifts as fixed-size tiles. Each holder sizes its tile so that four fit across the
 * screen, then bindData fills in the name, a formatted count and an icon loaded with Glide for its
 * position. The list is held by reference and swapped as a whole through updateDataSet.
 */
package com.ixvavex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.R;
import com.ixvavex.model.gson.GiftInfo;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.Util;

import java.util.List;

public class MyGiftListAdapter extends BaseRecyclerViewAdapter {
    private List<GiftInfo> mDatas;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates item_my_gift through the inherited inflate helper.
        return new ItemHolder(inflate(parent.getContext(), R.layout.item_my_gift));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseHolder)holder).bindData(position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Returns null only when no list is set; the index goes straight to List.get with no range
     * check.
     */
    public GiftInfo getItem(int index) {
        return mDatas == null ? null : mDatas.get(index);
    }


    private class ItemHolder extends BaseHolder {

        public ImageView img_display;

        public TextView tv_name;

        public TextView tv_count;


        /**
         * Tile width in pixels, computed once per holder and reused as the Glide target width.
         */
        private int itemWidth = 0;
        /**
         * Field initializers run after super(itemView) returns, so this value is ready before the
         * width calculation below.
         */
        private final int  mDefaultGridPadding = Util.dip2px(getContext(), 8);

        public ItemHolder(View itemView) {
            super(itemView);
            img_display = findViewWithId(R.id.img_display);
            tv_name = findViewWithId(R.id.tv_name);
            tv_count = findViewWithId(R.id.tv_count);

            // Uses the cached Util.screenWidth when it is positive, otherwise the display metrics
            // width.
            if( Util.screenWidth > 0 ){
                itemWidth = Util.screenWidth;
            }else{
                itemWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            }

            // Subtracts two 6dp margins and three 8dp gaps, then splits the rest four ways. For
            // example, if dip2px gives 18 and 24 on a 1080-pixel screen: (1080 - 36 - 72) / 4 =
            // 243.
            itemWidth = (itemWidth - Util.dip2px(getContext(), 6) * 2 - mDefaultGridPadding * 3) / 4;


            // Keeps the inflated view's params if it has any, otherwise creates new ones; the cast
            // expects any existing params to be LinearLayout ones.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            if( params == null ){
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            params.width = itemWidth;
            // Height is 1.3 times the width, truncated, so 243 gives 315.
            params.height = (int)(itemWidth * 1.3);
            itemView.setLayoutParams(params);

        }

        @Override
        public void bindData(int index) {
            final GiftInfo info = getItem(index);
            if( info == null ){
                return;
            }

            tv_name.setText(info.name);
            tv_count.setText(String.format(getString(R.string.multi_number), Util.getNumString(info.qty)));
            // override makes Glide decode the icon at the tile width by 196 pixels.
            Glide.with(getContext()).load(info.icon).diskCacheStrategy(DiskCacheStrategy.ALL).override(itemWidth, 196).into(img_display);



        }
    }


    public MyGiftListAdapter(List<GiftInfo> datas) {
        mDatas = datas;
    }

    /**
     * Replaces the list reference and redraws all rows.
     */
    public void updateDataSet(List<GiftInfo> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }
}
