/*
 * Limits an EditText by a weighted length in which a char above 255 counts 2 and any other char
 * counts 1, trimming an insertion to its longest prefix that fits instead of rejecting it
 * outright.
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
        // This is the text that would remain once the range dstart to dend is removed, so a
        // replacement is measured without the text it overwrites.
        String rest = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
        if ((getTextLength(rest) + getTextLength(source.toString())) > max) {
            //当输入满之后，再输入
            if ((getTextLength(rest)) >= max) {
                return "";
            }
            //原内容为空时，截取不超过max字节的字符
            if (getTextLength(rest) == 0) {

                return source.toString().substring(0, getFitLength(source.toString(), max));

            } else {
                // 按剩余字节数计算允许输入多少个字符
                Log.d("ExpandEditTextFilter","ExpandEditTextFilter--"+getFitLength(source.toString(), max - getTextLength(rest)));
                // For example, with max 10 and rest weighing 4, a source of three chars above 255
                // plus "x" weighs 7; the budget is 6, so three chars are kept.
                return source.toString().substring(0, getFitLength(source.toString(), max - getTextLength(rest)));
            }
        } else {
            return null;
        }

    }

    /**
     * Counts the leading chars of str whose weights fit in budget and stops at the first one that
     * would overflow, so a 2-unit char is never split.
     */
    private static int getFitLength(String str, int budget) {
        int i = 0;
        int j = 0;
        while (j < str.length()) {
            int len = str.charAt(j) > 255 ? 2 : 1;
            if (i + len > budget) {
                break;
            }
            i += len;
            j++;
        }
        return j;
    }

    /**
     * 计算字节长度,一个中文2byte
     */
    public static int getTextLength(String str) {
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
