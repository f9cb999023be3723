package com.drarinex.drarinex.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.drarinex.drarinex.R
import com.drarinex.domain.entities.ScheduleEntity
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The week of an alarm's schedules: one row a day (Sunday first), 24 hours wide, each schedule
 * a block in its state's colour. Tapping a block or an empty hour reports it to the listener.
 */
class ScheduleOverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    interface OnScheduleClickListener {
        /** A schedule was tapped; state is the schedule state's name. */
        fun onEntryClick(dayIndex: Int, startTime: Long, endTime: Long, state: String)

        /** An hour with no schedule was tapped. */
        fun onSlotClick(dayIndex: Int, startTime: Long, endTime: Long)
    }

    /** Times are milliseconds since midnight in the alarm's time zone. */
    data class ScheduleDataObject(
        val startTime: Long,
        val endTime: Long,
        val state: ScheduleEntity.State?,
        val day: ScheduleEntity.Day?
    )

    private val density = resources.displayMetrics.density
    private val hourWidth = 48 * density
    private val rowHeight = 32 * density
    private val rowGap = 2 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var schedules: List<ScheduleDataObject> = emptyList()
    private var timeZone: TimeZone = TimeZone.getDefault()
    private var locationEnabled = false
    private var listener: OnScheduleClickListener? = null

    /**
     * Scroll position that brings the current time into view.
     */
    val scrollToXforCurrentTime: Int
        get() = Math.max(0, (paddingLeft + xOf(nowMillis()) - hourWidth * 2).toInt())

    fun setLocationEnabled(enabled: Boolean) {
        locationEnabled = enabled
        invalidate()
    }

    fun setOutsideScheduleClickListener(listener: OnScheduleClickListener?) {
        this.listener = listener
    }

    fun setTimezone(timeZone: TimeZone) {
        this.timeZone = timeZone
        invalidate()
    }

    fun setSchedule(context: Context?, schedules: List<ScheduleDataObject>) {
        this.schedules = schedules
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = paddingLeft + paddingRight + (24 * hourWidth).toInt()
        val height = paddingTop + paddingBottom + (7 * (rowHeight + rowGap)).toInt()
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (day in 0 until 7) {
            val top = rowTop(day)
            // Outside schedules the location decides (geofence) or the alarm stays disarmed.
            paint.color = ContextCompat.getColor(context, if (locationEnabled) R.color.schedule_geofence else R.color.schedule_disarmed)
            canvas.drawRect(paddingLeft.toFloat(), top, paddingLeft + 24 * hourWidth, top + rowHeight, paint)
        }
        for (schedule in schedules) {
            val day = schedule.day ?: continue
            val top = rowTop(day.index)
            paint.color = ContextCompat.getColor(context, ScheduleSmallOverView.stateColor(schedule.state))
            canvas.drawRect(paddingLeft + xOf(schedule.startTime), top, paddingLeft + xOf(schedule.endTime), top + rowHeight, paint)
        }
        // The current time on today's row.
        val now = Calendar.getInstance(timeZone)
        val x = paddingLeft + xOf(nowMillis())
        val top = rowTop(now.get(Calendar.DAY_OF_WEEK) - 1)
        paint.color = ContextCompat.getColor(context, R.color.DANGER)
        canvas.drawRect(x - density, top, x + density, top + rowHeight, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) return true
        if (event.action != MotionEvent.ACTION_UP) return super.onTouchEvent(event)
        val day = ((event.y - paddingTop) / (rowHeight + rowGap)).toInt()
        val time = ((event.x - paddingLeft) / hourWidth * HOUR).toLong()
        if (day !in 0..6 || time !in 0 until 24 * HOUR) return true
        val hit = schedules.firstOrNull { it.day?.index == day && time >= it.startTime && time < it.endTime }
        if (hit != null) {
            listener?.onEntryClick(day, hit.startTime, hit.endTime, hit.state.toString())
        } else {
            val start = time / HOUR * HOUR
            listener?.onSlotClick(day, start, start + HOUR)
        }
        performClick()
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    private fun rowTop(day: Int): Float = paddingTop + day * (rowHeight + rowGap)

    private fun xOf(millisOfDay: Long): Float = millisOfDay.toFloat() / HOUR * hourWidth

    private fun nowMillis(): Long {
        val now = Calendar.getInstance(timeZone)
        return now.get(Calendar.HOUR_OF_DAY) * HOUR + now.get(Calendar.MINUTE) * TimeUnit.MINUTES.toMillis(1)
    }

    companion object {
        private val HOUR = TimeUnit.HOURS.toMillis(1)
    }
}
