package com.ixvavex.util;

import com.google.android.material.tabs.TabLayout;

/**
 * {@link TabLayout.OnTabSelectedListener} with empty methods, so that users override only what
 * they need.
 */
public class SimpleOnTabSelectedListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Listener for selection only, from a lambda.
     */
    public static class OnTabSelected extends SimpleOnTabSelectedListener {

        /**
         * Receives the newly selected tab.
         */
        public interface Callback {
            void onSelected(TabLayout.Tab tab);
        }

        private final Callback mCallback;

        public OnTabSelected(Callback callback) {
            mCallback = callback;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            mCallback.onSelected(tab);
        }
    }
}
