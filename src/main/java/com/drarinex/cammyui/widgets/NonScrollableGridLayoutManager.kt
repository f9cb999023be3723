/*
 * GridLayoutManager that reports no scrolling on either axis, so the RecyclerView using it ignores
 * scroll gestures and does not scroll its items. The constructors pass their arguments to the
 * matching superclass constructors unchanged.
 */
package com.drarinex.cammyui.widgets

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.util.AttributeSet

class NonScrollableGridLayoutManager : GridLayoutManager {
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes)

    constructor(context: Context, spanCount: Int)
            : super(context, spanCount)

    constructor(context: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean)
            : super(context, spanCount, orientation, reverseLayout)

    /**
     * Returning false here and below turns off scrolling whatever the orientation.
     */
    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
