package com.drarinex.cammyui.adapters.sticky

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Holder of a section header row of a [StickyListAdapter].
 */
open class StickyHeaderViewHolder(itemView: View, adapter: StickyListAdapter) : RecyclerView.ViewHolder(itemView)
