/*
 * Shows one CardData.Event in the card_event layout. Assigning item copies its image URLs,
 * placeholder, title, detail lines, intruder flag and selection state into child views, then
 * restarts the image carousel. imageLoader is passed on to the carousel's urlLoader. Clicks and
 * long presses anywhere on the card go to listener along with the current item, and clipHoles cuts
 * the carousel's rectangle out of a canvas.
 */
package com.drarinex.ui_component.card

import android.content.Context
import android.graphics.Canvas
import android.graphics.Region
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.drarinex.ui_component.R
import com.drarinex.ui_component.card.list.CardData
import com.drarinex.ui_component.interfaces.Icon
import com.drarinex.ui_component.interfaces.ImageLoader
import com.drarinex.ui_component.widgets.components.ImageCarousel

class EventCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): BaseCard(context, attrs, defStyleAttr),
    View.OnClickListener, View.OnLongClickListener {

    /**
     * Called only when both an item and a listener are present.
     */
    interface Listener {
        fun onCardClick(card: EventCard, item: CardData.Event)
        fun onCardLongClick(card: EventCard, item: CardData.Event): Boolean
    }

    /**
     * The initial null is stored straight into the backing field without running this setter, so
     * only later assignments reach the carousel.
     */
    var imageLoader: ImageLoader? = null
        set(value) {
            field = value
            imageCarousel.urlLoader = value
        }

    var listener: Listener? = null

    /**
     * A null item clears the title and both detail texts, hides the icon, falls back to the
     * default placeholder and clears selection. INVISIBLE rather than GONE keeps the icon's space,
     * so the title does not shift. The animation restarts on every assignment, even when the URLs
     * are unchanged.
     */
    var item: CardData.Event?= null
        set(value) {
            field = value
            imageCarousel.run {
                urls = value?.urls
                placeHolder = value?.placeHolder ?: ColorDrawable(this@EventCard.context.resources.getColor(R.color.QUIET_LIGHTEST))
            }
            titleText.text = value?.title
            titleIcon.visibility = if (value?.showIntruderIcon == true) View.VISIBLE else View.INVISIBLE
            detail1Text.text = value?.detail1
            detail2Text.text = value?.detail2
            imageCarousel.startAnimation()
            root.isSelected = value?.isSelected ?: false
        }

    /**
     * These initializers run after the BaseCard constructor returns, so they find views only if
     * the layout is already attached by then.
     */
    private val imageCarousel = findViewById<ImageCarousel>(R.id.image_carousel)
    private val titleText = findViewById<TextView>(R.id.title)
    private val detail1Text = findViewById<TextView>(R.id.detail1)
    private val detail2Text = findViewById<TextView>(R.id.detail2)
    private val titleIcon = findViewById<ImageView>(R.id.title_icon)
    private val detail1Icon = findViewById<ImageView>(R.id.detail1_icon)
    private val detail2Icon = findViewById<ImageView>(R.id.detail2_icon)


    override val layoutId: Int
        get() = R.layout.card_event


    /**
     * The icons do not depend on the item, so they are set once here. The default placeholder
     * shows until an item supplies its own.
     */
    init {
        setBackgroundResource(R.drawable.card_background)
        imageCarousel.run {
            placeHolder = ColorDrawable(context.resources.getColor(R.color.QUIET_LIGHTEST))
        }
        setOnClickListener(this)
        setOnLongClickListener(this)
        Icon.setIcon(titleIcon, Icon.INTRUDER)
        Icon.setIcon(detail1Icon, Icon.DURATION)
        Icon.setIcon(detail2Icon, Icon.FRAME)
    }

    /**
     * left, top, right and bottom here belong to the carousel and are relative to its parent. For
     * example, bounds 0,0,300,200 remove that rectangle from the canvas's drawable area.
     */
    override fun clipHoles(canvas: Canvas) {
        imageCarousel.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipOutRect(left, top, right, bottom)
            } else {
                canvas.clipRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), Region.Op.DIFFERENCE)
            }
        }
    }

    override fun onClick(view: View) {
        item?.let { listener?.onCardClick(this, it) }
    }

    override fun onLongClick(view: View): Boolean {
        // With no item or no listener this returns false, so the long press is reported as not
        // handled.
        return item?.let { listener?.onCardLongClick(this, it) } ?: false
    }

    fun onReset() {

    }
}
