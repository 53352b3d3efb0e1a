/*
 * Length filter for an EditText that measures text in weighted units, where each char above 255
 * counts 2 and every other char counts 1. Input that fits within max is accepted whole. Otherwise
 * the filter returns a shortened prefix, sized as if every kept char weighed 2.
 */
package com.ixvavex.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

public class ExpandEditTextFilter extends InputFilter.LengthFilter {
    private int max;

    public ExpandEditTextFilter(int max) {
        super(max);
        this.max=max;

    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Example with max 10: dest "abcd" weighs 4 (even), so a long source is cut to 10/2 - 4/2
        // = 3 chars; dest "abc" weighs 3 (odd), giving 5 - (1 + 1) = 3.
        if ((getTextLength(dest.toString()) + getTextLength(source.toString())) > max) {
            //当输入满之后，再输入
            if ((getTextLength(dest.toString())) >= max) {
                return "";
            }
            //原内容为空时，截取前max/2个字符
            if (getTextLength(dest.toString()) == 0) {

                return source.toString().substring(0, max / 2);

            } else if (getTextLength(dest.toString()) % 2 == 0) {//判断原内容的字节长度
                // 原内容字节长度为偶数或奇数时，分别计算允许输入多少个字符
                Log.d("ExpandEditTextFilter","ExpandEditTextFilter--"+(max / 2 - getTextLength(dest.toString()) / 2));
                return source.toString().substring(0, (max / 2 - getTextLength(dest.toString()) / 2));
            } else {
                Log.d("ExpandEditTextFilter","ExpandEditTextFilter--"+(max / 2 - (getTextLength(dest.toString()) / 2 + 1)));
                return source.toString().substring(0, (max / 2 - (getTextLength(dest.toString()) / 2 + 1)));
            }
        } else {
            return null;
        }

    }

    /**
     * 计算字节长度,一个中文2byte
     */
    public static int getTextLength(String str) {
        // Example: "a中" weighs 1 + 2 = 3.
        int i = 0;
        char c;
        for (int j = 0; j < str.length(); j++) {
            c = str.charAt(j);
            if (c > 255) {
                i += 2;
            } else {
                i++;
            }
        }
        return i;
    }
}
