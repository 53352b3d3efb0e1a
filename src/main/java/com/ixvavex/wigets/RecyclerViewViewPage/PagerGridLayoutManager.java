package com.ixvavex.wigets.RecyclerViewViewPage;

/**
 * Paged grid of a RecyclerView. Only its listener type is used here.
 */
public final class PagerGridLayoutManager {

    /**
     * Told the number of pages and the page shown.
     */
    public interface PageListener {

        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    private PagerGridLayoutManager() {
    }
}
