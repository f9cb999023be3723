/*
 * Hosts the signed-in home screen: onCreate installs a RootFragment and handles the launch intent.
 * For a logged-in user it also starts account, NVR, permission and country requests and an alarm
 * sync; a logged-out start simply finishes. requestLocationPermission, passed into the alarm-sync
 * chain, asks for fine location only when active geofences are stored. The grant result in
 * onRequestPermissionsResult starts presence tracking and registers or unregisters geofences
 * according to the geofencing preference. The update check is armed in onCreate and consumed on
 * the next onPostResume, and onStart and onDestroy own a MapView that is never put in the layout.
 */
package com.drarinex.drarinex.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.data.geofence.GeofenceManager;
import com.drarinex.drarinex.data.geofence.PresenceManager;
import com.drarinex.drarinex.data.net.DrarinexError;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.drarinex.data.util.DrarinexErrorResponseAdapter;
import com.drarinex.drarinex.device.RegistrationManager;
import com.drarinex.drarinex.fragments.AlertChoiceDialogFragment;
import com.drarinex.drarinex.fragments.RootFragment;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedActivity;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.ui.BaseActivity;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.NetworkUtils;
import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.drarinex.utils.Utils;
import com.drarinex.drarinex.utils.VersionUtils;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.squareup.otto.Subscribe;

import io.intercom.android.sdk.Intercom;
import io.reactivex.Completable;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class MainActivity extends InjectedActivity {
    public static final String TAG = LogUtils.makeLogTag(MainActivity.class);
    private MapView mapView;

    // Set in onCreate so the update check runs once after the activity is created.
    private boolean updateCheckPending;
    /**
     * Collaborators are assigned by MainActivity_MembersInjector; they are package-private so its
     * static setters can write them directly, and onCreate reads them, so injection has to happen
     * before that.
     */
    GeofenceManager geofenceManager;
    AlarmRepository alarmRepository;
    DrarinexAPIClient drarinexApiClient;
    HubAPIClient hubApiClient;
    TelephonyManager telephonyManager;
    LocalBroadcastManager localBroadcastManager;
    RegistrationManager registrationManager;
    NotificationHelper notificationHelper;
    PresenceManager presenceManager;

    private Handler handler = new Handler();
    /**
     * Converts a request Throwable into a DrarinexError so the permission callback can read its
     * numeric code and type string.
     */
    private DrarinexErrorResponseAdapter errorResponseAdapter = DrarinexErrorResponseAdapter.INSTANCE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // handleIntent returns false on every path shown, so this stays false and the startup
        // requests below run whenever the user is logged in.
        boolean initialLoading = false;
        // Only on a fresh start: after recreation the fragment manager restores the content
        // fragment, and the intent's action is not applied a second time.
        if (savedInstanceState == null) {
            // Reuses a fragment tagged mainRootFragment if one is already registered, otherwise
            // builds a new RootFragment.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("mainRootFragment");
            if (fragment == null) {
                fragment = RootFragment.newInstance();
            }
            setContentFragment(fragment);
            initialLoading = handleIntent(getIntent());
        }
        if (isLoggedIn()) {
            // The stored username serves as both identifier and display name in the log reporting.
            LogUtils.setUserIdentifier(preferences.getUsername());
            LogUtils.setUserName(preferences.getUsername());
            registrationManager.onRegistered();

            if (!initialLoading) {
                checkGeofences();
                NetworkUtils.execute(drarinexApiClient.getAccountInfo());
                NetworkUtils.execute(hubApiClient.listNvrs());
                // Stores the permission flag only when the result is a Boolean; any other result
                // type leaves the saved preference unchanged.
                NetworkUtils.execute(drarinexApiClient.getAccountPermission(), new NetworkUtils.DrarinexMaybeObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        if (o instanceof Boolean) {
                            preferences.setAccountPermission((boolean) o);
                            preferences.save();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        DrarinexError drarinexError = errorResponseAdapter.toDrarinexError(e);
                        // A 400 error of type missingSubscription is stored as having no
                        // permission; every other error leaves the saved value as it was.
                        if (drarinexError.errorCode == 400 &&
                                "missingSubscription".equals(drarinexError.errorType)) {
                            preferences.setAccountPermission(false);
                            preferences.save();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
            }

            // The country code from the telephony service is upper-cased before it is sent to
            // getCountry, for example us becomes US.
            String country = String.valueOf(Utils.getCountryCode(telephonyManager)).toUpperCase();
            NetworkUtils.execute(drarinexApiClient.getCountry(country));
            updateCheckPending = true;
        } else {
            // With no login there is nothing to show, so the activity closes itself.
            finish();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs after the activity and its fragments have resumed, which is when the update dialog
        // can be shown through the fragment manager.
        checkForUpdate();
    }

    public void checkForUpdate() {
        // Clearing the flag before subscribing means later resumes, for example returning from the
        // store, do not check again.
        if (!updateCheckPending) return;
        updateCheckPending = false;
        // checkUpdateAvailable fills this builder, and the success callback reads it for the
        // dialog message.
        final StringBuilder updateInfo = new StringBuilder();
        // bindToLifecycle ties the subscription to this activity. A true result shows the update
        // dialog, false shows nothing, and completing without a value only logs a debug line.
        VersionUtils.checkUpdateAvailable(this, preferences, updateInfo)
                .compose(bindToLifecycle())
                .subscribe((isUpdateAvailable) -> {
                    if (isUpdateAvailable) {
                        AlertChoiceDialogFragment alertFragment = AlertChoiceDialogFragment.newInstance(
                                0,
                                getString(R.string.title_update_available),
                                getString(R.string.label_update_available, updateInfo.toString()),
                                getString(R.string.button_update_now),
                                getString(R.string.button_update_later));
                        alertFragment.setOnClickListener((dialogInterface, which) -> {
                            // Only the positive button acts; any other button does nothing here.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                try {
                                    // Opens this package's page in the store app; if no app
                                    // handles the market scheme, the store's web page is opened
                                    // instead.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MainActivity.this.getPackageName())));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName())));
                                }
                            }
                        });
                        alertFragment.show(getSupportFragmentManager(), "update available", isActive());
                    }
                }, (throwable) -> {
                    LogUtils.logErrorWithCause(MainActivity.TAG, throwable.getMessage(), throwable);
                }, () -> {
                    LogUtils.logDebug(MainActivity.TAG, "no need to check update");
                });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Create and initialise a MapView once; it is never attached to the layout.
        if (mapView == null) {
            try {
                // A failure while building the map is logged and leaves mapView null, so the next
                // onStart tries again.
                mapView = new MapView(this, new GoogleMapOptions());
                mapView.onCreate(null);
            } catch (Exception e) {
                LogUtils.logErrorWithCause(MainActivity.TAG, e.getMessage(), e);
            }
        }
    }

    private void checkGeofences() {
        // Syncs the alarm list. On success on Android O and above, notification channels are
        // created and then updated; errors and empty completion are ignored.
        alarmRepository.syncAlarmList()
                .compose(bindToLifecycle())
                .a(this::requestLocationPermission)
                .subscribe(new MaybeObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Boolean result) {
                        // Notification channels exist only from API 26, so older devices skip this
                        // step.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            notificationHelper.createChannels();
                            notificationHelper.updateChannels();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void requestLocationPermission() {
        // The permission is requested only when at least one active geofence model is stored;
        // request code 1 is the case matched in onRequestPermissionsResult.
        if (dbManager.getAllActiveGeofenceModels().size() > 0) {
            String[] permissions = {
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
            ArrayList<BaseActivity.PermissionRationale> rationales = new ArrayList<>();
            rationales.add(new BaseActivity.PermissionRationale(
                    getString(R.string.PERMISSION_RATIONALE_LOCATION_ANDROID),
                    getString(R.string.PERMISSION_RATIONALE_LOCATION_DESC_ANDROID),
                    Manifest.permission.ACCESS_FINE_LOCATION
            ));
            requestPermissionsWithRationale(permissions, rationales, 1, null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case 1:
            {
                // Only the first result is checked because a single permission was requested; an
                // empty array, as from a cancelled request, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (preferences.isGeofencingEnabled()) presenceManager.startTracking();
                    // Applies the geofencing preference, registering geofences when it is on and
                    // unregistering them when it is off, and completes only if the subscriber has
                    // not disposed.
                    NetworkUtils.execute(Completable.create(emitter -> {
                        if (preferences.isGeofencingEnabled()) {
                            geofenceManager.registerGeofences();
                        } else {
                            geofenceManager.unregisterGeofences();
                        }
                        if (emitter.isDisposed()) return;
                        emitter.onComplete();
                    }));
                } else {
                    // On denial a short toast names the location permission that was refused.
                    Toast.makeText(this, getString(R.string.PERMISSION_DENIED_TOAST_ANDROID, getString(R.string.PERMISSION_RATIONALE_LOCATION_ANDROID)), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    private boolean handleIntent(Intent intent) {
        // Passes the launch to Intercom's push handling before the action is examined.
        Intercom.client().handlePushMessage();

        if (intent.getAction() != null) {
            String action = intent.getAction();
            switch (action) {
                case "com.drarinex.drarinex.ACTION_VIEW_TIMELINE": {
                    // Puts navigation item 1 into the current content fragment's arguments and
                    // reloads it, so that fragment and its arguments must already exist.
                    getContentFragment().getArguments().putInt("selectedNavigationItem", 1);
                    reloadContentFragment();
                    break;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        if (mapView != null) {
            // Destroys the map created in onStart and clears the field so a destroyed MapView is
            // never reused.
            mapView.onDestroy();
            mapView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it, then applies its action.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onBackPressed() {
        boolean handled = false;
        // The RootFragment gets the first chance to consume back; the default behaviour runs only
        // if it does not.
        if (getCurrentFragment() != null && getCurrentFragment() instanceof RootFragment) {
            handled = ((RootFragment) getCurrentFragment()).handleBackPressed();
        }
        if (!handled) {
            super.onBackPressed();
        }


    }

    @Override
    public void inject() {
        ((DrarinexApplication) getApplication()).getDrarinexComponent().inject(this);
    }

    /**
     * Event-bus handler that hands a forced logout to the shared handleForceLogout.
     */
    @Subscribe
    public void forceLogout(ForceLogout e) {
        handleForceLogout(e);
    }



}
