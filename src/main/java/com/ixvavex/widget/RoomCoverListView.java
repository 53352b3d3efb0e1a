/*
 * Overlays cover views on chosen item positions of a child RecyclerView and keeps each cover
 * aligned with its item's on-screen bounds while the list scrolls. The RecyclerView child is found
 * or created by getRecyclerView, and a hierarchy listener wires the shared scroll listener to any
 * RecyclerView child added or removed. On each scroll callback, onCreateCoverView walks the
 * configured positions. It lazily creates one FrameLayout per position, fills it from the
 * RoomCoverAdapter, sizes and places it with margins, and shows it only while the item is
 * completely visible. When scrolling goes idle, the completely visible range is reported once per
 * change, and the adapter keeps its created views by position so its notify calls can rebind them.
 */
package com.ixvavex.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.util.ArrayUtil;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.List;

/**
 * 在一个{@link RecyclerView}之上叠加接口，用于在列表滚动中保持稳定。
 */
public class RoomCoverListView extends FrameLayout {

    /**
     * 完全可见项改变回调函数
     */
    private OnVisibleItemChangeListener mOnVisibleItemChangeListener;
    // 叠加层根据位置和视图创建对象
    private RoomCoverAdapter mRoomCoverAdapter;
    // 叠加层所在位置
    private int[] mRoomCoverPositions = new int[0];
    // 叠加层View
    private FrameLayout[] mRoomCoverViews = new FrameLayout[0];
    // Item滚动监听
    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        // Last range passed to the listener, starting at NO_POSITION. A new range is reported
        // when its first or its last position differs from these.
        private int mFirst = RecyclerView.NO_POSITION, mLast = RecyclerView.NO_POSITION;

        // RecyclerView also calls this with dx and dy of 0 after a layout changes the visible
        // range, so covers follow data and layout changes as well as finger scrolls.
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            onCreateCoverView(recyclerView);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Reporting only on SCROLL_STATE_IDLE gives one callback per settled scroll instead of
            // one per frame; with no listener or a non-linear layout manager nothing is reported.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mOnVisibleItemChangeListener != null) {
                final RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (lm instanceof LinearLayoutManager) {
                    final LinearLayoutManager layoutManager = ((LinearLayoutManager) lm);
                    // These return RecyclerView.NO_POSITION when no item fits completely, for
                    // example an item taller than the list, so the listener can receive -1 for
                    // both ends.
                    final int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                    final int last = layoutManager.findLastCompletelyVisibleItemPosition();
                    callbackOnVisibleItemChange(first, last);
                }
            }
        }

        private void callbackOnVisibleItemChange(int first, int last) {
            // Suppresses repeats: after (2,5) was reported, (2,6) is delivered, and a second (2,6)
            // is skipped; the remembered range only changes when a listener actually received it.
            if (mOnVisibleItemChangeListener != null && (mFirst != first || mLast != last)) {
                mOnVisibleItemChangeListener.onVisibleItemChange(first, last);
                mFirst = first;
                mLast = last;
            }
        }

    };
    /**
     * Read by RoomCoverAdapter.checkViewActive so notify calls skip rebinding while this view is
     * off the window.
     */
    private boolean mDetachedFromWindow;

    public RoomCoverListView(@NonNull Context context) {
        this(context, null);
    }

    public RoomCoverListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomCoverListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroup holds a single hierarchy listener, so a later setOnHierarchyChangeListener
        // call on this view would stop the scroll listener from being attached to new RecyclerView
        // children.
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (parent == RoomCoverListView.this && child instanceof RecyclerView)
                    ((RecyclerView) child).addOnScrollListener(mOnScrollListener);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                // Detaching the listener keeps a removed RecyclerView from continuing to move this
                // frame's covers.
                if (parent == RoomCoverListView.this && child instanceof RecyclerView)
                    ((RecyclerView) child).removeOnScrollListener(mOnScrollListener);
            }
        });
        mDetachedFromWindow = false;
    }

    public void setOnVisibleItemChangeListener(OnVisibleItemChangeListener onVisibleItemChangeListener) {
        this.mOnVisibleItemChangeListener = onVisibleItemChangeListener;
    }

    /**
     * Cover slot i always pairs with mRoomCoverPositions[i]; both arrays are rebuilt to the same
     * length by setRoomCoverPosition, and a null slot means no container has been created yet.
     */
    private void onCreateCoverView(@NonNull RecyclerView recyclerView) {
        final RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = ((LinearLayoutManager) lm);
            final int first = layoutManager.findFirstCompletelyVisibleItemPosition();
            final int last = layoutManager.findLastCompletelyVisibleItemPosition();
            for (int i = 0; i < mRoomCoverPositions.length; i++) {
                FrameLayout roomCoverView = mRoomCoverViews[i];
                final int position = mRoomCoverPositions[i];
                final View itemView;
                if (position >= first && position <= last
                        && (itemView = layoutManager.findViewByPosition(position)) != null) {
                    FrameLayout.LayoutParams params;
                    // The new container is appended after all children so it draws above the
                    // RecyclerView, which getRecyclerView puts at index 0; starting it GONE makes
                    // the visibility check below bind the fresh content before it is first shown.
                    if (roomCoverView == null) {
                        roomCoverView = new FrameLayout(getContext());
                        params = new FrameLayout.LayoutParams(itemView.getWidth(), itemView.getHeight());
                        params.gravity = Gravity.START | Gravity.TOP;
                        addView(roomCoverView, getChildCount(), params);
                        if (mRoomCoverAdapter != null) {
                            final View childView = mRoomCoverAdapter._onCreateView(roomCoverView, position);
                            roomCoverView.addView(childView);
                            roomCoverView.setVisibility(GONE);
                        }
                        mRoomCoverViews[i] = roomCoverView;
                    } else {
                        params = ((LayoutParams) roomCoverView.getLayoutParams());
                        // A container created before any adapter was set has no child, so its
                        // content is created once an adapter exists.
                        if (mRoomCoverAdapter != null && roomCoverView.getChildCount() == 0) {
                            roomCoverView.addView(mRoomCoverAdapter._onCreateView(roomCoverView, position));
                            roomCoverView.setVisibility(GONE);
                        }
                    }
                    // A zero-sized item still gets a 1x1 cover rather than a zero-sized one.
                    params.width = Math.max(itemView.getWidth(), 1);
                    params.height = Math.max(itemView.getHeight(), 1);
                    final int[] recyclerLocation = new int[2];
                    recyclerView.getLocationOnScreen(recyclerLocation);
                    final int[] itemLocation = new int[2];
                    itemView.getLocationOnScreen(itemLocation);
                    // Margins are the item's screen offset from the RecyclerView: with the list at
                    // screen y 300 and the item at y 520, topMargin is 220. This lands on the item
                    // when the RecyclerView's top-left matches this frame's content origin.
                    params.topMargin = itemLocation[1] - recyclerLocation[1];
                    params.leftMargin = itemLocation[0] - recyclerLocation[0];
                    roomCoverView.setLayoutParams(params);
                    if (mRoomCoverAdapter != null && roomCoverView.getChildCount() > 0) {
                        // Binding only when the cover turns visible avoids rebinding on every
                        // scroll frame; a cover hidden at the GONE branch below and later shown
                        // again is rebound.
                        if (roomCoverView.getVisibility() != VISIBLE) {// Visible变成View.VISIBLE时刷新一下
                            final View childView = roomCoverView.getChildAt(0);
                            if (childView != null)
                                mRoomCoverAdapter.onBindView(childView, position);
                        }
                        roomCoverView.setVisibility(VISIBLE);
                    }
                } else if (roomCoverView != null) {
                    roomCoverView.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Cover Position
     */
    public void setRoomCoverPosition(int... rcPositions) {
        // A null argument clears all covers; otherwise the positions are passed through
        // ArrayUtil.distinct before use.
        if (rcPositions == null)
            mRoomCoverPositions = new int[0];
        else mRoomCoverPositions = ArrayUtil.distinct(rcPositions);
        for (FrameLayout rcView : mRoomCoverViews) {
            RoomCoverListView.this.removeView(rcView);
        }
        // All slots start null so containers are recreated lazily for the new positions;
        // previously created content remains recorded in the adapter's position map.
        mRoomCoverViews = new FrameLayout[mRoomCoverPositions.length];
        // Runs a pass right away so already visible items get covers without waiting for a scroll;
        // if items are not laid out yet, findViewByPosition returns null and covers appear on the
        // next onScrolled.
        onCreateCoverView(getRecyclerView());
    }

    public void setRoomCoverPosition(List<Integer> rcPositions) {
        int[] positions;
        if (rcPositions != null) {
            positions = new int[rcPositions.size()];
            for (int i = 0, n = positions.length; i < n; i++) {
                Integer tmp = rcPositions.get(i);
                // A null list entry becomes position 0.
                positions[i] = tmp != null ? tmp : 0;
            }
        } else {
            positions = new int[0];
        }
        setRoomCoverPosition(positions);
    }

    public void setRoomCoverAdapter(RoomCoverAdapter adapter) {
        // Only empty containers take content from the new adapter; containers already holding
        // content from an earlier adapter keep it.
        this.mRoomCoverAdapter = adapter;
        onCreateCoverView(getRecyclerView());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mDetachedFromWindow = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mDetachedFromWindow = true;
    }

    /**
     * 覆盖层监听滚动的对象
     */
    @NonNull
    private RecyclerView getRecyclerView() {
        // The first RecyclerView child is used; if there is none, one is created at index 0
        // beneath the covers, and adding it fires the hierarchy listener that attaches the scroll
        // listener. Because of this, the delegating getters below can add a RecyclerView as a side
        // effect.
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                return ((RecyclerView) child);
            }
        }
        final RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(recyclerView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return recyclerView;
    }

    /**
     * @see RecyclerView#setLayoutManager(RecyclerView.LayoutManager)
     */
    public void setLayoutManager(@Nullable RecyclerView.LayoutManager layout) {
        getRecyclerView().setLayoutManager(layout);
    }

    /**
     * @see RecyclerView#setAdapter(RecyclerView.Adapter)
     */
    public void setAdapter(@Nullable RecyclerView.Adapter<?> adapter) {
        getRecyclerView().setAdapter(adapter);
    }

    /**
     * @see RecyclerView#getAdapter()
     */
    @Nullable
    public RecyclerView.Adapter<?> getAdapter() {
        return getRecyclerView().getAdapter();
    }

    /**
     * @see RecyclerView#getLayoutManager()
     */
    @Nullable
    public RecyclerView.LayoutManager getLayoutManager() {
        return getRecyclerView().getLayoutManager();
    }

    /**
     * @see RecyclerView#addOnScrollListener(RecyclerView.OnScrollListener)
     */
    public void addOnScrollListener(@NonNull RecyclerView.OnScrollListener listener) {
        getRecyclerView().addOnScrollListener(listener);
    }

    /**
     * @see RecyclerView#removeOnScrollListener(RecyclerView.OnScrollListener)
     */
    public void removeOnScrollListener(@NonNull RecyclerView.OnScrollListener listener) {
        getRecyclerView().removeOnScrollListener(listener);
    }

    /**
     * Cover View Adapter
     */
    public static abstract class RoomCoverAdapter {

        /**
         * Called once per cover container, the first time its position becomes completely visible
         * with an adapter set.
         */
        protected abstract View onCreateView(@NonNull LayoutInflater2 inflater, @NonNull ViewGroup parent);

        /**
         * Called when a cover changes from hidden to visible and on each notify call that finds an
         * active view.
         */
        protected abstract void onBindView(@NonNull View view, int position);

        /**
         * Maps each position to the last view created for it; creating another view for the same
         * position replaces the entry.
         */
        private final ArrayMap<Integer, View> mItemViews = new ArrayMap<>();

        @NonNull
        private View _onCreateView(@NonNull ViewGroup parent, int position) {
            final View view = onCreateView(LayoutInflater2.from(parent.getContext()), parent);
            mItemViews.put(position, view);
            return view;
        }

        /**
         * Rebinds every recorded view that passes checkViewActive, including covers currently
         * GONE.
         */
        public final void notifyDataSetChanged() {
            for (final Integer position : mItemViews.keySet()) {
                final View view = mItemViews.get(position);
                if (checkViewActive(view)) onBindView(view, position);
            }
        }

        /**
         * A position that never had a view created finds null and does nothing.
         */
        public final void notifyItemChanged(int position) {
            final View view = mItemViews.get(position);
            if (checkViewActive(view)) onBindView(view, position);
        }

        /**
         * 根据位置查找Cover ItemView
         */
        @Nullable
        public View findItemViewByPosition(int position) {
            return mItemViews.get(position);
        }

        /**
         * 检测视图的合理性
         */
        private boolean checkViewActive(View itemView) {
            // 无视图退出
            if (itemView == null) return false;
            // Activity无实例退出
            final Context context = itemView.getContext();
            // Only a context that is itself an Activity is checked; a wrapped context skips this
            // test.
            if (context instanceof Activity) {
                final Activity activity = ((Activity) context);
                if (activity.isFinishing() || activity.isDestroyed())
                    return false;
            }
            // 父容器无实例退出
            final ViewParent parent = itemView.getParent();
            // The expected chain is content view, cover FrameLayout, then this list. A cover
            // removed by setRoomCoverPosition has no grandparent, so its view still counts as
            // active and is rebound.
            if (parent instanceof FrameLayout) {
                final ViewParent grandpa = parent.getParent();
                if (grandpa instanceof RoomCoverListView) {
                    return !((RoomCoverListView) grandpa).mDetachedFromWindow;
                }
            }
            return true;
        }

    }

    /**
     * 完全可见项改变回调函数
     */
    public interface OnVisibleItemChangeListener {
        /**
         * Both positions are completely visible adapter positions, or RecyclerView.NO_POSITION
         * when none is.
         */
        void onVisibleItemChange(int showFirstPos, int showLastPos);
    }
}
