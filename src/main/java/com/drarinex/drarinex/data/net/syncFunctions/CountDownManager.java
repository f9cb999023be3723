/*
 * Contract for per-camera snooze countdowns: timers are added or removed by camera id, and
 * SnoozeListener callbacks tied to a camera id receive ticks with the remaining milliseconds and a
 * finish event.
 */
package com.drarinex.drarinex.data.net.syncFunctions;

import android.os.CountDownTimer;

public interface CountDownManager {
    CountDownTimer addAlarmSnoozer(final long timer, final String cameraId);

    void removeAlarmSnoozer(final String cameraId);

    boolean addAlarmSnoozerListener(final SnoozeListener listener,
                                           final String cameraId);

    boolean removeAlarmSnoozerListener(final SnoozeListener listener,
                                              final String cameraId);


    interface SnoozeListener {
        void onTick(final long millisUntilFinished, final String cameraId);

        void onFinish(final String cameraId);
    }

}
