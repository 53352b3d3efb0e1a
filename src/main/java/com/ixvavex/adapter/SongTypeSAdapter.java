/*
 * Shows six fixed song-type images. A tap reports the 1-based index of the tapped image to an
 * optional listener.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.ixvavex.R;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;

public class SongTypeSAdapter extends BaseAdapter2 {

    private Action1<Integer> mOnItemClickListener;
    /**
     * The array order decides the number reported: the first image reports 1 and the sixth reports
     * 6.
     */
    private final int[] mData = new int[]{R.mipmap.song_type_1, R.mipmap.song_type_2,
            R.mipmap.song_type_3, R.mipmap.song_type_4, R.mipmap.song_type_5, R.mipmap.song_type_6};

    public void setItemOnClickListener(Action1<Integer> listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_song_type, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, final int position) {
        // Only the first item gets 13dp of left padding. The others are set to 0 on purpose,
        // because recycled holders may still carry the first item's padding.
        holder.itemView.setPadding(position == 0 ? ResUtil.dimenDpInt(13) : 0, 0, 0, 0);
        holder.setImageResource(R.id.iv_song_type, mData[position]);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // Turns the position into a 1-based number, so position 0 becomes 1.
                mOnItemClickListener.onAction(position + 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.length;
    }

}
