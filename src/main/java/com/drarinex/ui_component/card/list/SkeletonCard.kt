/*
 * Card shapes the skeleton adapter can draw as placeholders, chosen through setSkeletonCard.
 */
package com.drarinex.ui_component.card.list

sealed class SkeletonCard {
    object Simple : SkeletonCard()
    object Alert : SkeletonCard()
    object Alarm : SkeletonCard()
    object ImageHeader : SkeletonCard()
    object ImageDetailE2E : SkeletonCard()
}
