package com.drarinex.ui_component.adapters.sticky

import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

// The content view is wrapped in a FrameLayout so it can be moved between the list and the sticky header container
open class StickyHeaderViewHolder(val contentView: View, adapter: StickyAdaptor) : RecyclerView.ViewHolder(FrameLayout(contentView.context)) {
  init {
    // Null when the adapter has no RecyclerView or layout manager yet; the wrapper then gets no
    // layout params of its own.
    val params = adapter.recyclerView?.layoutManager?.let { lm -> contentView.layoutParams?.let { lm.generateLayoutParams(it) } ?: lm.generateDefaultLayoutParams() }
    itemView.layoutParams = params
    (itemView as FrameLayout).addView(contentView)
  }
}
