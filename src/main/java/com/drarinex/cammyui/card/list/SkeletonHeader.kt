/*
 * Placeholder header kinds: either no header or one nullable title.
 */
package com.drarinex.cammyui.card.list

sealed class SkeletonHeader {
    class Empty : SkeletonHeader()
    data class SingleTitle(val title: String?) : SkeletonHeader()
}
