/*
 * A transparent activity with no transition animation that asks for the runtime permissions given
 * in its launch intent and reports the outcome to the caller. onCreate registers two
 * multiple-permission launchers and fires the first one. When the dialog flag is set, denials open
 * a dialog that either asks again through the second launcher or sends the user to the app's
 * system settings, and onResume checks again on return. Every path that finishes sets a result
 * with code 100 holding a bundle under "res" with "all_granted" and "not_granted_permissions".
 */
package com.ixvavex.base;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.ActivityTheme;
import com.ixvavex.activity.AppHappyActivity;
import com.ixvavex.dialog.AlertDialog3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class RequestPermissionsActivity extends AppHappyActivity {

    /**
     * True only while the user has been sent to system settings; onResume acts only on this flag,
     * so ordinary resumes, the first one included, do nothing.
     */
    private boolean mSettingRequestPermission;
    /**
     * Full requested list from the intent; onResume checks all of it again, not only the
     * permissions denied last time.
     */
    private final List<String> mPermissions = new ArrayList<>();
    /**
     * Used only for repeat requests from the dialog; its callback, onPermissionResult, always
     * finishes, so a second in-app denial does not show the dialog again.
     */
    private ActivityResultLauncher<String[]> mPermissionsLauncher;
    private boolean mIsShowDialog;

    /**
     * The extra keys written here must match the ones onCreate reads.
     */
    static Intent createIntent(Context context, String[] permissions, boolean isShowDialog) {
        Intent intent = new Intent(context, RequestPermissionsActivity.class);
        intent.putExtra("request_permissions", permissions);
        intent.putExtra("is_show_dialog", isShowDialog);
        return intent;
    }

    @Override
    protected void onCreateTheme(ActivityTheme theme) {
        super.onCreateTheme(theme);

        theme.setBackground(null);
        theme.setOrientationPortrait(true);

        // Copies the status bar icon style of the activity in front, falling back to false when
        // that activity is not an AppHappyActivity.
        Activity currentActivity = AppApplication.get().getCurrentActivity();

        boolean isLightStatusBar = false;

        if (currentActivity instanceof AppHappyActivity) {
            isLightStatusBar = ((AppHappyActivity) currentActivity).isLightStatusBar();

        }

        theme.setLightStatusBar(isLightStatusBar);

        theme.setStatusBarColor(Color.TRANSPARENT);
        theme.setSlideBackFinish(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the enter animation; the finish override removes the exit animation the same
        // way.
        overridePendingTransition(0, 0);
        Window window = getWindow();
        if (window != null) {
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(colorDrawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(Color.TRANSPARENT);
            }
        }
        mIsShowDialog = getIntent().getBooleanExtra("is_show_dialog", false);

        String[] permissions = getIntent().getStringArrayExtra("request_permissions");
        mPermissions.clear();
        if (permissions != null) {
            mPermissions.addAll(Arrays.asList(permissions));
        }

        // A missing or empty list finishes at once as all granted with an empty denied array,
        // before any launcher is registered.
        if (mPermissions.size() == 0) {
            setResult(true, new String[0]);
            finish();
            return;
        }

        // Activity result launchers must be registered during creation, before the activity is
        // started, so the second launcher is registered here even though only the dialog uses it
        // later.
        mPermissionsLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionResult);

        ActivityResultLauncher<String[]> firstLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), map -> {
            String[] permTemp = new String[0];
            boolean allGranted = true;
            for (String key : map.keySet()) {
                Boolean granted = map.get(key);
                // A null or false entry counts as denied.
                if (granted != null && granted) {
                    continue;
                }
                allGranted = false;
                // The array grows by one slot for each denied key, so two denials out of three
                // requested give a two-element array.
                permTemp = Arrays.copyOf(permTemp, permTemp.length + 1);
                permTemp[permTemp.length - 1] = key;
            }
            if (allGranted) {
                setResult(true, new String[0]);
                finish();
            } else {
                if (mIsShowDialog) {
                    showRequestPermissionDialog(permTemp);
                } else {
                    setResult(false, permTemp);
                    finish();
                }
            }
        });

        firstLauncher.launch(mPermissions.toArray(new String[0]));
    }

    /**
     * Collects denied keys the same way as the first launcher, but finishes in every case.
     */
    private void onPermissionResult(Map<String, Boolean> map) {
        String[] permTemp = new String[0];
        boolean allGranted = true;
        for (String key : map.keySet()) {
            Boolean granted = map.get(key);
            if (granted != null && granted) {
                continue;
            }
            allGranted = false;
            permTemp = Arrays.copyOf(permTemp, permTemp.length + 1);
            permTemp[permTemp.length - 1] = key;
        }
        setResult(allGranted, permTemp);
        finish();
    }

    /**
     * Callers pass this only a non-empty denied list, so a trailing separator always exists for
     * the delete below to remove.
     */
    private void showRequestPermissionDialog(String[] permissions) {
        StringBuilder builder = new StringBuilder();
        builder.append("歡樂語音需要使用 ");
        for (String permission : permissions) {

            // Known permissions get a readable label; any other one is shown by its raw permission
            // string.
            switch (permission) {
                case Manifest.permission.RECORD_AUDIO:
                    builder.append("麥克風權限");
                    break;
                case Manifest.permission.CALL_PHONE:
                    builder.append("撥打電話權限");
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    builder.append("訪問電話狀態");
                    break;
                case Manifest.permission.READ_CALL_LOG:
                    builder.append("查看電話日誌");
                    break;
                case Manifest.permission.WRITE_CALL_LOG:
                    builder.append("寫入電話日誌");
                    break;
                case Manifest.permission.BLUETOOTH_CONNECT:
                    builder.append("查找附近設備");
                    break;
                case Manifest.permission.CAMERA:
                    builder.append("相機權限");
                    break;
                case Manifest.permission.READ_CALENDAR:
                    builder.append("讀取日曆權限");
                    break;
                case Manifest.permission.WRITE_CALENDAR:
                    builder.append("寫入日曆權限");
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    builder.append("讀取存儲權限");
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    builder.append("讀寫內存權限");
                    break;
                case Manifest.permission.READ_MEDIA_IMAGES:
                    builder.append("圖片");
                    break;
                case Manifest.permission.READ_MEDIA_AUDIO:
                    builder.append("音頻");
                    break;
                case Manifest.permission.READ_MEDIA_VIDEO:
                    builder.append("影片");
                    break;
                default:
                    builder.append(permission);
            }
            builder.append("、");
        }
        // Drops the separator added after the last label.
        builder.delete(builder.length() - 1, builder.length());

        new AlertDialog3.Builder()
                .setTitle("授權提示")
                .setMessage(builder.toString())
                .setCancelable(false)
                .setPositiveButton("去設定", view -> {
                    // A rationale flag of true for every permission means the system prompt can
                    // still appear, so the request is repeated in-app; if any flag is false, the
                    // user is sent to the app details settings screen instead.
                    boolean shouldShowRequera = true;
                    for (String permission : permissions) {
                        boolean b = ActivityCompat.shouldShowRequestPermissionRationale(RequestPermissionsActivity.this, permission);
                        if (!b) {
                            shouldShowRequera = false;
                            break;
                        }
                    }
                    if (shouldShowRequera) {
                        mPermissionsLauncher.launch(permissions);
                    } else {
                        // Set before leaving so that the next onResume checks the permissions
                        // again.
                        mSettingRequestPermission = true;
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Targets the Settings app's details screen directly; if that component is
                        // not found, the component is cleared and the plain
                        // ACTION_APPLICATION_DETAILS_SETTINGS intent is started.
                        ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
                        intent.setComponent(componentName);
                        intent.setData(Uri.parse("package:" + getPackageName())); // 跳转到指定包名的应用应用设置
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            intent.setComponent(null);
                            startActivity(intent);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, view -> {
                    // Cancelling reports the list shown in the dialog as denied.
                    setResult(false, permissions);
                    finish();
                })
                .show(RequestPermissionsActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mSettingRequestPermission) {
            boolean allGranted = true;
            String[] permTemp = new String[0];
            // Uses checkSelfPermission because no result callback arrives after a visit to system
            // settings.
            for (String permission : mPermissions) {
                int i = ActivityCompat.checkSelfPermission(RequestPermissionsActivity.this, permission);
                if (i != PackageManager.PERMISSION_GRANTED) {
                    permTemp = Arrays.copyOf(permTemp, permTemp.length + 1);
                    permTemp[permTemp.length - 1] = permission;
                    allGranted = false;
                }
            }
            // Cleared before the dialog can reappear, so a later resume checks again only if
            // settings is opened again.
            mSettingRequestPermission = false;
            if (allGranted) {
                setResult(true, new String[0]);
                finish();
            } else {
                if (mIsShowDialog) {
                    showRequestPermissionDialog(permTemp);
                } else {
                    setResult(false, permTemp);
                    finish();
                }
            }
        }
    }

    /**
     * Wraps the outcome in a bundle under "res" and sets result code 100 on a new intent.
     */
    private void setResult(boolean allGranted, String[] permTemp) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("all_granted", allGranted);
        bundle.putStringArray("not_granted_permissions", permTemp);
        intent.putExtra("res", bundle);
        setResult(100, intent);
    }

    @Override
    public void finish() {
        // Removes the exit animation, matching the zero enter animation in onCreate.
        super.finish();
        overridePendingTransition(0, 0);
    }

}
