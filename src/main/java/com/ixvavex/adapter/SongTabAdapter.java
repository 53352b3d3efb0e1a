/*
 * Shows song tabs as cells that each take an equal share of the screen width, with a name label
 * and an icon that Glide loads over a grey circle. setData replaces the adapter's own copy of the
 * list, setWeightSum sets how many cells share the width, and a click on a cell passes its SongTab
 * to the listener given at construction.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.model.SongTab;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class SongTabAdapter extends BaseAdapter2 {

    /**
     * Number of cells that share the screen width; at zero or below, cells keep the width from the
     * layout file. With the default 4, a 1080-pixel screen gives 270-pixel cells.
     */
    private int mWeightSum = 4;
    /**
     * One drawable serves as both placeholder and error image for every row, sized to dp_46 on
     * both axes.
     */
    private final GradientDrawable mCircularDrawable;
    /**
     * The adapter keeps its own list, so later changes to the caller's list show only after
     * setData is called again.
     */
    private final List<SongTab> mData = new ArrayList<>();
    private final Action1<SongTab> mOnItemClickListener;

    public SongTabAdapter(Action1<SongTab> listener) {
        int diameter = AppApplication.getContext().getResources().getDimensionPixelSize(R.dimen.dp_46);
        mCircularDrawable = new GradientDrawable();
        mCircularDrawable.setShape(GradientDrawable.OVAL);
        mCircularDrawable.setColor(Color.parseColor("#EDEDED"));
        mCircularDrawable.setSize(diameter, diameter);
        this.mOnItemClickListener = listener;
    }

    public void setData(List<SongTab> data) {
        mData.clear();
        // A null list just empties the adapter.
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setWeightSum(int weightSum) {
        // Only a real change triggers a refresh, and the width itself is applied in
        // onCreateViewHolder and again on every bind.
        if (mWeightSum != weightSum) {
            mWeightSum = weightSum;
            notifyDataSetChanged();
        }
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_song_tab, parent, false);
        if (mWeightSum > 0) {
            // Integer division drops the remainder, so 1000 pixels split 3 ways gives 333 per
            // cell.
            int width = DeviceDisplay.instance.getWidth() / mWeightSum;
            itemView.setLayoutParams(new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
        return new BaseHolder2(itemView);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        final SongTab item = mData.get(position);
        if (mWeightSum > 0) {
            // A recycled view may have been created under an older weight sum, so its width is
            // recomputed here.
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.width = DeviceDisplay.instance.getWidth() / mWeightSum;
            holder.itemView.setLayoutParams(params);
        }
        holder.setText(R.id.tv_tab_name, item.getName());
        Glide.with(context).load(item.getIcon())
                .placeholder(mCircularDrawable)
                .error(mCircularDrawable)
                .into(holder.findImageById(R.id.iv_icon));
        // The listener is set again on each bind, so a recycled view reports the tab it shows now.
        holder.itemView.setOnClickListener(v -> mOnItemClickListener.onAction(item));
        // 如果，是标签未命名且无图标，则隐藏
        holder.itemView.setVisibility(!TextUtil.isEmpty(item.getName())
                || !TextUtil.isEmpty(item.getIcon()) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
