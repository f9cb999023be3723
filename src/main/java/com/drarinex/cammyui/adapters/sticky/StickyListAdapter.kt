package com.drarinex.cammyui.adapters.sticky

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

/**
 * List adapter whose section headers can stay pinned over the top of the list: the header of the
 * first visible row is built again, like any row, inside the container given to setStickyHeader
 * (a view beside the RecyclerView in the same parent). A section names its header by position,
 * the table through getHeaderPositionForItem, the card list through getStickyHeaderPosition.
 */
abstract class StickyListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private var recyclerView: RecyclerView? = null
  private var stickyEnabled = false
  private var stickyHeadersId = 0
  private var pinnedPosition = RecyclerView.NO_POSITION

  private val scrollListener = object : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      refreshStickyHeader(false)
    }
  }

  init {
    // Any change of the data may change the header, so it is built again.
    registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
      override fun onChanged() {
        refreshStickyHeader(true)
      }

      override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        refreshStickyHeader(true)
      }

      override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        refreshStickyHeader(true)
      }

      override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        refreshStickyHeader(true)
      }

      override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        refreshStickyHeader(true)
      }
    })
  }

  /**
   * Adapter position of the header over itemPosition; NO_POSITION when it has none.
   */
  open fun getHeaderPositionForItem(itemPosition: Int): Int = getStickyHeaderPosition(itemPosition)

  open fun getStickyHeaderPosition(position: Int): Int = RecyclerView.NO_POSITION

  fun setStickyHeader(stickyEnabled: Boolean, stickyHeadersId: Int) {
    this.stickyEnabled = stickyEnabled
    this.stickyHeadersId = stickyHeadersId
    // Posted, so the list has its rows when the header is chosen.
    recyclerView?.post { refreshStickyHeader(true) }
  }

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    this.recyclerView = recyclerView
    recyclerView.addOnScrollListener(scrollListener)
  }

  override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    recyclerView.removeOnScrollListener(scrollListener)
    this.recyclerView = null
    super.onDetachedFromRecyclerView(recyclerView)
  }

  private fun refreshStickyHeader(rebuild: Boolean) {
    val list = recyclerView ?: return
    val container = (list.parent as? ViewGroup)?.findViewById<ViewGroup>(stickyHeadersId) ?: return
    val first = (list.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
    val header = if (stickyEnabled && first != RecyclerView.NO_POSITION) getHeaderPositionForItem(first) else RecyclerView.NO_POSITION
    if (header < 0 || header >= itemCount) {
      container.removeAllViews()
      pinnedPosition = RecyclerView.NO_POSITION
    } else if (rebuild || header != pinnedPosition) {
      val holder = onCreateViewHolder(container, getItemViewType(header))
      onBindViewHolder(holder, header)
      container.removeAllViews()
      container.addView(holder.itemView)
      pinnedPosition = header
    }
  }
}
