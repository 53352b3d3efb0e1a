/*
 * Feeds a RecyclerView with message search results: each row shows the sender's avatar and name,
 * the message text with the first case-insensitive keyword match colored, and a time label. An
 * empty result list still yields one placeholder row. setData replaces the list and keyword, and
 * setUserInfo fills a per-uid profile cache that rows read while binding; both rebind everything.
 * Row clicks pass the adapter and message to the listener.
 */
package com.torvinor.bauhinia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.bauhinia.db.message.Text;
import com.torvinor.bauhinia.model.IMUserInfo;
import com.torvinor.imkit.R;
import com.bumptech.glide.Glide;
import com.ixvavex.interfaces.Action2;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.DateUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.ArrayList;
import java.util.List;

public class MessageSearchAdapter extends RecyclerView.Adapter<MessageSearchAdapter.MessageSearchViewHolder> {

    /**
     * Profiles by sender uid; getUserInfo adds placeholder entries on a miss, which setUserInfo
     * later overwrites.
     */
    private final ArrayMap<Integer, IMUserInfo> mUserMap = new ArrayMap<>();

    private static final int TYPE_EMPTY = -1837;
    private final List<IMessage> mData = new ArrayList<>();
    private String mKeyword;

    /**
     * Cutoff in epoch seconds, 24 hours before the first formatBySS call, then reused for every
     * later row.
     */
    private Long mCurrentTimeSecond24Before;

    private Action2<MessageSearchAdapter, IMessage> mOnItemClickListener;

    /**
     * A null list leaves mData empty, so the placeholder row is shown.
     */
    public void setData(String keyword, List<IMessage> data) {
        mKeyword = keyword;
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(Action2<MessageSearchAdapter, IMessage> itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    public MessageSearchAdapter() {

    }

    @NonNull
    @Override
    public MessageSearchViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new MessageSearchViewHolder(viewGroup, viewType == TYPE_EMPTY ? R.layout.imkit_item_message_search_empty : R.layout.imkit_item_message_search);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageSearchAdapter.MessageSearchViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        // With no keyword the hint shows and the empty icon and text turn INVISIBLE, keeping their
        // space; with a keyword the hint is gone and they show.
        if (viewType == TYPE_EMPTY) {
            boolean isEmpty = TextUtil.isEmpty(mKeyword);
            holder.findViewById(R.id.tv_msg_search_hint).setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            holder.findViewById(R.id.iv_msg_search_empty).setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
            holder.findViewById(R.id.tv_msg_search_empty).setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);

            return;
        }

        IMessage imMessage = mData.get(position);

        ImageView ivUserAvatar = holder.findViewById(R.id.iv_user_avatar);
        TextView tvUserNick = holder.findViewById(R.id.tv_user_nick);
        TextView tvMsg = holder.findViewById(R.id.tv_im_msg);
        TextView tvTime = holder.findViewById(R.id.tv_time);

        // getUserInfo never returns null, so the getters below need no null check even for an
        // unseen sender.
        IMUserInfo userInfo = getUserInfo(CastUtil.parseInt(imMessage.sender));

        Glide.with(holder.getContext()).load(userInfo.getAvatar()).placeholder(R.drawable.avatar_contact).error(R.drawable.avatar_contact).into(ivUserAvatar);

        tvUserNick.setText(TextUtil.firstNotEmpty(userInfo.getRemarks(), userInfo.getNickname()));

        String msg;
        MessageContent content = imMessage.content;
        if (content instanceof Text) {
            msg = ((Text) content).text;
        } else {
            msg = null;
        }

        msg = TextUtil.string(msg);
        SpannableString ss = new SpannableString(msg);
        // Only the first match is colored, over the keyword's length: "Hello World" with keyword
        // "world" gives index 6 and a span from 6 to 11.
        int index = TextUtil.indexOfIgnoreCase(msg, mKeyword);
        if (index >= 0) {
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#4BC0F1")), index, index + mKeyword.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvMsg.setText(ss);

        tvTime.setText(formatBySS(imMessage.timestamp));

        // The listener is read at click time, so one set after binding still gets the click.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onAction(MessageSearchAdapter.this, imMessage);
            }
        });
    }

    /**
     * Timestamps are in seconds: a message from 3 hours ago shows HH:mm, one from 2 days ago shows
     * yyyy-MM-dd.
     */
    private String formatBySS(long ss) {
        if (mCurrentTimeSecond24Before == null) {
            mCurrentTimeSecond24Before = (System.currentTimeMillis() - 24 * 60 * 60 * 1000) / 1000;
        }

        if (ss > mCurrentTimeSecond24Before) {
            return DateUtil.formatBySS("HH:mm", ss);
        }

        return DateUtil.formatBySS("yyyy-MM-dd", ss);
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list getItemCount is 1 and position 0 maps to TYPE_EMPTY.
        return position >= mData.size() ? TYPE_EMPTY : -1;
    }

    @Override
    public int getItemCount() {
        return Math.max(mData.size(), 1);
    }

    /**
     * On a miss a profile from IMUserInfo.obtain is cached, so later binds of that sender reuse
     * one object.
     */
    @NonNull
    public IMUserInfo getUserInfo(int uid) {
        IMUserInfo imUserInfo = mUserMap.get(uid);
        if (imUserInfo == null) {
            imUserInfo = IMUserInfo.obtain(uid);
            mUserMap.put(uid, imUserInfo);
        }

        return imUserInfo;
    }

    /**
     * Replaces the cached profile for the uid and rebinds all rows so names and avatars update.
     */
    public void setUserInfo(IMUserInfo userInfo) {
        mUserMap.put(userInfo.getUid(), userInfo);
        notifyDataSetChanged();
    }

    public void setUserInfo(List<IMUserInfo> imUserInfos) {
        for (IMUserInfo imUserInfo : imUserInfos) {
            mUserMap.put(imUserInfo.getUid(), imUserInfo);
        }

        notifyDataSetChanged();
    }

    public static class MessageSearchViewHolder extends RecyclerView.ViewHolder {

        private final SparseArray<View> mViewMap = new SparseArray<>();

        public MessageSearchViewHolder(ViewGroup viewGroup, int itemLayout) {
            super(LayoutInflater2.from(viewGroup.getContext()).inflate(itemLayout, viewGroup, false));
        }

        public Context getContext() {
            return itemView.getContext();
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T findViewById(int id) {
            // mViewMap is checked first, then itemView is searched; the (T) cast is unchecked, so
            // a wrong view type fails where the caller uses the result.
            View view = mViewMap.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
            }

            return (T) CastUtil.cast(view);
        }
    }
}
