/*
 * Hint dialog that closes when its background or close button is tapped. Taps on the open-notice
 * button go to a listener the caller sets.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.R;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseDialogFragment;

public class OpenCalendarPermissionHintDialog extends BaseDialogFragment {

    /**
     * May stay null. The open-notice button then does nothing and the dialog stays open.
     */
    private View.OnClickListener mOnOpenNoticeClickListener;

    public void setOnOpenNoticeClickListener(View.OnClickListener onOpenNoticeClickListener) {
        mOnOpenNoticeClickListener = onOpenNoticeClickListener;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        return new BaseDialog(context, true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_newcomer_sign_calendar_notice_open_hint, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A click on the root view dismisses, so tapping any area outside the buttons closes the
        // hint.
        view.setOnClickListener(v -> dismiss());
        view.findViewById(R.id.ib_close).setOnClickListener(v -> dismiss());
        // This handler does not dismiss the dialog; only the caller's listener reacts to the tap.
        view.findViewById(R.id.btn_open_notice).setOnClickListener(v -> {
            if (mOnOpenNoticeClickListener != null) {
                mOnOpenNoticeClickListener.onClick(v);
            }
        });
    }
}
