/*
 * Binds a list of KTV room entries as rows with a title, a room-type tag and a cover image, and
 * forwards clicks on the row or its image button to a single listener. Covers are drawn in two
 * layers: a drawable remembered per room id from an earlier load sits under a fresh load whose
 * placeholder is transparent, so a known cover stays visible while reloading.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.ArrayList;
import java.util.List;

public class LastVisitRoomAdapter extends BaseAdapter2 {

    /**
     * Covers keyed by room id; entries are only ever added, so a room keeps its last loaded cover
     * across setData calls.
     */
    private final ArrayMap<Integer, Drawable> mCoverCache = new ArrayMap<>();
    private RecyclerViewItemClick mOnItemClickListener;
    private final List<KtvRoomInfo> mData = new ArrayList<>();

    public void setOnItemClickListener(RecyclerViewItemClick onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces all rows; a null list leaves the adapter empty, and with no placeholder row nothing
     * is shown.
     */
    public void setData(List<KtvRoomInfo> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public KtvRoomInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater2 inflater = LayoutInflater2.from(parent.getContext());
        return new BaseHolder2(inflater.inflate(R.layout.item_search_last, parent, false));
    }

    @Override
    protected void onBindViewHolder(final Context context, final BaseHolder2 holder, final int position) {
        final KtvRoomInfo item = mData.get(position);
        holder.setText(R.id.tv_last_title, item.name);
        ViewUtil.setRoomTypeTag((TextView) holder.findViewById(R.id.tv_label), item.mode, item.modeName);
        // Keep the loaded cover so later binds can show it underneath while the image reloads
        Glide.with(context)
                .load(item.getRoomCoverUrl())
                .centerCrop()
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // Fills the cache when this load finishes, which can be after the lookup
                        // below has run, so a room's first bind may get the transparent fallback.
                        mCoverCache.put(item.id, resource);
                    }
                });
        Drawable cacheDrawable = mCoverCache.get(item.id);
        if (cacheDrawable != null) {
            holder.findImageById(R.id.iv_cover_def).setImageDrawable(cacheDrawable);
        } else {
            // Without a cached cover the under-layer is cleared, so a recycled holder does not
            // keep another room's image.
            holder.findImageById(R.id.iv_cover_def).setImageResource(R.color.transparent);
        }
        // The top layer starts transparent so the under-layer shows through until the image
        // arrives; a failed load shows default_image over it.
        Glide.with(context)
                .load(item.getRoomCoverUrl())
                .placeholder(R.color.transparent)
                .error(R.drawable.default_image)
                .centerCrop()
                .into(holder.findImageById(R.id.iv_cover));
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
        // The button and the row report the same position; the listener can tell them apart only
        // by the view passed in.
        View viewById = holder.findViewById(R.id.btn_image);
        viewById.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no empty placeholder here: an empty list yields zero rows.
        return mData.size();
    }
}
