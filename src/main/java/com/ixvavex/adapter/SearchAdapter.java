/*
 * Shows a search-history list capped at a maximum visible size, with an edit mode for deleting
 * entries. Outside edit mode, tapping an entry passes its text to the search listener. In edit
 * mode, tapping removes the entry. Entering edit mode snapshots the list so the edit can be
 * committed or rolled back. Calls follow a fixed order: setEditMode, then commitEdit or resetEdit.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter2 {
    /**
     * Holds the list as it was when edit mode began. It is emptied again when edit mode ends.
     */
    private final List<String> mDataBackup = new ArrayList<>();
    private final List<String> mData;
    /**
     * Only the first mMaxSize entries are displayed. Entries beyond the cap stay in mData but are
     * hidden.
     */
    private final int mMaxSize;
    private Action1<String> mOnSearchListener;
    private boolean mEditMode;

    public SearchAdapter(int maxSize) {
        mMaxSize = maxSize;
        mData = new ArrayList<>();
    }

    public void setOnSearchListener(Action1<String> onSearchListener) {
        mOnSearchListener = onSearchListener;
    }

    public void setData(List<String> data) {
        mData.clear();
        if (data != null) mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Moves an existing equal entry to the front instead of adding a duplicate; for example, [a,
     * b, c] with b gives [b, a, c]. A new entry is simply inserted first.
     */
    public void addFirst(String item) {
        mData.remove(item);
        mData.add(0, item);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * The backup is taken only on the first entry into edit mode. Repeated calls keep the original
     * snapshot instead of overwriting it with partly edited data.
     */
    public void setEditMode() {
        if (!mEditMode) {
            // keep a copy so that resetEdit can restore it
            mDataBackup.clear();
            mDataBackup.addAll(mData);
        }
        mEditMode = true;
        notifyDataSetChanged();
    }

    /**
     * 完成编辑操作，返回编辑之后的最新数据
     */
    public List<String> commitEdit() {
        // Returns null when not in edit mode. Otherwise it returns a separate copy, so the
        // caller's list does not change with later edits.
        if (mEditMode) {
            mEditMode = false;
            notifyDataSetChanged();

            mDataBackup.clear();

            return new ArrayList<>(mData);
        }
        return null;
    }

    /**
     * Restores the snapshot taken by setEditMode, discarding deletions made since then. Has no
     * effect outside edit mode.
     */
    public void resetEdit() {
        if (mEditMode) {
            mEditMode = false;
            mData.clear();
            mData.addAll(mDataBackup);
            notifyDataSetChanged();

            mDataBackup.clear();
        }
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder2(R.layout.item_melody_search_history, parent);
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        String item = mData.get(position);
        TextView tvText = holder.findViewById(R.id.tv_text);
        tvText.setText(item);
        tvText.setOnClickListener(v -> {
            if (mEditMode) {
                // Removes the entry at the position captured when the row was bound. A full
                // refresh rebinds every row, so the captured positions match the shortened list.
                mData.remove(position);
                notifyDataSetChanged();
            } else {
                if (mOnSearchListener != null) {
                    mOnSearchListener.onAction(item);
                }
            }
        });

        // The edit marker is shown or hidden on every bind, so recycled rows follow the current
        // mode.
        holder.setVisibility(R.id.iv_edit_mode_tag, this.mEditMode);
    }

    @Override
    public int getItemCount() {
        // With mMaxSize 5 and 8 entries, 5 rows are shown.
        return Math.min(mData.size(), mMaxSize);
    }
}
