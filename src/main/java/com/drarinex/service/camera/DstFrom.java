package com.drarinex.service.camera;

/**
 * Information about the beginning of local daylight savings
 */
public final class DstFrom {

    private int month;
    private int week;
    private int day;

    /**
     * Month when DST starts.
     *
     * @return the month.
     */
    public final int getMonth() {
        return month;
    }

    /**
     * Week of the month when DST starts.
     *
     * @return the week.
     */
    public final int getWeek() {
        return week;
    }

    /**
     * Day when DST starts.
     *
     * @return the day.
     */
    public final int getDay() {
        return day;
    }
}
