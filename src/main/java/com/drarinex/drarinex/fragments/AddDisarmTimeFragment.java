/*
 * Lets the user pick a disarm time range and a set of weekdays for one alarm, writes matching
 * disarmed schedules into the local database, then uploads the alarm's schedule. Arguments from
 * newInstance seed the working schedule in onActivityCreated, and the two time pickers route
 * through applyStartTime and applyEndTime. A range that crosses midnight is split into schedule,
 * running to the end of its day, and secondSchedule, starting at 00:00 the next day. Each later
 * edit goes through clampSchedule and updateScheduleViews. onSubmitClicked runs saveScheduleForDay
 * for every selected day before submitDisarmTimes, so the upload reads the alarm with all the new
 * rows in place.
 */
package com.drarinex.drarinex.fragments;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.net.DrarinexError;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.models.Alarm;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.models.GeofenceModel;
import com.drarinex.drarinex.models.Schedule;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;
import com.drarinex.drarinex.utils.DateUtils;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.widgets.ScheduleSmallOverView;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

public class AddDisarmTimeFragment extends InjectedFragment{
    public static final String logTag = "AddDisarmTimeFragment";

    @BindView(R.id.submit_button) Button mSubmitButton;
    @BindView(R.id.sunday) TextView mSunday;
    @BindView(R.id.monday) TextView mMonday;
    @BindView(R.id.tuesday) TextView mTuesday;
    @BindView(R.id.wednesday) TextView mWednesday;
    @BindView(R.id.thursday) TextView mThursday;
    @BindView(R.id.friday) TextView mFriday;
    @BindView(R.id.saturday) TextView mSaturday;
    @BindView(R.id.schedule_small_overview1) ScheduleSmallOverView mScheduleSmallOverView1;
    @BindView(R.id.schedule_small_overview2) ScheduleSmallOverView mScheduleSmallOverView2;
    @BindView(R.id.progress_bar) ProgressBar mProgressBar;
    @Inject ContentResolver contentResolver;

    @Inject DrarinexAPIClient apiClient;
    @Inject DrarinexPreferences preferences;
    @Inject DBAdapter dbAdapter;
    @Inject AlarmRepository alarmRepository;
    /**
     * Only dismissed and cleared in onStop; nothing here assigns it.
     */
    private ProgressDialogFragment progressDialog;

    @BindView(R.id.add_disarm_description) TextView mAddDisarmDescription;
    @BindView(R.id.start_time_text) TextView mStartTimeText;
    @BindView(R.id.end_time_text) TextView mEndTimeText;



    /**
     * Working range for the first day. The instance is retained, so this survives view recreation
     * and onActivityCreated only builds it while it is still null.
     */
    private Schedule schedule;

    private String alarmId;
    /**
     * Alarm read once in onActivityCreated and attached to each Schedule that saveScheduleForDay
     * creates.
     */
    private Alarm alarm;

    /**
     * Zone from the first camera linked to the alarm, or the device default when there is none.
     * Its ID is stamped on every saved schedule.
     */
    private TimeZone timeZone;
    /**
     * Non-null only while the chosen range crosses midnight. It then holds the part from 00:00 to
     * the end time on the following day.
     */
    private Schedule secondSchedule = null;
    /**
     * Day button choices kept while the view is recreated, in Sunday-first order.
     */
    private boolean[] selectedDays = null;

    private SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm:ss a");
    private SimpleDateFormat altTimeFormat = timeFormat;
    private Date date = new Date();
    private Handler handler = new Handler();
    private static SimpleDateFormat millisFormat = new SimpleDateFormat("HH:mm:ss.SSS");
    private boolean locationEnabled = false;

    /**
     * Times are milliseconds after midnight, as DateUtils.formatTime and clampSchedule read them.
     * Any key left out falls back to the defaults in onActivityCreated.
     */
    public static AddDisarmTimeFragment newInstance(String alarmId, int weekDay, long startTimeInMillis, long endTimeInMillis) {
        AddDisarmTimeFragment fragment = new AddDisarmTimeFragment();
        Bundle args = new Bundle();
        args.putString("alarmId", alarmId);
        args.putInt("weekDay", weekDay);
        args.putLong("startTime", startTimeInMillis);
        args.putLong("endTime", endTimeInMillis);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps schedule, secondSchedule and selectedDays across
        // configuration changes. onDestroyView and onActivityCreated rely on this to restore the
        // day buttons.
        setRetainInstance(true);

        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_disarm_time, container, false);
        ButterKnife.bind(this, view);

        mAddDisarmDescription.setText(Html.fromHtml(getString(R.string.ALARM_SCHEDULE_REPEATED_DISARM_DESC)));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Records each button's selected state before the views are released. The array follows
        // dayButtons' Sunday-first order, which the restore loop in onActivityCreated also uses.
        TextView[] buttons = dayButtons();
        selectedDays = new boolean[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            selectedDays[i] = buttons[i].isSelected();
        }
        super.onDestroyView();
    }

    private TextView[] dayButtons() {
        // Sunday-first order, index 0 to 6. It must match the order selectedDays is written and
        // read in.
        return new TextView[] {mSunday, mMonday, mTuesday, mWednesday, mThursday, mFriday, mSaturday};
    }

    @Override
    protected void inject() {
        ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (!isLargeScreen(getActivity())) {
            int orientation = getActivity().getResources().getConfiguration().orientation;
        }

        long startTime = 32400000;
        long endTime = 61200000;
        alarmId = getArguments().getString("alarmId");
        alarm = dbAdapter.getAlarm(alarmId);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives
        // a Sunday-based index from 0 to 6. On a Wednesday (4) the fallback is 3.
        int weekDay = getArguments().getInt("weekDay", today -1);
        startTime = getArguments().getLong("startTime", startTime);
        endTime = getArguments().getLong("endTime", endTime);


        List<Camera> cameras = dbAdapter.getCamerasRelatedToAlarm(alarmId);
        if (cameras != null && cameras.size() > 0) {
            timeZone = TimeZone.getTimeZone(cameras.get(0).getTimezone());
        } else {
            timeZone = TimeZone.getDefault();
        }

        // Skipped when the retained instance already holds a schedule, so time edits made before a
        // rotation are not reset to the arguments.
        if (schedule == null) {
            schedule = new Schedule();
            schedule.setDay(weekDay);
            schedule.setStartTime(startTime);
            schedule.setEndTime(endTime);
            schedule.setState(Schedule.STATE.DISARMED);
            schedule.setTimeZone(timeZone.getID());
            // Clamping here means even the argument values obey the end-of-day and one-minute
            // minimum rules before they are first displayed.
            clampSchedule(schedule);
        }

        mStartTimeText.setText(DateUtils.formatTime(schedule.getStartTime()));
        // When the range is split, the visible end is the second schedule's end on the next day,
        // not the 23:59 end of the first part.
        mEndTimeText.setText(DateUtils.formatTime(secondSchedule != null ? secondSchedule.getEndTime() : schedule.getEndTime()));

        // First marks only the schedule's own day. Saved choices, if any, then override it, so a
        // user's edits survive recreation.
        updateDaySelection();
        if (selectedDays != null) {
            TextView[] buttons = dayButtons();
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].setSelected(selectedDays[i]);
            }
        }

        GeofenceModel mainGeofenceModel = dbAdapter.getMainGeofenceModelByAlarmId(alarmId);
        // True only when a main geofence exists and its enabled flag is non-null and true. A
        // missing model or a null flag both give false.
        locationEnabled = mainGeofenceModel == null || mainGeofenceModel.getEnabled() == null ||
                !mainGeofenceModel.getEnabled()? false : true;

        mScheduleSmallOverView1.setLocationEnabled(locationEnabled);
        mScheduleSmallOverView2.setLocationEnabled(locationEnabled);


        updateScheduleViews();

        getActivity().setTitle(R.string.ALARM_SCHEDULE_ADD_NEW_DISARM_TITLE);
    }

    /**
     * Clears all seven buttons first, so at most one day is selected afterwards. A day value
     * outside the seven named cases leaves none selected.
     */
    private void updateDaySelection() {
        mSunday.setSelected(false);
        mMonday.setSelected(false);
        mTuesday.setSelected(false);
        mWednesday.setSelected(false);
        mThursday.setSelected(false);
        mFriday.setSelected(false);
        mSaturday.setSelected(false);

        switch (schedule.getDay()) {
            case MONDAY:
                mMonday.setSelected(true);
                break;
            case TUESDAY:
                mTuesday.setSelected(true);
                break;
            case WEDNESDAY:
                mWednesday.setSelected(true);
                break;
            case THURSDAY:
                mThursday.setSelected(true);
                break;
            case FRIDAY:
                mFriday.setSelected(true);
                break;
            case SATURDAY:
                mSaturday.setSelected(true);
                break;
            case SUNDAY:
                mSunday.setSelected(true);
                break;
            default:

                break;
        }
    }

    @OnClick(R.id.sunday) void onSundayClicked(){
        // setLoading disables the buttons during an upload. The isEnabled check stops toggling
        // even if a click still reaches the handler.
        if (mSunday.isEnabled()) {
            mSunday.setSelected(!mSunday.isSelected());
        }
    }
    @OnClick(R.id.monday) void onMondayClicked(){
        if (mMonday.isEnabled()) {
            mMonday.setSelected(!mMonday.isSelected());
        }
    }
    @OnClick(R.id.tuesday) void onTuesdayClicked(){
        if (mTuesday.isEnabled()) {
            mTuesday.setSelected(!mTuesday.isSelected());
        }
    }
    @OnClick(R.id.wednesday) void onWednesdayClicked(){
        if (mWednesday.isEnabled()) {
            mWednesday.setSelected(!mWednesday.isSelected());
        }
    }
    @OnClick(R.id.thursday) void onThursdayClicked(){
        if (mThursday.isEnabled()) {
            mThursday.setSelected(!mThursday.isSelected());
        }
    }
    @OnClick(R.id.friday) void onFridayClicked(){
        if (mFriday.isEnabled()) {
            mFriday.setSelected(!mFriday.isSelected());
        }
    }
    @OnClick(R.id.saturday) void onSaturdayClicked(){
        if (mSaturday.isEnabled()) {
            mSaturday.setSelected(!mSaturday.isSelected());
        }
    }

    /**
     * Re-reads the alarm from the database so the upload sees the schedules that onSubmitClicked
     * has just upserted. The inputs stay disabled while the request is in flight.
     */
    private void submitDisarmTimes() {
        setLoading(true);

        Alarm currentAlarm = dbAdapter.getAlarm(alarmId);
        alarmRepository.uploadSchedule(currentAlarm)
                .compose(bindMaybeUntilDestroy())
                .subscribe(new MaybeObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(String schedules) {
                        handleSuccess(schedules);
                    }

                    @Override
                    public void onError(Throwable e) {
                        quit();
                        try {
                            setLoading(true);
                            DrarinexError error = apiClient.parseError(e);
                            // An errorCode of -1 from parseError is shown with the no-internet
                            // message; any other code shows the server's own message.
                            if (error.errorCode != -1) {
                                showError(error.message);
                            } else {
                                showError(R.string.ERROR_NO_INTERNET_DESC);
                            }
                        } catch (Throwable throwable) {
                            LogUtils.logErrorWithCause(logTag, throwable.getMessage(), throwable);
                        }
                    }

                    public void handleSuccess(String data) {
                        setLoading(true);
                        quit();
                    }

                    @Override
                    public void onComplete() {
                        setLoading(true);
                        quit();
                    }
                });
    }

    /**
     * For each weekday, the first part is saved on the selected day, and the second part, when the
     * range crosses midnight, on the day after. For example, Saturday 22:00 to 02:00 writes
     * Saturday 22:00–23:59 and Sunday 00:00–02:00. All local writes finish before the upload
     * starts.
     */
    @OnClick(R.id.submit_button) void onSubmitClicked() {
        if (mSunday.isSelected()) {
            saveScheduleForDay(schedule, Schedule.DAY.SUNDAY);
        }
        if (mSaturday.isSelected() && secondSchedule != null) {
            saveScheduleForDay(secondSchedule, Schedule.DAY.SUNDAY);
        }

        if (mMonday.isSelected()) {
            saveScheduleForDay(schedule, Schedule.DAY.MONDAY);
        }
        if (mSunday.isSelected() && secondSchedule != null) {
            saveScheduleForDay(secondSchedule, Schedule.DAY.MONDAY);
        }

        if (mTuesday.isSelected()) {
            saveScheduleForDay(schedule, Schedule.DAY.TUESDAY);
        }
        if (mMonday.isSelected() && secondSchedule != null) {
            saveScheduleForDay(secondSchedule, Schedule.DAY.TUESDAY);
        }

        if (mWednesday.isSelected()) {
            saveScheduleForDay(schedule, Schedule.DAY.WEDNESDAY);
        }
        if (mTuesday.isSelected() && secondSchedule != null) {
            saveScheduleForDay(secondSchedule, Schedule.DAY.WEDNESDAY);
        }

        if (mThursday.isSelected()) {
            saveScheduleForDay(schedule, Schedule.DAY.THURSDAY);
        }
        if (mWednesday.isSelected() && secondSchedule != null) {
            saveScheduleForDay(secondSchedule, Schedule.DAY.THURSDAY);
        }

        if (mFriday.isSelected()) {
            saveScheduleForDay(schedule, Schedule.DAY.FRIDAY);
        }
        if (mThursday.isSelected() && secondSchedule != null) {
            saveScheduleForDay(secondSchedule, Schedule.DAY.FRIDAY);
        }

        if (mSaturday.isSelected()) {
            saveScheduleForDay(schedule, Schedule.DAY.SATURDAY);
        }
        if (mFriday.isSelected() && secondSchedule != null) {
            saveScheduleForDay(secondSchedule, Schedule.DAY.SATURDAY);
        }
        submitDisarmTimes();
    }

    private void saveScheduleForDay(Schedule schedule, Schedule.DAY day) {
        // Searches one hour either side of the new range, limited to 00:00 through 23:59 (86400000
        // minus 60000 ms). For example, a 00:30–01:00 range searches 00:00–02:00. The rows
        // returned are the ones the new schedule may merge with or trim.
        List<Schedule> oldSchedulesInRange = dbAdapter.removeOverLapSchedules(
                alarmId, day,
                Math.max(0, schedule.getStartTime() - (60 * 60 * 1000)),
                Math.min(86400000 - (60 * 1000), schedule.getEndTime() + (60 * 60 * 1000)));
        Schedule newSchedule = new Schedule();
        newSchedule.setAlarm(alarm);
        newSchedule.setDay(day);
        newSchedule.setState(Schedule.STATE.DISARMED);
        newSchedule.setTimeZone(timeZone.getID());
        newSchedule.setStartTime(schedule.getStartTime());
        newSchedule.setEndTime(schedule.getEndTime());
        Schedule updatedOldSchedule = null;
        Schedule updatedOldSchedule2 = null;

        // The first returned row is checked against the new start and the last against the new
        // end. With a single row, both are clones of it, so an armed 08:00–18:00 row around a new
        // 12:00–14:00 disarm becomes 08:00–12:00 and 14:00–18:00.
        if (oldSchedulesInRange.size() > 0) {
            updatedOldSchedule = oldSchedulesInRange.get(0).clone();
            updatedOldSchedule2 = oldSchedulesInRange.get(oldSchedulesInRange.size() - 1).clone();

            // Adjacent disarmed time is absorbed by widening the new range, and the old row is not
            // rewritten.
            if (Schedule.STATE.DISARMED.equals(updatedOldSchedule.getState())) {
                newSchedule.setStartTime(Math.min(newSchedule.getStartTime(), updatedOldSchedule.getStartTime()));
                updatedOldSchedule = null;
            } else {
                // An armed row that starts before the new range keeps only its part up to the new
                // start. One starting at or after it is dropped.
                if (newSchedule.getStartTime() > updatedOldSchedule.getStartTime()) {
                    updatedOldSchedule.setEndTime(Math.min(updatedOldSchedule.getEndTime(), newSchedule.getStartTime()));
                } else {
                    updatedOldSchedule = null;
                }
            }

            // Mirror of the start-side rule. A disarmed neighbour extends the new end, and a
            // non-disarmed one keeps only the part after the new end.
            if (Schedule.STATE.DISARMED.equals(updatedOldSchedule2.getState())) {
                newSchedule.setEndTime(Math.max(newSchedule.getEndTime(), updatedOldSchedule2.getEndTime()));
                updatedOldSchedule2 = null;
            } else {
                if (newSchedule.getEndTime() < updatedOldSchedule2.getEndTime()) {
                    updatedOldSchedule2.setStartTime(Math.max(updatedOldSchedule2.getStartTime(), newSchedule.getEndTime()));
                } else {
                    updatedOldSchedule2 = null;
                }
            }
        }

        if (updatedOldSchedule != null) {
            // Resets the id carried over by clone before upserting the trimmed copy.
            updatedOldSchedule.setId(-1L);
            dbAdapter.upsertSchedule(updatedOldSchedule);
        }

        if (updatedOldSchedule2 != null) {
            updatedOldSchedule2.setId(-1L);
            dbAdapter.upsertSchedule(updatedOldSchedule2);
        }

        dbAdapter.upsertSchedule(newSchedule);
    }

    /**
     * Forces both previews to the disarmed state. A single range uses long mode on the first view
     * and hides the second; a split range shows both in short mode.
     */
    private void updateScheduleViews() {
        schedule.setState(Schedule.STATE.DISARMED);
        mScheduleSmallOverView1.setSchedule(schedule);
        mScheduleSmallOverView1.setLongMode(false);


        if (secondSchedule != null) {
            secondSchedule.setState(Schedule.STATE.DISARMED);
            mScheduleSmallOverView1.setLongMode(false);
            mScheduleSmallOverView2.setLongMode(false);
            mScheduleSmallOverView2.setSchedule(secondSchedule);
            mScheduleSmallOverView2.setVisibility(View.VISIBLE);
        } else {
            mScheduleSmallOverView1.setLongMode(true);
            mScheduleSmallOverView2.setLongMode(false);
            mScheduleSmallOverView2.setSchedule(null);
            mScheduleSmallOverView2.setVisibility(View.GONE);
        }
    }

    private void applyStartTime(long newStartTimeInMillis) {
        // The effective end is the second schedule's end when the range is split, so moving only
        // the start keeps the end the user last chose.
        long currentSchedule1StartTimeInMillis = schedule.getStartTime();
        long currentSchedule1EndTimeInMillis = schedule.getEndTime();
        if (secondSchedule != null) {
            currentSchedule1EndTimeInMillis = secondSchedule.getEndTime();
        }



        schedule.setStartTime(newStartTimeInMillis);
        // A start later than the end means the range now crosses midnight. With an end of 02:00
        // and a new start of 22:00, the first part runs 22:00 to the day's end and the next day
        // 00:00–02:00.
        if (newStartTimeInMillis > currentSchedule1EndTimeInMillis) {
            if (secondSchedule == null) {
                secondSchedule = new Schedule();
            }

            secondSchedule.setDay(Schedule.DAY.nextDay(schedule.getDay()));
            secondSchedule.setStartTime(0L);
            secondSchedule.setEndTime(currentSchedule1EndTimeInMillis);
            secondSchedule.setAlarm(schedule.getAlarm());

            // A full day in ms. clampSchedule then pulls it back to 86340000 (23:59).
            schedule.setEndTime(86400000L);

            clampSchedule(schedule);
            clampSchedule(secondSchedule);

            mStartTimeText.setText(DateUtils.formatTime(schedule.getStartTime()));
            mEndTimeText.setText(DateUtils.formatTime(secondSchedule.getEndTime()));

        } else {
            // No crossing: the range becomes one schedule again and any second part is discarded.
            schedule.setEndTime(currentSchedule1EndTimeInMillis);
            clampSchedule(schedule);

            mStartTimeText.setText(DateUtils.formatTime(schedule.getStartTime()));
            mEndTimeText.setText(DateUtils.formatTime(schedule.getEndTime()));

            secondSchedule = null;
        }

        updateScheduleViews();
    }

    private void applyEndTime(long newEndTimeInMillis) {
        long currentSchedule1StartTimeInMillis = schedule.getStartTime();
        long currentSchedule1EndTimeInMillis = schedule.getEndTime();
        long currentSchedule2EndTimeInMillis = currentSchedule1EndTimeInMillis;
        if (secondSchedule != null) {
            currentSchedule2EndTimeInMillis = secondSchedule.getEndTime();
        }



        // An end earlier than the start is read as the next day's time, so the range is split the
        // same way applyStartTime does.
        if (currentSchedule1StartTimeInMillis > newEndTimeInMillis) {
            schedule.setEndTime(86400000L);
            if (secondSchedule == null) {
                secondSchedule = new Schedule();
            }

            secondSchedule.setDay(Schedule.DAY.nextDay(schedule.getDay()));
            secondSchedule.setStartTime(0L);
            // Negative values are raised to 0. clampSchedule then makes an end of 0 into 60000,
            // giving the next-day part at least 00:00–00:01.
            secondSchedule.setEndTime(Math.max(newEndTimeInMillis, 0));
            secondSchedule.setAlarm(schedule.getAlarm());

            clampSchedule(schedule);
            clampSchedule(secondSchedule);

            mStartTimeText.setText(DateUtils.formatTime(schedule.getStartTime()));
            mEndTimeText.setText(DateUtils.formatTime(secondSchedule.getEndTime()));
        } else {
            schedule.setEndTime(newEndTimeInMillis);
            clampSchedule(schedule);

            mStartTimeText.setText(DateUtils.formatTime(schedule.getStartTime()));
            mEndTimeText.setText(DateUtils.formatTime(schedule.getEndTime()));

            secondSchedule = null;
        }

        updateScheduleViews();
    }

    // Keeps the end at or before 23:59 and at least one minute after the start.
    private void clampSchedule(Schedule schedule) {
        long startTime = schedule.getStartTime();
        // Worked case: start 86370000 with end 0 gives max(86430000, 0) = 86430000, capped to
        // 86340000. The start then becomes min(86370000, 86280000) = 86280000, so the range is
        // 23:58–23:59.
        long endTime = Math.min(86340000L, Math.max(startTime + 60000L, schedule.getEndTime()));
        schedule.setStartTime(Math.min(startTime, endTime - 60000L));
        schedule.setEndTime(endTime);
    }

    @OnClick(R.id.start_time_text) void onStartTimeTextClicked() {
        // The picker opens at the current start. Its callback funnels through applyStartTime,
        // which handles splitting at midnight.
        AlertTimePickerFragment pickerDialog = AlertTimePickerFragment.newInstance(schedule.getStartTime());
        pickerDialog.setOnTimeSelectedListener(new AlertTimePickerFragment.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(long timeInMillis) {
                applyStartTime(timeInMillis);
            }
        });
        pickerDialog.show(getChildFragmentManager(), "time_picker", getMStateWillLoss());
    }

    @OnClick(R.id.end_time_text) void onEndTimeTextClicked() {
        AlertTimePickerFragment pickerFragment;
        // Opens at the end the user sees, which is the next-day end when the range is split.
        if (secondSchedule != null) {
            pickerFragment = AlertTimePickerFragment.newInstance(secondSchedule.getEndTime());
        } else {
            pickerFragment = AlertTimePickerFragment.newInstance(schedule.getEndTime());
        }
        pickerFragment.setOnTimeSelectedListener(new AlertTimePickerFragment.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(long timeInMillis) {
                applyEndTime(timeInMillis);
            }
        });
        pickerFragment.show(getChildFragmentManager(), "time_picker", getMStateWillLoss());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both attach and detach request SCREEN_ORIENTATION_USER, so rotation follows the user's
        // setting while the fragment is shown and after it leaves.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    private boolean isLargeScreen(Activity activity) {
        if (activity != null) {
            // The size comes from the large_screen boolean resource. A null activity counts as not
            // large.
            return activity.getResources().getBoolean(R.bool.large_screen);
        } else {
            return false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        KeyguardManager keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
        boolean locked = false;
        if (!isLargeScreen(getActivity()) && keyguardManager.inKeyguardRestrictedInputMode()) {
            locked = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing while allowing state loss avoids a failure when onStop runs after state has
        // been saved. Clearing the field stops a second dismiss.
        if (progressDialog != null && progressDialog.isAdded()) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    /**
     * Shows the progress bar and disables every input, including the day and time views, so
     * selections and times cannot change while an upload is running.
     */
    private void setLoading(boolean enabled) {
        mProgressBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
        mSubmitButton.setEnabled(!enabled);

        mSunday.setEnabled(!enabled);
        mMonday.setEnabled(!enabled);
        mTuesday.setEnabled(!enabled);
        mWednesday.setEnabled(!enabled);
        mThursday.setEnabled(!enabled);
        mFriday.setEnabled(!enabled);
        mSaturday.setEnabled(!enabled);

        mStartTimeText.setEnabled(!enabled);
        mEndTimeText.setEnabled(!enabled);
    }
}
