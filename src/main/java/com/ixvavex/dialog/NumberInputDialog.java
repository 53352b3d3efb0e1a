/*
 * A bottom-sheet dialog that collects a whole number and reports it through
 * EventNotify.notifyRefreshGold when the submit button is tapped. newInstance packs the hint,
 * limits and starting amount into the fragment arguments. onCreate reads them back into fields
 * before onViewCreated uses them to set up the input and the button. afterTextChanged then checks
 * each edit against the limits while the user types.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvavex.R;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.util.EventNotify;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.TextUtil;

public class NumberInputDialog extends BaseDialogFragment implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
    private static final String KEY_MAX_EMS = "max_ems";
    private static final String KEY_HINT = "hint";
    private static final String KEY_MAX_INPUT = "max_input";

    private static final String KEY_MIN_INPUT = "min_input";

    private static final String KEY_CURRENT_GOLD = "CurrentGold";

    private int maxEms;
    private String hint;

    private int maxInput;
    private int minInput;
    private int currentGold;

    private EditText edit_input;
    private TextView tv_submit;

    /**
     * Values go into the arguments Bundle, so the dialog can be rebuilt from them when Android
     * recreates the fragment. A maxEms or currentGold of zero or less leaves the width unset or
     * the field empty.
     */
    public static NumberInputDialog newInstance(String hint, int currentGold, int maxEms, int maxInput, int minInput) {
        NumberInputDialog dialog = new NumberInputDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_HINT, hint);
        bundle.putInt(KEY_MAX_EMS, maxEms);
        bundle.putInt(KEY_MIN_INPUT, minInput);
        bundle.putInt(KEY_CURRENT_GOLD, currentGold);
        bundle.putInt(KEY_MAX_INPUT, maxInput);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        return new BaseBottomSheetDialog(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BundleGet bundleGet = new BundleGet(getArguments());
        maxEms = bundleGet.getInt(KEY_MAX_EMS, 0);
        hint = bundleGet.getString(KEY_HINT);
        maxInput = bundleGet.getInt(KEY_MAX_INPUT);
        minInput = bundleGet.getInt(KEY_MIN_INPUT, 0);
        currentGold = bundleGet.getInt(KEY_CURRENT_GOLD, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_input, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edit_input = findViewById(R.id.edit_input);
        edit_input.setHint(hint);
        edit_input.setOnFocusChangeListener(this);
        edit_input.setFocusable(true);
        edit_input.requestFocus();
        edit_input.addTextChangedListener(this);

        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        // The text watcher is already attached, so this setText also runs afterTextChanged on the
        // prefilled amount. The cursor is moved to the end so typing appends digits.
        if (currentGold > 0) {
            edit_input.setText(String.valueOf(currentGold));
            edit_input.setSelection(edit_input.getText().length());
        }
        if (maxEms > 0) {
            edit_input.setMaxEms(maxEms);
        }
        // For an empty field the watcher has not run, so the button starts disabled here. This
        // differs from afterTextChanged, which enables it once the user clears the text.
        tv_submit.setEnabled(TextUtil.isNotEmpty(edit_input.getText().toString()));
        showSoftInput(edit_input);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // An empty field submits 0, and both branches close the dialog after notifying.
                String s = edit_input.getText().toString().trim();
                if (TextUtil.isNotEmpty(s)) {
                    EventNotify.notifyRefreshGold(Integer.parseInt(s));
                    dismiss();
                } else {
                    EventNotify.notifyRefreshGold(0);
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null && s.length() > 0) {
            long inputMumber;
            try {
                // Text too long to fit a long counts as Long.MAX_VALUE, so it is always treated as
                // above maxInput.
                inputMumber = Long.parseLong(s.toString());
            } catch (NumberFormatException e) {
                inputMumber = Long.MAX_VALUE;
            }
            // The button tracks the lower bound. With minInput 10, typing "5" disables it and "12"
            // enables it.
            if (inputMumber >= minInput) {
                tv_submit.setEnabled(true);
            } else {
                tv_submit.setEnabled(false);
            }
            // Any value that parses to zero, such as "0" or "00", wipes the field, so zero can
            // only be sent by leaving it empty.
            if (inputMumber == 0) {
                s.delete(0, s.length());
            } else if (inputMumber > maxInput) {
                s.delete(s.length() - 1, s.length());
                edit_input.setSelection(s.length());
            }
        } else {
            // Clearing the field enables submit, which then reports 0.
            tv_submit.setEnabled(true);
        }
    }
}
