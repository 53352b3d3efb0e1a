package com.ixvavex.family.utils;

import android.app.Activity;

import com.ixvavex.family.net.utils.ErrorInfo;
import com.ixvavex.family.net.utils.OnResponseListener;
import com.ixvavex.family.net.utils.ResponseInfo;

import java.lang.ref.WeakReference;

/**
 * Passes request results on to a listener only while the activity is alive (not finishing or
 * destroyed). The activity is held weakly so a pending request does not keep it.
 */
public class LifeResponseListener implements OnResponseListener {

    private final WeakReference<Activity> activity;
    private final OnResponseListener listener;

    public LifeResponseListener(Activity activity, OnResponseListener listener) {
        this.activity = new WeakReference<>(activity);
        this.listener = listener;
    }

    private boolean canDeliver() {
        Activity host = activity.get();
        return listener != null && host != null && !host.isFinishing() && !host.isDestroyed();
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
