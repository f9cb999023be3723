/*
 * A full-width table row that shows one text: assigning data writes its description into the
 * inflated TextView.
 */
package com.drarinex.ui_component.table

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.drarinex.ui_component.R

class Description(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val descriptionLazy = lazy { findViewById<TextView>(R.id.description) }
    private val description: TextView by descriptionLazy

    /**
     * Assigning null stores null but leaves the text that was already shown in place.
     */
    var data: TableData.Description? = null
        set(value) {
            field = value
            value?.also {
                description.text = it.description
            }
        }

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Attaches the layout to this FrameLayout so the lazy text view lookup can find its child
        // once data is first set.
        LayoutInflater.from(context).inflate(R.layout.tableview_item_description, this, true)
    }
}
