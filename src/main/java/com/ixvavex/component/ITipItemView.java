package com.ixvavex.component;

import com.ixvavex.model.KtvGiftInfo;

/**
 * A row of the gift tip list that shows one gift message.
 */
public interface ITipItemView {

    /**
     * Shows the gift, animating in on the first show.
     */
    void refresh(KtvGiftInfo info);

    /**
     * Drops the gift and hides the row.
     */
    void clearBind();

    /**
     * The gift shown, or null.
     */
    KtvGiftInfo getBindData();
}
