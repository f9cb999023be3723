package com.drarinex.cammyui.table

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

// Uses edge spacing before the first and after the last item, regular spacing after the others
class TableViewAdapterThumbnailsViewHolderClosure internal constructor(private val edgeSpacing: Int, private val spacing: Int): RecyclerView.ItemDecoration() {
    /**
     * Offsets are only added: the first item gets left edge spacing, the last gets right edge
     * spacing, and every other item gets regular spacing on its right.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0)
            outRect.left = edgeSpacing
        // With a single item, position 0 is also the last, so it gets edge spacing on both sides.
        if (parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1)
            outRect.right = edgeSpacing
        else
            outRect.right = spacing
    }
}
