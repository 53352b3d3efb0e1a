/* Stand-in for DanmakuFlameMaster (not served by any registry): the danmaku view. It renders nothing: it takes in its parser's items on prepare,
 * keeps the items added to it and runs a timeline clock (ms since start, stopped while paused), and
 * reports prepared() to its callback on the main thread. Its state flags may be changed from any
 * thread. */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * The parser runs synchronously inside prepare on the calling thread, whereas the library parses
 * on the view's draw thread. showFPS and enableDanmakuDrawingCache ignore their argument here; in
 * the library they toggle the frame-rate readout and the item drawing cache.
 */
public class DanmakuView extends View implements IDanmakuView {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DrawHandler.Callback callback;
    private DanmakuContext config;
    private IDanmakus danmakus = new Danmakus();
    private volatile boolean prepared;
    private volatile boolean started;
    private volatile boolean paused;
    private volatile boolean shown = true;
    /** Timeline position when the clock last stopped, and the uptime it last started at. */
    private long timeBase;
    private long runningSince = -1;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        final float density = getResources().getDisplayMetrics().density;
        parser.setDisplayer(new IDisplayer() {
            @Override
            public float getDensity() {
                return density;
            }
        });
        IDanmakus parsed = parser.getDanmakus();
        danmakus = parsed != null ? parsed : new Danmakus();
        prepared = true;
        mainHandler.post(() -> {
            if (prepared && callback != null) {
                callback.prepared();
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public synchronized void start() {
        started = true;
        paused = false;
        timeBase = 0;
        runningSince = SystemClock.uptimeMillis();
    }

    @Override
    public synchronized void pause() {
        if (started && !paused) {
            timeBase = getCurrentTime();
            runningSince = -1;
        }
        paused = true;
    }

    @Override
    public synchronized void resume() {
        if (started && paused) {
            runningSince = SystemClock.uptimeMillis();
        }
        paused = false;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public synchronized void release() {
        prepared = false;
        started = false;
        runningSince = -1;
        timeBase = 0;
        danmakus = new Danmakus();
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        danmakus.addItem(item);
    }

    public void show() {
        shown = true;
    }

    @Override
    public synchronized void showAndResumeDrawTask(long position) {
        shown = true;
        timeBase = position;
        if (started) {
            runningSince = SystemClock.uptimeMillis();
        }
        paused = false;
    }

    @Override
    public synchronized void hideAndPauseDrawTask() {
        shown = false;
        pause();
    }

    @Override
    public synchronized long getCurrentTime() {
        return runningSince < 0 ? timeBase : timeBase + SystemClock.uptimeMillis() - runningSince;
    }

    @Override
    public void showFPS(boolean show) {
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }
}
