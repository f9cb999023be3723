/*
 * Lets the user pick a circular area on a map and hands its center and radius to the
 * activity-scoped AlarmAddViewModel before it creates the alarm. onCreate builds a location
 * client, onActivityCreated gets the view model, observes it and then requests the map, and
 * onStart/onStop connect and disconnect the client. Whichever of the map and the client's last
 * known location arrives second centers the camera, so either order works. A 200 m circle follows
 * the camera target. Address searches try the view model's geocoder first and fall back to the
 * platform Geocoder.
 */
package com.drarinex.drarinex.ui.alarm

import android.Manifest
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnEditorAction
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.Message
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import javax.inject.Inject

/**
 * Registers itself as the map's camera-move listener and as the location client's connection
 * callbacks.
 */
class AlarmAddLocationFragment : InjectedFragment(), GoogleMap.OnCameraMoveListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Scoped to the host activity, so fragments of the same activity share one instance; assigned
     * in onActivityCreated only when an activity is attached.
     */
    private lateinit var alarmAddViewModel: AlarmAddViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @BindView(R.id.map_view)
    lateinit var mMapView: MapView

    /** Map and location state */
    private var googleMap: GoogleMap? = null
    /**
     * Filled in onConnected and read again by initMap when the map becomes ready after the client
     * connected.
     */
    private var lastLocation: Location? = null
    private lateinit var googleApiClient: GoogleApiClient
    /**
     * Stays null until the map is ready, so continuing earlier sends a null radius.
     */
    private var radiusCircle: Circle? = null

    companion object {

        val TAG: String = AlarmAddLocationFragment::class.java.simpleName

        fun newInstance() = AlarmAddLocationFragment()
    }

    private fun closeActivity() {
        activity?.finish()
    }

    /**
     * Fills viewModelFactory, which onActivityCreated needs; injection runs only when the
     * application context is a DrarinexApplication.
     */
    override fun onFragmentReady() {
        val application = activity?.applicationContext
        if (application is DrarinexApplication) {
            application.drarinexComponent.inject(this)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            alarmAddViewModel = ViewModelProviders.of(it, viewModelFactory).get(AlarmAddViewModel::class.java)
        }
        // alarmAddViewModel must be assigned before observing, and observers are attached before
        // the map starts loading.
        observeViewModel()
        initMap()
    }

    @OnEditorAction(R.id.search_location)
    fun onAddEmailEditorAction(actionId: Int): Boolean {
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after the search.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onSearchLocationClicked()
        }
        return false
    }

    override fun onCameraMove() {
        // The camera target is the center of the visible map, so the circle always marks the area
        // the user is looking at.
        val currentLocation = googleMap?.cameraPosition?.target
        currentLocation?.let { radiusCircle?.center = it }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initializes the maps library before the MapView is created in onCreateView.
        MapsInitializer.initialize(activity)
        setHasOptionsMenu(true)
        // Built once per fragment instance; connected in onStart and disconnected in onStop.
        googleApiClient = GoogleApiClient.Builder(context!!)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_alarm_location_setup, container, false)
        ButterKnife.bind(this, view)
        // The MapView needs its lifecycle forwarded; onResume, onPause, onLowMemory and
        // onDestroyView forward the rest.
        mMapView.onCreate(savedInstanceState)
        return view
    }


    @OnClick(R.id.continue_button)
    fun onFinishedSetupClicked() {
        // Coordinates are null until the map is ready, and the radius is truncated to whole
        // metres, e.g. 200.0 becomes 200; parameters are set before createAlarm so the alarm
        // carries them.
        val latitude= googleMap?.cameraPosition?.target?.latitude;
        val longitude= googleMap?.cameraPosition?.target?.longitude;
        val radius= radiusCircle?.radius?.toLong();
        alarmAddViewModel.setAlarmParams(latitude, longitude, radius, true);
        alarmAddViewModel.createAlarm();
    }

    override fun onConnected(connectionHint: Bundle?) {
        // Either fine or coarse permission is enough; without both, lastLocation keeps its
        // previous value.
        if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
        }
        // With no fix available the camera stays where it is.
        lastLocation?.let {
            moveCameraTo(it)
        }
    }

    /**
     * Connection failures and suspensions are ignored; the map still works without a starting
     * location.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {}

    override fun onConnectionSuspended(cause: Int) {}

    override fun onLowMemory() {
        super.onLowMemory()
        mMapView.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume()
    }

    @OnClick(R.id.search_location_icon)
    fun onSearchLocationClicked() {

        // Hide the keyboard
        hideKeyboard()
        // An empty field does nothing, so no request is made.
        val value = requireView().findViewById<AppCompatEditText>(R.id.search_location).text.toString()
        if (value.isNotEmpty()) {
            resolveAddressUsingGoogleMap(value)
        }
    }

    @OnClick(R.id.skip_location_setup)
    fun onSkipLocationSetupClicked() {
        // Creates the alarm without calling setAlarmParams, so no location from this screen is
        // attached.
        alarmAddViewModel.createAlarm();
    }

    override fun onStart() {
        super.onStart()
        googleApiClient.connect()
    }

    override fun onStop() {
        // The client is disconnected before the base class stops.
        googleApiClient.disconnect()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /** Adjust the layout */
        requireView().findViewById<AppCompatButton>(R.id.continue_button).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.skip_location_setup).visibility = View.VISIBLE
        requireView().findViewById<AppCompatButton>(R.id.turn_on_location).visibility = View.INVISIBLE
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Can be called before the fragment is attached, so it returns when there is no activity.
        val host = activity ?: return
        if (ContextCompat.checkSelfPermission(host, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(host, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            // Ties the my-location layer to visibility, but only when permission is granted and
            // the map already exists.
            if (googleMap != null) {
                googleMap?.isMyLocationEnabled = isVisibleToUser
            }
        }
    }

    // Mark - Private Methods *******************************************************************************************

    private fun addRadiusCircle(googleMap: GoogleMap) {
        // Uses a fixed 200 m radius; the fill color is ARGB, with an alpha of 0x40 giving a
        // translucent red.
        val circleOptions = CircleOptions()
                .center(LatLng(googleMap.cameraPosition.target.latitude, googleMap.cameraPosition.target.longitude))
                .radius(200.0)
                .fillColor(0x40ff0000)
        radiusCircle = googleMap.addCircle(circleOptions.strokeColor(ContextCompat.getColor(context!!, R.color.color_primary)).strokeWidth(10f))
    }

    /**
     * Driven by handleModel; while loading, the inputs and the map are disabled and the progress
     * bar is shown.
     */
    private fun setLoading(isLoading: Boolean) {
        requireView().findViewById<AppCompatButton>(R.id.continue_button).isEnabled = !isLoading
        requireView().findViewById<AppCompatButton>(R.id.turn_on_location).isEnabled = !isLoading
        requireView().findViewById<AppCompatEditText>(R.id.search_location).isEnabled = !isLoading
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = if (isLoading) View.VISIBLE else View.GONE
        mMapView.isEnabled = !isLoading
    }

    private fun searchLocation(query: String) {
        // A blocking lookup that runs on whichever thread delivers the Rx error, so camera and
        // error updates are posted to the MapView's UI thread.
        val geocoder = Geocoder(activity)
        val location: MutableList<Address>? = try {
            // Asks for at most one match; an IOException becomes null and, like an empty list,
            // leads to the error message.
            geocoder.getFromLocationName(query, 1)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
        if (location?.isNotEmpty() == true) {
            val address = location[0]
            // Animates to the first match at zoom level 16.
            mMapView.post { googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(address.latitude, address.longitude), 16f)) }
        } else {
            mMapView.post { showError(R.string.error_unable_to_find_location) }
        }
    }

    private fun observeViewModel() {
        // Observers are bound to the view's lifecycle, so they stop when the view is destroyed.
        viewLifecycleOwner?.let{
            // Null values from either LiveData are ignored.
            alarmAddViewModel.alarmModel.observe(it, Observer<AlarmModel> { model -> if (model != null) handleModel(model) })
            alarmAddViewModel.getMessages().observe(it, Observer<Message> { message -> if (message != null) showMessage(message) })
        }
    }

    private fun handleModel(model: AlarmModel) {
        // Idel and Loading only toggle the inputs, and Saved finishes the host activity.
        when(model){
            is AlarmModel.Idel -> {
                setLoading(false);
            }
            is AlarmModel.Loading -> {
                setLoading(true);
            }
            is AlarmModel.Saved -> {
                closeActivity();
            }
        }
    }

    private fun resolveAddressUsingGoogleMap(address: String) {
        // The lookup runs on the io scheduler; an error falls back to searchLocation, while an
        // empty completion moves nothing and shows no error.
        alarmAddViewModel.geocodeLocation(address)
            .subscribeOn(Schedulers.io())
            .compose(bindMaybeUntilDestroy())
            .subscribeBy(
                onError = { searchLocation(address) },
                onSuccess = { latLng ->
                    mMapView.post { googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f)) }
                }
            )
    }

    private fun initMap() {
        // Guards against requesting the map a second time if onActivityCreated runs again.
        if (googleMap == null) {
            mMapView.getMapAsync { map ->
                googleMap = map
                MapsInitializer.initialize(activity)
                googleMap?.uiSettings?.isRotateGesturesEnabled = false;
                googleMap?.uiSettings?.isTiltGesturesEnabled = false;
                // Enables the my-location layer only if either location permission is granted.
                if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ) {
                    googleMap?.isMyLocationEnabled = true
                }
                googleMap?.setOnCameraMoveListener(this@AlarmAddLocationFragment);
                // The circle is added first because moveCameraTo returns early without it.
                googleMap?.let { addRadiusCircle(it) }
                // Covers the case where the client connected and found a location before the map
                // was ready.
                lastLocation?.let { moveCameraTo(it) }
            }
        }
    }

    private fun moveCameraTo(it: Location) {
        val lat = it.latitude
        val lon = it.longitude
        // Every jump resets the circle to 200 m.
        val radius = 200.0

        // Does nothing until initMap has set both the map and the circle; initMap calls this again
        // once they exist.
        if(googleMap == null || radiusCircle == null) {
            return;
        }
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lon), 16f))
        radiusCircle?.center = LatLng(lat, lon)
        radiusCircle?.radius = radius
    }

    override fun onDestroyView() {
        // The MapView is destroyed together with the view, before the base class tears the view
        // down.
        mMapView.onDestroy()
        super.onDestroyView()
    }
}
