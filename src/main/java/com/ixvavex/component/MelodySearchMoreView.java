package com.ixvavex.component;

import android.view.View;

import com.ixvavex.template.LoadMoreViewWrapper;

/**
 * Load-more footer for melody search results. It works like {@link LoadMoreViewWrapper} except
 * that the end of the results is not announced: the footer is hidden instead.
 */
public class MelodySearchMoreView extends LoadMoreViewWrapper {

    @Override
    public void showNomore() {
        if (root != null) {
            root.setVisibility(View.GONE);
        }
    }
}
