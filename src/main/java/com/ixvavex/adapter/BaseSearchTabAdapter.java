/*
 * Backs a RecyclerView of search-tab results from one list, always showing at least one row: when
 * the list is empty a single empty-state row takes position 0. Each data row gets its own position
 * as view type, which subclasses receive in onCreateItemView, while positions at or past the list
 * size get VIEW_TYPE_EMPTY. Mutators switch to notifyDataSetChanged whenever the list moves
 * between empty and non-empty, because the placeholder row then comes or goes instead of a plain
 * insert or removal.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvavex.R;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.ResUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchTabAdapter<T> extends BaseAdapter2 {

    static final int VIEW_TYPE_EMPTY = 666083101;
    private final List<T> mData = new ArrayList<>();
    private String mSearchWord;
    /**
     * Told the size of each list passed to setData, 0 for null.
     */
    private Action1<Integer> mSetDataCallback;

    public void setSearchWord(String searchWord) {
        mSearchWord = searchWord;
        notifyDataSetChanged();
    }

    public String getSearchWord() {
        return mSearchWord;
    }

    public void setSetDataCallback(Action1<Integer> setDataCallback) {
        mSetDataCallback = setDataCallback;
    }

    public void setData(List<T> datas) {
        mData.clear();
        if (datas != null) {
            mData.addAll(datas);
        }
        notifyDataSetChanged();
        if (mSetDataCallback != null)
            mSetDataCallback.onAction(datas != null ? datas.size() : 0);
    }

    public void setItem(int index, T data) {
        if (index >= 0 && index < mData.size()) {
            mData.set(index, data);
            notifyItemChanged(index);
        }
    }

    public void removeAll(List<T> tList) {
        if (tList != null) {
            if (mData.removeAll(tList)) {
                notifyDataSetChanged();
            }
        }
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void clearWithShowLoading() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * datas must not be null; unlike setData it is not checked.
     */
    public void addData(List<T> datas) {
        int position = mData.size();
        mData.addAll(datas);
        // From an empty list the empty row is replaced, so the whole set is refreshed instead of
        // an insert.
        if (position == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(position, datas.size());
        }
    }

    public void addItem(T data) {
        int position = mData.size();
        mData.add(data);
        if (position == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(position, 1);
        }
    }

    public void addItem(int index, T data) {
        // Negative indexes are treated as 0 and indexes past the end as an append.
        if (index <= 0) {
            mData.add(0, data);
            notifyDataSetChanged();
        } else if (index >= mData.size()) {
            addItem(data);
        } else {
            mData.add(index, data);
            notifyItemRangeInserted(index, 1);
        }
    }

    public T remove(int position) {
        // Throws for a position outside the list; when the last item goes, a full refresh brings
        // back the empty row.
        T remove = mData.remove(position);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeRemoved(position, 1);
        }
        return remove;
    }

    /**
     * viewType is the row's position, so each position gets its own holder.
     */
    protected abstract View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType);

    protected abstract void onBindView(Context context, BaseHolder2 holder, int position, T data);

    @Override
    public final BaseHolder2 onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            return new BaseHolder2(R.layout.item_base_array_empty, viewGroup);
        }
        LayoutInflater2 inflater = LayoutInflater2.from(viewGroup.getContext());
        return new BaseHolder2(onCreateItemView(inflater, viewGroup, viewType));
    }

    @Override
    public final void onBindViewHolder(Context context, BaseHolder2 viewHolder, int position) {
        // Data rows are bound only when their item is non-null; the empty row is set up by
        // onEmptyViewCreated.
        if (position < mData.size()) {
            T data = mData.get(position);
            if (data != null) {
                onBindView(context, viewHolder, position, data);
            }
        } else if (getItemViewType(position) == VIEW_TYPE_EMPTY) {
            TextView textView = (TextView) viewHolder.findViewById(R.id.tv_empty);
            onEmptyViewCreated(textView);
        }
    }

    protected void onEmptyViewCreated(TextView textView) {
        // The 48dp image appears only while a search word is set; with none the empty row shows
        // just the hint.
        Drawable drawable = TextUtil.isEmpty(getSearchWord()) ? null
                : ContextCompat.getDrawable(textView.getContext(), R.mipmap.ic_song_empty);
        if (drawable != null) {
            int imageSize = ResUtil.dimenDpInt(48);
            drawable.setBounds(0, 0, imageSize, (imageSize * drawable.getIntrinsicHeight()) / drawable.getIntrinsicWidth());
        }
        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setCompoundDrawablePadding(ResUtil.dimenDpInt(20));
        textView.setHint(R.string.empty_datas_0);
        textView.setText(null);
    }

    @Override
    public final int getItemViewType(int position) {
        // Example: with 3 items positions 0 to 2 return 0 to 2; with none, position 0 returns
        // VIEW_TYPE_EMPTY.
        return position >= mData.size() ? VIEW_TYPE_EMPTY : position;
    }

    @Override
    public final int getItemCount() {
        return Math.max(mData.size(), 1);
    }

    public int indexOf(Object item) {
        return mData.indexOf(item);
    }

    /**
     * Throws for an index outside the list, including the empty row's position 0.
     */
    public T getItem(int index) {
        return mData.get(index);
    }
}
