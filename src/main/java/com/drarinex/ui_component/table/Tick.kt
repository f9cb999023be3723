/*
 * Shows a selectable table row with a title, an optional subtitle, an optional image and a tick
 * mark, and reports taps on the row to a Listener. The data setter shows or hides each part from a
 * TableData.Tick and sets whether the row is enabled.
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

class Tick @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    interface Listener {
        fun onTickClick(tick: Tick)
    }

    private val imageView by lazy { findViewById<ImageView>(R.id.image) }
    private val imageContainerView by lazy { findViewById<View>(R.id.image) }
    private val titleView by lazy { findViewById<TextView>(R.id.list_item_title) }
    private val subtitleView by lazy { findViewById<TextView>(R.id.list_item_subtitle) }
    private val actionTick by lazy { findViewById<ImageView>(R.id.action_tick) }
    var listener: Listener? = null

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.tableview_item_tick, this, true)
        // The whole row is the click target; the tick itself has no listener of its own.
        setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                listener?.onTickClick(this@Tick)
            }
        })
    }

    var data: TableData.Tick? = null
        set(value) {
            field = value
            if (value != null) {
                titleView.text = value.title
                if (value.subTitle == null) {
                    subtitleView.visibility = GONE
                } else {
                    subtitleView.visibility = VISIBLE
                    subtitleView.text = value.subTitle
                }
                // An imageResId of 0 means the row has no image, and both image views are hidden.
                if (value.imageResId != 0) {
                    imageContainerView.visibility = VISIBLE
                    imageView.visibility = VISIBLE
                    imageView.setImageResource(value.imageResId)
                } else {
                    imageContainerView.visibility = GONE
                    imageView.visibility = GONE
                }
                // INVISIBLE keeps the tick's layout space, whereas the subtitle and image use GONE
                // and give up theirs.
                actionTick.visibility = if (value.ticked) VISIBLE else INVISIBLE
                // A disabled row does not run its click listener, so onTickClick is not called
                // while isEnabled is false.
                isEnabled = value.isEnabled
            }
        }
}
