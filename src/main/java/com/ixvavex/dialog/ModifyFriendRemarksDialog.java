/*
 * Lets the user change the remark shown for one friend. newInstance stores the user id and current
 * remark in the arguments; onViewCreated reads them back, fills the input and brings up the
 * keyboard, and onOKClick sends a changed, trimmed remark to the server. On success the callback
 * from setOnModifyCallback receives the new remark and the dialog closes; on failure the server's
 * toast is shown and the dialog stays open.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.R;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.ObjUtil;

/**
 * 修改好友备注 dialog
 */
public class ModifyFriendRemarksDialog extends BaseDialogFragment {
    /**
     * Stays 0 when the dialog has no arguments.
     */
    private int mUserId;
    private String mRemark;
    private EditText mEtInput;
    private Action1<String> mOnModifyCallback;

    public static ModifyFriendRemarksDialog newInstance(int userId, String remark) {
        Bundle args = new Bundle();
        args.putInt("user_id", userId);
        args.putString("remark", remark);

        ModifyFriendRemarksDialog dialog = new ModifyFriendRemarksDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Returns this for chaining; the callback lives in a field, not in the arguments, so it is not
     * restored if the fragment is recreated.
     */
    public ModifyFriendRemarksDialog setOnModifyCallback(Action1<String> onModifyCallback) {
        mOnModifyCallback = onModifyCallback;
        return this;
    }

    @Override
    protected Dialog onCreateDialog(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        return new BaseDialog(context, true)
                .setDimAmount(0.65f, false)
                .setContentViewBackground(Color.WHITE, 15);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_modify_friend_remarks, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mUserId = args.getInt("user_id");
            mRemark = args.getString("remark");
        }

        Button btnConfirm = (Button) view.findViewById(R.id.btn_ok);
        btnConfirm.setOnClickListener(this::onOKClick);

        View btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(v -> dismiss());

        mEtInput = view.findViewById(R.id.et_input_remarks);
        // The keyboard's Done action clicks the confirm button; because of the &&, performClick
        // only runs for Done, and the event counts as handled only when that click was handled.
        mEtInput.setOnEditorActionListener((v, actionId, event) -> actionId == EditorInfo.IME_ACTION_DONE && btnConfirm.performClick());
        mEtInput.setText(mRemark);
        // Puts the cursor after the prefilled remark.
        mEtInput.setSelection(mEtInput.length());

        // Focus and the soft keyboard are posted with a 10 ms delay instead of being requested
        // inline during onViewCreated.
        mEtInput.postDelayed(() -> {
            mEtInput.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mEtInput, 0);
        }, 10);
    }

    private void onOKClick(View v) {
        String remarks = mEtInput.getText().toString().trim();
        // Compared after trimming, so "Tom " against a stored "Tom" counts as unchanged and closes
        // without a request.
        if (ObjUtil.equals(remarks, mRemark)) {
            dismiss();
            return;
        }

        if (mEtInput.hasFocus()) {
            mEtInput.clearFocus();
            InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
        }

        // Not cancelable, so the user can't close it while the request runs; the response handler
        // dismisses it first, whatever the outcome.
        LoadingDialog loadingDialog = new LoadingDialog.Builder(true).setCancelable(false).show(this);

        SongDataMgr3.with(this)
                .modifyFriendRemarks(mUserId, remarks)
                .call(res -> {
                    loadingDialog.dismiss();
                    if (res.isSuccessful()) {
                        TipHelper.showShort(R.string.tips_edit_success);
                        if (mOnModifyCallback != null) {
                            // The callback receives the trimmed text that was sent.
                            mOnModifyCallback.onAction(remarks);
                        }
                        dismiss();
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }
}
