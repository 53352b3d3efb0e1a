/*
 * Shows a dialog-driven download of one URL: users without VIP get an upsell dialog, VIP users get
 * a progress dialog fed by DownloadFragment.startDownload, which later switches to a success view.
 * The dialog's dismiss listener finishes the fragment, so closing the dialog in any state ends it,
 * and onDestroyView then destroys the dialog and cancels a running download. All the work starts
 * in onCreate.
 */
package com.ixvavex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.AppHappyActivity;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.UserInfo;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.TipHelper;

import java.io.File;
import java.util.Locale;

public class WorkDownloadFragment extends BaseFragment {
    private BaseDialog mDialog;

    /**
     * Null until a download starts; kept so onDestroyView can cancel it.
     */
    private DownloadFragment.DownloadRequest mDownloadRequest;

    /**
     * Does nothing unless the activity is a FragmentActivity; the fragment is added without a
     * container under tag "download_url".
     */
    public static void start(Activity activity, String downloadUrl) {
        if (activity instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
            manager.beginTransaction().add(newInstance(downloadUrl), "download_url").commitAllowingStateLoss();
        }
    }

    /**
     * Uses the child manager so the download fragment is tied to the given fragment's lifecycle.
     */
    public static void start(Fragment fragment, String downloadUrl) {
        FragmentManager manager = fragment.getChildFragmentManager();
        manager.beginTransaction().add(newInstance(downloadUrl), "download_url").commitAllowingStateLoss();
    }

    public static WorkDownloadFragment newInstance(String downloadUrl) {
        Bundle args = new Bundle();
        args.putString("download_url", downloadUrl);

        WorkDownloadFragment w = new WorkDownloadFragment();
        w.setArguments(args);
        return w;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        // The dialog's status bar style follows the host only when it is an AppHappyActivity.
        mDialog = new BaseDialog(getContext(), activity instanceof AppHappyActivity && ((AppHappyActivity) activity).isLightStatusBar());
        // Every dismissal, whether from cancel, failure or the success buttons, finishes the
        // fragment.
        mDialog.setOnDismissListener(dialog -> finish());
        mDialog.setContentViewBackground(Color.WHITE, 10);
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(Configure.ins().getLastUid(), true, 1);
        // A missing user or VIP entry counts as non-VIP.
        final boolean isVIP = userInfo != null && userInfo.getVipInfoEntry() != null && userInfo.getVipInfoEntry().isVip();
        // Non-VIP users see only the upsell dialog and no download starts; opening the VIP page
        // also dismisses it and so ends the fragment.
        if (!isVIP) {
            mDialog.setContentView(R.layout.dialog_work_download_novip);
            mDialog.findViewById(R.id.btn_vip_cancel).setOnClickListener(view -> mDialog.dismiss());
            mDialog.findViewById(R.id.btn_open_vip).setOnClickListener(view -> {
                ActivityUtil.startWebActivity(getString(R.string.vip_center_title), HURL.$.CENTER_VIP);
                mDialog.dismiss();
            });
            mDialog.show();
            return;
        }

        String downloadUrl = null;
        if (getArguments() != null) {
            downloadUrl = getArguments().getString("download_url");
        }
        // A missing or empty URL shows a tip and ends the fragment before any download dialog is
        // shown.
        if (downloadUrl == null || downloadUrl.length() == 0) {
            TipHelper.showShort(R.string.url_is_null);
            finish();
            return;
        }
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        StringBuilder newFileName = new StringBuilder(fileName);
        // Above Android 10 a timestamp goes before the last dot, so "song.mp3" becomes
        // "song_<millis>.mp3"; with no dot, max(-1, 0) puts it at the front, giving
        // "_<millis>song".
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // 文件名加时间戳，避免重复下载时同名
            newFileName.insert(Math.max(newFileName.lastIndexOf("."), 0), "_" + System.currentTimeMillis());
        }
        mDialog.setContentView(R.layout.dialog_work_download);
        mDialog.show();
        // Set after show so tapping outside cannot close the dialog during the download.
        mDialog.setCanceledOnTouchOutside(false);
        TextView tvProgress = mDialog.findViewById(R.id.tv_progress);
        ProgressBar progressBar = mDialog.findViewById(R.id.progress_bar);
        Button btnCancel = mDialog.findViewById(R.id.btn_cancel_download);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        // Progress is read as a 0–100 percentage to match setMax(100) and the "%d%%" label.
        mDownloadRequest = DownloadFragment.startDownload(downloadUrl, newFileName.toString(), true, new DownloadFragment.DownloadCallback() {
            @Override
            public void onProgress(int progress) {
                progressBar.setProgress(progress);
                tvProgress.setText(String.format(Locale.getDefault(), "%d%%", progress));
            }

            @Override
            public void onSucceed(File downloadFile) {
                // The success layout is added to the same dialog and the existing content view
                // made invisible.
                mDialog.addContentView(R.layout.dialog_work_download_success);
                mDialog.getContentView().setVisibility(View.INVISIBLE);
                TextView tvDesc = mDialog.findViewById(R.id.tv_desc);
                // Strips the primary storage prefix so the shown path starts below internal
                // storage.
                tvDesc.setText(getString(R.string.download_path, downloadFile.getAbsolutePath().replace("/storage/emulated/0", "")));
                mDialog.findViewById(R.id.btn_cancel).setOnClickListener(view -> mDialog.dismiss());
                // Opens the public Download/happyvoice folder in a viewer; any failure, such as no
                // app handling it, shows a tip with the folder to open manually.
                mDialog.findViewById(R.id.btn_check).setOnClickListener(view -> {
                    try {
                        File musicDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "happyvoice");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(FileUtils.getUriFromFile(musicDir, getContext()), "*/*");
                        startActivity(intent);
                    } catch (Exception e) {
                        TipHelper.showShort("請使用文件管理器打開目錄：手機存儲-Download-happyvoice");
                    }
                });
            }

            @Override
            public void onFailure(String errorMsg) {
                // Showing the message and dismissing also finishes the fragment through the
                // dismiss listener.
                TipHelper.showShort(errorMsg);
                mDialog.dismiss();
            }
        });
        // Cancel only dismisses; the download itself is stopped in onDestroyView when the fragment
        // is torn down.
        btnCancel.setOnClickListener(view -> mDialog.dismiss());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both are null in paths that returned early: the request is never created for non-VIP
        // users or an empty URL.
        if (mDialog != null) mDialog.destroy();
        if (mDownloadRequest != null) {
            mDownloadRequest.cancel();
        }
    }
}
