/*
 * Drives a grid of exactly six slots for a song's background images, given as path or URL strings.
 * Slots below the data size show the loaded image and a delete button. The slot right after the
 * last image shows the add control, and any later slots are blank. All three controls send clicks
 * to one listener with the slot position, and the caller tells them apart with ID_ADD, ID_DELETE
 * and ID_IMAGE.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;

import java.util.ArrayList;
import java.util.List;

/**
 *  描述：编辑歌曲背景适配器
 */
public class SongEditBackgroundAdapter extends BaseAdapter2 {


    /**
     * Public so the click listener can compare the clicked view's id with these and learn which
     * control was tapped.
     */
    public static final int ID_ADD = R.id.layout_add;
    public static final int ID_DELETE = R.id.ib_delete;
    public static final int ID_IMAGE = R.id.iv_image;


    /**
     * getItemCount always returns this, whatever the data size. For example, 2 images give slots
     * 0–1 as images, slot 2 as add and slots 3–5 as blank. With 6 images no add slot appears, and
     * images past the sixth are never bound.
     */
    private static final int MAX_COUNT = 6;

    private final List<String> mData = new ArrayList<>();

    private RecyclerViewItemClick mViewItemClick;

    private final ColorDrawable mPlaceholderDrawable = new ColorDrawable(Color.parseColor("#EDEDED"));


    public void setData(List<String> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * There is no size check here, so items past MAX_COUNT are stored but never shown.
     */
    public void addItem(String item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        // An out-of-range index is ignored without refreshing.
        if (index >= 0 && index < mData.size()) {
            mData.remove(index);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(RecyclerViewItemClick listener) {
        mViewItemClick = listener;
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_song_edit_background, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        ViewGroup layoutAdd = (ViewGroup) holder.findViewById(ID_ADD);
        ImageButton ibDelete = (ImageButton) holder.findViewById(ID_DELETE);
        ImageView ivImage = (ImageView) holder.findViewById(ID_IMAGE);


        if (position < mData.size()) {
            // INVISIBLE rather than GONE keeps every slot the same size, so the grid does not
            // reflow.
            layoutAdd.setVisibility(View.INVISIBLE);
            ibDelete.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(mData.get(position))
                    .placeholder(mPlaceholderDrawable)
                    .error(mPlaceholderDrawable)
                    .centerCrop().into(ivImage);

        } else if (position == mData.size()) {
            layoutAdd.setVisibility(View.VISIBLE);
            ibDelete.setVisibility(View.INVISIBLE);
            ivImage.setVisibility(View.INVISIBLE);

        } else {
            layoutAdd.setVisibility(View.INVISIBLE);
            ibDelete.setVisibility(View.INVISIBLE);
            ivImage.setVisibility(View.INVISIBLE);

        }
        // Listeners are set on all three views even when they are hidden; INVISIBLE views get no
        // touch events, so only the visible control responds.
        if (mViewItemClick != null) {
            layoutAdd.setOnClickListener(v -> mViewItemClick.onItemClick(v, position));
            ibDelete.setOnClickListener(v -> mViewItemClick.onItemClick(v, position));
            ivImage.setOnClickListener(v -> mViewItemClick.onItemClick(v, position));
        }
    }

    public List<String> getData() {
        // Returns the live list. Changes made through it bypass the notify calls, so the grid
        // won't refresh by itself.
        return mData;
    }

    public int getDataCount() {
        return mData.size();
    }

    public String getItem(int position) {
        // Throws for the add slot and the blank slots, whose positions are at or past the data
        // size.
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return MAX_COUNT;
    }
}
