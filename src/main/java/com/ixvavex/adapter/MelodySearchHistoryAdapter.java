/*
 * Shows up to ten search-history strings under a header row holding a clear button, passing each
 * tapped string to an Action1 listener. Row 0 is the header and row n shows entry n-1.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixvavex.R;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;

import java.util.ArrayList;
import java.util.List;

public class MelodySearchHistoryAdapter extends BaseAdapter2 {
    private static final int TYPE_HEAD = 128;
    private static final int ITEM_COUNT_MAX = 10;

    private final List<String> mData = new ArrayList<>();
    private android.view.View.OnClickListener mOnClearClickListener;
    private com.ixvavex.interfaces.Action1<String> mOnItemClickListener;

    public void setData(List<String> data) {
        mData.clear();
        if (data != null)
            mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addFirst(String text) {
        mData.remove(text);
        // Removing first moves an existing equal string to the front instead of duplicating it;
        // the list grows without limit, only the display is capped.
        mData.add(0, text);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void setOnClearClickListener(View.OnClickListener onClearClickListener) {
        mOnClearClickListener = onClearClickListener;
    }

    public void setOnItemClickListener(Action1<String> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return new BaseHolder2(R.layout.item_melody_search_history_head, parent);
        } else {
            return new BaseHolder2(R.layout.item_melody_search_history, parent);
        }
    }

    @Override
    protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
        if (position == 0) {
            View btnClear = holder.findViewById(R.id.btn_clear_history);
            btnClear.setOnClickListener(mOnClearClickListener);
        } else {
            // Shifted by one for the header row.
            final String text = mData.get(position - 1);
            holder.setText(R.id.tv_text, text);
            holder.itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onAction(text);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // E.g. 15 entries give 10 rows plus the header, 11; with no entries the count is 0 so the
        // header is hidden too.
        int c = Math.min(mData.size(), ITEM_COUNT_MAX);
        if (c > 0) c += 1;

        return c;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header; every other row uses the base class's type.
        if (position == 0) {
            return TYPE_HEAD;
        }
        return super.getItemViewType(position);
    }
}
