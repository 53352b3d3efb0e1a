/* Stand-in for the YYEVA animation player (not served by any registry): the view that plays an animation file. It decodes no video: playing
 * a file that does not exist (or an asset that cannot be opened) reports onFailed; otherwise the
 * listener gets onVideoStart and, since nothing is decoded, onVideoComplete right after, unless the
 * loop count means "forever" (0 or less, or Integer.MAX_VALUE). Events come on the main thread. */
package com.yy.yyeva.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yy.yyeva.inter.IEvaAnimListener;
import com.yy.yyeva.util.ScaleType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class EvaAnimViewV3 extends FrameLayout {

    private static final int ERROR_FILE = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IEvaAnimListener listener;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private int loop = 1;
    private boolean mute;
    private boolean playing;

    public EvaAnimViewV3(Context context) {
        super(context);
    }

    public EvaAnimViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimListener(IEvaAnimListener listener) {
        this.listener = listener;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setLoop(int loop) {
        this.loop = loop;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void startPlay(File file) {
        if (file == null || !file.isFile()) {
            fail("file not found: " + file);
            return;
        }
        play();
    }

    public void startPlay(AssetManager assets, String assetPath) {
        try (InputStream ignored = assets.open(assetPath)) {
            play();
        } catch (IOException e) {
            fail("asset not found: " + assetPath);
        }
    }

    public void stopPlay() {
        playing = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void play() {
        playing = true;
        final boolean forever = loop <= 0 || loop == Integer.MAX_VALUE;
        mainHandler.post(() -> {
            if (!playing || listener == null) {
                return;
            }
            listener.onVideoStart();
            if (!forever) {
                playing = false;
                listener.onVideoComplete(true);
            }
        });
    }

    private void fail(String message) {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onFailed(ERROR_FILE, message);
            }
        });
    }
}
