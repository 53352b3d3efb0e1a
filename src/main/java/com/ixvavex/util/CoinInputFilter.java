package com.ixvavex.util;

import android.text.InputFilter;
import android.text.Spanned;

public class CoinInputFilter implements InputFilter{

    private static final long MAX_LONG_VALUE = 9999999L;
    private static final String MAX_CHAR_VALUE = String.valueOf(MAX_LONG_VALUE);

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // If the text after the edit is shorter than the seven digits of 9999999, the
        // value cannot exceed the limit, so parsing is skipped.
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        if (result.length() < MAX_CHAR_VALUE.length()) {
            return source;
        }

        try {

            long val = Long.parseLong(result);
            if (val > MAX_LONG_VALUE) {
                TipHelper.showShort("最多只能鍵入金幣" + MAX_CHAR_VALUE);
                return "";
            }

            return source;
        } catch (Exception e) {
            TipHelper.showShort("最多只能鍵入金幣" + MAX_CHAR_VALUE);
            return "";
        }
    }
}
