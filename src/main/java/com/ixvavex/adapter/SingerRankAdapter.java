/*
 * Binds singer ranking rows from the parent's mData. Each row shows the singer's nickname with VIP
 * styling, the praise count and an avatar, plus a rank marker that uses a background image for the
 * first three places and the 1-based number after that.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.model.SongSummary;
import com.ixvavex.util.NickUtil;

public class SingerRankAdapter extends BaseRankAdapter<SingerRankAdapter.Holder> {

    public SingerRankAdapter(Context context) {
        super(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.rank_listview_item, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        final SongSummary song = mData.get(position);
        NickUtil.setVipNick(holder.name, song.singerNick, song.getVipInfoEntry());
        holder.audience.setText(String.valueOf(song.praiseCount));

        holder.avatar.setUid(song.singerID);
        holder.avatar.setName(song.singerNick);
        // A non-empty head URL is loaded directly; otherwise the avatar is loaded by singer id.
        if (song.head != null && song.head.length() != 0) {
            holder.avatar.loadAvatar(song.head);
        }
        else {
            holder.avatar.loadAvatar(song.singerID, false, 0);
        }
        // Positions 0 to 2 clear the text and take their background from RANK_RES by index, so
        // RANK_RES needs at least three entries; position 3 shows "4" on a transparent background.
        if (position < 3) {
            holder.num.setText("");
            holder.num.setBackgroundResource(RANK_RES[position]);
        }
        else {
            holder.num.setText(String.valueOf(position + 1));
            holder.num.setBackgroundColor(Color.TRANSPARENT);
        }
        // The click listener is attached only if one is set when the row is bound, and it reports
        // the position captured at bind time.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    /**
     * Looks up the row views once, when the view is created, so each bind can use them without
     * searching the layout again.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public TextView num;
        public TextView name;
        public TextView audience;
        public AvatarView avatar;

        public Holder(View itemView) {
            super(itemView);
            num = (TextView) itemView.findViewById(R.id.rank_item_num);
            name = (TextView) itemView.findViewById(R.id.rank_item_name);
            audience = (TextView) itemView.findViewById(R.id.rank_item_audience);
            avatar = itemView.findViewById(R.id.rank_item_icon);
        }
    }
}
