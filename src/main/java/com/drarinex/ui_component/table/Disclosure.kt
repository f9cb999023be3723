/*
 * A full-width table row with an optional leading image, a title, an optional subtitle and a
 * trailing icon. Assigning data updates all of these and also sets the row's enabled state. A tap
 * on the row calls listener. Each child view is found lazily after init inflates the layout, so
 * the only places that touch the children are the data setter and the click hookup.
 */
package com.drarinex.ui_component.table

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.drarinex.ui_component.R
import com.drarinex.ui_component.interfaces.Icon

class Disclosure(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface Listener {
        fun onDisclosureClick(disclosure: Disclosure)
    }

    var listener: Listener? = null

    private val imageViewLazy = lazy { findViewById<AppCompatImageView>(R.id.image) }
    private val imageView: AppCompatImageView by imageViewLazy

    private val imageContainerLazy = lazy { findViewById<View>(R.id.image) }
    private val imageContainerView: View by imageContainerLazy

    private val titleLazy = lazy { findViewById<TextView>(R.id.list_item_title) }
    private val titleView: TextView by titleLazy

    private val subtitleLazy = lazy { findViewById<TextView>(R.id.list_item_subtitle) }
    private val subtitleView: TextView by subtitleLazy

    private val iconLazy = lazy { findViewById<AppCompatImageView>(R.id.action_disclosure) }
    private val iconView: AppCompatImageView by iconLazy

    var data: TableData.Disclosure? = null
        set(value) {
            field = value
            value?.also {
                titleView.text = it.title

                // A null subTitle collapses the subtitle with GONE so it takes no space; its old
                // text stays but is hidden.
                if (it.subTitle == null) {
                    subtitleView.visibility = View.GONE
                } else {
                    subtitleView.visibility = View.VISIBLE
                    subtitleView.text = it.subTitle
                }

                // Zero means no image: for example, imageResId = 0 hides both the container and
                // the image, while any other id is loaded with setImageResource.
                if (it.imageResId != 0) {
                    imageContainerView.visibility = View.VISIBLE
                    imageView.visibility = View.VISIBLE
                    imageView.setImageResource(it.imageResId)
                } else {
                    imageContainerView.visibility = View.GONE
                    imageView.visibility = View.GONE
                }

                // The row's enabled flag also controls the trailing icon: when enabled, the icon
                // is shown and set through Icon.setIcon; when disabled, it is collapsed.
                isEnabled = it.isEnabled

                if (isEnabled) {
                    iconView.visibility = View.VISIBLE
                    Icon.setIcon(iconView, it.icon)
                } else {
                    iconView.visibility = View.GONE
                }
            }
        }

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.tableview_item_disclosure, this, true).also {
            setOnClickListener { listener?.onDisclosureClick(this) }
        }
    }
}
