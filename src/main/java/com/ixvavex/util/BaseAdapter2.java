/*
 * Base RecyclerView adapter that lets callers configure the list before a RecyclerView is known.
 * Layout manager, visibility, item animator, fixed size and item decorations go straight to the
 * held RecyclerView when there is one. Otherwise they are stored in fields and replayed when
 * attachToRecyclerView or the attach callback supplies a view. Binding goes through the final
 * onBindViewHolder, which first applies any item width or height from setItemLayout and then
 * passes the holder's context to the subclass's abstract bind method. Subclasses supply
 * getItemCount, onCreateViewHolder and that bind method. The scroll helpers check positions
 * against getItemCount before touching the view.
 */
package com.ixvavex.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.utils.ObjUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * 适配器基类
 */
public abstract class BaseAdapter2 extends RecyclerView.Adapter<BaseHolder2> {

    /**
     * 当前系统时间，毫秒
     */
    protected long currentTimeMillis() {
        return System.currentTimeMillis();
    }


    // 当前系统时间，秒
    protected long currentTimeSecond() {
        // Integer division truncates, so 1999 ms gives 1 second.
        return System.currentTimeMillis() / 1000;
    }

    public interface OnAdapterItemClickListener<T extends BaseAdapter2> {
        void onItemClick(T adapter, View view, int position);
    }

    /**
     * Records the kind and settings of a layout manager instead of an instance. This lets a fresh
     * manager be built with the context of whichever RecyclerView the adapter is attached to.
     */
    private static class LayoutManagerBuilder {
        final String layoutManager;
        int spanCount = 1;
        /**
         * Defaults to 0, but every place the adapter creates a builder sets it explicitly.
         */
        int orientation;
        boolean reverseLayout;

        public LayoutManagerBuilder(String layoutManager) {
            this.layoutManager = layoutManager;
        }

        public LayoutManagerBuilder setSpanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        public LayoutManagerBuilder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public LayoutManagerBuilder setReverseLayout(boolean reverseLayout) {
            this.reverseLayout = reverseLayout;
            return this;
        }

        RecyclerView.LayoutManager build(Context context) {
            // Any kind other than "Grid", compared without case, yields a linear manager.
            // spanCount is used only for grids.
            if ("Grid".equalsIgnoreCase(layoutManager)) {
                return new GridLayoutManager(context, spanCount, orientation, reverseLayout);
            } else {
                return new LinearLayoutManager(context, orientation, reverseLayout);
            }
        }
    }

    /**
     * Null means no size was requested, so onBindViewHolder leaves that dimension of the holder
     * alone.
     */
    private Integer mItemWidth;
    private Integer mItemHeight;
    private RecyclerView mRecyclerView;
    /**
     * The setters that run while no view is held keep the stored instance and the builder mutually
     * exclusive. On attach the instance is reused as is, while the builder produces a new manager.
     */
    private RecyclerView.LayoutManager mRecyclerViewLayoutManager;
    private LayoutManagerBuilder mLayoutManagerBuilder;
    /**
     * Pending values stay stored after they are applied, so they are replayed on each later switch
     * to another RecyclerView. Values set while a view is held go straight to that view and are
     * not stored.
     */
    private Integer mRecyclerViewVisibility;
    private RecyclerView.ItemAnimator mItemAnimator;
    private LinkedList<RecyclerView.ItemDecoration> mItemDecorations;
    private Boolean mHasFixedSize;

    public void setItemLayout(int width, int height) {
        // Skips the rebind when both dimensions already have these values. Otherwise
        // notifyDataSetChanged rebinds the items so the new size takes effect.
        if (mItemWidth != null && mItemWidth == width && mItemHeight != null && mItemHeight == height)
            return;

        mItemWidth = width;
        mItemHeight = height;
        notifyDataSetChanged();
    }

    public void setItemLayout(int size) {
        setItemLayout(size, size);
    }

    public void setItemLayoutWidth(int width) {
        if (mItemWidth != null && mItemWidth == width)
            return;

        mItemWidth = width;
        notifyDataSetChanged();
    }

    public void setItemLayoutHeight(int height) {
        if (mItemHeight != null && mItemHeight == height)
            return;

        mItemHeight = height;
        notifyDataSetChanged();
    }

    protected Integer getItemWidth() {
        return mItemWidth;
    }

    protected Integer getItemHeight() {
        return mItemHeight;
    }

    @Override
    public final void onBindViewHolder(BaseHolder2 holder, int position) {
        // Applies width and height together, or whichever single one was set, before the subclass
        // binds, so subclass code sees the holder already sized.
        if (getItemWidth() != null && getItemHeight() != null) {
            holder.setLayout(getItemWidth(), getItemHeight());
        } else if (getItemWidth() != null) {
            holder.setLayoutWidth(getItemWidth());
        } else if (getItemHeight() != null) {
            holder.setLayoutHeight(getItemHeight());
        }
        onBindViewHolder(holder.getContext(), holder, position);
    }

    protected abstract void onBindViewHolder(Context context, BaseHolder2 holder, int position);

    @Override
    public final void onBindViewHolder(BaseHolder2 holder, int position, List<Object> payloads) {
        // In RecyclerView.Adapter the superclass calls the two-argument onBindViewHolder. Payloads
        // are therefore ignored and every partial update becomes a full rebind; final keeps
        // subclasses from changing this.
        super.onBindViewHolder(holder, position, payloads);
    }


    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    protected <VH extends RecyclerView.ViewHolder> void setRecyclerViewAdapter(RecyclerView rv, RecyclerView.Adapter<VH> adapter) {
        // Keeps the previous view so that a stored layout manager instance can be detached from it
        // before it is set on the new one.
        RecyclerView previous = mRecyclerView;
        mRecyclerView = rv;

        // mRecyclerView is already set here, so setLayoutManager hands the manager to the view
        // instead of storing it.
        if (mRecyclerViewLayoutManager != null) {
            releaseLayoutManager(previous);
            setLayoutManager(mRecyclerViewLayoutManager);
        }
        if (mLayoutManagerBuilder != null) {
            setLayoutManager(mLayoutManagerBuilder.build(mRecyclerView.getContext()));
        }
        if (mRecyclerViewVisibility != null) {
            mRecyclerView.setVisibility(mRecyclerViewVisibility);
        }
        if (mItemAnimator != null) {
            mRecyclerView.setItemAnimator(mItemAnimator);
        }
        if (mHasFixedSize != null) {
            mRecyclerView.setHasFixedSize(mHasFixedSize);
        }
        if (mItemDecorations != null) {
            for (RecyclerView.ItemDecoration it : mItemDecorations) {
                mRecyclerView.addItemDecoration(it);
            }
        }
        // mRecyclerView is assigned before setAdapter, so the attach callback that setAdapter
        // triggers receives the view already held.
        if (adapter != null)
            mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Replays the pending settings only when ObjUtil.unequals reports the callback's view as
        // different from the held one. This covers an adapter set on a RecyclerView directly
        // rather than through attachToRecyclerView.
        if (ObjUtil.unequals(mRecyclerView, recyclerView)) {
            RecyclerView previous = mRecyclerView;
            mRecyclerView = recyclerView;
            if (mRecyclerViewLayoutManager != null) {
                releaseLayoutManager(previous);
                setLayoutManager(mRecyclerViewLayoutManager);
            }
            if (mLayoutManagerBuilder != null) {
                setLayoutManager(mLayoutManagerBuilder.build(mRecyclerView.getContext()));
            }
            if (mRecyclerViewVisibility != null) {
                recyclerView.setVisibility(mRecyclerViewVisibility);
            }
            if (mItemAnimator != null) {
                recyclerView.setItemAnimator(mItemAnimator);
            }
            if (mHasFixedSize != null) {
                recyclerView.setHasFixedSize(mHasFixedSize);
            }
            if (mItemDecorations != null) {
                for (RecyclerView.ItemDecoration it : mItemDecorations) {
                    recyclerView.addItemDecoration(it);
                }
            }
        }
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * A stored manager instance can be bound to only one RecyclerView at a time, so the previous
     * RecyclerView gives it up before it is set on the current one.
     */
    private void releaseLayoutManager(RecyclerView previous) {
        // Clears the manager only if the previous view still uses this very instance, so a manager
        // that view obtained elsewhere stays in place.
        if (previous != null && previous != mRecyclerView
                && previous.getLayoutManager() == mRecyclerViewLayoutManager) {
            previous.setLayoutManager(null);
        }
    }


    @Override
    public abstract int getItemCount();

    @Override
    public abstract BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType);

    public void attachToRecyclerView(RecyclerView rv) {
        setRecyclerViewAdapter(rv, this);
    }

    public void setVisibility(int visibility) {
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(visibility);
        } else {
            mRecyclerViewVisibility = visibility;
        }
    }

    public void setVisibility(boolean visible) {
        // false hides the list with GONE, so it takes no space, rather than with INVISIBLE.
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(layoutManager);
        } else {
            // Dropping the builder means the last layout call made before attaching wins.
            mRecyclerViewLayoutManager = layoutManager;
            mLayoutManagerBuilder = null;
        }
    }

    public void setLinearLayoutManager(int orientation, boolean reverseLayout) {
        if (mRecyclerView != null) {
            setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext(), orientation, reverseLayout));
        } else {
            // Before attaching only a description is stored, because building a manager needs the
            // context of the RecyclerView it will belong to.
            mLayoutManagerBuilder = new LayoutManagerBuilder("Linear")
                    .setOrientation(orientation)
                    .setReverseLayout(reverseLayout);
            mRecyclerViewLayoutManager = null;
        }
    }

    public void setLinearLayoutManager(int orientation) {
        if (mRecyclerView != null) {
            setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext(), orientation, false));
        } else {
            mLayoutManagerBuilder = new LayoutManagerBuilder("Linear")
                    .setOrientation(orientation)
                    .setReverseLayout(false);
            mRecyclerViewLayoutManager = null;
        }
    }

    public void setLinearLayoutManager() {
        if (mRecyclerView != null) {
            setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext(), LinearLayout.VERTICAL, false));
        } else {
            mLayoutManagerBuilder = new LayoutManagerBuilder("Linear")
                    .setOrientation(LinearLayout.VERTICAL)
                    .setReverseLayout(false);
            mRecyclerViewLayoutManager = null;
        }
    }

    public void setGridLayoutManager(int spanCount, int orientation, boolean reverseLayout) {
        if (mRecyclerView != null) {
            setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), spanCount, orientation, reverseLayout));
        } else {
            mLayoutManagerBuilder = new LayoutManagerBuilder("Grid")
                    .setSpanCount(spanCount)
                    .setOrientation(orientation)
                    .setReverseLayout(reverseLayout);
            mRecyclerViewLayoutManager = null;
        }
    }

    public void setGridLayoutManager(int spanCount, int orientation) {
        if (mRecyclerView != null) {
            setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), spanCount, orientation, false));
        } else {
            mLayoutManagerBuilder = new LayoutManagerBuilder("Grid")
                    .setSpanCount(spanCount)
                    .setOrientation(orientation)
                    .setReverseLayout(false);
            mRecyclerViewLayoutManager = null;
        }
    }

    public void setGridLayoutManager(int spanCount) {
        if (mRecyclerView != null) {
            setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), spanCount, LinearLayout.VERTICAL, false));
        } else {
            mLayoutManagerBuilder = new LayoutManagerBuilder("Grid")
                    .setSpanCount(spanCount)
                    .setOrientation(LinearLayout.VERTICAL)
                    .setReverseLayout(false);
            mRecyclerViewLayoutManager = null;
        }
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        if (mRecyclerView != null) {
            mRecyclerView.setItemAnimator(animator);
        } else {
            mItemAnimator = animator;
        }
    }

    public void setItemSupportsChangeAnimations(boolean supportsChangeAnimations) {
        // A new DefaultItemAnimator replaces any animator set earlier, whether stored or already
        // applied.
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setSupportsChangeAnimations(supportsChangeAnimations);
        setItemAnimator(animator);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        if (mRecyclerView != null) {
            mRecyclerView.setHasFixedSize(hasFixedSize);
        } else {
            mHasFixedSize = hasFixedSize;
        }
    }

    public boolean smoothScrollToPosition(final int position) {
        // Out-of-range positions, including every position on an empty list, return false without
        // scrolling.
        if (mRecyclerView == null || position < 0 || position >= getItemCount())
            return false;

        // The scroll is posted to run 10 ms later on the view rather than during this call, so
        // true only means it was scheduled.
        mRecyclerView.postDelayed(() -> {
            mRecyclerView.smoothScrollToPosition(position);
        }, 10);
        return true;
    }

    public boolean scrollToPosition(int position) {
        if (mRecyclerView == null || position < 0 || position >= getItemCount())
            return false;

        mRecyclerView.scrollToPosition(position);
        return true;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        if (mRecyclerView != null) {
            mRecyclerView.addItemDecoration(decor);
        } else {
            if (mItemDecorations == null) mItemDecorations = new LinkedList<>();
            mItemDecorations.add(decor);
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor, int index) {
        if (mRecyclerView != null) {
            mRecyclerView.addItemDecoration(decor, index);
        } else {
            if (mItemDecorations == null) mItemDecorations = new LinkedList<>();
            // Queued inserts clamp the index. An empty queue takes the decoration regardless of
            // index, an index past the end appends, and a negative one goes first. With two
            // queued, index 5 lands at position 2 and -1 at position 0.
            if (mItemDecorations.isEmpty())
                mItemDecorations.add(decor);
            else if (index > mItemDecorations.size())
                mItemDecorations.addLast(decor);
            else if (index < 0)
                mItemDecorations.addFirst(decor);
            else
                mItemDecorations.add(index, decor);
        }
    }

    public void setItemDecoration(RecyclerView.ItemDecoration decor) {
        if (mRecyclerView != null) {
            // Removes from the last index down so that each removal leaves the remaining lower
            // indices unchanged, and decor ends up as the only decoration.
            for (int i = mRecyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                mRecyclerView.removeItemDecorationAt(i);
            }
            mRecyclerView.addItemDecoration(decor);
        } else {
            if (mItemDecorations == null) {
                mItemDecorations = new LinkedList<>();
            } else {
                // Clearing the queue also discards decorations added earlier with
                // addItemDecoration.
                mItemDecorations.clear();
            }
            mItemDecorations.add(decor);
        }
    }
}
