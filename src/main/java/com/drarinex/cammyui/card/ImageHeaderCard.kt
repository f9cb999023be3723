/*
 * Shows a CardItem.ImageHeader as a card with an image carousel, optional label and overlay text,
 * a title, a subtitle and a row of action buttons. Assigning item pushes every field into the
 * child views and restarts the carousel. Button models are stored as view tags, so the click
 * handlers bound once at construction always read the current model. Clicks on the card and its
 * buttons are reported to listener with the current item.
 */
package com.drarinex.cammyui.card

import android.content.Context
import android.graphics.Canvas
import android.graphics.Region
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.support.v4.widget.ImageViewCompat
import android.support.v7.widget.AppCompatImageView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.drarinex.cammyui.R
import com.drarinex.cammyui.card.list.CardItem
import com.drarinex.cammyui.interfaces.Icon
import com.drarinex.cammyui.interfaces.ImageLoader
import com.drarinex.cammyui.widgets.components.ImageCarousel

class ImageHeaderCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCard(context, attrs, defStyleAttr), View.OnClickListener, View.OnLongClickListener {

    /**
     * These lookups run after the BaseCard constructor, so they find their views only if that
     * constructor has already put this card's layout in place.
     */
    private val carousel: ImageCarousel = findViewById(R.id.image_carousel)
    private val overlayContainer: View = findViewById(R.id.overlay_container)
    private val label: TextView = findViewById(R.id.label)
    private val overlayTitle: TextView = findViewById(R.id.overlay_title)
    private val overlaySubtitle: TextView = findViewById(R.id.overlay_subtitle)
    private val imageContainer: ViewGroup = findViewById(R.id.image_container)
    private val buttonsLayout: LinearLayout = findViewById(R.id.buttons_layout)
    private val title: TextView = findViewById(R.id.title)
    private val subtitle: TextView = findViewById(R.id.subtitle)

    /**
     * Handed to the carousel's urlLoader on every assignment, null included.
     */
    var imageLoader: ImageLoader? = null
        set(value) {
            field = value
            carousel.urlLoader = value
        }

    override val layoutId: Int
        get() = R.layout.card_image_header

    var listener: Listener? = null

    /**
     * Rebinds every view from the new value. Null clears the texts and hides the label and
     * overlay, but leaves the buttons as they were, because setButtonModels returns on a null
     * list.
     */
    var item: CardItem.ImageHeader? = null
        set(value) {
            field = value
            title.text = value?.title
            subtitle.text = value?.subTitle
            setButtonModels(value?.buttons)
            carousel.urls = value?.urls
            carousel.placeHolder = value?.placeHolder ?: ColorDrawable(context.resources.getColor(R.color.QUIET_LIGHTEST))
            label.text = value?.labelText
            // Only null hides the label; an empty labelText keeps it visible.
            label.visibility = if (value?.labelText != null) View.VISIBLE else View.GONE

            overlayTitle.text = value?.overlayTitle
            overlaySubtitle.text = value?.overlaySubtitle

            // Null and empty both hide the subtitle, but the container test below checks only for
            // null: with overlayTitle "A" and overlaySubtitle "", the container shows and the
            // subtitle is gone.
            if (TextUtils.isEmpty(value?.overlaySubtitle)) {
                overlaySubtitle.visibility = View.GONE
            } else {
                overlaySubtitle.visibility = View.VISIBLE
            }

            overlayContainer.visibility = if (value?.overlayTitle != null || value?.overlaySubtitle != null) {
                View.VISIBLE
            } else {
                View.GONE
            }

            carousel.startAnimation()
        }

    /**
     * The rectangle is the container's bounds in pixels within its parent. Older versions get the
     * same cut through clipRect with Region.Op.DIFFERENCE.
     */
    override fun clipHoles(canvas: Canvas) {
        // Clip the drawing so that the image container area is not drawn, creating a hole instead
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutRect(imageContainer.left, imageContainer.top, imageContainer.right, imageContainer.bottom)
        } else {
            canvas.clipRect(imageContainer.left.toFloat(), imageContainer.top.toFloat(), imageContainer.right.toFloat(), imageContainer.bottom.toFloat(), Region.Op.DIFFERENCE)
        }
    }

    /**
     * Pairs buttons by child position, so a child that is not an action_button still uses up an
     * index. With two models and three action-button children, the first two get a tag, an icon
     * and the button_states tint and are shown, and the third is hidden.
     */
    private fun setButtonModels(buttons: List<CardItem.ImageHeader.ButtonItem>?) {
        if (buttons == null) {
            return
        }

        val childCount = buttonsLayout.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val child = buttonsLayout.getChildAt(i)

                if (child.id == R.id.action_button) {
                    if (i < buttons.size) {
                        val button = buttons[i]
                        child.setTag(R.id.action_button_model, button)

                        val icon = child.findViewById<AppCompatImageView>(R.id.icon)
                        Icon.setIcon(icon, button.icon)
                        ImageViewCompat.setImageTintList(icon, resources.getColorStateList(R.color.button_states))

                        child.visibility = View.VISIBLE
                    } else {
                        child.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Runs after the property initializers above, because Kotlin initializes in source order, so
     * carousel and buttonsLayout already exist here.
     */
    init {
        setBackgroundResource(R.drawable.card_background)
        carousel.placeHolder = ColorDrawable(context.resources.getColor(R.color.QUIET_LIGHTEST))
        setOnClickListener(this)
        setOnLongClickListener(this)
        bindButtonClicks()
    }

    /**
     * Each listener reads the tag and item at click time, so later changes need no rebinding. A
     * click with no tag or no item is dropped.
     */
    fun bindButtonClicks() {
        val childCount = buttonsLayout.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val child = buttonsLayout.getChildAt(i)

                if (child.id == R.id.action_button) {
                    child.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            val button = view.getTag(R.id.action_button_model) as CardItem.ImageHeader.ButtonItem?
                            val item = item
                            if (button != null && item != null) {
                                listener?.onButtonClick(this@ImageHeaderCard, item, button.id)
                            }
                        }
                    })
                }
            }
        }
    }

    override fun onClick(view: View) {
        item?.let { listener?.onCardClick(this, it) }
    }

    override fun onLongClick(view: View): Boolean {
        // False when item or listener is null, so the long click is not consumed.
        return item?.let { listener?.onCardLongClick(this, it) } ?: false
    }

    fun onReset() {

    }

    interface Listener {
        fun onCardClick(card: ImageHeaderCard, item: CardItem.ImageHeader)
        fun onCardLongClick(card: ImageHeaderCard, item: CardItem.ImageHeader): Boolean
        fun onButtonClick(card: ImageHeaderCard, item: CardItem.ImageHeader, id: Int)
    }
}
