/*
 * Shows guide songs with cover, name, artist, lyric, segment duration and a play indicator that
 * animates only on the row marked as playing. Songs live in a local list filled by setData or
 * addData. Lyrics sit in a separate map keyed by song id, filled through putLyric and kept across
 * data changes. setPlaying records the playing row and refreshes the rows whose indicator may
 * change.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.collection.ArrayMap;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.GuideSong;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.utils.TimeFormat;

import java.util.ArrayList;
import java.util.List;

public class GuideSongAdapter extends BaseAdapter2 {

    /**
     * Lyrics keyed by song id. setData does not clear this map, so lyrics stay for songs that come
     * back.
     */
    private final ArrayMap<Integer, String> mLyricMap = new ArrayMap<>();
    private final List<GuideSong> mData = new ArrayList<>();
    private final TimeFormat mTimerFormat = new TimeFormat("mm:ss");
    private RecyclerViewItemClick mItemClickListener;
    /**
     * Null until the first setPlaying call, so until then no row animates.
     */
    private Playing mPlaying;

    public void setItemClickListener(RecyclerViewItemClick itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * A null list just empties the adapter.
     */
    public void setData(List<GuideSong> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<GuideSong> list) {
        if (list == null) {
            return;
        }
        int oldCount = mData.size();
        mData.addAll(list);
        // When the list was empty a full refresh is used. Otherwise only the new range is
        // announced, e.g. 10 existing plus 5 new gives an insert at 10 of 5 items.
        if (oldCount == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(oldCount, list.size());
        }
    }

    public void putLyric(int songId, String lyric) {
        mLyricMap.put(songId, lyric);
    }

    public String getLyric(int songId) {
        return mLyricMap.get(songId);
    }

    public GuideSong getItem(int position) {
        return mData.get(position);
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_guide_song, parent);
    }

    @Override
    protected void onBindViewHolder(Context ctx, BaseHolder2 holder, int position) {
        GuideSong item = mData.get(position);

        //封面
        ImageView imageView = holder.findImageById(R.id.image_view);
        Glide.with(ctx)
                .load(item.getIcon())
                .override(720, 1280)
                .placeholder(R.mipmap.ic_placeholder_guide_song)
                .error(R.mipmap.ic_placeholder_guide_song)
                .into(imageView);
        //歌名
        holder.setText(R.id.tv_song_name, item.getName());
        //歌手
        holder.setText(R.id.tv_singer_name, item.getArtist());
        //歌词
        holder.setText(R.id.tv_song_lyric, mLyricMap.get(item.getId()));
        //时长
        holder.setText(R.id.tv_duration, mTimerFormat.format(item.getSegmentEndTime() - item.getSegmentStartTime()));

        //播放动画
        ImageView progressImageView = (ImageView) holder.findViewById(R.id.iv_progress);
        // The animated drawable plays only when this row is the recorded position and its flag is
        // playing. Every other row gets the static first frame, which also resets recycled views.
        if (mPlaying != null && mPlaying.position == position && mPlaying.playing) {
            progressImageView.setImageResource(R.drawable.ic_music_play_anim);
            AnimationDrawable animationDrawable = (AnimationDrawable) progressImageView.getDrawable();
            animationDrawable.start();
        } else {
            progressImageView.setImageResource(R.mipmap.ic_music_play_anim_1);
        }

        //item点击
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Refreshes the new row, the previously playing row and the rows directly above and below the
     * new one. Neighbors are bounds-checked, so row 0 has no upper neighbor and the last row no
     * lower one.
     */
    public void setPlaying(int position, boolean playing) {
        int oldPlayingPosition = mPlaying != null ? mPlaying.position : -1;
        mPlaying = new Playing(position, playing);

        notifyItemChanged(position);
        if (oldPlayingPosition >= 0) {
            notifyItemChanged(oldPlayingPosition);
        }
        if (position - 1 >= 0) {
            notifyItemChanged(position - 1);
        }
        if (position + 1 < getItemCount()) {
            notifyItemChanged(position + 1);
        }
    }

    /**
     * Last position passed to setPlaying and whether it was playing; each call replaces the whole
     * object.
     */
    private static class Playing {
        int position;
        boolean playing;

        public Playing(int position, boolean playing) {
            this.position = position;
            this.playing = playing;
        }
    }
}
