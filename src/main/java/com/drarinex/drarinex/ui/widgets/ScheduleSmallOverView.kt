package com.drarinex.drarinex.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.drarinex.drarinex.R
import com.drarinex.domain.entities.ScheduleEntity
import java.util.concurrent.TimeUnit

/**
 * One day as a bar from midnight to midnight with one period of a schedule in the colour of its
 * state; the rest of the day shows what the alarm does outside schedules (the location decides,
 * or it stays disarmed). In long mode the hours are written under the bar.
 */
class ScheduleSmallOverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    class ScheduleDataObject(val startTime: Long, val endTime: Long, val state: ScheduleEntity.State?)

    private var schedule: ScheduleDataObject? = null
    private var longMode = false
    private var locationEnabled = false

    private val dayLength = TimeUnit.DAYS.toMillis(1).toFloat()
    private val barHeight = dp(16f)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.QUIET_DARK)
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, resources.displayMetrics)
        textAlign = Paint.Align.CENTER
    }

    fun setSchedule(schedule: ScheduleDataObject?) {
        this.schedule = schedule
        invalidate()
    }

    fun setLongMode(longMode: Boolean) {
        this.longMode = longMode
        requestLayout()
        invalidate()
    }

    fun setLocationEnabled(locationEnabled: Boolean) {
        this.locationEnabled = locationEnabled
        invalidate()
    }

    private fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wanted = barHeight + (if (longMode) textPaint.textSize + dp(4f) else 0f) + paddingTop + paddingBottom
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(wanted.toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        val top = paddingTop.toFloat()
        val bottom = top + barHeight
        val barWidth = right - left

        paint.color = ContextCompat.getColor(context, if (locationEnabled) R.color.schedule_geofence else R.color.schedule_disarmed)
        canvas.drawRect(left, top, right, bottom, paint)

        schedule?.let {
            paint.color = ContextCompat.getColor(context, stateColor(it.state))
            val start = left + barWidth * (it.startTime / dayLength)
            val end = left + barWidth * (it.endTime / dayLength)
            canvas.drawRect(start, top, end, bottom, paint)
        }

        if (longMode) {
            val baseline = bottom + dp(2f) - textPaint.ascent()
            val first = left + textPaint.measureText("00:00") / 2
            val last = right - textPaint.measureText("24:00") / 2
            for (hour in 0..24 step 6) {
                val x = (left + barWidth * hour / 24f).coerceIn(first, last)
                canvas.drawText(String.format("%02d:00", hour), x, baseline, textPaint)
            }
        }
    }

    companion object {
        fun stateColor(state: ScheduleEntity.State?) = when (state) {
            ScheduleEntity.State.ARMED -> R.color.schedule_active
            ScheduleEntity.State.DISARMED -> R.color.schedule_disarmed
            else -> R.color.schedule_geofence
        }
    }
}
