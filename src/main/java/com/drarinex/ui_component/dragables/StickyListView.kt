/*
 * Inflates a layout that holds a RecyclerView and connects a StickyListAdapter to it. The
 * sticky-header flag is stored, and it is passed with the sticky_header_container id both when
 * setStickyHeader is called and when an adapter is assigned later.
 */
package com.drarinex.ui_component.dragables

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.drarinex.ui_component.R
import com.drarinex.ui_component.adapters.sticky.StickyListAdapter

class StickyListView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var stickyHeader = false

    // Exposed publicly, so callers can set its layout manager or decorations directly.
    val recyclerView: RecyclerView

    var adapter: StickyListAdapter? = null
        set(value) {
            field = value
            recyclerView.adapter = value
            // Applies the stored sticky flag, so the call order of setStickyHeader and the adapter
            // assignment makes no difference.
            value?.setStickyHeader(stickyHeader, R.id.sticky_header_container)
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.sticky_list_view, this, true)

        recyclerView = findViewById(R.id.internal_list)
    }

    fun setStickyHeader(sticky: Boolean) {
        stickyHeader = sticky
        adapter?.setStickyHeader(stickyHeader, R.id.sticky_header_container)
    }
}
