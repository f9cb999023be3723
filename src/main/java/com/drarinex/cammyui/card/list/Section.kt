package com.drarinex.cammyui.card.list

/**
 * Takes care of organizing the correct cardItems for displaying
 *
 * @param items Contains the list of card items of the section
 * @param header Optional: Title or Location section header
 * @param empty Optional: CTA text view with image option
 */
data class Section(
    val id: Int,
    val items: ArrayList<CardItem> = arrayListOf(),
    val header: HeaderItem? = null,
    val empty: EmptyItem? = null
) {

    val hasHeader get() = header != null

    private fun hasEmptyItem() = empty != null

    /**
     * Without an empty item an empty section is simply blank, not an empty state.
     */
    val isEmptyState get() = items.size == 0 && hasEmptyItem()

    /**
     * Example: no items, an empty item and a header give 1 + 1 = 2 rows, and three items give 3 +
     * 1 = 4.
     */
    val totalCount: Int get() =
        (if (hasEmptyItem()) Math.max(items.size, 1) else items.size) + (if (header == null) 0 else 1)

    val bodyCount get() = if (hasEmptyItem()) Math.max(items.size, 1) else items.size
}
