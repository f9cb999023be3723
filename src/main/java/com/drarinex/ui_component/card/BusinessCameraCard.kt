/*
 * Shows a business camera as a card with a title, subtitle and preview image, plus live view and
 * setting buttons. Assigning item fills the texts and loads the image through imageLoader, or sets
 * a placeholder instead. A card tap and each button tap go to listener. drawContent clips the
 * image container's area out of the canvas.
 */
package com.drarinex.ui_component.card

import android.content.Context
import android.graphics.Canvas
import android.graphics.Region
import android.graphics.drawable.ColorDrawable
import android.os.Build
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

class BusinessCameraCard constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCard(context, attrs, defStyleAttr), View.OnClickListener {
    override val layoutId: Int
        get() = R.layout.card_business_camera

    /**
     * Setting null changes nothing on screen, so the previous camera's texts and image remain.
     */
    var item: CardData.BusinessCamera? = null
        set(value) {
            field = value
            if (value != null) {
                titleView.text = item?.title
                subtitleView.text = item?.subTitle

                // Falls back to the placeholder image when there is no url or no loader
                value.url?.let { url ->
                    imageLoader?.clear(imageView)
                    imageLoader?.loadImage(
                        url,
                        value.left,
                        value.top,
                        value.width,
                        value.height,
                        imageView,
                        null
                    )
                } ?: imageView.setImageResource(R.drawable.free_camera_blur)
            }
        }
    /**
     * Read only inside the item setter, so it must be set before item for the image to load.
     */
    var imageLoader: ImageLoader? = null

    private val imageView: AppCompatImageView = findViewById(R.id.image)
    private val imageContainer: ViewGroup = findViewById(R.id.image_container)

    private val titleView: TextView = findViewById(R.id.title)
    private val subtitleView: TextView = findViewById(R.id.subtitle)

    private val liveView: View = findViewById(R.id.live_view)
    private val settingView: View = findViewById(R.id.setting)

    var listener: Listener? = null

    interface Listener {
        fun onCardClick(card: BusinessCameraCard)
        fun onSettingClick(card: BusinessCameraCard, view: View)
        fun onLiveViewClick(card: BusinessCameraCard, view: View)
    }

    init {
        setBackgroundResource(R.drawable.card_background)
        // Shows a flat quiet color until an item sets an image.
        imageView.setImageDrawable(ColorDrawable(context.resources.getColor(R.color.QUIET_LIGHTEST)))
        setOnClickListener(this)

        val liveViewIcon: AppCompatImageView = liveView.findViewById(R.id.icon)
        Icon.setIcon(liveViewIcon, Icon.LIVEVIEW)
        // A color state list tint lets the icon follow the button_states colors for the view's
        // state.
        ImageViewCompat.setImageTintList(liveViewIcon, resources.getColorStateList(R.color.button_states))

        val settingIcon: AppCompatImageView = settingView.findViewById(R.id.icon)
        Icon.setIcon(settingIcon, Icon.SETTING)
        ImageViewCompat.setImageTintList(settingIcon, resources.getColorStateList(R.color.button_states))

        // Both buttons pass the tapped button view to the listener rather than the card itself.
        liveView.setOnClickListener {
            listener?.onLiveViewClick(this, it)
        }

        settingView.setOnClickListener {
            listener?.onSettingClick(this, it)
        }
    }

    /**
     * The rectangle uses the container's left, top, right and bottom, which are in its parent's
     * coordinates.
     */
    override fun drawContent(canvas: Canvas) {
        // Keep the card content from drawing over the image container
        val clipLeft = imageContainer.left
        val clipTop = imageContainer.top
        val clipRight = imageContainer.right
        val clipBottom = imageContainer.bottom

        // clipOutRect exists from API 26. Older versions get the same difference clip through the
        // deprecated clipRect with Region.Op.DIFFERENCE.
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

    fun reset() {

    }
}
