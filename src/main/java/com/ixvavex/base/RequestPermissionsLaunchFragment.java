/*
 * Checks which permissions from a Permissions object are not yet granted and asks for only those.
 * If none are missing, the callback fires at once. Otherwise a headless fragment is added that
 * launches RequestPermissionsActivity with the missing list and the show-dialog flag. It passes
 * the activity's result bundle to the callback and then removes itself. The contract is built in
 * onAttach because onCreate, which runs after it, registers that contract.
 */
package com.ixvavex.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.ObjUtil;

import java.util.ArrayList;
import java.util.List;

public class RequestPermissionsLaunchFragment extends Fragment {
    private ActivityResultContract<BundleGet, Bundle> mContract;
    private Permissions.Callback mPermissionsCallback;

    /**
     * The callback may be null. Granted permissions are filtered out before anything is launched.
     */
    public static void launch(BaseUI ui, Permissions permissions, Permissions.Callback callback) {
        List<String> denied = new ArrayList<>();
        for (String s : permissions.getPermissions()) {
            if (ContextCompat.checkSelfPermission(ui.getContext(), s) != PackageManager.PERMISSION_GRANTED) {
                denied.add(s);
            }
        }
        // When every permission is already held, the callback runs synchronously with true and an
        // empty array, and no fragment is added.
        if (denied.isEmpty()) {
            if (callback != null) {
                callback.onCallback(true, new String[0]);
            }
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putStringArray("denied_permissions", denied.toArray(new String[0]));
        bundle.putBoolean("is_show_dialog", permissions.isShowDialog());
        RequestPermissionsLaunchFragment fragment = new RequestPermissionsLaunchFragment();
        fragment.setArguments(bundle);
        // The callback is kept only in this field, not in the arguments, so a fragment recreated
        // by the system has a null callback and skips reporting.
        fragment.mPermissionsCallback = callback;
        // The random suffix keeps each request's tag distinct, so several requests can be pending
        // at the same time.
        ui.getCompatFragmentMgr().beginTransaction()
                .add(fragment, "launch_request_permissions_" + ObjUtil.randomInt(100000, 0))
                .commitAllowingStateLoss();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContract = new ActivityResultContract<BundleGet, Bundle>() {
            @NonNull
            @Override
            public Intent createIntent(@NonNull Context context, BundleGet input) {
                return RequestPermissionsActivity.createIntent(context, input.getStringArray("denied_permissions"), input.getBoolean("is_show_dialog"));
            }

            @Override
            public Bundle parseResult(int resultCode, @Nullable Intent intent) {
                // Only result code 100 with data yields the "res" bundle. Anything else gives
                // null.
                if (resultCode == 100 && intent != null) {
                    return intent.getBundleExtra("res");
                }
                return null;
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BundleGet input = new BundleGet(getArguments());
        // Registering in onCreate and launching on first creation opens the permission screen as
        // soon as the fragment is created; a restored fragment only receives the pending result.
        ActivityResultLauncher<BundleGet> launcher = registerForActivityResult(mContract, result -> {
            // A null result maps to false with an empty array, so a cancelled screen reports as
            // not granted.
            boolean allGranted = result != null && result.getBoolean("all_granted");
            String[] notGrantedPermissions = result != null ? result.getStringArray("not_granted_permissions") : new String[0];
            if (mPermissionsCallback != null) {
                mPermissionsCallback.onCallback(allGranted, notGrantedPermissions);
            }
            // The fragment removes itself once the result is delivered.
            getParentFragmentManager().beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss();
        });
        if (savedInstanceState == null) {
            launcher.launch(input);
        }
    }
}
