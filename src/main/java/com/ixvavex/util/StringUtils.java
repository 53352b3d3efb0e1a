/*
 * Static string helpers for display: comma-grouped digits, length-capped nicknames and substrings,
 * minute:second timers, masked phone numbers, and regex checks for digit-only or URL-like text.
 * Each method stands alone and keeps no state.
 */
package com.ixvavex.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {
    /**
     * 每隔3个字节加一个逗号
     */
    public static String joinBycomma(String strNum) {
        // Null or empty input returns "" before any reversal.
        if (TextUtils.isEmpty(strNum)) {
            return "";
        }
        StringBuffer sb = new StringBuffer(strNum);
        // Reversing first makes each group of three characters start from the end, so any short
        // group lands at the front once reversed back: "1234567" reverses to "7654321" and is
        // chunked into "765,432,1,".
        String str2 = sb.reverse().toString(); //转置字符串
        int strLen = strNum.length();
        StringBuffer sb2 = new StringBuffer();
        for (int i = 0; i < strLen; i = i + 3) {
            int t = i + 3;
            if (t >= strLen) {
                t = strLen;
            }
            sb2.append(str2.substring(i, t)
            ).append(",");

        }
        // Drops the comma appended after the final chunk, so "765,432,1" reverses to "1,234,567".
        String str3 = sb2.toString().substring(0, sb2.length() - 1);

        return new StringBuffer(str3).reverse().toString();
    }


    public static String subNickName(String nickName, int len) {
        if (TextUtils.isEmpty(nickName)) {
            return "";
        }

        // Only text before the first '@' is kept, so "abcd@x" with len 3 becomes "abc".
        if (nickName.contains("@")) {
            nickName = nickName.substring(0, nickName.indexOf("@"));
        }
        // A len of zero returns "", and a negative len makes substring throw.
        if (nickName.length() >= len) {
            return nickName.substring(0, len);
        } else {
            return nickName;
        }
    }

    public static String subString(String string, int len) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        if (string.length() >= len) {
            return string.substring(0, len);
        } else {
            return string;
        }
    }

    //格式化播放时间
    public static String formatTime(long timeLong) {
        if (timeLong <= 0) {
            return "00:00";
        }

        // second holds whole minutes and s2 the leftover seconds, so 125 gives "02:05"; minutes
        // are not capped, so 6000 gives "100:00".
        long second = timeLong / 60;
        long s2 = timeLong % 60;
        String ss = "";
        String ms = "";
        if (second >= 10) {
            ms = String.valueOf(second);
        } else {
            ms = "0" + second;
        }

        if (s2 >= 10) {
            ss = String.valueOf(s2);
        } else {
            ss = "0" + s2;
        }
        return ms + ":" + ss;
    }

    /**
     * 手机号码脱敏处理
     *
     * @param mobile
     * @return
     */
    public static String formatMobile(String mobile) {

        // Input longer than 10 keeps characters 0–2 and 7–10 and masks the middle four, so
        // "abcdefghijk" becomes "abc****hijk"; a null mobile throws, and shorter input returns the
        // fixed mask.
        if (mobile.length() > 10) {
            return mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
        } else {
            return "***********";
        }

    }

    /**
     * 判断是否为数字
     *
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Empty input is rejected above, so only one or more ASCII digits match; signs, spaces and
        // decimal points give false.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    public static boolean isUrl(String  url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // An optional scheme or "www" prefix, then a lazy run of characters that are neither
        // whitespace nor in the listed Unicode range, a dot, one to four ASCII letters, and more
        // of the same run; matches() needs the whole string to fit, so "example.com" passes and
        // text with spaces fails.
        String Regex = "(http://|ftp://|https://|www){0,1}[^\u4e00-\u9fa5\\s]*?\\.([a-zA-Z]{1,4})[^\u4e00-\u9fa5\\s]*";
        return Pattern.compile(Regex).matcher(url).matches();

    }
}
