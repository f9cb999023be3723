/*
 * Shows one line of footer text inflated from a layout, refilled each time data is assigned.
 */
package com.drarinex.ui_component.table

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.drarinex.ui_component.R

class FooterText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val footerTextView: TextView by lazy {
        findViewById(R.id.footer_text)
    }

    var data: FooterData.Text? = null
        set(value) {
            field = value
            // Assigning null keeps the last text shown rather than clearing it.
            value?.let {
                footerTextView.text = it.value
            }
        }

    init {
        // Fills the width and wraps the height, unless a parent adds this view with params of its
        // own, which replace these.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        LayoutInflater.from(context).inflate(R.layout.tableview_footer_text, this, true)
    }

}
