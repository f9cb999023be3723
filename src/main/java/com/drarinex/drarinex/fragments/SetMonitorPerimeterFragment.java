/*
 * Lets the user choose whether this device takes part in perimeter monitoring, shows the current
 * choice as a tick, and applies a new choice. A click on either option goes to applyDeviceChoice.
 * That method stores the choice in preferences and starts presence tracking when the device is
 * chosen. It then starts or stops geofence monitoring inside a Completable. When that Completable
 * completes or fails, the options are re-enabled and refreshUi redraws the tick. The isProcessing
 * flag and the enabled state of the two option views keep a second choice from starting while one
 * is still running.
 */
package com.drarinex.drarinex.fragments;

import android.os.Bundle;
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
import com.drarinex.drarinex.data.geofence.GeofenceManager;
import com.drarinex.drarinex.data.geofence.PresenceManager;
import com.drarinex.drarinex.data.net.DrarinexError;
import com.drarinex.drarinex.data.util.DrarinexErrorResponseAdapter;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.ViewUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

public class SetMonitorPerimeterFragment extends InjectedFragment implements ViewPagerItem {

    public static final String TAG = "SetMonitorPerimeterFragment";

    @BindView(R.id.use_this_device) View useThisDevice;
    @BindView(R.id.dont_use_this_device) View dontUseThisDevice;
    @BindView(R.id.monitor_perimeter_hint) TextView monitorPerimeterHint;
    @BindView(R.id.yes_tick) View yesTick;
    @BindView(R.id.no_tick) View noTick;
    /**
     * Holds the same two tick views as yesTick and noTick, so refreshUi can hide both in one call
     * before showing one.
     */
    @BindViews({R.id.yes_tick, R.id.no_tick}) List<View> visibles;

    @Inject DBAdapter dbAdapter;
    @Inject DrarinexPreferences preferences;
    @Inject GeofenceManager geofenceManager;
    @Inject PresenceManager presenceManager;

    private String alarmId;
    /**
     * True from a click until the Completable ends or the fragment stops; while it is true,
     * further clicks return at once.
     */
    private boolean isProcessing = false;

    /**
     * Fragments are rebuilt by the framework through the empty constructor, so the alarm id
     * travels in the arguments Bundle under "alarm_id", where onCreate reads it back.
     */
    public static SetMonitorPerimeterFragment newInstance(String alarmId) {
        SetMonitorPerimeterFragment fragment = new SetMonitorPerimeterFragment();
        Bundle args = new Bundle();
        args.putString("alarm_id", alarmId);
        fragment.setArguments(args);
        return fragment;
    }

    public SetMonitorPerimeterFragment(){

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
    protected void inject() {
        DrarinexApplication application = (DrarinexApplication) getActivity().getApplication();
        application.getDrarinexComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_set_monitor_perimeter, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are bound in onCreateView, which runs before this callback, so refreshUi can set
        // their visibility here.
        refreshUi();
    }

    @Override
    public void updateTitle() {
        getActivity().setTitle(R.string.ALARM_MAIN_DEVICE_TITLE);
    }

    /**
     * The tick follows preferences.isScheduleEnabled(): true shows yesTick, false shows noTick. Both are
     * hidden first, so exactly one is visible.
     */
    private void refreshUi(){
        boolean scheduleEnabled = preferences.isScheduleEnabled();
        ButterKnife.apply(visibles, ViewUtils.HIDE);
        if(scheduleEnabled){
            yesTick.setVisibility(View.VISIBLE);
        } else {
            noTick.setVisibility(View.VISIBLE);
        }

        monitorPerimeterHint.setText(getString(R.string.ALARM_MAIN_DEVICE_DESC));
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onStop(){
        super.onStop();
        // Leaving the screen clears the busy flag and re-enables both options (false means not
        // busy), so the choice can be made again on return.
        isProcessing = false;
        setButtonsEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setButtonsEnabled(false);
    }

    @OnClick(R.id.use_this_device)
    void onUseThisDeviceClicked(){
        applyDeviceChoice(true);
    }

    @OnClick(R.id.dont_use_this_device)
    void onDontUseThisDeviceClicked(){
        applyDeviceChoice(false);
    }

    /**
     * The argument means busy: true disables both option views and false enables them.
     * applyDeviceChoice passes true before it starts, and the observers pass false when done.
     */
    private void setButtonsEnabled(boolean isProcessing) {
        useThisDevice.setEnabled(!isProcessing);
        dontUseThisDevice.setEnabled(!isProcessing);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUi();
        // The title is set only while the user-visible hint is true, so a page resumed off-screen
        // does not overwrite the activity title.
        if(getUserVisibleHint()) {
            updateTitle();
        }
    }

    @Override
    public void onPageUnselected() {

    }

    /**
     * A call while another is running returns at once. The preference write and the camera-name
     * clearing happen synchronously, before any geofence change. Because of that order, refreshUi
     * shows the new choice even if starting or stopping monitoring fails.
     */
    private void applyDeviceChoice(final boolean useThisDevice) {
        if (isProcessing) return;
        isProcessing = true;
        setButtonsEnabled(true);

        preferences.setScheduleEnabled(useThisDevice);
        preferences.clearCameraNames();

        // Presence tracking is started only for a "use" choice; the "don't use" path changes
        // geofence monitoring alone.
        if (useThisDevice) {
            presenceManager.startPresenceTracking();
        }

        // Completable.create passes an exception thrown by startMonitoring or stopMonitoring to
        // onError below. The isDisposed check skips completion when the subscription has already
        // been disposed.
        Completable applyCompletable = Completable
                .create(emitter -> {
                    if (useThisDevice) {
                        geofenceManager.startMonitoring();

                    } else {
                        geofenceManager.stopMonitoring();
                    }

                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                });

        applyCompletable
                .compose(bindCompletableToFragment())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        isProcessing = false;
                        setButtonsEnabled(false);
                        refreshUi();
                    }

                    @Override
                    public void onError(Throwable exception) {
                        // The whole handler is wrapped so that a failure while redrawing or
                        // mapping the error is logged under TAG instead of thrown from the
                        // observer.
                        try {
                            refreshUi();
                            setButtonsEnabled(false);
                            isProcessing = false;
                            DrarinexError error = DrarinexErrorResponseAdapter.INSTANCE.toDrarinexError(exception);
                            // An errorCode of -1 shows the no-internet string; any other code
                            // shows the message carried by the mapped error.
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
}
