/*
 * Shows a list of PhotoInfo thumbnails and keeps its own copy of the list, which setData replaces
 * in full before redrawing. Each bound row loads its thumbnail with Glide, cropped to fill, and
 * shows one default drawable while loading and on failure. Taps on the row and on its more icon go
 * to the same listener with the row position, so the receiver tells them apart by the view passed
 * in.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.PhotoInfo;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;

import java.util.ArrayList;
import java.util.List;

public class TargetPhotoAdapter extends BaseAdapter2 {
    private final List<PhotoInfo> mData = new ArrayList<>();
    private RecyclerViewItemClick mOnItemClickListener;

    /**
     * Returns the adapter so calls can be chained; with a null listener, taps do nothing.
     */
    public TargetPhotoAdapter setOnItemClickListener(RecyclerViewItemClick itemClickListener) {
        mOnItemClickListener = itemClickListener;
        return this;
    }

    /**
     * Clears and then copies, so later changes to the caller's list don't reach the adapter; a
     * null list leaves it empty and still triggers a full refresh.
     */
    public void setData(List<PhotoInfo> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_target_photo, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        PhotoInfo item = mData.get(position);
        Glide.with(context)
                .load(item.thumbnail)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .centerCrop()
                .into(holder.findImageById(R.id.iv_photo));
        View ivMore = holder.findViewById(R.id.iv_action_more);
        ivMore.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, position);
            }
        });
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns the backing list itself, so changes made through it are not announced to the view.
     */
    public List<PhotoInfo> getData() {
        return mData;
    }

    /**
     * Any exception from the lookup, such as position -1 or a position equal to the size, is
     * rethrown as IndexOutOfBoundsException with the same message.
     */
    public PhotoInfo getItem(int position) {
        try {
            return mData.get(position);
        } catch (Exception e) {
            throw new IndexOutOfBoundsException(e.getMessage());
        }
    }
}
