package com.ixvavex.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts for chat and record lists. Times of today show as the time of day only,
 * older ones with their date.
 */
public final class TimeFormatHelper {

    private static TimeFormatHelper sInstance;

    private final boolean m24Hour;

    private TimeFormatHelper(Context context) {
        m24Hour = context == null || android.text.format.DateFormat.is24HourFormat(context);
    }

    public static synchronized void createInstance(Context context) {
        sInstance = new TimeFormatHelper(context);
    }

    public static synchronized TimeFormatHelper getInstance() {
        if (sInstance == null) {
            sInstance = new TimeFormatHelper(null);
        }
        return sInstance;
    }

    /**
     * Formats the date with a {@link SimpleDateFormat} pattern.
     */
    public static String getDateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * @return the day as "yyyy-MM-dd"
     */
    public String getDateToString(Date date) {
        return getDateToString(date, "yyyy-MM-dd");
    }

    /**
     * @return the day as "yyyy-MM-dd" (the form birthdays are kept in)
     */
    public String getDateToString2(Date date) {
        return getDateToString(date, "yyyy-MM-dd");
    }

    /**
     * Reads a day written as "yyyy-MM-dd", "yyyy/MM/dd" or "yyyyMMdd".
     *
     * @return the date, or null when the text is none of these
     */
    public Date getStringToDate2(String text) {
        if (text == null) {
            return null;
        }
        String[] patterns = {"yyyy-MM-dd", "yyyy/MM/dd", "yyyyMMdd"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            try {
                return format.parse(text.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * @return milliseconds at the start of the date's day
     */
    public long beginOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Time of a message: the time of day for today, with the month and day for this year, and
     * with the full date before that.
     */
    public String getTimeWithHourMinute(long timeMillis) {
        String time = timePattern();
        if (isToday(timeMillis)) {
            return getDateToString(new Date(timeMillis), time);
        }
        if (isThisYear(timeMillis)) {
            return getDateToString(new Date(timeMillis), "MM-dd " + time);
        }
        return getDateToString(new Date(timeMillis), "yyyy-MM-dd " + time);
    }

    /**
     * Time of a conversation in a list: the time of day for today, else the date only.
     */
    public String getTimeOnlyDay(long timeMillis) {
        if (isToday(timeMillis)) {
            return getDateToString(new Date(timeMillis), timePattern());
        }
        return getDateToString(new Date(timeMillis), isThisYear(timeMillis) ? "MM-dd" : "yyyy-MM-dd");
    }

    /**
     * @return the time of day of the date
     */
    public String getStringWithHM(Date date) {
        return date != null ? getDateToString(date, timePattern()) : "";
    }

    private String timePattern() {
        return m24Hour ? "HH:mm" : "h:mm a";
    }

    private boolean isToday(long timeMillis) {
        long start = beginOfDate(new Date());
        return timeMillis >= start && timeMillis < start + 24L * 60 * 60 * 1000;
    }

    private static boolean isThisYear(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
    }
}
