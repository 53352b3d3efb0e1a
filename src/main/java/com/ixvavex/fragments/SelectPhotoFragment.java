/*
 * Shows a bottom menu for taking a photo with the camera or choosing one from the album. It then
 * opens a square crop sized to the screen width and hands the cropped PhotoInfo to the caller's
 * callback before calling finish(). start() reuses a fragment already under the "select_photo" tag
 * by reopening its dialog; otherwise it adds a new fragment with no view, whose onCreate shows the
 * dialog. Control runs from a menu click to startCamera (once camera and storage permissions are
 * requested) or startAlbum, then to startCropPhoto, then to the callback. A saved-state flag keeps
 * the dialog from reappearing after recreation when it had already been dismissed.
 */
package com.ixvavex.fragments;

import android.Manifest;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ixvavex.R;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.base.Permissions;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.im.utils.PhotoUtils;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.util.TipHelper;

import java.util.List;

public class SelectPhotoFragment extends BaseFragment {
    /**
     * Request codes for the camera, album and crop launches; each is passed to its library call,
     * and only the camera handler checks its code.
     */
    private final static int CODE_CAMERA = 21;
    private final static int CODE_PICK = 22;
    private final static int PHOTO_PICKED_WITH_DATA = 23;

    private Action1<PhotoInfo> mCallback;
    /**
     * Created lazily on the first showSelectDialog and reused afterwards, so repeated start()
     * calls reopen the same menu. onSaveInstanceState also reads it.
     */
    private BottomMenuDialog mBottomMenuDialog;

    public SelectPhotoFragment() {
    }

    public static void start(FragmentManager fragmentManager, boolean isLightStatus, Action1<PhotoInfo> action1) {
        Fragment fragment = fragmentManager.findFragmentByTag("select_photo");
        // When an instance already exists, the action1 given to this call is not stored, and that
        // fragment keeps its earlier callback.
        if(fragment instanceof SelectPhotoFragment){
            ((SelectPhotoFragment) fragment).showSelectDialog(isLightStatus);
        }else{
            SelectPhotoFragment _f = new SelectPhotoFragment();
            Bundle args = new Bundle();
            // Kept in the arguments so onCreate can read it, including after the fragment is
            // recreated.
            args.putBoolean("is_light_status", isLightStatus);
            _f.setArguments(args);
            _f.mCallback = action1;
            fragmentManager.beginTransaction().add(_f, "select_photo").commitAllowingStateLoss();
        }
    }

    /**
     * Overload that defaults to a light status bar style.
     */
    public static void start(FragmentManager fragmentManager, Action1<PhotoInfo> action1){
        start(fragmentManager, true, action1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false, so a fresh fragment with no saved state always shows the dialog.
        boolean isDismiss = false;
        if(savedInstanceState != null){
            isDismiss = savedInstanceState.getBoolean("is_dismiss", false);
        }

        if(!isDismiss) {
            boolean isLightStatus = false;
            if(getArguments() != null){
                // Missing arguments fall back to false, unlike the overload above, which passes
                // true.
                isLightStatus = getArguments().getBoolean("is_light_status", false);
            }

            showSelectDialog(isLightStatus);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves true only when the dialog exists and is not showing, for example after the user
        // dismissed it. If the dialog was never created, this saves false, so it is shown again
        // after recreation.
        outState.putBoolean("is_dismiss", mBottomMenuDialog != null && !mBottomMenuDialog.isShowing());
        super.onSaveInstanceState(outState);
    }


    private void showSelectDialog(boolean isLightStatus) {
        if(mBottomMenuDialog == null) {
            mBottomMenuDialog = BottomMenuDialog.newInstance(getResources().getStringArray(R.array.photo_arrays));
            mBottomMenuDialog.setLightStatus(isLightStatus);
            // Index 0 opens the camera and index 1 the album; any other index only dismisses. The
            // dialog is dismissed first, and each launch is posted 200 ms later.
            mBottomMenuDialog.setOnMenuClickListener(((dialog, which, menu) -> {
                dialog.dismiss();
                if (which == 0) {
                    postDelayed(this::startCamera, 200L);
                }
                if (which == 1) {
                    postDelayed(this::startAlbum, 200L);
                }
            }));
        }
        mBottomMenuDialog.show(this);
    }

    /**
     * 开启摄像机
     */
    private void startCamera() {
        // The camera opens only inside the callback given to requestPermissions, after both CAMERA
        // and WRITE_EXTERNAL_STORAGE are requested.
        requestPermissions(Permissions.obtain(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE),
                () -> PhotoUtils.getInstance().openCamera(CODE_CAMERA, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        if (reqeustCode == CODE_CAMERA) {
                            // The camera's first result path goes straight to cropping.
                            startCropPhoto(resultList.get(0).getPhotoPath());
                        }
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {
                        // Camera failure calls finish() without invoking the callback.
                        finish();
                    }
                }));
    }

    /**
     * 开启相册
     */
    private void startAlbum() {
        GalleryFinal.openGalleryMuti(CODE_PICK,
                new FunctionConfig.Builder().setMutiSelectMaxSize(1).build(),
                new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                        // A null or empty album result returns without calling finish(), so the
                        // fragment stays added.
                        if (resultList == null || resultList.isEmpty()) {
                            return;
                        }
                        PhotoInfo photoInfo = resultList.get(0);
                        startCropPhoto(photoInfo.getPhotoPath());
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {
                        finish();
                    }
                });
    }

    /**
     * 裁剪相片
     */
    private void startCropPhoto(String photoPath) {
        // Crop width and height both use the screen width; for example, a 1080 px wide screen
        // gives a 1080 x 1080 square crop.
        int screenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setCropSquare(true)
                .setCropWidth(screenWidth)
                .setCropHeight(screenWidth)
                .build();

        GalleryFinal.openCrop(PHOTO_PICKED_WITH_DATA, functionConfig, photoPath, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                if (resultList == null || resultList.isEmpty()) {
                    return;
                }
                PhotoInfo photoInfo = resultList.get(0);
                // The callback may be null; finish() runs after a non-empty crop result either
                // way.
                if(mCallback != null){
                    mCallback.onAction(photoInfo);
                }
                finish();
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                // Crop failure shows the library's message and does not call finish(), so the
                // fragment stays attached.
                TipHelper.showShort(errorMsg);
            }
        });
    }


}
