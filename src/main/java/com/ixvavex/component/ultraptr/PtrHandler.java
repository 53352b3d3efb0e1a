package com.ixvavex.component.ultraptr;

import android.view.View;

/**
 * Decides whether a {@link PtrFrameLayout} may start a pull and is told when a refresh begins.
 */
public interface PtrHandler {

    /**
     * Asked while the finger moves down; returning false hands the move to the content.
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /**
     * Called once the header is held open. The caller ends it with
     * {@link PtrFrameLayout#refreshComplete()}.
     */
    void onRefreshBegin(PtrFrameLayout frame);
}
