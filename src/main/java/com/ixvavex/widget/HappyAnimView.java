/*
 * A FrameLayout that hands all animation work to a HappyAnimViewDelegate, built in the constructor
 * with this view, the context and the attributes. Each public setter and getter forwards unchanged
 * to the delegate, so looping, muting, scaling and the various resource sources behave as the
 * delegate defines. When the view is detached from its window, the delegate is released.
 * OnCallback reports start, error and completion, and SimpleOnCallback supplies empty bodies for
 * it.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.model.mode_v.LargeSvgaConfigEntry;

import java.io.File;

/**
 * 动画播放视图, 具体实现交由 {@link HappyAnimViewDelegate}
 */
@SuppressWarnings("WeakerAccess")
public class HappyAnimView extends FrameLayout {

    /**
     * Created once in the constructor and never replaced; every method below reaches it through
     * getDelegate.
     */
    private final HappyAnimViewDelegate mDelegate;

    public HappyAnimView(@NonNull Context context) {
        this(context, null);
    }

    public HappyAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HappyAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDelegate = new HappyAnimViewDelegate(this, context, attrs);
    }

    private HappyAnimViewDelegate getDelegate() {
        return mDelegate;
    }

    public void setAdjustViewBounds(boolean adjustViewBounds) {
        getDelegate().setAdjustViewBounds(adjustViewBounds);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        getDelegate().setScaleType(scaleType);
    }

    public void setLoop(int loop) {
        getDelegate().setLoop(loop);
    }

    public void setMute(boolean mute) {
        getDelegate().setMute(mute);
    }

    public boolean isMute() {
        return getDelegate().isMute();
    }

    /**
     * Each resource overload, whether a path string, File, asset path, image directory plus audio
     * file, or dynamic path with a LargeSvgaConfigEntry, passes its arguments straight through.
     */
    public void setResourcesPath(String path) {
        getDelegate().setResourcesPath(path);
    }

    public void setResourcesPath(File file) {
        getDelegate().setResourcesPath(file);
    }

    public void setResourcesPath(AssetManager mg, String path) {
        getDelegate().setResourcesPath(mg, path);
    }

    public void setResourcesPath(String imgDirPath, String audioFilePath, boolean isAdjustPosition,
                                 String padding) {
        getDelegate().setResourcesPath(imgDirPath, audioFilePath, isAdjustPosition, padding);
    }

    public void setResourcesPath(String dynamicPath, LargeSvgaConfigEntry entry) {
        getDelegate().setResourcesPath(dynamicPath, entry);
    }

    public void setResources(int resId) {
        getDelegate().setResources(resId);
    }

    public View getCurrentAnimView() {
        return getDelegate().getCurrentAnimView();
    }

    public void setCallback(OnCallback callback) {
        getDelegate().setCallback(callback);
    }

    public void clear() {
        getDelegate().clear();
    }

    /**
     * Release runs on every detach, after the superclass has handled detachment.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getDelegate().release();
    }

    public interface OnCallback {
        void onStart();

        void onError();

        void onCompleted();
    }

    /**
     * Empty defaults, so a caller can override only the events it needs; the class is abstract, so
     * it must be subclassed, usually anonymously.
     */
    @SuppressWarnings("EmptyMethod")
    public abstract static class SimpleOnCallback implements OnCallback {

        @Override
        public void onStart() {

        }

        @Override
        public void onError() {

        }

        @Override
        public void onCompleted() {

        }
    }

}
