package com.drarinex.ui_component.widgets.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.withClip
import com.drarinex.ui_component.R
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * One day of an alarm's schedule as a bar from midnight to midnight: armed periods (Selected) in
 * red, disarmed periods (Deselected) in grey at negativeBarOpacity, a mark at the current time in
 * the schedule's time zone, and axisText written over the bar. Times are milliseconds since
 * midnight.
 */
class ScheduleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    sealed class Data(val startTime: Long, val endTime: Long) {
        class Selected(startTime: Long, endTime: Long) : Data(startTime, endTime)
        class Deselected(startTime: Long, endTime: Long) : Data(startTime, endTime)
    }

    var dataList: List<Data> = emptyList()
        set(value) {
            field = value
            invalidate()
        }

    var negativeBarOpacity: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    var axisText: String? = null
        set(value) {
            field = value
            invalidate()
        }

    private var timeZone: TimeZone = TimeZone.getDefault()

    private val dayLength = TimeUnit.DAYS.toMillis(1).toFloat()

    private val axisPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.QUIET_LIGHT)
    }
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.DANGER)
    }
    private val deselectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.QUIET_DARK)
    }
    private val nowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.BLACK)
        strokeWidth = dp(2f)
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
    }

    fun setTimezone(timeZone: TimeZone) {
        this.timeZone = timeZone
        invalidate()
    }

    private fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = resolveSize((dp(24f) + paddingTop + paddingBottom).toInt(), heightMeasureSpec)
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        val barWidth = right - left
        fun x(time: Long) = left + barWidth * (time.coerceIn(0L, dayLength.toLong()) / dayLength)

        canvas.drawRect(left, top, right, bottom, axisPaint)

        deselectedPaint.alpha = (negativeBarOpacity * 255).toInt()
        for (data in dataList) {
            canvas.drawRect(x(data.startTime), top, x(data.endTime), bottom, if (data is Data.Selected) selectedPaint else deselectedPaint)
        }

        // The current time of day in the schedule's zone
        val calendar = Calendar.getInstance(timeZone)
        val now = TimeUnit.HOURS.toMillis(calendar.get(Calendar.HOUR_OF_DAY).toLong()) +
            TimeUnit.MINUTES.toMillis(calendar.get(Calendar.MINUTE).toLong())
        val nowX = left + barWidth * (now / dayLength)
        canvas.drawLine(nowX, top, nowX, bottom, nowPaint)

        axisText?.let {
            // Each part of the text in the colour that reads on what lies under it: black on the bare bar, then over each
            // period's span in turn black on an armed period, white on a disarmed one
            val baseline = (top + bottom) / 2 - (textPaint.descent() + textPaint.ascent()) / 2
            textPaint.color = ContextCompat.getColor(context, R.color.BLACK)
            canvas.drawText(it, (left + right) / 2, baseline, textPaint)
            for (data in dataList) canvas.withClip(x(data.startTime), top, x(data.endTime), bottom) {
                textPaint.color = ContextCompat.getColor(context, if (data is Data.Deselected) R.color.WHITE else R.color.BLACK)
                drawText(it, (left + right) / 2, baseline, textPaint)
            }
        }
    }
}
