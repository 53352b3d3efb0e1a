/*
 * Keeps one broadcast helper per Activity, Service or other Context class name in a static map,
 * and forwards send, register and unregister calls to the one component that helper was built
 * with. The get overloads look up the map by class name and build a new helper when the entry is
 * missing or was built for a different instance of that class, so the newest instance takes over
 * the slot. Register calls record each receiver under its filter in a per-helper map, which the
 * unregister methods read to undo registrations by receiver, by filter or all at once.
 */
package com.ixvavex.utils;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <h1> 支持静态map缓存
 *
 * <h2> 支持 Activity, Service, Application的广播注册，发送
 *
 * <h2> 注意一般应该留在当前 Activity， Service  或者 App的 Context 生命周期内使用
 *
 * <h2> 切忌: 如果有特殊需要注册 App 的 Context 生命周期的就算注册前也必须检查是否已经已注册的
 *  , 避免多次注册相同的广播接收者导致多次回调异常。
 *
 * <h2> 某些情况下需要手动取消注册
 */
public final class BroadcastManager {
    /**
     * Keyed by the component's class name, so two instances of the same Activity class share one
     * slot and the later get call replaces the earlier helper; each stored helper keeps a strong
     * reference to its component.
     */
    private static final HashMap<String, BroadcastManager> sPendingManagerInstances = new HashMap<>();


    /**
     * Reuses the cached helper only when it was built for this exact Activity object; the second
     * check inside the class lock lets a thread that waited on the lock see a helper another
     * thread just stored for the same key.
     */
    public static BroadcastManager get(Activity activity){
        String key = activity.getClass().getName();
        BroadcastManager instance = sPendingManagerInstances.get(key);
        if (instance == null || !instance.contains(activity)) {
            synchronized (BroadcastManager.class) {
                instance = sPendingManagerInstances.get(key);
                if (instance == null || !instance.contains(activity)) {
                    instance = new BroadcastManager(activity);
                    sPendingManagerInstances.put(key,instance);
                }
            }
        }
        return instance;
    }
    /**
     * Same lookup as the Activity overload, matched against the Service reference.
     */
    public static BroadcastManager get(Service service) {
        String key = service.getClass().getName();
        BroadcastManager instance = sPendingManagerInstances.get(key);
        if (instance == null || !instance.contains(service)) {
            synchronized (BroadcastManager.class) {
                instance = sPendingManagerInstances.get(key);
                if (instance == null || !instance.contains(service)) {
                    instance = new BroadcastManager(service);
                    sPendingManagerInstances.put(key,instance);
                }
            }
        }
        return instance;
    }

    /**
     * 如果 是当前 Activity 或 Service传入的参数的 Context，那么不可以长久的持有 BroadcastManager的引用
     * @return 获取当前情况下处于可用状态的 BroadcastManager实例，注意一般是在Activity的
     *  OnCreate() 函数调用中获取的，千万不可以持有，否则会导致内存泄漏
     *
     *  App生命周期内的广播管理器,如果持有并且重复注册同一个广播接收者.需要在此之前检查一遍.然后再注册
     *
     */
    public static BroadcastManager get(Context context){
        // Activity and Service are Contexts too, so they are routed to their own overloads and end
        // up in their own field rather than in mContext.
        if (context instanceof Activity) {
            return get((Activity) context);
        }
        if (context instanceof Service) {
            return get((Service) context);
        }
        // Any other Context, such as the Application, is keyed by its runtime class name.
        String key = context.getClass().getName();
        BroadcastManager instance = sPendingManagerInstances.get(key);
        if (instance == null || !instance.contains(context)) {
            synchronized (BroadcastManager.class) {
                instance = sPendingManagerInstances.get(key);
                if (instance == null || !instance.contains(context)) {
                    instance = new BroadcastManager(context);
                    sPendingManagerInstances.put(key,instance);
                }
            }
        }
        return instance;
    }

    private final String mTag;

    /**
     * Each constructor sets exactly one of these three fields and leaves the other two null, so
     * every forwarding method below reaches exactly one component.
     */
    private final Context mContext;
    private final Activity mActivity;
    private final Service mService;

    /**
     * Receivers recorded per filter for later unregistering by filter or in bulk; a receiver
     * registered twice under the same filter appears twice in its list.
     */
    private final ConcurrentHashMap<IntentFilter, CopyOnWriteArrayList<BroadcastReceiver>> mRegisteredReceivers;

    /**
     * getClass is called on the argument before any field is set, so a null argument throws here
     * and the one-non-null-field rule holds.
     */
    private BroadcastManager(Context context) {
        mRegisteredReceivers = new ConcurrentHashMap<>();
        mTag = context.getClass().getName();
        mContext = context;
        mActivity = null;
        mService = null;
    }
    private BroadcastManager(Activity activity) {
        mRegisteredReceivers = new ConcurrentHashMap<>();
        mTag = activity.getClass().getName();
        mContext = null;
        mActivity = activity;
        mService = null;
    }
    private BroadcastManager(Service service) {
        mRegisteredReceivers = new ConcurrentHashMap<>();
        mTag = service.getClass().getName();
        mContext = null;
        mActivity = null;
        mService = service;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof BroadcastManager) {
            BroadcastManager other = (BroadcastManager)obj;

            // Components are compared by reference, not by equals, so only helpers wrapping the
            // very same objects match.
            return (ObjUtil.equals(mTag,other.mTag)
                    && mContext == other.mContext
                    && mActivity == other.mActivity
                    && mService == other.mService);
        }

        return false;
    }

    /**
     * The Activity and Service tests must come before the Context test, since both are Contexts;
     * an Activity is compared only against mActivity, so it never matches a helper built by the
     * Context constructor.
     */
    private boolean contains(Object obj) {
        if (obj instanceof Activity) {
            return mActivity == (Activity) obj;
        } else if (obj instanceof Service) {
            return mService == (Service) obj;
        } else if (obj instanceof Context) {
            return mContext == (Context) obj;
        }

        return false;
    }

    public void sendBroadcast(Intent intent) {

        if (mActivity != null) {
            mActivity.sendBroadcast(intent);
        }
        if (mService != null) {
            mService.sendBroadcast(intent);
        }
        if (mContext != null) {
            mContext.sendBroadcast(intent);
        }
    }

    public void sendBroadcast(Intent intent, String receiverPermission) {
        if (mActivity != null) {
            mActivity.sendBroadcast(intent,receiverPermission);
        }
        if (mService != null) {
            mService.sendBroadcast(intent,receiverPermission);
        }
        if (mContext != null) {
            mContext.sendBroadcast(intent,receiverPermission);
        }
    }

    public void sendBroadcast(Intent intent,
                              String receiverPermission,
                              Bundle options) {
        // The sendBroadcast overload taking an options bundle exists only on API 34 and later; on
        // older releases the bundle is dropped and only the permission is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (mActivity != null) {
                mActivity.sendBroadcast(intent,receiverPermission,options);
            }
            if (mService != null) {
                mService.sendBroadcast(intent,receiverPermission,options);
            }
            if (mContext != null) {
                mContext.sendBroadcast(intent,receiverPermission,options);
            }
        } else {
            if (mActivity != null) {
                mActivity.sendBroadcast(intent,receiverPermission);
            }
            if (mService != null) {
                mService.sendBroadcast(intent,receiverPermission);
            }
            if (mContext != null) {
                mContext.sendBroadcast(intent,receiverPermission);
            }
        }
    }

    /**
     * Defaults to an exported receiver.
     */
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(receiver,filter,true);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter, boolean exported) {
        // On API 33 and later the boolean becomes RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED, and
        // the int overload does both the registration and the recording, so this branch must not
        // record the receiver again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver,filter,exported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
        } else {
            if (mActivity != null) {
                mActivity.registerReceiver(receiver,filter);
            }
            if (mService != null) {
                mService.registerReceiver(receiver,filter);
            }
            if (mContext != null) {
                mContext.registerReceiver(receiver,filter);
            }
            // Below API 33 the int overload is not called, so the receiver is recorded here.
            CopyOnWriteArrayList<BroadcastReceiver> broadcastReceivers = mRegisteredReceivers.get(filter);
            if (broadcastReceivers == null) {
                mRegisteredReceivers.put(filter, new CopyOnWriteArrayList<>(Collections.singleton(receiver)));
            } else {
                broadcastReceivers.add(receiver);
            }
        }
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int receiveExported) {
        // The export flag reaches the platform only on API 33 and later; older releases register
        // without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (mActivity != null) {
                mActivity.registerReceiver(receiver,filter,receiveExported);
            }
            if (mService != null) {
                mService.registerReceiver(receiver,filter,receiveExported);
            }
            if (mContext != null) {
                mContext.registerReceiver(receiver,filter,receiveExported);
            }
        } else {
            if (mActivity != null) {
                mActivity.registerReceiver(receiver,filter);
            }
            if (mService != null) {
                mService.registerReceiver(receiver,filter);
            }
            if (mContext != null) {
                mContext.registerReceiver(receiver,filter);
            }
        }
        // Recording follows the platform call, so a registerReceiver that throws leaves nothing
        // recorded.
        CopyOnWriteArrayList<BroadcastReceiver> broadcastReceivers = mRegisteredReceivers.get(filter);
        if (broadcastReceivers == null) {
            mRegisteredReceivers.put(filter, new CopyOnWriteArrayList<>(Collections.singleton(receiver)));
        } else {
            broadcastReceivers.add(receiver);
        }
    }

    /**
     * Unregisters from the platform first and logs instead of throwing when that fails, for
     * example for a receiver that was never registered, then removes it from the recorded lists
     * regardless.
     */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            if (mActivity != null) {
                mActivity.unregisterReceiver(receiver);
            }
            if (mService != null) {
                mService.unregisterReceiver(receiver);
            }
            if (mContext != null) {
                mContext.unregisterReceiver(receiver);
            }
        } catch (Exception exception) {
            UploadLogUtil.get().writeNormalLog("BroadcastReceiver unregisterReceiver Exception");
        }
        for (IntentFilter intentFilter : mRegisteredReceivers.keySet()) {
            CopyOnWriteArrayList<BroadcastReceiver> broadcastReceivers = mRegisteredReceivers.get(intentFilter);
            if (broadcastReceivers != null) {
                // remove drops only the first occurrence, so a receiver recorded twice under one
                // filter keeps one entry there; emptied lists stay in the map.
                broadcastReceivers.remove(receiver);
            }
        }
    }

    /**
     * Unregisters every receiver listed under this filter and catches each failure separately, so
     * one bad receiver does not stop the rest; then it empties the list but keeps the filter key.
     * An unknown filter gives a count of 0 and does nothing.
     */
    public void unregisterReceiver(IntentFilter intentFilter) {
        CopyOnWriteArrayList<BroadcastReceiver> broadcastReceivers = mRegisteredReceivers.get(intentFilter);
        int count = 0;
        if (broadcastReceivers != null) {
            count = broadcastReceivers.size();
        }
        for (int i = 0; i < count; i++) {
            BroadcastReceiver receiver = broadcastReceivers.get(i);
            try {
                if (mActivity != null) {
                    mActivity.unregisterReceiver(receiver);
                }
                if (mService != null) {
                    mService.unregisterReceiver(receiver);
                }
                if (mContext != null) {
                    mContext.unregisterReceiver(receiver);
                }
            } catch (Exception exception) {
                UploadLogUtil.get().writeNormalLog("BroadcastReceiver unregisterReceiver Exception");
            }
        }
        if (broadcastReceivers != null) {
            broadcastReceivers.clear();
        }
    }

    /**
     * A receiver listed under two filters is unregistered twice here, and the second attempt lands
     * in the catch and is logged; clearing the map afterwards drops filters and lists alike.
     */
    public void unregisterAllReceivers() {
        for (CopyOnWriteArrayList<BroadcastReceiver> broadcastReceivers : mRegisteredReceivers.values()) {
            if (CollectionUtil.isNotEmpty(broadcastReceivers)) {
                for (BroadcastReceiver receiver : broadcastReceivers) {
                    try {
                        if (mActivity != null) {
                            mActivity.unregisterReceiver(receiver);
                        }
                        if (mService != null) {
                            mService.unregisterReceiver(receiver);
                        }
                        if (mContext != null) {
                            mContext.unregisterReceiver(receiver);
                        }
                    } catch (Exception exception) {
                        UploadLogUtil.get().writeNormalLog("BroadcastReceiver unregisterReceiver Exception");
                    }
                }
            }

        }
        mRegisteredReceivers.clear();
    }
}
