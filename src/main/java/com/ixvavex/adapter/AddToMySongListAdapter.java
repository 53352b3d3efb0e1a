/*
 * RecyclerView adapter whose first row is a "create song sheet" entry, stored as a null
 * placeholder at index 0 by setData, followed by the user's song lists. Tapping the placeholder
 * calls the create listener; tapping any other row passes its SongList to the second listener.
 * addData appends after the existing rows, so setData must run first for the create row to exist.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.model.SongList;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.ArrayList;
import java.util.List;

public class AddToMySongListAdapter extends BaseAdapter2 {
    private final List<SongList> mData = new ArrayList<>();
    private Action0 mOnCreateNewSongListClickListener;
    private Action1<SongList> mOnSongListClickListener;

    public void setData(List<SongList> data) {
        mData.clear();
        // The null at index 0 marks the create row; onBindViewHolder relies on it.
        mData.add(null);
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }
    /**
     * Without an earlier setData there is no null placeholder, so no create row appears.
     */
    public void addData(List<SongList> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(Action0 onCreateNewSongListClickListener, Action1<SongList> onSongListClickListener) {
        mOnCreateNewSongListClickListener = onCreateNewSongListClickListener;
        mOnSongListClickListener =onSongListClickListener;
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {

        return new BaseHolder2(LayoutInflater2.from(parent.getContext()).inflate(R.layout.item_add_to_my_song_list, parent, false));
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        SongList item = mData.get(position);
        if (item == null) {
            ImageView iv = holder.findImageById(R.id.iv_icon);
            iv.setImageResource(R.mipmap.icon_add_2);
            int dp20 = ResUtil.dimenDpInt(20);
            // The 20dp padding shrinks the add icon inside its frame; the other branch resets it
            // to 0 because holders are recycled between the two row kinds.
            iv.setPadding(dp20,dp20,dp20,dp20);
            holder.setVisibility(R.id.tv_des, false);
            holder.setText(R.id.tv_name, R.string.create_song_sheet);
            holder.itemView.setOnClickListener(v -> {
                if (mOnCreateNewSongListClickListener != null) {
                    mOnCreateNewSongListClickListener.onAction();
                }
            });
        } else {
            ImageView iv = holder.findImageById(R.id.iv_icon);
            iv.setPadding(0,0,0,0);
            Glide.with(context).load(item.getCover()).centerCrop().into(holder.findImageById(R.id.iv_icon));
            TextView tvName= (TextView) holder.findViewById(R.id.tv_name);
            // The name is followed by the song count, e.g. "Favorites(12)".
            tvName.setText(item.getName() + "(" + item.getSongCount() + ")");
            TextView tvDes=(TextView) holder.findViewById(R.id.tv_des);
            tvDes.setText(item.getDesc());
            // The description is filled in but kept GONE, matching the create row, which also
            // hides tv_des.
            tvDes.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                if (mOnSongListClickListener != null) {
                    mOnSongListClickListener.onAction(item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
