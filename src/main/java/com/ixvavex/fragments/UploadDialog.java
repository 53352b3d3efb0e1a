/*
 * Shows an upload progress dialog that the user cannot dismiss by back press or by tapping
 * outside. It has a percentage label, a progress wheel, and background and cancel buttons. Callers
 * must set both button listeners before the view is created, because onCreateView reads them once.
 * setProgress does nothing until the view exists. show() attaches the dialog to whatever activity
 * ActivityManager reports as current, and that activity must be a FragmentActivity.
 */
package com.ixvavex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ixvavex.R;
import com.ixvavex.component.ProgressWheel;
import com.ixvavex.manager.ActivityManager;

public class UploadDialog extends NormalDialogFragment {
    private TextView tvProgress;
    private ProgressWheel progressWheel;
    private View.OnClickListener transferListener = null, cancelListener = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_upload, container, false);
        tvProgress = view.findViewById(R.id.tv_progress);
        progressWheel = view.findViewById(R.id.mProgressWheel);
        // A null listener here leaves the button without a click handler; listeners set after this
        // point are not applied.
        view.findViewById(R.id.btn_transfer_background).setOnClickListener(transferListener);
        view.findViewById(R.id.btn_cancel).setOnClickListener(cancelListener);

        return view;
    }

    public void show() {
        Activity a = ActivityManager.getInstance().currentActivity();

        show(((FragmentActivity)a).getSupportFragmentManager().beginTransaction(), "UploadDialogFrag");
    }


    public void setProgress(int val) {
        // Progress updates that arrive before onCreateView, or while the views are missing, are
        // silently dropped.
        if(tvProgress!=null && progressWheel!=null){
            String progress=val+"%";
            tvProgress.setText(progress);
            progressWheel.setProgress(val);
        }
    }


    public void setTransferBgListener(View.OnClickListener listener){
        transferListener =listener;
    }

    public void setCancelListener(View.OnClickListener listener){
        cancelListener =listener;
    }
}
