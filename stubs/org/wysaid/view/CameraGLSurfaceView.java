/* Stand-in for android-gpuimage-plus (not served by any registry): the camera preview view. It opens no camera and renders
 * nothing (no GL renderer is set, so the GLSurfaceView surface callbacks do nothing): on resume it
 * reports to its open-camera listener 0 when the app holds the CAMERA permission and -1 when it does
 * not; it keeps the facing, filter and fit settings it is given; a capture gets no frames; release
 * calls back on the main thread. */
package org.wysaid.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

public class CameraGLSurfaceView extends GLSurfaceView {

    public interface OpenCameraListener {
        /** 0 when the camera is open, nonzero when it could not be opened. */
        void open(int result);
    }

    public interface ReleaseOKCallback {
        void releaseOK();
    }

    public interface CaptureCallback {
        /** One captured frame. */
        void captureCallback(byte[] data);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OpenCameraListener openCameraListener;
    private CaptureCallback captureCallback;
    private boolean cameraBackForward;
    private boolean fitFullView;
    private String filterConfig = "";
    private boolean viewEnabled = true;

    public CameraGLSurfaceView(Context context) {
        super(context);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOpenCaremaListener(OpenCameraListener listener) {
        openCameraListener = listener;
    }

    /** Chooses the camera used next: true for the back one. */
    public void presetCameraForward(boolean backForward) {
        cameraBackForward = backForward;
    }

    public boolean isCameraBackForward() {
        return cameraBackForward;
    }

    public void switchCamera() {
        cameraBackForward = !cameraBackForward;
    }

    public void setFitFullView(boolean fit) {
        fitFullView = fit;
    }

    /** Sets the filter config used from the next camera start on. */
    public void presetCameraFilter(String config) {
        filterConfig = config != null ? config : "";
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config != null ? config : "";
    }

    public void enableView() {
        viewEnabled = true;
    }

    public void disableView() {
        viewEnabled = false;
    }

    public void startCapture(int x, int y, int width, int height, CaptureCallback callback) {
        captureCallback = callback;
    }

    public void stopCapture() {
        captureCallback = null;
    }

    public void release(ReleaseOKCallback callback) {
        captureCallback = null;
        if (callback != null) {
            mainHandler.post(callback::releaseOK);
        }
    }

    @Override
    public void onResume() {
        final OpenCameraListener listener = openCameraListener;
        if (listener != null) {
            final int result = getContext().checkSelfPermission(Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED ? 0 : -1;
            mainHandler.post(() -> listener.open(result));
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) {
        finishDrawing.run();
    }
}
