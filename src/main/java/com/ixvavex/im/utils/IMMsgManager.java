/*
 * Clears per-user IM caches when a different user logs in. createInstance builds the singleton,
 * which registers itself on the default EventBus, and also creates the TimeFormatHelper and
 * ContactManager singletons. getInstance returns null until createInstance has run, and gc
 * unregisters the instance from the bus.
 */
package com.ixvavex.im.utils;

import com.ixvavex.AppApplication;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.util.TimeFormatHelper;

import de.greenrobot.event.EventBus;

public class IMMsgManager {
    private static IMMsgManager mInstance = null;
    private int mUid;

    public int getUid() {
        return mUid;
    }

    public void setUid(int uid) {
        this.mUid = uid;
    }

    private IMMsgManager() {
        EventBus.getDefault().register(this);
    }

    public static void createInstance() {
        // Each call builds and registers a new instance and replaces the stored one.
        mInstance = new IMMsgManager();
        TimeFormatHelper.createInstance(AppApplication.getContext());
        ContactManager.createInstance();
    }

    static public IMMsgManager getInstance() {
        return mInstance;
    }

    /**
     * On login (event ON_LOGIN_RESULT with state 1), per-user caches are cleared only when the uid
     * changes, so logging in again as the same user keeps them.
     */
    public void onEventMainThread(EventData ed) {
        // login state event
        if (ed.type == ShowEvent.ON_LOGIN_RESULT) {
            // The event payload must be an Integer; any other type throws ClassCastException, and
            // null throws NullPointerException on unboxing.
            int loginSate = (Integer) ed.data;
            if (loginSate == 1) {
                int uid = UserInfoManager.getInstance().getMyUid();
                if (mUid != uid) {
                    clear();
                    mUid = uid;
                }
            }
        }
    }

    /**
     * Empties the contact, chat record and chat message caches, without changing mUid.
     */
    public void clear() {
        ContactManager.getInstance().clear();
        ChatRecordHelper.getInstance().clear();
        ChatMsgHelper.getInstance().clear();
    }

    public void gc() {
        EventBus.getDefault().unregister(this);
    }
}
