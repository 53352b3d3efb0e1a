/*
 * Each AppBarLayout offset is mapped to one of three states, and the last state is kept, so the
 * listener is called only on a change.
 */
package com.ixvavex.family.utils;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Turns the offsets of an AppBarLayout into states: fully expanded, fully collapsed or in
 * between. The listener hears each change of state once.
 */
public class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    public interface OnStateChangedListener {
        void onStateChanged(AppBarLayout appBarLayout, State state);
    }

    private final OnStateChangedListener listener;
    private State currentState = State.IDLE;

    public AppBarStateChangeListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        // Zero is tested first, so a bar with a scroll range of 0 at offset 0 reports EXPANDED,
        // not COLLAPSED.
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != currentState) {
            currentState = state;
            if (listener != null) {
                listener.onStateChanged(appBarLayout, state);
            }
        }
    }
}
