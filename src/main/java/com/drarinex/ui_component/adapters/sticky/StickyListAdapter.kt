/*
 * Adds pinned section headers to a RecyclerView adapter by creating a StickyHeaderHelper and
 * attaching it to the list. Sticky settings are saved by updateStickyState and applied either on a
 * posted callback or when the adapter is attached to a list. A data observer asks the helper to
 * refresh the header after every data change. Header rows reuse the subclass's ordinary create and
 * bind methods.
 */
package com.drarinex.ui_component.adapters.sticky

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class StickyListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyAdaptor  {

  companion object {
    const val NO_HEADER_ID = -1L
  }

  private var recyclerView: RecyclerView? = null
  private var headerHelper: StickyHeaderHelper? = null
  private var stickyEnabled = false
  private var stickyHeadersId = 0

  init {
    // Registered at construction, so changes are seen from the first notify; refreshHeaders does
    // nothing while no helper exists.
    registerAdapterDataObserver(AdapterDataObserver())
  }

  /**
   * Every position reports -1 unless a subclass overrides this.
   */
  override fun getHeaderId(position: Int) = NO_HEADER_ID.toInt()

  override fun getRecyclerView() = recyclerView

  // A pinned header is an ordinary row of the list, built and bound like any other.
  override fun onCreateHeaderViewHolder(parent: ViewGroup, viewType: Int) = onCreateViewHolder(parent, viewType)

  override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) = onBindViewHolder(holder, position)

  override fun updateHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) = onBindViewHolder(holder, position)

  override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    // The helper is detached while the list reference is still available, and only then is that
    // reference cleared.
    headerHelper?.detachFromRecyclerView(recyclerView)
    headerHelper = null
    this.recyclerView = null
    super.onDetachedFromRecyclerView(recyclerView)
  }

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    this.recyclerView = recyclerView
    setupStickyHeaders(stickyEnabled)
  }

  fun updateStickyState(stickyEnabled: Boolean, stickyHeadersId: Int) {
    this.stickyHeadersId = stickyHeadersId
    this.stickyEnabled = stickyEnabled
    // If the adapter is not yet attached, nothing is posted, but the saved settings are applied
    // later in onAttachedToRecyclerView.
    recyclerView?.post {
      // The list may have been detached between posting and running, so this check is repeated
      // inside the callback.
      if (recyclerView != null) {
        setupStickyHeaders(this.stickyEnabled)
      }
    }
  }

  fun setStickyHeader(stickyEnabled: Boolean, stickyHeadersId: Int) = updateStickyState(stickyEnabled, stickyHeadersId)

  // The header container is a sibling of the RecyclerView inside the same parent
  override fun getHeaderContainer() =
    (recyclerView?.parent as? ViewGroup)?.findViewById<ViewGroup>(stickyHeadersId)

  private fun setupStickyHeaders(stickyHeaders: Boolean) {
    if (stickyHeaders) {
      if (headerHelper == null) {
        // Enabling sticky headers with an id that no sibling of the list has, such as the default
        // 0, fails here.
        if (getHeaderContainer() == null) {
          throw IllegalArgumentException("the method parameter stickySectionHeadersId provide is invalid, no viewGroup of id stickySectionHeadersId exist in the same parent viewGroup as recyclerView")
        }
        headerHelper = StickyHeaderHelper(this)
      }
      headerHelper?.let {
        // The isAttached check stops repeated setup calls from attaching the same helper twice.
        if (!it.isAttached) {
          it.attachToRecyclerView(recyclerView)
        }
      }
    } else {
      headerHelper?.detachFromRecyclerView(recyclerView)
      headerHelper = null
    }
  }

  private inner class AdapterDataObserver : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
      refreshHeaders()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
      refreshHeaders()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
      refreshHeaders()
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
      refreshHeaders()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
      refreshHeaders()
    }

    private fun refreshHeaders() {
      headerHelper?.refreshHeader(true)
    }
  }
}
