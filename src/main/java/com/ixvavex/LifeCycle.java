package com.ixvavex;

import com.ixvavex.util.LogUtils;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Debug tracker of long-lived objects (the application, screens): {@link #Track} records an object
 * under a tag, {@link #UnTrack} forgets it, and both log how many tracked objects are still alive.
 * Objects are held weakly, so tracking never keeps anything alive.
 */
public final class LifeCycle {

    private static final String TAG = "LifeCycle";
    private static final Map<Object, String> sTracked = new WeakHashMap<>();

    private LifeCycle() {
    }

    public static void Track(String tag, Object obj) {
        if (obj == null) {
            return;
        }
        int alive;
        synchronized (sTracked) {
            sTracked.put(obj, tag);
            alive = sTracked.size();
        }
        LogUtils.d(TAG, "track [%s] %s@%x, alive: %d", tag, obj.getClass().getSimpleName(),
                System.identityHashCode(obj), alive);
    }

    public static void UnTrack(Object obj) {
        if (obj == null) {
            return;
        }
        String tag;
        int alive;
        synchronized (sTracked) {
            tag = sTracked.remove(obj);
            alive = sTracked.size();
        }
        LogUtils.d(TAG, "untrack [%s] %s@%x, alive: %d", tag, obj.getClass().getSimpleName(),
                System.identityHashCode(obj), alive);
    }
}
