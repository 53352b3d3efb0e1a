/*
 * Turns a view into a hidden entry to the developer options screen, with attachToView installing
 * one instance as both the click and the long-click listener. While developer mode is off, a
 * main-looper Handler counts quick successive taps, and a delayed message clears that count when
 * the taps pause too long. Once the count reaches 18, the next tap opens a gesture-password
 * dialog. Only success there opens a text-password dialog, whose input is checked by MD5. When
 * developer mode is already on, a tap either shows a snackbar with an entry action or opens the
 * screen directly.
 */
package com.quatetia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.MD5Tools;

import java.util.Arrays;
import java.util.List;

/**
 * 静默连点 n 次进入『开发者模式』
 */
public final class IntoDeveloperOptionsClick implements View.OnClickListener, View.OnLongClickListener {

    /**
     * 开发者密码
     */
    private static final List<String> PWD_MATCH = Arrays.asList(
            "734B2ECFE13E66555A4DD0F8206D426E",
            "24896EE4C6526356CC127852413EA3B4",
            "2CBCA44843A864533EC05B321AE1F9D1",
            "B59C67BF196A4758191E42F76670CEBA",
            "20D135F0F28185B84A4CF7AA51F29500",
            "A368B0DE8B91CFB3F91892FBF1EBD4B2",
            "abc-abc-abc-abc-abc-abc-abc-abc-abc"
    );
    /**
     * MD5 handed to the gesture dialog for its own check, unlike PWD_MATCH, which is compared in
     * this class.
     */
    private static final String GESTURE_PWD = "CC70E9369E9F87A660812E08D76A828E";

    /**
     * Each call creates a new instance, so the tap count and the snackbar belong to that one view;
     * showSnackBar decides whether a tap in developer mode prompts first or opens the screen at
     * once.
     */
    public static void attachToView(Activity activity, View root,
            boolean showSnackBar) {
        IntoDeveloperOptionsClick click = new IntoDeveloperOptionsClick(activity, showSnackBar);
        root.setOnClickListener(click);
        root.setOnLongClickListener(click);
    }

    private final Activity mActivity;
    private final boolean mShowSnackBar;

    private final DeveloperOptionsHandler mDeveloperOptionsHandler = new DeveloperOptionsHandler();

    private Snackbar mSnackBar;

    private IntoDeveloperOptionsClick(Activity activity, boolean showSnackBar) {
        mActivity = activity;
        mShowSnackBar = showSnackBar;
    }

    @Override
    public void onClick(View v) {
        if (DeveloperPrefs.instance.isOpen()) {
            // 提示开发者模式开的选项
            if (mShowSnackBar) {
                if (mSnackBar == null) {
                    // Built once on first need and reused on later taps, anchored to the
                    // activity's content view.
                    mSnackBar = Snackbar
                            .make(getActivityContentView(), "你已打开开发者选项!", Snackbar.LENGTH_LONG)
                            .setAction("点击进入", v1 -> startDeveloperOptionsActivity())
                            .setActionTextColor(Color.parseColor("#CCFFFFFF"));
                }
                mSnackBar.show();
            } else {
                startDeveloperOptionsActivity();
            }
            return;
        }
        // 如果已经点击18次了，唤起密码输入界面
        if (mDeveloperOptionsHandler.getCount() == 18) {

            InputPasswordDialog psdDialog = new InputPasswordDialog(getContext())
                    .setOnOKClickListener((dialog, input) -> {
                        // The input is hashed, upper-cased to match the stored hex strings, and
                        // looked up in PWD_MATCH.
                        if (PWD_MATCH.contains(MD5Tools.md5Decode32(input).toUpperCase())) {
                            startDeveloperOptionsActivity();
                            //延迟关闭对话框
                            dialog.getContentView().postDelayed(dialog::dismiss, 650);
                        } else {
                            TipHelper.showShort("密码错误");
                        }
                    });

            // 只是密码, 还不行
            GesturePasswordDialog gesturePasswordDialog = new GesturePasswordDialog(getContext());
            // The gesture dialog is shown first; the password dialog appears only from its success
            // callback.
            gesturePasswordDialog
                    .setVerifyMd5Pwd(GESTURE_PWD)
                    .setOnHandlePasswordSuccessCall(psdDialog::show)
                    .show();

            TipHelper.cancel();
            // Setting the count to 0 also cancels the pending reset, so a full new series of taps
            // is needed to reopen the dialogs.
            mDeveloperOptionsHandler.setCount(0);
        } else {
            // Taps still needed, counting the one that opens the dialogs: at count 9 the tip says
            // 9 and the count becomes 10; at count 17 it says 1, and the next tap finds 18.
            int count = 18 - mDeveloperOptionsHandler.getCount();
            // Each of the first nine taps must follow the previous one within 1 s; from half-way
            // on, the tip appears and the allowed gap grows to 2.8 s.
            if (count <= 9) {
                TipHelper.showShort("再點擊 " + count + " 次打開「開發者模式」");
                mDeveloperOptionsHandler.addCount(2800);
            } else {
                mDeveloperOptionsHandler.addCount(1000);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (DeveloperPrefs.instance.isOpen()) {
            // Consumes the long press while developer mode is on; otherwise it clears the count
            // and returns false, leaving the event unconsumed.
            return true;
        }
        mDeveloperOptionsHandler.setCount(0);
        return false;
    }

    private Context getContext() {
        return mActivity;
    }

    private void startDeveloperOptionsActivity() {
        Intent intent = new Intent(mActivity, DeveloperOptionsActivity.class);
        mActivity.startActivity(intent);
    }

    private ViewGroup getActivityContentView() {
        return mActivity.findViewById(android.R.id.content);
    }

    /**
     * Holds the tap count, and messages with what 6 are the delayed resets; they run on the main
     * thread, like the click callbacks, so mCount is only touched from one thread.
     */
    private static class DeveloperOptionsHandler extends Handler {

        private int mCount;

        private DeveloperOptionsHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            mCount = 0;
        }

        public void addCount(long delayMillis) {
            mCount++;
            // Dropping the pending reset before scheduling a new one makes the delay measure only
            // the gap since the latest tap.
            removeMessages(6);
            sendEmptyMessageDelayed(6, delayMillis);
        }

        public void setCount(int count) {
            mCount = count;
            removeMessages(6);
        }

        public int getCount() {
            return mCount;
        }
    }

}
