/*
 * Keeps its own copy of lyric lines and draws each as a row whose text colour and markers depend
 * on the line's type. A flag fixed in the constructor picks one of two layouts for every row. With
 * the flag set, each non-blank line shows two check images that mark type 1 or type 2. Without it,
 * a role tab names who sings the line. setData replaces the lines, setLyricCut hands the held list
 * to LyricUtils and redraws only when that call reports true, and setTargetSex chooses the pronoun
 * shown on type 2 rows.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.songlyric.LyricSentence;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.LyricUtils;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *  描述：歌词适配器
 */
public class SongChorusLyricAdapter extends BaseAdapter2 {
    /**
     * Set once in the constructor, so no row can switch between the check layout and the role-tab
     * layout later.
     */
    private final boolean mIsCutTag;
    private final List<LyricSentence> mData = new ArrayList<>();
    /**
     * Boxed so that "never set" stays null; null or any value other than 0 labels type 2 rows with
     * R.string.he.
     */
    private Integer mTargetSex;

    public SongChorusLyricAdapter(boolean isCutTag) {
        mIsCutTag = isCutTag;
    }


    public void setTargetSex(int targetSex) {
        mTargetSex = targetSex;
        // A full refresh is used because any type 2 row may need its label changed.
        notifyDataSetChanged();
    }

    /**
     * Elements are copied into the adapter's own list, so later changes to the caller's list don't
     * reach the rows; passing null empties the list.
     */
    public void setData(List<LyricSentence> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public boolean setLyricCut(String acrcloudResult, boolean isCutTagBlind) {
        // The adapter's own list is passed, not a copy; when the call returns false, no refresh is
        // sent.
        boolean result = LyricUtils.initLyricCutInfo(mData, acrcloudResult, isCutTagBlind);
        if (result) {
            notifyDataSetChanged();
        }
        return result;
    }

    public List<LyricSentence> getData() {
        // The list is new but the LyricSentence objects are shared with the adapter.
        return new ArrayList<>(mData);
    }

    public LyricSentence getItem(int position) {
        // Out-of-range positions such as -1 or getData().size() make this return null instead of
        // throwing.
        try {
            return mData.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    public void setItem(int position, LyricSentence item) {
        // Unlike getItem, a bad position throws here, and only that one row is rebound.
        mData.set(position,item);
        notifyItemChanged(position);

    }


    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_song_chorus_lyric, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        LyricSentence item = mData.get(position);
        String lineStr = item.fulltxt;
        TextView tvText = (TextView) holder.findViewById(R.id.text);
        ImageView ivCheck1 = (ImageView) holder.findViewById(R.id.iv_check_1);
        ImageView ivCheck2 = (ImageView) holder.findViewById(R.id.iv_check_2);
        tvText.setText(lineStr);
        // Whitespace-only text counts as empty, so "  " trims to "", which hides both checks and
        // the row.
        boolean isNotEmpty = TextUtil.isNotEmpty(lineStr.trim());
        ivCheck1.setVisibility(mIsCutTag && isNotEmpty ? View.VISIBLE : View.GONE);
        ivCheck2.setVisibility(mIsCutTag && isNotEmpty ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the height of a blank line, so the spacing between
        // lyric lines stays the same.
        holder.itemView.setVisibility(isNotEmpty ? View.VISIBLE : View.INVISIBLE);
        if (mIsCutTag) {
            holder.setVisibility(R.id.layout_role, false);
            // Types 1 and 2 use the same colors in both modes. In cut mode, type 0 and unknown
            // types are dark grey (readable on the light page) with both checks off.
            switch (item.type) {
                case 1:
                    ivCheck1.setImageResource(R.mipmap.ic_chorus_check_a_1);
                    ivCheck2.setImageResource(R.mipmap.ic_chorus_check_b_0);
                    tvText.setTextColor(COLOR_LYRIC_CHORUS_ME);
                    break;
                case 2:
                    ivCheck1.setImageResource(R.mipmap.ic_chorus_check_a_0);
                    ivCheck2.setImageResource(R.mipmap.ic_chorus_check_b_1);
                    tvText.setTextColor(COLOR_LYRIC_CHORUS_TARGET);
                    break;
                default:
                    ivCheck1.setImageResource(R.mipmap.ic_chorus_check_a_0);
                    ivCheck2.setImageResource(R.mipmap.ic_chorus_check_b_0);
                    tvText.setTextColor(Color.DKGRAY);
            }
        } else {
            // The tab is shown unless the type falls to the default case.
            boolean isShowRole = true;
            switch (item.type) {
                case 1:
                    holder.setText(R.id.tv_role_tab, R.string.my);
                    holder.setImageResource(R.id.iv_role_bg, R.mipmap.bg_chorus_role_0);
                    tvText.setTextColor(COLOR_LYRIC_CHORUS_ME);
                    break;
                case 2:
                    // The null check runs first, so unboxing mTargetSex for "== 0" can't throw.
                    holder.setText(R.id.tv_role_tab, mTargetSex != null && mTargetSex == 0 ? R.string.she : R.string.he);
                    holder.setImageResource(R.id.iv_role_bg, R.mipmap.bg_chorus_role_1);
                    tvText.setTextColor(COLOR_LYRIC_CHORUS_TARGET);
                    break;
                case 0:
                    holder.setText(R.id.tv_role_tab, R.string.simple_chorus);
                    holder.setImageResource(R.id.iv_role_bg, R.mipmap.bg_chorus_role_2);
                    tvText.setTextColor(COLOR_LYRIC_CHORUS_ALL);
                    break;
                default:
                    isShowRole = false;
                    // The text and background are cleared so a recycled row doesn't keep the role
                    // of the line it showed before.
                    holder.setText(R.id.tv_role_tab, null);
                    holder.setImageResource(R.id.iv_role_bg, R.color.transparent);
                    tvText.setTextColor(Color.DKGRAY);
            }
            holder.setVisibility(R.id.layout_role, isShowRole);
        }

    }

    /**
     * These colours are parsed once, when the class loads, and shared by every row.
     */
    private static final int COLOR_LYRIC_CHORUS_ME = Color.parseColor("#09A4FF");
    private static final int COLOR_LYRIC_CHORUS_TARGET = Color.parseColor("#FF5084");
    private static final int COLOR_LYRIC_CHORUS_ALL = Color.parseColor("#3CAD18");


    @Override
    public int getItemCount() {
        // No placeholder row here, so an empty list shows nothing.
        return mData.size();
    }
}
