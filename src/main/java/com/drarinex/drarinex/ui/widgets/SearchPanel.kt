package com.drarinex.drarinex.ui.widgets

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.drarinex.drarinex.R
import com.drarinex.drarinex.activities.EventSearchCameraActivity
import com.drarinex.drarinex.common.dto.EventSearchContext
import com.drarinex.drarinex.common.dto.SearchParcel
import com.drarinex.drarinex.utils.DateUtils
import com.drarinex.data.repository.CameraRepository
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * The event search form: first and last day of the range, the cameras to search (picked in
 * EventSearchCameraActivity, started from the host fragment with request code 0) and a search
 * button that hands the search to the callback.
 */
class SearchPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface SearchPanelCallback {
        fun onSearchRequested(parcel: SearchParcel)
    }

    @Inject
    lateinit var cameraRepository: CameraRepository

    private var fragment: Fragment? = null
    private var callback: SearchPanelCallback? = null
    private var fromTime: Long = startOfDay(System.currentTimeMillis())
    private var toTime: Long = endOfDay(System.currentTimeMillis())
    private var cameraIds: List<String> = emptyList()

    private val fromButton = Button(context)
    private val toButton = Button(context)
    private val camerasButton = Button(context)
    private val searchButton = Button(context)

    init {
        orientation = VERTICAL
        addView(fromButton)
        addView(toButton)
        addView(camerasButton)
        addView(searchButton)
        searchButton.setText(android.R.string.search_go)

        fromButton.setOnClickListener {
            pickDay(fromTime) { day -> fromTime = startOfDay(day); if (toTime < fromTime) toTime = endOfDay(day); updateViews() }
        }
        toButton.setOnClickListener {
            pickDay(toTime) { day -> toTime = endOfDay(day); if (fromTime > toTime) fromTime = startOfDay(day); updateViews() }
        }
        camerasButton.setOnClickListener {
            val intent = Intent(context, EventSearchCameraActivity::class.java)
            intent.putExtra("EventSearchCameraActivity.EXTRA_SEARCH_CAMERAS", ArrayList(cameraIds))
            fragment?.startActivityForResult(intent, 0)
        }
        searchButton.setOnClickListener {
            callback?.onSearchRequested(SearchParcel(fromTime, toTime, cameraIds))
        }
        updateViews()
    }

    fun setFragment(fragment: Fragment) {
        this.fragment = fragment
    }

    fun setCallback(callback: SearchPanelCallback) {
        this.callback = callback
    }

    /**
     * Fills the form from the current search; a range that is not set starts at today.
     */
    fun applySearchContext(searchContext: EventSearchContext) {
        val now = System.currentTimeMillis()
        fromTime = startOfDay(searchContext.minTimestamp?.time ?: now)
        toTime = endOfDay(searchContext.maxTimestamp?.time ?: now)
        cameraIds = searchContext.cameraIds
        updateViews()
    }

    /**
     * With one camera there is nothing to choose, so the cameras row is disabled.
     */
    fun setCamerasLocked(locked: Boolean) {
        camerasButton.isEnabled = !locked
    }

    /**
     * The cameras picked in EventSearchCameraActivity (a list of camera ids).
     */
    fun setCamerasSearch(cameras: Serializable?) {
        cameraIds = (cameras as? List<*>)?.filterIsInstance<String>() ?: emptyList()
        updateViews()
    }

    private fun updateViews() {
        fromButton.text = DateUtils.formatDate(context, fromTime)
        toButton.text = DateUtils.formatDate(context, toTime)
        camerasButton.text = when {
            cameraIds.isEmpty() -> context.getString(R.string.all_cameras)
            cameraIds.size == 1 && this::cameraRepository.isInitialized ->
                cameraRepository.getCameras2().firstOrNull { it.id == cameraIds[0] }?.name
                    ?: context.getString(R.string.cameras)
            else -> "${cameraIds.size} " + context.getString(R.string.cameras)
        }
    }

    private fun pickDay(time: Long, onPicked: (Long) -> Unit) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        DatePickerDialog(context, { _, year, month, day ->
            val picked = Calendar.getInstance()
            picked.set(year, month, day)
            onPicked(picked.timeInMillis)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun startOfDay(time: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.time = Date(time)
        return DateUtils.startOfDayOf(calendar)
    }

    private fun endOfDay(time: Long): Long = startOfDay(time) + 24 * 60 * 60 * 1000L - 1
}
