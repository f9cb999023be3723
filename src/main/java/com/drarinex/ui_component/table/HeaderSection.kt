/*
 * Shows section header text inflated from a layout. Assigning data replaces the text, while
 * assigning null leaves it unchanged.
 */
package com.drarinex.ui_component.table

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.drarinex.ui_component.R

class HeaderSection @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val headerTextView: TextView by lazy {
        findViewById(R.id.sub_header_text)
    }

    var data: HeaderData.Section? = null
        set(value) {
            field = value
            value?.let {
                headerTextView.text = it.value
            }
        }

    init {
        // Fills the parent's width and wraps its height. These params stay unless a parent adds
        // the view with params of its own.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        LayoutInflater.from(context).inflate(R.layout.tableview_header_text, this, true)
    }

}
