/*
 * Content for an empty-list state with a title, description, image and one action label.
 */
package com.drarinex.ui_component.card.list

sealed class EmptyData {

    data class SingleAction(
        val title: String? = null,
        val description: String? = null,
        var imageResId: Int? = null,
        val action: String? = null,
    ): EmptyData()
}
