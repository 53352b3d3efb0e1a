/*
 * Provides a RecyclerView adapter base that appends one status row after the data, and that row
 * becomes a full empty, loading or error view when there is no data. Subclasses supply item
 * holders and binding through the abstract overloads, while the final framework overrides send
 * view types 95 and 96 to the built-in holders. A shared int state is set by the data and load
 * methods, copied into the status holder at bind time, and picks which child view is visible.
 * ItemHolder caches looked-up views by id and wires click callbacks that report the current layout
 * position.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.utils.CastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 带加载, 异常, 空状态的数据
 */
public abstract class LoadingAdapter<DATUM, VH extends LoadingAdapter.ItemHolder> extends RecyclerView.Adapter<LoadingAdapter.ItemHolder> {
    /**
     * Positions 0 to size-1 are data rows and position size is always the status row.
     */
    protected final List<DATUM> mData = new ArrayList<>();

    /**
     * Subclass view types must avoid 95 and 96, or a built-in status holder is created in place of
     * the subclass holder.
     */
    protected static final int VIEW_BOTTOM = 95;
    protected static final int VIEW_EMPTY = 96;
    /**
     * 0 shows nothing in the status row, 1 shows loading, 2 shows the finished or empty text, and
     * 3 shows the error view.
     */
    protected int mState;

    /**
     * Called for every view type other than 95 and 96, with the parent's context and an inflater
     * built from it.
     */
    public abstract VH onCreateViewHolder(int viewType, Context context, ViewGroup parent, LayoutInflater inflater);

    public abstract void onBindViewHolder(VH holder, int position, DATUM datum);

    /**
     * Hook that runs after the state has been applied, so it can restyle the row, for example with
     * setTextColor.
     */
    public void onBindLoadBottomHolder(LoadBottomHolder holder) {

    }

    public void onBindLoadEmptyHolder(LoadEmptyHolder holder) {

    }


    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_BOTTOM) {
            return new LoadBottomHolder(parent);
        } else if (viewType == VIEW_EMPTY) {
            return new LoadEmptyHolder(parent);
        }
        return this.onCreateViewHolder(viewType, parent.getContext(), parent, LayoutInflater.from(parent.getContext()));
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int position) {
        // The type is worked out from the position alone, so the status row is recognised even
        // when the subclass uses several types.
        int type = this.getItemViewType(position);
        if (type == VIEW_BOTTOM) {
            LoadBottomHolder bottomHolder = (LoadBottomHolder) holder;
            bottomHolder.mState = mState;
            bottomHolder.notifyView();
            // Only the error state attaches the listener, so a tap on the error row reaches the
            // one given to setOnErrorClickListener.
            if (mState == 3) {
                holder.itemView.setOnClickListener(onErrorClickListener);
            }
            this.onBindLoadBottomHolder(bottomHolder);
        } else if (type == VIEW_EMPTY) {
            LoadEmptyHolder loadEmptyHolder = (LoadEmptyHolder) holder;
            loadEmptyHolder.mState = mState;
            loadEmptyHolder.notifyView();
            if (mState == 3) {
                holder.itemView.setOnClickListener(onErrorClickListener);
            }
            this.onBindLoadEmptyHolder(loadEmptyHolder);
        } else {
            // The cast is unchecked, and position is a valid data index because data rows always
            // come before the status row.
            VH viewHolder = CastUtil.cast(holder);
            this.onBindViewHolder(viewHolder, position, mData.get(position));
        }
    }


    @Override
    public int getItemViewType(int position) {
        // With size 0 the count is 1, so position 0 gives 96. With size 3 the count is 4, so
        // position 3 gives 95 and 0 to 2 give the default type.
        if (mData.size() == 0) {
            return VIEW_EMPTY;
        } else if (position >= mData.size()) {
            return VIEW_BOTTOM;
        }
        return super.getItemViewType(position);
    }

    @Override
    public final int getItemCount() {
        // One row is always added for the status row, even when there is no data.
        return mData.size() + 1;
    }

    public final int getDataCount() {
        return mData.size();
    }

    public void setData(List<DATUM> data) {
        // Resetting to 0 hides every status view until setLoading, setLoadComplete or setLoadError
        // is called.
        this.mState = 0;
        this.mData.clear();
        this.mData.addAll(data);
        this.notifyDataSetChanged();
    }

    public void setDatum(int position, DATUM datum) {
        mData.set(position, datum);
        this.notifyItemChanged(position);
    }

    public void removeAll(List<DATUM> datums) {
        if (datums != null) {
            // Items are matched with equals, and nothing is redrawn when none of them were
            // present.
            if (mData.removeAll(datums)) {
                this.notifyDataSetChanged();
            }
        }
    }

    public void clear() {
        // State 2 with empty data shows the empty text rather than a blank list.
        this.mState = 2;
        this.mData.clear();
        this.notifyDataSetChanged();
    }

    public void addData(List<DATUM> datums) {
        int size = this.mData.size();
        this.mData.addAll(datums);
        // When the list was empty, position 0 held the empty view, so a range insert would
        // misdescribe the change. A full refresh replaces that row.
        if (size == 0) {
            this.notifyDataSetChanged();
        } else {
            this.notifyItemRangeInserted(size, datums.size());
        }
    }

    public void addDatum(DATUM datum) {
        int size = this.mData.size();
        this.mData.add(datum);
        this.notifyItemRangeInserted(size, 1);
    }

    public DATUM remove(int position) {
        DATUM datum = this.mData.remove(position);
        this.notifyItemRemoved(position);
        return datum;
    }

    public DATUM getDatum(int position) {
        return mData.get(position);
    }

    public List<DATUM> getData() {
        return mData;
    }

    public void setLoading(boolean isLoading) {
        // True always sets 1. False only clears a loading state, so from 3 the state stays 3 and
        // from 2 it stays 2.
        this.mState = isLoading ? 1 : this.mState == 1 ? 0 : this.mState;
        // The last position is the status row, so only that row is rebound.
        this.notifyItemChanged(this.getItemCount() - 1);
    }

    public void setLoadComplete() {
        this.mState = 2;
        this.notifyItemChanged(this.getItemCount() - 1);
    }

    public void setLoadError() {
        this.mState = 3;
        this.notifyItemChanged(this.getItemCount() - 1);
    }

    private View.OnClickListener onErrorClickListener;

    public void setOnErrorClickListener(View.OnClickListener onErrorClickListener) {
        this.onErrorClickListener = onErrorClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }


    /**
     * Covers the whole list when there is no data, and its setters restyle the empty, error and
     * loading views.
     */
    static class LoadEmptyHolder extends ItemHolder {
        private int mState;

        public LoadEmptyHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_load_empty, parent, false));
        }

        public void setTextColor(@ColorInt int color) {
            this.<TextView>findViewById(R.id.tv_empty).setTextColor(color);
            this.<TextView>findViewById(R.id.tv_error).setTextColor(color);
            this.<TextView>findViewById(R.id.tv_loading_title).setTextColor(color);
        }

        public void setEmptyDrawable(Drawable drawable) {
            TextView tvEmpty = findViewById(R.id.tv_empty);
            tvEmpty.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
        }

        public void setEmptyDrawable(@DrawableRes int res) {
            TextView tvEmpty = findViewById(R.id.tv_empty);
            tvEmpty.setCompoundDrawablesRelativeWithIntrinsicBounds(0, res, 0, 0);
        }

        public void setEmptyText(String text){
            TextView tvEmpty = findViewById(R.id.tv_empty);
            tvEmpty.setText(text);
        }

        public void setEmptyText(int res) {
            TextView tvEmpty = findViewById(R.id.tv_empty);
            tvEmpty.setText(res);
        }

        public void setLoadingBackgroundColor(@ColorInt int color) {
            View viewById = findViewById(R.id.view_loading);
            viewById.setBackgroundColor(color);
        }

        public void setLoadingBackground(Drawable drawable) {
            View viewById = findViewById(R.id.view_loading);
            viewById.setBackground(drawable);
        }

        /**
         * All three views are hidden first and then at most one is shown. INVISIBLE keeps their
         * space, and state 0 leaves all of them hidden.
         */
        private void notifyView() {
            View viewById = findViewById(R.id.view_loading);
            View tvEmpty = findViewById(R.id.tv_empty);
            View tvError = findViewById(R.id.tv_error);
            viewById.setVisibility(View.INVISIBLE);
            tvEmpty.setVisibility(View.INVISIBLE);
            tvError.setVisibility(View.INVISIBLE);
            if (mState == 1) {
                viewById.setVisibility(View.VISIBLE);
            }
            if (mState == 2) {
                tvEmpty.setVisibility(View.VISIBLE);
            }
            if (mState == 3) {
                tvError.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Footer shown after the data rows, with a loading row, a finished text and an error text
     * switched by the copied state.
     */
    static class LoadBottomHolder extends ItemHolder {
        private int mState;

        public LoadBottomHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_load_bottom, parent, false));
        }

        public void setTextColor(@ColorInt int color) {
            this.<TextView>findViewById(R.id.tv_loading).setTextColor(color);
            this.<TextView>findViewById(R.id.tv_over).setTextColor(color);
            this.<TextView>findViewById(R.id.tv_error).setTextColor(color);
        }

        private void notifyView() {
            View llLoading = findViewById(R.id.ll_loading);
            View tvOver = findViewById(R.id.tv_over);
            View tvError = findViewById(R.id.tv_error);
            llLoading.setVisibility(View.INVISIBLE);
            tvOver.setVisibility(View.INVISIBLE);
            tvError.setVisibility(View.INVISIBLE);
            if (mState == 1) {
                llLoading.setVisibility(View.VISIBLE);
            }
            if (mState == 2) {
                tvOver.setVisibility(View.VISIBLE);
            }
            if (mState == 3) {
                tvError.setVisibility(View.VISIBLE);
            }
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * Maps view ids to views already found in itemView. A missing id stores null, so it is
         * looked up again on every call.
         */
        private final SparseArray<View> mViews = new SparseArray<>();
        private final Context mContext;

        public ItemHolder(View itemView) {
            super(itemView);
            this.mContext = itemView.getContext();
        }

        /**
         * The result is cast to whatever type the caller expects, so a wrong type only fails where
         * the caller uses it.
         */
        public <T extends View> T findViewById(@IdRes int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = this.itemView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return CastUtil.cast(view);
        }

        public void setText(@IdRes int viewId, CharSequence text) {
            TextView textView = findViewById(viewId);
            textView.setText(text);
        }

        /**
         * If getString throws, for example because no such resource exists, the number itself is
         * shown as text.
         */
        public void setText(@IdRes int viewId, @StringRes int resId) {
            TextView textView = findViewById(viewId);
            try {
                textView.setText(getContext().getString(resId));
            } catch (Exception e) {
                textView.setText(String.valueOf(resId));
            }
        }

        public Context getContext() {
            return mContext;
        }

        /**
         * A null listener is ignored and any earlier listener stays in place. The position is read
         * when the click happens, not when the row was bound.
         */
        public void setOnChildClickListener(@IdRes int viewId, final OnItemClickListener listener) {
            if (listener != null) {
                findViewById(viewId).setOnClickListener(view -> listener.onItemClick(view, getLayoutPosition()));
            }
        }

        public void setOnClickListener(final OnItemClickListener listener) {
            if (listener != null) {
                this.itemView.setOnClickListener(view -> listener.onItemClick(view, getLayoutPosition()));
            }
        }

        public void setOnLongClickListener(final LoadingAdapter.OnItemLongClickListener listener) {
            if (listener != null) {
                this.itemView.setOnLongClickListener(v -> listener.onItemLongClick(v, getLayoutPosition()));
            }
        }
    }
}
