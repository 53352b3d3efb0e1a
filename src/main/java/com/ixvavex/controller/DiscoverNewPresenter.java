/*
 * Presenter for the discover-new view that holds the view reference. start and destroy do nothing,
 * and logMsg writes debug lines under the class's full-name tag.
 */
package com.ixvavex.controller;

import com.ixvavex.util.LogUtils;

public class DiscoverNewPresenter implements DiscoverNewContact.Presenter {

    private static final String TAG = "com.ixvavex.controller.DiscoverNewPresenter";
    private DiscoverNewContact.View view;

    public DiscoverNewPresenter(DiscoverNewContact.View view) {
        this.view = view;
    }


    private void logMsg(String msg) {
        LogUtils.d(TAG, msg);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void start() {

    }

}
