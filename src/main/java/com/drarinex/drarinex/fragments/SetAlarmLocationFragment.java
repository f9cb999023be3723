/*
 * Lets the user place a circular geofence for an alarm on a map, then either creates a new alarm
 * on the server or updates the location of an existing one. onStart reads the alarm and its main
 * geofence from DBAdapter, onCreateView requests the map asynchronously, and the Google API client
 * connection started in onStart fetches the device's last known location. onMapReady and
 * onConnected both try to center the camera and the red circle, and camera moves keep the circle
 * on the map target. The buttons send the camera target and circle radius through AlarmRepository,
 * guarded by in-progress flags that completion, errors and onStop clear.
 */
package com.drarinex.drarinex.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.activities.MainActivity;
import com.drarinex.drarinex.data.net.DrarinexError;
import com.drarinex.drarinex.data.net.requests.CreateAlarmRequest;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.drarinex.data.util.DrarinexErrorResponseAdapter;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.models.Alarm;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.models.GeofenceModel;
import com.drarinex.drarinex.models.Schedule;
import com.drarinex.drarinex.ui.BaseActivity;
import com.drarinex.drarinex.ui.alarm.AlarmSettingFragment;
import com.drarinex.drarinex.utils.LogUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Registers itself as the Google API client callbacks and as the map's camera-move listener, so
 * connection and camera events come back to this instance.
 */
public class SetAlarmLocationFragment extends InjectedFragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnCameraMoveListener {

    /**
     * Log tag passed to LogUtils by the error handlers below.
     */
    public static final String TAG = LogUtils.makeLogTag(SetAlarmLocationFragment.class);

    /**
     * Filled through inject(); the map and connection callbacks check dbAdapter for null before
     * calling loadAlarm.
     */
    @Inject
    DBAdapter dbAdapter;
    @Inject
    AlarmRepository alarmRepository;
    /**
     * Used only by searchLocation for the HTTP geocoding request.
     */
    @Inject
    OkHttpClient okHttpClient;

    /**
     * Bound by ButterKnife in onCreateView; setLoading enables and disables these controls as a
     * group.
     */
    @BindView(R.id.continue_button)
    Button mContinueButton;
    @BindView(R.id.turn_on_location)
    Button mTurnOnLocation;
    @BindView(R.id.search_location)
    EditText mSearchLocation;
    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.skip_location_setup)
    TextView mSkipLocationSetup;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * Read from the "alarm_id" argument; it keys both the local database lookups and the
     * repository calls.
     */
    private String alarmId;
    private Alarm alarm;
    /**
     * Loaded by loadAlarm; the continue button overwrites its position and radius and upserts it.
     */
    private GeofenceModel geofenceModel;
    private GoogleMap googleMap;
    private CircleOptions circleOptions;
    /**
     * The circle's radius is the value saved or sent; onCameraMove keeps its center on the camera
     * target.
     */
    private Circle circle;
    private GoogleApiClient googleApiClient;
    /**
     * Captured once, on the first connection after onCreate; stays null without location
     * permission or a known fix.
     */
    private Location lastLocation;
    /**
     * Set in onCreate so that onConnected's camera positioning runs only once per fragment
     * instance.
     */
    private boolean pendingInitialLocation;
    /**
     * When set, a successful location update is followed by sending the whole alarm again (see
     * turnOnLocation).
     */
    private boolean deleteDisarmSchedule;
    /**
     * Holds the subscription created in turnOnLocation.
     */
    private Disposable disposable;

    /**
     * Posts the one-second delayed navigation and finish steps after successful requests.
     */
    private Handler handler = new Handler();
    /**
     * Guard flags against double taps; each is cleared on success, completion, error and in
     * onStop.
     */
    private boolean turnOnInProgress = false;
    private boolean finishSetupInProgress = false;

    /**
     * Puts only "alarm_id" into the arguments, so a fragment built here reads false for
     * ARG_DELETE_DISARM_SCHEDULE_FLAG.
     */
    public static SetAlarmLocationFragment newInstance(String alarmId) {
        SetAlarmLocationFragment fragment = new SetAlarmLocationFragment();
        Bundle args = new Bundle();
        args.putString("alarm_id", alarmId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initializes the Maps SDK before any map factory such as CameraUpdateFactory is used.
        MapsInitializer.initialize(getActivity());
        setHasOptionsMenu(true);
        // getArguments() must be non-null here, so the fragment has to be created with arguments
        // as newInstance does.
        alarmId = getArguments().getString("alarm_id");
        deleteDisarmSchedule = getArguments().getBoolean("ARG_DELETE_DISARM_SCHEDULE_FLAG", false);
        pendingInitialLocation = true;

        // Built once per fragment instance; onStart connects it and onStop disconnects it.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_set_alarm_location, container, false);

        // Binding must come before the MapView is touched below.
        ButterKnife.bind(this, v);

        // MapView needs its lifecycle calls forwarded, and onCreate has to run before getMapAsync
        // in initMap.
        mMapView.onCreate(savedInstanceState);
        initMap();

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * For an alarm still waiting to be created, the pending copy is read and its geofence is
     * looked up by that copy's id; otherwise the stored alarm and the geofence for alarmId are
     * used. If either is missing the user is sent back, and the callers' null checks on
     * geofenceModel stop further positioning.
     */
    private void loadAlarm() {
        if (dbAdapter.isToBeCreatedAlarm(alarmId)) {
            alarm = dbAdapter.getAlarmToBeCreated(false, alarmId);
            geofenceModel = dbAdapter.getMainGeofenceModelByAlarmId(alarm.getId());
        } else {
            alarm = dbAdapter.getAlarm(alarmId);
            geofenceModel = dbAdapter.getMainGeofenceModelByAlarmId(alarmId);
        }

        // the alarm/geofence model cannot be found.  Simply navigate back to alarm settings
        if (alarm == null || geofenceModel == null) {
            navigateToAlarmSettings(alarmId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mMapView != null) {
            mMapView.onDestroy();
        }

        // Clearing these lets the next view's initMap request a new map and draw a new circle.
        googleMap = null;
        circle = null;
    }

    @Override
    public void onStart() {
        // Connection is asynchronous; lastLocation is filled later in onConnected.
        googleApiClient.connect();
        super.onStart();

        // Reloads the alarm and geofence from the database on every start.
        loadAlarm();
    }

    @Override
    public void onResume() {
        super.onResume();

        mMapView.onResume();
        // Resets the loading state and sets which buttons are visible for create or edit mode.
        setLoading(false);
        updateUi();
    }

    @Override
    protected void inject() {
        ((DrarinexApplication)getActivity().getApplication()).getDrarinexComponent().inject(this);
    }

    @Override
    public void onPause() {
        // Map lifecycle calls mirror the fragment's own, pause before super and resume after.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map state into the same bundle that onCreateView later passes to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        // Clearing the guards here means a request still running when the fragment stops no longer
        // blocks a new tap after it restarts.
        googleApiClient.disconnect();
        super.onStop();
        turnOnInProgress = false;
        finishSetupInProgress = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    /**
     * Create mode: copies the camera target and the circle radius into the geofence, marks it as
     * the enabled MAIN geofence of this alarm, stores it and then creates the alarm. A radius of
     * 200.7 m is stored as 200 by the long cast. Nothing happens until the map is ready.
     */
    @OnClick(R.id.continue_button)
    public void onFinsheSetupClicked() {
        if (googleMap != null && googleMap.getCameraPosition() != null) {
            geofenceModel.setLatitude(googleMap.getCameraPosition().target.latitude);
            geofenceModel.setLongitude(googleMap.getCameraPosition().target.longitude);
            geofenceModel.setRadius((long)circle.getRadius());
            geofenceModel.setType(GeofenceModel.GeofenceType.MAIN);
            geofenceModel.setEnabled(true);
            geofenceModel.setAlarm(alarm);

            // Reusing the id of an existing main geofence makes the upsert overwrite it rather
            // than add a second one.
            GeofenceModel mainGeofence = dbAdapter.getMainGeofenceModelByAlarmId(alarm.getId());

            if(mainGeofence != null) {
                geofenceModel.setId(mainGeofence.getId());
            }

            // if there is main geofence, update the id
            dbAdapter.upsertGeofenceModel(geofenceModel);
            createAlarm(alarmId);
        }
    }

    /**
     * Edit mode: sends the camera target and the circle radius to the server with updateState
     * true.
     */
    @OnClick(R.id.turn_on_location)
    void onTurnOnLocationClicked() {
        if (googleMap != null && googleMap.getCameraPosition() != null) {
            turnOnLocation(googleMap.getCameraPosition().target.latitude, googleMap.getCameraPosition().target.longitude, (long)circle.getRadius(), true);
        }
    }

    @OnClick(R.id.skip_location_setup)
    public void onSkipLocationSetupClicked() {
        // Creates the alarm without writing the current map position into the geofence.
        createAlarm(alarmId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Shows the my-location layer only while the page is visible, and only with fine or coarse
        // location permission; before the map is ready nothing changes.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            if (googleMap != null) {
                if (isVisibleToUser) {
                    googleMap.setMyLocationEnabled(true);
                } else {
                    googleMap.setMyLocationEnabled(false);
                }
            }
        }
    }

    /**
     * Init the map view
     */
    private void initMap() {
        // The map arrives asynchronously in onMapReady; while googleMap is set, no new request is
        // made.
        if (googleMap == null) {
            mMapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    SetAlarmLocationFragment.this.googleMap = googleMap;

                    MapsInitializer.initialize(getActivity());
                    // With rotation and tilt off the map stays flat and north-up.
                    SetAlarmLocationFragment.this.googleMap.getUiSettings().setRotateGesturesEnabled(false);
                    SetAlarmLocationFragment.this.googleMap.getUiSettings().setTiltGesturesEnabled(false);

                    if (ActivityCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            || ActivityCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        SetAlarmLocationFragment.this.googleMap.setMyLocationEnabled(true);
                    }

                    // Set before the circle is added, but in the same callback, so the circle
                    // exists before any camera move is delivered.
                    SetAlarmLocationFragment.this.googleMap.setOnCameraMoveListener(SetAlarmLocationFragment.this);

                    if (circle == null) {
                        // no circle yet: add one with the stored radius or the default one
                        addRadiusCircle(SetAlarmLocationFragment.this.googleMap);
                    }

                    // Covers the case where onStart has not filled geofenceModel yet.
                    if (geofenceModel == null && dbAdapter != null) {
                        loadAlarm();
                    }

                    if (geofenceModel == null) {
                        return;
                    }

                    // A stored geofence with a null or exactly 0 coordinate counts as unset; then,
                    // if a device location is known, the camera goes there with the stored radius,
                    // or 200 m when the radius is null or 0. Example: latitude 0 and radius null
                    // give a circle of 200 m around lastLocation.
                    if (lastLocation != null && (geofenceModel.getLongitude() == null ||
                            geofenceModel.getLongitude() == 0 ||
                            geofenceModel.getLatitude() == null ||
                            geofenceModel.getLatitude() == 0)) {
                        final Long radius = geofenceModel.getRadius() == null || geofenceModel.getRadius() == 0 ? 200L : geofenceModel.getRadius();
                        // View.post queues the camera update on the UI thread's message queue
                        // after the current work.
                        mMapView.post(() -> moveCameraToGeofence(createGeofenceModel(lastLocation.getLatitude(), lastLocation.getLongitude(), radius), false));
                    } else {
                        mMapView.post(() -> moveCameraToGeofence(geofenceModel, false));
                    }
                }
            });
        }
    }

    /**
     * Radius comes from the stored main geofence, falling back to 200 m when none is stored or its
     * radius is null or 0. The circle starts at the current camera target.
     */
    private void addRadiusCircle(GoogleMap map) {
        double radius = 0;

        if (alarmId != null && dbAdapter != null) {
            GeofenceModel mainGeofenceModel = dbAdapter.getMainGeofenceModelByAlarmId(alarmId);
            if (mainGeofenceModel != null && mainGeofenceModel.getRadius() != null) {
                radius = mainGeofenceModel.getRadius();
            }
        }

        if (radius == 0) {
            radius = 200;
        }

        circleOptions = new CircleOptions()
                .center(new LatLng(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude))
                .radius(radius)
                .fillColor(0x40ff0000)
                .strokeColor(getResources().getColor(R.color.DANGER))
                .strokeWidth(10);

        circle = map.addCircle(circleOptions);
    }

    public void moveCameraToGeofence(GeofenceModel geofence, boolean animate) {
        // Does nothing until the map and circle exist and the geofence has latitude, longitude and
        // radius, so calls made before onMapReady are dropped.
        if (googleMap != null && circle != null && geofence != null && geofence.getLatitude() != null &&
                geofence.getLongitude() != null && geofence.getRadius() != null) {
            if(animate) {
                // Both branches use zoom 16; only animated or instant movement differs.
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(geofence.getLatitude(), geofence.getLongitude()), 16f));
            }
            else{
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(geofence.getLatitude(), geofence.getLongitude()), 16f));
            }

            // Re-centering and resizing the circle makes the geofence's radius the one shown and
            // later saved.
            circle.setCenter(new LatLng(geofence.getLatitude(), geofence.getLongitude()));
            circle.setRadius(geofence.getRadius());
        }
    }

    @OnEditorAction(R.id.search_location)
    boolean onAddEmailEditorAction(int actionId) {
        // The keyboard's Done action runs the same search as the search icon.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onSearchLocationClicked();
        }
        // Returning false leaves the event unconsumed, so the default editor action handling still
        // runs.
        return false;
    }

    @OnClick(R.id.search_icon)
    void onSearchLocationClicked() {
        hideKeyboard();
        String locationToSearch = mSearchLocation.getText().toString();
        // Empty input starts no search.
        if (!TextUtils.isEmpty(locationToSearch)) {
            searchLocation(locationToSearch);
        }
    }


    /**
     * Fallback search with the platform Geocoder, asking for at most one match. An IOException
     * leaves the list null, which shows the same "cannot be found" error as no match.
     */
    private void geocodeLocation(@NonNull String addressToSearch) {
        Geocoder coder = new Geocoder(getActivity());
        List<Address> foundAddresses = null;

        try {
            foundAddresses = coder.getFromLocationName(addressToSearch, 1);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        if (foundAddresses == null || foundAddresses.size() < 1) {
            showError(R.string.label_address_cannot_be_found);
            return;
        }

        Address addressFound = foundAddresses.get(0);
        if(googleMap != null){
            // Only the camera moves; onCameraMove drags the circle along during the animation.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(addressFound.getLatitude(), addressFound.getLongitude()), 16f));
        }
    }

    /**
     * Runs the geocoding HTTP request on the io scheduler and takes the first result's
     * geometry.location. Any failure (network error, empty results, bad JSON) reaches the error
     * handler, which logs it and retries with geocodeLocation. Uri.encode escapes the address, so
     * spaces become %20.
     */
    private void searchLocation(@NonNull final String addressToSearch) {
        Observable.just(addressToSearch)
                .flatMap((address) -> {
                    Request request = new Request.Builder().url(String.format("https://maps.google.com/maps/api/geocode/json?address=%s&sensor=false", Uri.encode(addressToSearch))).build();
                    Response response = null;
                    try {
                        // A failed call only prints the exception and leaves response null, which
                        // is turned into an error below.
                        response = okHttpClient.newCall(request).execute();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (response != null) {
                        try {
                            String responseBody = response.body().string();
                            JSONObject jsonObject = new JSONObject(responseBody);
                            // With an empty results array getJSONObject(0) throws, and the catch
                            // below turns that into an error.
                            JSONObject geoLocation = jsonObject.getJSONArray("results").getJSONObject(0).getJSONObject("geometry").getJSONObject("location");
                            double latitude = 0;
                            double longitude = 0;
                            if (geoLocation != null) {
                                latitude = geoLocation.getDouble("lat");
                                longitude = geoLocation.getDouble("lng");
                            }
                            return Observable.just(new LatLng(latitude, longitude));
                        } catch (Exception e) {
                            return Observable.error(e);
                        }
                    }
                    return Observable.error(new IllegalArgumentException("google map response is null"));
                })
                .subscribeOn(Schedulers.io())
                .compose(bindToFragment())
                .subscribe((latlng -> {
                    if (googleMap != null) {
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16f));
                    }
                }), e -> {
                    LogUtils.logErrorWithCause(TAG, e.getMessage(), e);
                    geocodeLocation(addressToSearch);
                });
    }

    /**
     * Disables the continue, turn-on and search controls and the map while a request runs, and
     * shows the progress bar.
     */
    private void setLoading (boolean loading) {
        mContinueButton.setEnabled(!loading);

        mTurnOnLocation.setEnabled(!loading);

        mSearchLocation.setEnabled(!loading);

        if (loading) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }

        mMapView.setEnabled(!loading);
    }

    private void updateUi() {
        getActivity().setTitle(R.string.ALARM_LOCATION_TITLE);

        // A pending alarm gets continue and skip; an existing alarm gets the turn-on button.
        // INVISIBLE keeps the layout space of the hidden buttons.
        if (dbAdapter.isToBeCreatedAlarm(alarmId)) {
            // alarm to be created
            mContinueButton.setVisibility(View.VISIBLE);
            mTurnOnLocation.setVisibility(View.INVISIBLE);
            mSkipLocationSetup.setVisibility(View.VISIBLE);
        } else {
            // edit alarm
            mContinueButton.setVisibility(View.INVISIBLE);
            mTurnOnLocation.setVisibility(View.VISIBLE);
            mSkipLocationSetup.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds an unsaved geofence used only to position the camera and circle.
     */
    private GeofenceModel createGeofenceModel(double latitude, double longitude, long radius) {
        GeofenceModel geofenceModel = new GeofenceModel();
        geofenceModel.setLatitude(latitude);
        geofenceModel.setLongitude(longitude);
        geofenceModel.setRadius(radius);
        return geofenceModel;
    }

    /**
     * Sends the new location through the repository. If the result is true and
     * deleteDisarmSchedule is set, DISARMED schedules are removed locally when updateState is
     * false, and the stored alarm is sent with updateAlarm, whose returned string is replaced by
     * true. A success or an empty completion navigates back after 1000 ms.
     */
    private void turnOnLocation(double latitude, double longitude, long radius, boolean updateState) {
        if (turnOnInProgress) {
            return;
        }

        turnOnInProgress = true;
        setLoading(true);
        alarmRepository.updateAlarmLocation(alarmId, latitude, longitude, radius, updateState)
                .flatMap(new Function<Boolean, MaybeSource<Boolean>>() {
                    @Override
                    public MaybeSource<Boolean> apply(Boolean value) throws Exception {
                        if (value && deleteDisarmSchedule) {
                            if (!updateState) {
                                dbAdapter.deleteSchedulesForAlarmWithState(alarmId, Schedule.STATE.DISARMED);
                            }
                            Alarm alarm = dbAdapter.getAlarm(alarmId);
                            // The returned id is discarded; only success matters for the chain.
                            return alarmRepository.updateAlarm(alarm).map(new Function<String, Boolean>() {
                                @Override
                                public Boolean apply(String alarmId) throws Exception {
                                    return true;
                                }
                            });
                        } else {
                            return Maybe.just(value);
                        }
                    }
                })
                .compose(bindMaybeUntilDestroy())
                .subscribe(new MaybeObserver<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        turnOnInProgress = false;
                        try {
                            setLoading(false);
                            DrarinexError error = DrarinexErrorResponseAdapter.toDrarinexError(e);
                            // An errorCode of -1 is shown as the no-internet message; any other
                            // code shows the server's message.
                            if(error.errorCode != -1) {
                                showError(error.message);
                            } else {
                                // show no internet description
                                showError(R.string.ERROR_NO_INTERNET_DESC);
                            }
                        } catch (Throwable innerE) {
                            // Errors thrown while reporting the error (for example once the view
                            // is gone) are only logged.
                            LogUtils.logErrorWithCause(TAG, innerE.getMessage(), innerE);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the subscription of the location update.
                        SetAlarmLocationFragment.this.disposable = d;
                    }

                    @Override
                    public void onComplete() {
                        turnOnInProgress = false;
                        setLoading(false);
                        // The one-second delay before leaving lets the progress state clear on
                        // screen first.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                navigateToAlarmSettings(alarmId);
                            }
                        }, 1000);
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                        turnOnInProgress = false;
                        setLoading(false);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                navigateToAlarmSettings(alarmId);
                            }
                        }, 1000);
                    }
                });
    }

    private void finishActivity() {
        getActivity().finish();
    }

    /**
     * Inside MainActivity the fragment quits; in any other BaseActivity it is replaced by
     * AlarmSettingFragment for the given id. Other hosts see no change.
     */
    private void navigateToAlarmSettings(String alarmId) {
        if (getActivity() instanceof BaseActivity) {
            if (getActivity() instanceof MainActivity) {
                quit();
            } else {
                AlarmSettingFragment fragment = AlarmSettingFragment.Companion.newInstance(alarmId);
                ((BaseActivity) getActivity()).replaceFragment(fragment);
            }
        }
    }

    /**
     * Builds a CreateAlarmRequest from the in-memory alarm with the alarm DAO's reverseParse and
     * sends it. On success the local pending record is deleted and the activity finishes after one
     * second; an empty completion or an error only clears the guard and the loading state.
     */
    private void createAlarm(String alarmId) {
        if (finishSetupInProgress) {
            return;
        }

        finishSetupInProgress = true;

        setLoading(true);
        try {
            // An SQLException from building the request is only printed.
            CreateAlarmRequest request = dbAdapter.getDBHelper().getAlarmDao().reverseParse(alarm, dbAdapter);
            alarmRepository.createAlarm(request)
                    .compose(bindMaybeUntilDestroy())
                    .subscribe(new MaybeObserver<String>() {
                        @Override
                        public void onError(Throwable e) {
                            finishSetupInProgress = false;
                            try {
                                setLoading(false);
                                DrarinexError error = DrarinexErrorResponseAdapter.toDrarinexError(e);
                                if(error.errorCode != -1) {
                                    showError(error.message);
                                } else {
                                    // show no internet description
                                    showError(R.string.ERROR_NO_INTERNET_DESC);
                                }
                            } catch (Throwable innerE) {
                                LogUtils.logErrorWithCause(TAG, innerE.getMessage(), innerE);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onComplete() {
                            finishSetupInProgress = false;
                            setLoading(false);
                        }

                        @Override
                        public void onSuccess(String alarmId) {
                            // The id passed in here is the value returned by the server.
                            onAlarmCreated(alarmId);
                        }

                        protected void onAlarmCreated(String alarmId) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Deletes by the fragment's own alarmId, the local pending
                                    // record, not by the id returned from the server.
                                    dbAdapter.deleteAlarm(SetAlarmLocationFragment.this.alarmId);
                                    finishSetupInProgress = false;
                                    // The fragment may be detached once the delay ends, so the
                                    // activity is checked first.
                                    if (getActivity() != null) {
                                        finishActivity();
                                    }
                                }
                            }, 1000);
                            // The flag stays set until the delayed step runs, so taps during the
                            // one-second delay are ignored.
                            setLoading(false);
                        }
                    });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCameraMove() {
        CameraPosition cameraPosition = googleMap.getCameraPosition();
        circle.setCenter(cameraPosition.target);
    }

    /**
     * Runs positioning only on the first connection after onCreate. When the map is not ready yet,
     * moveCameraToGeofence drops the call, and onMapReady repeats the same choice using the
     * lastLocation stored here.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (pendingInitialLocation) {
            pendingInitialLocation = false;

            if (ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Without fine or coarse permission lastLocation stays null, so the stored
                // geofence position is used.
                lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            }

            if (geofenceModel == null && dbAdapter != null) {
                loadAlarm();
            }

            if (geofenceModel == null) {
                return;
            }

            if (lastLocation != null && (geofenceModel.getLongitude() == null ||
                    geofenceModel.getLongitude() == 0 ||
                    geofenceModel.getLatitude() == null ||
                    geofenceModel.getLatitude() == 0)) {
                final Long radius = geofenceModel.getRadius() == null || geofenceModel.getRadius() == 0 ? 200L : geofenceModel.getRadius();
                mMapView.post(() -> moveCameraToGeofence(createGeofenceModel(lastLocation.getLatitude(), lastLocation.getLongitude(), radius), false));
            } else {
                mMapView.post(() -> moveCameraToGeofence(geofenceModel, false));
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }
}
