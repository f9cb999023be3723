/*
 * Shows a camera as a card with an image carousel, a label, an overlay title and subtitle, plus
 * live view and setting buttons. Assigning item fills every view, sets the carousel's urls and
 * placeholder, and restarts the carousel animation. imageLoader is handed to the carousel, which
 * loads those urls. Taps, long presses and button taps go to listener, and drawContent clips the
 * image container's area out of the canvas.
 */
package com.drarinex.ui_component.card

import android.content.Context
import android.graphics.Canvas
import android.graphics.Region
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat
import com.drarinex.ui_component.R
import com.drarinex.ui_component.card.list.CardData
import com.drarinex.ui_component.interfaces.Icon
import com.drarinex.ui_component.interfaces.ImageLoader
import com.drarinex.ui_component.widgets.components.ImageCarousel

class CameraCard constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCard(context, attrs, defStyleAttr), View.OnClickListener, View.OnLongClickListener {
    override val layoutId: Int
        get() = R.layout.card_camera

    private val carousel: ImageCarousel = findViewById(R.id.image_carousel)
    private val overlayContainer: View = findViewById(R.id.overlay_container)
    private val labelView: TextView = findViewById(R.id.label)

    private val overlayTitleView: TextView = findViewById(R.id.overlay_title)
    private val overlaySubtitleView: TextView = findViewById(R.id.overlay_subtitle)

    private val imageContainer: ViewGroup = findViewById(R.id.image_container)
    private val titleView: TextView = findViewById(R.id.title)
    private val subtitleView: TextView = findViewById(R.id.subtitle)

    private val liveView: View = findViewById(R.id.live_view)
    private val settingView: View = findViewById(R.id.setting)

    /**
     * Null is accepted and clears everything: the texts are emptied, the carousel gets null urls
     * and the default placeholder, and the label and overlay are hidden.
     */
    var item: CardData.Camera? = null
        set(value) {
            field = value
            titleView.text = item?.title
            subtitleView.text = item?.subTitle
            carousel.urls = item?.urls
            // The placeholder is reassigned on every set, so one item's placeholder does not carry
            // over to the next; an item without one gets the quiet color.
            carousel.placeHolder = item?.placeHolder ?: ColorDrawable(context.resources.getColor(R.color.QUIET_LIGHTEST))
            labelView.text = item?.labelText
            // Any non-null label is shown, an empty string included, while a null label hides the
            // view.
            labelView.visibility = item?.labelText?.let {
                VISIBLE
            } ?: GONE
            overlayTitleView.text = item?.overlayTitle
            overlaySubtitleView.text = item?.overlaySubtitle

            // The subtitle hides when it is null or empty, but the container check below counts an
            // empty string as present. For example, a null title with an empty subtitle keeps the
            // container visible while the subtitle stays hidden.
            if (TextUtils.isEmpty(item?.overlaySubtitle)) {
                overlaySubtitleView.visibility = GONE
            } else {
                overlaySubtitleView.visibility = VISIBLE
            }

            if (item?.overlayTitle == null && item?.overlaySubtitle == null) {
                overlayContainer.visibility = GONE
            } else {
                overlayContainer.visibility = VISIBLE
            }
            // The animation is started after each assignment, including null.
            carousel.startAnimation()
        }

    /**
     * Stored and forwarded to the carousel as its urlLoader; the card itself loads no images.
     */
    var imageLoader: ImageLoader? = null
        set(value) {
            field = value
            carousel.urlLoader = value
        }

    var listener: Listener? = null

    interface Listener {
        fun onCardLongClick(card: CameraCard): Boolean
        fun onCardClick(card: CameraCard)
        fun onSettingClick(card: CameraCard, view: View)
        fun onLiveViewClick(card: CameraCard, view: View)
    }

    init {
        setBackgroundResource(R.drawable.card_background)
        carousel.placeHolder = ColorDrawable(context.resources.getColor(R.color.QUIET_LIGHTEST))
        setOnClickListener(this)
        setOnLongClickListener(this)

        // Icons are tinted with the button_states color state list so they follow the button's
        // state.
        val liveViewIcon: AppCompatImageView = liveView.findViewById(R.id.icon)
        Icon.setIcon(liveViewIcon, Icon.LIVEVIEW)
        ImageViewCompat.setImageTintList(liveViewIcon, resources.getColorStateList(R.color.button_states))

        val settingIcon: AppCompatImageView = settingView.findViewById(R.id.icon)
        Icon.setIcon(settingIcon, Icon.SETTING)
        ImageViewCompat.setImageTintList(settingIcon, resources.getColorStateList(R.color.button_states))

        liveView.setOnClickListener {
            listener?.onLiveViewClick(this, it)
        }

        settingView.setOnClickListener {
            listener?.onSettingClick(this, it)
        }
    }

    override fun drawContent(canvas: Canvas) {
        // Keep the card content from drawing over the image container
        val clipLeft = imageContainer.left
        val clipTop = imageContainer.top
        val clipRight = imageContainer.right
        val clipBottom = imageContainer.bottom

        // clipOutRect exists from API 26. Older versions get the same cut through clipRect with
        // Region.Op.DIFFERENCE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutRect(clipLeft, clipTop, clipRight, clipBottom)
        } else {
            @Suppress("DEPRECATION")
            canvas.clipRect(clipLeft.toFloat(), clipTop.toFloat(), clipRight.toFloat(), clipBottom.toFloat(), Region.Op.DIFFERENCE)
        }
    }

    override fun onClick(v: View?) {
        listener?.onCardClick(this)
    }

    override fun onLongClick(v: View?): Boolean {
        // Without a listener the long press is not consumed.
        return listener?.onCardLongClick(this) ?: false
    }

    fun reset() {

    }
}
