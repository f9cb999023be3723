package com.drarinex.service.camera;

/**
 * Information about the beginning of local daylight savings
 */
public final class DstFrom {

    /**
     * Month when DST starts.
     *
     * @return the month.
     */
    public final int getMonth() {
        // Both getters throw a NullPointerException on every call.
        throw null;
    }

    /**
     * Day when DST starts.
     *
     * @return the day.
     */
    public final int getDay() {
        throw null;
    }
}
