package com.ixvavex.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间格式化工具类
 *
 */
public final class DateUtil {

    /**
     * 默认时间格式化
     */
    private static final SimpleDateFormat DEF_DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.TRADITIONAL_CHINESE);

    private DateUtil() {
    }

    /**
     * 格式化时间
     *
     * @param pattern 格式化
     * @param date    毫秒时间
     * @return 格式化时间
     */
    public static String format(String pattern, long date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 格式化时间
     *
     * @param pattern 格式化
     * @param date    秒时间
     * @return 格式化时间
     */
    public static String formatBySS(String pattern, long date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date * 1000L);
    }

    /**
     * 使用默认格式化
     *
     * @param date 毫秒时间
     * @return 格式化时间
     * @see #DEF_DATE_FORMAT
     */
    public static synchronized String format(long date) {
        return DEF_DATE_FORMAT.format(date);
    }

    /**
     * 使用默认格式化
     *
     * @param date 秒时间
     * @return 格式化时间
     * @see #DEF_DATE_FORMAT
     */
    public static synchronized String formatBySS(long date) {
        return DEF_DATE_FORMAT.format(date * 1000L);
    }
}
