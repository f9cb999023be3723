/*
 * Shows one stored check-in event: the event id comes from the fragment arguments, the event is
 * read from the database, three text views are filled from it, and the embedded map shows the
 * geofence circle, the reported position with its accuracy circle, and a marker. The id is read in
 * onCreate and the event is loaded in onActivityCreated, both before onResume fills the text and
 * starts map setup. When the map arrives, drawing and camera fitting are posted to the MapView so
 * they run after layout. A non-null googleMap marks setup as done, and each MapView lifecycle hook
 * is forwarded.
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
import com.drarinex.drarinex.models.CheckInEvent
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

class CheckInEventDetailFragment : InjectedFragment() {

    @Inject
    lateinit var mDbAdapter: DBAdapter

    @BindView(R.id.map_view)
    lateinit var mMapView: MapView

    @BindView(R.id.payload_text)
    lateinit var mPayloadText: TextView

    @BindView(R.id.sync_text)
    lateinit var mSyncText: TextView

    @BindView(R.id.time_text)
    lateinit var mTimeText: TextView

    private var googleMap: GoogleMap? = null
    /**
     * Stays null when the fragment has no arguments, and then no event is loaded, so the title,
     * text and overlays are never set.
     */
    private var eventId: Long? = null
    private var checkInEvent: CheckInEvent? = null

    private val dateTimeFormatter = DateTimeFormat.longDateTime()

    companion object {
        val TAG = CheckInEventDetailFragment::class.java.simpleName

        private val ARG_EVENT_ID = "ARG_EVENT_ID"

        // Only the id goes into the arguments, and the event itself is re-read from the database,
        // so its shown values are the stored ones and not the caller's object.
        fun newInstance(event: CheckInEvent): CheckInEventDetailFragment {
            val f = CheckInEventDetailFragment()

            val b = Bundle()
            b.putLong(ARG_EVENT_ID, event.getId())

            f.arguments = b

            return f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The retained instance keeps eventId and checkInEvent across configuration changes, while
        // the view and MapView are rebuilt, which is why onDestroyView clears googleMap.
        setRetainInstance(true)

        MapsInitializer.initialize(activity!!)

        val args = arguments
        if (args != null) {
            // Bundle.getLong returns 0 when the key is absent, so a bundle without the id yields 0
            // rather than null.
            eventId = args.getLong(ARG_EVENT_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_presence_sync_event, container, false)
        ButterKnife.bind(this, view)

        // The MapView needs onCreate with the saved state before it receives the onResume,
        // onPause, onLowMemory and onSaveInstanceState calls forwarded below.
        mMapView.onCreate(savedInstanceState)

        // Also called from onResume, and the null check in initMap makes later calls return early
        // once a map has been delivered.
        initMap()

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        mMapView.onDestroy()

        // Clearing it lets the next initMap request a map from the newly inflated MapView instead
        // of keeping one tied to the destroyed view.
        googleMap = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        eventId?.let {
            // Runs before onResume, so updateTextViews and the posted overlay drawing see the
            // loaded event.
            checkInEvent = mDbAdapter.getCheckInEvent(it)
            checkInEvent?.let {
                // For example, getIn() returning true sets the title to Check in "in".
                val status = if (it.getIn()) "Check in \"in\"" else "Check in \"out\""
                activity?.setTitle(status)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        updateTextViews()
        mMapView.onResume()
        initMap()
    }

    override fun onPause() {
        mMapView.onPause()
        super.onPause()
    }

    override fun inject() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mMapView.onLowMemory()
    }

    private fun updateTextViews() {
        checkInEvent?.let { checkInEvent ->
            val createdAt = DateTime(checkInEvent.getCreatedAt())

            mTimeText.text = "Created At: " + createdAt.toString(dateTimeFormatter)
            // The pending text is overwritten when getSyncedAt() is non-null, giving something
            // like "Synced: <date>, 3 attempts".
            mSyncText.text = "Pending (" + checkInEvent.getSyncAttempts() + ")"
            if (checkInEvent.getSyncedAt() != null) {
                val synced = "Synced: " + DateTime(checkInEvent.getSyncedAt()).toString(dateTimeFormatter)
                mSyncText.text = synced + ", " + checkInEvent.getSyncAttempts() + " attempts"
            }

            // Values are concatenated as they are, with distance given an m suffix and accuracy
            // shown without a unit.
            mPayloadText.text = "Distance: " + checkInEvent.getDistance() + "m" +
                ", Accuracy: " + checkInEvent.getAccuracy() + ", \n" +
                "Lng: " + checkInEvent.getLongitude() + ", " +
                "Lat: " + checkInEvent.getLatitude()
        }
    }

    private fun drawOverlays(map: GoogleMap) {
        checkInEvent?.let { checkInEvent ->
            val geoFenceLatLng = LatLng(checkInEvent.getGeofenceLatitude(), checkInEvent.getGeofenceLongitude())
            val myLatLng = LatLng(checkInEvent.getLatitude(), checkInEvent.getLongitude())

            // Clearing first keeps repeated drawing from stacking duplicate circles and markers.
            map.clear()

            // CircleOptions radius is in meters, so the geofence is drawn at getRadius() meters,
            // and the second circle at getAccuracy() meters around the reported position.
            map.addCircle(
                CircleOptions()
                    .center(geoFenceLatLng)
                    .fillColor(resources.getColor(R.color.DANGER_LIGHT))
                    .strokeColor(resources.getColor(R.color.DANGER))
                    .radius(checkInEvent.getRadius())
            )

            map.addCircle(
                CircleOptions()
                    .center(myLatLng)
                    .fillColor(resources.getColor(R.color.WHITE))
                    .strokeColor(resources.getColor(R.color.PRIMARY))
                    .radius(checkInEvent.getAccuracy())
            )

            map.addMarker(MarkerOptions().position(myLatLng))
        }
    }

    private fun initMap() {
        if (googleMap != null) {
            return
        }
        mMapView.getMapAsync { googleMap ->
            val that = this@CheckInEventDetailFragment
            this@CheckInEventDetailFragment.googleMap = googleMap

            if (that.activity == null) {
                return@getMapAsync
            }

            MapsInitializer.initialize(that.activity!!)

            googleMap!!.uiSettings.isMyLocationButtonEnabled = false
            googleMap!!.uiSettings.isRotateGesturesEnabled = false
            googleMap!!.uiSettings.isTiltGesturesEnabled = false

            // newLatLngBounds without an explicit size needs a laid-out map, so drawing and camera
            // fitting are deferred until the view has been measured.
            mMapView.post(object : Runnable {
                override fun run() {
                    drawOverlays(googleMap)
                    fitCamera(googleMap, false)
                }
            })
        }
    }

    private fun fitCamera(map: GoogleMap, animate: Boolean) {
        checkInEvent?.let {
            val geoFenceLatLng = LatLng(it.getGeofenceLatitude(), it.getGeofenceLongitude())
            val myLatLng = LatLng(it.getLatitude(), it.getLongitude())

            // Four points at bearings 0, 90, 180 and 270 degrees on each circle make the bounds
            // cover both circles entirely. For example, a radius of 100 adds points 100 m north,
            // east, south and west of the geofence center.
            val builder: LatLngBounds = LatLngBounds.Builder()
                .include(SphericalUtil.computeOffset(geoFenceLatLng, it.getRadius(), 0.0))
                .include(SphericalUtil.computeOffset(geoFenceLatLng, it.getRadius(), 90.0))
                .include(SphericalUtil.computeOffset(geoFenceLatLng, it.getRadius(), 180.0))
                .include(SphericalUtil.computeOffset(geoFenceLatLng, it.getRadius(), 270.0))
                .include(SphericalUtil.computeOffset(myLatLng, it.getAccuracy(), 0.0))
                .include(SphericalUtil.computeOffset(myLatLng, it.getAccuracy(), 90.0))
                .include(SphericalUtil.computeOffset(myLatLng, it.getAccuracy(), 180.0))
                .include(SphericalUtil.computeOffset(myLatLng, it.getAccuracy(), 270.0))
                .build()

            if (animate) {
                // The 50 is padding in pixels between the bounds and the map edges.
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder, 50))
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder, 50))
            }
        }
    }

    /**
     * Turns the my-location layer on while the page is visible and off otherwise, but only when
     * either location permission is granted. It does nothing before the fragment is attached or
     * before a map has been delivered.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (activity == null) {
            return
        }
        if (ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            // permission denied
        } else {
            googleMap?.let {
                it.isMyLocationEnabled = isVisibleToUser
            }
        }
    }
}
