/*
 * Prompts the user to turn on app notifications and spaces out repeat prompts. onCreate finishes
 * straight away when notifications are on. When they are off, it shows the hint dialog after a
 * delay once the stored next-check time has passed. It also uploads the notification state
 * whenever that state differs from the last successful upload. The open button sends the user to
 * the system notification settings but only hides the dialog, so onStart can dismiss it or show it
 * again on return. onFinish records each refusal and pushes the next check further out, using two
 * preference keys shared with onCreate.
 */
package com.ixvavex.fragments.dialog_mgr;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.NormalPrefs;
import com.ixvavex.utils.SystemUtil;

/**
 * 通知权限提示
 */

public class NotificationOpenHintDialogMgrFrag extends BaseManagerFragment {

    /**
     * Epoch millis before which the hint is not shown again; 0 means it shows at the next check.
     */
    private static final String PREF_CHECK_NOTIFICATION = "time_check_notification";
    /**
     * Count of finishes with notifications still off, reset to 0 once they are on; it picks the
     * back-off length in onFinish.
     */
    private static final String PREF_COUNT_NOTIFICATION_REFUSE = "count_refuse_notification";
    /**
     * Stays null until the delayed show in onCreate runs, and onStart uses that to tell whether
     * the hint was ever shown.
     */
    private Dialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean notificationEnable = SystemUtil.notificationEnable(getContext()); //通知启用
        if (notificationEnable) {
            NormalPrefs.edit().putInt(PREF_COUNT_NOTIFICATION_REFUSE, 0)
                    .putLong(PREF_CHECK_NOTIFICATION, 0)
                    .apply();
            finish();
        } else {
            long curTime = System.currentTimeMillis();
            long lastTime = NormalPrefs.getLong(PREF_CHECK_NOTIFICATION, 0);
            // With the default of 0 the first check always passes; after a refusal this waits
            // until the back-off time stored by onFinish.
            if (curTime > lastTime) {
                postDelayed(() -> {
                    mDialog = createNotificationOpenHintDialog();
                    mDialog.show();
                }, 800);
            } else {
                finish();
            }
        }
        // Runs on both branches, so the server hears the current state even when no dialog is
        // shown; the saved flag changes only after the upload succeeds.
        boolean notificationEnable2 = Configure.ins().getUploadDeviceConfig("UploadDeviceConfig");
        if (notificationEnable2 != notificationEnable) {
            SongDataMgr3.with(AppApplication.getContext())
                    .uploadDeviceConfig(notificationEnable ? 1 : 0)
                    .onlyOk(res -> Configure.ins().saveUploadDeviceConfig("UploadDeviceConfig", notificationEnable));
        }
    }

    private Dialog createNotificationOpenHintDialog() {
        BaseDialog dialog = createBindLifecycleDialog(new BaseDialog(getContext(), true));
        dialog.setContentView(R.layout.dialog_notification_open_hint);
        LinearLayout llContent = dialog.findViewById(R.id.ll_content);
        Button openButton = dialog.findViewById(R.id.btn_open);

        String hint6 = getString(R.string.notification_hint_6);
        String hint8 = getString(R.string.notification_hint_8);
        // Picks hint8 below Lollipop, where the click handler only closes the dialog instead of
        // opening settings.
        String hint = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? hint8 : hint6;
        openButton.setText(hint);

        GradientDrawable drawableContent = new GradientDrawable();
        drawableContent.setColor(Color.WHITE);
        drawableContent.setCornerRadius(getResources().getDimension(R.dimen.dp_5));
        llContent.setBackground(drawableContent);

        GradientDrawable drawableOpen = new GradientDrawable();
        // Half the minimum height gives rounded ends, a pill shape, as long as the button stays at
        // its minimum height.
        drawableOpen.setCornerRadius(openButton.getMinHeight() * 0.5F);
        drawableOpen.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawableOpen.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        drawableOpen.setColors(new int[]{Color.parseColor("#285FFA"), Color.parseColor("#088CF8")});
        openButton.setBackground(drawableOpen);
        openButton.setOnClickListener(v -> {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt < 21) {
                dialog.dismiss();
            } else {
                postDelayed(() -> SystemUtil.gotoAppNotificationSettingsIntent(requireContext()), 350);
                // Hidden rather than dismissed, so that onStart, on the way back from settings,
                // can either dismiss it or show it again.
                dialog.hide();
            }
        });
        dialog.findViewById(R.id.ib_close).setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // On the first start mDialog is still null, because it is created 800 ms after onCreate.
        if (mDialog != null) {
            boolean notificationEnable = SystemUtil.notificationEnable(requireContext());
            if (notificationEnable) {
                SongDataMgr3.with(AppApplication.getContext())
                        .uploadDeviceConfig(SystemUtil.notificationEnable(requireContext()) ? 1 : 0).call();
                mDialog.dismiss();
            } else {
                // Notifications are still off after returning, so the same hint comes back after
                // 300 ms.
                postDelayed(() -> mDialog.show(), 300);
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        boolean notificationEnable = SystemUtil.notificationEnable(getContext());
        if (notificationEnable) {
            NormalPrefs.edit().putInt(PREF_COUNT_NOTIFICATION_REFUSE, 0)
                    .putLong(PREF_CHECK_NOTIFICATION, 0)
                    .apply();
            // Keeps the saved flag equal to the enabled state, so the next onCreate sees no
            // difference and skips the upload.
            Configure.ins().saveUploadDeviceConfig("UploadDeviceConfig", true);
        } else {
            // Example: a third refusal gives count 3, so checkTime is now plus 4 days (345,600,000
            // ms); from the fourth refusal on, the wait stays at 7 days.
            int count = NormalPrefs.getInt(PREF_COUNT_NOTIFICATION_REFUSE, 0) + 1;
            long checkTime;
            if (count == 1) {
                checkTime = System.currentTimeMillis() + 1000 * 60 * 60 * 24;
            } else if (count == 2) {
                checkTime = System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 2;
            } else if (count == 3) {
                checkTime = System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 4;
            } else {
                checkTime = System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 7;
            }
            NormalPrefs.edit().putInt(PREF_COUNT_NOTIFICATION_REFUSE, count)
                    .putLong(PREF_CHECK_NOTIFICATION, checkTime)
                    .apply();
        }
    }

}
