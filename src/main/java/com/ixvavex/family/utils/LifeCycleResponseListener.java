package com.ixvavex.family.utils;

import com.ixvavex.family.net.utils.ErrorInfo;
import com.ixvavex.family.net.utils.OnResponseListener;
import com.ixvavex.family.net.utils.ResponseInfo;

/**
 * Passes request results on to a listener only while its owner is still active, so a reply that
 * arrives after the screen has gone is dropped.
 */
public class LifeCycleResponseListener implements OnResponseListener {

    private final LifeCycleListener lifeCycle;
    private final OnResponseListener listener;

    public LifeCycleResponseListener(LifeCycleListener lifeCycle, OnResponseListener listener) {
        this.lifeCycle = lifeCycle;
        this.listener = listener;
    }

    private boolean canDeliver() {
        return listener != null && (lifeCycle == null || lifeCycle.isActive());
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        if (canDeliver()) {
            listener.onSuccess(info);
        }
    }

    @Override
    public void onFaiture(ErrorInfo info) {
        if (canDeliver()) {
            listener.onFaiture(info);
        }
    }
}
