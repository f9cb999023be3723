/*
 * Shows one stored check-in event: onCreate takes its id from the navigation arguments,
 * onActivityCreated loads it through the injected DBAdapter and sets the activity title, and
 * onResume fills the time, sync and payload texts. The map is requested asynchronously from
 * onCreateView and onResume. After layout, the fragment draws the geofence circle, the accuracy
 * circle and a user marker, then fits the camera around both circles. The fragment forwards its
 * lifecycle calls to the MapView, and the held GoogleMap reference lives only as long as the view.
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
import com.drarinex.data.db.model.CheckInEvent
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
import javax.inject.Inject

class CheckInEventDetailFragment  : InjectedFragment() {

    @BindView(R.id.mTimeText) lateinit var mTimeText: TextView
    @BindView(R.id.mPayloadText) lateinit var mPayloadText: TextView
    @BindView(R.id.mSyncText) lateinit var mSyncText: TextView
    @BindView(R.id.mapView) lateinit var mMapView: MapView

    @Inject lateinit var mDbAdapter: DBAdapter

    /**
     * Joda long date-time style, used for both the creation and the sync timestamps.
     */
    private val dateTimeFormatter = DateTimeFormat.longDateTime()

    /**
     * Set from navigation arguments in onCreate; if no arguments were passed it stays null and no
     * event is ever loaded.
     */
    private var checkInEventId: Long? = null
    /**
     * Every text and drawing method checks this for null and does nothing while it is absent.
     */
    private var checkInEvent: CheckInEvent? = null

    /**
     * Stored by the async map callback and cleared in onDestroyView, so setupMap requests a map
     * once per view.
     */
    private var googleMap: GoogleMap? = null

    private fun updateDetails() {
        checkInEvent?.let {
            val locationCreatedAt = DateTime(it.createdAt)
            mTimeText.text = "Created At: ${locationCreatedAt.toString(dateTimeFormatter)}"

            // The default shows pending with the attempt count, for example "Pending (3)"; when
            // syncedAt is set it is overwritten, for example "Synced: <date>, 3 attempts".
            mSyncText.text = "Pending (${it.syncAttempts})"
            if (it.syncedAt != null) {
                val locationSyncedAt = DateTime(it.syncedAt)
                mSyncText.text = "Synced: ${locationSyncedAt.toString(dateTimeFormatter)}" +
                        ", ${it.syncAttempts} attempts"
            }

            mPayloadText.text = "Distance: ${it.distance}m, Accuracy: ${it.accuracy}, \n" +
                    "Lng: ${it.longitude}, Lat: ${it.latitude}"
        }
    }

    private fun setupMap() {
        // A map is requested only when none is held, so calling this from both onCreateView and
        // onResume does not stack callbacks once a map is stored.
        if (googleMap == null) {
            mMapView.getMapAsync {
                googleMap = it
                // googleMap is already stored at this point, so a detached fragment keeps the map
                // but skips configuration and drawing.
                activity ?: return@getMapAsync
                MapsInitializer.initialize(activity)
                it.uiSettings.isMyLocationButtonEnabled = false
                it.uiSettings.isRotateGesturesEnabled = false
                it.uiSettings.isTiltGesturesEnabled = false

                // Wait for view to get laid out
                mMapView.post {
                    drawGeofenceOverlays(it)
                    // Fitting to bounds with padding needs the view's measured size, which is why
                    // drawing waits for the posted runnable; the camera moves instantly here.
                    moveCameraToBounds(it, false)
                }
            }
        }
    }

    /**
     * mDbAdapter is lateinit, so reading it in onActivityCreated before this injection has run
     * would throw.
     */
    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no id or no stored row the event stays null and the title is left untouched;
        // otherwise the in flag picks the "in" or "out" title.
        checkInEventId?.let {
            checkInEvent = mDbAdapter.getCheckInEvent(it)
            checkInEvent?.let {
                val title = if (it.`in`) "Check in \"in\"" else "Check in \"out\""
                activity?.title = title
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, with its id and loaded event, across activity re-creation.
        retainInstance = true

        // activity!! throws if the fragment is not attached when created.
        MapsInitializer.initialize(activity!!)

        arguments?.let {
            val args = CheckInEventDetailFragmentArgs.fromBundle(it)
            checkInEventId = args.eventId
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                savedInstanceState: Bundle?): View?
    {
        val view = inflater.inflate(R.layout.fragment_check_in_event_detail, container, false)
        ButterKnife.bind(this, view)
        // MapView needs its host's lifecycle calls; the overrides below each forward one of them.
        mMapView.onCreate(savedInstanceState)
        setupMap()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mMapView.onDestroy()
        // Dropping the map here makes the next onCreateView request a fresh one for the new view.
        googleMap = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mMapView.onLowMemory()
    }

    override fun onPause() {
        // The map pauses before the fragment does, the reverse of onResume where it resumes after.
        mMapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Texts are refreshed on every resume, by which time onActivityCreated has tried to load
        // the event.
        updateDetails()
        mMapView.onResume()
        setupMap()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView.onSaveInstanceState(outState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // The my-location layer follows visibility only when fine or coarse location is granted,
        // since enabling it without permission throws; a null map makes the call a no-op.
        if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED)
        {
            googleMap?.isMyLocationEnabled = isVisibleToUser
        }
    }

    private fun drawGeofenceOverlays(googleMap: GoogleMap) {
        checkInEvent?.let {
            val geofenceLatLng = LatLng(it.geofenceLatitude, it.geofenceLongitude)
            val latLng = LatLng(it.latitude, it.longitude)

            // Clearing first keeps repeated draws from stacking duplicate circles and markers.
            googleMap.clear()
            googleMap.addCircle(CircleOptions()
                .center(geofenceLatLng)
                .fillColor(resources.getColor(R.color.map_geofence_overlay))
                .strokeColor(resources.getColor(R.color.map_geofence_border_overlay))
                .radius(it.radius.toDouble()))

            googleMap.addCircle(CircleOptions()
                .center(latLng)
                .fillColor(resources.getColor(R.color.map_user_accuracy_overlay))
                .strokeColor(resources.getColor(R.color.map_user_accuracy_border))
                .radius(it.accuracy.toDouble()))

            googleMap.addMarker(MarkerOptions().position(latLng))
        }
    }

    private fun moveCameraToBounds(googleMap: GoogleMap, animated: Boolean) {
        checkInEvent?.let {
            val geofenceLatLng = LatLng(it.geofenceLatitude, it.geofenceLongitude)
            val latLng = LatLng(it.latitude, it.longitude)

            // Four compass points of each circle are included, for example radius 100 and accuracy
            // 20 give points 100 m N, E, S, W of the geofence centre and 20 m around the user, so
            // both circles fit fully.
            val bounds = LatLngBounds.Builder()
                .include(SphericalUtil.computeOffset(geofenceLatLng, it.radius.toDouble(), 0.0))
                .include(SphericalUtil.computeOffset(geofenceLatLng, it.radius.toDouble(), 90.0))
                .include(SphericalUtil.computeOffset(geofenceLatLng, it.radius.toDouble(), 180.0))
                .include(SphericalUtil.computeOffset(geofenceLatLng, it.radius.toDouble(), 270.0))
                .include(SphericalUtil.computeOffset(latLng, it.accuracy.toDouble(), 0.0))
                .include(SphericalUtil.computeOffset(latLng, it.accuracy.toDouble(), 90.0))
                .include(SphericalUtil.computeOffset(latLng, it.accuracy.toDouble(), 180.0))
                .include(SphericalUtil.computeOffset(latLng, it.accuracy.toDouble(), 270.0))
                .build()

            // Both branches use 50 pixels of padding around the bounds; setupMap passes false.
            if (animated)
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50))
            else
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50))
        }
    }

    companion object {
        private val logTag: String = CheckInEventDetailFragment::class.java.simpleName
    }
}
