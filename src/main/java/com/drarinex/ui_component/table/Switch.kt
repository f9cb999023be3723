/*
 * Displays one table row with a title, optional subtitle, optional image and a SwitchCompat,
 * filled from a TableData.Switch. Assigning data writes every field to the lazily found child
 * views and sets the switch state. User toggles are forwarded to the current Listener together
 * with this row and the switch that changed. The row itself gets no click handler, so only the
 * switch reacts to taps.
 */
package com.drarinex.ui_component.table

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.drarinex.ui_component.R

class Switch @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy so the lookup happens after init has inflated the layout.
     */
    private val imageViewLazy = lazy { findViewById<ImageView>(R.id.image) }
    private val imageView by imageViewLazy

    private val imageContainerViewLazy = lazy { findViewById<View>(R.id.image) }
    private val imageContainerView by imageContainerViewLazy

    private val titleViewLazy = lazy { findViewById<TextView>(R.id.list_item_title) }
    private val titleView by titleViewLazy

    private val subtitleViewLazy = lazy { findViewById<TextView>(R.id.list_item_subtitle) }
    private val subtitleView by subtitleViewLazy

    private val actionSwitchLazy = lazy { findViewById<SwitchCompat>(R.id.action_switch) }
    private val actionSwitch by actionSwitchLazy

    var listener: Listener? = null

    /**
     * One instance is kept so the data setter can detach and re-attach the same callback; it reads
     * listener on every toggle, so replacing listener needs no rebinding.
     */
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        listener?.onCheckedChanged(this, buttonView, isChecked)
    }

    var data: TableData.Switch? = null
        set(value) {
            field = value
            value?.let {
                titleView.text = it.title

                if (it.subTitle == null) {
                    subtitleView.visibility = View.GONE
                } else {
                    subtitleView.visibility = View.VISIBLE
                    subtitleView.text = it.subTitle
                }

                // Resource ID 0 means no image: both image views become GONE and take no space.
                if (it.imageResId != 0) {
                    imageContainerView.visibility = View.VISIBLE
                    imageView.visibility = View.VISIBLE
                    imageView.setImageResource(it.imageResId)
                } else {
                    imageContainerView.visibility = View.GONE
                    imageView.visibility = View.GONE
                }

                // Detach the listener so setting the state from data does not notify it
                actionSwitch.setOnCheckedChangeListener(null)
                // Example: binding checked = true while the switch shows off would otherwise
                // report onCheckedChanged(..., true) as if the user had toggled it.
                actionSwitch.isChecked = it.checked
                actionSwitch.setOnCheckedChangeListener(checkedChangeListener)

                // Only the switch is enabled or disabled here, not the row, and until the first
                // data assignment the switch has no change listener at all.
                actionSwitch.isEnabled = it.isEnabled
            }
        }

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.tableview_item_switch, this, true)
    }

    fun interface Listener {
        fun onCheckedChanged(itemView: Switch, toggleButton: CompoundButton, checked: Boolean)
    }
}
