/*
 * String helpers for Android UI text: null-tolerant builders and checks, resource string lookup
 * through the application instance from BaseApp.get(), splitting into typed arrays, count and
 * score labels, and nickname shortening. All members are static and keep no mutable state, so the
 * order of calls does not matter. Most helpers turn a null input into an empty result rather than
 * throwing. Resource lookups without format arguments fall back to the numeric id or an empty
 * array when the lookup throws.
 */
package com.ixvavex.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import androidx.annotation.ArrayRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.ixvavex.BaseApp;
import com.ixvavex.common.R;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Static-only holder; the private constructor blocks instantiation.
 */
public final class TextUtil {
    /**
     * Index 0 is the empty string, so numToRoman(0) yields "" and indices 1 to 10 map straight to
     * their numerals.
     */
    private static final String[] ROMAN_NUM = {"", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};

    private TextUtil() {
    }

    public static StringBuilder stringBuilder(String origin) {
        return origin == null ? new StringBuilder() : new StringBuilder(origin);
    }

    public static SpannableString spanString(@Nullable String source) {
        return source == null ? new SpannableString("") : new SpannableString(source);
    }

    public static SpannableStringBuilder spanStringBuilder(@Nullable String source) {
        return source == null ? new SpannableStringBuilder() : new SpannableStringBuilder(source);
    }

    /**
     * Any exception from the lookup, such as a missing resource, yields the id's decimal text
     * instead, so callers always get a non-null string.
     */
    public static String getString(Context context, int resId) {
        try {
            return context.getString(resId);
        } catch (Exception e) {
            return String.valueOf(resId);
        }
    }

    /**
     * Same fallback as the Context overload, but resolved through the application instance from
     * BaseApp.get().
     */
    public static String getString(@StringRes int resId) {
        try {
            return BaseApp.get().getString(resId);
        } catch (Exception e) {
            return String.valueOf(resId);
        }
    }


    /**
     * Unlike the single-argument overloads, there is no catch here, so lookup and formatting
     * exceptions reach the caller.
     */
    public static String getString(Context context, int resId, Object... params) {
        return context.getString(resId, params);
    }


    public static String getString(@StringRes int resId, Object... params) {
        return BaseApp.get().getString(resId, params);
    }

    /**
     * Uses the device's default locale, so digits and separators follow the user's region.
     */
    public static String format(String pattern, Object... params) {
        return String.format(Locale.getDefault(), pattern, params);
    }

    public static boolean isEmpty(CharSequence txt) {
        return txt == null || txt.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence txt) {
        return txt != null && txt.length() > 0;
    }

    /**
     * Returns the first argument that is non-null and non-empty, or "" when none qualify or no
     * arguments are given.
     */
    public static String firstNotEmpty(String... tips) {
        for (String tip : tips) {
            if (isNotEmpty(tip)) {
                return tip;
            }
        }
        return "";
    }


    /**
     * A null source yields false instead of a NullPointerException.
     */
    public static boolean endsWith(String source, String target) {
        return source != null && source.endsWith(target);
    }

    public static boolean startsWith(String source, String target) {
        return source != null && source.startsWith(target);
    }


    //判断字符串是否为数字
    public static boolean isNum(String str) {
        // Empty input is rejected here because the pattern's * quantifier would also match an
        // empty string; only ASCII 0-9 pass.
        if (isEmpty(str)) {
            return false;
        }
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }

    public static boolean contains(String source, String target) {
        // Either argument null gives false.
        if (source == null || target == null) {
            return false;
        }
        if (source.contains(target)) {
            return true;
        } else {
            return source.contains(target);
        }
    }

    /**
     * The exact match is tried first; only when it fails are both strings lowercased with
     * Locale.ROOT, so the result does not depend on the device language.
     */
    public static int indexOfIgnoreCase(String source, String target) {
        if (source == null || target == null) {
            return -1;
        }
        int index = source.indexOf(target);
        if (index == -1) {
            return source.toLowerCase(Locale.ROOT).indexOf(target.toLowerCase(Locale.ROOT));
        }
        return index;
    }

    /**
     * Same two-step test as indexOfIgnoreCase: a plain contains check first, then a Locale.ROOT
     * lowercase comparison.
     */
    public static boolean containsIgnoreCase(String source, String target) {
        if (source == null || target == null) {
            return false;
        }
        if (source.contains(target)) {
            return true;
        } else {
            return source.toLowerCase(Locale.ROOT).contains(target.toLowerCase(Locale.ROOT));
        }
    }

    public static String getSexString(int sex) {
        // Only 0 maps to sex_0; every other value, including negatives, maps to sex_1.
        return getString(sex == 0 ? R.string.sex_0 : R.string.sex_1);
    }

    public static String[] split(String origin, String separator) {
        // The separator is a regular expression, so "." or "|" must be escaped, and trailing empty
        // pieces are dropped by String.split.
        return isEmpty(origin) ? new String[0] : origin.split(separator);
    }

    public static int[] splitInts(String origin, String separator) {
        // The result always has one entry per split piece, with each piece converted by
        // CastUtil.parseInt.
        String[] pieces = split(origin, separator);
        int[] nums = new int[pieces.length];
        for (int i = 0; i < pieces.length; i++) {
            nums[i] = CastUtil.parseInt(pieces[i]);
        }
        return nums;
    }

    public static float[] splitFloats(String origin, String separator) {
        String[] pieces = split(origin, separator);
        float[] nums = new float[pieces.length];
        for (int i = 0; i < pieces.length; i++) {
            nums[i] = CastUtil.parseFloat(pieces[i]);
        }
        return nums;
    }

    /**
     * Each piece is trimmed before parsing, so "#FF0000, #00FF00" works; any piece
     * Color.parseColor rejects becomes errorColor, keeping positions aligned with the input.
     */
    public static int[] splitColors(String origin, String separator, int errorColor) {
        String[] pieces = split(origin, separator);
        int[] nums = new int[pieces.length];
        for (int i = 0; i < pieces.length; i++) {
            int color;
            try {
                color = Color.parseColor(pieces[i].trim());
            } catch (Exception e) {
                color = errorColor;
            }
            nums[i] = color;
        }
        return nums;
    }

    /**
     * 验证邮箱地址是否正确
     */
    public static boolean isEmail(String email) {
        if (null == email) {
            return false;
        }
        int atPos = email.indexOf("@");
        int dotPos = email.lastIndexOf(".");
        return (atPos > 0 && dotPos > 0 && dotPos > atPos); // must have @ and .
    }


    /**
     * 获取昵称简化文本，前len个中英文文字
     */
    public static String getSimpleTxt(String txt, int len) {
        try {
            if (txt == null) {
                return "";
            }

            String newNick = txt;
            // The "Unicode" charset writes a two-byte byte-order mark followed by big-endian
            // UTF-16, which is why scanning starts at i = 2.
            byte[] nickBuff = newNick.getBytes("Unicode");
            int i = 2;
            int j = 0;
            boolean isChina = false;

            // Each odd (low) byte adds 1 to j, and a non-zero even (high) byte adds 1 more, so
            // ASCII counts as 1 and a character above U+00FF counts as 2. With len 2, "ab" stops
            // after 'a' and 'b', while "中" stops after one character.
            while ((i < nickBuff.length) && (j < len)) {
                if (i % 2 == 1) {
                    j++;
                } else if ((i % 2 == 0) && (nickBuff[i] != 0)) {
                    j++;
                    isChina = true;
                }
                i++;
            }

            // An odd i means the scan stopped between the two bytes of a wide character; stepping
            // back drops that half character, so "中" with len 1 yields "".
            if (i % 2 == 1) {
                if (nickBuff[i - 1] != 0) {
                    i = i - 1;
                } else {
                    i = i + 1;
                }
            }

            // The "..." suffix is added only when a wide character was seen and the whole input is
            // longer than 10 chars.
            if (isChina && newNick.length() > 10)
                newNick = String.format("%s...", new String(nickBuff, 0, i, "Unicode"));
            else
                newNick = String.format("%s", new String(nickBuff, 0, i, "Unicode"));

            return newNick;
        } catch (Exception e) {
            // If encoding or decoding fails, fall back to a plain cut of len chars.
            return txt.length() > len ? txt.substring(0, len) : txt;
        }

    }

    public static String ellipsis(String source, int length) {
        // Unlike most helpers here, null stays null.
        if (source == null) {
            return null;
        }
        return source.length() > length ? source.substring(0, length) + "…" : source;
    }


    /**
     * 将阿拉伯数字转换为罗马数字，仅支持0 - 10
     */
    public static String numToRoman(int num) {
        // Values are clamped to 0..10 so the array lookup cannot go out of bounds: -3 gives "" and
        // 15 gives "X".
        num = num < 0 ? 0 : num;
        num = num > 10 ? 10 : num;
        return ROMAN_NUM[num];
    }


    /**
     * 2000 --> 2.0K, 2500 --> 2.5K, 20000 --> 20.0K, 20500 -> 20.5K;
     */

    public static String numToString(long num) {
        // The decimal digit is truncated, not rounded: 2599 gives 2 + "." + 599/100 = "2.5K", and
        // 1999999 gives "1.9M".
        if (num < 1000) {
            return String.valueOf(num);
        }
        if (num < 1000000) {
            return String.valueOf(num / 1000) + "." + num % 1000 / 100 + "K";
        } else {
            return String.valueOf(num / 1000000) + "." + num % 1000000 / 100000 + "M";
        }
    }

    /**
     * Converts the text with CastUtil.parseLong and then formats the number like the long
     * overload.
     */
    public static String numToString(String num) {
        return numToString(CastUtil.parseLong(num));
    }

    /**
     * Unlike numToString, this rounds through DecimalFormat with its default half-even mode, so
     * 2560 gives 2.56 and then "2.6K"; the 'K' and 'M' are literal suffix characters in the
     * pattern.
     */
    public static String numRoundOffString(long num) {
        if (num < 1000) {
            return String.valueOf(num);
        }
        if (num < 1000000) {
            return new DecimalFormat("#.0K").format(num / 1000f);
        } else {
            return new DecimalFormat("#.0M").format(num / 1000000f);
        }
    }


    public static String replace(String source, CharSequence target, CharSequence replacement) {
        // A null source yields "" rather than null.
        return source == null ? "" : source.replace(target, replacement);
    }


    public static String[] getStringArray(@ArrayRes int resId) {
        try {
            // Any lookup failure yields an empty array, so callers can iterate without a null
            // check.
            return BaseApp.get().getResources().getStringArray(resId);
        } catch (Exception e) {
            return new String[0];
        }
    }

    public static String getWorkScore(int score) {
        // Thresholds are checked from highest to lowest, so the first one met wins: 8700 gives
        // "SS", 5999 gives "A"... no, 5999 gives "B", and anything below 4000 gives "C".
        if (score >= 9000) {
            return "SSS";
        } else if (score >= 8500) {
            return "SS";
        } else if (score >= 8000) {
            return "S";
        } else if (score >= 6000) {
            return "A";
        } else if (score >= 4000) {
            return "B";
        } else {
            return "C";
        }
    }

    /**
     * Nickname helpers grouped as static interface methods; wrap removes line feeds so a name
     * stays on one line.
     */
    public interface Nicks {
        static String wrap(String src) {
            if (isNotEmpty(src)) {
                return src.replace("\n", "");
            }
            return "";
        }

        static String sub(String src, int maxLength) {
            // Newlines are stripped before measuring, so maxLength counts only the visible
            // characters; a null src becomes "".
            src = wrap(src);
            return src.length() > maxLength ? (src.substring(0, maxLength) + "...") : src;
        }

        static String sub(String src) {
            // Uses a 20-character limit by default.
            return sub(src, 20);
        }
    }


    public static String string(String source) {
        return source == null ? "" : source;
    }


}
