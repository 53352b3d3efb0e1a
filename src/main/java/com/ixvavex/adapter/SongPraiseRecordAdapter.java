/*
 * Shows a list of praise records for songs, or a single placeholder row when there are none.
 * setData replaces the backing list and addData appends to it, and both redraw the whole list.
 * getItemCount never reports fewer than one row, and getItemViewType marks any position past the
 * data as the placeholder type. onCreateViewHolder and onBindViewHolder then branch on that type
 * to inflate and fill either the empty layout or a record row.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.language.LanguageUtil;
import com.ixvavex.model.SongPraiseRecord;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.widget.DynamicAvatarView2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SongPraiseRecordAdapter extends BaseAdapter2 {

    private final List<SongPraiseRecord> mData = new ArrayList<>();
    /**
     * One shared formatter for every row, in the device's default locale.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * May stay null, in which case row taps do nothing.
     */
    private RecyclerViewItemClick mOnItemClickListener;

    /**
     * Returns the adapter so the call can be chained after construction.
     */
    public SongPraiseRecordAdapter setOnItemClickListener(RecyclerViewItemClick listener) {
        this.mOnItemClickListener = listener;
        return this;
    }

    /**
     * A null list just clears the data, which leaves only the placeholder row.
     */
    public void setData(List<SongPraiseRecord> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * A null list changes nothing and skips the refresh.
     */
    public void addData(List<SongPraiseRecord> data) {
        if (data != null) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Only valid for positions below the data size; with no data, position 0 is the placeholder
     * and has no record behind it.
     */
    public SongPraiseRecord getItem(int position) {
        return mData.get(position);
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // The placeholder uses its own layout, so it never shares a holder with record rows.
        if (viewType == EMPTY_TYPE) {
            return new BaseHolder2(R.layout.item_empty_img80_80, parent);
        }
        return new BaseHolder2(R.layout.item_song_praise_record, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, final int position) {
        if (getItemViewType(position) == EMPTY_TYPE) {
            holder.setText(R.id.tv_text, R.string.hint_song_praise_empty);
            holder.findImageById(R.id.iv_icon).setImageResource(R.mipmap.ic_empty_praise);
            return;
        }
        // Safe to index here because the placeholder case returned above.
        SongPraiseRecord data = mData.get(position);
        DynamicAvatarView2 avatarView = (DynamicAvatarView2) holder.findViewById(R.id.avatar_view);
        TextView tvUserNickname = (TextView) holder.findViewById(R.id.tv_user_nickname);
        TextView tvTime = (TextView) holder.findViewById(R.id.tv_time);
        TextView tvSongName = (TextView) holder.findViewById(R.id.tv_song_name);
        avatarView.setUid(data.getPraiseUserId());
        avatarView.loadAvatar();
        avatarView.loadHeadWearFromUid();
        tvUserNickname.setText(data.getPraiseUserNickname());
        // The record time is treated as seconds and multiplied to milliseconds; the 1000L keeps
        // the product in long arithmetic.
        tvTime.setText(mDateFormat.format(data.getTime() * 1000L));
        String praiseText = LanguageUtil.getText(R.string.praise_song, data.getSongName());
        SpannableString spannableString = new SpannableString(praiseText);
        // Colours the text from the first 《 through the last 》, brackets included: for "x《Song》"
        // that is start 1, end 7. With no 《, indexOf gives -1, so the start falls back to 0.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1890CF")),
                Math.max(praiseText.indexOf("\u300a"), 0), praiseText.lastIndexOf("\u300b") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvSongName.setText(spannableString);
        // The listener receives the position captured when this row was bound.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list so the placeholder can appear.
        return Math.max(mData.size(), 1);
    }

    /**
     * The view type for the placeholder row, checked when holders are created and when they are
     * bound.
     */
    private static final int EMPTY_TYPE = 13;

    @Override
    public int getItemViewType(int position) {
        // Every position at or past the data size is the placeholder, which in practice means
        // position 0 of an empty list.
        if (mData.size() <= position) {
            return EMPTY_TYPE;
        }
        return super.getItemViewType(position);
    }
}
