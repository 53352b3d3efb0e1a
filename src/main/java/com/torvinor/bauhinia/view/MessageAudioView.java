package com.torvinor.bauhinia.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.Audio;
import com.torvinor.bauhinia.tools.FileCache;
import com.torvinor.imkit.R;

import java.beans.PropertyChangeEvent;
import java.io.IOException;

/**
 * Voice clip bubble: speaker icon and length. A tap plays it (from the cache when downloaded) and
 * a second tap stops it; one clip plays at a time.
 */
public class MessageAudioView extends MessageContentView {
    private static MediaPlayer sPlayer;
    private static IMessage sPlaying;

    private final ImageView iconView;
    private final TextView durationView;

    public MessageAudioView(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int p = dp(8);
        layout.setPadding(p, p, p, p);
        iconView = new ImageView(context);
        iconView.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
        iconView.setColorFilter(Color.DKGRAY);
        layout.addView(iconView, new LinearLayout.LayoutParams(dp(20), dp(20)));
        durationView = new TextView(context);
        durationView.setTextColor(Color.DKGRAY);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dp(8);
        layout.addView(durationView, lp);
        addView(layout);
    }

    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);
        if (!(msg.content instanceof Audio)) {
            return;
        }
        Audio audio = (Audio) msg.content;
        // The bubble of the text lines: light blue for own clips, white for the other side's.
        setBackgroundResource(msg.isOutgoing ? R.drawable.chatto_bg : R.drawable.chatfrom_bg);
        durationView.setText(audio.duration + "\"");
        // Longer clips get a wider bubble, up to about 160dp.
        setMinimumWidth(dp((int) Math.min(160, 60 + audio.duration * 3)));
        updatePlaying();
        setOnClickListener(v -> toggle(msg));
    }

    private void updatePlaying() {
        iconView.setAlpha(message != null && message.getPlaying() ? 0.5f : 1f);
    }

    private static String source(Audio audio) {
        String url = audio.url;
        if (url == null) {
            return null;
        }
        if (url.startsWith("file:")) {
            return url.substring("file:".length());
        }
        FileCache cache = FileCache.getInstance();
        return cache.isCached(url) ? cache.getCachedFilePath(url) : url;
    }

    private static void stopCurrent() {
        if (sPlayer != null) {
            sPlayer.release();
            sPlayer = null;
        }
        if (sPlaying != null) {
            sPlaying.setPlaying(false);
            sPlaying = null;
        }
    }

    private void toggle(IMessage msg) {
        boolean wasPlaying = sPlaying == msg;
        stopCurrent();
        if (wasPlaying) {
            return;
        }
        String src = source((Audio) msg.content);
        if (src == null) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(src);
            player.setOnCompletionListener(mp -> stopCurrent());
            player.setOnErrorListener((mp, what, extra) -> {
                stopCurrent();
                return true;
            });
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            player.release();
            return;
        }
        sPlayer = player;
        sPlaying = msg;
        msg.setPlaying(true);
        if (!msg.isOutgoing) {
            msg.setListened(true);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
        if ("playing".equals(evt.getPropertyName())) {
            updatePlaying();
        }
    }
}
