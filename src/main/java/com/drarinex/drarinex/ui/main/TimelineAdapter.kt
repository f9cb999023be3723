package com.drarinex.drarinex.ui.main

import android.content.Context
import android.content.res.Configuration
import android.text.format.DateFormat
import com.drarinex.drarinex.R
import com.drarinex.domain.IncidentCameraList
import com.drarinex.domain.entities.IncidentEntity
import com.drarinex.domain.entities.TimelineDayEntity
import com.drarinex.ui_component.card.AlertCard
import com.drarinex.ui_component.card.list.BaseCardListAdapter
import com.drarinex.ui_component.card.list.BaseCardListListener
import com.drarinex.ui_component.card.list.CardData
import com.drarinex.ui_component.card.list.EmptyData
import com.drarinex.ui_component.card.list.HeaderData
import com.drarinex.ui_component.interfaces.Color
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Flattens the timeline into rows: each day is a header row followed by one alert card per
 * incident, each card listing the incident's cameras; with no days one empty row is shown.
 */
class TimelineAdapter(context: Context, private val viewModel: TimelineViewModel) : BaseCardListAdapter(context) {

    interface Listener {
        fun onEmptyAction()

        fun onIncidentCameraClicked(position: Int, incident: IncidentEntity, incidentCamera: IncidentCameraList.IncidentCamera)
    }

    private var listener: Listener? = null
    private var timelineDays: List<TimelineDayEntity> = emptyList()
    private var newAlerts = false

    private val dateFormat = SimpleDateFormat("d MMM yyyy")

    private val cardListener = object : BaseCardListListener() {
        override fun onAlertCardAction(position: Int, data: AlertCard, action: Int) {
            // The action is the index of the camera tapped in the card.
            val incident = getItem(position) as? IncidentEntity ?: return
            val incidentCamera = incident.incidentCameraList.getOrNull(action) ?: return
            listener?.onIncidentCameraClicked(position, incident, incidentCamera)
        }

        override fun onEmptyAction() {
            listener?.onEmptyAction()
        }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setTimelineDays(timelineDays: List<TimelineDayEntity>?) {
        this.timelineDays = ArrayList(timelineDays ?: emptyList())
        notifyDataSetChanged()
    }

    /**
     * New alerts are shown in the danger colour until the timeline has been seen.
     */
    fun setNewAlerts(newAlerts: Boolean) {
        if (this.newAlerts != newAlerts) {
            this.newAlerts = newAlerts
            notifyDataSetChanged()
        }
    }

    /**
     * Drops what is shown, so a reload that brings the same number of days still rebinds every
     * row.
     */
    fun resetItems() {
        timelineDays = emptyList()
        notifyDataSetChanged()
    }

    fun refreshForConfigurationChange() {
        refreshOrientation()
    }

    override fun getListener(): BaseCardListListener = cardListener

    /**
     * With days of 2 and 1 incidents: 0 header, 1-2 incidents, 3 header, 4 incident.
     */
    private fun getItem(position: Int): Any? {
        var count = 0
        for (day in timelineDays) {
            if (count == position) {
                return day
            }
            count++
            for (incident in viewModel.getIncidents(day)) {
                if (count == position) {
                    return incident
                }
                count++
            }
        }
        return null
    }

    private fun countItems(): Int {
        var count = timelineDays.size
        for (day in timelineDays) {
            count += viewModel.getIncidents(day).size
        }
        return count
    }

    // At least 1, so the empty row is shown when there is nothing on the timeline.
    override fun getDataCount(): Int = Math.max(countItems(), 1)

    override fun getItemType(position: Int): ItemType {
        return when (getItem(position)) {
            is TimelineDayEntity -> ItemType.HEADER_SINGLE_TITLE
            is IncidentEntity -> ItemType.CARD_ALERT
            else -> ItemType.EMPTY
        }
    }

    override fun bindSingleTitleHeader(holder: SingleTitleHeaderViewHolder, position: Int) {
        val day = getItem(position) as? TimelineDayEntity ?: return
        if (day.isNewAlerts) {
            val count = viewModel.getIncidents(day).size
            val title = if (count == 1)
                context.getString(R.string.TIMELINE_LIST_SECTION_HEADER_ALERT_ONE)
            else
                context.getString(R.string.TIMELINE_LIST_SECTION_HEADER_ALERT_MORE, count)
            holder.bind(if (newAlerts) HeaderData.Title(title, Color.WHITE, Color.DANGER) else HeaderData.Title(title))
        } else {
            holder.bind(HeaderData.Title(dayTitle(day.day)))
        }
    }

    private fun dayTitle(day: Date): String {
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val today = calendar.timeInMillis
        calendar.add(Calendar.DATE, -1)
        val yesterday = calendar.timeInMillis
        return when {
            day.time >= today -> context.getString(R.string.TIMELINE_LIST_SECTION_HEADER_TODAY)
            day.time >= yesterday -> context.getString(R.string.TIMELINE_LIST_SECTION_HEADER_YESTERDAY)
            else -> dateFormat.format(day)
        }
    }

    override fun bindAlertCard(holder: AlertCardViewHolder, position: Int) {
        val incident = getItem(position) as? IncidentEntity ?: return
        holder.bind(toCardData(incident))
    }

    private fun toCardData(incident: IncidentEntity): CardData.Alert {
        val timeFormat = SimpleDateFormat(if (DateFormat.is24HourFormat(context)) "HH:mm" else "h:mm a")
        val start = incident.startTimeStamp
        val latest = incident.latestEventTimeStamp
        val time = when {
            start == null -> null
            latest == null || latest.time - start.time < 60 * 1000 -> timeFormat.format(start)
            else -> timeFormat.format(start) + " - " + timeFormat.format(latest)
        }
        // One item per camera of the incident, showing that camera's latest image.
        val items = incident.incidentCameraList.mapIndexed { index, camera ->
            CardData.Alert.Item(index, viewModel.findEvent(incident.id, camera.cameraId)?.imageUrl ?: incident.imageUrl, camera.cameraName)
        }
        // An incident nobody has acknowledged yet is shown in the danger colour.
        val tint = if (incident.acknowledged == true) Color.BASE else Color.DANGER
        return CardData.Alert(title = incident.alarm?.name, subtitle = time, items = items, titleTint = tint)
    }

    override fun bindEmpty(holder: EmptyViewHolder, position: Int) {
        // The action loads the incidents before the oldest one loaded so far.
        val data = EmptyData.SingleAction(context.getString(R.string.TIMELINE_EMPTY_TITLE), context.getString(R.string.TIMELINE_EMPTY_DESCRIPTION),
            action = context.getString(R.string.TIMELINE_EMPTY_ACTION))
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            data.imageResId = R.drawable.ic_my_feeds_empty
        }
        holder.bind(data)
    }
}
