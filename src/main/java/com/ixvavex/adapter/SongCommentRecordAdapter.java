/*
 * Shows a list of song comment records, or a single empty-hint row when there are none.
 * getItemCount never reports less than 1, and getItemViewType maps any position past the data to
 * EMPTY_TYPE, so with no data, position 0 is bound to the empty layout. Each record row fills in
 * the avatar, nickname, time, comment text (prefixed by a grey reply label for replies), song
 * cover and names. It also wires click and long-click callbacks that report the bound position.
 * setData replaces the records, addData appends them, and remove deletes one by id, rebinding
 * later rows so the positions their callbacks hold stay correct.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.interfaces.RecyclerViewItemLongClick;
import com.ixvavex.language.LanguageUtil;
import com.ixvavex.model.SongCommentRecord;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.widget.DynamicAvatarView2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 *  描述：歌曲点评适配器
 */
public class SongCommentRecordAdapter extends BaseAdapter2 {

    /**
     * This value is used only inside this adapter, for the positions past the end of the data.
     */
    private static final int EMPTY_TYPE = 12;
    private final List<SongCommentRecord> mData = new ArrayList<>();
    /**
     * Uses the device's default locale and time zone; one instance is reused for every row.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private RecyclerViewItemClick mItemClickListener;
    private RecyclerViewItemLongClick mItemLongClickListener;


    public void setItemClickListener(RecyclerViewItemClick listener) {
        mItemClickListener = listener;
        // Click handlers are attached only during binding and only while this field is non-null,
        // so every row is rebound to pick up the new listener.
        notifyDataSetChanged();
    }

    public void setItemLongClickListener(RecyclerViewItemLongClick listener) {
        // No refresh is needed because the long-click lambda reads this field when the click
        // happens.
        mItemLongClickListener = listener;
    }

    public void setData(List<SongCommentRecord> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }


    public void addData(List<SongCommentRecord> data) {

        // A null list is ignored without any refresh, and records already present are not filtered
        // out.
        if (data != null) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public SongCommentRecord getItem(int position) {
        // Throws for the empty-hint position, since no record stands behind that row.
        return mData.get(position);
    }

    /**
     * Only the first record with this id is removed. Later rows are rebound because their click
     * lambdas still hold their old positions. Removing the only record leaves its row in place,
     * rebound as the empty hint.
     */
    public void remove(long commentId) {
        for (int i = 0; i < mData.size(); i++) {
            SongCommentRecord r = mData.get(i);
            if (r.getCommentId() == commentId) {
                int oldCount = mData.size();
                mData.remove(i);
                if (oldCount > 1) {
                    notifyItemRemoved(i);
                }
                // With 5 records, removing index 1 rebinds positions 1 to 4, a count of 5 - 1 = 4.
                // With 1 record, (0, 1) rebinds row 0 as the empty hint.
                notifyItemRangeChanged(i, oldCount - i);
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Since the count is at least 1, this is true only for position 0 when there are no
        // records.
        if (mData.size() <= position) {
            return EMPTY_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY_TYPE) {
            return new BaseHolder2(R.layout.item_empty_img80_80, parent);
        }
        return new BaseHolder2(R.layout.item_song_comment_record, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        if (getItemViewType(position) == EMPTY_TYPE) {
            holder.setText(R.id.tv_text, R.string.hint_song_comment_empty);
            holder.findImageById(R.id.iv_icon).setImageResource(R.mipmap.ic_empty_comment);
            return;
        }
        SongCommentRecord item = mData.get(position);

        //初始化列表内用户头像
        DynamicAvatarView2 avatarView = (DynamicAvatarView2) holder.findViewById(R.id.avatar_view);
        //评论用户nickname
        TextView tvNickname = (TextView) holder.findViewById(R.id.tv_user_nickname);
        //评论时间
        TextView tvTime = (TextView) holder.findViewById(R.id.tv_time);
        //评论内容
        TextView tvSongComment = (TextView) holder.findViewById(R.id.tv_song_comment);
        //评论歌曲封面图片
        ImageView ivSongImage = (ImageView) holder.findViewById(R.id.iv_song_image);
        //评论歌曲名称
        TextView tvSongTitle = (TextView) holder.findViewById(R.id.tv_song_title);
        //评论歌曲演唱者nickname
        TextView tvSingerName = (TextView) holder.findViewById(R.id.tv_singer_name);

        avatarView.setUid(item.getCommentUserId());  //初始化列表内用户头像
        avatarView.loadAvatar();
        avatarView.loadHeadWearFromUid();
        tvNickname.setText(item.getCommentUserNickname());
        // The stored time is in seconds; the 1000L literal makes the product a long number of
        // milliseconds.
        tvTime.setText(mDateFormat.format(item.getTime() * 1000L));
        // A positive id of the comment being answered marks this record as a reply.
        if (item.getToCommentId() > 0) {
            SpannableString textSs = new SpannableString(LanguageUtil.getText(R.string.room_im_chat_reply));
            // The span's end is exclusive, so the space and comment appended after the label keep
            // the default text colour.
            textSs.setSpan(new ForegroundColorSpan(Color.parseColor("#AAAAAA")), 0, textSs.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvSongComment.setText(textSs);
            tvSongComment.append(" ");
            tvSongComment.append(item.getCommentContent());
        } else {
            tvSongComment.setText(item.getCommentContent());
        }
        tvSongTitle.setText(item.getSongName());
        tvSingerName.setText(item.getSingerUserNickname());
        Glide.with(context).load(item.getSongIcon()).centerCrop().into(ivSongImage);
        if (mItemClickListener != null) {
            // The song card and the reply button report the same position; the caller tells them
            // apart by the view it receives.
            holder.findViewById(R.id.cv_song_content).setOnClickListener(v -> {
                mItemClickListener.onItemClick(v, position);
            });
            holder.findViewById(R.id.btn_reply).setOnClickListener(v -> {
                mItemClickListener.onItemClick(v, position);
            });
        }
        // Set on every row; when no listener is set it returns false, so the long press is not
        // consumed.
        holder.itemView.setOnLongClickListener(v->{
          return mItemLongClickListener!=null&& mItemLongClickListener.onItemLongClick(v,position);
        });
    }

    @Override
    public int getItemCount() {
        // At least one row is reported so that the empty hint appears when there are no records.
        return Math.max(mData.size(), 1);
    }
}
