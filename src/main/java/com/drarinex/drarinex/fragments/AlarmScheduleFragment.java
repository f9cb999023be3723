/*
 * Lets the user create or edit one arm or disarm time window of an alarm for one or more weekdays,
 * then uploads the alarm's schedules. onActivityCreated loads the alarm and schedule from the
 * local database, or builds a 09:00–17:00 draft, picks a time zone and fills the view. After that,
 * the preset, time picker and arm/disarm handlers change the shared schedule, overflowSchedule and
 * state fields and call refreshScheduleViews. A window that runs past midnight is kept as two
 * pieces: today's part in schedule and the next day's part, from 00:00, in overflowSchedule. On
 * submit, each selected weekday gets both pieces merged into its stored schedules by
 * upsertDaySchedule, and then saveAlarm sends the alarm through AlarmRepository.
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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

public class AlarmScheduleFragment extends InjectedFragment {
    public static final String logTag = "AlarmScheduleFragment";

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.disarm)
    TextView mDisarm;
    @BindView(R.id.arm)
    TextView mArm;
    @BindView(R.id.all_day)
    TextView mAllDay;
    @BindView(R.id.day)
    TextView mDay;
    @BindView(R.id.morning)
    TextView mMorning;
    @BindView(R.id.night)
    TextView mNight;
    @BindView(R.id.sunday)
    TextView mSunday;
    @BindView(R.id.monday)
    TextView mMonday;
    @BindView(R.id.tuesday)
    TextView mTuesday;
    @BindView(R.id.wednesday)
    TextView mWednesday;
    @BindView(R.id.thursday)
    TextView mThursday;
    @BindView(R.id.friday)
    TextView mFriday;
    @BindView(R.id.saturday)
    TextView mSaturday;
    @BindView(R.id.submit_button)
    Button mSubmitButton;
    @BindView(R.id.schedule_small_overview1)
    ScheduleSmallOverView mScheduleSmallOverView1;
    @BindView(R.id.schedule_small_overview2)
    ScheduleSmallOverView mScheduleSmallOverView2;
    @BindView(R.id.schedule_type_layout)
    LinearLayout mScheduleTypeLayout;

    /**
     * These five fields are set by AlarmScheduleFragment_MembersInjector. They are package-visible
     * so it can assign them directly, and they hold null until injection runs.
     */
    DrarinexAPIClient apiClient;
    DrarinexPreferences preferences;
    DBAdapter dbAdapter;
    ContentResolver contentResolver;
    AlarmRepository alarmRepository;

    @BindView(R.id.start_time_text)
    TextView mStartTimeText;
    @BindView(R.id.end_time_text)
    TextView mEndTimeText;

    private ProgressDialogFragment progressDialog;

    private Unbinder unbinder;

    private Alarm alarm;
    private Schedule schedule;
    /**
     * Next-day continuation of a window that crosses midnight: its day is the day after
     * schedule's, it starts at 00:00 and ends at the chosen end time. It is null when the whole
     * window fits in one day.
     */
    private Schedule overflowSchedule = null;
    /**
     * Day button choices kept while the view is recreated, in Sunday-first order.
     */
    private boolean[] selectedDays = null;


    private SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm:ss a");
    private SimpleDateFormat            pickerTimeFormat = timeFormat;
    private       Date                  currentTime      = new Date();
    private       Handler               handler          = new Handler();
    /**
     * The arm or disarm choice. It is copied into schedule and overflowSchedule on every refresh
     * and into each row written by upsertDaySchedule.
     */
    private       Schedule.STATE        state            = defaultState;
    private       boolean               locationEnabled  = false;
    /**
     * Holds -1 when the fragment was created without a scheduleId argument, which marks a new
     * schedule; otherwise it is the id of the stored row being edited.
     */
    private       long                  scheduleId;
    private       String                alarmId;
    /**
     * Zone stamped on the schedules this fragment builds; chosen in onActivityCreated from the
     * alarm, its cameras or the device.
     */
    private       TimeZone              timeZone;
                  MenuItem              deleteMenuItem;

    private final static Schedule.STATE defaultState = Schedule.STATE.ARMED;

    /**
     * Opens the editor on a stored schedule; on submit that row is deleted and rewritten.
     */
    public static AlarmScheduleFragment newInstanceForSchedule(
            String alarmId,
            long scheduleId
    ) {
        AlarmScheduleFragment fragment = new AlarmScheduleFragment();
        Bundle                args     = new Bundle();
        args.putString("alarmId", alarmId);
        args.putLong("scheduleId", scheduleId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the editor for a new schedule. With no weekDay, startTime or endTime arguments, the
     * draft uses today's weekday and 09:00–17:00.
     */
    public static AlarmScheduleFragment newInstanceForAlarm(
            String alarmId
    ) {
        AlarmScheduleFragment fragment = new AlarmScheduleFragment();
        Bundle                args     = new Bundle();
        args.putString("alarmId", alarmId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens a new-schedule editor prefilled with a Sunday-first weekday index and start/end times
     * in milliseconds since midnight. scheduleId is left out, so it reads back as -1.
     */
    public static AlarmScheduleFragment newInstanceForWeekDay(
            String alarmId,
            int day,
            long startTimeMillis,
            long endTimeMillis
    ) {
        AlarmScheduleFragment fragment = new AlarmScheduleFragment();
        Bundle                args     = new Bundle();
        args.putString("alarmId", alarmId);
        args.putInt("weekDay", day);
        args.putLong("startTime", startTimeMillis);
        args.putLong("endTime", endTimeMillis);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained, so schedule, overflowSchedule and selectedDays outlive view
        // recreation, and onActivityCreated keeps the in-memory schedule instead of reloading it.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle savedInstanceState
    ) {
        View view = layoutInflater.inflate(R.layout.fragment_alarm_schedule, viewGroup, false);

        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(
            Menu menu,
            MenuInflater inflater
    ) {
        inflater.inflate(R.menu.fragment_schedule, menu);
        deleteMenuItem = menu.findItem(R.id.action_delete_schedule);
        // Delete is offered only when editing a stored schedule; a new draft has no row to delete.
        if (scheduleId == -1) {
            deleteMenuItem.setVisible(false);
        } else {
            deleteMenuItem.setVisible(true);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_delete_schedule) {
            deleteSchedule();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Snapshot the day toggles while the views are still bound: unbind clears the bound
        // fields, and updateDayButtons would reset the toggles when the view is rebuilt.
        TextView[] buttons = dayButtons();
        selectedDays = new boolean[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            selectedDays[i] = buttons[i].isSelected();
        }
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Keep this Sunday-first order; selectedDays is indexed the same way.
     */
    private TextView[] dayButtons() {
        return new TextView[] {mSunday, mMonday, mTuesday, mWednesday, mThursday, mFriday, mSaturday};
    }

    @Override
    protected void inject() {
        ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 横竖屏设定
        if (!isLargeScreen(getActivity())) {
            int mode = getActivity().getResources().getConfiguration().orientation;
        }

        alarmId = getArguments().getString("alarmId");
        // A missing scheduleId becomes -1, the new-schedule marker checked throughout the class.
        scheduleId = getArguments().getLong("scheduleId", -1L);

        // The alarm supplies the time zone and is attached to every merged row in
        // upsertDaySchedule.
        alarm = dbAdapter.getAlarm(alarmId);
        // Reload only when null, so a retained instance keeps the edits made before its view was
        // recreated.
        if (schedule == null) {
            schedule = dbAdapter.getSchedule(scheduleId);
        }

        // Time zone priority: the alarm's own schedule zone, else the first related camera's zone,
        // else the device default.
        List<Camera> cameras = dbAdapter.getCamerasRelatedToAlarm(alarmId);
        if (alarm.getScheduleTimezone() != null) {
            timeZone = TimeZone.getTimeZone(alarm.getScheduleTimezone());
        } else {
            if ((cameras == null) || (cameras.size() <= 0)) {
                timeZone = TimeZone.getDefault();
            } else {
                timeZone = TimeZone.getTimeZone(cameras.get(0).getTimezone());
            }
        }

        if (schedule == null) {
            state = defaultState;

            // Calendar.DAY_OF_WEEK runs 1..7 starting at Sunday, so subtracting 1 gives a 0-based
            // Sunday-first index; for example, Wednesday (4) becomes 3.
            int  day             = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
            int  scheduleDay     = getArguments().getInt("weekDay", day);
            // Defaults are milliseconds since midnight: 9 h = 32,400,000 (09:00) and 17 h =
            // 61,200,000 (17:00).
            long startTimeMillis = getArguments().getLong("startTime", 9L * 3600L * 1000L);
            long endTimeMillis   = getArguments().getLong("endTime", 17L * 3600L * 1000L);

            schedule = new Schedule();
            schedule.setId(scheduleId);
            schedule.setDay(scheduleDay);
            schedule.setStartTime(startTimeMillis);
            schedule.setEndTime(endTimeMillis);
            schedule.setState(state);
            schedule.setTimeZone(timeZone.getID());
        } else {
            state = schedule.getState();
        }

        // Brings loaded or argument-supplied times within the one-minute, 23:59-latest bounds
        // before they are shown.
        clampScheduleRange(schedule);

        mStartTimeText.setText(DateUtils.formatTime(schedule.getStartTime()));
        // When the window wraps past midnight, the end shown is the next day's end.
        mEndTimeText.setText(DateUtils.formatTime((overflowSchedule != null) ? overflowSchedule.getEndTime() : schedule.getEndTime()));

        // Reset the selection to the schedule's own day, then reapply the onDestroyView snapshot
        // if this is a rebuilt view.
        updateDayButtons();
        if (selectedDays != null) {
            TextView[] buttons = dayButtons();
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].setSelected(selectedDays[i]);
            }
        }

        GeofenceModel mainGeofence = dbAdapter.getMainGeofenceModelByAlarmId(alarmId);
        // Location-based options are enabled only for a main geofence whose enabled flag is
        // non-null and true.
        locationEnabled = (mainGeofence != null)
                && (mainGeofence.getEnabled() != null)
                && mainGeofence.getEnabled();

        mScheduleSmallOverView1.setLocationEnabled(locationEnabled);
        mScheduleSmallOverView2.setLocationEnabled(locationEnabled);

        refreshScheduleViews();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isAdded()) {
            String title;
            // The title follows the same -1 rule: add for a new schedule, edit otherwise.
            title = getString((scheduleId == -1L) ? R.string.ALARM_SCHEDULE_ADD_NEW_ARM_TITLE : R.string.ALARM_SCHEDULE_EDIT_ARM_PERIOD);

            getActivity().setTitle(title);
        }
    }

    private void updateDayButtons() {
        // Days can be chosen only for a new schedule; an edited schedule stays on its own day.
        mSunday.setEnabled(scheduleId == -1);
        mMonday.setEnabled(scheduleId == -1);
        mTuesday.setEnabled(scheduleId == -1);
        mWednesday.setEnabled(scheduleId == -1);
        mThursday.setEnabled(scheduleId == -1);
        mFriday.setEnabled(scheduleId == -1);
        mSaturday.setEnabled(scheduleId == -1);

        mSunday.setSelected(false);
        mMonday.setSelected(false);
        mTuesday.setSelected(false);
        mWednesday.setSelected(false);
        mThursday.setSelected(false);
        mFriday.setSelected(false);
        mSaturday.setSelected(false);

        // Marks only the schedule's own day as selected.
        switch (schedule.getDay()) {
            case SUNDAY:
                mSunday.setSelected(true);
                break;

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
        }

    }

    @OnClick(R.id.arm)
    void onArmClicked() {
        state = Schedule.STATE.ARMED;
        refreshScheduleViews();
    }


    @OnClick(R.id.disarm)
    void onDisarmClicked() {
        state = Schedule.STATE.DISARMED;
        refreshScheduleViews();
    }

    @OnClick(R.id.all_day)
    void onAllDayClicked() {
        // All day ends at 23:59 (86,400,000 − 60,000 = 86,340,000 ms), the latest end
        // clampScheduleRange allows. Start is applied before end so the end is compared against
        // the new start.
        applyStartTime(0L);
        applyEndTime(24L * 3600L * 1000L - 60L * 1000L);
    }

    @OnClick(R.id.morning)
    void onMorningClicked() {
        // Morning is 00:00–10:00. Applying start first matters: from a wrapped 22:00–06:00, start
        // 0 folds it back to 00:00–06:00 with no overflow, then the end moves to 10:00.
        applyStartTime(0L);
        applyEndTime(10L * 3600L * 1000L);  //10:00
    }

    @OnClick(R.id.day)
    void onDayClicked() {
        applyStartTime(9L * 3600L * 1000L); //09:00
        applyEndTime(17L * 3600L * 1000L);  //17:00
    }

    /**
     * Night is 16:00–23:59 on the same day, so no overflow piece is created.
     */
    @OnClick(R.id.night)
    void onNightClicked() {
        applyStartTime(16L * 3600L * 1000L);    //16:00
        applyEndTime(24L * 3600L * 1000L - 60L * 1000L);
    }


    @OnClick(R.id.sunday)
    void onSundayClicked() {
        // Toggles only while enabled, that is, for a new schedule and while no upload is running.
        if (mSunday.isEnabled()) {
            mSunday.setSelected(!mSunday.isSelected());
        }
    }

    @OnClick(R.id.monday)
    void onMondayClicked() {
        if (mMonday.isEnabled()) {
            mMonday.setSelected(!mMonday.isSelected());
        }
    }

    @OnClick(R.id.tuesday)
    void onTuesdayClicked() {
        if (mTuesday.isEnabled()) {
            mTuesday.setSelected(!mTuesday.isSelected());
        }
    }

    @OnClick(R.id.wednesday)
    void onWednesdayClicked() {
        if (mWednesday.isEnabled()) {
            mWednesday.setSelected(!mWednesday.isSelected());
        }
    }

    @OnClick(R.id.thursday)
    void onThursdayClicked() {
        if (mThursday.isEnabled()) {
            mThursday.setSelected(!mThursday.isSelected());
        }
    }

    @OnClick(R.id.friday)
    void onFridayClicked() {
        if (mFriday.isEnabled()) {
            mFriday.setSelected(!mFriday.isSelected());
        }
    }

    @OnClick(R.id.saturday)
    void onSaturdayClicked() {
        if (mSaturday.isEnabled()) {
            mSaturday.setSelected(!mSaturday.isSelected());
        }
    }


    /**
     * Removes the stored row locally, then uploads the alarm's remaining schedules through
     * saveAlarm.
     */
    private void deleteSchedule() {
        dbAdapter.deleteScheduleById(scheduleId);
        saveAlarm();
    }


    private void saveAlarm() {
        // Shows the progress bar and disables the editing controls while the upload is in flight.
        setLoadingState(true);

        // The alarm is read again from the database so the upload is built after the writes and
        // deletes made just before.
        Alarm uploadAlarm = dbAdapter.getAlarm(alarmId);

        // Success and completion both leave the screen through quit(); errors also call quit() and
        // then try to report the parsed error.
        alarmRepository.uploadSchedule(uploadAlarm)
                .compose(bindMaybeUntilDestroy())
                .subscribe(new MaybeObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(String str) {
                        handleSuccess(str);
                    }

                    @Override
                    public void onError(Throwable e) {
                        quit();

                        try {
                            setLoadingState(true);

                            DrarinexError error = apiClient.parseError(e);
                            // An errorCode of -1 from parseError is reported with the generic
                            // no-internet message; any other code shows the server's message.
                            if (error.errorCode != -1) {
                                showError(error.message);
                            } else {
                                showError(R.string.ERROR_NO_INTERNET_DESC);
                            }
                        } catch (Throwable t) {
                            LogUtils.logErrorWithCause(logTag, t.getMessage(), t);
                        }
                    }

                    @Override
                    public void onComplete() {
                        setLoadingState(true);

                        quit();
                    }

                    public void handleSuccess(String s) {
                        setLoadingState(true);

                        quit();
                    }
                });
    }

    @OnClick(R.id.submit_button)
    void onSubmitClicked() {
        // Editing replaces the stored row: it is deleted here and then rewritten by the upserts
        // below.
        if (scheduleId != -1L) {
            dbAdapter.deleteScheduleById(scheduleId);
        }

        // For each selected day, the main piece goes on that day and, when the window wraps, the
        // overflow piece goes on the following day. So each block below pairs day N's main piece
        // with day N−1's overflow, and Saturday's overflow lands on Sunday.
        if (mSunday.isSelected()) {
            upsertDaySchedule(schedule, Schedule.DAY.SUNDAY);
        }

        if (mSaturday.isSelected() && (overflowSchedule != null)) {
            upsertDaySchedule(overflowSchedule, Schedule.DAY.SUNDAY);
        }


        if (mMonday.isSelected()) {
            upsertDaySchedule(schedule, Schedule.DAY.MONDAY);
        }

        if (mSunday.isSelected() && (overflowSchedule != null)) {
            upsertDaySchedule(overflowSchedule, Schedule.DAY.MONDAY);
        }


        if (mTuesday.isSelected()) {
            upsertDaySchedule(schedule, Schedule.DAY.TUESDAY);
        }

        if (mMonday.isSelected() && (overflowSchedule != null)) {
            upsertDaySchedule(overflowSchedule, Schedule.DAY.TUESDAY);
        }

        if (mWednesday.isSelected()) {
            upsertDaySchedule(schedule, Schedule.DAY.WEDNESDAY);
        }

        if (mTuesday.isSelected() && (overflowSchedule != null)) {
            upsertDaySchedule(overflowSchedule, Schedule.DAY.WEDNESDAY);
        }


        if (mThursday.isSelected()) {
            upsertDaySchedule(schedule, Schedule.DAY.THURSDAY);
        }

        if (mWednesday.isSelected() && (overflowSchedule != null)) {
            upsertDaySchedule(overflowSchedule, Schedule.DAY.THURSDAY);
        }


        if (mFriday.isSelected()) {
            upsertDaySchedule(schedule, Schedule.DAY.FRIDAY);
        }

        if (mThursday.isSelected() && (overflowSchedule != null)) {
            upsertDaySchedule(overflowSchedule, Schedule.DAY.FRIDAY);
        }


        if (mSaturday.isSelected()) {
            upsertDaySchedule(schedule, Schedule.DAY.SATURDAY);
        }

        if (mFriday.isSelected() && (overflowSchedule != null)) {
            upsertDaySchedule(overflowSchedule, Schedule.DAY.SATURDAY);
        }

        // One upload covers every day written above.
        saveAlarm();
    }


    /**
     * Writes one window into a day's stored schedules, merging it with its neighbours. Only the
     * start and end are read from sourceSchedule; the day comes from the argument and the state
     * from the field, so overflowSchedule's own day is not used.
     */
    private void upsertDaySchedule(
            Schedule sourceSchedule,
            Schedule.DAY day
    ) {
        // Neighbours within one hour of either edge are gathered, with the search clamped to
        // 00:00..23:59; for example, 10:00–11:00 searches 09:00–12:00.
        long leadThresholdMillis = 3600L * 1000L;
        long currentMidnightMillis = 0L;    //00:00:00.00000
        long pastMidnightMillis = 24L * 3600L * 1000L - 60L * 1000L; //23:59:00.00000
        long leadStartTime = Math.max(currentMidnightMillis, sourceSchedule.getStartTime() - leadThresholdMillis);
        long tailEndTime = Math.min(pastMidnightMillis, sourceSchedule.getEndTime() + leadThresholdMillis);
        // The first returned entry is treated as the left neighbour and the last as the right one.
        // With a single entry, both come from it as separate clones.
        List<Schedule> overlapSchedules = dbAdapter.removeOverLapSchedules(alarmId, day, leadStartTime, tailEndTime);
        Schedule mergedSchedule = new Schedule();

        mergedSchedule.setAlarm(alarm);
        mergedSchedule.setDay(day); //依据Ui选择的checkButton
        mergedSchedule.setState(state); //依据Ui选择的Button
        mergedSchedule.setTimeZone(timeZone.getID());
        mergedSchedule.setStartTime(sourceSchedule.getStartTime());
        mergedSchedule.setEndTime(sourceSchedule.getEndTime());


        Schedule leftSchedule  = null;
        Schedule rightSchedule = null;
        int overlapSchedulesSize = overlapSchedules.size();
        // Example: stored DISARMED 08:00–12:00 and new ARMED 10:00–11:00. The left copy is trimmed
        // to 08:00–10:00, the right copy becomes 11:00–12:00, and the ARMED row sits between them,
        // giving three rows.
        if (overlapSchedulesSize > 0) {
            leftSchedule = overlapSchedules.get(0).clone();
            Schedule lastSchedule = overlapSchedules.get(overlapSchedules.size() - 1).clone();

            // Same state: the left neighbour is absorbed by moving the start earlier, and it is
            // not written back.
            if (state.equals(leftSchedule.getState())) {
                mergedSchedule.setStartTime(Math.min(mergedSchedule.getStartTime(), leftSchedule.getStartTime()));
                leftSchedule = null;
            } else {
                // Different state: keep only the part of the left neighbour before the new start;
                // if it starts at or after the new start, none of it is kept.
                if (mergedSchedule.getStartTime() > leftSchedule.getStartTime()) {
                    leftSchedule.setEndTime(Math.min(leftSchedule.getEndTime(), mergedSchedule.getStartTime()));
                } else {
                    leftSchedule = null;
                }
            }

            // Same state: absorb the right neighbour by extending the end. Different state: keep
            // only its part after the new end, if it reaches past that end.
            if (state.equals(lastSchedule.getState())) {
                mergedSchedule.setEndTime(Math.max(mergedSchedule.getEndTime(), lastSchedule.getEndTime()));
            } else {
                if (mergedSchedule.getEndTime() < lastSchedule.getEndTime()) {
                    lastSchedule.setStartTime(Math.max(lastSchedule.getStartTime(), mergedSchedule.getEndTime()));
                    rightSchedule = lastSchedule;
                }
            }
        }

        if (leftSchedule != null) {
            // The id is reset to -1 so the trimmed copy does not carry the original row's id into
            // upsertSchedule.
            leftSchedule.setId(-1L);
            dbAdapter.upsertSchedule(leftSchedule);
        }

        if (rightSchedule != null) {
            rightSchedule.setId(-1L);
            dbAdapter.upsertSchedule(rightSchedule);
        }

        dbAdapter.upsertSchedule(mergedSchedule);
    }



    /**
     * Pushes state into both pieces and refreshes the overview widgets. Without an overflow, the
     * first widget shows the whole window in long mode and the second is hidden; schedule-type
     * options appear only when location is enabled.
     */
    private void refreshScheduleViews() {
        updateArmButtons();
        updateTimeRangeButtons();

        schedule.setState(state);
        mScheduleSmallOverView1.setSchedule(schedule);
        mScheduleSmallOverView1.setLongMode(false);

        if (overflowSchedule != null) {
            overflowSchedule.setState(state);
            mScheduleSmallOverView1.setLongMode(false);
            mScheduleSmallOverView2.setLongMode(false);
            mScheduleSmallOverView2.setSchedule(overflowSchedule);
            mScheduleSmallOverView2.setVisibility(View.VISIBLE);
        } else {
            mScheduleSmallOverView1.setLongMode(true);
            mScheduleSmallOverView2.setLongMode(false);
            mScheduleSmallOverView2.setSchedule(null);
            mScheduleSmallOverView2.setVisibility(View.GONE);
        }

        if (locationEnabled) {
            mScheduleTypeLayout.setVisibility(View.VISIBLE);
        } else {
            mScheduleTypeLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Sets a new start while keeping the window's end, which is the overflow end when wrapped. For
     * example, 09:00–17:00 with start 22:00 becomes 22:00–23:59 plus 00:00–17:00 on the next day.
     * Otherwise the window shrinks back to one day and the overflow is dropped.
     */
    private void applyStartTime(long startTime) {
        long originStart = schedule.getStartTime();
        long originEnd = schedule.getEndTime();

        if (overflowSchedule != null) {
            originEnd = overflowSchedule.getEndTime();
        }

        schedule.setStartTime(startTime);

        // A start equal to the end takes the single-day branch, and the clamp then moves the end
        // one minute later, so 17:00 and 17:00 give 17:00–17:01.
        if (startTime > originEnd) {
            if (overflowSchedule == null) {
                overflowSchedule = new Schedule();
            }

            overflowSchedule.setDay(Schedule.DAY.nextDay(schedule.getDay()));
            overflowSchedule.setStartTime(0L);
            overflowSchedule.setEndTime(originEnd);
            overflowSchedule.setAlarm(schedule.getAlarm());

            // 24 h is set here and then clamped down to 23:59 (86,340,000 ms).
            schedule.setEndTime(24L * 3600L * 1000L);
            clampScheduleRange(schedule);
            clampScheduleRange(overflowSchedule);

            mStartTimeText.setText(DateUtils.formatTime(schedule.getStartTime()));
            mEndTimeText.setText(DateUtils.formatTime(overflowSchedule.getEndTime()));
        } else {
            schedule.setEndTime(originEnd);
            clampScheduleRange(schedule);
            mStartTimeText.setText(DateUtils.formatTime(schedule.getStartTime()));
            mEndTimeText.setText(DateUtils.formatTime(schedule.getEndTime()));

            overflowSchedule = null;
        }

        refreshScheduleViews();
    }

    /**
     * Sets a new end. An end earlier than the start wraps the window: start 22:00 with end 06:00
     * gives 22:00–23:59 plus 00:00–06:00 on the next day. An end at or after the start keeps a
     * single-day window and drops the overflow.
     */
    private void applyEndTime(long endTime) {
        long originStart = schedule.getStartTime();
        long originEnd = schedule.getEndTime();

        if (overflowSchedule != null) {
            originEnd = overflowSchedule.getEndTime();
        }

        if (originStart > endTime) {
            schedule.setEndTime(24L * 3600L * 1000L);

            if (overflowSchedule == null) {
                overflowSchedule = new Schedule();
            }

            overflowSchedule.setDay(Schedule.DAY.nextDay(schedule.getDay()));
            overflowSchedule.setStartTime(0L);
            // A negative end is raised to 00:00; the clamp below then makes an end of 0 into
            // 00:00–00:01.
            overflowSchedule.setEndTime(Math.max(endTime, 0L));
            overflowSchedule.setAlarm(schedule.getAlarm());

            clampScheduleRange(schedule);
            clampScheduleRange(overflowSchedule);

            mStartTimeText.setText(DateUtils.formatTime(schedule.getStartTime()));
            mEndTimeText.setText(DateUtils.formatTime(overflowSchedule.getEndTime()));
        } else {
            schedule.setEndTime(endTime);
            clampScheduleRange(schedule);
            mStartTimeText.setText(DateUtils.formatTime(schedule.getStartTime()));
            mEndTimeText.setText(DateUtils.formatTime(schedule.getEndTime()));

            overflowSchedule = null;
        }

        refreshScheduleViews();
    }

    /**
     * Enforces at least one minute of length and an end of 23:59 at the latest. Example: start
     * 23:59 and end 00:00 — the end rises to start plus one minute (86,400,000 ms), is capped at
     * 86,340,000 (23:59), and the start then drops to 23:58.
     */
    private void clampScheduleRange(Schedule schedule) {
        long startTime = schedule.getStartTime();
        long endTime = schedule.getEndTime();

        endTime = Math.max(startTime + 1L * 60L * 1000L, endTime);
        endTime = Math.min(24L * 3600L * 1000L - 60L * 1000L, endTime);
        startTime = Math.min(startTime, endTime - 1L * 60L * 1000L);

        schedule.setStartTime(startTime);
        schedule.setEndTime(endTime);
    }

    /**
     * Highlights the chosen state and relabels submit as saving an arm or a disarm time.
     */
    private void updateArmButtons() {
        mArm.setSelected(false);
        mDisarm.setSelected(false);

        switch (state) {
            case ARMED:
                mArm.setSelected(true);

                mSubmitButton.setText(R.string.ALARM_SCHEDULE_SAVE_ARM_TIME);
                break;

            case DISARMED:
                mDisarm.setSelected(true);

                mSubmitButton.setText(R.string.ALARM_SCHEDULE_SAVE_DISARM_TIME);
                break;
        }
    }

    /**
     * A preset is highlighted only on an exact single-day match; a wrapped window highlights none.
     */
    private void updateTimeRangeButtons() {
        mAllDay.setSelected(false);
        mMorning.setSelected(false);
        mDay.setSelected(false);
        mNight.setSelected(false);

        if (overflowSchedule == null) {
            long start = schedule.getStartTime();
            long end = schedule.getEndTime();

            if (start == 0L) {
                if (end == 24L * 3600L * 1000L - 60L * 1000L) {
                    mAllDay.setSelected(true);
                }

                if (end == 10L * 3600L * 1000L) {
                    mMorning.setSelected(true);
                }
            } else if (start == 9L * 3600L * 1000L && end == 17L * 3600L * 1000L) {
                mDay.setSelected(true);
            } else if (start == 16L * 3600L * 1000L && end == 24L * 3600L * 1000L - 60L * 1000L) {
                mNight.setSelected(true);
            }
        }
    }

    /**
     * The picker opens at the current start, and the chosen time goes through applyStartTime,
     * which may split or rejoin the window.
     */
    @OnClick(R.id.start_time_text)
    void onStartTimeTextClicked() {

        final AlertTimePickerFragment fragment = AlertTimePickerFragment.newInstance(Long.valueOf(schedule.getStartTime()));

        fragment.setOnTimeSelectedListener(new AlertTimePickerFragment.OnTimeSelectedListener() {

            @Override
            public void onTimeSelected(long time) {
                applyStartTime(time);
            }
        });

        fragment.show(getChildFragmentManager(), "time_picker", getMStateWillLoss());
    }

    @OnClick(R.id.end_time_text)
    void onEndTimeTextClicked() {

        final AlertTimePickerFragment fragment;

        // The picker starts from the end that is shown, which is the overflow end when the window
        // wraps.
        if (overflowSchedule != null) {
            fragment = AlertTimePickerFragment.newInstance(Long.valueOf(overflowSchedule.getEndTime()));
        } else {
            fragment = AlertTimePickerFragment.newInstance(Long.valueOf(schedule.getEndTime()));
        }

        fragment.setOnTimeSelectedListener(new AlertTimePickerFragment.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(long time) {
                applyEndTime(time);
            }
        });

        fragment.show(getChildFragmentManager(), "time_picker", getMStateWillLoss());
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // follow the user's rotation preference
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // follow the user's rotation preference
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    /**
     * With no activity, the screen counts as not large.
     */
    private boolean isLargeScreen(Activity activity) {
        if (activity != null) {
            return activity.getResources().getBoolean(R.bool.large_screen);
        } else {
            return false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        KeyguardManager km = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);

        // 横竖屏设定
        if (!isLargeScreen(getActivity())) {
            if (km.inKeyguardRestrictedInputMode()) {
                // 锁定
            }
        }

    }


    @Override
    public void onStop() {
        super.onStop();

        // Dismissed with state loss allowed because onStop can run after state is saved, when a
        // plain dismiss would throw.
        if ((progressDialog != null) && progressDialog.isAdded()) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }

    }


    /**
     * Passing false re-enables every listed control, the day buttons included.
     */
    private void setLoadingState(boolean isUploading) {
        mProgressBar.setVisibility(isUploading ? View.VISIBLE : View.GONE);
        mSubmitButton.setEnabled(!isUploading);

        mAllDay.setEnabled(!isUploading);
        mMorning.setEnabled(!isUploading);
        mDay.setEnabled(!isUploading);
        mNight.setEnabled(!isUploading);

        mSunday.setEnabled(!isUploading);
        mMonday.setEnabled(!isUploading);
        mTuesday.setEnabled(!isUploading);
        mWednesday.setEnabled(!isUploading);
        mThursday.setEnabled(!isUploading);
        mFriday.setEnabled(!isUploading);
        mSaturday.setEnabled(!isUploading);

        mStartTimeText.setEnabled(!isUploading);
        mEndTimeText.setEnabled(!isUploading);
    }

}
