/*
 * Lets a data source's caller cancel a queued Volley request or ask whether it is still pending.
 */
package com.ixvavex.component.ultraptr.mvc;

import com.android.volley.Request;

/**
 * {@link RequestHandle} over a queued Volley request.
 */
public class VolleyRequestHandle implements RequestHandle {

    private final Request<?> request;

    public VolleyRequestHandle(Request<?> request) {
        this.request = request;
    }

    @Override
    public void cancel() {
        request.cancel();
    }

    @Override
    public boolean isRunning() {
        // Counts as running until it is cancelled or a response has been delivered.
        return !request.isCanceled() && !request.hasHadResponseDelivered();
    }
}
