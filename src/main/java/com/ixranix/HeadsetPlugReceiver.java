/*
 * Turns wired headset plug broadcasts into a boolean callback and reports whether a wired headset
 * is connected. registerListener creates the receiver, stores the context and callback, and
 * registers it for the HEADSET_PLUG action through BroadcastReceiverManager. unregisterReceiver
 * undoes that registration. onReceive maps the broadcast's state extra to the callback, and both
 * isWiredHeadsetOn variants ask AudioManager directly.
 */
package com.ixranix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.ixvavex.interfaces.Action1;
import com.ixvavex.utils.BroadcastReceiverManager;

public class HeadsetPlugReceiver extends BroadcastReceiver {
    private Context mContext;
    private BroadcastReceiverManager mBroadcastReceiverManager;
    private Action1<Boolean> mAction;

    /**
     * mContext is assigned only here, so the instance isWiredHeadsetOn works only on receivers
     * built through this method.
     */
    public static HeadsetPlugReceiver registerListener(Context context, Action1<Boolean> action) {
        HeadsetPlugReceiver headsetPlugReceiver = new HeadsetPlugReceiver();
        headsetPlugReceiver.mContext = context;
        headsetPlugReceiver.mAction = action;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        headsetPlugReceiver.registerReceiver(intentFilter);
        return headsetPlugReceiver;
    }

    private void registerReceiver(IntentFilter intentFilter) {
        mBroadcastReceiverManager = new BroadcastReceiverManager(mContext, this);
        mBroadcastReceiverManager.register(intentFilter);
    }

    /**
     * Does nothing if registration never happened.
     */
    public void unregisterReceiver() {
        if (mBroadcastReceiverManager != null) {
            mBroadcastReceiverManager.unregister();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mAction == null) {
            return;
        }
        // State 0 reports false and state 1 reports true. A missing extra or any other value sends
        // no callback.
        if (intent.hasExtra("state")) {
            if (intent.getIntExtra("state", 0) == 0)
                mAction.onAction(false);
            else if (intent.getIntExtra("state", 0) == 1)
                mAction.onAction(true);
        }
    }

    public boolean isWiredHeadsetOn() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isWiredHeadsetOn();
    }

    /**
     * Needs no registered receiver, only a context to reach AudioManager.
     */
    public static boolean isWiredHeadsetOn(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isWiredHeadsetOn();
    }
}
