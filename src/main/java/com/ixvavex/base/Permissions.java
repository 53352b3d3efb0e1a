/*
 * Holds the runtime permissions to request and a flag for whether to show an explanation dialog on
 * denial, and declares the callbacks used to report results. obtain drops storage permissions that
 * don't apply to the running API level, so callers can pass both the old and the new storage
 * permissions.
 */
package com.ixvavex.base;

import android.Manifest;
import android.os.Build;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Android api <= 32
 * <uses-permission android:name="android.permission.READ_EXTERNAL_STORAGE" />
 * <uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE" />
 *
 * Android api >= 33
 * <uses-permission android:name="android.permission.READ_MEDIA_IMAGES" />
 * <uses-permission android:name="android.permission.READ_MEDIA_AUDIO" />
 * <uses-permission android:name="android.permission.READ_MEDIA_VIDEO" />
 */
public final class Permissions implements Serializable {

    private final List<String> permissions = new ArrayList<>();

    /**
     * Defaults to true; showDialog(false) turns the explanation dialog off.
     */
    private boolean showDialog = true;

    private Permissions() {

    }

    /**
     * On API 33 and above READ/WRITE_EXTERNAL_STORAGE are skipped, and below it
     * READ_MEDIA_IMAGES/AUDIO/VIDEO are skipped. For example, CAMERA and READ_MEDIA_IMAGES on API
     * 30 keep only CAMERA. Duplicates and order are kept.
     */
    public static Permissions obtain(@NonNull String ...permissions) {
        Permissions per = new Permissions();
        per.permissions.clear();
        for (String p : permissions) {
            // 忽略读写权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                switch (p) {
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        continue;
                    default:
                }
            } else {
                switch (p) {
                    case Manifest.permission.READ_MEDIA_IMAGES:
                    case Manifest.permission.READ_MEDIA_AUDIO:
                    case Manifest.permission.READ_MEDIA_VIDEO:
                        continue;
                    default:
                }
            }
            per.permissions.add(p);
        }
        return per;
    }

    public Permissions showDialog(boolean show) {
        this.showDialog = show;
        return this;
    }

    /**
     * Returns the list itself, not a copy.
     */
    List<String> getPermissions() {
        return permissions;
    }

    boolean isShowDialog() {
        return showDialog;
    }

    public interface Callback {
        void onCallback(boolean allGranted, String[] notGranted);
    }

    public interface OnGrantedCall {
        void onGranted();
    }


}
