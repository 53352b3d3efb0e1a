/*
 * Turns a Unix timestamp given in seconds into a relative label such as just now, minutes ago,
 * hours ago, yesterday or days ago, using localized suffixes from resources. Both methods share
 * the same pipeline: a future time prints the full date, differences under a day use elapsed
 * minutes or hours, and older times are measured against today's local midnight. They differ only
 * in the last step, where the second method switches to a plain date once the count reaches three
 * days. A single SimpleDateFormat is shared by both methods.
 */
package com.ixvavex.utils;

import android.content.Context;

import com.ixvavex.common.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeHelper {
    /**
     * Millisecond spans; the largest, a week, still fits in an int.
     */
    private final static int ONE_MINUTE_MS = 60 * 1000;
    private final static int ONE_HOUR_MS = 60 * ONE_MINUTE_MS;
    private final static int ONE_DAY_MS = 24 * ONE_HOUR_MS;
    private final static int ONE_WEEK_MS = 7 * ONE_DAY_MS;
    /**
     * Shared "yyyy-MM-dd HH:mm" formatter in the device's default locale, used for timestamps in
     * the future.
     */
    private final static SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public static String getTimeBySecond(Context con, long secondTime) {
        long nowTime = System.currentTimeMillis();
        // Seconds are converted to milliseconds so they can be compared with
        // System.currentTimeMillis().
        long curTime = secondTime * 1000;
        long diffTime = nowTime - curTime;

        if (diffTime < 0) {
            return sDateFormat.format(new java.util.Date(curTime));
        }

        // Differences up to and including 60 seconds count as just now; for example, 59 minutes
        // gives "59" plus the before_minute suffix.
        if (diffTime <= 1 * 60 * 1000) {
            return con.getResources().getString(R.string.just_now);
        } else if (diffTime < 60 * 60 * 1000) {
            int minutes = (int) (diffTime / ONE_MINUTE_MS);
            return minutes + TextUtil.getString(R.string.before_minute);
        } else if (diffTime < 24 * 60 * 60 * 1000) {
            int hours = (int) (diffTime / ONE_HOUR_MS);
            return hours + TextUtil.getString(R.string.before_hour);
        }

        // Past the 24-hour mark, the distance is measured from today's local midnight so that
        // calendar days, not 24-hour spans, are counted.
        Calendar todayZero = Calendar.getInstance();
        todayZero.setTimeInMillis(nowTime);
        todayZero.set(Calendar.HOUR_OF_DAY, 0);
        todayZero.set(Calendar.MINUTE, 0);
        todayZero.set(Calendar.SECOND, 0);
        todayZero.set(Calendar.MILLISECOND, 0);
        diffTime = todayZero.getTimeInMillis() - curTime;

        // Anything within 24 hours before midnight falls on the previous calendar day.
        if (diffTime < 24 * 60 * 60 * 1000) {
            return TextUtil.getString(R.string.yesterday);
        }

        // Example: 30 hours before midnight gives floor(1.25) + 1 = 2 days.
        int days = (int) (diffTime / ONE_DAY_MS) + 1;
        return days + TextUtil.getString(R.string.before_day);
    }


    /**
     * Same steps as getTimeBySecond, but strings come from the application instance, so no Context
     * is needed.
     */
    public static String getTimeBySecond2(long secondTime) {
        long nowTime = System.currentTimeMillis();
        long curTime = secondTime * 1000;
        long diffTime = nowTime - curTime;

        if (diffTime < 0) {
            return sDateFormat.format(new java.util.Date(curTime));
        }

        if (diffTime <= 1 * 60 * 1000) {
            return TextUtil.getString(R.string.just_now);
        } else if (diffTime < 60 * 60 * 1000) {
            int minutes = (int) (diffTime / ONE_MINUTE_MS);
            return minutes + TextUtil.getString(R.string.before_minute);
        } else if (diffTime < 24 * 60 * 60 * 1000) {
            int hours = (int) (diffTime / (60 * 60 * 1000));
            return hours + TextUtil.getString(R.string.before_hour);
        }

        Calendar todayZero = Calendar.getInstance();
        todayZero.setTimeInMillis(nowTime);
        todayZero.set(Calendar.HOUR_OF_DAY, 0);
        todayZero.set(Calendar.MINUTE, 0);
        todayZero.set(Calendar.SECOND, 0);
        todayZero.set(Calendar.MILLISECOND, 0);
        diffTime = todayZero.getTimeInMillis() - curTime;

        if (diffTime < 24 * 60 * 60 * 1000) {
            return TextUtil.getString(R.string.yesterday);
        }

        // Here diffTime is at least one day, so the ceiling is at least 1 and days at least 2:
        // exactly 24 hours gives 1 + 1 = 2, while 30 hours gives ceil(1.25) + 1 = 3, which takes
        // the date branch.
        int days = (int) Math.ceil(diffTime / (24 * 60 * 60 * 1000 * 1.0f)) + 1;
        // if >= 3 days, show the date
        if (days >= 3) {
            // The date-only pattern drops the time of day for older entries.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(secondTime * 1000);
        }
        // Only the exact-one-day case reaches this line, where days goes from 2 to 3 before it is
        // shown.
        days++;
        return (days) + TextUtil.getString(R.string.before_day);
    }
}
