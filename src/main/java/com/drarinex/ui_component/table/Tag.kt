/*
 * Displays one table row with a title, optional subtitle, optional image and a coloured tag label,
 * filled from a TableData.Tag, and reports taps on the whole row to its Listener. The layout is
 * inflated in init, and the child views, including the RoundCornerFrameLayout behind the tag, are
 * found lazily on first use after that.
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
import com.drarinex.cammyui.widgets.RoundCornerFrameLayout

class Tag @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val imageViewLazy = lazy { findViewById<ImageView>(R.id.image) }
    private val imageView by imageViewLazy

    private val imageContainerViewLazy = lazy { findViewById<View>(R.id.image) }
    private val imageContainerView by imageContainerViewLazy

    private val titleViewLazy = lazy { findViewById<TextView>(R.id.list_item_title) }
    private val titleView by titleViewLazy

    private val subtitleViewLazy = lazy { findViewById<TextView>(R.id.list_item_subtitle) }
    private val subtitleView by subtitleViewLazy

    /**
     * Lazy like the other lookups so it runs after the layout has been inflated.
     */
    private val actionTagLazy = lazy { findViewById<RoundCornerFrameLayout>(R.id.action_tag) }
    private val actionTag by actionTagLazy

    private val tagTextViewLazy = lazy { findViewById<TextView>(R.id.tag_text) }
    private val tagTextView by tagTextViewLazy

    var listener: Listener? = null

    var data: TableData.Tag? = null
        set(value) {
            field = value
            value?.let {
                titleView.text = it.title

                // A null subtitle is hidden with GONE, so the title gets the row's height; an
                // empty string still leaves the view visible.
                if (it.subTitle == null) {
                    subtitleView.visibility = View.GONE
                } else {
                    subtitleView.visibility = View.VISIBLE
                    subtitleView.text = it.subTitle
                }

                if (it.imageResId != 0) {
                    imageContainerView.visibility = View.VISIBLE
                    imageView.visibility = View.VISIBLE
                    imageView.setImageResource(it.imageResId)
                } else {
                    imageContainerView.visibility = View.GONE
                    imageView.visibility = View.GONE
                }

                // The colour arrives as a background drawable resource from tagColor.getResId(),
                // not as a colour value, so it replaces the tag's whole background.
                actionTag.setBackgroundResource(it.tagColor.getResId())

                tagTextView.text = it.tag

                // Disabling the row stops taps from reaching listener, since a disabled View does
                // not perform clicks.
                isEnabled = it.isEnabled
            }
        }

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.tableview_item_tag, this, true)

        setOnClickListener { listener?.onClick(this) }
    }

    fun interface Listener {
        fun onClick(tag: Tag)
    }
}
