/*
 * Wraps Android runtime permission checks and requests behind a listener that reports three
 * outcomes: granted, denied with a rationale, or denied without one. autoRequestPermissions either
 * answers at once or stores the listener in a static map keyed by request code and asks the
 * system. The activity must pass its result to onRequestPermissionsResult, which removes that
 * listener and picks the callback. AutoPermissionHandlerListener adds dialogs that offer a retry
 * after a plain denial, or the app settings page after a denial without rationale.
 */
package com.ixvavex.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixvavex.R;
import com.ixvavex.dialog.AlertDialog3;

import java.util.HashMap;

public class PermissionUtils {

    /**
     * Returns true when at least one permission is not granted, so true means a request is needed;
     * null or empty gives false.
     */
    public static boolean checkSelfPermission(Context context, String[] permissions) {
        if (permissions == null || permissions.length <= 0) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same inverted sense as the array form: true means this permission is missing.
     */
    public static boolean checkSelfPermission(Context context, String permission) {
        return ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True if the system suggests a rationale for any listed permission; null or empty gives
     * false.
     */
    public static boolean shouldShowRequestPermissionRationale(Activity context, String[] permissions) {
        if (permissions == null || permissions.length <= 0) {
            return false;
        }
        for (String permission : permissions) {
            if (shouldShowRequestPermissionRationale(context, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean shouldShowRequestPermissionRationale(Activity context, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(context, permission);
    }

    public static boolean verifyPermission(@NonNull int[] grantResults) {
        // An empty result array, which the system delivers for an interrupted request, counts as
        // not granted; otherwise every entry must be granted.
        if (grantResults.length < 1) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity context, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(context, permissions, requestCode);
    }

    /**
     * Listeners waiting for a system result, one per request code. A second request with the same
     * code before the first result replaces the stored listener.
     */
    private static final HashMap<Integer, OnPermissionHandlerListener> mPermissionListener = new HashMap<>();

    public static void autoRequestPermissions(Activity activity, int requestCode, OnPermissionHandlerListener l, String... permission) {
        // If all are granted, onPermissionRequested fires at once with nothing stored. If any is
        // missing and a rationale applies, onPermissionReject fires without asking the system.
        // Otherwise the listener, possibly null, is stored and the request starts.
        if (checkSelfPermission(activity, permission)) {
            if (shouldShowRequestPermissionRationale(activity, permission)) {
                if (l != null) l.onPermissionReject(requestCode, permission);
            } else {
                mPermissionListener.put(requestCode, l);
                requestPermissions(activity, permission, requestCode);
            }
        } else {
            if (l != null) {
                l.onPermissionRequested(requestCode);
            }
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permission, int[] grantResults) {
        // remove makes each stored listener fire once; a result for a code with no listener, or a
        // null one, is dropped.
        OnPermissionHandlerListener l = mPermissionListener.remove(requestCode);
        if (l != null) {
            if (verifyPermission(grantResults)) {
                l.onPermissionRequested(requestCode);
            } else {
                // A denial with no rationale left is treated as one the user cannot be asked about
                // again.
                if (shouldShowRequestPermissionRationale(activity, permission)) {
                    l.onPermissionReject(requestCode, permission);
                } else {
                    l.onPermissionRejectNever(requestCode);
                }
            }
        }
    }

    private static View getRootView(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void startPermissionSettingActivity(@NonNull Activity activity) {
        // Opens this app's details page in system settings, where permissions can be switched on
        // by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Each helper uses its own code, so the map keeps one pending listener per kind of permission.
     */
    public static final int REQUEST_CODE_CAMERA = 1;
    public static final int REQUEST_CODE_RECOARD_AUDIO = 2;
    public static final int REQUEST_CODE_SD_CARD = 3;
    public static final int REQUEST_CODE_LOCATION = 4;

    /**
     * 请求位置权限
     */
    public static void requestLocationPermission(Activity activity, String target, String warn, OnPermissionHandlerListener l) {
        // Coarse and fine location are asked together, so success needs both; target is the retry
        // dialog text and warn the settings dialog text.
        autoRequestPermissions(activity, REQUEST_CODE_LOCATION, new AutoPermissionHandlerListener(activity, target, warn, l), Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 请求相机权限
     */
    public static void requestCameraPermission(Activity activity, String target, String warn, OnPermissionHandlerListener l) {
        // Below API 33 camera is requested with storage write, so both must be granted for success.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.CAMERA}
                : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        autoRequestPermissions(activity, REQUEST_CODE_CAMERA, new AutoPermissionHandlerListener(activity, target, warn, l), permissions);
    }

    /**
     * 请求录音权限
     */
    public static void requestRecoardAudioPermission(Activity activity, String target, String warn, OnPermissionHandlerListener l) {
        autoRequestPermissions(activity, REQUEST_CODE_RECOARD_AUDIO, new AutoPermissionHandlerListener(activity, target, warn, l), Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 请求读写存储权限
     */
    public static void requestSDCardPermission(Activity activity, String target, String warn, OnPermissionHandlerListener l) {
        // Read and write storage are requested as one group under REQUEST_CODE_SD_CARD.
        autoRequestPermissions(activity, REQUEST_CODE_SD_CARD, new AutoPermissionHandlerListener(activity, target, warn, l), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Passes l through with no dialog wrapper, so denials reach the caller with no retry or
     * settings prompt. It shares REQUEST_CODE_SD_CARD with the overload above, so a pending call
     * of one replaces the other's stored listener.
     */
    public static void requestSDCardPermission(Activity activity, OnPermissionHandlerListener l) {
        autoRequestPermissions(activity, REQUEST_CODE_SD_CARD, l, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * onPermissionRequested means all were granted, onPermissionReject a denial with rationale,
     * and onPermissionRejectNever a denial without one.
     */
    public interface OnPermissionHandlerListener {
        void onPermissionRequested(int requestCode);

        void onPermissionReject(int requestCode, String[] permission);

        void onPermissionRejectNever(int requestCode);
    }

    /**
     * No-op base, so callers override only the outcomes they need.
     */
    public static class SimpleOnPermissionHandlerListener implements OnPermissionHandlerListener {

        @Override
        public void onPermissionRequested(int requestCode) {

        }

        @Override
        public void onPermissionReject(int requestCode, String[] permission) {

        }

        @Override
        public void onPermissionRejectNever(int requestCode) {

        }

    }

    /**
     * Only the granted case is abstract; both denial outcomes are ignored unless overridden.
     */
    public abstract static class SimplePermissionListener implements OnPermissionHandlerListener {

        @Override
        public void onPermissionReject(int requestCode, String[] permission) {

        }

        @Override
        public void onPermissionRejectNever(int requestCode) {

        }

        @Override
        public abstract void onPermissionRequested(int requestCode);

    }


    /**
     * Wraps a caller's listener, which may be null: the granted case passes straight through,
     * while both denial cases show an AlertDialog3 and then forward.
     */
    static class AutoPermissionHandlerListener implements OnPermissionHandlerListener {

        private Activity activity;
        private OnPermissionHandlerListener mListener;
        private String warning;
        private String targetPermission;

        public AutoPermissionHandlerListener(Activity activity, String target, String warn, OnPermissionHandlerListener l) {
            this.activity = activity;
            this.warning = warn;
            this.mListener = l;
            this.targetPermission = target;
        }

        @Override
        public void onPermissionRequested(int requestCode) {
            if (mListener != null) {
                mListener.onPermissionRequested(requestCode);
            }
        }

        @Override
        public void onPermissionReject(int requestCode, String[] permission) {
            // Retrying uses the same code. This handler is stored again under that code, so
            // the new result comes back here.
            new AlertDialog3.Builder()
                    .setMessage(targetPermission)
                    .setPositiveButton(R.string.open, view -> {
                        mPermissionListener.put(requestCode, this);
                        requestPermissions(activity, permission, requestCode);
                    }).show(activity);
            // The wrapped listener hears of the denial as soon as the dialog is built, so it may
            // later also get onPermissionRequested for the same code if the retry succeeds.
            if (mListener != null) {
                mListener.onPermissionReject(requestCode, permission);
            }
        }

        @Override
        public void onPermissionRejectNever(int requestCode) {

            // The settings button only opens the app details page, and this handler does not check
            // the permission again afterwards.
            new AlertDialog3.Builder()
                    .setMessage(warning)
                    .setPositiveButton(R.string.setting, view -> {
                        startPermissionSettingActivity(activity);
                    })
                    .setNegativeButton(R.string.cancel)
                    .show(activity);

            if (mListener != null) {
                mListener.onPermissionRejectNever(requestCode);
            }
        }
    }

    public static String getRejectMessage(Context context, @StringRes int target) {
        // Loads the permission_reject format and inserts the resolved text of target as its
        // argument.
        return String.format(context.getResources().getString(R.string.permission_reject), context.getResources().getString(target));
    }

    public static String getRejectNeverMessage(Context context, @StringRes int target) {
        // Same as getRejectMessage but with the permission_reject_never format.
        return String.format(context.getResources().getString(R.string.permission_reject_never), context.getResources().getString(target));
    }

    /**
     * 是否拥有读写权限(Android 13 及以上直接视为拥有)
     */
    public static boolean checkExternalStorageManager(@NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }

        // Unlike checkSelfPermission, true here means granted.
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
