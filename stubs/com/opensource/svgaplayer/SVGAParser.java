/* Stand-in for SVGAPlayer (not served by any registry): the animation parser. It parses no SVGA data: decoding answers on the main
 * thread with an entity that carries back the source it was given (URL, asset path or cache key).
 * An asset that cannot be opened, or an asset decode before init, answers onError. A stream is
 * closed when the caller asks for it. */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public static final class Companion {
        private static final SVGAParser SHARED = new SVGAParser();

        private Companion() {
        }

        public SVGAParser shareParser() {
            return SHARED;
        }
    }

    public static final Companion Companion = new Companion();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        complete(new SVGAVideoEntity(url.toString()), callback);
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        if (context == null) {
            fail(callback);
            return;
        }
        try (InputStream ignored = context.getAssets().open(name)) {
            complete(new SVGAVideoEntity(name), callback);
        } catch (IOException e) {
            fail(callback);
        }
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        if (closeInputStream) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        complete(new SVGAVideoEntity(cacheKey), callback);
    }

    private void complete(SVGAVideoEntity entity, ParseCompletion callback) {
        if (callback != null) {
            mainHandler.post(() -> callback.onComplete(entity));
        }
    }

    private void fail(ParseCompletion callback) {
        if (callback != null) {
            mainHandler.post(callback::onError);
        }
    }
}
