/*
 * Lets the user choose whether this device watches the alarm perimeter, saves that choice and
 * starts the matching geofence work. Two tick views show the saved choice, and refreshView redraws
 * them from preferences when the activity is created, on resume and after each update. A click on
 * either choice goes to updateMonitoring. The inProgress flag and the disabled buttons allow only
 * one update at a time. updateMonitoring writes the preference at once and runs the geofence call
 * on the io scheduler. Success and error both clear the busy state and redraw the ticks, and
 * onStop also resets it.
 */
package com.drarinex.drarinex.ui.alarm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.ViewCollections;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.common.ErrorDTO;
import com.drarinex.drarinex.common.ErrorParser;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.ViewUtils;
import com.drarinex.data.geofence.GeofenceManager;
import com.drarinex.data.geofence.PresenceManager;
import com.drarinex.domain.DrarinexPreferences;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.CompletableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * In this fragment, the user selects whether this device monitors the alarm perimeter.
 * Geofence monitoring is switched on or off accordingly.
 */
public class AlarmMonitorPerimeterFragment extends InjectedFragment {

    public static final String TAG = AlarmMonitorPerimeterFragment.class.getSimpleName();

    @BindView(R.id.use_this_device) View useThisDevice;
    @BindView(R.id.dont_use_this_device) View dontUseThisDevice;
    @BindView(R.id.monitor_perimeter_hint) TextView monitorPerimeterHint;

    /* start tick views */
    @BindViews({R.id.yes_tick, R.id.no_tick}) List<View> visibles;
    @BindView(R.id.yes_tick) View yesTick;
    @BindView(R.id.no_tick) View noTick;
    /* end tick views */

    DrarinexPreferences preferences;
    GeofenceManager geofenceManager;
    PresenceManager presenceManager;

    /**
     * Set at the start of updateMonitoring. Cleared when its completable completes or fails, or
     * when the fragment stops. While it is true, further clicks are ignored.
     */
    private boolean inProgress = false;

    /**
     * Injects preferences, geofenceManager and presenceManager from the application's component.
     * refreshView reads preferences, so this has to run before refreshView.
     */
    @Override
    protected void onFragmentReady() {
        ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
    }

    @Override
    public LifecycleOwner getViewLifecycleOwner() {
        return super.getViewLifecycleOwner();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        refreshView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater, ViewGroup viewGroup,
            Bundle bundle
    ) {
        final View rootView = layoutInflater.inflate(R.layout.alarm_monitor_perimeter_fragment,
                viewGroup, false
        );
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        setBusy(false);
    }

    @OnClick(R.id.dont_use_this_device)
    void onDontUseThisDeviceClicked() {
        updateMonitoring(false);
    }

    @Override public void onResume() {
        super.onResume();
        refreshView();
    }

    @Override public void onStart() {
        super.onStart();
    }

    @Override public void onStop() {
        super.onStop();
        // Clears the flag even if a completable is still running, so the first click after the
        // fragment is shown again can start a new update.
        inProgress = false;
        setBusy(false);
    }

    @OnClick(R.id.use_this_device)
    void onUseThisDeviceClicked() {
        updateMonitoring(true);
    }

    private void refreshView() {
        final boolean onThisDevice = preferences.isMonitorPerimeter();

        /* start reset ticks */
        ViewCollections.run(visibles, ViewUtils.HIDE);

        // Both ticks were hidden above, so exactly one is visible afterwards: yesTick when the
        // saved value is true, noTick when it is false.
        if (onThisDevice) {
            yesTick.setVisibility(View.VISIBLE);
        } else {
            noTick.setVisibility(View.VISIBLE);
        }

        // The hint shows the same text whichever choice is saved.
        monitorPerimeterHint.setText(getString(R.string.monitor_perimeter_dont_use_this_device_on_hint));
    }

    /**
     * Runs the geofence work off the main thread and brings its result back to this fragment
     * while it lives.
     */
    private CompletableTransformer completableTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).compose(bindCompletableUntilDestroy());
    }

    // Disables both choice buttons while busy, enables them otherwise.
    private void setBusy(boolean busy) {
        useThisDevice.setEnabled(!busy);
        dontUseThisDevice.setEnabled(!busy);
    }

    private void updateMonitoring(boolean selected) {
        // A click that arrives during a running update is dropped, not queued.
        if (inProgress) {
            return;
        }
        inProgress = true;
        setBusy(true);

        // The choice is saved before the geofence work and is not rolled back on error, so the
        // refreshView call in onError shows the new choice.
        preferences.setMonitorPerimeter(selected);
        // Presence tracking is stopped on the calling thread, and only when this device is chosen.
        if (selected) {
            presenceManager.stopTracking();
        }

        // Runs on an io thread once subscribed. A true choice calls stopMonitoring; a false choice
        // calls clear.
        Completable.create((CompletableOnSubscribe) emitter -> {
            if (selected) {
                geofenceManager.stopMonitoring();
            } else {
                geofenceManager.clear();
            }

            // If the subscription was disposed in the meantime, completion is never signalled and
            // onComplete does not run.
            if (emitter.isDisposed()) {
                return;
            }
            emitter.onComplete();
        })
                .compose(completableTransformer())
                .subscribe(new CompletableObserver() {
                    @Override public void onSubscribe(Disposable d) {

                    }
                    @Override public void onComplete() {
                        inProgress = false;
                        setBusy(false);

                        refreshView();

                    }
                    @Override
                    public void onError(Throwable error) {
                        // Any throwable raised while restoring the screen or parsing the error is
                        // logged under TAG and not rethrown.
                        try {
                            refreshView();
                            setBusy(false);
                            inProgress = false;
                            ErrorDTO errorDTO = ErrorParser.parseError(error);
                            showError(errorDTO.getMessage());
                        } catch (Throwable throwable) {
                            LogUtils.logErrorWithCause(TAG, throwable.getMessage(), throwable);
                        }
                    }
                });
    }
}
