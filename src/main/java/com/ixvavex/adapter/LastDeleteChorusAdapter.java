/*
 * Lists deleted chorus recordings that can still be recovered, showing a single placeholder row
 * when the list is empty and offering a multi-select mode for batch actions. Items live in mData,
 * while the selection is kept separately as song ids in mCheckedIds, so it survives rebinds but is
 * wiped whenever the mode flips. A long press on a row enters select mode. After that, tapping the
 * row or its button toggles the id and reports the new count. Outside select mode, only the
 * recover button reports to the item-click listener, and callers read the selection back through
 * getCheckedIds.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.SongInfo2;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class LastDeleteChorusAdapter extends BaseAdapter2 {
    /**
     * View type returned for positions past the end of mData, which makes onCreateViewHolder pick
     * the empty-hint layout.
     */
    private static final int TYPE_EMPTY = 36;
    private final List<SongInfo2> mData = new ArrayList<>();
    /**
     * Selected song ids, kept in the order they were checked and independent of item positions.
     */
    private final List<Long> mCheckedIds = new ArrayList<>();
    private RecyclerViewItemClick mOnItemClickListener;
    private Action1<Boolean> mOnCheckedModeChange;
    private Action1<Integer> mOnCheckedLengthListener;
    private final int mRecoverSongVipLevel;
    private boolean mButtonEnabled;
    private boolean mCheckModeTag;

    {
        mButtonEnabled = true;
        // The VIP level needed to recover a song is read once here from app config, so every row
        // shows the value from when the adapter was built.
        mRecoverSongVipLevel = AppApplication.get().getConfig().getVipPrivilegeLevelConfig().getRecoverSong();
    }

    public void setOnItemClickListener(RecyclerViewItemClick onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnCheckedModeChange(Action1<Boolean> onCheckedModeChange) {
        this.mOnCheckedModeChange = onCheckedModeChange;
    }

    public void setOnCheckedLengthListener(Action1<Integer> onCheckedLengthListener) {
        this.mOnCheckedLengthListener = onCheckedLengthListener;
    }

    /**
     * Redraws only when the flag actually changes; the new value reaches each recover button on
     * its next bind.
     */
    public void setRecoverButtonEnabled(boolean enabled) {
        if (mButtonEnabled != enabled) {
            mButtonEnabled = enabled;
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the contents; a null list clears to zero items, which getItemCount turns into one
     * placeholder row.
     */
    public void setData(List<SongInfo2> mDismissList) {
        mData.clear();
        if (mDismissList != null) {
            mData.addAll(mDismissList);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the end; a null list is ignored and causes no redraw.
     */
    public void addData(List<SongInfo2> mDismissList) {
        if (mDismissList != null) {
            mData.addAll(mDismissList);
            notifyDataSetChanged();
        }
    }

    public void remove(int index) {
        mData.remove(index);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public SongInfo2 getItem(int position) {
        return mData.get(position);
    }

    /**
     * Returns the live backing list, so outside edits change what is shown without any notify
     * call.
     */
    public List<SongInfo2> getData() {
        return mData;
    }

    /**
     * Unboxes the selection into a new array in check order, e.g. checking ids 7 then 3 gives [7,
     * 3].
     */
    public long[] getCheckedIds() {
        long[] result = new long[mCheckedIds.size()];
        for (int i = 0; i < mCheckedIds.size(); i++) {
            result[i] = mCheckedIds.get(i);
        }
        return result;
    }

    /**
     * Clears the selection both when entering and leaving select mode, redraws every row so check
     * icons appear or vanish, then tells the listener; asking for the current mode does nothing.
     */
    public void setCheckedMode(boolean mode) {
        if (this.mCheckModeTag != mode) {
            this.mCheckModeTag = mode;
            mCheckedIds.clear();
            notifyDataSetChanged();
            if (mOnCheckedModeChange != null) {
                mOnCheckedModeChange.onAction(mode);
            }
        }
    }

    public boolean isCheckMode() {
        return mCheckModeTag;
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty-hint layout is used for TYPE_EMPTY and the song row layout for everything
        // else.
        int res = viewType == TYPE_EMPTY ? R.layout.item_empty_img200_200 : R.layout.item_last_delete_chorus;
        return new BaseHolder2(res, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, final BaseHolder2 holder, int position) {
        if (getItemViewType(position) == TYPE_EMPTY) {
            holder.setText(R.id.tv_text, R.string.null_delete_record_hint);
            holder.findImageById(R.id.iv_icon).setImageResource(R.mipmap.ic_empty_work);
        } else {
            final SongInfo2 data = mData.get(position);
            Glide.with(context)
                    .load(data.getPhoto())
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .into(holder.findImageById(R.id.iv_icon));
            holder.setText(R.id.tv_name, data.getName());
            // Integer division by 86400 seconds per day truncates, so an expire value of 200000
            // shows as 2 days.
            holder.setText(R.id.tv_end_time, TextUtil.getString(R.string._s_day_end, CastUtil.parseInt(data.getExpireTime() / 86400L)));
            holder.setText(R.id.tv_vip_des, "VIP" + mRecoverSongVipLevel);
            ImageView ivCheckState = holder.findImageById(R.id.iv_check_state);
            if (mCheckModeTag) {
                ivCheckState.setVisibility(View.VISIBLE);
                // The icon shows whether this song's id is in the selection; outside select mode
                // the icon is hidden entirely.
                ivCheckState.setImageResource(mCheckedIds.contains(data.getId()) ? R.mipmap.ic_checked_a_1 : R.mipmap.ic_checked_a_0);
            } else {
                ivCheckState.setVisibility(View.GONE);
            }
            View btnRecover = holder.findViewById(R.id.btn_recover);
            btnRecover.setEnabled(mButtonEnabled);
            // In select mode the recover button acts as a checkbox toggle instead of recovering;
            // outside it, the click goes to the item listener with the position from this bind.
            btnRecover.setOnClickListener(v -> {
                if (mCheckModeTag) {
                    if (mCheckedIds.contains(data.getId())) {
                        mCheckedIds.remove(data.getId());
                    } else {
                        mCheckedIds.add(data.getId());
                    }
                    // Only this row is redrawn, and the listener then gets the new selection size.
                    notifyItemChanged(position);
                    if (mOnCheckedLengthListener != null) {
                        mOnCheckedLengthListener.onAction(mCheckedIds.size());
                    }
                } else {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                }
            });
            // Row taps matter only in select mode; outside it they are swallowed and nothing is
            // reported.
            holder.itemView.setOnClickListener(v -> {
                if (mCheckModeTag) {
                    if (mCheckedIds.contains(data.getId())) {
                        mCheckedIds.remove(data.getId());
                    } else {
                        mCheckedIds.add(data.getId());
                    }
                    notifyItemChanged(position);
                    if (mOnCheckedLengthListener != null) {
                        mOnCheckedLengthListener.onAction(mCheckedIds.size());
                    }
                }
            });
            holder.itemView.setOnLongClickListener(v -> {
                // Returning false in select mode leaves the long press unconsumed instead of
                // restarting selection.
                if (mCheckModeTag) {
                    return false;
                }
                // The mode must switch first because setCheckedMode clears the selection; adding
                // the id before the switch would lose it, leaving 0 checked instead of 1.
                setCheckedMode(true);
                mCheckedIds.add(data.getId());
                notifyItemChanged(position);
                if (mOnCheckedLengthListener != null) {
                    mOnCheckedLengthListener.onAction(1);
                }
                return true;
            });
        }
    }

    @Override
    public int getItemCount() {
        // Always at least one row, so an empty list still shows the hint.
        return Math.max(mData.size(), 1);
    }

    @Override
    public int getItemViewType(int position) {
        // With empty data, position 0 satisfies 0 <= 0 and becomes TYPE_EMPTY; real rows take the
        // base class's type.
        if (mData.size() <= position) {
            return TYPE_EMPTY;
        }
        return super.getItemViewType(position);
    }

}
