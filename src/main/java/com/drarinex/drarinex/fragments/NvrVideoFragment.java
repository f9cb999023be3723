/*
 * Dialog that lets the user choose a start date, a start time and a length for a camera's recorded
 * video, then asks the hub for a stream of that interval. The selection lives in the year, month,
 * day, hour, minute and durationMillis fields. The picker handlers update it, getSelectedDate
 * turns it into a Date, and updateLabels shows it. The play handler turns the selection into a
 * start and an end time for requestStream. requestStream shows a progress dialog, closes both
 * dialogs, and opens the returned HLS address in a viewing activity. A second handler on the same
 * button launches CallActivity with the camera and NVR ids.
 */
package com.drarinex.drarinex.fragments;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedDialogFragment;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.net.nvr.HubError;
import com.drarinex.drarinex.nvrwebrtc.CallActivity;

import io.reactivex.disposables.Disposable;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public final class NvrVideoFragment extends InjectedDialogFragment {
    public static String TAG = NvrVideoFragment.class.getSimpleName();
    @Inject
    HubAPIClient hubClient;

    /**
     * startTimestamp is in milliseconds since the epoch; a value of 0 or less makes onCreate fall
     * back to midnight today.
     */
    public static NvrVideoFragment newInstance(String nvrId, String cameraId, long startTimestamp) {
        NvrVideoFragment fragment = new NvrVideoFragment();
        Bundle args = new Bundle();
        args.putString("nvrId", nvrId);
        args.putString("cameraId", cameraId);
        args.putLong("startTimestamp", startTimestamp);
        fragment.setArguments(args);
        return fragment;
    }
    private String nvrId;
    private String cameraId;
    private DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
    private DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
    /**
     * month uses Calendar's zero-based numbering, the same one DatePickerDialog reports, so values
     * pass between them unchanged.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * Length of the requested clip in milliseconds; onCreate sets 2 minutes, which is 120000.
     */
    private int durationMillis;
    /**
     * Pending stream request, kept so onDestroy can cancel it.
     */
    private Disposable streamDisposable;
    @BindView(R.id.date_text)
    TextView mDateText;
    @BindView(R.id.time_text)
    TextView mTimeText;
    @BindView(R.id.duration_text)
    TextView mDurationText;
    @BindView(R.id.play_button)
    Button mPlayButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long startTimestamp = 0L;
        if (getArguments() != null) {
            nvrId = getArguments().getString("nvrId");
            cameraId = getArguments().getString("cameraId");
            startTimestamp = getArguments().getLong("startTimestamp", 0L);
        }

        // Without a start timestamp, the selection starts at the top of the current 12-hour period
        Calendar cal = Calendar.getInstance();
        durationMillis = 2 * 60 * 1000;
        if (startTimestamp > 0L) {
            // Example: a timestamp at 14:37:20 yields hour 14 and minute 37; the seconds are
            // dropped because only fields down to the minute are stored.
            cal.setTimeInMillis(startTimestamp);
        } else {
            // Calendar.HOUR_OF_DAY is the 24-hour field, so the default is midnight.
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
        }
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        hour = cal.get(Calendar.HOUR_OF_DAY);
        minute = cal.get(Calendar.MINUTE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_nvr_video, container, false);

        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on each resume so the labels show the current selection after the view is
        // recreated.
        updateLabels();
    }

    private void updateLabels() {
        final Date sd = getSelectedDate();
        mDateText.setText(dateFormat.format(sd));
        mTimeText.setText(timeFormat.format(sd));
        // Integer division truncates: 120000 ms gives 2, and any value under a minute would give
        // 0.
        int durationMinutes = durationMillis / 1000 / 60;
        String quantityString = getResources().getQuantityString(R.plurals.duration_minutes, durationMinutes, durationMinutes);
        mDurationText.setText(quantityString);
    }

    private Date getSelectedDate() {
        // Calendar.getInstance uses the device's default time zone, so the stored fields are read
        // as local wall-clock time.
        Calendar cal = Calendar.getInstance();
        // Seconds and milliseconds are set to 0, so the start is an exact minute.
        cal.set(year, month, day, hour, minute, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    @OnClick(R.id.date_item)
    void onDateItemClick() {
        // The dialog opens at the current selection; the callback writes the picked date into the
        // selection and refreshes only the date label.
        DatePickerDialog dlg = new DatePickerDialog(getContext(), (view, year1, month1, dayOfMonth) -> {
            year = year1;
            month = month1;
            day = dayOfMonth;
            mDateText.setText(dateFormat.format(getSelectedDate()));
        }, year, month, day);
        dlg.show();
    }

    @OnClick(R.id.time_item)
    void onTimeItemClick() {
        // The false argument shows the picker in 12-hour mode; the chosen hour still arrives in
        // the range 0 to 23.
        TimePickerDialog dlg = new TimePickerDialog(getContext(), (view, hour1, minute1) -> {
            hour = hour1;
            minute = minute1;
            mTimeText.setText(timeFormat.format(getSelectedDate()));
        }, hour, minute, false);
        dlg.show();
    }

    @OnClick(R.id.duration_item)
    void onDurationItemClick() {
        // The offered lengths are 1, 2, 3 and 5 minutes in milliseconds; items holds the matching
        // labels at the same indexes.
        int[] durations = new int[]{
                60 * 1000,
                2 * 60 * 1000,
                3 * 60 * 1000,
                5 * 60 * 1000
        };
        CharSequence[] items = new CharSequence[durations.length];
        for (int i = 0; i < items.length; i++) {
            int durationMinutes = durations[i] / 1000 / 60;
            items[i] = getResources().getQuantityString(R.plurals.duration_minutes, durationMinutes, durationMinutes);
        }
        AlertListChoiceDialogFragment fragment = AlertListChoiceDialogFragment.newInstance(
                0,
                "Select duration",
                items, getString(R.string.alert_dialog_cancel)
        );
        fragment.setClickListener((dialog, which) -> {
            // which indexes both arrays, so picking the fourth entry sets 300000 ms and shows the
            // 5-minute label.
            durationMillis = durations[which];
            mDurationText.setText(items[which]);
        });
        fragment.show(getChildFragmentManager(), "duration_dialog");
    }

    @OnClick(R.id.play_button)
    void onPlayButtonClick() {
        final Date startDate = getSelectedDate();
        // Example: a 10:00 start with the default 120000 ms ends at 10:02.
        final Date endDate = new Date(startDate.getTime() + durationMillis);
        requestStream(nvrId, cameraId, startDate, endDate);
    }

    private void requestStream(String nvrId, String cameraId, Date startDate, Date endDate) {
        final ProgressDialogFragment dlg = ProgressDialogFragment.newInstance(0, "Preparing video",
                "Streaming video from " + timeFormat.format(startDate), 0, 0);
        // On success, both the progress dialog and this dialog close before the response is read.
        Disposable disposable = hubClient.requestVideoStream(nvrId, cameraId, startDate, endDate)
                .subscribe(response -> {
                    dlg.dismissAllowingStateLoss();
                    dismissAllowingStateLoss();
                    // Only the "hls" entry of the returned streams map is used; without it the
                    // dialogs still close but no activity starts.
                    String videoUrl = response.streams.get("hls");
                    if (videoUrl != null) {
                        // The extras carry the job, device and camera ids and the interval in
                        // epoch milliseconds to whichever activity handles this action.
                        Intent i = new Intent("com.drarinex.video.action.VIEW");
                        i.setData(Uri.parse(videoUrl));
                        i.putExtra("job_id", response.jobId);
                        i.putExtra("device_id", nvrId);
                        i.putExtra("camera_id", cameraId);
                        i.putExtra("start", startDate.getTime());
                        i.putExtra("end", endDate.getTime());
                        startActivity(i);
                    }
                }, throwable -> {
                    dlg.dismissAllowingStateLoss();
                    dismissAllowingStateLoss();
                    // parseError turns the failure into a HubError whose message is shown to the
                    // user.
                    HubError error = hubClient.parseError(throwable);
                    Toast.makeText(getActivity(), error.message, Toast.LENGTH_SHORT).show();
                });
        dlg.setCancelable(true);
        dlg.setCancelableOnTouch(false);
        // Cancelling the progress dialog disposes the subscription.
        final Disposable finalDisposable = disposable;
        // Also kept in a field so onDestroy can cancel the request if the fragment goes away
        // first.
        streamDisposable = disposable;
        dlg.setCancelListener((dialog) -> finalDisposable.dispose());
        dlg.show(getChildFragmentManager(), "progress");
    }


  @OnClick(R.id.play_button)
  void onPlayClick() {

    // Starts CallActivity directly, passing the camera id as "id" and the NVR id as "clientId";
    // the selected date, time and duration are not used here.
    Intent myIntent = new Intent(getActivity(), CallActivity.class);
    Log.d(TAG, this.cameraId);
    myIntent.putExtra("id", this.cameraId); //it was camera Id which was sent
    myIntent.putExtra("clientId",this.nvrId);

    startActivity(myIntent);

  }

    @Override
    public void onDestroy() {
        // Disposing stops the response callbacks, which dismiss dialogs and start activities, from
        // running after the fragment is destroyed.
        if (streamDisposable != null) {
            streamDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void inject() {
        ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
    }
}
