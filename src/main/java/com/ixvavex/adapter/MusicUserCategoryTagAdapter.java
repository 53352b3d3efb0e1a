/*
 * Shows a list of music category tags as rounded chips, with a gradient background for tags whose
 * isSet flag is true and a solid fill otherwise. The constructor flag decides once whether every
 * chip shows its divider and delete icon. Callers change the list through setData, insertOrReplace
 * and the two remove methods, each of which refreshes the view. getTagIds reads the current tags
 * back as a comma-joined id string.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.MusicUserCategoryTag;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class MusicUserCategoryTagAdapter extends BaseAdapter2 {
    private final boolean mShowDelete;

    private final List<MusicUserCategoryTag> mData = new ArrayList<>();

    private RecyclerViewItemClick mOnItemClickListener;

    public MusicUserCategoryTagAdapter(boolean showDelete) {
        mShowDelete = showDelete;
    }

    public void setOnItemClickListener(RecyclerViewItemClick onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setData(List<MusicUserCategoryTag> data) {
        mData.clear();
        if (data != null){
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Matches by equals through indexOf. A tag equal to one already in the list replaces it in
     * place and refreshes only that row; otherwise it is appended at the end.
     */
    public void insertOrReplace(MusicUserCategoryTag musicUserCategoryTag) {
        int index = mData.indexOf(musicUserCategoryTag);
        if (index >= 0) {
            mData.set(index, musicUserCategoryTag);
            notifyItemChanged(index);
        } else{
            mData.add(musicUserCategoryTag);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes by position and returns the removed tag; an out-of-range position throws before any
     * refresh.
     */
    public MusicUserCategoryTag remove(int position){
        MusicUserCategoryTag musicUserCategoryTag = mData.remove(position);
        notifyDataSetChanged();
        return musicUserCategoryTag;
    }

    /**
     * Removes the first equal tag; if none matches, the list is unchanged but the view still
     * refreshes.
     */
    public void remove(MusicUserCategoryTag musicUserCategoryTag) {
        mData.remove(musicUserCategoryTag);
        notifyDataSetChanged();
    }

    public MusicUserCategoryTag getItem(int position) {
        return mData.get(position);
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_music_user_category_tag, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        MusicUserCategoryTag item = mData.get(position);
        holder.itemView.setBackground(getItemBackground(item.isSet()));
        holder.setText(R.id.tv_tag, item.getName());
        holder.setVisibility(R.id.view_divider, mShowDelete);
        holder.setVisibility(R.id.iv_delete, mShowDelete);
        // The whole chip reports clicks with its bound position; the delete icon gets no listener
        // of its own here.
        holder.itemView.setOnClickListener((v) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

    /**
     * Builds a new drawable on each bind. Both variants use a 60dp corner radius, and set tags get
     * a two-color gradient running from top-left to bottom-right.
     */
    private Drawable getItemBackground(boolean isSet) {
        Drawable drawable;
        if (isSet) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColors(new int[]{
                    Color.parseColor("#B8FFF6"),
                    Color.parseColor("#BDEEFF") });
            gradientDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
            gradientDrawable.setCornerRadius(ResUtil.dimenDpInt(60));
            drawable = gradientDrawable;
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor("#F2F2F2"));
            gradientDrawable.setCornerRadius(ResUtil.dimenDpInt(60));
            drawable =  gradientDrawable;
        }
        return drawable;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Joins tag ids in list order with commas and no spaces, e.g. ids 4 and 9 give "4,9"; an empty
     * list gives an empty string.
     */
    public String getTagIds() {
        StringBuilder sb = new StringBuilder();
        for (MusicUserCategoryTag tag : mData) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(tag.getTagId());
        }
        return sb.toString();
    }
}
