/*
 * Opens the IM database for the last signed-in user, but only when Configure has a positive last
 * uid recorded.
 */
package com.ixvavex.service;

import android.content.Context;

import com.ixvavex.Configure;
import com.ixvavex.GoBelieve.GoBelieveIM;
import com.service.IMOpenDBService;

/**
 * @Comment 打开IM
 */
public class IMOpenDBServiceImpl implements IMOpenDBService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void openIMDB() {
        if (Configure.ins().getLastUid() > 0) {
            GoBelieveIM.inst.openDB(Configure.ins().getLastUid());
        }
    }
}
