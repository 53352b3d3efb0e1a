/*
 * Shown when the user lacks coins. An AlertDialog explains the auto-exchange setting, a positive
 * button opens SetupActivity, and a checkbox lets the user turn off this reminder. Each toggle is
 * written straight to Configure, so the choice is kept even if the dialog is then cancelled. The
 * caller gets no result back.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.activity_v.SetupActivity;

public class ExchangeHintDialog extends DialogFragment implements DialogInterface.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public static ExchangeHintDialog newInstance() {
        return new ExchangeHintDialog();
    }

    /**
     * Set in onCreate, which runs before onCreateDialog, so the dp-to-pixel conversions there can
     * use the density.
     */
    private DisplayMetrics metrics;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        metrics = getResources().getDisplayMetrics();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.deleteChatRecordDlgStyle);
        builder.setTitle(getResources().getString(R.string.lack_of_coin));
        builder.setMessage(R.string.setting_auto_exchange_hint);

        CheckBox cb = new CheckBox(getContext());
        cb.setChecked(false);
        cb.setText(R.string.dont_never);
        // Multiplying by density turns dp into pixels: 4 dp at density 2.0 gives 8 px of left
        // padding.
        cb.setPadding((int) (4 * metrics.density), 0, 0, 0);
        cb.setOnCheckedChangeListener(ExchangeHintDialog.this);
        cb.setGravity(Gravity.CENTER_VERTICAL);
        cb.setButtonDrawable(R.drawable.dialog_im_delete_cbo_selector);
        cb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        // The checkbox is the dialog's custom view, inset 30 dp from the left and 10 dp from the
        // top, with no right or bottom inset.
        builder.setView(cb, (int) (30 * metrics.density), (int) (10 * metrics.density), 0, 0);

        builder.setPositiveButton(R.string.setting, this);
        // A null listener means the negative button only closes the dialog.
        builder.setNegativeButton(R.string.im_delete_cancel, null);

        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button reaches this method, because the negative button was given no
        // listener.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            startActivity(new Intent(getContext(), SetupActivity.class));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is saved on every toggle, not when the dialog closes.
        Configure.ins().setDontRemindAutoExchange(isChecked);

        int textColor = 0;
        if (isChecked) {
            textColor = getResources().getColor(R.color.im_delete_cbo_checked);
        } else {
            textColor = getResources().getColor(R.color.im_delete_cbo_un_checked);
        }

        // A looked-up color of 0, which is fully transparent, leaves the current text color
        // unchanged.
        if (textColor != 0) {
            buttonView.setTextColor(textColor);
        }
    }
}
