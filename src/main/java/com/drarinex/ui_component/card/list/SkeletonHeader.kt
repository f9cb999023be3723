/*
 * Header options for skeleton sections: Empty or Title.
 */
package com.drarinex.ui_component.card.list

sealed class SkeletonHeader {
    object Empty : SkeletonHeader()
    object Title : SkeletonHeader()
}
