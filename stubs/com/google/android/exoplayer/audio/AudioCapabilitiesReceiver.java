/* Stand-in for ExoPlayer 1.x (not served by any registry): watches HDMI audio plug broadcasts and tells its listener when the output's
 * audio capabilities change. */
package com.google.android.exoplayer.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

public final class AudioCapabilitiesReceiver {

    public interface Listener {
        void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);
    }

    private final Context context;
    private final Listener listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isInitialStickyBroadcast()) {
                return;
            }
            AudioCapabilities newCapabilities = AudioCapabilities.fromIntent(intent);
            if (!newCapabilities.equals(audioCapabilities)) {
                audioCapabilities = newCapabilities;
                listener.onAudioCapabilitiesChanged(newCapabilities);
            }
        }
    };
    private AudioCapabilities audioCapabilities;

    public AudioCapabilitiesReceiver(Context context, Listener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
    }

    /** Starts watching and returns the current capabilities. */
    public AudioCapabilities register() {
        // Registers on every API level, unlike ExoPlayer 1.x, which creates no receiver below API
        // 21 and then reports the default capabilities without registering.
        Intent sticky = context.registerReceiver(receiver, new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG));
        audioCapabilities = AudioCapabilities.fromIntent(sticky);
        return audioCapabilities;
    }

    public void unregister() {
        context.unregisterReceiver(receiver);
    }
}
