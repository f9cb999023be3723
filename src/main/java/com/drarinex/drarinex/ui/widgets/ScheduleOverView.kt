package com.drarinex.drarinex.ui.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.drarinex.drarinex.R
import com.drarinex.domain.entities.ScheduleEntity
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The week of an alarm's schedule: one row per day from Sunday, the hours running left to right
 * (wider than the screen, so it sits in a horizontal scroll view), each schedule period in the
 * colour of its state over the colour of what happens outside schedules, and a line at the current
 * time of the schedule's time zone. A tap on a period reports that period; a tap elsewhere reports
 * the hour slot tapped.
 */
class ScheduleOverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnScheduleClickListener {
        fun onEntryClick(dayIndex: Int, startTime: Long, endTime: Long, state: String)

        fun onSlotClick(dayIndex: Int, startTime: Long, endTime: Long)
    }

    class ScheduleDataObject(
        val startTime: Long,
        val endTime: Long,
        val state: ScheduleEntity.State?,
        val day: ScheduleEntity.Day?
    )

    private var schedules: List<ScheduleDataObject> = emptyList()
    private var timeZone: TimeZone = TimeZone.getDefault()
    private var locationEnabled = false
    private var listener: OnScheduleClickListener? = null

    private val hourWidth = dp(48f)
    private val rowHeight = dp(32f)
    private val rowGap = dp(2f)
    private val hourLength = TimeUnit.HOURS.toMillis(1)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.BLACK)
        strokeWidth = dp(2f)
    }

    /**
     * Scroll position that brings the current time of day to the left third of the screen.
     */
    val scrollToXforCurrentTime: Int
        get() = Math.max(0, (timeToX(currentTimeOfDay()) - resources.displayMetrics.widthPixels / 3f).toInt())

    fun setTimezone(timeZone: TimeZone) {
        this.timeZone = timeZone
        invalidate()
    }

    fun setSchedule(context: Context?, schedules: List<ScheduleDataObject>) {
        this.schedules = schedules
        invalidate()
    }

    fun setLocationEnabled(locationEnabled: Boolean) {
        this.locationEnabled = locationEnabled
        invalidate()
    }

    fun setOutsideScheduleClickListener(listener: OnScheduleClickListener?) {
        this.listener = listener
    }

    private fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    private fun timeToX(time: Long) = paddingLeft + hourWidth * time / hourLength

    private fun rowTop(dayIndex: Int) = paddingTop + dayIndex * (rowHeight + rowGap)

    private fun currentTimeOfDay(): Long {
        val calendar = Calendar.getInstance(timeZone)
        return TimeUnit.HOURS.toMillis(calendar.get(Calendar.HOUR_OF_DAY).toLong()) +
                TimeUnit.MINUTES.toMillis(calendar.get(Calendar.MINUTE).toLong())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = (hourWidth * 24 + paddingLeft + paddingRight).toInt()
        val height = (rowTop(7) + paddingBottom).toInt()
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val right = timeToX(TimeUnit.DAYS.toMillis(1))
        for (dayIndex in 0..6) {
            paint.color = ContextCompat.getColor(context, if (locationEnabled) R.color.schedule_geofence else R.color.schedule_disarmed)
            canvas.drawRect(paddingLeft.toFloat(), rowTop(dayIndex), right, rowTop(dayIndex) + rowHeight, paint)
        }
        for (schedule in schedules) {
            val day = schedule.day ?: continue
            paint.color = ContextCompat.getColor(context, ScheduleSmallOverView.stateColor(schedule.state))
            canvas.drawRect(timeToX(schedule.startTime), rowTop(day.index), timeToX(schedule.endTime), rowTop(day.index) + rowHeight, paint)
        }
        val nowX = timeToX(currentTimeOfDay())
        canvas.drawLine(nowX, paddingTop.toFloat(), nowX, rowTop(7) - rowGap, linePaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            return listener != null
        }
        if (event.action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event)
        }
        val listener = listener ?: return false
        val dayIndex = ((event.y - paddingTop) / (rowHeight + rowGap)).toInt()
        val time = ((event.x - paddingLeft) / hourWidth * hourLength).toLong()
        if (dayIndex !in 0..6 || time !in 0 until TimeUnit.DAYS.toMillis(1)) {
            return false
        }
        val entry = schedules.firstOrNull { it.day?.index == dayIndex && time >= it.startTime && time < it.endTime }
        if (entry != null) {
            listener.onEntryClick(dayIndex, entry.startTime, entry.endTime, entry.state.toString())
        } else {
            val slotStart = time / hourLength * hourLength
            listener.onSlotClick(dayIndex, slotStart, slotStart + hourLength)
        }
        performClick()
        return true
    }
}
