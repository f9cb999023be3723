/*
 * Round button made of an inflated layout with one icon image. The icon_src attribute sets the
 * starting drawable, and a fixed colour state list tints it. Setting iconDrawable, directly or
 * through setIconImageRes, always pushes the drawable to the icon view.
 */
package com.drarinex.cammyui.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.support.v4.widget.ImageViewCompat
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.drarinex.cammyui.R

class CircleButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var iconDrawable: Drawable? = null
        set(value) {
            field = value
            icon.setImageDrawable(value)
        }

    var icon: AppCompatImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.circle_btn, this, true)

        icon = findViewById(R.id.icon)

        val attrArray = context.obtainStyledAttributes(attrs, R.styleable.CircleButton)

        iconDrawable = attrArray.getDrawable(R.styleable.CircleButton_icon_src)

        attrArray.recycle()

        icon.setImageDrawable(iconDrawable)
        // The tint is always set from the circle_button_icon_tint resource, and no attribute can
        // change it.
        ImageViewCompat.setImageTintList(icon, context.resources.getColorStateList(R.color.circle_button_icon_tint))
    }

    fun setIconImageRes(@DrawableRes imageResource: Int) {
        iconDrawable = resources.getDrawable(imageResource)
    }
}
