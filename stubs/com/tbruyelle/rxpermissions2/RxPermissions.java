/* Stand-in for RxPermissions 2 (not served by any registry). Asks for runtime permissions from an
 * activity or fragment and reports one boolean: true when every permission asked for is granted.
 * Permissions already granted are reported at once; otherwise the request goes through a headless
 * fragment and the answer comes from the system's permission result. Instead of an RxJava
 * Observable, request() returns a small object whose subscribe() takes the result callback. */
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    /** Receives whether all permissions of a request are granted. */
    public interface Consumer {
        void accept(boolean granted);
    }

    /** A permission request, made when subscribed to. */
    public final class PermissionRequest {
        private final String[] permissions;

        PermissionRequest(String[] permissions) {
            this.permissions = permissions;
        }

        public void subscribe(Consumer onResult) {
            if (allGranted(context, permissions)) {
                onResult.accept(true);
                return;
            }
            permissionsFragment().request(permissions, onResult);
        }
    }

    private final Context context;
    private final FragmentManager fragmentManager;

    public RxPermissions(@NonNull FragmentActivity activity) {
        context = activity;
        fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(@NonNull Fragment fragment) {
        context = fragment.requireContext();
        fragmentManager = fragment.getChildFragmentManager();
    }

    public PermissionRequest request(String... permissions) {
        return new PermissionRequest(permissions);
    }

    private PermissionsFragment permissionsFragment() {
        Fragment existing = fragmentManager.findFragmentByTag(TAG);
        if (existing instanceof PermissionsFragment) {
            return (PermissionsFragment) existing;
        }
        PermissionsFragment fragment = new PermissionsFragment();
        fragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        return fragment;
    }

    static boolean allGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Headless fragment that asks the system and hands each answer to its request's callback. */
    public static class PermissionsFragment extends Fragment {

        private final SparseArray<Consumer> pending = new SparseArray<>();
        private int nextRequestCode = 1;

        @SuppressWarnings("deprecation")
        void request(String[] permissions, Consumer onResult) {
            int requestCode = nextRequestCode++ & 0xff;
            pending.put(requestCode, onResult);
            requestPermissions(permissions, requestCode);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            Consumer onResult = pending.get(requestCode);
            if (onResult == null) {
                return;
            }
            pending.remove(requestCode);
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            onResult.accept(granted);
        }
    }
}
