/*
 * Wraps one inflated DrarinexButton as a full-width table row. Assigning data copies its label
 * onto the inner button, and a click on that inner button is passed to listener along with this
 * row and the clicked view.
 */
package com.drarinex.ui_component.table

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.drarinex.ui_component.R
import com.drarinex.cammyui.widgets.components.DrarinexButton

class Button(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface Listener {
        fun onButtonClick(button: Button, view: View)
    }

    var listener: Listener? = null

    /**
     * The lookup runs on first access, which happens only after init has inflated the layout; any
     * earlier access would not find the child.
     */
    private val buttonLazy = lazy { findViewById<DrarinexButton>(R.id.drarinex_button) }
    private val button: DrarinexButton by buttonLazy

    var data: TableData.Button? = null
        set(value) {
            field = value
            value?.also {
                button.btnText = it.label
            }
        }

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.tableview_item_button, this, true).also {
            button.setOnClickListener { view -> listener?.onButtonClick(this, view) }
        }
    }
}
