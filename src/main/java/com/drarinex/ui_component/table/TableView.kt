/*
 * Wraps a RecyclerView inside a SwipeRefreshLayout and exposes table-level settings: the adapter,
 * pull-to-refresh enabling, the refreshing indicator and a sticky-header flag. Most settings go
 * straight to the inner views, but the sticky flag reaches the adapter only when the view attaches
 * to a window. Whether refreshing is allowed comes first from the List styleable's refreshable
 * attribute, which defaults to true.
 */
package com.drarinex.ui_component.table

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.drarinex.ui_component.R

class TableView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val recyclerView: RecyclerView
    private val swipeRefreshLayout: SwipeRefreshLayout

    // Screens use both the property form (tableView.adapter = a) and the setter form
    // (tableView.setAdapter(a)), so each setting exists in both; the property setters get other
    // JVM names so the two do not clash.
    var stickyHeader = false
        @JvmName("assignStickyHeader") set

    var adapter: BaseTableViewAdapter? = null
        /**
         * The initializer fills only the backing field, so this setter first runs on an explicit
         * assignment, when recyclerView already exists.
         */
        @JvmName("assignAdapter") set(value) {
            field = value
            recyclerView.adapter = value
        }

    /**
     * The initializer stores true without calling the setter, which matters because
     * swipeRefreshLayout is not assigned yet at that point.
     */
    var isRefreshable: Boolean = true
        @JvmName("assignRefreshable") set(value) {
            field = value
            swipeRefreshLayout.isEnabled = value
        }

    var isRefreshing: Boolean
        /**
         * Reads live from the SwipeRefreshLayout, so it also reflects a refresh started by the
         * user's swipe.
         */
        @JvmName("refreshingState") get() = swipeRefreshLayout.isRefreshing
        @JvmName("assignRefreshing") set(value) = setRefreshing(value)

    init {
        val arr = context.obtainStyledAttributes(attrs, R.styleable.List, defStyleAttr, 0)
        val refreshable = arr.getBoolean(R.styleable.List_refreshable, true)
        arr.recycle()

        LayoutInflater.from(context).inflate(R.layout.table_view, this, true)

        recyclerView = findViewById(R.id.internal_list)
        swipeRefreshLayout = findViewById(R.id.swipe_layout)

        // Must come after the findViewById calls, because this goes through the setter, which
        // touches swipeRefreshLayout.
        isRefreshable = refreshable

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The sticky flag is read only here, so a change made while already attached reaches the
        // adapter at the next attach.
        adapter?.updateStickyState(stickyHeader, R.id.sticky_header_container)
    }

    fun setStickyHeader(enabled: Boolean) {
        this.stickyHeader = enabled
    }

    fun scrollToPosition(position: Int) = recyclerView.scrollToPosition(position)

    fun setAdapter(adapter: BaseTableViewAdapter) {
        this.adapter = adapter
    }

    fun setOnRefreshListener(onRefreshListener: SwipeRefreshLayout.OnRefreshListener) = swipeRefreshLayout.setOnRefreshListener(onRefreshListener)

    fun setRefreshable(refreshable: Boolean) {
        this.isRefreshable = refreshable
    }

    fun setRefreshing(refreshing: Boolean) {
        // Writes only when the state differs, so repeated calls with the same value leave the
        // indicator untouched.
        if (this.swipeRefreshLayout.isRefreshing != refreshing) this.swipeRefreshLayout.isRefreshing = refreshing
    }

    fun isRefreshing() = this.swipeRefreshLayout.isRefreshing
}
