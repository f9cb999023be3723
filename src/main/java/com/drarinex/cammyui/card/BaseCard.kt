/*
 * Base for the cards: inflates the subclass's layoutId into itself during construction and
 * supplies the border color, border width, elevation and corner radius that RoundCornerFrameLayout
 * asks for, each read from resources on every access.
 */
package com.drarinex.cammyui.card

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import com.drarinex.cammyui.R
import com.drarinex.cammyui.widgets.RoundCornerFrameLayout

abstract class BaseCard(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int) : RoundCornerFrameLayout(context, attrs, defStyleAttr) {


    /**
     * Runs before subclass initializers, so layoutId must return a constant and not read
     * subclass state, which is not yet set.
     */
    init {
        // Passing true for attachToRoot makes the card itself the parent, so subclasses can find
        // the layout's views with findViewById in their own initializers.
        LayoutInflater.from(context).inflate(layoutId, this, true)
    }

    override val borderColor: ColorStateList?
        get() = resources.getColorStateList(R.color.card_border_color)

    override val borderWidth: Int
        get() = resources.getDimensionPixelSize(R.dimen.card_border_width)

    override val elevationHeight: Int
        get() = resources.getDimensionPixelSize(R.dimen.card_elevation)

    override val cornerRadius: Int
        get() = resources.getDimensionPixelSize(R.dimen.card_corner_radius)

    protected abstract val layoutId: Int
}
