/*
 * Abstract RecyclerView adapter over the mData list inherited from BaseDataAdapter that adds an
 * optional header at position 0, an optional footer at the last position, and an empty view shown
 * while there is no data. getItemViewType chooses among the four kinds, and onCreateViewHolder
 * reuses the stored header, footer and empty views while inflating subclass layouts for data rows.
 * onBindViewHolder shifts positions by the header before calling onBindItemHolder with a data
 * index. The setters notify the RecyclerView so that getItemCount and positions stay consistent.
 */
package com.ixvavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerAdapter<VH extends RecyclerView.ViewHolder> extends BaseDataAdapter<VH> {
    public LayoutInflater mInflater;
    private View mFooterView;
    private View mHeaderView;
    private View mEmptyView;
    public Context mContext;

    /**
     * View types 1 to 3 are reserved; any type a subclass returns is treated as a data row only if
     * it is not one of them.
     */
    private int ITEM_TYPE_NORMAL = 0;
    private int ITEM_TYPE_HEADER = 1;
    private int ITEM_TYPE_FOOTER = 2;
    private int ITEM_TYPE_EMPTY = 3;

    public View.OnClickListener onHeaderClickListener = null;
    public View.OnClickListener onFooterClickListener = null;
    public View.OnClickListener onEmptyClickListener = null;
    public View.OnClickListener onItemClickListener = null;

    public RecyclerAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public  Context getContext() {
        return mContext;
    }

    public void removeData(int position){

    }


    /**
     * Creates the holder for a header, footer, empty or inflated item view.
     */
    public abstract VH onCreateHolder(View view);

    /**
     * Called only for data-row view types, never for the header, footer or empty view.
     */
    public abstract int getViewLayoutResId(int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {

        // Header, footer and empty holders wrap the same stored View instance every time one is
        // created.
        View view = null;
        if (viewType == ITEM_TYPE_HEADER) {
            view = mHeaderView;
        } else if (viewType == ITEM_TYPE_EMPTY) {
            view = mEmptyView;
        } else if (viewType == ITEM_TYPE_FOOTER) {
            view = mFooterView;
        } else {
            int resId = getViewLayoutResId(viewType);
            view = LayoutInflater.from(mContext).inflate(resId, parent, false);
        }

        // A view hidden through showHeaderView, showFooterView or showEmptyView becomes visible
        // again whenever a new holder is created for it.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        VH holder = onCreateHolder(view);

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The header wins over the footer, so with a header, a footer, no data and no empty view,
        // position 0 is the header and position 1 is the footer.
        if (mHeaderView != null && position == 0) {
            return ITEM_TYPE_HEADER;
        }

        if (mFooterView != null && position == getItemCount() - 1) {//可以让footer一直处于最后的位置
            return ITEM_TYPE_FOOTER;
        }

        // With no data, every position other than the header and footer is the empty row.
        if (mEmptyView != null && mData.size() == 0) {
            return ITEM_TYPE_EMPTY;
        }

        return ITEM_TYPE_NORMAL;
    }


    public abstract void onBindItemHolder(VH holder, int dataPosition);


    public void onBindFooterHolder(VH holder, int position) {
    }

    public void onBindHeaderHolder(VH holder, int position) {
    }

    public void onBindEmptyHolder(VH holder, int position) {
    }


    @Override
    public void onBindViewHolder(VH holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == ITEM_TYPE_HEADER) {
            if (holder.itemView != null && onHeaderClickListener != null) {
                holder.itemView.setOnClickListener(onHeaderClickListener);
            }
            onBindHeaderHolder(holder, position);
        } else if (itemViewType == ITEM_TYPE_EMPTY) {
            if (holder.itemView != null && onEmptyClickListener != null) {
                holder.itemView.setOnClickListener(onEmptyClickListener);
            }
            onBindEmptyHolder(holder, position);
        } else if (itemViewType == ITEM_TYPE_FOOTER) {
            if (holder.itemView != null && onFooterClickListener != null) {
                holder.itemView.setOnClickListener(onFooterClickListener);
            }
            onBindFooterHolder(holder, position);
        } else {
            int dataIndex = getItemIndexOfData(position);

            if (holder.itemView != null) {
                // The tag holds the data item, so a single shared item click listener can read it
                // back from the clicked view.
                holder.itemView.setTag(getItemData(dataIndex));
                if (onItemClickListener != null) {
                    holder.itemView.setOnClickListener(onItemClickListener);
                }

            }
            onBindItemHolder(holder, dataIndex);
        }

    }

    /**
     * @param position viewposition = headview + itemview + footview
     * @return data position
     */
    private int getItemIndexOfData(int position) {
        // For example, with a header, position 3 maps to data index 2.
        return mHeaderView != null ? (position - 1) : position;
    }

    @Override
    public int getItemCount() {
        // For example, 5 items with a header and a footer give 7; no items with an empty view and
        // a header give 2.
        int count = mData.size();
        if (mEmptyView != null && count == 0) {
            count++;
        }

        if (mHeaderView != null) {
            count++;
        }

        if (mFooterView != null) {
            count++;
        }
        return count;
    }

    public int getDataCount() {
        return mData.size();
    }

    public void setHeaderView(View headerView) {
        // Reports removal of the old header and insertion of the new one, so replacing the header
        // animates as one swap.
        boolean hadHeader = mHeaderView != null;
        mHeaderView = headerView;
        if (hadHeader) {
            notifyItemRemoved(0);
        }
        if (headerView != null) {
            notifyItemInserted(0);//第一个位置
        }
    }

    public void setHeaderView(int resId, ViewGroup parent) {
        View headview = LayoutInflater.from(mContext).inflate(resId, parent, false);
        setHeaderView(headview);
    }

    public void showHeaderView(boolean visibility) {
        if (mHeaderView != null) {
            mHeaderView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    public void setFooterView(View footerView) {
        // The last index is read before mFooterView changes, because getItemCount depends on it.
        int oldLast = getItemCount() - 1;
        boolean hadFooter = mFooterView != null;
        mFooterView = footerView;
        if (hadFooter) {
            notifyItemRemoved(oldLast);
        }
        if (footerView != null) {
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void setFooterView(int resId, ViewGroup parent) {
        View footView  = LayoutInflater.from(mContext).inflate(resId, parent, false);
        setFooterView(footView);
    }

    public void showFooterView(boolean visibility) {
        if (mFooterView != null) {
            mFooterView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * When a header is present, the empty view is hidden as soon as it is set.
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        if (mHeaderView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        notifyDataSetChanged();
    }

    public void setEmptyView(int resId, ViewGroup parent) {
        View emptyView = LayoutInflater.from(mContext).inflate(resId, parent, false);
        setEmptyView(emptyView);
    }

    public void showEmptyView(boolean visibility) {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }
}
