package com.drarinex.cammyui.adapters.sticky

/**
 * The card and table adapters' sticky list: a section names the position of its header (the
 * table through getHeaderPositionForItem, the card list through getStickyHeaderPosition), and
 * setStickyHeader turns pinning on with the container to pin into.
 */
abstract class StickyListAdapter : com.drarinex.ui_component.adapters.sticky.StickyListAdapter() {

  /**
   * Adapter position of the header over itemPosition; -1 when it has none.
   */
  open fun getHeaderPositionForItem(itemPosition: Int): Int = getStickyHeaderPosition(itemPosition)

  open fun getStickyHeaderPosition(position: Int): Int = NO_HEADER_ID.toInt()

  override fun getHeaderId(position: Int) = getHeaderPositionForItem(position)
}
