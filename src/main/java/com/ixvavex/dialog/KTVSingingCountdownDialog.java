/*
 * Shows a bottom sheet that counts down from 10 and reports the user's choice: 1, 2, or 0 for
 * cancel or timeout. Each button stores its choice in mWhich and dismisses. onDismiss passes
 * mWhich to the listener, so the listener runs on every dismissal whatever caused it. The
 * countdown is a chain of delayed posts that decrement mCountdown and redraw the title until time
 * runs out.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.R;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseDialogFragment;

public class KTVSingingCountdownDialog extends BaseDialogFragment {

    private OnSelectedListener mOnSelectedListener;
    /**
     * Defaults to 0, so a dismissal without a button press is reported as cancel.
     */
    private int mWhich;
    private int mCountdown;

    public KTVSingingCountdownDialog setOnSelectedListener(OnSelectedListener listener){
        mOnSelectedListener = listener;
        return this;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        BaseDialog dialog = new BaseBottomSheetDialog(context, false);
        // No dimming and no closing by an outside touch, so only the buttons or the timeout close
        // the sheet.
        dialog.setDimAmount(0, false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentViewBackground(Color.parseColor("#F5F5F5"), 10);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_singing_countdown, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        // Reset every time the view is created.
        mCountdown = 10;

        view.findViewById(R.id.btn_sing).setOnClickListener(this::onClick);
        view.findViewById(R.id.btn_sing_record).setOnClickListener(this::onClick);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this::onClick);

        startCountdown(tvTitle);
    }

    // 1 = 演唱, 2 = 演唱并录音, 0 = 取消
    private void onClick(View v){
        if(v.getId() == R.id.btn_sing){
            mWhich = 1;
        } else if(v.getId() == R.id.btn_sing_record){
            mWhich = 2;
        } else if(v.getId() == R.id.btn_cancel){
            mWhich = 0;
        }

        dismiss();
    }

    /**
     * The title shows 10 down to 0 at one-second steps. At 0 the next post waits 350 ms, after
     * which mCountdown is -1, the title still shows (0) through Math.max, and the timeout branch
     * dismisses with 0.
     */
    private void startCountdown(TextView tvTitle){
        tvTitle.setText(R.string.turn_start_you);
        tvTitle.append("(" + Math.max(mCountdown, 0) + ")");

        if(mCountdown >= 0){
            postDelayed(() -> {
                mCountdown--;
                startCountdown(tvTitle);
            }, mCountdown > 0 ? 1000 : 350);
        } else {
            mWhich = 0;
            dismiss();
        }
    }

    @Override
    protected void onDismiss(DialogInterface dialog) {
        // The listener is called after the base dismissal handling.
        super.onDismiss(dialog);
        if(mOnSelectedListener != null){
            mOnSelectedListener.onSelected(mWhich);
        }
    }

    public interface OnSelectedListener{
        void onSelected(int which);
    }
}
