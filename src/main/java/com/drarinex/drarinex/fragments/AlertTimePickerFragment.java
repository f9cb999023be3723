/*
 * Shows a time-of-day picker seeded from a millisecond offset past the start of the day, and
 * reports the user's choice back as such an offset. newInstance stores the offset in the arguments
 * bundle. onCreateDialog turns it into an hour and minute for the dialog. onTimeSet turns the
 * picked hour and minute back into an offset for the listener given to setOnTimeSelectedListener.
 */
package com.drarinex.drarinex.fragments;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.appcompat.view.ContextThemeWrapper;

import com.drarinex.drarinex.injection.InjectedDialogFragment;
import com.drarinex.drarinex.utils.DateUtils;
import com.drarinex.drarinex.utils.Utils;

import java.util.Calendar;

public final class AlertTimePickerFragment extends InjectedDialogFragment implements TimePickerDialog.OnTimeSetListener {
    /**
     * Set only through the setter and kept outside the arguments bundle, so a recreated fragment
     * has it null until it is set again, and picks made meanwhile are dropped.
     */
    OnTimeSelectedListener timeSelectedListener;

    @Override
    protected void onActivityReady() {
    }

    public static AlertTimePickerFragment newInstance(Long time) {
        AlertTimePickerFragment fragment = new AlertTimePickerFragment();
        Bundle args = new Bundle();
        args.putLong("time", time);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();

        // The stored time is an offset from the start of the day
        Long time = getArguments().getLong("time", -1L);
        // Adding the offset to today's start recovers a clock time: 27,000,000 ms, which is 7.5
        // hours, gives hour 7 and minute 30 below. A missing argument gives -1 ms, one millisecond
        // before the start of the day, which reads as 23:59 of the previous day.
        calendar.setTimeInMillis(DateUtils.startOfDayOf(calendar) + time);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        ContextWrapper context = getActivity();

        // On devices that pass this check, the dialog gets an explicit light dialog theme instead
        // of the activity's own.
        if (Utils.isSamsungLollipop()) {
            context = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
        }

        // false asks the dialog for a 12-hour clock with AM/PM.
        return new TimePickerDialog(context, this, hour, minute, false);
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        if (timeSelectedListener != null) {
            Calendar calendar = Calendar.getInstance();

            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            // Zeroing seconds and milliseconds makes the result a whole number of minutes, so a
            // pick of 07:30 maps to exactly 27,000,000 if millisSinceMidnight measures from
            // midnight.
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            timeSelectedListener.onTimeSelected(DateUtils.millisSinceMidnight(calendar));
        }
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener timeSelectedListener) {
        this.timeSelectedListener = timeSelectedListener;
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(long time);
    }
}
