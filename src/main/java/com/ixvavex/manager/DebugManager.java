/*
 * Holds process-wide debug display switches in one lazily created instance; the flags start false
 * and change only through their setters, except showShareEntry_, which callers set directly.
 */
package com.ixvavex.manager;

public class DebugManager {

    private static DebugManager instance_ = null;
    public boolean showShareEntry_ = false;

    private boolean mShowSingerDebugInfo = false;
    private boolean mShowLiveNetSpeedInfo = false;

    public static DebugManager getInstance() {
        if (instance_ == null)
            instance_ = new DebugManager();

        return instance_;
    }

    private DebugManager() {
    }

    public boolean isShowSingerDebugInfo() {
        return mShowSingerDebugInfo;
    }

    public void setShowSingerDebugInfo(boolean mShowSingerDebugInfo) {
        this.mShowSingerDebugInfo = mShowSingerDebugInfo;
    }

    public boolean isShowLiveNetSpeedInfo() {
        return mShowLiveNetSpeedInfo;
    }

    public void setShowLiveNetSpeedInfo(boolean mShowLiveNetSpeedInfo) {
        this.mShowLiveNetSpeedInfo = mShowLiveNetSpeedInfo;
    }
}
