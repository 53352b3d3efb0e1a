/*
 * Shows a bottom-sheet prompt with a per-second countdown for the user's turn in the KTV song
 * queue. The handler message loop starts in onActivityCreated and runs until dismiss, onDestroy or
 * the timeout sets mCancel. Cancel and timeout both call karaJumpQueue on the KtvProtoController
 * singleton, while submit just notifies the listener and closes. A caller registers an
 * OnDialogClickCallListener through the chainable setter to react to either button.
 */
package com.ixvavex.ktv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.ktv.KtvDataManager;
import com.ixvavex.ktv.KtvProtoController;

public class SongActionTipDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final int ACTION_SUBMIT = 0X1;
    public static final int ACTION_CANCEL = 0X2;
    private TextView tv_tips;
    private OnDialogClickCallListener mCallBackListener;
    /**
     * Seconds left to show. onActivityCreated replaces it with the value from the arguments.
     */
    private int countTime = 10;
    private static final int INIT_TIME = 10;
    private final long DELATY_TIME = 1000;
    /**
     * Once this is true, the next handler message returns without rescheduling, which ends the
     * countdown loop.
     */
    private boolean mCancel;

    public static SongActionTipDialog newInstance(int initTime){
        SongActionTipDialog dialog = new SongActionTipDialog();
        Bundle args = new Bundle();
        // Zero or negative values fall back to the 10-second default.
        if (initTime <= 0){
            initTime = INIT_TIME;
        }
        args.putInt("initTime",initTime);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle saved) {
        BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(context,false);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_song_action_tip, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_tips = (TextView) findViewById(R.id.tips);
        view.findViewById(R.id.action).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null){
            countTime = getArguments().getInt("initTime", INIT_TIME);
        }
        // Starts the countdown right away, so the first tick shows the full count.
        mHandler.sendEmptyMessage(0);
    }

    public SongActionTipDialog setOnDialogClickCallListener(OnDialogClickCallListener listener){
        this.mCallBackListener = listener;
        return this;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
            case R.id.touch:
                if (mCallBackListener != null){
                    mCallBackListener.onCancel(v);
                }
                // Cancel notifies the listener first, then makes the queue call, then closes.
                // Submit skips the queue call.
                cancelAction();
                dismiss();
                break;
            case R.id.action:
                if (mCallBackListener != null){
                    mCallBackListener.onSubmit(v);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Setting the flag here makes any tick still pending return early instead of touching the
        // closed dialog.
        mCancel = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCancel = true;
    }


    private void cancelAction(){
        KtvProtoController.getInstance().karaJumpQueue();
    }



    // Counts down once per second; when time runs out the user is skipped in the queue
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            if (mCancel){
                return;
            }
            // Trace with 10: ticks show 10 down to 0 over ten seconds and countTime reaches -1.
            // The tick about 11 seconds after the start then takes this branch, adds the skip
            // prompt, makes the queue call and closes the dialog.
            if (countTime < 0){
                countTime = INIT_TIME;
                mCancel = true;
                KtvDataManager.getInstance().addPromptMsg(getString(R.string.skip_you_prompt));
                cancelAction();
                dismiss();
            }else {
                mHandler.sendEmptyMessageDelayed(0, DELATY_TIME);
            }
            tv_tips.setText(getString(R.string.song_action_tips,
                    String.valueOf(countTime)));
            --countTime;
        }
    };

    public interface OnDialogClickCallListener{
        void onSubmit(View v);
        void onCancel(View v);
    }
}
