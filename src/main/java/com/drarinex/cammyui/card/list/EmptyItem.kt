package com.drarinex.cammyui.card.list

/**
 * id defaults to 0, so ImageDetail items built without one share an id.
 */
sealed class EmptyItem : Item {

    /**
     * Contains:
     * -imageResId: Img displayed to the left
     * -id: unique id from the item used for animating
     * -description
     */
    data class ImageDetail(
        override val id: Int = 0,
        val description: String? = null,
        val imageResId: Int? = null
    ) : EmptyItem()
}
