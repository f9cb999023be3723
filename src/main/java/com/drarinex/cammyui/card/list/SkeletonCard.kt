/*
 * Marker types naming placeholder card shapes; none holds any data.
 */
package com.drarinex.cammyui.card.list

sealed class SkeletonCard {
    class ImageHeader : SkeletonCard()
    class ImageDetailE2E : SkeletonCard()
    class Alert : SkeletonCard()
    class Alarm : SkeletonCard()
    class Simple : SkeletonCard()
}
