/*
 * Turns an epoch-millisecond instant into a zone-local HH:mm:ss.SSS clock string, dropping the
 * date by taking hours modulo 24.
 */
package com.drarinex.drarinex.nvrwebrtc.util;

import java.util.TimeZone;

public class TimestampUtils {

    private TimestampUtils() {
    }

    public static String formatTime(long time, TimeZone tz) {
        // Uses the offset in force at that instant, so daylight saving applies; the later
        // remainders and divisions then peel off milliseconds, seconds, minutes and hours in turn.
        long localTime = time + tz.getOffset(time);
        long msec = localTime % 1000;
        localTime /= 1000;
        long seconds = localTime % 60;
        localTime /= 60;
        long minutes = localTime % 60;
        localTime /= 60;
        long hours = localTime % 24;

        return String.format("%02d:%02d:%02d.%03d", (int) hours, (int) minutes, (int) seconds, (int) msec);
    }
}
