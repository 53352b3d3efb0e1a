/*
 * Rejects an insertion only when the whole inserted text is exactly one space; returning null
 * keeps any other input, such as "a " or two spaces, unchanged.
 */
package com.ixvavex.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class EditTextFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 判断输入是否为单个空格
        if(source.toString().equals(" ")){
            // 空格则输入无效
            return "";
        }
        // 其他输入不做处理，返回null
        return null;
    }
}
