/*
 * Wraps one BroadcastReceiver and one Context so a caller can register it against a filter and
 * later unregister it, while a flag records whether the last call was a register or an unregister.
 */
package com.ixvavex.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public final class BroadcastReceiverManager {
    /**
     * A callback form of onReceive that also passes the owning manager, so the handler can, for
     * example, call unregister on it.
     */
    public interface OnBroadcastReceiver {
        void onBroadcastReceiver(BroadcastReceiverManager manager, Context context, Intent intent);
    }

    private final Context mContext;
    private final BroadcastReceiver mBroadcastReceiver;
    /**
     * Set to true after each register call and to false after each unregister call, even when the
     * platform unregister failed.
     */
    private boolean mRegistered;

    public BroadcastReceiverManager(Context context, BroadcastReceiver receiver) {
        mContext = context;
        mBroadcastReceiver = receiver;
    }

    public BroadcastReceiverManager(Context context, OnBroadcastReceiver onBroadcastReceiver) {
        mContext = context;
        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Every onReceive is forwarded to the callback with this manager as its first
                // argument.
                onBroadcastReceiver.onBroadcastReceiver(BroadcastReceiverManager.this, context, intent);
            }
        };
    }

    public void register(IntentFilter filter) {
        register(filter, true);
    }
    public void register(IntentFilter filter, boolean exported) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and later the boolean picks RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED,
            // and the int overload sets the flag as well.
            register(filter, exported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mBroadcastReceiver, filter);
        }
        mRegistered = true;
    }
    public void register(IntentFilter filter, int receiveExported) {
        // The export flag reaches the platform only on API 33 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mBroadcastReceiver, filter, receiveExported);
        } else {
            mContext.registerReceiver(mBroadcastReceiver, filter);
        }
        mRegistered = true;
    }

    public boolean isRegistered() {
        return mRegistered;
    }

    public boolean isUnregistered() {
        return !mRegistered;
    }

    public void unregister() {
        // A failing unregister, such as one for a receiver that was never registered, is logged
        // instead of thrown.
        try {
            mContext.unregisterReceiver(mBroadcastReceiver);
        } catch (Exception exception) {
            UploadLogUtil.get().writeNormalLog("BroadcastReceiver unregisterReceiver Exception");
        }
        mRegistered = false;
    }
}
