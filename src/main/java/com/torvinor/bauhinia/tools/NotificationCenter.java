/*
 * Dispatches notifications by name to observers registered on one shared instance. Adding and
 * removing are synchronized on the instance. postNotification copies the observer list under that
 * lock and makes the calls after releasing it.
 */
package com.torvinor.bauhinia.tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-process broadcast by name. Observers are called at once, on the thread that posts.
 */
public class NotificationCenter {

    public interface NotificationCenterObserver {
        void onNotification(Notification notification);
    }

    private static final NotificationCenter sDefault = new NotificationCenter();

    public static NotificationCenter defaultCenter() {
        return sDefault;
    }

    /**
     * Maps each name to its observers in registration order. A name's list stays in the map,
     * possibly empty, after its observers are removed.
     */
    private final Map<String, List<NotificationCenterObserver>> mObservers = new HashMap<>();

    public synchronized void addObserver(NotificationCenterObserver observer, String name) {
        List<NotificationCenterObserver> list = mObservers.get(name);
        if (list == null) {
            list = new ArrayList<>();
            mObservers.put(name, list);
        }
        // Adding the same observer twice under one name keeps one entry, so it is called once per
        // post.
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    /**
     * Removes the observer from every name.
     */
    public synchronized void removeObserver(NotificationCenterObserver observer) {
        for (List<NotificationCenterObserver> list : mObservers.values()) {
            list.remove(observer);
        }
    }

    public synchronized void removeObserver(NotificationCenterObserver observer, String name) {
        List<NotificationCenterObserver> list = mObservers.get(name);
        if (list != null) {
            list.remove(observer);
        }
    }

    public void postNotification(Notification notification) {
        List<NotificationCenterObserver> copy;
        synchronized (this) {
            List<NotificationCenterObserver> list = mObservers.get(notification.name);
            if (list == null || list.isEmpty()) {
                return;
            }
            // With the copy, observers can add or remove observers during a callback without a
            // ConcurrentModificationException. Because the lock is not held while they run, a
            // callback may also post again.
            copy = new ArrayList<>(list);
        }
        for (NotificationCenterObserver observer : copy) {
            observer.onNotification(notification);
        }
    }
}
