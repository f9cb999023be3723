package com.drarinex.service.camera;

/**
 * Information about the ending of local daylight savings
 */
public final class DstUntil {

    private int month;
    private int week;
    private int day;

    /** Month when DST ends. */
    public final int getMonth() {
        return month;
    }

    /** Week of the month when DST ends. */
    public final int getWeek() {
        return week;
    }

    /** Day of the week when DST ends. */
    public final int getDay() {
        return day;
    }
}
