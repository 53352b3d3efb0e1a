/*
 * Shows a chorus recommendation ranking: one row per `SongSummary` with a rank badge, the singer's
 * avatar and VIP nickname, and the chorus count. It builds on `BaseRankAdapter`, which supplies
 * the inflater, the data list, the rank images and the item click listener. The info button opens
 * `SongInfoActivity` for that song, and a row tap goes to the inherited listener.
 */
package com.ixvavex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.activity.SongInfoActivity;
import com.ixvavex.component.AvatarView;
import com.ixvavex.model.SongSummary;
import com.ixvavex.util.NickUtil;
import com.ixvavex.utils.CastUtil;

/**
 * Context and resources are kept for the strings and for starting the song info screen.
 */
public class ChorusRecomAdapter extends BaseRankAdapter<ChorusRecomAdapter.Holder> {
    private Context mContext;
    private Resources mRes;

    public ChorusRecomAdapter(Context context) {
        super(context);
        mContext = context;
        mRes = mContext.getResources();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.chorus_recom_item, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final SongSummary itemModel = mData.get(position);

        NickUtil.setVipNick(holder.name, itemModel.singerNick, itemModel.getVipInfoEntry());

        holder.audience
                .setText(mRes.getString(R.string.num_people_chorus_with_it,
                        itemModel.chorusTotal));

        holder.avatar.setUid(itemModel.singerID);
        holder.avatar.setName(itemModel.singerNick);
        // A non-empty head URL is loaded directly; otherwise the avatar is loaded from the singer
        // id.
        if (itemModel.head != null && itemModel.head.length() != 0) {
            holder.avatar.loadAvatar(itemModel.head);
        } else {
            holder.avatar.loadAvatar(itemModel.singerID, false, 0);
        }
        // The top three rows use a badge image from `RANK_RES` with empty text. Later rows show
        // the 1-based rank, e.g. position 3 shows "4", and clear the background, since a recycled
        // holder may still hold a badge.
        if (position < 3) {
            holder.num.setText("");
            holder.num.setBackgroundResource(RANK_RES[position]);
        } else {
            holder.num.setText(String.valueOf(position + 1));
            holder.num.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.infoBtn.setOnClickListener(view -> {
            // Reads the `isFromKtv` flag from the hosting Activity's intent; any other kind of
            // context counts as false.
            boolean isFromKtv = mContext != null && mContext instanceof Activity && ((Activity) mContext).getIntent().getBooleanExtra("isFromKtv", false);

            // The song id is parsed to int, and the KTV flag is passed as 1 or 0.
            SongInfoActivity.start(mContext, CastUtil.parseInt(itemModel.songID), true, isFromKtv ? 1 : 0, false);
        });

        // The row listener is attached only when a listener exists; the tap reports the position
        // captured at bind time.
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
     * Caches the row's child views once so binding doesn't look them up again.
     */
    public class Holder extends RecyclerView.ViewHolder {
        AvatarView avatar;
        TextView name;
        TextView audience;
        TextView num;
        Button infoBtn;

        public Holder(View itemView) {
            super(itemView);

            num = (TextView) itemView.findViewById(R.id.rank_item_num);
            name = (TextView) itemView.findViewById(R.id.tv_songName);
            audience = (TextView) itemView.findViewById(R.id.tv_sing_total);
            avatar = (AvatarView) itemView.findViewById(R.id.rank_item_icon);
            infoBtn = itemView.findViewById(R.id.chorus_info_btn);
        }
    }
}
