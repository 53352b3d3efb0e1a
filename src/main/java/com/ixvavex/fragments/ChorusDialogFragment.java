/*
 * Shows a full-width dialog that offers several ways to sing one song, which newFragment stores in
 * the arguments under "info". setInfo replaces that song only when arguments exist. Each click is
 * routed by view id, with each layout and its icon sharing a branch, to a sing screen, the lyric
 * market or the lyric cut screen. The two sing-screen branches first request storage, audio and
 * camera permissions. Every click ends by dismissing the dialog with state loss allowed.
 */
package com.ixvavex.fragments;

import android.Manifest;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixvavex.R;
import com.ixvavex.activity.LyricCut2Activity;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.model.SongInfo;
import com.ixvavex.util.IntentHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class ChorusDialogFragment extends NormalDialogFragment implements View.OnClickListener{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.chorus_dialog_layout, container, false);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // A minimum width equal to the display width makes the dialog span the whole screen.
        v.setMinimumWidth(metrics.widthPixels);
        v.findViewById(R.id.chorus_sing_layout).setOnClickListener(this);
        v.findViewById(R.id.chorus_sing_iv).setOnClickListener(this);
        v.findViewById(R.id.alone_sing_layout).setOnClickListener(this);
        v.findViewById(R.id.alone_sing_iv).setOnClickListener(this);
        v.findViewById(R.id.mv_sing_layout).setOnClickListener(this);
        v.findViewById(R.id.mv_sing_iv).setOnClickListener(this);
        v.findViewById(R.id.mv_sing_frag_layout).setOnClickListener(this);
        v.findViewById(R.id.mv_sing_frag_iv).setOnClickListener(this);
        v.findViewById(R.id.chorus_mv_sing_iv).setOnClickListener(this);
        v.findViewById(R.id.chorus_mv_sing_layout).setOnClickListener(this);
        v.findViewById(R.id.cancel).setOnClickListener(this);
        return v;
    }

    public static ChorusDialogFragment newFragment(SongInfo songInfo) {
        ChorusDialogFragment chorusDialogFragment = new ChorusDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("info", songInfo);
        chorusDialogFragment.setArguments(bundle);
        return chorusDialogFragment;
    }

    /**
     * Has no effect on a fragment created without arguments, for example one not made through
     * newFragment.
     */
    public void setInfo(SongInfo songInfo) {
        Bundle args = getArguments();
        if (null != args) {
            args.putParcelable("info", songInfo);
        }
    }

    @Override
    public void onClick(View v) {

        final Bundle arguments = getArguments();
        // Without arguments there is no song to act on, so the click only closes the dialog.
        if (null == arguments) {
            dismissAllowingStateLoss();
            return;
        }
        // A new requester is made per click, and the request is tied to the host activity.
        RxPermissions rxPermissions = new RxPermissions(getActivity());

        switch (v.getId()) {
            //单独演唱
            case R.id.alone_sing_layout:
            case R.id.alone_sing_iv:
                // RxPermissions emits true only when all three permissions are granted; this
                // branch and the MV branch differ only in the int passed to startSingSongActivity.
                rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                        .subscribe(granted -> {
                            if (granted) {
                                IntentHelper.startSingSongActivity((SongInfo) arguments.getParcelable("info"), 0);
                            } else {
                                // 未获取权限
                                ActivityManager.getInstance().currentBaseActivity().showNerverDialog("到設置權限裏開啟權限？");//"到设置权限里开启权限？"
                            }
                        });
                break;
            //合唱
            case R.id.chorus_sing_layout:
            case R.id.chorus_sing_iv:
                // Opening the lyric market needs no permission request here.
                IntentHelper.startLyricMarketActivity((SongInfo) arguments.getParcelable("info"));
                break;
            //MV演唱 --全部演唱
            case R.id.mv_sing_layout:
            case R.id.mv_sing_iv:
                rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                        .subscribe(granted -> {
                            if (granted) {
                                IntentHelper.startSingSongActivity((SongInfo) arguments.getParcelable("info"), 1);
                            } else {
                                // 未获取权限
                                ActivityManager.getInstance().currentBaseActivity().showNerverDialog("到設置權限裏開啟權限？");//"到设置权限里开启权限？"
                            }
                        });
                break;
            //分段MV演唱
            case R.id.mv_sing_frag_layout:
            case R.id.mv_sing_frag_iv:
                // The activity is started through ActivityManager with an intent built from the
                // clicked view's context.
                ActivityManager.startActivity(LyricCut2Activity.getIntent(v.getContext(), (SongInfo) arguments.getParcelable("info")));
                break;
            //mv合唱
            case R.id.chorus_mv_sing_layout:
            case R.id.chorus_mv_sing_iv:
                // The same market screen as plain chorus, opened with two extra true flags.
                IntentHelper.startLyricMarketActivity((SongInfo) arguments.getParcelable("info"),true,true);
                break;
        }
        // The dialog closes at once, even while a permission request is pending; the lambdas hold
        // the captured arguments, so they can still read the song afterwards.
        dismissAllowingStateLoss();
    }
}
