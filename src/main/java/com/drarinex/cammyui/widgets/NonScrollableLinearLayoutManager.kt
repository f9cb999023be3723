/*
 * LinearLayoutManager that reports no scrolling on either axis, so the RecyclerView using it does
 * not scroll its items by gesture. Each constructor passes its arguments on unchanged.
 */
package com.drarinex.cammyui.widgets

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet

class NonScrollableLinearLayoutManager : LinearLayoutManager {
    constructor(context: Context)
            : super(context)

    constructor(context: Context, orientation: Int, reverseLayout: Boolean)
            : super(context, orientation, reverseLayout)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Both overrides return false, so scrolling is off for either orientation.
     */
    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
