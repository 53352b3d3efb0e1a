/*
 * Plays SVGA animations from a web address, a file path or an app asset, and applies optional
 * per-animation top padding and scale settings once parsing finishes. Each startPlay call stores a
 * key derived from its source in mCurrentKey. It also hands the shared SVGAParser a completion
 * object that holds the same key, so a result whose key no longer matches, because a later call
 * replaced it, is dropped. The String entry point routes to the File or AssetManager overload,
 * which then replace the key with their own. Player events and parse outcomes both reach one
 * Callback.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.model.mode_v.LargeSvgaConfigEntry;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.MD5Tools;
import com.ixvavex.utils.TextUtil;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class HappySVGAView extends SVGAImageView {

    /**
     * Single listener for all events; the player's own callback only forwards to it.
     */
    private Callback mCallback;
    /**
     * Key of the latest requested source, or null after empty or null input; parse results
     * carrying any other key are ignored.
     */
    private String mCurrentKey;
    /**
     * Scale type in place before the first change made through this class, captured lazily and
     * restored when a source has no config.
     */
    private ImageView.ScaleType mDefScaleType;
    /**
     * Top padding to restore when a source has no config; null until first captured or recorded by
     * setPadding.
     */
    private Integer mPaddingTop;

    public HappySVGAView(Context context) {
        super(context);
    }

    public HappySVGAView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HappySVGAView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passing null clears both this field and the player's callback; otherwise a wrapper forwards
     * pause, finish, repeat and step events, while onStart and onError are raised by this class
     * itself.
     */
    public void setSVGACallback(@Nullable Callback callback) {
        mCallback = callback;
        if (mCallback == null) {
            setCallback(null);
        } else {
            setCallback(new SVGACallback() {

                @Override
                public void onPause() {
                    if (mCallback != null) {
                        mCallback.onPause();
                    }
                }

                @Override
                public void onFinished() {
                    if (mCallback != null) {
                        mCallback.onFinished();
                    }
                }

                @Override
                public void onRepeat() {
                    if (mCallback != null) {
                        mCallback.onRepeat();
                    }
                }

                @Override
                public void onStep(int i, double v) {
                    if (mCallback != null) {
                        mCallback.onStep(i, v);
                    }
                }

            });
        }
    }

    public void startPlay(String urlOrName, LargeSvgaConfigEntry largeSvgaConfig) {
        if (TextUtil.isEmpty(urlOrName)) {
            mCurrentKey = null;
            if (mCallback != null) {
                mCallback.onError();
            }
            return;
        }

        // Set before any early return below, so even a malformed address makes earlier pending
        // parses stale.
        mCurrentKey = MD5Tools.md5Decode32(urlOrName);

        // Any string starting with http, including https, is fetched through the parser; the
        // stale-result check happens later in SVGAParseCompletionImpl.
        if (urlOrName.startsWith("http")) {
            URL url;
            try {
                url = new URL(urlOrName);
            } catch (MalformedURLException e) {
                if (mCallback != null) {
                    mCallback.onError();
                }
                return;
            }

            SVGAParser.Companion.shareParser().decodeFromURL(url, new SVGAParseCompletionImpl(this, mCurrentKey, largeSvgaConfig));
            return;
        }

        // An existing local path goes to the File overload, which recomputes the key from the
        // absolute path.
        File file = new File(urlOrName);
        if (file.exists()) {
            startPlay(file, largeSvgaConfig);
            return;
        }

        if (urlOrName.startsWith("file:///android_asset")) {
            AssetManager assets = getContext().getAssets();
            String assetName = urlOrName.replace("file:///android_asset", "");
            startPlay(assets, assetName);
            return;
        }

        // Reached for a string that is neither a web address, an existing file nor an asset URL;
        // the key stays set to this string's value.
        if (mCallback != null) {
            mCallback.onError();
        }
    }

    public void startPlay(String urlOrName) {
        startPlay(urlOrName, null);
    }

    public void startPlay(File file, LargeSvgaConfigEntry largeSvgaConfig) {
        if (file == null) {
            mCurrentKey = null;
            if (mCallback != null) {
                mCallback.onError();
            }
            return;
        }

        // The same key is also handed to the parser along with the stream.
        mCurrentKey = MD5Tools.md5Decode32(file.getAbsolutePath());

        // Opening can still fail after exists returns true; both that case and a missing file
        // report onError.
        if (file.exists()) {
            FileInputStream fileInputStream;
            try {
                fileInputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                if (mCallback != null) {
                    mCallback.onError();
                }
                return;
            }

            SVGAParser.Companion.shareParser().decodeFromInputStream(fileInputStream, mCurrentKey, new SVGAParseCompletionImpl(this, mCurrentKey, largeSvgaConfig), true);
        } else {
            if (mCallback != null) {
                mCallback.onError();
            }
        }
    }

    public void startPlay(File file) {
        startPlay(file, null);
    }

    /**
     * Leading slashes and asset-URL prefixes are stripped recursively until a bare asset name
     * remains, and only then is the key set.
     */
    public void startPlay(AssetManager assetManager, String assetName) {
        if (TextUtil.isEmpty(assetName)) {
            mCurrentKey = null;
            if (mCallback != null) {
                mCallback.onError();
            }
            return;
        }

        if (assetName.startsWith("/")) {
            startPlay(assetManager, assetName.substring(1));
            return;
        }

        if (assetName.startsWith("file:///android_asset/")) {
            assetName = assetName.replace("file:///android_asset/", "");
            startPlay(assetManager, assetName);
            return;
        }

        if (assetName.startsWith("file:///android_asset")) {
            assetName = assetName.replace("file:///android_asset", "");
            startPlay(assetManager, assetName);
            return;
        }

        // The asset_ prefix keeps asset keys apart from keys of file paths or addresses that have
        // the same text.
        mCurrentKey = "asset_" + MD5Tools.md5Decode32(assetName);

        InputStream inputStream;
        try {
            inputStream = assetManager.open(assetName);
        } catch (IOException e) {
            if (mCallback != null) {
                mCallback.onError();
            }
            return;
        }
        // No config is passed here, so the completion always restores the default padding and
        // scale type for assets.
        SVGAParser.Companion.shareParser().decodeFromInputStream(inputStream, mCurrentKey, new SVGAParseCompletionImpl(this, mCurrentKey, null), true);
    }

    // scaleType 为 ImageView.ScaleType 顺序下从 1 开始的序号
    public void setScaleType(int scaleType) {
        // Captured before the first change so getDefScaleType can later restore the original.
        if (mDefScaleType == null) {
            mDefScaleType = getScaleType();
        }
        ImageView.ScaleType scaleTypeValue;
        switch (scaleType) {
            case 1 -> scaleTypeValue = ImageView.ScaleType.MATRIX;
            case 2 -> scaleTypeValue = ImageView.ScaleType.FIT_XY;
            case 3 -> scaleTypeValue = ImageView.ScaleType.FIT_START;
            case 5 -> scaleTypeValue = ImageView.ScaleType.FIT_END;
            case 6 -> scaleTypeValue = ImageView.ScaleType.CENTER;
            case 7 -> scaleTypeValue = ImageView.ScaleType.CENTER_CROP;
            case 8 -> scaleTypeValue = ImageView.ScaleType.CENTER_INSIDE;
            // Value 4 and any number outside 1 to 8, such as 0 or 9, land here as FIT_CENTER.
            default -> scaleTypeValue = ImageView.ScaleType.FIT_CENTER;
        }
        setScaleType(scaleTypeValue);
    }

    public ImageView.ScaleType getDefScaleType() {
        if (mDefScaleType == null) {
            mDefScaleType = getScaleType();
        }
        return mDefScaleType;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // Every padding change from outside records its top value. setPaddingTop bypasses this, so
        // the field keeps the default top padding.
        mPaddingTop = top;
    }

    public void setPaddingTop(int top) {
        // Captures the current top only once, before the first change, so it serves as the default
        // later.
        if (mPaddingTop == null) {
            mPaddingTop = getPaddingTop();
        }
        super.setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }

    /**
     * Lazily captures the current top padding if nothing has recorded one yet.
     */
    private int getDefPaddingTop() {
        if (mPaddingTop == null) {
            mPaddingTop = getPaddingTop();
        }
        return mPaddingTop;
    }

    /**
     * One instance per startPlay call, carrying that call's key and the config to apply.
     */
    private static class SVGAParseCompletionImpl implements SVGAParser.ParseCompletion {

        private final HappySVGAView mHappySVGAView;
        private final LargeSvgaConfigEntry mLargeSvgaConfig;
        private final String mKey;

        public SVGAParseCompletionImpl(HappySVGAView happySVGAView, String key, LargeSvgaConfigEntry largeSvgaConfig) {
            mHappySVGAView = happySVGAView;
            mKey = key;
            mLargeSvgaConfig = largeSvgaConfig;
        }

        @Override
        public void onComplete(@NonNull SVGAVideoEntity videoItem) {
            // A later startPlay, or one with empty input, changed mCurrentKey, so this result is
            // stale and discarded.
            if (!mKey.equals(mHappySVGAView.mCurrentKey)) {
                return;
            }
            if (mHappySVGAView.mCallback != null) {
                mHappySVGAView.mCallback.onStart();
            }
            LargeSvgaConfigEntry.Config config;
            // Without a config entry, or with a null inner config, the plain video item is shown
            // with the default top padding and scale type.
            if (mLargeSvgaConfig == null
                    || (config = mLargeSvgaConfig.getConfig()) == null) {
                mHappySVGAView.setVideoItem(videoItem);
                mHappySVGAView.setPaddingTop(mHappySVGAView.getDefPaddingTop());
                mHappySVGAView.setScaleType(mHappySVGAView.getDefScaleType());
            } else {
                // With a config, the listed images are hidden, the margin goes through
                // DpUtil.value, and the mode string goes through CastUtil.parseInt into the
                // numbered scale type.
                SVGADrawable svgaDrawable = obtainHiddenSVGADrawable(videoItem, config.getIgnoreImages());
                mHappySVGAView.setImageDrawable(svgaDrawable);
                mHappySVGAView.setPaddingTop(DpUtil.value(config.getEffectMarginTopAndroid()));
                mHappySVGAView.setScaleType(CastUtil.parseInt(config.getEffectModeAndroid()));
            }
            // Moves to frame 0 and, with true, starts playing from there once the drawable,
            // padding and scale type are set.
            mHappySVGAView.stepToFrame(0, true);
        }

        @Override
        public void onError() {
            // Errors are reported only while this key is still the current one.
            if (mHappySVGAView.mCallback != null && mKey.equals(mHappySVGAView.mCurrentKey)) {
                mHappySVGAView.mCallback.onError();
            }
        }

        /**
         * A null or empty list gives a plain drawable; otherwise each listed image key is marked
         * hidden in a dynamic entity, and repeated keys just set the same flag again.
         */
        private SVGADrawable obtainHiddenSVGADrawable(SVGAVideoEntity videoEntity, List<String> hiddenImages) {
            if (hiddenImages == null || hiddenImages.isEmpty()) {
                return new SVGADrawable(videoEntity);
            }
            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
            for (String hiddenImage : hiddenImages) {
                dynamicEntity.setHidden(true, hiddenImage);
            }
            return new SVGADrawable(videoEntity, dynamicEntity);
        }

    }

    /**
     * Combines the player's events with onStart, sent after a current parse succeeds, and onError,
     * sent for bad input or a failed current parse.
     */
    public interface Callback {

        void onStart();

        void onError();

        void onPause();

        void onRepeat();

        void onFinished();

        void onStep(int frame, double percentage);

    }

    /**
     * Empty implementations so a caller can override only the events it needs.
     */
    public static class SimpleCallback implements Callback {

        public SimpleCallback() {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onError() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onRepeat() {
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onStep(int i, double v) {
        }

    }

}
