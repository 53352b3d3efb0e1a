/*
 * Shows a ranked list of competition-zone songs. Each row has the rank, a circular singer avatar
 * that opens the singer's profile, a rounded cover, the song name, a formatted score and a chorus
 * tag. setData replaces mData and addData appends to it; each one notifies the size-change
 * callback only when the row count actually changes. setItemCountMax can cap getItemCount, so
 * fewer rows may be shown than mData holds. Taps on the play button or the song name both reach
 * the item-click callback with BUTTON_PLAY, the item and its position.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.interfaces.Action3;
import com.ixvavex.model.CompetitionZoneSongRank;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.GlideRoundTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class MyWorkAreaRankAdapter extends BaseAdapter2 {

    /**
     * Passed as the first callback argument on play taps, so the receiver can tell which control
     * fired.
     */
    public static final int BUTTON_PLAY = 1273818;

    private final List<CompetitionZoneSongRank> mData = new ArrayList<>();
    private Action1<Integer> mOnDataSizeChangeListener;
    private Action3<Integer, CompetitionZoneSongRank, Integer> mOnItemClickListener;
    /**
     * Null means there is no cap. It is an Integer so that "no cap" can be told apart from a cap
     * of 0.
     */
    private Integer mItemCountMax;

    /**
     * With a cap of 3, ten items show 3 rows and two items show 2. A cap of 0 hides every row.
     */
    public void setItemCountMax(int itemCountMax) {
        mItemCountMax = itemCountMax;
        notifyDataSetChanged();
    }

    public void setOnDataSizeChangeListener(Action1<Integer> onDataSizeChangeListener) {
        mOnDataSizeChangeListener = onDataSizeChangeListener;
    }

    public void setData(List<CompetitionZoneSongRank> data) {
        // The old size is captured before clearing. Going from 10 to 20 rows fires the callback,
        // but replacing 10 rows with 10 different ones does not.
        int oldSize = mData.size();
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
        if (mOnDataSizeChangeListener != null && oldSize != mData.size()) {
            mOnDataSizeChangeListener.onAction(mData.size());
        }
    }

    /**
     * A null or empty list still triggers a refresh but never fires the size callback.
     */
    public void addData(List<CompetitionZoneSongRank> data) {
        int oldSize = mData.size();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
        if (mOnDataSizeChangeListener != null && oldSize != mData.size()) {
            mOnDataSizeChangeListener.onAction(mData.size());
        }
    }

    public void setOnItemClickListener(Action3<Integer, CompetitionZoneSongRank, Integer> callback) {
        mOnItemClickListener = callback;
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_my_work_area_rank, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        // getItemCount never exceeds mData.size(), so the position is always inside mData.
        CompetitionZoneSongRank item = mData.get(position);
        ((TextView) holder.findViewById(R.id.tv_rank)).setText(String.valueOf(item.getRank()));

        ImageView iv_user_avatar = (ImageView) holder.findViewById(R.id.iv_user_avatar);
        // Center-crops the image, then crops it to a circle with a 2 dp ring. A grey oval shows
        // while loading, and the default avatar shows on error.
        Glide.with(context).load(item.getSingerAvatar())
                .transform(new CenterCrop(context), new GlideCircleCropTransform(context, ResUtil.dimenDpInt(2), Color.parseColor("#B3D6F7")))
                .placeholder(R.drawable.oval_ededed)
                .error(R.mipmap.default_avatar)
                .into(iv_user_avatar);
        iv_user_avatar.setOnClickListener(v -> {
            UserInfoActivity.startActivity(v.getContext(), item.getSingerId());
        });
        holder.setText(R.id.tv_user_nick, item.getSingerNick());

        // A fresh rounded-corner placeholder is built on every bind and serves as both the loading
        // and the error image for the cover.
        GradientDrawable placeholderDrawable = new GradientDrawable();
        placeholderDrawable.setColor(Color.parseColor("#EDEDED"));
        placeholderDrawable.setCornerRadius(ResUtil.dimenDpInt(3));
        Glide.with(context).load(item.getCover())
                .transform(new GlideRoundTransform(context, 3))
                .placeholder(placeholderDrawable)
                .error(placeholderDrawable)
                .into(holder.findImageById(R.id.iv_song_cover));
        TextView tv_song_name = (TextView) holder.findViewById(R.id.tv_song_name);
        tv_song_name.setText(item.getName());
        holder.setText(R.id.tv_hot_num, TextUtil.numToString(item.getRankScore()));
        holder.setVisibility(R.id.view_chorus_tag, item.isChorus());

        View ibSongPlay = holder.findViewById(R.id.ib_song_play);
        ibSongPlay.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onAction(BUTTON_PLAY, item, position);
            }
        });
        // A tap on the name is forwarded to the play button, so both taps go through one listener
        // and report BUTTON_PLAY.
        tv_song_name.setOnClickListener(v -> {
            ibSongPlay.performClick();
        });
    }

    @Override
    public int getItemCount() {
        if (mItemCountMax != null) {
            return Math.min(mItemCountMax, mData.size());
        }
        return mData.size();
    }

    /**
     * Returns the live internal list, not a copy. Changing it directly skips the adapter
     * notification and the size callback.
     */
    public List<CompetitionZoneSongRank> getData() {
        return mData;
    }
}
