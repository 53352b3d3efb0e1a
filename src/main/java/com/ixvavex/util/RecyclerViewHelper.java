/*
 * Configures a RecyclerView in one call. Every wrapTo method first switches off item animations
 * through enabledItemAnimation, then installs a grid or linear layout manager with the requested
 * orientation and span count. The overloads that take a decoration add a spacing or divider
 * decoration, and each method marks the view as fixed size. picDisappearIfScroll ties scroll state
 * to the adapter's pause and resume calls, and getLayoutManager returns the installed manager cast
 * to the caller's type.
 */
package com.ixvavex.util;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixvavex.adapter.BaseRecyclerViewAdapter;
import com.ixvavex.component.DividerItemDecoration;
import com.ixvavex.component.WrapGridLayoutManager;
import com.ixvavex.component.WrapLinearLayoutManager;
import com.ixvavex.widget.wheel.FullyGridLayoutManager;

public class RecyclerViewHelper {

    /**
     * With HORIZONTAL orientation a GridLayoutManager treats spans as rows, so spanCount is the
     * number of rows and the grid scrolls sideways.
     */
    public static void wrapToHorizontalGrid(RecyclerView recyclerView, int spanCount, int spacing) {
        enabledItemAnimation(recyclerView, false);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount, RecyclerView.HORIZONTAL, false));
        // setHasFixedSize(true) tells RecyclerView that adapter changes do not alter its own size,
        // so item updates need not trigger a full layout of the view.
        recyclerView.setHasFixedSize(true);
        // addItemDecoration appends, so calling a decorating helper twice on the same view leaves
        // two decorations whose offsets add up.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, true));
    }

    public static void wrapToHorizontalGrid(RecyclerView recyclerView, int spanCount) {
        enabledItemAnimation(recyclerView, false);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount, RecyclerView.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
    }

    public static void wrapToVerticalGrid(RecyclerView recyclerView, int spanCount) {
        enabledItemAnimation(recyclerView, false);
        recyclerView.setLayoutManager(new WrapGridLayoutManager(recyclerView.getContext(), spanCount, RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
    }

    public static void wrapToNoScrollVerticalGrid(RecyclerView recyclerView, int spanCount) {
        enabledItemAnimation(recyclerView, false);
        recyclerView.setLayoutManager(new FullyGridLayoutManager(recyclerView.getContext(), spanCount, RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
    }

    public static void wrapToNoScrollVerticalGrid(RecyclerView recyclerView, int spanCount,int spacing,boolean includeEdge) {
        enabledItemAnimation(recyclerView, false);
        recyclerView.setLayoutManager(new FullyGridLayoutManager(recyclerView.getContext(), spanCount, RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
    }

    /**
     * isReverse is passed as reverseLayout, so true places the first item at the bottom and the
     * grid fills upward.
     */
    public static void wrapToVerticalGrid(RecyclerView recyclerView, int spanCount, boolean isReverse) {
        enabledItemAnimation(recyclerView, false);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount, RecyclerView.VERTICAL, isReverse));
        recyclerView.setHasFixedSize(true);
    }

    public static void wrapToVerticalGrid(RecyclerView recyclerView, int spanCount, int spacing) {
        enabledItemAnimation(recyclerView, false);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, true));
        recyclerView.setHasFixedSize(true);
    }

    public static void wrapToVerticalGrid(RecyclerView recyclerView, int spanCount, int spacing,boolean includeEdge) {
        enabledItemAnimation(recyclerView, false);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        recyclerView.setHasFixedSize(true);
    }

    public static void wrapToGrid(RecyclerView recyclerView, int spanCount, int spacing) {
        enabledItemAnimation(recyclerView, false);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new GridDividerItemDecoration(recyclerView.getContext()));
        recyclerView.setHasFixedSize(true);
    }

    public static void wrapToGrid(RecyclerView recyclerView, int spanCount) {
        enabledItemAnimation(recyclerView, false);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount, RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
    }

    public static void wrapToList(RecyclerView recyclerView, boolean wrapContent) {
        enabledItemAnimation(recyclerView, false);
        recyclerView.setLayoutManager(wrapContent ? new WrapLinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false) : new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
    }

    /**
     * setStackFromEnd(true) anchors the content to the bottom edge: when items do not fill the
     * view they sit at the bottom, and the list opens at its last item.
     */
    public static void wrapToList(RecyclerView recyclerView, int margin) {
        enabledItemAnimation(recyclerView, false);
        LinearLayoutManager linearLayoutManager = new ScrollSpeedLinearLayoutManger(recyclerView.getContext());
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
    }

    public static void wrapToHorizontalList(RecyclerView recyclerView) {
        enabledItemAnimation(recyclerView, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
    }

    public static void wrapToVerticalList(RecyclerView recyclerView) {
        enabledItemAnimation(recyclerView, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
    }

    /**
     * height and the context go to DividerItemDecoration; the overload below also hands it
     * headDivider and bottomDivider.
     */
    public static void wrapToVerticalList(RecyclerView recyclerView, int height ) {
        enabledItemAnimation(recyclerView, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration( new DividerItemDecoration(recyclerView.getContext(), height));
        recyclerView.setHasFixedSize(true);
    }

    public static void wrapToVerticalList(RecyclerView recyclerView, int height, boolean headDivider, boolean bottomDivider) {
        enabledItemAnimation(recyclerView, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration( new DividerItemDecoration(recyclerView.getContext(), height, headDivider, bottomDivider));
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Acts only when enabled is false; passing true does not restore any durations. The cast
     * requires the view's animator to be a SimpleItemAnimator, as the default DefaultItemAnimator
     * is. A view with no animator is left alone.
     */
    private static void enabledItemAnimation(RecyclerView recyclerView, boolean enabled) {
        if (!enabled) {
            SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
            if (null != itemAnimator) {
                // With change animations off, notifyItemChanged no longer cross-fades old and new
                // views, and zero durations make adds, removes and moves take effect instantly.
                itemAnimator.setSupportsChangeAnimations(false);
                itemAnimator.setMoveDuration(0);
                itemAnimator.setChangeDuration(0);
                itemAnimator.setAddDuration(0);
                itemAnimator.setRemoveDuration(0);
            }
        }
    }

    /**
     * Calls adapter.pauseRequests() whenever the scroll state is dragging or settling, and
     * resumeRequests() once it returns to idle. A null adapter turns the listener into a no-op,
     * and each call registers another listener.
     */
    public static void picDisappearIfScroll(RecyclerView recyclerView, final BaseRecyclerViewAdapter adapter) {


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (adapter == null) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    adapter.resumeRequests();
                } else {
                    adapter.pauseRequests();
                }
            }
        });
    }

    /**
     * The cast is unchecked: T is inferred from the assignment target. A mismatch, such as
     * assigning a plain LinearLayoutManager to a GridLayoutManager variable, throws
     * ClassCastException in the caller.
     */
    public static <T extends RecyclerView.LayoutManager> T getLayoutManager(RecyclerView recyclerView) {
        return (T) recyclerView.getLayoutManager();
    }


}
