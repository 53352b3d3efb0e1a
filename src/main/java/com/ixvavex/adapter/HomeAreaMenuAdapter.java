/*
 * Shows a row of area name tabs with one selected position. The selected tab gets dark text and a
 * visible indicator, and the others get gray text and an invisible indicator. mCurrentPosition
 * holds the selection. A tab click goes through onItemClick, which moves the selection, rebinds
 * the old and new rows and then calls the listener. setCurrent does the same without calling the
 * listener. setupWithViewPager links the tabs to the pager in both directions.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixvavex.R;
import com.ixvavex.interfaces.Action2;
import com.ixvavex.model.Area2;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;

import java.util.ArrayList;
import java.util.List;

public class HomeAreaMenuAdapter extends BaseAdapter2 {

    private final List<Area2> mData = new ArrayList<>();

    /**
     * Starts at 0, so the first tab shows as selected before any click. Out-of-range values are
     * allowed and simply match no row.
     */
    private int mCurrentPosition;

    public void setData(List<Area2> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Receives the adapter and the newly selected position. It is called only from a tab click,
     * never from setCurrent.
     */
    private Action2<HomeAreaMenuAdapter, Integer> mOnCheckedChangeListener;

    public void setOnCheckedChangeListener(Action2<HomeAreaMenuAdapter, Integer> onCheckedChangeListener) {
        this.mOnCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_home_area_menu, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        Area2 area = mData.get(position);

        TextView tvMenu = (TextView) holder.findViewById(R.id.tv_menu);
        tvMenu.setTextColor(Color.parseColor(mCurrentPosition == position ? "#333333" : "#999999"));
        tvMenu.setText(area.getName());

        holder.setVisibility(R.id.view_indicator, mCurrentPosition == position ? View.VISIBLE : View.INVISIBLE);

        // The position is read from the holder when the click happens, not captured here, so it
        // stays right if rows move after binding.
        holder.itemView.setOnClickListener(v -> onItemClick(holder));
    }

    private void onItemClick(BaseHolder2 holder) {
        // This may be -1 (RecyclerView.NO_POSITION) when the holder has no position. The range
        // checks below then skip the refresh.
        int pos = holder.getAdapterPosition();
        if (mCurrentPosition != pos) {
            // The old position is kept so that only the two affected rows are rebound. For
            // example, moving from 2 to 4 calls notifyItemChanged(2) and then
            // notifyItemChanged(4).
            int tmp = mCurrentPosition;
            mCurrentPosition = pos;

            // 刷新上次选中的
            if (tmp >= 0 && tmp < getItemCount()) {
                notifyItemChanged(tmp);
            }

            // 刷新这次选中的
            if (mCurrentPosition >= 0 && mCurrentPosition < getItemCount()) {
                notifyItemChanged(mCurrentPosition);
            }

            // Runs only when the selection actually changed, so clicking the tab that is already
            // selected notifies nobody.
            Action2<HomeAreaMenuAdapter, Integer> action = mOnCheckedChangeListener;
            if (action != null) {
                action.onAction(this, pos);
            }
        }
    }

    /**
     * Does not call the listener. This lets page callbacks use it without calling setCurrentItem
     * again and looping.
     */
    public void setCurrent(int pos) {
        if (mCurrentPosition != pos) {
            int tmp = mCurrentPosition;
            mCurrentPosition = pos;

            // 刷新上次选中的
            if (tmp >= 0 && tmp < getItemCount()) {
                notifyItemChanged(tmp);
            }

            // 刷新这次选中的
            if (mCurrentPosition >= 0 && mCurrentPosition < getItemCount()) {
                notifyItemChanged(mCurrentPosition);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setupWithViewPager(ViewPager viewPager) {
        // Replaces any listener set earlier with one that moves the pager to the clicked tab.
        setOnCheckedChangeListener((adapter, integer) -> viewPager.setCurrentItem(integer, true));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // ViewPager also calls onPageSelected after setCurrentItem from a tab click. By
                // then the position already matches, so setCurrent does nothing.
                setCurrent(position);
                smoothScrollToPosition(position);
            }
        });
    }


}
