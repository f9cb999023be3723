/*
 * Dialog for choosing a disarm duration by stepping through a resource array of values and
 * reporting which action button was pressed. newInstance stores the starting value and title in
 * the arguments, and onCreate reads them and loads the options without their last entry. The
 * increase and decrease buttons move sleepTime to a neighbouring option and relabel the disarm
 * button. The disarm and indefinite buttons pass their view id to the listener, which can read the
 * chosen value through getSleepTime.
 */
package com.drarinex.drarinex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.injection.InjectedDialogFragment;
import com.drarinex.drarinex.utils.DateUtils;

import java.util.Arrays;

public class DisarmActionDialogFragment extends InjectedDialogFragment {

    private String dialogTitle;

    /**
     * Arguments are used so the values survive fragment recreation; sleepTime must use the same
     * unit as the option array.
     */
    public static DisarmActionDialogFragment newInstance(int sleepTime, String name) {
        DisarmActionDialogFragment fragment = new DisarmActionDialogFragment();

        Bundle args = new Bundle();
        args.putInt(STATE_SLEEP_TIME, sleepTime);
        args.putString(STATE_NAME, name);
        fragment.setArguments(args);

        return fragment;
    }

    @BindView(R.id.disarm_alarm)
    Button mDisarmAlarmButton;
    @BindView(R.id.disarm_alarm_container)
    ViewGroup mDisarmAlarmButtonContainer;
    @BindView(R.id.indefinitely)
    Button mIndefiniteButton;
    @BindView(R.id.increase)
    Button mIncreaseButton;
    @BindView(R.id.decrease)
    Button mDecreaseButton;
    @BindView(butterknife.R.id.title)
    TextView mTitleView;

    private View dialogView;

    public interface OnActionSelectedListener {
        void onActionSelected(int actionId);
    }

    private int sleepTime;
    private int[] timeOptions;

    /**
     * Returns the value after any stepping, for the listener to read when an action is reported.
     */
    public int getSleepTime() {
        return sleepTime;
    }

    private static final String STATE_SLEEP_TIME = "sleepTime";
    private static final String STATE_NAME = "name";
    private OnActionSelectedListener actionListener;

    /**
     * Needs the views bound in onCreateDialog. It runs on resume and after each step.
     */
    private void updateDisarmButtonText() {
        String buttonText = getString(R.string.disarm_notify_duration, DateUtils.formatDuration(getActivity(), sleepTime));
        mDisarmAlarmButton.setText(buttonText);
    }

    /**
     * Linear search that returns -1 when the value is not one of the options, for example a
     * starting value outside the array.
     */
    private int indexOfTime(int seconds) {
        int arraySize = timeOptions.length;

        for (int i=0; i<arraySize; i++) {
            if (timeOptions[i] == seconds)
                return i;
        }

        return -1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);

        dialogTitle = getArguments().getString(STATE_NAME);
        sleepTime = getArguments().getInt(STATE_SLEEP_TIME);

        timeOptions = getResources().getIntArray(R.array.disarm_time_options);

        final int arraySize = timeOptions.length;

        // The last configured option is left out of the stepper.
        if (arraySize > 0) {
            // Example: four options become the first three. An empty array is left as it is.
            timeOptions = Arrays.copyOf(timeOptions, arraySize - 1);
        }
    }

    @OnClick(R.id.decrease)
    void onDecreaseTimeButtonClick() {
        // Trace: at index 2 the value moves to index 1; at index 0 it stays there. An unknown
        // value gives -1 - 1 = -2, clamped to 0, so it snaps to the first option.
        int decreasedTimeIndex = Math.max(indexOfTime(sleepTime) - 1, 0);
        sleepTime = timeOptions[decreasedTimeIndex];

        updateDisarmButtonText();
    }

    @OnClick(R.id.increase)
    void onIncreaseTimeButtonClick() {
        // Clamped to the last kept option. An unknown value gives -1 + 1 = 0, so it also snaps to
        // the first option.
        int increasedTimeIndex = Math.min(indexOfTime(sleepTime) + 1, timeOptions.length - 1);
        sleepTime = timeOptions[increasedTimeIndex];

        updateDisarmButtonText();
    }

    @Override
    protected void onActivityReady() {
    }

    @Override
    public void onResume() {
        super.onResume();
        updateDisarmButtonText();
    }

    /**
     * Shared by the disarm and indefinite buttons. The view id tells the listener which one was
     * pressed. With no listener set, the click does nothing, and the dialog is not dismissed here.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                actionListener.onActionSelected(v.getId());
            }
        }
    };

    @Override
    public AppCompatDialog onCreateDialog(Bundle savedInstanceState) {

        // The view is built here, so the bound fields exist only from this point. The title was
        // read in onCreate, which runs before this method.
        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.alert_alarm_action_turn_off_dialog, null);
        ButterKnife.bind(this, dialogView);

        mTitleView.setText(dialogTitle);

        // Increase and decrease get their listeners from the binding class through @OnClick; only
        // these two buttons are wired here.
        mIndefiniteButton.setOnClickListener(clickListener);
        mDisarmAlarmButton.setOnClickListener(clickListener);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);

        return builder.create();
    }

    public void setOnActionSelectedListener(OnActionSelectedListener actionListener) {
        this.actionListener = actionListener;
    }
}
