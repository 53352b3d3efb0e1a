/*
 * Wraps a RecyclerView adapter and adds one footer view after its rows, at the position equal to
 * the inner item count. Changes the inner adapter reports are forwarded at the same positions.
 * View types, ids, holder creation, binding and holder callbacks go to the inner adapter, except
 * for the footer holder, which is recognised by its FootHolder class. The footer view, given
 * through setFootView, is reused as-is for the footer holder.
 */
package com.ixvavex.component.ultraptr.mvc;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

/**
 * Shows an adapter's rows followed by one footer row. Positions of the rows are unchanged, and
 * changes the wrapped adapter reports are passed on.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
class FootWrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Inner adapters must not use this view type; an inner row with it would be built as the
    // footer.
    private static final int TYPE_FOOT = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter mInner;
    private View mFootView;

    FootWrapAdapter(RecyclerView.Adapter inner) {
        mInner = inner;
        // Copies the inner adapter's stable-id setting. RecyclerView refuses to change this once
        // observers are registered, so it is done in the constructor, before any list attaches.
        super.setHasStableIds(inner.hasStableIds());
        // Each inner change is passed on at the same positions; the footer sits after all rows, so
        // no shift is needed.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is passed on as a full data-set change, so the list rebinds every row.
                notifyDataSetChanged();
            }
        });
    }

    void setFootView(View footView) {
        // Replacing an existing footer updates its position. The first footer is inserted at the
        // inner count: with 5 rows, position 5.
        boolean had = mFootView != null;
        mFootView = footView;
        if (had) {
            notifyItemChanged(mInner.getItemCount());
        } else {
            notifyItemInserted(mInner.getItemCount());
        }
    }

    boolean isFoot(int position) {
        // The footer exists only when set, and only at the position equal to the inner count.
        return mFootView != null && position == mInner.getItemCount();
    }

    @Override
    public int getItemCount() {
        return mInner.getItemCount() + (mFootView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isFoot(position) ? TYPE_FOOT : mInner.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // The footer has no id.
        return isFoot(position) ? RecyclerView.NO_ID : mInner.getItemId(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOT) {
            // The one footer view may still be attached from an earlier holder, and a view can
            // have only one parent, so it is detached first.
            if (mFootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mFootView.getParent()).removeView(mFootView);
            }
            ViewGroup.LayoutParams lp = mFootView.getLayoutParams();
            // In a staggered grid the footer is given full span so it covers every column. Its
            // existing params are copied into the staggered ones.
            if (parent instanceof RecyclerView && ((RecyclerView) parent).getLayoutManager()
                    instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams slp = lp != null
                        ? new StaggeredGridLayoutManager.LayoutParams(lp)
                        : new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                slp.setFullSpan(true);
                mFootView.setLayoutParams(slp);
            }
            return new FootHolder(mFootView);
        }
        return mInner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer holder has nothing to bind.
        if (!(holder instanceof FootHolder)) {
            mInner.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (!(holder instanceof FootHolder)) {
            mInner.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FootHolder)) {
            mInner.onViewRecycled(holder);
        }
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        // A footer holder that fails to recycle reports false, so it is not forced into reuse.
        return !(holder instanceof FootHolder) && mInner.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FootHolder)) {
            mInner.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FootHolder)) {
            mInner.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Attach and detach events go to the inner adapter, which may set up or tear down state
        // for the list.
        mInner.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mInner.onDetachedFromRecyclerView(recyclerView);
    }

    // A marker type that the callbacks use to recognise the footer without checking its position.
    private static class FootHolder extends RecyclerView.ViewHolder {
        FootHolder(View itemView) {
            super(itemView);
        }
    }
}
