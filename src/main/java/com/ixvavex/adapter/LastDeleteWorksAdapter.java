/*
 * Shows deleted works that can be recovered as a RecyclerView list backed by mData, with one hint
 * row standing in for an empty list. A separate list of ids, mCheckedIds, records the multi-select
 * state and is emptied each time select mode turns on or off. Long-pressing a row starts select
 * mode with that row checked. While it lasts, taps on the row or its recover button toggle that
 * row's id and report the count, and getCheckedIds hands the result back. With select mode off,
 * only the recover button acts, passing the view and position to the item listener.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class LastDeleteWorksAdapter extends BaseAdapter2 {
    /**
     * Marks positions at or past mData's size so they get the empty-hint layout and binding.
     */
    private static final int TYPE_EMPTY = 36;
    private final List<SongInfo2> mData = new ArrayList<>();
    /**
     * Ids of checked works in selection order; rows find their check state by looking their id up
     * here.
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
        // The recover VIP level is taken from app config once per adapter instance and reused for
        // every row's label.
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
     * Skips the full redraw when the flag is unchanged; otherwise every visible recover button is
     * rebound with the new state.
     */
    public void setRecoverButtonEnabled(boolean enabled) {
        if (mButtonEnabled != enabled) {
            mButtonEnabled = enabled;
            notifyDataSetChanged();
        }
    }

    /**
     * A null list leaves mData empty, so the adapter falls back to its single hint row.
     */
    public void setData(List<SongInfo2> dismissList) {
        mData.clear();
        if (dismissList != null) {
            mData.addAll(dismissList);
        }
        notifyDataSetChanged();
    }

    /**
     * Null input is a no-op with no redraw; otherwise items go after the existing ones.
     */
    public void addData(List<SongInfo2> dismissList) {
        if (dismissList != null) {
            mData.addAll(dismissList);
            notifyDataSetChanged();
        }
    }

    /**
     * Removal is by index into mData, and an out-of-range index throws from the list.
     */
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
     * This is the adapter's own list, not a copy; changing it needs a notify call to be shown.
     */
    public List<SongInfo2> getData() {
        return mData;
    }

    /**
     * Copies the boxed ids into a primitive array, keeping the order they were checked in.
     */
    public long[] getCheckedIds() {
        long[] result = new long[mCheckedIds.size()];
        for (int i = 0; i < mCheckedIds.size(); i++) {
            result[i] = mCheckedIds.get(i);
        }
        return result;
    }

    /**
     * Acts only on a real change: it empties the selection, rebinds all rows so check icons show
     * or hide, then calls the mode listener.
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
        // TYPE_EMPTY gets the empty-hint layout; every other type gets the work row layout.
        int res = viewType == TYPE_EMPTY ? R.layout.item_empty_img200_200 : R.layout.item_last_delete_work;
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
            // Dividing by 86400 seconds per day drops any fraction, e.g. an expire value of 100000
            // gives 1 day.
            holder.setText(R.id.tv_end_time, TextUtil.getString(R.string._s_day_end, CastUtil.parseInt(data.getExpireTime() / 86400L)));
            holder.setText(R.id.tv_vip_des, "VIP" + mRecoverSongVipLevel);
            ImageView ivCheckState = holder.findImageById(R.id.iv_check_state);
            if (mCheckModeTag) {
                ivCheckState.setVisibility(View.VISIBLE);
                // A checked or unchecked icon is picked by looking up this work's id; outside
                // select mode the icon is gone.
                ivCheckState.setImageResource(mCheckedIds.contains(data.getId()) ? R.mipmap.ic_checked_a_1 : R.mipmap.ic_checked_a_0);
            } else {
                ivCheckState.setVisibility(View.GONE);
            }
            // The view is cast to Button, so a layout whose btn_recover is some other view type
            // fails here.
            Button btnRecover = (Button) holder.findViewById(R.id.btn_recover);
            btnRecover.setEnabled(mButtonEnabled);
            // While selecting, this button toggles the row's id like the row itself; otherwise it
            // forwards the view and bind-time position to the item listener.
            btnRecover.setOnClickListener(v -> {
                if (mCheckModeTag) {
                    if (mCheckedIds.contains(data.getId())) {
                        mCheckedIds.remove(data.getId());
                    } else {
                        mCheckedIds.add(data.getId());
                    }
                    // Rebinds just this row and reports the selection size after the toggle.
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
            // Outside select mode a row tap does nothing; inside it, it flips the id and reports
            // the count.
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
                // Already selecting, so the long press is left unconsumed and selection is not
                // reset.
                if (mCheckModeTag) {
                    return false;
                }
                // Entering select mode clears the ids, so this row's id is added only afterwards,
                // and the count reported is exactly 1.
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
        // Never returns 0, which keeps the hint row visible for an empty list.
        return Math.max(mData.size(), 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position from mData's size onward counts as empty, e.g. position 0 of an empty list;
        // the rest defer to the base class.
        if (mData.size() <= position) {
            return TYPE_EMPTY;
        }
        return super.getItemViewType(position);
    }

}
