package com.drarinex.drarinex.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.drarinex.drarinex.R

/**
 * The key to the schedule overview's colours: a swatch and a name for armed, disarmed and
 * location-decided time, side by side.
 */
class ScheduleIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val entries = listOf(
        R.color.schedule_active to R.string.week_schedule_state_armed,
        R.color.schedule_disarmed to R.string.week_schedule_state_disarmed,
        R.color.schedule_geofence to R.string.ALARM_SETTINGS_SECTION_LOCATION
    )

    private val swatchSize = dp(12f)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.QUIET_DARK)
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
    }

    private fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = Math.max(swatchSize, textPaint.textSize) + dp(8f) + paddingTop + paddingBottom
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height.toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val columnWidth = (width - paddingLeft - paddingRight) / entries.size.toFloat()
        entries.forEachIndexed { index, (color, label) ->
            val x = paddingLeft + index * columnWidth
            paint.color = ContextCompat.getColor(context, color)
            canvas.drawRect(x, centerY - swatchSize / 2, x + swatchSize, centerY + swatchSize / 2, paint)
            val baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2
            canvas.drawText(context.getString(label), x + swatchSize + dp(4f), baseline, textPaint)
        }
    }
}
