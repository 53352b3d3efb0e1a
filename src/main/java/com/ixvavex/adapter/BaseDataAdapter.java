/*
 * RecyclerView adapter base that holds rows as an untyped Object list. Each list mutator posts a
 * full refresh. It also offers shortcuts to pause or resume Glide loads and to inflate layouts.
 * Subclasses supply view holders and binding, and read rows through getItemData.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvavex.AppApplication;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<Object> mData = new ArrayList<>();

    public void resumeRequests() {
        Glide.with(AppApplication.getContext()).resumeRequests();
    }

    public void pauseRequests() {
        Glide.with(AppApplication.getContext()).pauseRequests();
    }

    /**
     * Inflates with no parent, so the root's layout_* attributes are not applied until the view is
     * attached.
     */
    public View inflate(Context context, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(layoutId, null);
    }

    @Override
    public int getItemCount() {
        synchronized (mData) {
            return mData.size();
        }
    }

    /**
     * Returns null instead of throwing for positions outside 0..size-1, such as -1 or size.
     */
    public Object getItemData(int position) {
        if(position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Null or empty input returns early, so no refresh is posted.
     */
    public void addDataList(List<Object> datas) {
        if (datas == null || datas.size() == 0) {
            return;
        }
        mData.addAll(datas);
        notifyDataSetChanged();
    }

    public void setDataList(List<Object> datas) {
        mData.clear();
        if (datas != null && datas.size() > 0) {
            mData.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void addData(Object data) {
        if (data == null) {
            return;
        }
        mData.add(data);
        notifyDataSetChanged();
    }

    public void removeAtIndex(int index) {
        mData.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy; editing it directly posts no refresh.
     */
    public List<Object> getDatas() {
        return mData;
    }

}
