/*
 * Declares the theme layer of a KTV live screen, with lifecycle hooks, a root View, room
 * background and room info setters, and a preference check, and obtain builds
 * KtvLiveThemePresentImpl from a version and a view.
 */
package com.ixvavex.ktv.presenters;

import android.view.View;

import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.model.RoomBackgroundOwned;

public interface KtvLiveThemePresent {

    void onCreate();
    void onDestroy();
    boolean isTranslucentNavigationBarFlag();

    View getView();

    void setRoomBackgroundInfo(RoomBackgroundOwned roomBackgroundInfo);

    void checkThemePrefs();


    void setRoomInfo(KtvRoomInfo ktvRoomInfo);

    static KtvLiveThemePresent obtain(int version, View view) {
        return new KtvLiveThemePresentImpl(version, view);
    }
}
