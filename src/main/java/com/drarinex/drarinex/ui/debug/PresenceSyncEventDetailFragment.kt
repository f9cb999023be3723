/*
 * Shows one stored presence sync event: when it fired, its sync state and attempt count, its
 * distance, accuracy and coordinates, and a map with the geofence circle, an accuracy circle and a
 * marker at the reported position. The event id arrives in the arguments in onCreate. The database
 * adapter is injected in onFragmentReady, and onActivityCreated uses it to load the event and set
 * the activity title. onResume fills the text views and asks for the map, whose callback draws and
 * frames the overlays once the map view has been laid out. The fragment forwards its own lifecycle
 * calls to the MapView, which needs them to work.
 */
package com.drarinex.drarinex.ui.debug

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.db.model.AlarmPresenceSyncEvent
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.SphericalUtil
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import javax.inject.Inject

class PresenceSyncEventDetailFragment : InjectedFragment() {

    /**
     * Set by injection in onFragmentReady. It is read only in onActivityCreated, to look up the
     * event by id.
     */
    @Inject
    lateinit var mDbAdapter: DBAdapter

    @BindView(R.id.map_view)
    internal lateinit var mMapView: MapView
    @BindView(R.id.sync_text)
    internal lateinit var mSyncText: TextView
    @BindView(R.id.time_text)
    internal lateinit var mTimeText: TextView
    @BindView(R.id.payload_text)
    internal lateinit var mPayloadText: TextView

    /**
     * Stays null until the getMapAsync callback runs. onDestroyView sets it back to null, so the
     * next view's initMap asks for a fresh map.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Stays null when the fragment has no arguments. The event is then never loaded, and every
     * event?.let block in this class does nothing.
     */
    private var eventId: Long? = null
    /**
     * Null until onActivityCreated loads it, or when the adapter returns nothing. The text,
     * overlays and camera steps are then skipped.
     */
    private var event: AlarmPresenceSyncEvent? = null
    private val dateTimeFormatter: DateTimeFormatter

    init {
        dateTimeFormatter = DateTimeFormat.longDateTime()
    }

    /**
     * Called from onResume. The sync line starts as "Pending (n)" and is replaced once syncedAt is
     * set. For example, a synced event with 3 attempts shows "Synced: <date>, 3 attempts".
     */
    private fun updateInfoText() {
        event?.let {
            var text: String
            val triggeredAt = DateTime(it.triggeredAt)

            text = "Triggered: " + triggeredAt.toString(this.dateTimeFormatter)
            mTimeText.text = text

            mSyncText.setText("Pending (" + it.syncAttempts + ")")
            if (it.syncedAt != null) {
                text = "Synced: " + DateTime(it.syncedAt).toString(this.dateTimeFormatter)
                mSyncText.text = text + ", " + it.syncAttempts + " attempts"
            }

            mPayloadText.text = "Distance: " + it.distance + "m, Accuracy: " + it.accuracy + ", \nLng: " + it.longitude + ", Lat: " + it.latitude
        }
    }

    /**
     * Called from both onCreateView and onResume. Once the callback has stored a map, later calls
     * do nothing until onDestroyView clears it.
     */
    private fun initMap() {
        if (googleMap == null) {
            mMapView.getMapAsync { map ->
                googleMap = map

                val activity = activity
                // If the fragment has no activity when the callback arrives, the map is still
                // stored but not set up or drawn. Later initMap calls will then skip it.
                if (activity != null) {

                    MapsInitializer.initialize(activity)

                    map.uiSettings.isMyLocationButtonEnabled = false
                    map.uiSettings.isRotateGesturesEnabled = false
                    map.uiSettings.isTiltGesturesEnabled = false

                    // Draw once the map view has been laid out
                    getMapView().post {
                        drawOverlays(map)
                        // false means the camera jumps instead of animating. Bounds-based updates
                        // need the view's final size, which the post above ensures.
                        moveCameraToBounds(map, false)
                    }
                }
            }
        }
    }

    /**
     * Supplies mDbAdapter from the application's component. activity!! throws if the fragment is
     * not attached.
     */
    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    fun getMapView(): MapView {
        return mMapView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Chooses the title: a MANUAL trigger gives "Manual Check". Otherwise the `in` flag gives
        // "Enter geofence" when true and "Exit geofence" when false.
        eventId?.run {
            event = mDbAdapter.getAlarmPresenceSyncEvent(this)
            event?.let {
                var title: String? = if (it.triggerType === AlarmPresenceSyncEvent.TriggerType.MANUAL) {
                    "Manual Check"
                } else {
                    if (it.`in`) "Enter geofence" else "Exit geofence"
                }
                activity?.title = title
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and so eventId and event, across configuration changes, while the
        // views are rebuilt each time.
        this.retainInstance = true

        // Trigger loading of Google Play Services
        MapsInitializer.initialize(activity!!)

        var args = arguments
        if (args != null) {
            val safeArgs =  PresenceSyncEventDetailFragmentArgs.fromBundle(args)
            this.eventId = safeArgs.eventId
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.device_history_fragment, container, false)
        // Binding must come before any use of mMapView. The MapView's onCreate must run before
        // initMap asks it for a map.
        ButterKnife.bind(this, view)
        mMapView.onCreate(savedInstanceState)
        initMap()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The MapView is destroyed with the view rather than the fragment, because the retained
        // fragment outlives each view it creates.
        mMapView.onDestroy()
        this.googleMap = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mMapView.onLowMemory()
    }

    override fun onPause() {
        mMapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        updateInfoText()
        mMapView.onResume()
        initMap()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView.onSaveInstanceState(outState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Showing the device location needs fine or coarse location permission, so the toggle is
        // skipped without either. It does nothing while no map is held.
        if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap?.let { it.isMyLocationEnabled = isVisibleToUser }
        }
    }

    private fun drawOverlays(googleMap: GoogleMap) {
        event?.let {
            val centerOfGeofence = LatLng(it.geofenceLatitude, it.geofenceLongitude)
            val centerOfAccuracy = LatLng(it.latitude, it.longitude)
            // Removes earlier circles and markers so that drawing again does not stack copies.
            googleMap.clear()

            // Geofence
            val overlayOptions = CircleOptions()
                    .center(centerOfGeofence)
                    .fillColor(resources.getColor(R.color.geofence_light))
                    .strokeColor(resources.getColor(R.color.geofence))
                    .radius(it.radius.toDouble())
            googleMap.addCircle(overlayOptions)

            // Accuracy
            val accuracyOverlayOptions = CircleOptions()
                    .center(centerOfAccuracy)
                    .fillColor(resources.getColor(R.color.accuracy_light))
                    .strokeColor(resources.getColor(R.color.accuracy))
                    .radius(it.accuracy.toDouble())

            googleMap.addCircle(accuracyOverlayOptions)
            googleMap.addMarker(MarkerOptions().position(centerOfAccuracy))
        }
    }

    /**
     * Each circle adds four points at its radius from its center, at headings 0, 90, 180 and 270
     * degrees, so both circles fit fully in view. For example, a 100 m radius adds points 100 m
     * north, east, south and west of the geofence center. A padding of 50 pixels is then kept
     * around the bounds.
     */
    private fun moveCameraToBounds(map: GoogleMap, animate: Boolean) {
        event?.let {
            val centerOfGeofence = LatLng(it.geofenceLatitude, it.geofenceLongitude)
            val centerOfAccuracy = LatLng(it.latitude, it.longitude)
            val boundsBuilder = LatLngBounds.Builder()
                    .include(SphericalUtil.computeOffset(centerOfGeofence, it.radius.toDouble(), 0.0))
                    .include(SphericalUtil.computeOffset(centerOfGeofence, it.radius.toDouble(), 90.0))
                    .include(SphericalUtil.computeOffset(centerOfGeofence, it.radius.toDouble(), 180.0))
                    .include(SphericalUtil.computeOffset(centerOfGeofence, it.radius.toDouble(), 270.0))
                    .include(SphericalUtil.computeOffset(centerOfAccuracy, it.accuracy.toDouble(), 0.0))
                    .include(SphericalUtil.computeOffset(centerOfAccuracy, it.accuracy.toDouble(), 90.0))
                    .include(SphericalUtil.computeOffset(centerOfAccuracy, it.accuracy.toDouble(), 180.0))
                    .include(SphericalUtil.computeOffset(centerOfAccuracy, it.accuracy.toDouble(), 270.0))

            val padding = 50
            if (animate) {
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), padding))
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), padding))
            }
        }
    }

    companion object {

        private val TAG = PresenceSyncEventDetailFragment::class.java.simpleName
    }
}
