/*
 * Section header content with a title, its tint colour and a background colour.
 */
package com.drarinex.ui_component.card.list

import com.drarinex.ui_component.interfaces.Color

sealed class HeaderData {

    data class Title(
        val title: String? = null,
        val titleTint: Color = Color.BASE,
        val color: Color = Color.PRIMARY_LIGHTER
    ): HeaderData()
}
