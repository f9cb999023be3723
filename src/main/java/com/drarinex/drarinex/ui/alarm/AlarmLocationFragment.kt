/*
 * Lets the user place an alarm's geofence by panning a map under a fixed circle, then uploads the
 * camera centre and circle radius through the activity-scoped AlarmSettingViewModel and pops back.
 * Two independent paths position the circle: the map's async setup in setupMap, and onConnected
 * once the location client, built in onCreate and connected in onStart, reports. Both feed
 * updateGeofenceAtLocation, which posts to the MapView, and updateGeofence acts only once both
 * googleMap and radiusCircle exist. Text search tries the view model's geocoder first and falls
 * back to the platform Geocoder, and the camera is always moved through the MapView's post queue.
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
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnEditorAction
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.SnackBarMessage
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

// View lookups in fragment_alarm_location (the field and button are the ones the binding wires up)
private val AlarmLocationFragment.search_location: android.widget.EditText get() = requireView().findViewById(R.id.edNewLocation)
private val AlarmLocationFragment.turn_on_location: View get() = requireView().findViewById(R.id.tvTurnOnGPS)
private val AlarmLocationFragment.continue_button: View get() = requireView().findViewById(R.id.continue_button)
private val AlarmLocationFragment.skip_location_setup: View get() = requireView().findViewById(R.id.skip_location_setup)
private val AlarmLocationFragment.progress_bar: View get() = requireView().findViewById(R.id.progress_bar)

class AlarmLocationFragment : InjectedFragment(), GoogleMap.OnCameraMoveListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var alarmViewModel: AlarmSettingViewModel

    private var googleMap: GoogleMap? = null
    private var radiusCircle: Circle? = null

    private var lastLocation: Location? = null
    private lateinit var mGoogleApiClient: GoogleApiClient

    @BindView(R.id.map)
    lateinit var mMapView: MapView

    // Observers are tied to the view lifecycle, so they are dropped when the view is destroyed; a
    // null loading value is treated as not loading.
    private fun bindViewModel() {
        viewLifecycleOwner?.let { owner ->
            alarmViewModel.snackBar.observe(owner, Observer {
                when (it) {
                    is SnackBarMessage.Error -> showError(it.message)
                    is SnackBarMessage.Warning -> showWarning(it.message)
                    is SnackBarMessage.Success -> showSuccess(it.message)
                }
            })
            alarmViewModel.alarm.observe(owner, Observer {
            })
            alarmViewModel.loading.observe(owner, Observer {
                setLoading(it ?: false)
            })
        }
    }

    private fun setupMap() {
        // googleMap is cleared in onDestroyView, so a recreated view requests a fresh map here
        // instead of reusing the old one.
        if (googleMap == null) {
            mMapView.getMapAsync { map ->
                googleMap = map

                MapsInitializer.initialize(activity)
                googleMap?.uiSettings?.isRotateGesturesEnabled = false
                googleMap?.uiSettings?.isTiltGesturesEnabled = false

                val accessFineDenied = ContextCompat.checkSelfPermission(
                        context!!, Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED

                // True only when both permissions are denied; if fine is granted the coarse check
                // is skipped by short-circuit, so either grant enables the my-location layer.
                val accessCorseDenied = accessFineDenied && ContextCompat.checkSelfPermission(
                        activity!!, Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED

                if (!accessCorseDenied) {
                    googleMap?.isMyLocationEnabled = true
                }

                googleMap?.setOnCameraMoveListener(this)

                // The circle must exist before updateGeofenceAtLocation, because updateGeofence
                // does nothing while radiusCircle is null.
                googleMap?.let { drawRadiusCircle(it) }
                val geofence = alarmViewModel.geofence
                updateGeofenceAtLocation(
                        GeofenceData(
                                geofence?.latitude,
                                geofence?.longitude,
                                geofence?.radius
                        ), lastLocation
                )
            }
        }
    }

    override fun onFragmentReady() {
        val application = activity?.applicationContext
        // viewModelFactory is only injected for this application type; onActivityCreated reads it,
        // so injection has to have happened by then.
        if (application is DrarinexApplication) {
            application.drarinexComponent.inject(this)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to the activity, so the view model and its geofence are shared with other
        // fragments of that activity.
        alarmViewModel = ViewModelProviders.of(activity!!, viewModelFactory)
            .get(AlarmSettingViewModel::class.java)

        val alarmId = arguments?.let { AlarmLocationFragmentArgs.fromBundle(it).alarmId }

        alarmViewModel.updateAlarmName(alarmId)

        // Runs after alarmViewModel is assigned, since both the observers and the map callback
        // read it.
        bindViewModel()
        setupMap()
    }

    override fun onCameraMove() {
        // Keeps the circle centred on the camera target while panning, so the centre uploaded in
        // onTurnOnLocationClicked is the point the circle shows.
        googleMap?.cameraPosition?.let { radiusCircle?.center = it.target }
    }

    override fun onConnected(status: Bundle?) {
        val activity = activity!!
        val accessFineDenied = ContextCompat.checkSelfPermission(
                activity, Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED

        val accessCorseDenied = accessFineDenied && ContextCompat.checkSelfPermission(
                activity, Manifest.permission.ACCESS_COARSE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED

        // Without either permission lastLocation keeps its earlier value, which is null until a
        // location has been read.
        if (!accessCorseDenied) {
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient)
        }

        val geofence = alarmViewModel.geofence
        updateGeofenceAtLocation(
                GeofenceData(geofence?.latitude, geofence?.longitude, geofence?.radius),
                lastLocation
        )
    }

    override fun onConnectionFailed(status: ConnectionResult) {
    }

    override fun onConnectionSuspended(status: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MapsInitializer.initialize(activity)
        setHasOptionsMenu(true)
        // Built once per fragment instance; onStart connects it and onStop disconnects it, and
        // onConnected follows each successful connect.
        mGoogleApiClient = GoogleApiClient.Builder(context!!)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_alarm_location, container, false)
        ButterKnife.bind(this, rootView)
        // ButterKnife must bind mMapView first; the MapView then receives the fragment's lifecycle
        // calls here and in onResume, onPause, onLowMemory and onDestroyView.
        mMapView.onCreate(savedInstanceState)
        return rootView
    }

    @OnEditorAction(R.id.search_location)
    fun onEditorActionPerformed(actionId: Int): Boolean {
        // Only the Done action searches; returning false leaves the event unconsumed for the
        // default editor handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onSearchLocationClicked()
        }
        return false
    }

    override fun onDestroyView() {
        mMapView.onDestroy()
        googleMap = null
        // With the circle cleared, any update still posted to the MapView finds no circle and does
        // nothing.
        radiusCircle = null
        super.onDestroyView()
    }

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

    @OnClick(R.id.search_location_button)
    fun onSearchLocationClicked() {
        hideKeyboard()
        val location = search_location.text.toString()
        // Only an empty string is skipped; text made only of spaces is still searched.
        if (location.isNotEmpty()) {
            searchLocation(location)
        }
    }

    override fun onStart() {
        super.onStart()
        mGoogleApiClient.connect()
    }

    override fun onStop() {
        mGoogleApiClient.disconnect()
        super.onStop()
    }

    @OnClick(R.id.turn_on_location)
    fun onTurnOnLocationClicked() {
        val map = googleMap
        if (map != null && map.cameraPosition != null) {
            val centerLatLng = map.cameraPosition.target
            // The circle radius is truncated to whole metres, for example 200.7 becomes 200;
            // DEFAULT_RADIUS is used when no circle has been drawn.
            val radius = radiusCircle?.radius?.toLong() ?: DEFAULT_RADIUS

            alarmViewModel.uploadLocationToServer(
                centerLatLng.latitude,
                centerLatLng.longitude,
                radius, enabledGeofence = true
            ).observe(this, Observer {
                // Navigation happens only on a true result; false or null keeps the user on this
                // screen.
                if (it == true)
                    navigateNext()
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        continue_button.visibility = View.INVISIBLE
        skip_location_setup.visibility = View.INVISIBLE
        turn_on_location.visibility = View.VISIBLE
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        val activity = activity!!
        // With neither permission granted the my-location layer is left unchanged; otherwise it
        // follows the fragment's visibility.
        if (ContextCompat.checkSelfPermission(
                        activity, Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                        activity, Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED)
            return

        googleMap?.isMyLocationEnabled = isVisibleToUser
    }

    /**
     * The location is saved, so the settings screen this was opened from is shown again.
     */
    private fun navigateNext() {
        NavHostFragment.findNavController(this).popBackStack()
    }

    private fun searchLocation(location: String) {
        // No observeOn is applied, so the callbacks run on the thread the Maybe emits on; that is
        // why camera moves go through mMapView.post. Any error falls back to the platform
        // Geocoder, and a Maybe that completes with no value leaves the camera where it is.
        alarmViewModel.geocodeAddress(location)
                .subscribeOn(Schedulers.io())
                .compose(bindMaybeUntilDestroy())
                .subscribeBy(
                        onError = {
                            moveCameraToAddress(location)
                        },
                        onSuccess = { latLng ->
                            mMapView.post { googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f)) }
                        }
                )
    }

    private fun moveCameraToAddress(location: String) {
        val geocoder = Geocoder(activity)
        var addressValues: List<Address>? = null

        try {
            // Asks for at most one match; an IOException is logged and then handled the same as
            // finding no match.
            addressValues = geocoder.getFromLocationName(location, 1)
        } catch (ex: IOException) {
            ex.printStackTrace()
        }

        addressValues?.let {
            if (!it.isEmpty()) {
                val firstAddressValue = it[0]
                mMapView.post {
                    googleMap?.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                    LatLng(firstAddressValue.latitude, firstAddressValue.longitude), 16.0f
                            )
                    )
                }
                return
            }
        }
        // Reached for a null or empty result list, and posted so the message is shown from the
        // view's thread.
        mMapView.post { showMessage(R.string.address_not_found) }
    }

    private fun setLoading(isLoading: Boolean) {
        // While loading, both the confirm action and the map are disabled so the uploaded position
        // cannot change mid-request.
        turn_on_location.isEnabled = !isLoading
        progress_bar.visibility = if (isLoading) View.VISIBLE else View.GONE
        mMapView.isEnabled = !isLoading
    }

    private fun drawRadiusCircle(googleMap: GoogleMap) {
        val geofence = alarmViewModel.geofence
        // A missing or zero stored radius falls back to 200 metres, the same value as
        // DEFAULT_RADIUS.
        var radius = geofence?.radius?.toDouble() ?: 0.0

        if (radius == 0.0) radius = 200.0

        // The circle starts at the current camera target; updateGeofence or onCameraMove moves it
        // afterwards.
        var circleOptions = CircleOptions()
            .center(LatLng(googleMap.cameraPosition.target.latitude, googleMap.cameraPosition.target.longitude))
            .radius(radius).fillColor(0x40ff0000)
        circleOptions = circleOptions.strokeColor(ContextCompat.getColor(
                context!!, R.color.circle_border_color
        )).strokeWidth(10f)

        radiusCircle = googleMap.addCircle(circleOptions)
    }

    private fun updateGeofenceAtLocation(data: GeofenceData?, location: Location?) {
        val latitude = data?.latitude
        val longitude = data?.longitude
        val radius = data?.radius ?: DEFAULT_RADIUS

        // A stored coordinate of exactly 0.0 is replaced by the device location. Example: geofence
        // (0.0, 0.0, null) with a last location at (52.1, 4.3) centres the circle at (52.1, 4.3)
        // with radius 200. A geofence with null coordinates takes the other branch, and
        // updateGeofence then leaves the camera alone.
        if (location != null && (longitude == 0.0 || latitude == 0.0)) {
            // Reads the lastLocation field rather than the location parameter; both callers pass
            // that field.
            mMapView.post { updateGeofence(createGeofenceData(lastLocation?.latitude, lastLocation?.longitude, radius), false) }
        } else {
            mMapView.post { updateGeofence(data, false) }
        }
    }

    private fun updateGeofence(geofence: GeofenceData?, animated: Boolean) {
        val latitude = geofence?.latitude
        val longitude = geofence?.longitude
        val radius = geofence?.radius
        val map = googleMap

        // Any missing piece, whether map, circle, latitude, longitude or radius, makes the whole
        // update a no-op.
        if (map != null && radiusCircle != null && latitude != null && longitude != null && radius != null) {
            if (animated) {
                map.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                                LatLng(latitude, longitude), 16.0f
                        )
                )
            } else {
                map.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                                LatLng(latitude, longitude), 16.0f
                        )
                )
            }
            // The circle is moved to the same point the camera centres on, at zoom 16, so the two
            // stay aligned.
            radiusCircle?.center = LatLng(latitude, longitude)
            radiusCircle?.radius = radius.toDouble()
        }
    }

    private fun createGeofenceData(
            latitude: Double?, longitude: Double?,
            radius: Long
    ): GeofenceData {
        // The radius parameter is non-null, so the result always carries a radius even when the
        // coordinates are null.
        return GeofenceData(latitude, longitude, radius)
    }

    // Every field is nullable so a missing stored geofence can be passed through; radius is in
    // metres, matching the circle.
    data class GeofenceData(val latitude: Double? = null, val longitude: Double? = null, val radius: Long? = null)

    companion object {
        private val TAG = AlarmLocationFragment::class.java.simpleName

        // Radius in metres used when none is known
        private const val DEFAULT_RADIUS = 200L
    }
}
