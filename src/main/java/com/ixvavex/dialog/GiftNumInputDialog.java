/*
 * Bottom sheet for typing a custom gift quantity. It opens the keyboard on the number field, and
 * either the submit text or the keyboard's done key parses the number. A result of 0 shows an
 * error toast and keeps the sheet open. Any other value hides the keyboard, goes to the listener
 * set with setOnActionListener, and closes the sheet.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.R;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;

public class GiftNumInputDialog extends BaseDialogFragment {

    private EditText mEtNum;
    private Action1<Integer> mAction;

    public GiftNumInputDialog setOnActionListener(Action1<Integer> action) {
        mAction = action;
        return this;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(context, false);
        dialog.setDimAmount(0, false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_gift_num_input, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEtNum = view.findViewById(R.id.et_num);
        TextView tvSubmit = view.findViewById(R.id.tv_submit);
        showSoftInput(mEtNum);
        tvSubmit.setOnClickListener(this::onSubmitClick);
        // For the done action, performClick runs the submit handler and returns true, so the
        // action counts as handled. For any other action, && stops early and the lambda returns
        // false.
        mEtNum.setOnEditorActionListener((v, actionId, event) -> actionId == EditorInfo.IME_ACTION_DONE && tvSubmit.performClick());
    }

    private void onSubmitClick(View v) {
        int num = CastUtil.parseInt(mEtNum.getText().toString().trim());
        // A parse result of 0 is rejected, as for an input of "0"; the sheet stays open so the
        // user can retype.
        if (num == 0) {
            TipHelper.showShort(R.string.you_input_faiture);
        } else {
            // Hides the keyboard before dismiss, using the field's window token.
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEtNum.getWindowToken(),0);
            // The listener is optional; without it a valid number simply closes the sheet.
            if (mAction != null) {
                mAction.onAction(num);
            }
            dismiss();
        }
    }

}
