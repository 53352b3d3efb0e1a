/*
 * Cuts an EditText's text to a maximum length after each edit and moves the cursor to the end.
 */
package com.ixvavex.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

public class MaxInputWatcher implements TextWatcher {
    public static final int MAX_INPUT_LEN = 20;
    private EditText edit_input;
    private int maxInputLen = MAX_INPUT_LEN;

    public MaxInputWatcher(EditText editView, int maxInputLen) {
        this.maxInputLen = maxInputLen;
        edit_input = editView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // setText re-enters this watcher, and the second pass sees exactly maxInputLen characters
        // and stops. For example, with max 20 a 25-character paste keeps the first 20.
        if(!TextUtils.isEmpty(s.toString()) && (edit_input != null)){
            if(s.length() > maxInputLen){
                edit_input.setText(s.subSequence(0, maxInputLen));
                edit_input.setSelection(edit_input.length());
            }
        }
    }
}
