// Stand-in for the wheelpicker widget fork's com.wheelpicker.widgets.WheeliOSLikeDateTimePicker
// (not served): day, hour and minute wheels side by side picking a date and time in a time zone.
package com.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class WheeliOSLikeDateTimePicker extends LinearLayout {
    /** The day wheel runs from this many days back to today. */
    private static final int DAYS = 365;

    private final WheelPicker dayPicker;
    private final WheelPicker hourPicker;
    private final WheelPicker minutePicker;
    private TimeZone timeZone = TimeZone.getDefault();

    public WheeliOSLikeDateTimePicker(Context context) {
        this(context, null);
    }

    public WheeliOSLikeDateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        dayPicker = new WheelPicker(context);
        hourPicker = new WheelPicker(context);
        minutePicker = new WheelPicker(context);
        addView(dayPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
        addView(hourPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(minutePicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        hourPicker.setData(numbers(24));
        minutePicker.setData(numbers(60));
        fillDays();
        setSelectedDate(new Date(), false);
    }

    public WheelPicker getWheeliOSDayPicker() {
        return dayPicker;
    }

    public WheelPicker getWheelHourPicker() {
        return hourPicker;
    }

    public WheelPicker getWheelMinutePicker() {
        return minutePicker;
    }

    /** Keeps the selected wall time's instant and shows it in the new zone. */
    public void setTimeZone(TimeZone timeZone) {
        Date current = getCurrentDate();
        this.timeZone = timeZone;
        fillDays();
        setSelectedDate(current, false);
    }

    public void setSelectedDate(Date date, boolean animated) {
        Calendar cal = Calendar.getInstance(timeZone);
        cal.setTime(date);
        Calendar day = startOfDay(date);
        int index = DAYS - (int) Math.round((startOfDay(new Date()).getTimeInMillis() - day.getTimeInMillis()) / 86400000d);
        dayPicker.setSelectedItemPosition(Math.max(0, Math.min(DAYS, index)), animated);
        hourPicker.setSelectedItemPosition(cal.get(Calendar.HOUR_OF_DAY), animated);
        minutePicker.setSelectedItemPosition(cal.get(Calendar.MINUTE), animated);
    }

    public Date getCurrentDate() {
        Calendar cal = startOfDay(new Date());
        cal.add(Calendar.DAY_OF_MONTH, dayPicker.getCurrentItemPosition() - DAYS);
        cal.set(Calendar.HOUR_OF_DAY, hourPicker.getCurrentItemPosition());
        cal.set(Calendar.MINUTE, minutePicker.getCurrentItemPosition());
        return cal.getTime();
    }

    private Calendar startOfDay(Date date) {
        Calendar cal = Calendar.getInstance(timeZone);
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    private void fillDays() {
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM d", Locale.getDefault());
        format.setTimeZone(timeZone);
        Calendar cal = startOfDay(new Date());
        cal.add(Calendar.DAY_OF_MONTH, -DAYS);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < DAYS; i++) {
            days.add(format.format(cal.getTime()));
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        days.add("Today");
        dayPicker.setData(days);
    }

    private static List<String> numbers(int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(String.format(Locale.US, "%02d", i));
        }
        return list;
    }
}
