/*
 * A GridLayoutManager built from XML attributes that refuses scrolling on both axes, so the
 * RecyclerView lays items out in a grid but never scrolls them.
 */
package com.drarinex.ui_component.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager

class NonScrollableGridLayoutManager(
  context: Context,
  attrs: AttributeSet,
  defStyleAttr: Int,
  defStyleRes: Int
) : GridLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

  override fun canScrollHorizontally(): Boolean = false

  override fun canScrollVertically(): Boolean = false

}
