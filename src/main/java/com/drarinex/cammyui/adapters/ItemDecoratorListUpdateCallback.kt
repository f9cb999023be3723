package com.drarinex.cammyui.adapters

import android.support.v7.util.ListUpdateCallback
import android.support.v7.widget.RecyclerView

/**
 * [ListUpdateCallback] that forwards list updates to [adapter] and also notifies the items
 * next to an inserted or removed range as changed, so their item decorations are refreshed.
 */
class ItemDecoratorListUpdateCallback(
    private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
) : ListUpdateCallback {

    /**
     * Neighbours of an inserted range change their decoration; notifying position - 1 first covers
     * the item before, and position + count the item after.
     */
    override fun onInserted(position: Int, count: Int) {
        adapter.notifyItemChanged(position - 1)
        adapter.notifyItemRangeInserted(position, count)
        adapter.notifyItemChanged(position + count)
    }

    override fun onRemoved(position: Int, count: Int) {
        // After removal the item formerly after the range now sits at position, so that index is
        // notified rather than position + count.
        adapter.notifyItemChanged(position - 1)
        adapter.notifyItemRangeRemoved(position, count)
        adapter.notifyItemChanged(position)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) = adapter.notifyItemMoved(fromPosition, toPosition)

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        adapter.notifyItemRangeChanged(position, count, payload)
    }
}
