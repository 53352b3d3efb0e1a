/*
 * Records camera frames from a CameraGLSurfaceView into an MP4 through Mp4Builder, optionally
 * alongside an MV clip that VideoCodec plays onto a TextureView. The calls go in this order: init
 * for the size and save path, then optionally initChorusMV and setAudioRecorder, then
 * startRecording, which registers this object as the capture callback. stopRecording closes the
 * file and clears the MV state, and gc frees the view and the cover bitmap. Each captured frame
 * reaches captureCallback: the first is saved as a JPEG cover, and frames are passed to the
 * builder with the current MV frame only after the audio recorder reports that it has started.
 * Until then the MV stays paused on its first frame.
 */
package com.obtalin.video;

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
import com.ixvavex.utils.TextUtil;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;

import org.wysaid.view.CameraGLSurfaceView;

public class VideoRecorder implements CameraGLSurfaceView.CaptureCallback {

    private static final String TAG = VideoRecorder.class.getSimpleName();

    public static interface OnStopListener {
        void onStop(String path);
    }


    private Mp4Builder mMp4Builder;
    private VideoCodec mVideoCodec = null;
    private TextureView mChorusTextureView = null;
    /**
     * Bound to the Looper of the thread that creates this object; finish notifications and
     * fallback frame work are posted to it.
     */
    private Handler mHandler = new Handler();

    private int mRealWidth, mRealHeight;
    private Bitmap mCoverBitmap;
    private String mSavePath;
    private CameraGLSurfaceView mCameraGLSurfaceView;
    private boolean isNeedToSaveCover;
    /**
     * Set once reading the MV TextureView throws IllegalStateException; from then on, frames are
     * processed through mHandler instead of on the capture callback's thread.
     */
    private boolean mIsNeadRunUIThread;

    public void init(CameraGLSurfaceView glSurfaceView, int width, int height, String savePath) {
        LogUtils.d(TAG, "call init");
        mCameraGLSurfaceView = glSurfaceView;
        mRealWidth = width;
        mRealHeight = height;
        mSavePath = savePath;
        // Square width-by-width buffer for the first frame. Copying camera bytes into it needs at
        // least width*width*4 bytes; otherwise the copy throws and the catch in captureCallback
        // skips the cover.
        mCoverBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
    }

    /**
     * True until the MV surface shows its first frame; initChorusMV resets it so each new clip is
     * again held on its first frame.
     */
    private boolean bFirstPause = true;
    private String mMvPath = "";
    public void initChorusMV(String mvPath, TextureView textureView) {
        mChorusTextureView = textureView;
        mMvPath = mvPath;
        bFirstPause = true;
        if(mChorusTextureView != null) {
            SurfaceTexture surfaceTexture = mChorusTextureView.getSurfaceTexture();
            mChorusTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                    
                }
                
                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    return false;
                }
                
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    if(mVideoCodec == null)
                        initVideoCodec();
                }
                
                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                    // Pausing here freezes the MV on its first rendered frame until
                    // captureCallback resumes it once audio starts.
                    if(bFirstPause) {
                        bFirstPause = false;
                        if(mVideoCodec != null)
                            mVideoCodec.pause();

                        // Grab the first shown frame as the preview
                        initChorusMVPreview();
                    }
                }
            });

            // If the texture already exists, the code does not wait for the available callback: it
            // stops any previous codec and starts a new one at once for the new path.
            if(surfaceTexture != null) {
                if(mVideoCodec != null)
                    mVideoCodec.stop();
                mVideoCodec = null;
                initVideoCodec();
            }
        }
    }

    public void initVideoCodec() {
        // Does nothing without a TextureView, a non-empty MV path and a ready SurfaceTexture; it
        // builds a new VideoCodec without stopping an existing one, so the callers in this class
        // either stop the old one first or check that none exists.
        if(mChorusTextureView == null || TextUtil.isEmpty(mMvPath))
            return;

        SurfaceTexture surfaceTexture = mChorusTextureView.getSurfaceTexture();
        if(surfaceTexture != null) {
            Surface surface = new Surface(surfaceTexture);
            mVideoCodec = new VideoCodec(mMvPath, surface);
            mVideoCodec.start();
        }
    }

    /**
     * Frame of the MV at recording size, used to build the cover and as the fallback MV frame when
     * the TextureView cannot be read.
     */
    private Bitmap bmpPreview = null;
    private void initChorusMVPreview() {
        if(TextUtil.isEmpty(mMvPath))
            return;

        if(mChorusTextureView != null) {
            bmpPreview = mChorusTextureView.getBitmap(mRealWidth, mRealHeight);
        }
    }

    public void presetCamera(boolean flag) {
        mCameraGLSurfaceView.presetCameraForward(flag);
    }

    public void presetCameraFilter(int index) {
        // Index 0 applies no effect unless skin smoothing is enabled, in which case a bilateral
        // filter is built from the setting, e.g. 75 gives (75-50)*2 = 50 and 50 gives 0. Other
        // indices take their config from EFFECT_CONFIGS.
        String configString = "";
        if(index == 0){//关闭
            if(Configure.ins().isEnableDermabrasion()){//美肤
                configString = VideoEffectInfo.buildBilateral((Configure.ins().getDermabrasionValue()-50) * 2);
            }
        }else{//其他选项
            configString = VideoEffectInfo.EFFECT_CONFIGS.get(index).getEffectConfig();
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
        if(mMp4Builder != null)
            mMp4Builder.pause();
    }

    public void resumeRecording() {
        if(mMp4Builder != null)
            mMp4Builder.resume();
    }

    public void startRecording(int crop_x, int crop_y) {
        startRecording(crop_x, crop_y, false);
    }

    public void startRecording(int crop_x, int crop_y, boolean keepAspectRatio) {
        LogUtils.d(TAG, "call startRecording crop_y=" + crop_y);
        // Each recording gets a new builder, which lets stopRecording's finish check tell an old
        // file's completion from the current one.
        mMp4Builder = new Mp4Builder(mSavePath);
        mMp4Builder.addVideoTrack(0, mRealWidth, mRealHeight);
        if(keepAspectRatio) {
            // The vertical crop is scaled from the view's shape: a 1080x1920 view gives
            // (1920-1080)/1080*480 = 373.3, which the cast truncates to 373.
            int displayWidth = mCameraGLSurfaceView.getWidth();
            int displayHeight = mCameraGLSurfaceView.getHeight();
            crop_y = (int)((displayHeight - displayWidth) / (float)displayWidth * 480F);
        }
        mCameraGLSurfaceView.startCapture(crop_x, crop_y, mRealWidth, mRealHeight, this);
        // The next captured frame becomes the cover, and frame handling starts again on the
        // capture callback's thread.
        isNeedToSaveCover = true;
        mIsNeadRunUIThread = false;
    }

    public void stopRecording(final OnStopListener listener) {
        LogUtils.d(TAG, "call stopRecording");
        // Capture stops first, and the builder field is cleared right after close, so
        // captureCallback ignores any late frames.
        mCameraGLSurfaceView.stopCapture();
        if (mMp4Builder != null) {
            mMp4Builder.close(new Mp4Builder.OnFinishListener() {
                @Override
                public void onFinish(final Mp4Builder builder, final String fileName) {
                    LogUtils.e(TAG, "onFinish:" + fileName);
                    // Forwards the finish only if no other builder has replaced this one. Because
                    // the field is nulled just after close, this holds unless a new recording
                    // started before the finish arrived.
                    if (mMp4Builder != null && mMp4Builder != builder) {
                        LogUtils.e(TAG, "onFinish not send to listener!");
                        return;
                    }

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.e(TAG, "onFinish send to listener!");
                            listener.onStop(fileName);
                        }
                    });
                }
            });
            mMp4Builder = null;
        }
        audioRecorder = null;

        // The MV codec, view and path are dropped, so another MV recording needs initChorusMV
        // again.
        if(mVideoCodec != null)
            mVideoCodec.stop();
        mVideoCodec = null;

        if(mChorusTextureView != null) {
            mChorusTextureView = null;
        }

        mMvPath = null;
        bmpPreview = null;

        mIsNeadRunUIThread = false;
    }

    /**
     * After this, captureCallback skips saving a cover until init creates a new bitmap.
     */
    public void gc() {
        LogUtils.d(TAG, "call gc");
        if (mCameraGLSurfaceView != null) {
            mCameraGLSurfaceView.release(null);
        }
        if (mCoverBitmap != null) {
            mCoverBitmap.recycle();
            mCoverBitmap = null;
        }
    }

    @Override
    public void captureCallback(final byte[] data) {
        if(mMp4Builder != null) {
            // Only the first frame after startRecording is written as the cover, to the save path
            // plus .jpg, at JPEG quality 50.
            if (isNeedToSaveCover && mCoverBitmap != null) {
                isNeedToSaveCover = false;
                // save cover
                try (FileOutputStream fos = new FileOutputStream(mSavePath + ".jpg")) {
                    mCoverBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data));

                    //替换旧的混合得到新的封面
                    if (bmpPreview != null) {
                        // Builds a side-by-side cover from the middle half of the MV frame (left)
                        // and the middle half of the camera frame (right). With width 480, each
                        // crop starts at x 120, is 240 wide and is drawn at x 0 and x 240.
                        Bitmap bitmap = Bitmap.createBitmap(bmpPreview, bmpPreview.getWidth() / 4, 0, bmpPreview.getWidth() / 2, bmpPreview.getHeight());
                        Bitmap coverBitmap = Bitmap.createBitmap(mCoverBitmap, mCoverBitmap.getWidth() / 4, 0, mCoverBitmap.getWidth() / 2, mCoverBitmap.getHeight());
                        Bitmap newCoverBitmap = Bitmap.createBitmap(mRealWidth, mRealHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(newCoverBitmap);
                        canvas.drawBitmap(bitmap, 0, 0, null);
                        canvas.drawBitmap(coverBitmap, mRealWidth / 2, 0, null);
                        canvas.save();
                        canvas.restore();
                        bitmap.recycle();
                        coverBitmap.recycle();
                        mCoverBitmap.recycle();
                        // The composite replaces the square buffer, so a later recording copies
                        // its first frame into a bitmap of recording size.
                        mCoverBitmap = newCoverBitmap;
                    }
                    mCoverBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Frames are dropped until the audio recorder reports a positive first record time, so
            // the video begins with the audio; with no audio recorder set, no frame reaches the
            // builder.
            if (audioRecorder != null && audioRecorder.getFirstRecordMillis() > 0) {
                // Starts the MV from its paused first frame; on later frames VideoCodec returns
                // early because it is already unpaused.
                if(mVideoCodec !=null)
                    mVideoCodec.resume();

                // With an MV view but no captured preview, a blank bitmap serves as the fallback
                // frame.
                if(mChorusTextureView != null && bmpPreview == null)
                    bmpPreview = Bitmap.createBitmap(mRealWidth, mRealHeight, Bitmap.Config.ARGB_8888);

                if(mIsNeadRunUIThread) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            capturePicture(data);
                        }
                    });
                }
                else
                    capturePicture(data);
            }
        }
    }

    /**
     * Pairs the camera bytes with the MV frame now on screen; bitmap stays null when no MV view is
     * set.
     */
    private void capturePicture(final byte[] data) {
        Bitmap bitmap = null;
        if (mChorusTextureView != null) {
            try {
                bitmap = mChorusTextureView.getBitmap(mRealWidth, mRealHeight);
            } catch (Exception ex) {
                // Later frames switch to mHandler's thread, while this frame falls back to
                // bmpPreview.
                if (ex instanceof IllegalStateException) {
                    mIsNeadRunUIThread = true;
                }
            }
            if (bitmap == null) {
                bitmap = bmpPreview; // fall back to the preview frame when getBitmap fails
            }
        }
        if(mMp4Builder != null)
            mMp4Builder.supplyVideoFrame(data, bitmap);

        if(mVideoCodec != null)
            mVideoCodec.resume();
    }

    /**
     * Read by captureCallback to decide when frames start; stopRecording clears it.
     */
    private IAudioRecorder audioRecorder = null;
    public void setAudioRecorder(IAudioRecorder audioRecorder) {
        this.audioRecorder = audioRecorder;
    }
}
