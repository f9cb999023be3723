/*
 * Displays one table row with a title, an optional subtitle and an optional image, filled from a
 * TableData.Plain, and reports taps on the whole row to its Listener. The constructor inflates the
 * layout, the child views are looked up lazily on first use, and each data assignment writes every
 * field onto them.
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

class Plain @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Lazy so findViewById runs on first access, after init has inflated the layout; an eager
     * initializer here would run before inflation.
     */
    private val imageViewLazy = lazy { findViewById<ImageView>(R.id.image) }
    private val imageView by imageViewLazy

    private val imageContainerViewLazy = lazy { findViewById<View>(R.id.image) }
    private val imageContainerView by imageContainerViewLazy

    private val titleViewLazy = lazy { findViewById<TextView>(R.id.list_item_title) }
    private val titleView by titleViewLazy

    private val subtitleViewLazy = lazy { findViewById<TextView>(R.id.list_item_subtitle) }
    private val subtitleView by subtitleViewLazy

    var listener: Listener? = null

    var data: TableData.Plain? = null
        set(value) {
            field = value
            // A null value is stored but leaves the previous content on screen.
            value?.let {
                titleView.text = it.title

                if (it.subTitle == null) {
                    subtitleView.visibility = View.GONE
                } else {
                    subtitleView.visibility = View.VISIBLE
                    subtitleView.text = it.subTitle
                }

                // Zero is Android's null resource ID, so imageResId = 0 hides both image views
                // with GONE, freeing their space.
                if (it.imageResId != 0) {
                    imageContainerView.visibility = View.VISIBLE
                    imageView.visibility = View.VISIBLE
                    imageView.setImageResource(it.imageResId)
                } else {
                    imageContainerView.visibility = View.GONE
                    imageView.visibility = View.GONE
                }

                titleView.setTextColor(it.titleColor.getColor(context))
                titleView.typeface = it.titleStyle.getTypeface(context)

                subtitleView.setTextColor(it.subtitleColor.getColor(context))
                subtitleView.typeface = it.subtitleStyle.getTypeface(context)

                isEnabled = it.isEnabled
            }
        }

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.tableview_item_plain, this, true)

        // listener is read at tap time, so it can be set or replaced after construction.
        setOnClickListener { listener?.onClick(this) }
    }

    fun interface Listener {
        fun onClick(plain: Plain)
    }
}
