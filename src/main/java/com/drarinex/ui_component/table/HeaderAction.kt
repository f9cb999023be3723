/*
 * Shows a header title with one icon button. Assigning data fills the title and icon and sets
 * whether the button is enabled. Only the button reports clicks to the listener, and it also
 * passes the view that was tapped.
 */
package com.drarinex.ui_component.table

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat
import com.drarinex.ui_component.R
import com.drarinex.ui_component.interfaces.Icon

class HeaderAction @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface Listener {
        fun onActionClicked(action: HeaderAction, view: View)
    }

    private val title: TextView by lazy { findViewById(R.id.title) }
    private val actionIcon: AppCompatImageView by lazy { findViewById(R.id.icon) }
    private val actionButton: View by lazy { findViewById(R.id.action_button) }

    var listener: Listener? = null

    var data: HeaderData.Action? = null
        set(value) {
            field = value
            // Assigning null leaves the previous title, icon and button state in place.
            value?.let {
                title.text = it.title
                // Icon.getIconRes maps the Icon value to the drawable resource id that is shown.
                actionIcon.setImageResource(Icon.getIconRes(it.icon))
                // A disabled action is also made unclickable, so the click listener set in init
                // cannot fire for it.
                actionButton.isEnabled = it.isEnabled
                actionButton.isClickable = it.isEnabled
            }
        }

    /**
     * Header with a title and a single action button.
     */
    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        LayoutInflater.from(context).inflate(R.layout.tableview_item_action_small, this, true)

        // The tint is a color state list, so the icon colour follows the icon view's drawable
        // state rather than staying fixed.
        ImageViewCompat.setImageTintList(actionIcon, context.resources.getColorStateList(R.color.button_states))

        // The listener is read at click time, so it can be set or replaced after construction.
        actionButton.setOnClickListener {
            listener?.onActionClicked(this, it)
        }
    }
}
