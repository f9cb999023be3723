/*
 * Shows one image detail item as a card with an image carousel, a title and two detail lines, each
 * with an icon. The item setter pushes all of these into the views and restarts the carousel, and
 * the imageLoader setter forwards the loader to the carousel for its URLs. Clicks and long clicks
 * go to the listener with the current item, and only while an item is set.
 */
package com.drarinex.cammyui.card

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.drarinex.cammyui.R
import com.drarinex.cammyui.card.list.CardItem
import com.drarinex.cammyui.interfaces.Icon
import com.drarinex.cammyui.interfaces.ImageLoader
import com.drarinex.cammyui.widgets.components.ImageCarousel

class ImageDetailCard constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseCard(context, attrs, defStyleAttr), View.OnClickListener, View.OnLongClickListener {

    /** The current [CardItem.ImageDetail]. */
    var item: CardItem.ImageDetail? = null
        set(value) {
            field = value
            carousel.urls = value?.urls
            val placeHolder: Drawable = value?.placeHolder
                    ?: ColorDrawable(context.resources.getColor(R.color.QUIET_LIGHTEST))
            carousel.placeHolder = placeHolder
            titleView.text = value?.title
            detail1View.text = value?.detail1
            detail2View.text = value?.detail2
            Icon.setIcon(titleIconView, value?.titleIcon)
            Icon.setIcon(detail1IconView, value?.detail1Icon)
            Icon.setIcon(detail2IconView, value?.detail2Icon)

            carousel.startAnimation()
            root.isSelected = value?.isSelected ?: false
        }

    /** Listener for click/long click events. */
    var listener: Listener? = null

    /** An image loader for the attached images. */
    var imageLoader: ImageLoader? = null
        set(value) {
            field = value
            carousel.urlLoader = value
        }

    private val carousel: ImageCarousel = findViewById(R.id.image_carousel)
    private val titleView: TextView = findViewById(R.id.title)
    private val detail1View: TextView = findViewById(R.id.detail1)
    private val detail2View: TextView = findViewById(R.id.detail2)
    private val titleIconView: ImageView = findViewById(R.id.title_icon)
    private val detail1IconView: ImageView = findViewById(R.id.detail1_icon)
    private val detail2IconView: ImageView = findViewById(R.id.detail2_icon)

    interface Listener {
        /**
         * Called when the card is clicked.
         */
        fun onClick(card: ImageDetailCard, imageDetail: CardItem.ImageDetail)

        /**
         * Called when the card is long clicked. Consumes the event if true is returned.
         */
        fun onLongClick(card: ImageDetailCard, imageDetail: CardItem.ImageDetail): Boolean
    }

    override val layoutId: Int
        get() = R.layout.card_image_detail

    init {
        setBackgroundResource(R.drawable.card_background)
        // Gives the carousel a placeholder before any item is assigned; the item setter falls back
        // to the same color.
        carousel.placeHolder = ColorDrawable(context.resources.getColor(R.color.QUIET_LIGHTEST))

        setOnClickListener(this)
        setOnLongClickListener(this)
    }

    override fun onClick(v: View?) {
        item?.let {
            listener?.onClick(this, it)
        }
    }

    /**
     * Yields false, so the long click is not consumed, when no item or no listener is set.
     */
    override fun onLongClick(v: View?): Boolean = item?.let {
        listener?.onLongClick(this, it)
    } ?: false

    /**
     * No border on this card, overriding the dimension BaseCard reads from resources.
     */
    override val borderWidth: Int
        get() = 0

    fun reset() {}
}
