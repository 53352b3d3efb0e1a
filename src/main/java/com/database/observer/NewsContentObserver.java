/*
 * Turns content-change callbacks into an EventBus event: each onChange posts the
 * NEWS_CHANGE_NOTIFY string to the default bus for subscribers of String events.
 */
package com.database.observer;

import android.database.ContentObserver;
import android.os.Handler;

import de.greenrobot.event.EventBus;

public class NewsContentObserver extends ContentObserver {

    public static final String NEWS_CHANGE_NOTIFY = "NEWS_CHANGE_NOTIFY";

    public NewsContentObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange (boolean selfChange) {
        super.onChange(selfChange);
        EventBus.getDefault().post(NEWS_CHANGE_NOTIFY);
    }




}
