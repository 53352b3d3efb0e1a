package com.ixvavex.util;

import java.util.Calendar;
import java.util.Locale;

/**
 * Unix-time (seconds) helpers and play-time texts.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * @return the current unix time in seconds
     */
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * @return whole calendar days from the first to the second unix time (seconds)
     */
    public static int getTimeDistance(long fromSeconds, long toSeconds) {
        long from = startOfDay(fromSeconds * 1000);
        long to = startOfDay(toSeconds * 1000);
        return (int) Math.round((to - from) / (24.0 * 60 * 60 * 1000));
    }

    /**
     * @return whether the unix time (seconds) falls on today's date
     */
    public static boolean isToday(long seconds) {
        return startOfDay(seconds * 1000) == startOfDay(System.currentTimeMillis());
    }

    /**
     * @return "mm:ss", or "h:mm:ss" from one hour on, for a length in seconds
     */
    public static String stringForTimeS(int seconds) {
        int s = Math.max(seconds, 0);
        int hours = s / 3600;
        int minutes = (s / 60) % 60;
        int secs = s % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * @see #stringForTimeS(int)
     */
    public static String stringForTimeMs(int millis) {
        return stringForTimeS(millis / 1000);
    }

    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
