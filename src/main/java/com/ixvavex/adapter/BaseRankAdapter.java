/*
 * Holds a list of SongSummary rows for a RecyclerView, inflating through a LayoutInflater taken
 * from the constructor's context; setData, addData and clear each change the list then call
 * notifyDataSetChanged, and the item count is the list size.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.model.SongSummary;
import com.ixvavex.template.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRankAdapter<VH extends RecyclerView.ViewHolder> extends BaseRecyclerViewAdapter<VH>{
    protected List<SongSummary> mData = new ArrayList<>();
    protected LayoutInflater mInflater;
    public BaseRankAdapter(Context context) {
        mInflater =  LayoutInflater.from(context);
    }

    /**
     * Three medal images at indexes 0 to 2; any lookup outside that range throws.
     */
    public static final int[] RANK_RES = {
            R.mipmap.icon_medal_1,
            R.mipmap.icon_medal_2,
            R.mipmap.icon_medal_3
    };

    /**
     * With null input the list is cleared, and clear() still sends a notification even though
     * addData returns early.
     */
    public void setData(List<SongSummary> datas) {
        clear();
        addData(datas);
    }

    public void addData(List<SongSummary> datas) {
        if (datas == null) {
            return;
        }
        mData.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so edits made through it are not followed by a
     * notification.
     */
    public List<SongSummary> getData() {
        return mData;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Indexes the list directly, so a position outside 0..size-1 throws.
     */
    public SongSummary getItemAtPosition(int position) {
        return mData.get(position);
    }

    protected OnItemClickListener mItemClickListener;

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
