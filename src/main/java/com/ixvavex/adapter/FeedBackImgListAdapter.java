/*
 * Shows up to four picked feedback images in a grid-style list, with a trailing "insert" cell
 * while there is room for another image. The item count and view type are both derived from the
 * size of mData, so the last visible slot becomes the insert cell whenever fewer than four images
 * are held. Clicks are forwarded to three caller-supplied callbacks (insert, delete, preview). The
 * adapter does not remove images on its own: the delete callback only reports a position, and the
 * caller is expected to call removeAt.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.interfaces.Action2;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;

import java.util.ArrayList;
import java.util.List;

public class FeedBackImgListAdapter extends BaseAdapter2 {

    private final static int TYPE_INSERT = 8271;
    public static final int ITEM_MAX = 4;
    private final List<String> mData = new ArrayList<>();
    private Action1<Integer> mOnDeleteClick;
    private Action0 mOnInsertClick;
    private Action2<List<String>, Integer> mOnPreviewClick;

    public void addData(List<String> data) {
        if (data != null) {
            mData.addAll(data);
            // Adds without any cap, so images beyond ITEM_MAX stay in mData and getData, but
            // getItemCount never shows them.
            notifyDataSetChanged();
        }
    }

    public void removeAt(int position) {
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
            // Uses a full refresh rather than an item removal, so every later cell is rebound and
            // its click lambdas pick up the shifted positions.
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(Action0 onInsertClick, Action1<Integer> onDeleteClick, Action2<List<String>, Integer> onPreviewClick) {
        mOnInsertClick = onInsertClick;
        mOnDeleteClick = onDeleteClick;
        mOnPreviewClick = onPreviewClick;
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.itme_feed_back_img, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, final int position) {
        if (getItemViewType(position) == TYPE_INSERT) {
            // The holder is recycled, so loading a transparent color replaces any photo a previous
            // binding left in the image view.
            Glide.with(context).load(R.color.transparent).into(holder.findImageById(R.id.iv_image));
            holder.setVisibility(R.id.ib_delete, false);
            holder.setVisibility(R.id.iv_insert, true);
            holder.itemView.setOnClickListener(v -> {
                if (mOnInsertClick != null) {
                    mOnInsertClick.onAction();
                }
            });
        } else {
            Glide.with(context).load(mData.get(position))
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .into(holder.findImageById(R.id.iv_image));
            holder.setVisibility(R.id.iv_insert, false);
            holder.findViewById(R.id.ib_delete, true).setOnClickListener(v -> {
                if (mOnDeleteClick != null) {
                    // Only reports the position; nothing is removed here.
                    mOnDeleteClick.onAction(position);
                }
            });
            holder.itemView.setOnClickListener(v -> {
                if (mOnPreviewClick != null) {
                    // Passes the adapter's own list object, not a copy, together with the tapped
                    // index.
                    mOnPreviewClick.onAction(mData, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot is reserved for the insert cell, capped at four: 2 images give 3 cells
        // (last is insert), while 4 images give 4 cells with no insert cell.
        return Math.min(mData.size() + 1, ITEM_MAX);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the image count is the insert cell; real images use -1 as their
        // type.
        if (position < mData.size()) {
            return -1;
        }
        return TYPE_INSERT;
    }

    public int getPhotoLength() {
        return mData.size();
    }

    public String[] getData() {
        // Copies into a fresh array, so callers cannot change the adapter's list through the
        // result.
        String[] arr = new String[mData.size()];
        for (int i = 0; i < mData.size(); i++) {
            arr[i] = mData.get(i);
        }
        return arr;
    }
}
