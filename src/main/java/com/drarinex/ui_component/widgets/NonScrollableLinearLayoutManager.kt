/*
 * A LinearLayoutManager, built in code or from XML attributes, that refuses scrolling on both
 * axes, so the RecyclerView still lays items out in a line but never scrolls them.
 */
package com.drarinex.ui_component.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager

class NonScrollableLinearLayoutManager : LinearLayoutManager {

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
    : super(context, attrs, defStyleAttr, defStyleRes)

  override fun canScrollHorizontally(): Boolean = false

  override fun canScrollVertically(): Boolean = false

}
