/*
 * Binds each room row of the home list from a KtvRoomInfo: the corner label, the cover, a
 * pill-shaped mode tag, the name, the ID, the occupancy, the lock and a row of extra icons. Rows
 * are recycled, so each optional part is set to shown or hidden on every bind. Taps on the whole
 * row and on the "more" button go to the same listener with the bound position.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.beans.RoomHonorEntity;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.List;

public class HomeRoomAdapter extends BaseArrayAdapter<KtvRoomInfo> {

    /**
     * Public so the listener can compare the clicked view's id with it and tell a "more" tap from
     * a tap on the whole row, since both reach the same callback.
     */
    public static final int ID_MORE = R.id.ib_action_more;

    /**
     * Read when the tap happens, not at bind time, so a listener set after binding still receives
     * taps on rows already on screen.
     */
    private RecyclerViewItemClick mOnItemClickListener;

    public void setOnItemClickListener(RecyclerViewItemClick listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
        // item_home_room
        return inflater.inflate(R.layout.item_home_room, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, KtvRoomInfo value) {
        final ImageView ivRoomLabel = (ImageView) holder.findViewById(R.id.iv_room_label);
        RoomHonorEntity honorEntity = value.getRoomHonorEntity();
        // The label is shown only when an honor entity exists and its corner sign is non-empty;
        // the GONE branch clears a label left over from a recycled row.
        if (honorEntity != null && TextUtil.isNotEmpty(honorEntity.getCornerSign())) {
            ivRoomLabel.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(honorEntity.getCornerSign())
                    .into(ivRoomLabel);
        } else {
            ivRoomLabel.setVisibility(View.GONE);
        }
        final ImageView ivRoomCover = (ImageView) holder.findViewById(R.id.iv_room_cover);
        // The cover is decoded at 300x300 and the transformed result is disk-cached, so the cache
        // holds the small version.
        Glide.with(context)
                .load(value.getRoomCoverUrl())
                .placeholder(R.mipmap.icon_default_img)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .override(300, 300)
                .dontAnimate()
                .into(ivRoomCover);
        final TextView tvRoomMode = (TextView) holder.findViewById(R.id.tv_room_mode);
        GradientDrawable drawable = new GradientDrawable();
        // A radius far larger than the view turns any height into a fully rounded pill.
        drawable.setCornerRadius(1000F);
        // The comparisons are case-insensitive. A null mode fails both and gets the blue gradient,
        // as does any unknown mode.
        if ("ktv".equalsIgnoreCase(value.mode)) {
            drawable.setColors(new int[]{
                    Color.parseColor("#FE7271"),
                    Color.parseColor("#FE7271"),
                    Color.parseColor("#D63733")
            });
        } else if ("chat".equalsIgnoreCase(value.mode)) {
            drawable.setColors(new int[]{
                    Color.parseColor("#9B6FF2"),
                    Color.parseColor("#9563F7"),
                    Color.parseColor("#844EF0")
            });
        } else {
            drawable.setColors(new int[]{
                    Color.parseColor("#76B9EE"),
                    Color.parseColor("#65B1EC"),
                    Color.parseColor("#50A1E2")
            });
        }

        drawable.setOrientation(GradientDrawable.Orientation.TL_BR);

        tvRoomMode.setText("·" + value.modeName);
        tvRoomMode.setBackground(drawable);
        holder.setText(R.id.tv_room_name, value.getName());
        holder.setText(R.id.tv_room_id, TextUtil.format("ID:%d", value.getId()));
        String displayNumber;
        // With a positive limit the count is capped at it: limit 8 with 10 online shows "8/8". A
        // limit of 0 or less shows the bare count, for example "10".
        if (value.getLimit() > 0) {
            String maxNumber = String.valueOf(value.getLimit());
            displayNumber = Math.min(value.getOnlinePeopleCount(), value.getLimit()) + "/" + maxNumber;
        } else {
            displayNumber = String.valueOf(value.getOnlinePeopleCount());
        }
        holder.setText(R.id.tv_people_count, displayNumber);
        holder.setVisibility(R.id.iv_room_lock, value.hasPassword());
        final ViewGroup layoutIconList = (ViewGroup) holder.findViewById(R.id.layout_icon_list);
        List<KtvRoomInfo.IconList> iconList = value.iconList;
        // Clearing the container stops a recycled row from keeping the previous room's icons.
        layoutIconList.removeAllViews();
        if (iconList != null && !iconList.isEmpty()) {
            for (KtvRoomInfo.IconList iv : iconList) {
                // Null entries are skipped, so the number of icons shown can be lower than the
                // list size.
                if (iv == null) {
                    continue;
                }
                ImageView icon = new ImageView(context);
                // Each icon is as wide as its image and as tall as the row, aligned to the end,
                // with a 5dp gap on its right.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.END;
                layoutParams.rightMargin = DpUtil.value(5);
                icon.setLayoutParams(layoutParams);
                layoutIconList.addView(icon);
                Glide.with(context)
                        .load(iv.getIcon())
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .into(icon);
            }
        }
        // The position is captured at bind time, so the listener gets the index as of the last
        // bind.
        holder.itemView.setOnClickListener((v) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
        holder.findViewById(ID_MORE).setOnClickListener((v) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }
}
