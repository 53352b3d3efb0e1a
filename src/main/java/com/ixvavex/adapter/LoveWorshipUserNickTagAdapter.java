/*
 * Shows a fixed list of nickname tags in a four-column grid and keeps one selected position. The
 * tag list is read once in the constructor from a bundled JSON asset chosen by type. A tap moves
 * the selection, redraws the old and new rows and reports the chosen tag's id to the listener
 * given to bindRecyclerView. setSelectedTagId selects a tag by id from outside; backLastSelect
 * undoes the last tap once and does not call the listener.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.interfaces.Action2;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.StateListGradientDrawableBuilder;
import com.ixvavex.utils.json.JSON;

public class LoveWorshipUserNickTagAdapter extends BaseAdapter2 {

    private final LoveWorshipUserNickTag[] mData;
    /**
     * Starts at 0, so the first tag is shown as selected before any tap or setSelectedTagId call.
     */
    private int mCurrentSelectedPosition;
    /**
     * Position selected before the latest tap; null before any tap and again after backLastSelect
     * has used it.
     */
    private Integer mLastSelectedPosition;

    /**
     * 1 爱慕 2 车神
     */
    public LoveWorshipUserNickTagAdapter(int type) {
        // Any type other than 1 or 2 gives an empty tag list, so the grid has no rows.
        if (type == 1) {
            mData = JSON.arrayParse(FileUtil.readString("file:///android_asset/info_love_user_nick.json"), LoveWorshipUserNickTag.class).toArray(new LoveWorshipUserNickTag[0]);
        } else if (type == 2) {
            mData = JSON.arrayParse(FileUtil.readString("file:///android_asset/info_worship_user_nick.json"), LoveWorshipUserNickTag.class).toArray(new LoveWorshipUserNickTag[0]);
        } else {
            mData = new LoveWorshipUserNickTag[0];
        }
    }

    private Action2<LoveWorshipUserNickTagAdapter, Integer> mOnCheckedChangeListener;

    /**
     * Sets a vertical four-column grid, attaches this adapter and stores the listener that taps
     * report to.
     */
    public void bindRecyclerView(RecyclerView recyclerView, Action2<LoveWorshipUserNickTagAdapter, Integer> onCheckedChangeListener) {
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(this);
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_love_worship_user_nick_tag, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 viewHolder, int position) {
        viewHolder.setText(R.id.tv_nick, mData[position].nick);
        // A new state-list background is built on every bind; the selected flag set next decides
        // which of its two looks is drawn.
        viewHolder.itemView.setBackground(obtainItemBackground());
        viewHolder.itemView.setSelected(mCurrentSelectedPosition == position);
        viewHolder.itemView.setOnClickListener(v -> {
            // The position is read from the holder at tap time, so it matches the row's current
            // place.
            int adapterPosition = viewHolder.getAdapterPosition();
            // Tapping the tag that is already selected does nothing and does not call the
            // listener.
            if (mCurrentSelectedPosition == adapterPosition) {
                return;
            }
            // Example: with tag 0 selected, tapping tag 2 records 0 as last, makes 2 current,
            // redraws rows 0 and 2 and reports mData[2].id.
            mLastSelectedPosition = mCurrentSelectedPosition;
            mCurrentSelectedPosition = adapterPosition;
            notifyItemChanged(mLastSelectedPosition);
            notifyItemChanged(mCurrentSelectedPosition);
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onAction(this, mData[adapterPosition].id);
            }
        });
    }

    /**
     * Selected items get a left-to-right gradient between two colours and others a plain white
     * fill; both use the same corner radius.
     */
    private Drawable obtainItemBackground() {
        StateListGradientDrawableBuilder.Gradient checkedGradient = new StateListGradientDrawableBuilder.Gradient()
                .setColors(new int[]{Color.parseColor("#85F3E5"), Color.parseColor("#58CFF8")})
                .setCornerRadius(1000f).setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        StateListGradientDrawableBuilder.Gradient uncheckedGradient = new StateListGradientDrawableBuilder.Gradient()
                .setColor(Color.WHITE).setCornerRadius(1000f);
        StateListGradientDrawableBuilder gradientDrawableBuilder = new StateListGradientDrawableBuilder();
        gradientDrawableBuilder.addState(android.R.attr.state_selected, checkedGradient);
        gradientDrawableBuilder.addState(0, uncheckedGradient);
        return new StateListGradientDrawableBuilder().addState(android.R.attr.state_selected, checkedGradient).addState(0, uncheckedGradient).build();
    }

    @Override
    public int getItemCount() {
        return mData.length;
    }

    /**
     * Id 0 selects the first row without searching; otherwise the first tag with that id is
     * selected and all rows redraw. An unknown id changes nothing, and the previous position kept
     * for backLastSelect is left as it was.
     */
    public void setSelectedTagId(int tagId) {
        if (tagId == 0) {
            mCurrentSelectedPosition = 0;
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < mData.length; i++) {
            if (mData[i].id == tagId) {
                mCurrentSelectedPosition = i;
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Acts only when a tap recorded a previous position that differs from the current one. It uses
     * up that position, so a second call does nothing until the next tap.
     */
    public void backLastSelect() {
        if (mLastSelectedPosition != null && mLastSelectedPosition != mCurrentSelectedPosition) {
            mCurrentSelectedPosition = mLastSelectedPosition;
            mLastSelectedPosition = null;
            notifyDataSetChanged();
        }
    }

    /**
     * One tag parsed from the asset JSON: id is the value the listener receives, nick the label
     * shown in the grid.
     */
    static class LoveWorshipUserNickTag {
        final int id;
        final String nick;

        public LoveWorshipUserNickTag(int id, String nick) {
            this.id = id;
            this.nick = nick;
        }
    }
}
