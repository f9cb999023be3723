package com.drarinex.cammyui.card.list

/**
 * Each subclass needs its own branch in EmptyAdapter's view type mapping, since that when
 * expression must stay exhaustive.
 */
sealed class Empty {

    /**
     * Contains:
     * -imageResId: Img below text
     * -title
     * -description
     * -action: cta that when clicked will send a callback
     */
    data class SingleAction(
        val title: String? = null,
        val description: String? = null,
        var imageResId: Int? = null,
        val action: String? = null
    ) : Empty()
}
