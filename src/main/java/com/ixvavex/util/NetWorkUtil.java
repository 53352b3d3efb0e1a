/*
 * Checks whether the active network is Wi-Fi. It gates downloads and playback on the user's
 * Wi-Fi-only settings in Configure. When an action is blocked, it shows a dialog whose positive
 * button opens FlowSettingActivity.
 */
package com.ixvavex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.FlowSettingActivity;
import com.ixvavex.dialog.AlertDialog3;

/**
 * 辅助类：判断网络状态（wifi、移动网络）及处理网络流操作提示
 */

public class NetWorkUtil {

    /**
     * 是否为wifi下
     *
     * @return true:wifi状态下
     * false:非wifi或无网络
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // Type 1 is ConnectivityManager.TYPE_WIFI. No active network counts as not Wi-Fi.
        if (networkInfo != null && networkInfo.getType() == 1) {
            return true;
        }
        return false;
    }


    /**
     * 判断是否可以下载，不可以则显示未连接Wi-Fi的提示
     *
     * @return true:可以下载
     * false：禁止下载
     */
    public static boolean isCanDownload(Context context) {
        // Blocks only when both conditions hold: off Wi-Fi and the Wi-Fi-only download setting is
        // on. The prompt is shown before false is returned, so callers need not show their own.
        if (!isWifi(context) && Configure.ins().isDownloadWifiOnly()) {
            showPrompt(context, R.string.melody_download_only_wifi);
            return false;
        }
        return true;
    }

    /**
     * 判断是否可以播放，原理同 {@link #isCanDownload(Context)}
     *
     * @param context 上下文
     * @return true：可以播放
     * false：禁止播放
     */
    public static boolean isCanPlay(Context context) {
        if (!isWifi(context) && Configure.ins().isPlayWifiOnly()) {
            showPrompt(context, R.string.prompt_play_wifi_only);
            return false;
        }
        return true;
    }

    public static void showPrompt(Context context, int msgId) {
        new AlertDialog3.Builder()
                .setTitle(R.string.prompt)
                .setMessage(msgId)
                .setPositiveButton(R.string.go_to_setting, (view) -> {
                    ActivityUtil.startActivity(FlowSettingActivity.class);
                })
                .setNegativeButton(R.string.get_it)
                .show(context);
    }
}
