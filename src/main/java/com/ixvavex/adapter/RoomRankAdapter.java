/*
 * Binds a room ranking list: each row shows a rank marker, the room cover, name, ID and a
 * rounded-off heat value. Row clicks go to an optional Action3 listener with this adapter, the
 * view and the position. The rank marker depends on both the entry and its list position. A
 * negative rank means the room is unranked, the first three positions get medal images, and later
 * positions show their 1-based number as text.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.R;
import com.ixvavex.interfaces.Action3;
import com.ixvavex.model.mode_v.RoomRankEntity;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideRoundTransform;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

public class RoomRankAdapter extends BaseArrayAdapter<RoomRankEntity> {
    /**
     * Optional; while it is null, row clicks do nothing.
     */
    private Action3<RoomRankAdapter, View, Integer> mOnItemClickListener;

    public void setOnItemClickListener(Action3<RoomRankAdapter, View, Integer> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_room_rank, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, RoomRankEntity entry) {
        TextView tvRankNumber = (TextView) holder.findViewById(R.id.tv_rank_number);
        ImageView ivMedal = (ImageView) holder.findViewById(R.id.iv_medal);
        ImageView ivCover = (ImageView) holder.findViewById(R.id.iv_cover);
        TextView tvName = (TextView) holder.findViewById(R.id.tv_name);
        TextView tvHot = (TextView) holder.findViewById(R.id.tv_hot);
        TextView tvRoomId = (TextView) holder.findViewById(R.id.tv_roomId);

        // A negative rank is checked before position, so an unranked entry shows the not-in-rank
        // text even at the top of the list, drawn at 60% of the view's text size.
        if (entry.getRank() < 0) {
            ivMedal.setVisibility(View.GONE);
            tvRankNumber.setVisibility(View.VISIBLE);
            SpannableString ss = new SpannableString(TextUtil.getString(R.string.not_in_rank));
            ss.setSpan(new RelativeSizeSpan(0.6f), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvRankNumber.setText(ss);
        } else if (position < 3) {
            // Position 2 keeps this default, and positions 0 and 1 replace it in the switch.
            int res = R.mipmap.ic_room_rank_3;
            switch (position) {
                case 0:
                    res = R.mipmap.ic_room_rank_1;
                    break;
                case 1:
                    res = R.mipmap.ic_room_rank_2;
                    break;
            }
            ivMedal.setImageResource(res);
            ivMedal.setVisibility(View.VISIBLE);
            tvRankNumber.setVisibility(View.GONE);
        } else {
            ivMedal.setVisibility(View.GONE);
            tvRankNumber.setVisibility(View.VISIBLE);
            // The number shown comes from the list position, not from getRank, so position 5 shows
            // 6.
            tvRankNumber.setText(String.valueOf(position + 1));
        }

        tvRoomId.setText(String.format("ID:%s", entry.getRoomId()));

        // The cover is requested at 60 dp square, center-cropped and then passed through
        // GlideRoundTransform with radius 16. default_image is shown both while loading and on
        // failure.
        int imgWidth = ResUtil.dimenDpInt(60);
        int imgHeight = ResUtil.dimenDpInt(60);
        int radiusDp = 16;

        Glide.with(context)
                .load(entry.getIcon())
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .override(imgWidth, imgHeight)
                .transform(new CenterCrop(context),
                        new GlideRoundTransform(context, radiusDp))
                .into(ivCover);
        tvName.setText(entry.getName());
        tvHot.setText(TextUtil.numRoundOffString(entry.getHot()));
        // Each bind replaces the row's listener, so the reported position is the one this row was
        // last bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onAction(RoomRankAdapter.this, v, position);
                }
            }
        });
    }
}
