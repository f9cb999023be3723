/*
 * Holds one section's rows plus an optional header and footer, and counts the list positions they
 * take together.
 */
package com.drarinex.cammyui.table

data class Section(val id: Int,
                   val items: ArrayList<TableItem> = ArrayList(),
                   val header: HeaderItem? = HeaderItem.Gap(),
                   val footer: FooterItem? = null) {

    /**
     * Header and footer each add one position when present; e.g. 3 items, default Gap header, no
     * footer gives 3 + 1 + 0 = 4.
     */
    val itemCount: Int
        get() = items.size + (if (hasHeader) 1 else 0) + (if (hasFooter) 1 else 0)

    val hasHeader: Boolean get() = header != null

    val hasFooter: Boolean get() = footer != null
}
