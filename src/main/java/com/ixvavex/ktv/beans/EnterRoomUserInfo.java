/*
 * Wraps a UserInfo with the time it was built, so entering users sort with Configure's last uid
 * first, then by noble level from high to low, then by earlier arrival.
 */
package com.ixvavex.ktv.beans;

import com.ixvavex.Configure;
import com.ixvavex.model.UserInfo;

public class EnterRoomUserInfo extends UserInfo implements Comparable<EnterRoomUserInfo> {


    private final long time;

    public EnterRoomUserInfo(UserInfo userInfo) {
        super(userInfo);
        this.time = System.currentTimeMillis();
    }

    @Override
    public int compareTo(EnterRoomUserInfo beanEnterRoom) {
        int mUid = Configure.ins().getLastUid();
        if (getUid() == mUid && beanEnterRoom.getUid() != mUid)
            return -1;
        if (getUid() != mUid && beanEnterRoom.getUid() == mUid) return 1;

        // The arguments are swapped so that level 3 orders before level 1.
        int ret1 = Integer.compare(beanEnterRoom.getNobleLevel(), getNobleLevel());
        if (ret1 != 0) return ret1;
        return Long.compare(time, beanEnterRoom.time);
    }
}
