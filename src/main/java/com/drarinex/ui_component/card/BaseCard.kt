/*
 * Serves as the base for the cards. During construction it inflates the subclass's layoutId into
 * itself, and it supplies corner radius, elevation and border values to RoundCornerFrameLayout
 * from card resources, read again on each access.
 */
package com.drarinex.ui_component.card

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import com.drarinex.ui_component.R
import com.drarinex.cammyui.widgets.RoundCornerFrameLayout

abstract class BaseCard(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    RoundCornerFrameLayout(context, attrs, defStyleAttr) {
    protected abstract val layoutId: Int

    init {
        // Runs before subclass initializers, so layoutId must be a getter with no backing field,
        // as it is in the cards here.
        LayoutInflater.from(context).inflate(layoutId, this, true)
    }

    override val cornerRadius: Int
        get() = resources.getDimensionPixelSize(R.dimen.card_corner_radius)
    override val elevationHeight: Int
        get() = resources.getDimensionPixelSize(R.dimen.card_elevation)
    override val borderColor: ColorStateList
        get() = resources.getColorStateList(R.color.card_border_color)
    override val borderWidth: Int
        get() = resources.getDimensionPixelSize(R.dimen.card_border_width)
}
