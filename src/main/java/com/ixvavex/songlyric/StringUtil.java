/*
 * Static text helpers for colouring a character range, copying to the clipboard, emptiness and
 * byte checks on strings, lenient URL decoding, and parsing delimited key-value text into a map.
 * The methods share no state and can be called in any order.
 */
package com.ixvavex.songlyric;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.ixvavex.util.Util;

import java.util.HashMap;
import java.util.Map;

public class StringUtil {
    // 關鍵字染成其它顏色
    public static SpannableStringBuilder createColoredText(String strText, String fontColor, int startIndex, int endIndex) {
        SpannableStringBuilder style = new SpannableStringBuilder(strText);
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
        // setSpan throws when startIndex or endIndex fall outside strText. EXCLUSIVE_EXCLUSIVE
        // means text inserted later at either edge is not coloured.
        style.setSpan(new ForegroundColorSpan(Color.parseColor(fontColor)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    // 複製到剪貼簿
    public static void copyToClipboard(String strContent, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The content is trimmed before copying, and the clip has no label.
        ClipData clip = ClipData.newPlainText(null, strContent.trim());
        clipboard.setPrimaryClip(clip);
    }

    //判斷EditText 內容來回傳布林值
    public static boolean getBool(EditText editText) {
        String str = editText.getText().toString().trim();
        // Returns true when the trimmed text is empty, e.g. "  " gives true and " a " gives false.
        return !(str != null&& str.length() > 0);//如果為空傳回TRUE 否則傳FALSE
    }

    //判斷字在ACIICC裡面的回傳布林值
    public static boolean getBool(String str) {
        // getBytes uses the platform default charset. The loop returns true at the first byte
        // whose high bit is clear, so the result is true if at least one such byte exists, and
        // false for an empty string or when every byte has the high bit set.
        byte[] strBytes=str.getBytes();
        for(byte word:strBytes) {
            if((word & 0x80) == 0){
                return true;//傳回TRUE是ACIICC碼
            }
        }
        return false;
    }
    /**
     * 判断字符串是否为空或空字符串或null
     *
     * @param strValue
     * @return 判断字符串是否为空或空字符串或null
     */
    public static boolean isEmpty(String strValue) {
        boolean bEmpty = false;
        // Whitespace-only strings also count as empty.
        if (strValue == null || strValue.length() == 0 || strValue.trim().length()==0)
            bEmpty = true;
        return bEmpty;
    }
    public static String URLDecoder(String input) {
        try {
            // Any decoding failure, such as a malformed percent escape, is swallowed and the input
            // is returned unchanged.
            input = java.net.URLDecoder.decode(input, "UTF-8");
        } catch (Exception e) {
        }
        return input;
    }
    /**
     * str = "a=aa;b=bb;c=cc;d=dd;e=;f=ff";
     * split(";", "=")
     * a-aa
     * b-bb
     * c-cc
     * d-dd
     * e-
     * f-ff
     * @param str
     * @param separator1
     * @param separator2
     * @return
     */
    public static Map<String, String> splitMap(String str, String separator1, String separator2) {
        if(Util.isEmptyStr(str) || Util.isEmptyStr(separator1) || Util.isEmptyStr(separator2)) {
            return null;
        }
        Map<String,String> map = new HashMap<String,String>();
        // String.split treats both separators as regular expressions, so characters such as '.' or
        // '|' must be escaped.
        String[] tmpArr = str.split(separator1);
        for (int i=0; i<tmpArr.length; i++) {
            String data = tmpArr[i];
            if(Util.isEmptyStr(data)) {
                continue;
            }
            // split drops trailing empty parts, so "e=" gives ["e"] and maps to "". "a=b=c" keeps
            // only "b", and a repeated key keeps its last value.
            String[] mapValue = data.split(separator2);
            if(mapValue.length>0) {
                map.put(mapValue[0], (mapValue.length>=2)?mapValue[1]:"");
            }
        }
        return map;
    }
}
