/*
 * Feeds a RecyclerView with received-gift records, each row showing the sender's avatar and
 * nickname, when the gift was sent, and a line saying where it came from. setData replaces the
 * list and addData appends to it, and both rebind every row. An empty list still reports one row,
 * which getItemViewType marks as EMPTY_TYPE so a placeholder layout is inflated and given an
 * empty-state hint and icon.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.ReceiveGiftRecord;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.DynamicAvatarView2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReceiveGiftRecordAdapter extends BaseAdapter2 {
    private final List<ReceiveGiftRecord> mData = new ArrayList<>();
    private RecyclerViewItemClick mOnItemClickListener;
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * View-type code for the placeholder row, returned for any position at or past the end of
     * mData.
     */
    private static final int EMPTY_TYPE = 0xf;

    public ReceiveGiftRecordAdapter setOnItemClickListener(RecyclerViewItemClick listener) {
        mOnItemClickListener = listener;
        return this;
    }

    /**
     * A null list just empties the adapter, which then shows the placeholder row.
     */
    public void setData(List<ReceiveGiftRecord> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Null input is ignored and causes no rebind.
     */
    public void addData(List<ReceiveGiftRecord> data) {
        if (data != null) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public ReceiveGiftRecord getItem(int pos) {
        return mData.get(pos);
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup viewGroup, int type) {
        if (type == EMPTY_TYPE) {
            return new BaseHolder2(R.layout.item_empty_img80_80, viewGroup);
        } else {
            return new BaseHolder2(R.layout.item_receive_giftrecord, viewGroup);
        }
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 helper, int position) {
        int type = getItemViewType(position);
        if (type == EMPTY_TYPE) {
            helper.setText(R.id.tv_text, R.string.hint_receive_gift_empty);
            helper.findImageById(R.id.iv_icon).setImageResource(R.mipmap.ic_empty_receive_gift);
        } else {
            ReceiveGiftRecord data = mData.get(position);
            DynamicAvatarView2 avatarView = (DynamicAvatarView2) helper.findViewById(R.id.avatar_view);
            TextView tvNick = (TextView) helper.findViewById(R.id.tv_user_nickname);
            TextView tvTime = (TextView) helper.findViewById(R.id.tv_time);
            TextView tvSrcDes = (TextView) helper.findViewById(R.id.tv_gift_src_des);

            avatarView.setUid(data.getSendUserId());
            avatarView.loadAvatar();
            avatarView.loadHeadWearFromUid();
            tvNick.setText(data.getSendUserNickname());

            // getTime is treated as seconds, so 1,700,000,000 becomes 1,700,000,000,000 ms, and
            // multiplying by 1000L keeps the product in long arithmetic.
            tvTime.setText(mDateFormat.format(data.getTime() * 1000L));
            // Types 3, 4 and 5 each pick their own source text, and any other type clears the line
            // so a recycled row shows no stale text.
            if (data.getType() == 3) {
                // highlight the part between 《 and 》
                String src = TextUtil.getString(R.string.gift_record_song, data.getSongName(), data.getGiftName(), data.getGiftQty());
                SpannableString ss = new SpannableString(src);
                // The colour runs from the first 《 (or index 0 if there is none) through the last
                // 》, e.g. 《 at 3 and 》 at 8 colours indices 3 to 8, with end 9 exclusive.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#1890CF")), Math.max(src.indexOf("《"), 0), src.lastIndexOf("》") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvSrcDes.setText(ss);

            } else if (data.getType() == 4) {
                // A roomId of 0 selects the peer text, and any other value selects the group text.
                if (data.getRoomId() == 0) {
                    tvSrcDes.setText(TextUtil.getString(R.string.gift_record_im__peer, data.getGiftName(), data.getGiftQty()));
                } else {
                    tvSrcDes.setText(TextUtil.getString(R.string.gift_record_im_group, data.getGiftName(), data.getGiftQty()));
                }

            } else if (data.getType() == 5) {
                tvSrcDes.setText(TextUtil.getString(R.string.gift_record_userpage, data.getGiftName(), data.getGiftQty()));
            } else {
                tvSrcDes.setText("");
            }
            // position is captured at bind time, so a click reports the index this row had when it
            // was last bound.
            helper.itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Never fewer than one, so an empty list still yields the placeholder row.
        return Math.max(mData.size(), 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mData.size() <= position) {
            return EMPTY_TYPE;
        }
        return super.getItemViewType(position);
    }
}
