package com.drarinex.drarinex.utils;

import android.content.Context;
import android.text.format.DateFormat;

import com.drarinex.drarinex.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Date and time helpers. Schedule times are kept as milliseconds since midnight in the alarm's
 * time zone; timestamps are epoch milliseconds.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Milliseconds since midnight of the calendar's day, in the calendar's time zone.
     */
    public static long millisSinceMidnight(Calendar calendar) {
        return calendar.get(Calendar.HOUR_OF_DAY) * TimeUnit.HOURS.toMillis(1)
                + calendar.get(Calendar.MINUTE) * TimeUnit.MINUTES.toMillis(1)
                + calendar.get(Calendar.SECOND) * TimeUnit.SECONDS.toMillis(1)
                + calendar.get(Calendar.MILLISECOND);
    }

    /**
     * Epoch milliseconds of the start (00:00) of the calendar's day.
     */
    public static long startOfDayOf(Calendar calendar) {
        return calendar.getTimeInMillis() - millisSinceMidnight(calendar);
    }

    /**
     * The calendar's time as if its wall clock were UTC; {@link #getTimeOffset} undoes it.
     */
    public static long toOffsetTime(Calendar calendar) {
        return calendar.getTimeInMillis() + calendar.getTimeZone().getOffset(calendar.getTimeInMillis());
    }

    /**
     * What to add to a value made by {@link #toOffsetTime} to get the epoch time back.
     */
    public static long getTimeOffset(Calendar calendar) {
        return -calendar.getTimeZone().getOffset(calendar.getTimeInMillis());
    }

    /**
     * A time of day given as milliseconds since midnight, e.g. "7:30 PM".
     */
    public static String formatTime(long millisSinceMidnight) {
        java.text.DateFormat format = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millisSinceMidnight));
    }

    /**
     * The time of day of a timestamp, in the user's 12/24-hour setting.
     */
    public static String formatTime(Context context, long timestamp) {
        return DateFormat.getTimeFormat(context).format(new Date(timestamp));
    }

    public static String formatDate(Context context, long timestamp) {
        return DateFormat.getDateFormat(context).format(new Date(timestamp));
    }

    /**
     * How long ago the time was, e.g. "5 minutes ago".
     */
    public static String formatRelativeTime(Context context, long now, long time) {
        return android.text.format.DateUtils.getRelativeTimeSpanString(time, now,
                android.text.format.DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * A time zone offset in milliseconds as "GMT+hh:mm".
     */
    public static String formatUtcOffset(int offsetMillis) {
        long minutes = Math.abs(TimeUnit.MILLISECONDS.toMinutes(offsetMillis));
        return String.format(Locale.US, "GMT%s%02d:%02d", offsetMillis < 0 ? "-" : "+",
                minutes / 60, minutes % 60);
    }

    /**
     * The short name of the time zone with the given id, e.g. "AEST".
     */
    public static String formatTimezone(String timeZoneId) {
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
        return timeZone.getDisplayName(timeZone.inDaylightTime(new Date()), TimeZone.SHORT);
    }

    /**
     * Date and time of a timestamp in the given zone, e.g. a recording's position.
     */
    public static String formatTimestamp(long timestamp, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        format.setTimeZone(timeZone);
        return format.format(new Date(timestamp));
    }

    /**
     * A duration in words, e.g. "15 minutes", "2 hours", "1 day".
     */
    public static String formatDuration(Context context, long millis) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        if (minutes >= TimeUnit.DAYS.toMinutes(1) && minutes % TimeUnit.DAYS.toMinutes(1) == 0) {
            long days = TimeUnit.MINUTES.toDays(minutes);
            return days + (days == 1 ? " day" : " days");
        }
        if (minutes >= 60 && minutes % 60 == 0) {
            long hours = minutes / 60;
            return hours + (hours == 1 ? " hour" : " hours");
        }
        return context.getResources().getQuantityString(R.plurals.n_minute, (int) minutes, (int) minutes);
    }

    /**
     * A duration as a clock, e.g. "1:05" or "1:02:05".
     */
    public static String formatClockDuration(Context context, long millis) {
        return android.text.format.DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(millis));
    }
}
