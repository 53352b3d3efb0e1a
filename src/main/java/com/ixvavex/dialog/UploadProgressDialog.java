/*
 * Shows upload progress as a wheel and percent text, with a message and a cancel button. Message
 * and progress are kept in fields, so values set before the view exists are applied in
 * onViewCreated, and later calls update the views directly. Cancel dismisses the dialog first and
 * then runs the cancel callback.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.R;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.component.ProgressWheel;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.utils.TextUtil;

public class UploadProgressDialog extends BaseDialogFragment {
    /**
     * This value is shown until setProgress is first called.
     */
    private int mProgress = 1;
    private String mMessage;
    private Action0 mOnCancelCallback;
    private ProgressWheel mProgressWheel;
    private TextView mTvMessage;
    private TextView mTvProgress;
    /**
     * Null when setLightStatusBars was never called; onCreateDialog treats null as true.
     */
    private Boolean isLightStatusBars;


    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        BaseDialog dialog = new BaseDialog(context, isLightStatusBars == null || isLightStatusBars);
        // Touching outside does not close the dialog, which leaves the cancel button as the
        // on-screen way to close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_upload_progress, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProgressWheel = view.findViewById(R.id.progress_wheel);
        mTvMessage = view.findViewById(R.id.tv_message);
        mTvProgress = view.findViewById(R.id.tv_progress);

        mTvMessage.setText(mMessage);
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dismiss();
            if (mOnCancelCallback != null) {
                mOnCancelCallback.onAction();
            }
        });

        // With a max of 100, the wheel value matches the number shown as a percent in the text.
        mProgressWheel.setMax(100);
        // Applies any progress stored by setProgress before the views were found.
        setProgress(mProgress);
    }

    public UploadProgressDialog setLightStatusBars(boolean isLightStatusBars) {
        this.isLightStatusBars = isLightStatusBars;
        return this;
    }

    public UploadProgressDialog setOnCancelListener(Action0 onCancelCallback) {
        mOnCancelCallback = onCancelCallback;
        return this;
    }

    public UploadProgressDialog setMessage(String message) {
        mMessage = message;
        if (mTvMessage != null) {
            mTvMessage.setText(message);
        }
        return this;
    }

    public UploadProgressDialog setMessage(int message) {
        mMessage = TextUtil.getString(message);
        if (mTvMessage != null) {
            mTvMessage.setText(mMessage);
        }
        return this;
    }

    /**
     * The value is stored even while the views are still null, so onViewCreated can apply it
     * later. It is not clamped here, so 150 reads 150% in the text.
     */
    public void setProgress(int progress) {
        if (mProgressWheel != null) {
            mProgressWheel.setProgress(progress);
        }
        if (mTvProgress != null) {
            mTvProgress.setText(progress + "%");
        }
        mProgress = progress;
    }
}
