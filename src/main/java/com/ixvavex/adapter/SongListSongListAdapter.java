/*
 * Binds SongListSong items to rows that show a 1-based rank, "name-singer" text, a check icon and
 * a more button, in one of two modes. In normal mode, tapping a row makes it the highlighted
 * position and reports it to the item click listener. In multi-select mode, tapping toggles the
 * row in a checked set and reports the set's size through the checked-change callback. The
 * highlight index and the checked set are shared state, which removeChecked, setTop and
 * setClickItem keep in step with mData as rows move or disappear.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.SongListSong;
import com.ixvavex.model.SongPlayer;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SongListSongListAdapter extends BaseArrayAdapter<SongListSong> {

    public static final int ID_BUTTON_MORE = R.id.ib_more;

    /**
     * True while multi-select mode is on; it decides whether the check icon is visible and what a
     * row tap does.
     */
    private boolean mMultiTag;
    /**
     * Index into mData of the highlighted row, or -1 when no row is highlighted.
     */
    private int mCurrentClickPosition = -1;
    /**
     * Membership relies on SongListSong's equals and hashCode, so the same set works for the
     * contains, remove and removeAll calls.
     */
    private final Set<SongListSong> mMultiCheckedSongs = new HashSet<>();
    private RecyclerViewItemClick mOnItemClickListener;
    private Action1<Integer> mOnCheckedChange;
    private View.OnClickListener mOnEmptyViewClickListener;

    public SongListSongListAdapter() {

    }

    /**
     * Returns early when the mode is unchanged. Entering the mode pre-checks the row at select, so
     * select must be a valid position. The callback then receives the new count, for example 1 on
     * entering and 0 on leaving.
     */
    public void setMultiSelect(boolean multi, int select) {
        if (mMultiTag == multi) {
            return;
        }
        mMultiTag = multi;
        mMultiCheckedSongs.clear();
        if (multi) {
            mMultiCheckedSongs.add(getItem(select));
        }
        notifyDataSetChanged();
        if (mOnCheckedChange != null) {
            mOnCheckedChange.onAction(mMultiCheckedSongs.size());
        }
    }

    public void removeChecked() {
        // Before rows are removed, the highlight index is moved up by the number of checked rows
        // above it. For example, with the highlight at 4 and rows 1 and 3 checked, it becomes 2.
        // If the highlighted row is itself checked, the highlight is cleared to -1.
        if (mCurrentClickPosition >= 0 && mCurrentClickPosition < mData.size()) {
            int shift = 0;
            for (int i = 0; i < mCurrentClickPosition; i++) {
                if (mMultiCheckedSongs.contains(mData.get(i))) {
                    shift++;
                }
            }
            mCurrentClickPosition = mMultiCheckedSongs.contains(mData.get(mCurrentClickPosition))
                    ? -1 : mCurrentClickPosition - shift;
        }
        // The count callback is not fired here, even though the checked set is emptied.
        mData.removeAll(mMultiCheckedSongs);
        notifyDataSetChanged();
        mMultiCheckedSongs.clear();
    }

    public void setOnCheckedChange(Action1<Integer> action1) {
        mOnCheckedChange = action1;
    }

    public void setOnEmptyViewClickListener(View.OnClickListener listener) {
        mOnEmptyViewClickListener = listener;
    }

    public void setOnItemClickListener(RecyclerViewItemClick listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected void onEmptyViewCreated(EmptyHolder holder) {
        super.onEmptyViewCreated(holder);

        holder.setEmptyDrawableWithWidth(R.mipmap.ic_song_list_empty, ResUtil.dimenDpInt(125));

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append("發現您喜歡的作品，可再作品播放頁【更多】");
        stringBuilder.append("\n裡面點擊添加到歌單喔\n\n");

        SpannableString string = new SpannableString("快去首頁逛逛吧》");
        // updateDrawState is overridden without calling super, so the link takes only this blue
        // colour rather than the default link styling.
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (mOnEmptyViewClickListener != null) {
                    mOnEmptyViewClickListener.onClick(view);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#28A2F7"));
            }

        }, 0, string.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        stringBuilder.append(string);
        holder.setHint(stringBuilder);

        holder.setPadding(0, ResUtil.dimenDpInt(50), 0, 0);
    }

    @Override
    protected View onCreateItemView(LayoutInflater2 layoutInflater, ViewGroup parent, int viewType) {
        return layoutInflater.inflate(R.layout.item_song_list_song_list, parent, false);
    }

    @Override
    protected void onBindView(Context context, BaseHolder2 holder, int position, SongListSong item) {

        // The rank is the position plus one, so the first row shows "1".
        holder.setText(R.id.tv_sort, String.valueOf(position + 1));

        ImageView ivCheck = (ImageView) holder.findViewById(R.id.iv_checked);
        ivCheck.setVisibility(mMultiTag ? View.VISIBLE: View.GONE);
        ivCheck.setImageResource(mMultiCheckedSongs.contains(item) ? R.mipmap.ic_checked_a_1 : R.mipmap.ic_checked_c_0);

        TextView tvTitle = (TextView) holder.findViewById(R.id.tv_name);
        tvTitle.setText(item.getName() + "-" + item.getSingerNick());
        // The highlighted row is drawn blue and every other row dark grey, so both old and new
        // rows must be rebound when the highlight moves.
        tvTitle.setTextColor(Color.parseColor(mCurrentClickPosition == position ? "#1890CF" : "#333333"));
        holder.setText(R.id.tv_name, item.getName() + "-" + item.getSingerNick());

        // position is captured at bind time, so it is only correct until rows move without a
        // rebind.
        holder.findViewById(R.id.ib_more).setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });

        holder.itemView.setOnClickListener(v -> {

            if (mMultiTag) {

                // remove returns false when the item is absent, so this pair toggles the check.
                if (!mMultiCheckedSongs.remove(item)) {
                    mMultiCheckedSongs.add(item);
                }

                if (mOnCheckedChange != null) {
                    mOnCheckedChange.onAction(mMultiCheckedSongs.size());
                }

                notifyItemChanged(position);

            } else {

                int preClickPos = mCurrentClickPosition;

                // Tapping the row that is already highlighted does nothing, and the listener is
                // not called again.
                if (preClickPos == position) {
                    return;
                }

                mCurrentClickPosition = position;

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
                // The previous index may be stale after data changes, so it is refreshed only when
                // it is still in range.
                if (preClickPos >=0 && preClickPos < getItemCount()) {
                    notifyItemChanged(preClickPos);
                }
                notifyItemChanged(mCurrentClickPosition);
            }
        });
    }

    /**
     * Any value is stored, including -1, but only in-range rows are refreshed.
     */
    public void setClickPosition(int position) {
        int p = mCurrentClickPosition;
        mCurrentClickPosition = position;
        if (p >=0 && p < getItemCount()) {
            notifyItemChanged(p);
        }
        if (mCurrentClickPosition >= 0 && mCurrentClickPosition < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    /**
     * Matches on songId; a null item clears the highlight, and when no row matches, the highlight
     * is left unchanged.
     */
    public void setClickItem(SongPlayer item) {
        if (item == null) {
            setClickPosition(-1);
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getSongId() == item.getSongId()) {
                setClickPosition(i);
                break;
            }
        }
    }

    public void clearClickState() {
        int p = mCurrentClickPosition;
        mCurrentClickPosition = -1;
        // Only the lower bound is checked before refreshing the old row.
        if (p >=0) {
            notifyItemChanged(p);
        }
    }

    /**
     * Moves the row at pos to the top, which pushes rows 0 to pos-1 down by one. With pos 5, a
     * highlight at 2 becomes 3, a highlight at 5 becomes 0, and a highlight at 7 stays where it
     * is.
     */
    public void setTop(int pos) {
        SongListSong remove = mData.remove(pos);
        mData.add(0, remove);

        // -1 means nothing is selected and must stay that way
        if (mCurrentClickPosition >= 0 && mCurrentClickPosition < pos) {
            mCurrentClickPosition++;
        } else if (mCurrentClickPosition == pos) {
            mCurrentClickPosition = 0;
        }
        // Only rows 0 to pos change places, so pos + 1 rows are refreshed.
        notifyItemRangeChanged(0, pos + 1);
    }

    public List<SongListSong> getAllSongs() {
        // Returns a copy, so callers cannot alter the adapter's list.
        return new ArrayList<>(mData);
    }

    public long[] getCheckedSongIds() {
        // Ids come out in HashSet iteration order, not in list order.
        long[] retval = new long[mMultiCheckedSongs.size()];
        int i = 0;
        for (SongListSong songListSong : mMultiCheckedSongs) {
            retval[i++] = songListSong.getSongId();
        }
        return retval;
    }
}
