/*
 * Shows one stored presence-sync alarm event: its trigger time, sync status and payload as text,
 * plus a map with the geofence circle and the trigger location with its accuracy circle.
 * newInstance puts the event id into the arguments, onCreate reads it back, and onActivityCreated
 * loads the event from DBAdapter and sets the activity title from it. onResume fills the texts and
 * requests the map; once the map arrives, drawing and camera fitting are posted to the MapView.
 * Each MapView lifecycle call is forwarded from the matching fragment callback, and googleMap is
 * cleared in onDestroyView so a recreated view fetches its own map.
 */
package com.drarinex.drarinex.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.models.AlarmPresenceSyncEvent
import com.drarinex.data.db.DBAdapter
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.SphericalUtil
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class PresenceSyncEventDetailFragment : InjectedFragment() {

    private var googleMap: GoogleMap? = null
    /**
     * Stays null when the fragment has no arguments, and then no event is loaded.
     */
    private var eventId: Long? = null
    /**
     * Null until loaded in onActivityCreated; every reader checks it with let, so a missing row
     * leaves the texts and map empty.
     */
    private var alarmEvent : AlarmPresenceSyncEvent? = null
    @Inject lateinit var mDbAdapter: DBAdapter

    @BindView(R.id.map_view) lateinit var mMapView: MapView
    @BindView(R.id.sync_text) lateinit var mSyncText: TextView
    @BindView(R.id.time_text) lateinit var mTimeText: TextView
    @BindView(R.id.payload_text) lateinit var mPayloadText: TextView

    /**
     * Long locale style, shared by the trigger time and the sync time.
     */
    private val dateTimeFormatter : DateTimeFormatter = DateTimeFormat.longDateTime()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A retained instance keeps eventId and alarmEvent across configuration changes, so only
        // the view and map are rebuilt.
        retainInstance = true
        //initialize the map
        MapsInitializer.initialize(activity!!)
        arguments?.let {
            // Bundle.getLong gives 0 if the key is absent but the bundle exists.
            eventId = it.getLong(ARG_EVENT_ID)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_presence_sync_event, container, false)
        ButterKnife.bind(this, rootView)
        // The MapView must get its own onCreate before getMapAsync is called in initMap.
        mMapView.onCreate(savedInstanceState)
        initMap()
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()

        mMapView.onDestroy()
        // Without this reset, initMap would see the old map and never request one from the
        // recreated MapView.
        googleMap = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        eventId?.let {
            alarmEvent = mDbAdapter.getAlarmPresenceSyncEvent(it)
            alarmEvent?.let { alarmEvent ->
                var newTitle = when (alarmEvent.triggerType) {
                    // Manual triggers get a fixed title; every other trigger type is labelled by
                    // direction through getIn.
                    AlarmPresenceSyncEvent.TriggerType.MANUAL -> "Manual Check"
                    else -> if (alarmEvent.getIn()) "Enter geofence" else "Exit geofence"
                }
                activity?.title = newTitle
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The first onResume comes after onActivityCreated, so the event is already loaded here.
        updateTexts()
        mMapView.onResume()
        initMap()
    }

    override fun onPause() {
        mMapView.onPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mMapView.onLowMemory()
    }

    private fun updateTexts() {
        alarmEvent?.let { alarmEvent ->
            val date = DateTime(alarmEvent.triggeredAt)
            mTimeText.text = "Triggered: " + date.toString(dateTimeFormatter)
            // Default text for an unsynced event; with 3 attempts and no syncedAt it reads
            // "Pending (3)".
            mSyncText.text = "Pending (" + alarmEvent.syncAttempts + ")"
            if (alarmEvent.syncedAt != null) {
                // Overrides the pending text once syncedAt is set, e.g. "Synced: <date>, 3
                // attempts".
                mSyncText.text = "Synced: " + DateTime(alarmEvent.syncedAt).toString(dateTimeFormatter) + ", " + alarmEvent.syncAttempts + " attempts"
            }
            // Only distance gets a unit suffix; the newline puts the coordinates on a second line.
            mPayloadText.text = "Distance: " + alarmEvent.distance + "m, Accuracy: " + alarmEvent.accuracy + ", \nLng: " + alarmEvent.longitude + ", Lat: " + alarmEvent.latitude
        }
    }

    override fun inject() {
        // Requires an attached activity; the !! throws otherwise.
        val app = activity!!.getApplication() as DrarinexApplication
        app.drarinexComponent.inject(this)
    }

    private fun drawGeofence(map: GoogleMap) {
        alarmEvent?.let { alarmEvent ->
            val geofenceCenter = LatLng(alarmEvent.geofenceLatitude, alarmEvent.geofenceLongitude)
            val triggerLocation = LatLng(alarmEvent.latitude, alarmEvent.longitude)
            // Clears earlier shapes so a repeated draw does not stack circles and markers.
            map.clear()
            // Geofence area around its stored center, with the radius in meters.
            map.addCircle(
                    CircleOptions()
                            .center(geofenceCenter)
                            .fillColor(resources.getColor(R.color.DANGER_LIGHT))
                            .strokeColor(resources.getColor(R.color.DANGER))
                            .radius(alarmEvent.radius))
            // Accuracy circle centered on where the trigger fired, which can lie outside the
            // geofence.
            map.addCircle(
                    CircleOptions()
                            .center(triggerLocation)
                            .fillColor(resources.getColor(R.color.WHITE))
                            .strokeColor(resources.getColor(R.color.PRIMARY))
                            .radius(alarmEvent.accuracy))
            map.addMarker(MarkerOptions().position(triggerLocation))
        }
    }

    private fun initMap() {
        // A non-null map means this view already has one, so no new request is made.
        if (googleMap == null) {
            mMapView.getMapAsync { mMap ->
                googleMap = mMap
                activity?.let {
                    MapsInitializer.initialize(it)
                    with(mMap) {
                        uiSettings.isMyLocationButtonEnabled = false
                        uiSettings.isRotateGesturesEnabled = false
                        uiSettings.isTiltGesturesEnabled = false
                    }
                    // Posting waits for layout, because newLatLngBounds without a size throws if
                    // the map view has not been measured yet.
                    mMapView.post {
                        drawGeofence(mMap)
                        fitCameraToBounds(mMap, false)
                    }
                }
            }
        }
    }

    private fun fitCameraToBounds(map: GoogleMap, animate: Boolean) {
        alarmEvent?.let { alarmEvent ->
            val geofenceCenter = LatLng(alarmEvent.geofenceLatitude, alarmEvent.geofenceLongitude)
            val triggerLocation = LatLng(alarmEvent.latitude, alarmEvent.longitude)
            // Eight points, due north, east, south and west of each center, make the bounds cover
            // both circles; with radius 100 the first four lie 100 m from the geofence center at
            // headings 0, 90, 180 and 270.
            val boundsBuilder = LatLngBounds.Builder()
                    .include(SphericalUtil.computeOffset(geofenceCenter, alarmEvent.radius, 0.toDouble()))
                    .include(SphericalUtil.computeOffset(geofenceCenter, alarmEvent.radius, 90.toDouble()))
                    .include(SphericalUtil.computeOffset(geofenceCenter, alarmEvent.radius, 180.toDouble()))
                    .include(SphericalUtil.computeOffset(geofenceCenter, alarmEvent.radius, 270.toDouble()))
                    .include(SphericalUtil.computeOffset(triggerLocation, alarmEvent.accuracy, 0.toDouble()))
                    .include(SphericalUtil.computeOffset(triggerLocation, alarmEvent.accuracy, 90.toDouble()))
                    .include(SphericalUtil.computeOffset(triggerLocation, alarmEvent.accuracy, 180.toDouble()))
                    .include(SphericalUtil.computeOffset(triggerLocation, alarmEvent.accuracy, 270.toDouble()))
            // Both branches use 50 pixels of padding around the bounds; the caller here passes
            // false, so the camera jumps instead of animating.
            if (animate)
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50))
            else
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50))
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Without any location permission the my-location layer is left untouched
        //noinspection MissingPermission
        if (ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        // The my-location layer is shown only while the page is visible; before the map arrives
        // this does nothing.
        googleMap?.setMyLocationEnabled(isVisibleToUser)
    }

    companion object {
        /**
         * Simple class name, usable as a fragment transaction tag.
         */
        val TAG: String = PresenceSyncEventDetailFragment::class.java.simpleName
        private const val ARG_EVENT_ID = "ARG_EVENT_ID"

        fun newInstance(event: AlarmPresenceSyncEvent): PresenceSyncEventDetailFragment {

            val fragment = PresenceSyncEventDetailFragment()

            val args = Bundle()
            // Only the id is passed; the full event is read again from the database after
            // creation.
            args.putLong(ARG_EVENT_ID, event.id)
            fragment.arguments = args

            return fragment
        }

    }
}
