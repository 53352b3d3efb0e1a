/*
 * Swaps display text for a value from the language table, using the original string itself as the
 * key, but only while LOCALE equals "English". In every other case, or when the lookup finds
 * nothing or an empty value, the original comes back; the int and format overloads fetch the
 * resource string first and format after the lookup.
 */
package com.ixvavex.language;

import com.ixvavex.AppApplication;
import com.ixvavex.utils.TextUtil;

import java.util.Locale;

/**
 * 描述:多语言工具类
 */
public class LanguageUtil {

    /**
     * 当前array下的语言
     */
    public static String LOCALE;

    private LanguageUtil() {

    }

    public static CharSequence getText(CharSequence origin) {

        // A null LOCALE also returns origin, since equals is called on the literal.
        if (!"English".equals(LOCALE)) {
            return origin;
        }

        if (origin instanceof StringBuilder) {
            return origin;
        }

        String key = null;

        if (origin instanceof String){
            key=(String) origin;
        }

        if (key == null){
            return origin;
        }
        String newValue = LanguageDatabaseUtil.getValue(key);
        // Each call queries the database again; nothing is cached.
        return TextUtil.isEmpty(newValue) ? origin : newValue;
    }

    public static String getText(int id){
        String originStr = AppApplication.getContext().getResources().getString(id);
        return getText(originStr).toString();
    }

    public static String getText(String formatString, Object... formatArgs){
        // The translated pattern is what gets formatted, so a stored value must keep the same
        // placeholders, e.g. "%d items" still needs one int argument.
        return String.format(Locale.getDefault(), getText(formatString).toString(), formatArgs);
    }

    public static String getText(int id, Object... formatArgs){
        String originStr = AppApplication.getContext().getResources().getString(id);
        return getText(originStr, formatArgs);
    }
}
