/*
 * Shows a footer row with text and an optional logo image, inflated from a layout in the
 * constructor. Assigning data copies its text into the row and shows or hides the image. A tap
 * anywhere on the row goes to the listener.
 */
package com.drarinex.ui_component.table

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.drarinex.ui_component.R

class FooterLogo @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface Listener {
        fun onLogoClicked(footerLogo: FooterLogo)
    }

    /**
     * Looked up on first use, which only happens in the data setter, so the layout inflated in
     * init already exists by then.
     */
    private val footerTextView: TextView by lazy {
        findViewById<TextView>(R.id.footer_text)
    }

    private val logo: ImageView by lazy {
        findViewById<ImageView>(R.id.logo)
    }

    var listener: Listener? = null

    var data: FooterData.Logo? = null
        set(value) {
            field = value
            // Assigning null leaves the previously shown text and image on screen.
            value?.let {
                footerTextView.text = it.value
                // -1 means the footer has no logo image
                if (it.imageResId == -1) {
                    logo.visibility = View.GONE
                } else {
                    logo.visibility = View.VISIBLE
                    logo.setImageResource(it.imageResId)
                }
            }
        }

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        LayoutInflater.from(context).inflate(R.layout.tableview_footer_logo_text, this, true)

        // The click handler is on the whole row, not just the logo image.
        setOnClickListener {
            listener?.onLogoClicked(this)
        }
    }

}
