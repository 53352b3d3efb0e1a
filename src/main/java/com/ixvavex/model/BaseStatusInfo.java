/*
 * Keeps a bit set of status flags and an id. Each flag change carries a timestamp, and a change
 * older than the one stored for that flag is dropped.
 */
package com.ixvavex.model;

import android.util.SparseArray;

import com.ixvavex.util.LogUtils;

public class BaseStatusInfo implements IStatusInfo {
    public static final int JOIN_KTV_STATUS = 0x01;

    public static final int MASK = 0xFF;

    protected int status;
    protected int id;

    private SparseArray<Long> mStatusTimes = new SparseArray<>();

    /**
     * A flag that has been seen before changes only when nTime is strictly later than its stored
     * time, but the id is overwritten in every case.
     */
    @Override
    public void setStatus(int nStatus, int nAction, int id, long nTime) {
        if (mStatusTimes.indexOfKey(nStatus) >= 0) {
            Long time = mStatusTimes.get(nStatus);
            if (time < nTime) {
                setStatusInner(nStatus, nAction, nTime);
            }
        } else {
            setStatusInner(nStatus, nAction, nTime);
        }

        this.id = id;
    }

    private void setStatusInner(int nStatus, int nAciton, long nTime) {
        mStatusTimes.put(nStatus, nTime);

        // A positive action ORs the flag in, and zero or a negative action clears it. MASK limits
        // clearing to the low eight bits, so clearing 0x101 removes only 0x01.
        if (nAciton > 0) {
            this.status |= nStatus;
        } else {
            //clear inverse, &~
            this.status &= ~(nStatus & MASK);
        }
        LogUtils.e(TAG, "status:%d", nStatus);

        notifyRefresh();
    }

    /**
     * Runs after every applied change and does nothing here, so subclasses can override it.
     */
    protected void notifyRefresh() {
    }

    public int getStatus() {
        return status;
    }

    public int getId() {
        return id;
    }

    private static final String TAG = "BaseStatusInfo";
}
