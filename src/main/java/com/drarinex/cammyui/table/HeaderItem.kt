/*
 * Header variants a Section can show: plain text, a group title, or an empty Gap.
 */
package com.drarinex.cammyui.table

sealed class HeaderItem : Item {
    data class Text(override val id: Int, val value: String) : HeaderItem()
    data class GroupTitle(override val id: Int, val value: String) : HeaderItem()
    class Gap : HeaderItem() {
        /**
         * Every Gap reports the same fixed id, 0, whatever its position.
         */
        override val id: Int = 0
    }
}
