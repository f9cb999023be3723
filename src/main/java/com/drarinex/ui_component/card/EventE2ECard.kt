/*
 * Shows one CardData.Event in the card_event_e2e layout and uses its own dimension for elevation.
 * Assigning item fills the carousel, title, two detail lines, intruder icon and selection state
 * from the event, then restarts the carousel animation. imageLoader is forwarded to the carousel's
 * urlLoader. Taps and long presses on the card are passed to listener with the bound item, and
 * clipHoles removes the carousel's bounds from a canvas.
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

class EventE2ECard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCard(context, attrs, defStyleAttr),
    View.OnClickListener, View.OnLongClickListener {

    /**
     * Both callbacks receive this card and its current item. They are skipped while either one is
     * null.
     */
    interface Listener {
        fun onCardClick(card: EventE2ECard, item: CardData.Event)
        fun onCardLongClick(card: EventE2ECard, item: CardData.Event): Boolean
    }

    /**
     * The declared null is stored without calling this setter. Only later assignments update the
     * carousel's urlLoader.
     */
    var imageLoader: ImageLoader? = null
        set(value) {
            field = value
            imageCarousel.urlLoader = value
        }

    var listener: Listener? = null

    /**
     * Clearing item to null blanks all three texts, hides the icon while keeping its space,
     * restores the default placeholder and deselects the root. startAnimation runs on every
     * assignment, including a null one.
     */
    var item: CardData.Event? = null
        set(value) {
            field = value
            imageCarousel.run {
                urls = value?.urls
                placeHolder = value?.placeHolder ?: ColorDrawable(this@EventE2ECard.context.resources.getColor(R.color.QUIET_LIGHTEST))
            }
            titleText.text = value?.title
            detail1Text.text = value?.detail1
            detail2Text.text = value?.detail2
            titleIcon.visibility =
                if (value?.showIntruderIcon == true) View.VISIBLE else View.INVISIBLE
            imageCarousel.startAnimation()
            root.isSelected = value?.isSelected ?: false
        }

    /**
     * These run after the superclass constructor, so each id must already exist in the attached
     * layout or the lookup fails.
     */
    private val imageCarousel = findViewById<ImageCarousel>(R.id.image_carousel)
    private val titleText = findViewById<TextView>(R.id.title)
    private val detail1Text = findViewById<TextView>(R.id.detail1)
    private val detail2Text = findViewById<TextView>(R.id.detail2)
    private val titleIcon = findViewById<ImageView>(R.id.title_icon)
    private val detail1Icon = findViewById<ImageView>(R.id.detail1_icon)
    private val detail2Icon = findViewById<ImageView>(R.id.detail2_icon)

    /**
     * Property initializers have not run when the superclass reads this, so it returns a constant
     * instead of touching fields.
     */
    override val layoutId: Int
        get() = R.layout.card_event_e2e

    /**
     * Pixel size of the xxSmall dimension, rounded, and at least one pixel when it is nonzero.
     * EventCard keeps the inherited value instead.
     */
    override val elevationHeight: Int
        get() = resources.getDimensionPixelSize(R.dimen.xxSmall)

    /**
     * The icons are fixed for this card type, so they are set once rather than in the item setter.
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
     * The carousel's edges are relative to its parent. Before API 26, clipRect with DIFFERENCE
     * excludes the same rectangle that clipOutRect removes.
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
        // Returns false when there is no item or no listener, leaving the long press unhandled.
        return item?.let { listener?.onCardLongClick(this, it) } ?: false
    }

    fun onReset() {

    }
}
