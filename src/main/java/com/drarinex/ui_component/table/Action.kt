/*
 * Shows one table row with a title, an optional subtitle, an optional leading image and a trailing
 * action icon, and reports taps on the action area to a listener. Views are looked up lazily after
 * the init block inflates the row layout into this frame. Assigning data fills the views, and
 * listener receives the click callback.
 */
package com.drarinex.ui_component.table

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat
import com.drarinex.ui_component.R
import com.drarinex.ui_component.interfaces.Icon

class Action @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy lookups resolve on first use, so they must not be touched before the layout is inflated
     * in init.
     */
    private val imageView: ImageView by lazy { findViewById<ImageView>(R.id.image) }

    private val imageContainerView: View by lazy { findViewById<View>(R.id.image) }

    private val titleView: TextView by lazy { findViewById<TextView>(R.id.list_item_title) }
    private val subtitleView: TextView by lazy { findViewById<TextView>(R.id.list_item_subtitle) }
    private val actionIcon: AppCompatImageView by lazy { findViewById<AppCompatImageView>(R.id.icon) }
    private val actionButton: View by lazy { findViewById<View>(R.id.action_button) }

    var listener: Listener? = null

    var data: TableData.Action? = null
        set(value) {
            field = value
            // A null value only stores null and leaves the views showing whatever the previous
            // data set.
            value?.let {
                titleView.text = it.title

                if (it.subTitle == null) {
                    subtitleView.visibility = View.GONE
                } else {
                    subtitleView.visibility = View.VISIBLE
                    subtitleView.text = it.subTitle
                }

                // Zero is the Android value for "no resource", so it hides the image rather than
                // loading it.
                if (it.imageResId != 0) {
                    imageContainerView.visibility = View.VISIBLE
                    imageView.visibility = View.VISIBLE
                    imageView.setImageResource(it.imageResId)
                } else {
                    imageContainerView.visibility = View.GONE
                    imageView.visibility = View.GONE
                }

                // Both flags follow isEnabled, so a disabled action looks disabled and also
                // ignores taps.
                actionButton.isEnabled = it.isEnabled
                actionButton.isClickable = it.isEnabled
                actionIcon.setImageResource(Icon.getIconRes(it.icon))
            }
        }

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Inflation must come before the tint and the click listener below, because both force the
        // lazy lookups.
        LayoutInflater.from(context).inflate(R.layout.tableview_item_action, this, true)
        ImageViewCompat.setImageTintList(
            actionIcon,
            context.resources.getColorStateList(R.color.button_states)
        )

        // The callback passes this row and the tapped view, so one listener can serve several
        // rows.
        actionButton.setOnClickListener {
            listener?.onActionClick(this, it)
        }
    }

    interface Listener {
        fun onActionClick(action: Action, view: View)
    }
}
