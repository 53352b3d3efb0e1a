/*
 * Turns a duration, given in milliseconds or as a Duration, into text by putting hour, minute and
 * second values into a pattern such as "hh:mm:ss". The static factories convert every unit into
 * whole seconds, the unit formatBySeconds works on, so each format overload first reduces its
 * input to seconds.
 */
package com.ixvavex.utils;

import android.annotation.SuppressLint;

import java.text.DecimalFormat;

@SuppressLint("DefaultLocale")
public class TimeFormat {
    final DecimalFormat mDecimalFormat = new DecimalFormat("00");
    private final String mPattern;

    public TimeFormat(String pattern) {
        mPattern = pattern;
    }

    public TimeFormat() {
        this("hh:mm:ss");
    }

    private String formatBySeconds(long total) {
        long hour = total / 3600;
        long minute = total % 3600 / 60;
        long second = total % 60;
        // The pattern is lowercased, and two-letter tokens are replaced before one-letter ones so
        // "hh" gets zero padding. Hours do not wrap at 24, e.g. 90061 s gives "25:01:01".
        return mPattern.toLowerCase().replace("hh", mDecimalFormat.format(hour))
                .replace("h", String.valueOf(hour))
                .replace("mm", mDecimalFormat.format(minute))
                .replace("m", String.valueOf(minute))
                .replace("ss", mDecimalFormat.format(second))
                .replace("s", String.valueOf(second));
    }

    public String format(long millisecond) {
        return formatBySeconds(millisecond / 1000);
    }

    public String format(float millisecond) {
        // The cast to long happens before the division, so fractional milliseconds are dropped
        // first.
        return formatBySeconds((long) millisecond / 1000);
    }

    public String format(int millisecond) {
        return formatBySeconds(millisecond / 1000);
    }

    public String format(Duration duration) {
        return formatBySeconds(duration.value);
    }


    public static Duration MILLISECOND(long millisecond) {
        return new Duration(millisecond / 1000);
    }

    public static Duration SECONDS(long seconds) {
        return new Duration(seconds);
    }

    public static Duration MINUTES(long minutes) {
        return new Duration(minutes * 60);
    }

    public static Duration HOURS(long hours) {
        return new Duration(hours * 60L * 60);
    }

    public static Duration DAY(int day) {
        return new Duration(day * 60 * 60 * 24L);
    }

    public static class Duration {
        /**
         * Whole seconds; MILLISECOND truncates any sub-second remainder, e.g. 1999 ms becomes 1.
         */
        public final long value;

        private Duration(long value) {
            this.value = value;
        }

        public long millisecond() {
            return value * 1000;
        }
    }


}
