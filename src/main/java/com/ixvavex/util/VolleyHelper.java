package com.ixvavex.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's single Volley request queue.
 */
public final class VolleyHelper {

    private static RequestQueue sRequestQueue;

    private VolleyHelper() {
    }

    /**
     * Creates and starts the queue; later calls keep the existing one.
     */
    public static synchronized void init(Context context) {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }

    /**
     * @throws IllegalStateException before {@link #init(Context)}
     */
    public static synchronized RequestQueue getRequestQueue() {
        if (sRequestQueue == null) {
            throw new IllegalStateException("VolleyHelper.init has not been called");
        }
        return sRequestQueue;
    }
}
