/*
 * Shows the three sensitivity levels of one alarm, ticks the level stored in the local database
 * and saves a new choice through the alarm repository. The alarm id arrives in the fragment
 * arguments, dependencies come in through inject, and views are bound in onCreateView. A click
 * calls saveSensitivity, which sets the saving flag and disables the options. Whichever of
 * success, error or completion arrives clears the flag, re-enables the options and redraws the
 * tick from a fresh database read. onStop also clears the flag and re-enables the options.
 */
package com.drarinex.drarinex.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.net.DrarinexError;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.drarinex.data.util.DrarinexErrorResponseAdapter;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.models.Alarm;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.ViewUtils;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class AlarmSensitivityFragment extends InjectedFragment implements ViewPagerItem {
    public static final String TAG = LogUtils.makeLogTag(AlarmSensitivityFragment.class);
    /**
     * Left package-private so the members injector in this package can assign them. They stay null
     * until inject has run.
     */
    DBAdapter dbAdapter;
    DrarinexPreferences preferences;
    AlarmRepository alarmRepository;
    @BindView(R.id.high_sensitivity)
    View highSensitivityText;
    @BindView(R.id.medium_sensitivity)
    View mediumSensitivityText;
    @BindView(R.id.low_sensitivity)
    View lowSensitivityText;
    @BindView(R.id.high_tick)
    View highTick;
    @BindView(R.id.medium_tick)
    View mediumTick;
    @BindView(R.id.low_tick)
    View lowTick;
    /**
     * The same three tick views as the single fields, gathered so refreshSensitivity can hide them
     * all in one call.
     */
    @BindViews({R.id.high_tick, R.id.low_tick, R.id.medium_tick})
    List<View> visibles;

    private Alarm alarm;
    private String alarmId;
    /**
     * True while a save request is in flight. Further clicks are ignored until a result, an error
     * or completion clears it, or until onStop resets it.
     */
    private boolean saving = false;
    private Handler handler = new Handler();

    /**
     * The id is stored under the "alarm_id" key, which onCreate reads back. Fragment arguments
     * survive the system recreating the fragment.
     */
    public static AlarmSensitivityFragment newInstance(String alarmId) {
        AlarmSensitivityFragment fragment = new AlarmSensitivityFragment();
        Bundle args = new Bundle();
        args.putString("alarm_id", alarmId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            alarmId = getArguments().getString("alarm_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_alarm_sensitivity, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads only while no alarm is held yet. refreshSensitivity reads the alarm again itself,
        // and onResume repeats that read on every resume.
        if (alarm == null) {
            alarm = dbAdapter.getAlarm(alarmId);
            refreshSensitivity();
        }
    }

    @Override
    public void showTitle() {
        getActivity().setTitle(R.string.ALARM_SENSITIVITY_TITLE);
    }

    /**
     * Reads the alarm fresh on every call so that a value written by the repository shows up here.
     * It hides all ticks first and then shows only the one that matches the stored level; for
     * example, MEDIUM leaves only mediumTick visible. When getPrivacy returns null, no tick is
     * shown.
     */
    private void refreshSensitivity() {
        // reload alarm from db, so that refresh will happen.
        alarm = dbAdapter.getAlarm(alarmId);

        ButterKnife.apply(visibles, ViewUtils.HIDE);
        if (alarm.getPrivacy() != null) {
            final Alarm.SENSITIVITY sensitivity = alarm.getSensitivity();
            switch (sensitivity) {
                case HIGH:
                    highTick.setVisibility(View.VISIBLE);
                    break;
                case MEDIUM:
                    mediumTick.setVisibility(View.VISIBLE);
                    break;
                case LOW:
                    lowTick.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag here means a request still running when the fragment stops cannot keep
        // blocking clicks after the fragment comes back.
        saving = false;
        setSensitivityEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setSensitivityEnabled(false);
    }

    @OnClick(R.id.high_sensitivity)
    void onHighSensitivityClick() {
        saveSensitivity(Alarm.SENSITIVITY.HIGH);
    }

    @OnClick(R.id.medium_sensitivity)
    void onMediumSensitivityClick() {
        saveSensitivity(Alarm.SENSITIVITY.MEDIUM);
    }

    @OnClick(R.id.low_sensitivity)
    void onLowSensitivityClick() {
        saveSensitivity(Alarm.SENSITIVITY.LOW);
    }

    /**
     * Passing true disables the three options and passing false enables them. Every call in this
     * class except the one in saveSensitivity passes false.
     */
    private void setSensitivityEnabled(boolean disabled) {
        this.highSensitivityText.setEnabled(!disabled);
        this.mediumSensitivityText.setEnabled(!disabled);
        this.lowSensitivityText.setEnabled(!disabled);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSensitivity();
        // update bar title if the user currently sees this fragment.
        if (getUserVisibleHint()) {
            showTitle();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewPagerHidden() {
    }

    /**
     * Sends privacy.getValue() for alarmId and routes the subscription through the inherited
     * bindMaybeUntilDestroy. The options are disabled before the request goes out, and together
     * with the saving flag this keeps one save running at a time.
     */
    private void saveSensitivity(final Alarm.SENSITIVITY privacy) {
        if (saving) {
            return;
        }
        this.saving = true;
        setSensitivityEnabled(true);
        alarmRepository.setSensitivity(alarmId, privacy.getValue())
                .compose(bindMaybeUntilDestroy())
                .subscribe(new MaybeObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The emitted item is cast to Boolean, but its value is not used, so a
                        // success is handled the same way as completion.
                        onSaveResult((Boolean) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Redrawing from the database makes the tick fall back to the stored
                        // level. The whole handler is wrapped, so any exception raised inside it
                        // is only logged.
                        try {
                            refreshSensitivity();
                            setSensitivityEnabled(false);
                            saving = false;
                            DrarinexError error = DrarinexErrorResponseAdapter.toDrarinexError(e);
                            // An errorCode of -1 from the adapter shows the no-internet text. Any
                            // other code, such as 404, shows the message carried in the error.
                            if (error.errorCode != -1) {
                                showError(error.message);
                            } else {
                                showError(R.string.ERROR_NO_INTERNET_DESC);
                            }
                        } catch (Throwable e1) {
                            LogUtils.logErrorWithCause(TAG, e1.getMessage(), e1);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // A Maybe ends with exactly one of success, error or completion, so
                        // exactly one of these reset paths runs for each request.
                        saving = false;
                        setSensitivityEnabled(false);
                        refreshSensitivity();
                    }

                    public void onSaveResult(Boolean result) {
                        saving = false;
                        setSensitivityEnabled(false);
                        refreshSensitivity();
                    }
                });
    }

    @Override
    protected void inject() {
        // Needs the fragment to be attached to an activity, because it casts that activity's
        // application to DrarinexApplication to reach the component.
        DrarinexApplication application = (DrarinexApplication) getActivity().getApplication();
        application.getDrarinexComponent().inject(this);
    }

}
