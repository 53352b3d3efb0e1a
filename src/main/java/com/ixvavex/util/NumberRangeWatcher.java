/*
 * Keeps whole-number input in an EditText within a range by checking the text after each change,
 * clearing or trimming whatever exceeds it.
 */
package com.ixvavex.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

public class NumberRangeWatcher implements TextWatcher {

    public static final int MAX_NUM = 9999999; //最多打到9999999
    public static final int MIN_NUM = 0;
    private EditText edit_input;
    private int max = MAX_NUM;
    private int min = MIN_NUM;

    public NumberRangeWatcher(EditText editView) {
        edit_input = editView;
    }

    /**
     * Throws when max is below min; equal bounds allow only that single value.
     */
    public NumberRangeWatcher(EditText editView, int min, int max) {
        edit_input = editView;
        this.max = max;
        this.min = min;
        if (max < min) {
            throw new RuntimeException("最大值超過");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (!TextUtils.isEmpty(text)) {
            // One-digit text is cleared if it falls outside either bound; for example, with min 3,
            // typing 2 empties the field.
            if (text.length() == 1) {
                int input = Integer.parseInt(text);
                if (input < min) {
                    //輸入數字小於最小值
                    edit_input.setText("");
                    edit_input.setSelection(edit_input.length());
                } else if (input > max) {
                    //輸入數字超過最大值
                    edit_input.setText("");
                    edit_input.setSelection(edit_input.length());
                }
            } else if (text.length() > 1) {
                int input = Integer.parseInt(text);
                if (input > max) {
                    //輸入數字超過最大值，刪去最後一碼
                    edit_input.setText(s.subSequence(0, s.length() - 1));
                    edit_input.setSelection(s.length() - 1);
                }
            }
        }
    }
}
