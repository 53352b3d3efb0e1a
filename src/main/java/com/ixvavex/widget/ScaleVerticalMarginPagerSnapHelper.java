/*
 * Wraps a PagerSnapHelper so a RecyclerView snaps one item per page, and narrows items other than
 * the current one by giving them equal top and bottom margins. attachToRecyclerView caches the
 * layout manager, attaches the snap helper and installs two listeners. A one-shot global layout
 * listener sets the first margins. A scroll listener tracks the snap target, blends margins
 * between the current item and its neighbour while the finger drags, and commits the new page on
 * settle or idle. The commit resets margins and reports the page to the callback, which also
 * stores the position returned by getCurrentPosition.
 */
package com.ixvavex.widget;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class ScaleVerticalMarginPagerSnapHelper {
    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    /**
     * Pixel margin given to the top and bottom of items that are not current. Zero or below turns
     * off every margin change. The value is truncated to int when applied.
     */
    private final float mVerticalMargin;
    /**
     * Drag distance treated as a full page until a real drag length has been recorded in
     * mMaxScrollX.
     */
    private final int mItemWidth;
    public ScaleVerticalMarginPagerSnapHelper(float verticalMargin, int itemWidth) {
        mVerticalMargin = verticalMargin;
        mItemWidth = itemWidth;
    }

    public void attachToRecyclerView(final RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mLayoutManager = recyclerView.getLayoutManager();
        if (mLayoutManager == null) {
            // mLayoutManager is cached here and read by both listeners and the delegating methods,
            // so a layout manager set later is never seen.
            throw new RuntimeException("RecyclerView most setLayoutManager first");
        }
        mPagerSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Global layout fires many times. The listener stays registered until the
                        // adapter has at least one item, so an empty or absent adapter keeps it
                        // waiting for data.
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter != null && adapter.getItemCount() > 0) {
                            //此时RecyclerView已经绘制完毕并初始化结束.
                            if (mVerticalMargin > 0) {
                                // findViewByPosition returns null for an item that is not laid out
                                // yet, so each item is skipped in that case.
                                View item0  = mLayoutManager.findViewByPosition(0);
                                if (item0 != null) {
                                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) item0.getLayoutParams();
                                    if (layoutParams.bottomMargin != 0 || layoutParams.topMargin != 0) {
                                        layoutParams.topMargin = 0;
                                        layoutParams.bottomMargin = 0;
                                        item0.setLayoutParams(layoutParams);
                                    }
                                }
                                // The second item gets the full margin so it starts narrower than
                                // the unmargined first item.
                                View item1 = adapter.getItemCount() > 1 ? mLayoutManager.findViewByPosition(1) : null;
                                if (item1 != null) {
                                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) item1.getLayoutParams();
                                    int margin = (int) mVerticalMargin;
                                    if (layoutParams.bottomMargin != margin || layoutParams.topMargin != margin) {
                                        layoutParams.topMargin = margin;
                                        layoutParams.bottomMargin = margin;
                                        item1.setLayoutParams(layoutParams);
                                    }
                                }
                            }
                            // Removed only once items exist, so the initial margins are applied a
                            // single time.
                            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                }
        );
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Starts at 0 to match the initial layout, where item 0 has no margin.
            private Integer mCurrentPosition = 0;
            // Refreshed on every scroll step from the snap view nearest the snap point.
            private int mTargetSnapPosition;

            // Sum of dx during the current drag, keeping its sign.
            private int mScrollX;
            // Longest drag sum seen so far, used as the full-page distance.
            private int mMaxScrollX;
            private boolean mDragging;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
               if (newState == RecyclerView.SCROLL_STATE_SETTLING
                       || newState == RecyclerView.SCROLL_STATE_IDLE){
                        // Commits only when the target differs from the committed page. Example:
                        // dragging from page 2 to 3, SETTLING arrives with target 3 and commits.
                        // The following IDLE sees the same target and does nothing, so the
                        // callback fires once.
                        if ((mCurrentPosition == null || mCurrentPosition != mTargetSnapPosition)) {
                           mCurrentPosition = mTargetSnapPosition;
                           onScrollPositionChanged(mCurrentPosition);
                           if (mVerticalMargin > 0) {
                               // The new current item is restored to full height, and both
                               // neighbours are given the full margin.
                               View view = mLayoutManager.findViewByPosition(mCurrentPosition);
                               if (view != null) {
                                   RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                                   if (layoutParams.bottomMargin != 0 || layoutParams.topMargin != 0) {
                                       layoutParams.topMargin = 0;
                                       layoutParams.bottomMargin = 0;
                                       view.setLayoutParams(layoutParams);
                                   }
                               }
                               view = mLayoutManager.findViewByPosition(mCurrentPosition - 1);
                               if (view != null) {
                                   RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                                   int margin = (int) mVerticalMargin;
                                   if (layoutParams.bottomMargin != margin || layoutParams.topMargin != margin) {
                                       layoutParams.topMargin = margin;
                                       layoutParams.bottomMargin = margin;
                                       view.setLayoutParams(layoutParams);
                                   }
                               }
                               view = mLayoutManager.findViewByPosition(mCurrentPosition + 1);
                               if (view != null) {
                                   RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                                   int margin = (int) mVerticalMargin;
                                   if (layoutParams.bottomMargin != margin || layoutParams.topMargin != margin) {
                                       layoutParams.topMargin = margin;
                                       layoutParams.bottomMargin = margin;
                                       view.setLayoutParams(layoutParams);
                                   }
                               }
                           }
                       }
                   }else if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                   // Keeps the longest previous drag before clearing the sum. Example: a last drag
                   // of 540 px with a max of 500 gives 540, so the next drag's ratio is measured
                   // against 540.
                   mMaxScrollX = Math.max(mScrollX, mMaxScrollX);
                   mScrollX = 0;
               }
               // True only while the finger drags. Fling and settle steps therefore update the
               // target but do not blend margins.
               mDragging = newState == RecyclerView.SCROLL_STATE_DRAGGING;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The target is recomputed on every scroll step, so the value committed on settle
                // is the item currently nearest the snap point.
                View snapView = mPagerSnapHelper.findSnapView(mLayoutManager);
                if (snapView != null) mTargetSnapPosition = mLayoutManager.getPosition(snapView);
               if (mDragging){
                   mScrollX += dx;
                   if (mVerticalMargin > 0f) {
                       // Blends around the last committed page, not the moving target, so the
                       // ratio is relative to the page where the drag began.
                       setScaleVerticalMargin(mCurrentPosition, dx);
                   }
               }
            }
            private void setScaleVerticalMargin(int currentPosition, int dx) {
                View selected = mLayoutManager.findViewByPosition(currentPosition);
                // Example: mItemWidth 1000, margin 40, drag sum -250. The ratio is 0.25, so the
                // current item gets margin 10. Because dx is negative, the previous item gets 30.
                int maxScrollX = mMaxScrollX > 0 ? mMaxScrollX : mItemWidth;
                // Capped at 1, so a drag longer than a page leaves the current item at the full
                // margin and the neighbour at zero.
                float ratio = Math.min(1f, Math.abs(mScrollX) * 1.0f / maxScrollX);

                if (selected != null) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) selected.getLayoutParams();
                    int margin = (int) (mVerticalMargin *
                            ratio);
                    if (layoutParams.bottomMargin != margin
                            || layoutParams.topMargin != margin) {
                        layoutParams.topMargin = margin;
                        layoutParams.bottomMargin = margin;
                        selected.setLayoutParams(layoutParams);
                    }
                }
                // The neighbour is picked by the sign of this step's dx, not the drag total. A
                // step with dx 0 falls to the previous item.
                if (dx > 0){
                    selected = mLayoutManager.findViewByPosition(currentPosition + 1);
                    if (selected != null) {
                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) selected.getLayoutParams();
                        int margin = (int) (mVerticalMargin *
                                (1 - ratio));
                        if (layoutParams.bottomMargin != margin
                                || layoutParams.topMargin != margin) {
                            layoutParams.topMargin = margin;
                            layoutParams.bottomMargin = margin;
                            selected.setLayoutParams(layoutParams);
                        }
                    }
                }else{
                    selected = mLayoutManager.findViewByPosition(currentPosition - 1);
                    if (selected != null) {
                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) selected.getLayoutParams();
                        int margin = (int) (mVerticalMargin *
                                (1 - ratio));
                        if (layoutParams.bottomMargin != margin
                                || layoutParams.topMargin != margin) {
                            layoutParams.topMargin = margin;
                            layoutParams.bottomMargin = margin;
                            selected.setLayoutParams(layoutParams);
                        }
                    }
                }

            }
        });
    }

    private  OnScrollPositionChanged mOnScrollPositionChanged;

    public void setScrollPositionChanged(OnScrollPositionChanged scrollPositionChanged) {
        mOnScrollPositionChanged = scrollPositionChanged;
    }

    private void onScrollPositionChanged(int currentPosition){
        if (mOnScrollPositionChanged != null){
            mOnScrollPositionChanged.onScrollPositionChanged(currentPosition);
        }
        // Stored after the callback runs, so getCurrentPosition inside the callback still returns
        // the earlier page.
        mPosition = currentPosition;
    }

    public interface OnScrollPositionChanged{
        void onScrollPositionChanged(int currentPosition);
    }
    private Integer mPosition;

    public int getCurrentPosition() {
        // Before any commit, returns 0 when the adapter has items and -1 when it is empty or
        // absent. mRecyclerView is only set by attachToRecyclerView.
        return mPosition != null
                ? mPosition :
                (mRecyclerView.getAdapter() != null ? mRecyclerView.getAdapter().getItemCount() : 0) > 0 ? 0 : -1;
    }

    /**
     * Delegates with the cached layout manager, so it needs attachToRecyclerView to have run.
     */
    public View findSnapView(){
        return mPagerSnapHelper.findSnapView(mLayoutManager);
    }
    public int[] calculateDistanceToFinalSnap(@NonNull View targetView){
      return   mPagerSnapHelper.calculateDistanceToFinalSnap(mLayoutManager,targetView);
    }
    public int findTargetSnapPosition(int velocityX, int velocityY){
        return mPagerSnapHelper.findTargetSnapPosition(mLayoutManager,velocityX,velocityY);
    }
}
