/*
 * Shows a group title line inflated from a layout and updates its text each time data is assigned.
 */
package com.drarinex.ui_component.table

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.drarinex.ui_component.R

class HeaderGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Looked up lazily, so the lookup runs after the constructor has inflated the layout holding
     * this id.
     */
    private val title: TextView by lazy { findViewById(R.id.title) }

    var data: HeaderData.Group? = null
        set(value) {
            field = value
                // Null data leaves the previous title in place.
                value?.let {
                    title.text = it.value
                }
        }

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        LayoutInflater.from(context).inflate(R.layout.tableview_header_group_title, this, true)
    }

}
