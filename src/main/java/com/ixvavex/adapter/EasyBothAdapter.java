package com.ixvavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter with an optional header view above and an optional footer view below the
 * data rows ("children"). Subclasses deal with children only, in child positions starting at 0;
 * the header and footer are counted and bound here.
 *
 * @param <VH> the holder type the child rows use
 */
public abstract class EasyBothAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    /**
     * Click on a child row, with the child position.
     */
    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    private View mHeaderView;
    private View mFooterView;
    private OnItemClickListener mOnItemClickListener;

    public abstract int getChildItemCount();

    public abstract RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * View type of a child row; must not be one of the two smallest int values.
     */
    public int getChildItemViewType(int position) {
        return 0;
    }

    /**
     * Sets the view above the rows, or removes it with null.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    /**
     * Sets the view below the rows, or removes it with null.
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyDataSetChanged();
    }

    /**
     * Inflates a row layout with no parent, so the layout root's layout_* attributes are dropped.
     */
    public View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public View getFooterView() {
        return mFooterView;
    }

    public boolean hasHeaderView() {
        return mHeaderView != null;
    }

    public boolean hasFooterView() {
        return mFooterView != null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private int headerCount() {
        return mHeaderView != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return headerCount() + getChildItemCount() + (mFooterView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        int child = position - headerCount();
        if (mFooterView != null && child == getChildItemCount()) {
            return TYPE_FOOTER;
        }
        return getChildItemViewType(child);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new FixedHolder(detach(mHeaderView));
        }
        if (viewType == TYPE_FOOTER) {
            return new FixedHolder(detach(mFooterView));
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FixedHolder) {
            return;
        }
        onBindChildViewHolder(holder, position - headerCount());
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int adapterPosition = holder.getBindingAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(v, adapterPosition - headerCount());
                }
            });
        }
    }

    /**
     * Holder of the header or footer view.
     */
    private static final class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }
    }
}
