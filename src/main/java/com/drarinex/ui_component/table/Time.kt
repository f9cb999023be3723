/*
 * Shows a table row with a start time, an end time and an action icon, inflated from
 * tableview_item_time. Assigning data formats both times and sets the icon. Clicks on the action
 * button are passed to listener together with this view.
 */
package com.drarinex.ui_component.table

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat
import com.drarinex.ui_component.R
import com.drarinex.ui_component.interfaces.Icon
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class Time constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

  var data: TableData.Time? = null
    set(value) {
      field = value

      // Assigning null leaves the texts and icon from the previous value in place.
      if (value != null) {
        // The 24-hour or 12-hour pattern follows the device setting. The zone is pinned to GMT+0,
        // so a startTime of 5400000 ms shows as 01:30 or 1:30 AM in any device zone.
        val dateFormat = if (DateFormat.is24HourFormat(context)) {
          SimpleDateFormat("HH:mm")
        } else {
          SimpleDateFormat("h:mm a")
        }.apply {
          timeZone = TimeZone.getTimeZone("GMT+0")
        }

        startTime.text = dateFormat.format(Date(value.startTime))
        endTime.text = dateFormat.format(Date(value.endTime))
        actionIcon.setImageResource(Icon.getIconRes(value.icon))
      }
    }

  var listener: Listener? = null

  private val startTime: TextView by lazy { findViewById<TextView>(R.id.start) }
  private val endTime: TextView by lazy { findViewById<TextView>(R.id.end) }
  private val actionIcon: AppCompatImageView by lazy { findViewById<AppCompatImageView>(R.id.icon) }
  private val actionButton: View by lazy { findViewById<View>(R.id.action_button) }

  init {
    layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    // Inflating has to come before the tint and click setup below, because the lazy view lookups
    // search only this view's children.
    LayoutInflater.from(context).inflate(R.layout.tableview_item_time, this, true)

    ImageViewCompat.setImageTintList(
      actionIcon,
      context.resources.getColorStateList(R.color.button_states)
    )

    actionButton.setOnClickListener { listener?.onActionClick(this, it) }
  }

  interface Listener {
    fun onActionClick(view: Time, button: View)
  }
}
