package com.drarinex.drarinex.ui.widgets

import androidx.recyclerview.widget.RecyclerView

/**
 * Taps on the rows of a list: a click passes the row's holder, a long click only its position.
 */
interface RecyclerViewItemListener<VH : RecyclerView.ViewHolder> {
    fun onItemClick(position: Int, viewHolder: VH)

    fun onItemLongClick(position: Int)
}
