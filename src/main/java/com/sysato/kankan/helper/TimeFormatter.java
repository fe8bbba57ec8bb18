/*
 * Formatting helpers for timestamps given in seconds since the epoch. Each helper multiplies by
 * 1000 before building a Date and formats with the default locale and time zone.
 * formatRelativeTime picks a label by comparing years, the weekday difference and whole elapsed
 * days. isToday and formatTimeOrDate compare against local midnight.
 */
package com.sysato.kankan.helper;

import android.content.Context;

import com.sysato.phone.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {

    public static String formatDateTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Date date = new Date(time * 1000);
        return format.format(date);
    }

    public static String formatRelativeTime(Context context, long time) {
        Date current = new Date();
        Date date = new Date(time * 1000);

        // delta is in elapsed seconds, so deltaDays counts whole 24-hour periods and is 0 for
        // anything less than a day old.
        long delta = (current.getTime() - time * 1000) / 1000;
        int deltaDays = (int) (delta / 3600 / 24);
        // The weekday difference is wrapped into 0..6. For example, current Monday (1) and date
        // Saturday (6) gives -5, which becomes 2.
        int deltaDayOfWeek = current.getDay() - date.getDay();

        if (deltaDayOfWeek < 0) {
            deltaDayOfWeek += 7;
        }

        // Any earlier calendar year shows month and day, even when only hours have passed across
        // New Year.
        if (current.getYear() - date.getYear() > 0) {
            SimpleDateFormat sf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sf.format(new Date(time * 1000));
        } else if (deltaDayOfWeek == 0 && deltaDays == 0) {
            SimpleDateFormat sf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sf.format(new Date(time * 1000));
        } else if (deltaDayOfWeek <= 1 && deltaDays <= 2) {
            // For example, 23:00 yesterday seen at 08:00 today has a weekday difference of 1 and
            // deltaDays of 0, so it shows as yesterday.
            SimpleDateFormat sf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return context.getResources().getString(R.string.date_yesterday, sf.format(new Date(time * 1000)));
        } else if (deltaDayOfWeek <= 2 && deltaDays <= 3) {
            SimpleDateFormat sf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            // Two weekdays back and at most three whole days gives the day-before-yesterday
            // string.
            return context.getResources().getString(R.string.date_beforeyesterday, sf.format(new Date(time * 1000)));
        } else {
            // Older times in the same year, and future times whose weekday differs, fall back to
            // month, day and time.
            SimpleDateFormat sf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sf.format(new Date(time * 1000));
        }
    }

    public static boolean isWithinMinute(long startTime, long endTime) {
        // The difference is in seconds; an end before the start also counts as within a minute.
        return endTime - startTime <= 60;
    }

    public static boolean isToday(long timeInSeconds) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(timeInSeconds * 1000));

        Date today = new Date();

        Calendar todayCal = Calendar.getInstance();
        todayCal.setTime(today);
        todayCal.set(Calendar.HOUR_OF_DAY, 0);
        todayCal.set(Calendar.MINUTE, 0);
        todayCal.set(Calendar.SECOND, 0);
        todayCal.set(Calendar.MILLISECOND, 0);

        // Returns true for any time from local midnight on, including future times.
        return !cal.before(todayCal);
    }

    public static String formatTimeOrDate(long timeInSeconds) {
        if (isToday(timeInSeconds)) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            return format.format(new Date(timeInSeconds * 1000));
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.format(new Date(timeInSeconds * 1000));
    }

    public static String formatDays(long time) {
        DecimalFormat df = new DecimalFormat("##0.00");
        // Converts seconds to days with two decimals; for example, 129600 gives 1.50.
        return df.format(time / 86400.0f);
    }
}
