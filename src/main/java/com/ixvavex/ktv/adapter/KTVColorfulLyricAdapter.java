/*
 * Lists lyric color styles as selectable rows, with at most one checked position. setData replaces
 * the list and the selection and reports the selected style when it is in range. A click moves the
 * check, refreshes the old and new rows, and reports the new style. The entry with id 0 is drawn
 * as the no-style option with an icon and grey text; other entries preview their own text color
 * and stroke.
 */
package com.ixvavex.ktv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvavex.R;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.ktv.beans.ColorfulLyric;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.StrokeTextView;

import java.util.ArrayList;
import java.util.List;

public class KTVColorfulLyricAdapter extends BaseAdapter2 {

    private final List<ColorfulLyric> mData = new ArrayList<>();
    /**
     * Index of the checked row; a value outside the list, such as -1, leaves no row checked.
     */
    private int mCheckedPosition;
    private Action1<ColorfulLyric> mOnClickedChange;

    /**
     * A null list empties the adapter. The callback fires only for an in-range selection: with 3
     * items, position 3 reports nothing.
     */
    public void setData(List<ColorfulLyric> colorfulLyrics, int selectedPosition) {
        mData.clear();
        if (colorfulLyrics!=null)
            mData.addAll(colorfulLyrics);
        mCheckedPosition = selectedPosition;
        if (mOnClickedChange != null
                && mCheckedPosition >= 0
                && mCheckedPosition < mData.size()) {
            mOnClickedChange.onAction(mData.get(mCheckedPosition));
        }
        notifyDataSetChanged();
    }

    public void setOnClickedChange(Action1<ColorfulLyric> onClickedChange) {
        mOnClickedChange = onClickedChange;
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_ktv_colorful_lyric, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        ColorfulLyric data = mData.get(position);
        // Only the checked row shows the highlight background.
        holder.setVisibility(R.id.view_bg_checked, mCheckedPosition == position);
        ImageView ivIcon = (ImageView) holder.findViewById(R.id.iv_icon);
        StrokeTextView tvLyric = (StrokeTextView) holder.findViewById(R.id.tv_lyric);
        // Id 0 is the no-style entry, shown with a fixed icon, label and grey text instead of a
        // color preview.
        if (data.getId() == 0) {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(R.mipmap.ic_lyric_style_no);
            tvLyric.setText(R.string.style_no);
            tvLyric.setTextColor(Color.parseColor("#999999"));
        } else {
            ivIcon.setVisibility(View.GONE);
            tvLyric.setTextColor(data.getCurrentProgressTextColor());
            tvLyric.setText(R.string.lyric);
        }
        // Stroke color and width come from the entry in both branches.
        tvLyric.setStrokeColor(data.getCurrentProgressStrokeColor());
        tvLyric.setStrokeWidth(data.getCurrentProgressStrokeWidth());

        holder.itemView.setOnClickListener(view -> onItemClick(view, position));
    }

    private void onItemClick(View v, int position) {
        // Clicking the row that is already checked does nothing; otherwise both the old and the
        // new row are redrawn so the highlight moves.
        if(mCheckedPosition != position) {
            int lastCheckedPosition = mCheckedPosition;
            mCheckedPosition = position;
            notifyItemChanged(lastCheckedPosition);
            notifyItemChanged(mCheckedPosition);
            if (mOnClickedChange != null) {
                mOnClickedChange.onAction(mData.get(mCheckedPosition));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

}
