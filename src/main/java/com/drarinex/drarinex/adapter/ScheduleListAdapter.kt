package com.drarinex.drarinex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drarinex.drarinex.R
import com.drarinex.drarinex.ui.widgets.RecyclerViewItemListener
import com.drarinex.drarinex.ui.widgets.ScheduleIndicatorView
import com.drarinex.drarinex.ui.widgets.ScheduleOverView
import com.drarinex.drarinex.ui.widgets.ScheduleSmallOverView
import com.drarinex.drarinex.utils.DateUtils
import com.drarinex.domain.entities.ScheduleEntity
import java.text.DateFormatSymbols
import java.util.TimeZone

/**
 * An alarm's schedules: first the week overview (set up by the [ScheduleViewsUpdater]), then for
 * each day that has periods a title with a delete button (owners only) and the day's periods with
 * their time and state. Times are of the alarm's time zone.
 */
class ScheduleListAdapter(
    context: Context?,
    alarmId: String?,
    isLocationArmed: Boolean,
    private val isOwner: Boolean,
    timeZone: TimeZone?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Sets up the week overview row when it is bound.
     */
    interface ScheduleViewsUpdater {
        fun setupScheduleViews(
            weekdaysLayout: LinearLayout,
            scheduleOverViewWrapper: HorizontalScrollView,
            scheduleOverView: ScheduleOverView,
            scheduleIndicatorView: ScheduleIndicatorView,
            locationArmedLabel: RelativeLayout
        )
    }

    /**
     * A row: the overview (both null), a day title (schedule null) or a period.
     */
    private class Row(val day: ScheduleEntity.Day?, val schedule: ScheduleEntity?)

    private var rows = listOf(Row(null, null))
    private var itemListener: RecyclerViewItemListener<RecyclerView.ViewHolder>? = null
    private var deleteListener: View.OnClickListener? = null
    private var scheduleViewsUpdater: ScheduleViewsUpdater? = null
    private val dayNames = DateFormatSymbols.getInstance().weekdays

    fun setItemListener(listener: RecyclerViewItemListener<RecyclerView.ViewHolder>?) {
        itemListener = listener
    }

    /**
     * Listens to the day titles' delete buttons; the clicked view's tag is the day.
     */
    fun setAddSchedulePressListener(listener: View.OnClickListener?) {
        deleteListener = listener
        notifyDataSetChanged()
    }

    fun setScheduleViewsUpdater(updater: ScheduleViewsUpdater?) {
        scheduleViewsUpdater = updater
        notifyDataSetChanged()
    }

    fun setSchedules(schedules: List<ScheduleEntity>) {
        val result = arrayListOf(Row(null, null))
        for (day in ScheduleEntity.Day.values()) {
            val periods = schedules.filter { it.day == day }.sortedBy { it.startTime }
            if (periods.isNotEmpty()) {
                result += Row(day, null)
                periods.forEach { result += Row(day, it) }
            }
        }
        rows = result
        notifyDataSetChanged()
    }

    /**
     * The period at position, or null when the row is the overview or a day title.
     */
    fun getScheduleAt(position: Int): ScheduleEntity? = rows.getOrNull(position)?.schedule

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int): Int {
        val row = rows[position]
        return when {
            row.day == null -> TYPE_OVERVIEW
            row.schedule == null -> TYPE_DAY
            else -> TYPE_SCHEDULE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_OVERVIEW -> OverviewViewHolder(inflater.inflate(R.layout.item_schedule_overview, parent, false))
            TYPE_DAY -> DayViewHolder(inflater.inflate(R.layout.item_schedule_day, parent, false))
            else -> ScheduleViewHolder(inflater.inflate(R.layout.item_schedule, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        when (holder) {
            is OverviewViewHolder -> {
                for (index in 0 until holder.weekdaysLayout.childCount) {
                    // DateFormatSymbols counts the days from 1 (Sunday)
                    (holder.weekdaysLayout.getChildAt(index) as TextView).text = dayNames[index + 1].take(3)
                }
                scheduleViewsUpdater?.setupScheduleViews(holder.weekdaysLayout, holder.overviewWrapper,
                    holder.overview, holder.indicator, holder.locationArmedLabel)
            }
            is DayViewHolder -> {
                holder.title.text = dayNames[row.day!!.index + 1]
                holder.deleteButton.tag = row.day
                holder.deleteButton.visibility = if (isOwner) View.VISIBLE else View.GONE
                holder.deleteButton.setOnClickListener(deleteListener)
            }
            is ScheduleViewHolder -> {
                val schedule = row.schedule!!
                holder.period.text = "${DateUtils.formatTime(schedule.startTime)} - ${DateUtils.formatTime(schedule.endTime)}"
                holder.state.setText(when (schedule.state) {
                    ScheduleEntity.State.ARMED -> R.string.week_schedule_state_armed
                    ScheduleEntity.State.DISARMED -> R.string.week_schedule_state_disarmed
                    else -> R.string.ALARM_SETTINGS_SECTION_LOCATION
                })
                holder.state.setTextColor(holder.itemView.context.resources.getColor(ScheduleSmallOverView.stateColor(schedule.state)))
                holder.itemView.setOnClickListener {
                    itemListener?.onItemClick(holder.adapterPosition, holder)
                }
            }
        }
    }

    private class OverviewViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val weekdaysLayout: LinearLayout = view.findViewById(R.id.weekdays_layout)
        val overviewWrapper: HorizontalScrollView = view.findViewById(R.id.schedule_overview_wrapper)
        val overview: ScheduleOverView = view.findViewById(R.id.schedule_overview)
        val indicator: ScheduleIndicatorView = view.findViewById(R.id.schedule_indicator)
        val locationArmedLabel: RelativeLayout = view.findViewById(R.id.location_armed_label)
    }

    private class DayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.weekdays)
        val deleteButton: View = view.findViewById(R.id.action_delete_schedule)
    }

    private class ScheduleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val period: TextView = view.findViewById(R.id.schedule_item_period)
        val state: TextView = view.findViewById(R.id.schedule_item_state)
    }

    companion object {
        private const val TYPE_OVERVIEW = 0
        private const val TYPE_DAY = 1
        private const val TYPE_SCHEDULE = 2
    }
}
