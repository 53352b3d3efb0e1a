/*
 * Records camera frames from a CameraGLSurfaceView into an MP4 through Mp4Builder, optionally
 * pairing each frame with a snapshot of a chorus video that VideoCodec plays into a TextureView.
 * The calls run as init, optionally initChorusMV and setAudioRecorder, then startRecording, after
 * which the view delivers frames to captureCallback until stopRecording, and finally gc.
 * captureCallback saves a cover JPEG on the first frame, drops frames until the audio recorder
 * reports a positive first record time, then hands each frame with the current chorus bitmap to
 * the builder.
 */
package com.ixvavex.video;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;
import android.view.TextureView;

import com.ixvavex.Configure;
import com.ixvavex.audio.IAudioRecorder;
import com.ixvavex.model.VideoEffectInfo;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.Util;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;

import org.wysaid.view.CameraGLSurfaceView;

public class VideoRecorder implements CameraGLSurfaceView.CaptureCallback {

    private static final String TAG = "VideoRecorder";

    @Override
    public void captureCallback(final byte[] data) {

        /**
         * 小于0，则音频文件还未写入数据，暂时不填充视频帧，待其填入有效大小再加入，
         * 可防止音视频不同步问题
         */

        if (mMp4Builder == null) {
            return;
        }

        // Runs once per recording because startRecording sets the flag, and it sits before the
        // audio check below, so the cover is written even from a frame that is then dropped; the
        // frame bytes are copied straight into the square cover bitmap made by init.
        if (isNeedToSaveCover && mCoverBitmap != null) {
            isNeedToSaveCover = false;
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(mSavePath
                        + ".jpg");
                mCoverBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data));

                if (bmpPreview != null) {
                    // With a chorus preview the cover becomes side by side: the middle half of the
                    // preview on the left and the middle half of the camera frame on the right;
                    // for a width of 480 each slice starts at x 120 and spans 240, and the camera
                    // slice is drawn at x 240.
                    Bitmap halfBmp = Bitmap.createBitmap(bmpPreview, bmpPreview.getWidth() / 4, 0, bmpPreview.getWidth() / 2, bmpPreview.getHeight());
                    Bitmap mCameraHalfBmp = Bitmap.createBitmap(mCoverBitmap, mCoverBitmap.getWidth() / 4, 0, mCoverBitmap.getWidth() / 2, mCoverBitmap.getHeight());
                    Bitmap newBmp = Bitmap.createBitmap(mRealWidth, mRealHeight, Bitmap.Config.ARGB_8888);

                    Canvas cv = new Canvas(newBmp);
                    cv.drawBitmap(halfBmp, 0, 0, null);
                    cv.drawBitmap(mCameraHalfBmp, mRealWidth / 2, 0, null);
                    cv.save();
                    cv.restore();

                    halfBmp.recycle();
                    mCameraHalfBmp.recycle();
                    mCoverBitmap.recycle();

                    mCoverBitmap = newBmp;
                }
                // Saved as the save path plus .jpg at JPEG quality 50; the finally block closes
                // the stream again if compress throws.
                mCoverBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                out.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        if (audioRecorder == null || audioRecorder.getFirstRecordMillis() <= 0) {
            return;
        }

        // The chorus video, paused after its first frame in onSurfaceTextureUpdated, resumes only
        // once audio has started.
        if (mVideoCodec != null) {
            mVideoCodec.resume();
        }

        if (mChorusTextureView != null) {
            if (bmpPreview == null) {
                bmpPreview = Bitmap.createBitmap(mRealWidth, mRealHeight, Bitmap.Config.ARGB_8888);
            }
        }

        // Frames go straight to capturePicture on the delivering thread until a TextureView read
        // throws IllegalStateException; from then on each frame is posted to mHandler, which runs
        // on the Looper of the thread that built this object.
        if (!mIsNeadRunUIThread) {
            capturePicture(data);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    capturePicture(data);
                }
            });
        }
    }

    private void capturePicture(final byte[] data) {
        Bitmap mCurrentPreview = null;
        if (mChorusTextureView != null) {
            try {
                mCurrentPreview = mChorusTextureView.getBitmap(mRealWidth, mRealHeight);
            } catch (Exception e) {
                // Only IllegalStateException moves later frames to the handler; this frame falls
                // back to the last preview bitmap.
                if (e instanceof IllegalStateException) {
                    mIsNeadRunUIThread = true;
                }
            }

            if (mCurrentPreview == null) {
                mCurrentPreview = bmpPreview;
            }
        }

        // Without a chorus view the preview passed is null, and a posted frame that runs after
        // stopRecording finds the builder already null.
        if (mMp4Builder != null) {
            mMp4Builder.supplyVideoFrame(data, mCurrentPreview);
        }

        if (mVideoCodec != null) {
            mVideoCodec.resume();
        }
    }

    private Handler mHandler = new Handler();
    private CameraGLSurfaceView mCameraGLSurfaceView;
    private Bitmap mCoverBitmap;
    private int mRealWidth;
    private int mRealHeight;
    private String mSavePath;
    private Mp4Builder mMp4Builder;
    private VideoCodec mVideoCodec = null;
    private TextureView mChorusTextureView = null;
    /**
     * Set by initChorusMV so that only the first surface update afterwards pauses the codec and
     * grabs the first chorus frame.
     */
    private boolean bFirstPause = true;
    private String mMvPath = "";
    private boolean isNeedToSaveCover;

    private Bitmap bmpPreview = null;
    private boolean mIsNeadRunUIThread;
    private IAudioRecorder audioRecorder = null;

    public void init(CameraGLSurfaceView cameraGLSurfaceView,
                     int width, int height, final String savePath) {

        LogUtils.d(TAG, "call init");

        mCameraGLSurfaceView = cameraGLSurfaceView;
        mRealWidth = width;
        mRealHeight = height;
        mSavePath = savePath;
        mCoverBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
    }

    // 初始化合唱歌曲的视频信息
    public void initChorusMV(final String path, final TextureView textureView) {
        mChorusTextureView = textureView;
        mMvPath = path;
        bFirstPause = true;
        if (mChorusTextureView != null) {
            final SurfaceTexture mSurfaceTexture = mChorusTextureView.getSurfaceTexture();
            mChorusTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    if (mVideoCodec == null) {
                        initVideoCodec();
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                    // The first frame drawn into the TextureView pauses playback and is kept as
                    // bmpPreview, so the chorus video holds on that frame until captureCallback
                    // resumes it.
                    if (bFirstPause) {
                        bFirstPause = false;
                        if (mVideoCodec != null) {
                            mVideoCodec.pause();
                        }
                        initChorusMVPreview();
                    }
                }
            });
            // If the surface already exists, onSurfaceTextureAvailable does not fire for it, so
            // any running codec is stopped and a new one starts here.
            if (mSurfaceTexture != null) {
                if (mVideoCodec != null) {
                    mVideoCodec.stop();
                    mVideoCodec = null;
                }
                initVideoCodec();
            }
        }
    }

    public void initVideoCodec() {
        // Nothing starts without a chorus view, a non-empty path and an existing surface;
        // mVideoCodec then stays null and every call on it is skipped.
        if (mChorusTextureView != null && !Util.isEmptyStr(mMvPath)) {
            SurfaceTexture surface = mChorusTextureView.getSurfaceTexture();
            if (surface != null) {
                Surface s = new Surface(surface);
                mVideoCodec = new VideoCodec(mMvPath, s);
                mVideoCodec.start();
            }
        }
    }

    private void initChorusMVPreview() {
        if (Util.isEmptyStr(mMvPath)) return;
        if (mChorusTextureView != null) {
            bmpPreview = mChorusTextureView.getBitmap(mRealWidth, mRealHeight);
        }
    }

    public void presetCamera(boolean isFrontCamera) {
        mCameraGLSurfaceView.presetCameraForward(isFrontCamera);
    }

    public void presetCameraFilter(int filterId) {
        String configString = "";
        // Filter 0 is built only when enabled and is otherwise an empty config; the stored value
        // maps as (value - 50) * 2, so 50 gives 0, 100 gives 100 and 0 gives -100, while other ids
        // are looked up in EFFECT_CONFIGS.
        if (filterId == 0) {
            //磨皮
            if (Configure.ins().isEnableDermabrasion()){
                configString = VideoEffectInfo.buildBilateral((Configure.ins().getDermabrasionValue()-50)*2);
            }
        } else {
            configString = VideoEffectInfo.EFFECT_CONFIGS.get(filterId).getEffectConfig();
        }
        mCameraGLSurfaceView.presetCameraFilter(configString);
    }

    public void switchCamera() {
        mCameraGLSurfaceView.switchCamera();
    }

    public void startPreview() {
        LogUtils.d(TAG, "call startPreview");
        mCameraGLSurfaceView.enableView();
    }

    public void stopPreview() {
        mCameraGLSurfaceView.disableView();
    }

    public void pauseRecording() {
        if (mMp4Builder != null) {
            mMp4Builder.pause();
        }
    }

    public void resumeRecording() {
        if (mMp4Builder != null) {
            mMp4Builder.resume();
        }
    }

    public void startRecording(int start_offset, int crop_y) {
        startRecording(start_offset, crop_y, false);
    }

    public void startRecording(int start_offset, int crop_y, boolean showWatermark) {
        LogUtils.d(TAG, "call startRecording crop_y=" + crop_y);
        // Each call builds a fresh Mp4Builder and replaces the field.
        mMp4Builder = new Mp4Builder(mSavePath);
        mMp4Builder.addVideoTrack(0, mRealWidth, mRealHeight);

        if (showWatermark) {
            int captureWidth = mCameraGLSurfaceView.getWidth();
            int captureheight = mCameraGLSurfaceView.getHeight();

            //1:1截图，多余高度作为Y偏移量
            int cropHeight = captureheight - captureWidth;
            // This overrides the caller's crop_y: for a 720 by 1280 view the extra height is 560,
            // and 560 / 720 * 480 truncates to 373.
            crop_y = (int) ((float) cropHeight / (float) captureWidth * (float) 480);
        }

        mCameraGLSurfaceView.startCapture(start_offset, crop_y, mRealWidth, mRealHeight, this);
        // The first frame after this saves the cover, and delivery goes back to the capture thread
        // until a TextureView read fails again.
        isNeedToSaveCover = true;
        mIsNeadRunUIThread = false;
    }

    /**
     * 停止画面捕获并结束MP4写入，写入完成后在主线程通过listener回调文件名
     */
    public void stopRecording(final OnStopListener listener) {

        LogUtils.d(TAG, "call stopRecording");

        //停止捕获画面数据
        mCameraGLSurfaceView.stopCapture();
        if(mMp4Builder != null){
            mMp4Builder.close(new Mp4Builder.OnFinishListener() {

                @Override
                public void onFinish(Mp4Builder builder, final String fileName) {
                    LogUtils.e(TAG, "onFinish:" + fileName);
                    // The field is set to null right after close, so here it holds another builder
                    // only if startRecording ran again before the write finished; that stale
                    // result is not passed on.
                    if (mMp4Builder == null || mMp4Builder == builder) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e(TAG, "onFinish send to listener!");
                                listener.onStop(fileName);
                            }
                        });
                    } else {
                        LogUtils.e(TAG, "onFinish not send to listener!");
                    }
                }
            });
            mMp4Builder = null;
        }

        audioRecorder = null;
        if (mVideoCodec != null) {
            mVideoCodec.stop();
            mVideoCodec = null;
        }
        if (mChorusTextureView != null) {
            mChorusTextureView = null;
        }
        // With the path null, initChorusMVPreview and initVideoCodec do nothing until initChorusMV
        // supplies a new one.
        mMvPath = null;
        bmpPreview = null;
        mIsNeadRunUIThread = false;
    }

    public void gc() {
        LogUtils.d(TAG, "call gc");
        if (mCameraGLSurfaceView != null) {
            mCameraGLSurfaceView.release(null);
        }

        // With the cover null, captureCallback skips the cover save until init creates a new
        // bitmap.
        if (mCoverBitmap != null) {
            mCoverBitmap.recycle();
            mCoverBitmap = null;
        }
    }

    public interface OnStopListener {
        void onStop(String savePath);
    }
    public void setAudioRecorder(IAudioRecorder audioRecorder) {
        this.audioRecorder = audioRecorder;
    }
}
