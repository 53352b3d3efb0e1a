/*
 * Hosts a camera preview with selectable video effects, a skin-smoothing control and, when a video
 * path is passed in, a looping playback of that video on a texture view beside the camera.
 * onViewCreated binds the views, builds one effect view per entry of
 * VideoEffectInfo.EFFECT_CONFIGS and wires the listeners, while onPause, onResume and
 * onDestroyView keep the GL camera view in step with the lifecycle. Leaving, either by the record
 * button or by the navigation button, goes through onCameraPreviewDone, which stops playback,
 * releases the camera and only then tells the listener. The mPreviewDone flag is shared by the
 * delayed playback start and both teardown paths.
 */
package com.ixvavex.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.core.app.ActivityCompat;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.component.SeekBarHint;
import com.ixvavex.component.VideoEffectView;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.model.VideoEffectInfo;
import com.ixvavex.util.PermissionUtils;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.widget.ActionBarView;
import com.obtalin.video.VideoCodec;

import org.wysaid.view.CameraGLSurfaceView;

public class CameraPreviewFragment extends BaseFragment implements View.OnClickListener {

    private static final String KEY_TITLE = "KEY_TITLE";
    /**
     * Argument key for the video path; its presence alone decides chorus mode in isChorusPreview.
     */
    private static final String MV_PATH = "mv_path";

    /**
     * Filled as a side effect of isChorusPreview, so it is only set after that method has run with
     * a non-null path.
     */
    private String mPath;

    @ViewInject(bindClick = true, id = R.id.btn_start_record)
    private Button btn_start_record;

    @ViewInject(bindClick = true, id = R.id.action_menu)
    private ImageView action_menu;
    @ViewInject(id = R.id.mFilterContainer)
    private LinearLayout mFilterContainer;
    private CameraGLSurfaceView mGLSurfaceView;

    @ViewInject(id = R.id.dermabrasion_layout)
    private LinearLayout mDermabrasionLayout;
    @ViewInject(id = R.id.dermabrasion_switch_cb)
    private CheckBox mDermabrasionCb;
    @ViewInject(id = R.id.sb_dermabrasion_size)
    private SeekBar mDermabrasionSb;

    @ViewInject(id = R.id.sv_video_chorus)
    private TextureView mTextureView;

    private VideoCodec mCodec;
    private Surface mSurface;
    /**
     * Set true on teardown so the delayed playback start becomes a no-op if it fires afterwards.
     */
    private boolean mPreviewDone;

    /**
     * Position in EFFECT_CONFIGS of the selected effect; it also equals the child index in
     * mFilterContainer, because onViewCreated adds one view per config in order and tags each with
     * its position.
     */
    private int mFilterIndex = 0;
    private OnCameraPreviewDone mOnCameraPreviewDone;



    /**
     * Passing a null path gives the plain camera preview, since isChorusPreview returns false when
     * the stored string is null.
     */
    public static CameraPreviewFragment newInstance(String title, String path) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(MV_PATH, path);
        CameraPreviewFragment fragment = new CameraPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public void setOnCameraPreviewDone(OnCameraPreviewDone onCameraPreviewDone) {
        mOnCameraPreviewDone = onCameraPreviewDone;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera_preview, null);

        // Both branches take the same GL view; only the non-chorus branch hides the video preview
        // area.
        if (isChorusPreview()) {
            mGLSurfaceView = view.findViewById(R.id.mCameraGLSurfaceView);
        } else {
            view.findViewById(R.id.video_preview_layout).setVisibility(View.GONE);
            mGLSurfaceView = view.findViewById(R.id.mCameraGLSurfaceView);
        }

        return view;
    }

    private boolean isChorusPreview() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String path = bundle.getString(MV_PATH, null);
            if (path != null) {
                mPath = path;
                return true;
            }
        }

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The GL view is paused and disabled together here and resumed and enabled in the reverse
        // pair in onResume.
        mGLSurfaceView.onPause();
        mGLSurfaceView.disableView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mGLSurfaceView.onResume();
        mGLSurfaceView.enableView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mGLSurfaceView.release(null);
        // Stops any pending delayed playback start, then frees the codec and its surface; null
        // checks cover the case where playback never started.
        mPreviewDone = true;
        if (mCodec != null) {
            mCodec.stop();
            mCodec = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must run first, because every @ViewInject field is null until it binds them.
        ViewUtil.bindViewIds(this, view, this);

        getArguments();

        action_menu.setImageResource(R.drawable.camera_switcher);
        // The switch-camera button is shown only when the device has more than one camera.
        action_menu.setVisibility(Camera.getNumberOfCameras() > 1 ? View.VISIBLE : View.GONE);

        ActionBarView bar = (ActionBarView) findViewById(R.id.actionbar_view);
        bar.setNavigationClickListener(v -> cancel());
        mGLSurfaceView.presetCameraForward(false);
        mGLSurfaceView.setFitFullView(true);

        boolean zOnTop = false;
        mGLSurfaceView.setZOrderOnTop(zOnTop);
        mGLSurfaceView.setZOrderMediaOverlay(true);
        mGLSurfaceView.setOpenCaremaListener(new CameraGLSurfaceView.OpenCameraListener() {
            @Override
            public void open(int ret) {
                // A zero result means the camera opened, so nothing more is done.
                if (ret == 0) return;

                //未授权状态
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // The callback may not come on the main thread, so the permission request is
                    // posted to it.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PermissionUtils.requestCameraPermission((Activity) getContext(), PermissionUtils.getRejectMessage(getContext(), R.string.permission_camera),
                                    PermissionUtils.getRejectNeverMessage(getContext(), R.string.permission_camera),
                                    null);
                        }
                    });

                } else {
                    // With permission granted, -1 maps to the open-failed message and any other
                    // non-zero code to the camera-already-opened message; confirming releases the
                    // camera and finishes the activity.
                    String msg = ret == -1 ? getString(R.string.open_camera_failed) : getString(R.string.camera_has_opened);
                    new AlertDialog3.Builder(true).setMessage(msg)
                            .setPositiveButton(R.string.ok, v -> {
                                mGLSurfaceView.release(null);
                                getActivity().finish();
                            }).setHideNegativeButton().setCancelable(false).show(CameraPreviewFragment.this);
                }
            }
        });
        int i = 0, size = VideoEffectInfo.EFFECT_CONFIGS.size();
        for (; i < size; i++) {
            VideoEffectView effectView = new VideoEffectView(getContext());
            effectView.init(VideoEffectInfo.EFFECT_CONFIGS.get(i));
            // Only the view at the starting index (0) is pre-checked, matching mFilterIndex.
            if (i == mFilterIndex) {
                effectView.setChecked(true);
            }
            effectView.setTag(i);
            effectView.setOnClickListener(this);
            mFilterContainer.addView(effectView);
        }

        //设置默认的美颜
        mDermabrasionCb.setChecked(Configure.ins().isEnableDermabrasion());
        // Applies the saved smoothing state for the starting effect, which is index 0, so the
        // layout is shown.
        dermabrasiongLayoutShow(mFilterIndex);


        mDermabrasionCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox state is saved at once, while the slider value is saved only when a
                // drag ends.
                Configure.ins().setEnableDermabrasion(isChecked);

                if (isChecked) {
                    int progress = Configure.ins().getDermabrasionValue();
                    mDermabrasionSb.setProgress(progress);
                    mDermabrasionSb.setThumb(getResources().getDrawable(R.drawable.sing_set_seekbar_thumb));
                    // Maps slider progress to the bilateral strength around a midpoint of 50, for
                    // example 75 gives (75 - 50) * 2 = 50 and 30 gives -40.
                    setBilateralValue((progress - 50) * 2);
                    ((SeekBarHint) mDermabrasionSb).setCanMove(true);
                } else {
                    // Turning smoothing off replaces the whole filter config, so any effect
                    // applied through the GL view is dropped too.
                    mGLSurfaceView.setFilterWithConfig("");
                    mDermabrasionSb.setProgress(0);
                    mDermabrasionSb.setThumb(getResources().getDrawable(R.drawable.dermabrasion_forbit_seekbar));
                    ((SeekBarHint) mDermabrasionSb).setCanMove(false);
                }
            }
        });

        mDermabrasionSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Live updates are applied only while smoothing is enabled, but are not saved
                // here.
                if (mDermabrasionCb.isChecked()) {
                    setBilateralValue((progress - 50) * 2);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mDermabrasionCb.isChecked()) {
                    int v = mDermabrasionSb.getProgress();
                    // Persists only the final value of a drag, avoiding a write on every progress
                    // step.
                    Configure.ins().setDermabrasionValue(v);
                }
            }
        });


        if (isChorusPreview()) {
            mPreviewDone = false;
            // Playback starts after a 500 ms delay; if the texture view has no SurfaceTexture yet,
            // the start is skipped and not retried.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPreviewDone) return;
                    SurfaceTexture surfaceTexture = mTextureView.getSurfaceTexture();
                    if (surfaceTexture != null) {
                        Surface surface = new Surface(surfaceTexture);
                        VideoCodec codec = new VideoCodec(mPath, surface);
                        codec.start();
                        // The codec and surface are stored only after start, so teardown sees them
                        // only once both exist.
                        mCodec = codec;
                        mSurface = surface;
                    }
                }
            }, 500);

        }

    }

    private void setBilateralValue(int progress) {
        // Applying the bilateral config replaces whatever effect config the GL view held before.
        String config = VideoEffectInfo.buildBilateral(progress);
        mGLSurfaceView.setFilterWithConfig(config);
    }


    /**
     * The listener is called only from the release callback, so the camera is already freed when
     * the host gets the result.
     */
    private void onCameraPreviewDone(final boolean startRecord) {
        mPreviewDone = true;
        if (mCodec != null) {
            mCodec.stop();
            mCodec = null;
        }
        mGLSurfaceView.release(new CameraGLSurfaceView.ReleaseOKCallback() {
            @Override
            public void releaseOK() {
                OnCameraPreviewDone listener = mOnCameraPreviewDone;
                if (listener == null) {
                    Context context = getContext();
                    // Falls back to the host context when no listener was set, and caches it for
                    // later calls.
                    if (context instanceof OnCameraPreviewDone) {
                        listener = mOnCameraPreviewDone = (OnCameraPreviewDone) context;
                    }
                }
                if (listener != null) {
                    // The second argument is read from the GL view at release time, so it reflects
                    // any camera switches made during preview.
                    listener.onCameraPreviewDone(startRecord, mGLSurfaceView.isCameraBackForward(), mFilterIndex);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start_record:
                onCameraPreviewDone(true);
                break;
            case R.id.action_menu:
                mGLSurfaceView.switchCamera();
                break;
            default:
                if (v instanceof VideoEffectView) {
                    // The tag holds the effect position set in onViewCreated; clicking the already
                    // selected effect does nothing.
                    int index = Integer.parseInt(v.getTag().toString());
                    if (mFilterIndex != index) {
                        // Relies on child index matching effect position to find and uncheck the
                        // old selection.
                        VideoEffectView view = (VideoEffectView) mFilterContainer.getChildAt(mFilterIndex);
                        view.setChecked(false);

                        VideoEffectView newView = (VideoEffectView) mFilterContainer.getChildAt(index);
                        newView.setChecked(true);

                        mFilterIndex = index;
                        mGLSurfaceView.setFilterWithConfig(VideoEffectInfo.EFFECT_CONFIGS.get(mFilterIndex).getEffectConfig());

                        // When the new index is 0 with smoothing on, this reapplies the bilateral
                        // config, overriding the effect config just set.
                        dermabrasiongLayoutShow(index);
                    }
                    break;
                }
        }
    }

    //美颜layout show or hide
    private void dermabrasiongLayoutShow(int index) {
        // Smoothing is offered only for the first effect; every other effect hides the controls
        // but leaves the checkbox state untouched.
        if (index == 0) {
            mDermabrasionLayout.setVisibility(View.VISIBLE);
            if (mDermabrasionCb.isChecked()) {
                int progress = Configure.ins().getDermabrasionValue();
                mDermabrasionSb.setProgress(progress);
                mDermabrasionSb.setThumb(getResources().getDrawable(R.drawable.sing_set_seekbar_thumb));
                ((SeekBarHint) mDermabrasionSb).setCanMove(true);
                setBilateralValue((progress - 50) * 2);
            } else {
                // With smoothing off the slider is reset to 0 and locked, but the saved value in
                // Configure is kept for re-enabling.
                mDermabrasionSb.setProgress(0);
                ((SeekBarHint) mDermabrasionSb).setCanMove(false);
                mDermabrasionSb.setThumb(getResources().getDrawable(R.drawable.dermabrasion_forbit_seekbar));
            }
        } else {
            mDermabrasionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same teardown as recording, but reports startRecord as false.
     */
    public void cancel() {
        onCameraPreviewDone(false);
    }

    /**
     * Implemented by whoever starts recording with the chosen camera and effect, either set
     * explicitly or as the fragment's context.
     */
    public interface OnCameraPreviewDone {
        //startRecord 是否开始录制
        //cameraForWard 是否后置摄像头
        //filterIndex 滤镜顺序
        void onCameraPreviewDone(boolean startRecord, boolean cameraForWard, int filterIndex);
    }

}
