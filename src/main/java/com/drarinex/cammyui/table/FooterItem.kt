/*
 * Defines the footer variants a Section can carry: plain text, or an image resource shown with
 * text, each with an Item id.
 */
package com.drarinex.cammyui.table

sealed class FooterItem : Item {
    data class Text(override val id: Int,
                    val value: String) : FooterItem()

    data class ImageAndText @JvmOverloads constructor(override val id: Int,
                                                      val imageResId: Int,
                                                      val value: String) : FooterItem(){
        companion object
    }
}
