/*
 * A full-width table row with an optional image, a title, an optional subtitle and two action
 * buttons, each of which raises its own listener callback with this row and the tapped view.
 * Assigning data fills the text and image, enables or disables both buttons together, and sets
 * each button's icon from icon1 and icon2. Child views are looked up lazily after init has
 * inflated the layout. The two icons are searched for inside their own button views because both
 * use the id icon.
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

class DoubleAction(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface Listener {
        fun onFirstActionClick(action: DoubleAction, view: View)
        fun onSecondActionClick(action: DoubleAction, view: View)
    }

    var listener: Listener? = null

    private val imageViewLazy = lazy { findViewById<ImageView>(R.id.image) }
    private val imageView: ImageView by imageViewLazy

    private val imageContainerLazy = lazy { findViewById<View>(R.id.image) }
    private val imageContainerView: View by imageContainerLazy

    private val titleLazy = lazy { findViewById<TextView>(R.id.list_item_title) }
    private val titleView: TextView by titleLazy

    private val subtitleLazy = lazy { findViewById<TextView>(R.id.list_item_subtitle) }
    private val subtitleView: TextView by subtitleLazy

    private val actionButton1Lazy = lazy { findViewById<View>(R.id.action_button_1) }
    private val actionButton1: View by actionButton1Lazy

    private val actionButton2Lazy = lazy { findViewById<View>(R.id.action_button_2) }
    private val actionButton2: View by actionButton2Lazy

    /**
     * Searching within actionButton1 rather than the whole row keeps this lookup from matching the
     * second button's icon, which has the same id.
     */
    private val actionIcon1Lazy = lazy {
        actionButton1.findViewById<AppCompatImageView>(R.id.icon)
    }
    private val actionIcon1: AppCompatImageView by actionIcon1Lazy

    private val actionIcon2Lazy = lazy {
        actionButton2.findViewById<AppCompatImageView>(R.id.icon)
    }
    private val actionIcon2: AppCompatImageView by actionIcon2Lazy

    var data: TableData.DoubleAction? = null
        set(value) {
            field = value
            value?.also {
                titleView.text = it.title

                if (it.subTitle == null) {
                    subtitleView.visibility = View.GONE
                } else {
                    subtitleView.visibility = View.VISIBLE
                    subtitleView.text = it.subTitle
                }

                // imageResId = 0 collapses both image views; any other value is shown through
                // setImageResource.
                if (it.imageResId != 0) {
                    imageContainerView.visibility = View.VISIBLE
                    imageView.visibility = View.VISIBLE
                    imageView.setImageResource(it.imageResId)
                } else {
                    imageContainerView.visibility = View.GONE
                    imageView.visibility = View.GONE
                }

                // One flag drives both buttons: isEnabled = false makes each button neither
                // enabled nor clickable, so neither callback fires.
                actionButton1.isEnabled = it.isEnabled
                actionButton2.isEnabled = it.isEnabled
                actionButton1.isClickable = it.isEnabled
                actionButton2.isClickable = it.isEnabled

                // Icon.getIconRes turns each action's icon value into a drawable resource, and
                // both icons are replaced on every data assignment.
                actionIcon1.setImageResource(Icon.getIconRes(it.icon1))
                actionIcon2.setImageResource(Icon.getIconRes(it.icon2))
            }
        }

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.tableview_item_double_action, this, true).also {
            // The tint is set once here, after inflation, from the button_states colour list, and
            // it stays in place for every drawable the data setter later puts into these icons.
            ImageViewCompat.setImageTintList(actionIcon1, context.resources.getColorStateList(R.color.button_states))
            ImageViewCompat.setImageTintList(actionIcon2, context.resources.getColorStateList(R.color.button_states))

            actionButton1.setOnClickListener { view -> listener?.onFirstActionClick(this, view) }
            actionButton2.setOnClickListener { view -> listener?.onSecondActionClick(this, view) }
        }
    }
}
