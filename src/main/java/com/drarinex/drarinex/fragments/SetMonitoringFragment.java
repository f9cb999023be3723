/*
 * Lets the user pick one of three delays (5, 15 or 30 minutes) for an alarm's owner call
 * parameters, and shows a tick beside the stored one. refreshUi reads the CALL_OWNER CallParams
 * for alarmId from DBAdapter and maps its delay, in seconds, to a tick. A click calls saveDelay
 * with the matching seconds, which sends the change through AlarmRepository.changeCallOwner.
 * Whether the Maybe ends with a value, without one or with an error, the handler clears
 * isProcessing, re-enables the three options and redraws from the database.
 */
package com.drarinex.drarinex.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.drarinex.drarinex.models.CallParams;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.ViewUtils;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

public class SetMonitoringFragment extends InjectedFragment implements ViewPagerItem {

    public static final String TAG = "SetMonitoringFragment";

    @BindView(R.id.delay_15minutes_item) View delay15MinutesTextItem;
    @BindView(R.id.delay_30minutes_item) View delay30MinutesTextItem;
    @BindView(R.id.delay_5minutes_item) View delay5MinutesTextItem;

    @BindView(R.id.delay_5minutes) TextView delay5MinutesText;
    @BindView(R.id.delay_15minutes) TextView delay15MinutesText;
    @BindView(R.id.delay_30minutes) TextView delay30MinutesText;

    @BindView(R.id.min_5_tick) View min5Tick;
    @BindView(R.id.min_15_tick) View min15Tick;
    @BindView(R.id.min_30_tick) View min30Tick;
    /**
     * The three ticks again as one list, so refreshUi can hide them all before showing at most
     * one.
     */
    @BindViews({R.id.min_5_tick, R.id.min_15_tick, R.id.min_30_tick}) List<View> visibles;

    @Inject DBAdapter dbAdapter;
    @Inject DrarinexPreferences preferences;
    @Inject AlarmRepository alarmRepository;

    private String alarmId;
    private Disposable disposable;
    private boolean isProcessing = false;
    /**
     * Last CallParams read by refreshUi; it is replaced on every refresh and is null when the
     * database returns none for this alarm.
     */
    private CallParams callParams;

    private Handler handler = new Handler();

    /**
     * The alarm id must come through this Bundle, because refreshUi and saveDelay both key on it
     * and onCreate is the only place that reads it.
     */
    public static SetMonitoringFragment newInstance(String alarmId) {
        SetMonitoringFragment fragment = new SetMonitoringFragment();
        Bundle args = new Bundle();
        args.putString("alarm_id", alarmId);
        fragment.setArguments(args);
        return fragment;
    }

    public SetMonitoringFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Without arguments, alarmId stays null and is passed as null to getCallParams and
        // changeCallOwner.
        if (getArguments() != null) {
            alarmId = getArguments().getString("alarm_id");
        }
    }

    @Override
    protected void inject() {
        DrarinexApplication application = (DrarinexApplication) getActivity().getApplication();
        application.getDrarinexComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_set_monitoring, container, false);
        ButterKnife.bind(this, v);
        // The same format string is filled with the minute count as text, so the labels read 5, 15
        // and 30 while saveDelay works in seconds (5 × 60 = 300).
        delay5MinutesText.setText(getString(R.string.ALARM_NOTIFICATIONS_CALL_AFTER_MIN, String.valueOf(5)));
        delay15MinutesText.setText(getString(R.string.ALARM_NOTIFICATIONS_CALL_AFTER_MIN, String.valueOf(15)));
        delay30MinutesText.setText(getString(R.string.ALARM_NOTIFICATIONS_CALL_AFTER_MIN, String.valueOf(30)));
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshUi();
    }

    @Override
    public void updateTitle() {
        getActivity().setTitle(R.string.ALARM_NOTIFICATIONS_CALL_TITLE);
    }

    /**
     * Reads the delay fresh from the database on each call, so the tick shows what was stored
     * rather than what was last clicked.
     */
    private void refreshUi(){
        callParams = dbAdapter.getCallParams(alarmId, CallParams.CALLTYPE.CALL_OWNER);
        ButterKnife.apply(visibles, ViewUtils.HIDE);

        // A missing record or a null delay leaves every tick hidden. So does any delay other than
        // the three cases below; for example, 600 matches no case.
        if(callParams != null && callParams.getDelay() != null) {
            int possibleDelay = callParams.getDelay();
            // Values are seconds: 300 is 5 minutes, 900 is 15 and 1800 is 30.
            switch (possibleDelay) {
                case 300:
                    min5Tick.setVisibility(View.VISIBLE);
                    break;
                case 900:
                    min15Tick.setVisibility(View.VISIBLE);
                    break;
                case 1800:
                    min30Tick.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onStop(){
        super.onStop();
        // Leaving the screen clears the busy flag and re-enables the three options, so they are
        // usable again on return.
        isProcessing = false;
        setButtonsEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setButtonsEnabled(false);
    }

    @OnClick(R.id.delay_5minutes_item)
    void on5MinutesClicked(){
        saveDelay(300);
    }

    @OnClick(R.id.delay_15minutes_item)
    void on15MinutesClicked(){
        saveDelay(900);
    }

    @OnClick(R.id.delay_30minutes_item)
    void on30MinutesClicked(){
        saveDelay(1800);
    }

    /**
     * True means busy and disables all three option views; false enables them.
     */
    private void setButtonsEnabled(boolean isProcessing) {
        delay5MinutesTextItem.setEnabled(!isProcessing);
        delay15MinutesTextItem.setEnabled(!isProcessing);
        delay30MinutesTextItem.setEnabled(!isProcessing);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUi();
        if(getUserVisibleHint()) {
            updateTitle();
        }
    }

    @Override
    public void onPageUnselected() {

    }

    /**
     * Clicks are ignored while a save is running, and the third argument to changeCallOwner is
     * always true here. A Maybe ends with exactly one of onSuccess, onComplete or onError. Each of
     * those paths clears isProcessing, re-enables the options and calls refreshUi.
     */
    private void saveDelay(int delayInSeconds) {
        if (isProcessing) return;
        isProcessing = true;
        setButtonsEnabled(true);

        alarmRepository
                .changeCallOwner(alarmId, delayInSeconds,true)
                .compose(bindMaybeUntilDestroy())
                .subscribe(new MaybeObserver<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // The Boolean is not inspected: true and false both lead to a redraw from
                        // the database, which shows whatever was actually stored.
                        applyResult(aBoolean);
                    }

                    @Override
                    public void onComplete() {
                        isProcessing = false;
                        setButtonsEnabled(false);
                        refreshUi();
                    }

                    @Override
                    public void onError(Throwable exception) {
                        try {
                            refreshUi();
                            setButtonsEnabled(false);
                            isProcessing = false;
                            // An errorCode of -1 falls back to the no-internet string; other codes
                            // show the mapped message.
                            DrarinexError error = DrarinexErrorResponseAdapter.toDrarinexError(exception);
                            if (error.errorCode != -1) {
                                showError(error.message);
                            } else {
                                showError(R.string.ERROR_NO_INTERNET_DESC);
                            }
                        } catch (Throwable e) {
                            LogUtils.logErrorWithCause(TAG, e.getMessage(), e);
                        }
                    }
                });
    }

    /**
     * Shared success path; the flag is ignored because the database re-read in refreshUi decides
     * which tick is shown.
     */
    private void applyResult(Boolean success) {
        isProcessing = false;
        setButtonsEnabled(false);
        refreshUi();
    }

}
