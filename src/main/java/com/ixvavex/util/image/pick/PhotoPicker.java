/*
 * Builder that gathers photo-picking options and launches PhotoPickerActivity from an activity or
 * a fragment. Setters return this for chaining, and their order matters: setMax above 1 clears
 * crop, while setSingleCrop forces the maximum back to 1. When the limit is one photo and the
 * camera is enabled, start first shows a bottom menu, and the chosen entry decides between the
 * camera intent and the gallery intent. Otherwise the gallery picker opens directly. The callback
 * is passed into the intent builders, so the picker reports paths through it.
 */
package com.ixvavex.util.image.pick;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvavex.R;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;

import java.util.List;

public class PhotoPicker {
    private boolean mCrop;
    private boolean mShowCamera;
    /**
     * Boxed so that null means the dialog keeps its own status-bar style.
     */
    private Boolean mIsLightStatus;
    private OnPickCallback mOnPickCallback;
    /**
     * Defaults to picking a single photo.
     */
    private int mPickMax = 1;

    public PhotoPicker() {
    }

    public PhotoPicker setMax(int pickMax) {
        mPickMax = pickMax;
        // Cropping applies only to one photo, so a larger maximum turns it off.
        if (mPickMax > 1) {
            mCrop = false;
        }
        return this;
    }

    public PhotoPicker setSingleCrop() {
        mPickMax = 1;
        mCrop = true;
        return this;
    }

    public PhotoPicker setSingleCrop(boolean showCamera) {
        mPickMax = 1;
        mCrop = true;
        mShowCamera = showCamera;
        return this;
    }

    public PhotoPicker setLightStatus(boolean lightStatus) {
        mIsLightStatus = lightStatus;
        return this;
    }

    public PhotoPicker setOnPickCallback(OnPickCallback callback) {
        mOnPickCallback = callback;
        return this;
    }

    public PhotoPicker setOnSinglePickCallback(final OnSinglePickCallback callback) {
        // Replaces any callback set earlier, passing on just the first path and skipping empty
        // paths or a null callback.
        mOnPickCallback = paths -> {
            String path = CollectionUtil.getFirst(paths);
            if (TextUtil.isNotEmpty(path) && callback != null) {
                callback.onPhotoPick(path);
            }
        };
        return this;
    }

    public void start(FragmentActivity activity) {
        // Returns silently when the activity can no longer start another screen.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (mPickMax == 1 && mShowCamera) {
            BottomMenuDialog dialog = BottomMenuDialog.newInstance(TextUtil.getStringArray(R.array.photo_arrays)).setPerformDismiss((index, dialog1) -> {
                // Menu entry 0 opens the camera and any other entry opens the gallery picker.
                if (index == 0) {
                    activity.startActivity(PhotoPickerActivity.obtainCameraIntent(activity, mOnPickCallback, mCrop));
                } else {
                    activity.startActivity(PhotoPickerActivity.obtainIntent(activity, mOnPickCallback, mPickMax, mCrop));
                }
            });
            if (mIsLightStatus != null) {
                dialog.setLightStatus(mIsLightStatus);
            }
            dialog.show(activity);
        } else {
            // Reached for multi-pick, or for single pick without the camera option.
            activity.startActivity(PhotoPickerActivity.obtainIntent(activity, mOnPickCallback, mPickMax, mCrop));
        }
    }

    public void start(Fragment fragment) {
        // A fragment that is not added or is detached cannot start activities, so nothing happens.
        if (fragment == null || !fragment.isAdded() || fragment.isDetached()) {
            return;
        }
        if (mPickMax == 1 && mShowCamera) {
            BottomMenuDialog dialog = BottomMenuDialog.newInstance(TextUtil.getStringArray(R.array.photo_arrays)).setPerformDismiss((index, dialog1) -> {
                if (index == 0) {
                    // The fragment context is used to build the intent, while the fragment itself
                    // starts it.
                    fragment.startActivity(PhotoPickerActivity.obtainCameraIntent(fragment.getContext(), mOnPickCallback, mCrop));
                } else {
                    fragment.startActivity(PhotoPickerActivity.obtainIntent(fragment.getContext(), mOnPickCallback, mPickMax, mCrop));
                }
            });
            if (mIsLightStatus != null) {
                dialog.setLightStatus(mIsLightStatus);
            }
            dialog.show(fragment);
        } else {
            fragment.startActivity(PhotoPickerActivity.obtainIntent(fragment.getContext(), mOnPickCallback, mPickMax, mCrop));
        }

    }

    public interface OnPickCallback {
        /**
         * Receives every chosen path, one entry per photo, up to the configured maximum.
         */
        void onPhotoPick(List<String> path);
    }

    public interface OnSinglePickCallback {
        void onPhotoPick(String path);
    }
}
