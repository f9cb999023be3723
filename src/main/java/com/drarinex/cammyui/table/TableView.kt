/*
 * A RelativeLayout that inflates a pull-to-refresh list and forwards sections, the listener and
 * paging state to a TableViewAdapter. Construction reads the refreshable attribute, inflates the
 * layout, then wires the RecyclerView to a vertical LinearLayoutManager and the adapter. Later
 * setters either change the SwipeRefreshLayout directly or delegate to the adapter. The
 * sticky-header flag is handed to the adapter only when the view is attached to a window, so it
 * must be set before attachment to take effect then.
 */
package com.drarinex.cammyui.table

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.drarinex.cammyui.R

class TableView @JvmOverloads constructor(context : Context, attrs: AttributeSet? = null, defStyleAttr : Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private val recyclerView: RecyclerView
    private val swipeRefreshLayout: SwipeRefreshLayout
    private var refreshable = true
    private var stickyHeader = false

    private val adapter = TableViewAdapter(context)

    init {
        // refreshable stays true when the attribute is absent; the array is recycled right after
        // reading, as TypedArray requires.
        val array = getContext().obtainStyledAttributes(attrs, R.styleable.List, defStyleAttr, 0)
        refreshable = array.getBoolean(R.styleable.List_refreshable, true)
        array.recycle()

        // Attaching the inflated layout to this view must happen first, or the findViewById calls
        // below cannot find internal_list and swipe_layout.
        LayoutInflater.from(getContext())
                .inflate(R.layout.table_view, this, true)

        recyclerView = findViewById(R.id.internal_list)
        swipeRefreshLayout = findViewById(R.id.swipe_layout)
        swipeRefreshLayout.isEnabled = refreshable
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }


    fun setStickyHeader(sticky : Boolean){
        stickyHeader = sticky
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so a flag changed while attached only reaches the adapter on the
        // next attach.
        adapter.setStickyHeader(stickyHeader, R.id.sticky_header_container)
    }

    fun getItemPosition(index : Int) : TableViewAdapter.TableItemPositionTuple{
        return adapter.findItemPosition(index)
    }


    fun scrollTo(position : Int) {
        recyclerView.scrollToPosition(position)
    }

    fun setListener(listener: TableViewListener) {
        adapter.listener = listener
    }

    fun setRefreshable(value: Boolean){
        refreshable = value
        swipeRefreshLayout.isEnabled = value
    }

    fun setOnRefreshListener(onRefreshListener: SwipeRefreshLayout.OnRefreshListener){
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener)
    }

    fun setRefreshing(value: Boolean){
        // Assigns only on a real change, so repeated calls with the same value do not touch the
        // spinner.
        if(swipeRefreshLayout.isRefreshing != value){
            swipeRefreshLayout.isRefreshing = value
        }
    }

    fun setHasMore(value : Boolean){
        adapter.setLoadingMoreVisible(value)
    }

    fun setItems(sections : List<Section>){
        adapter.setSections(sections)
    }

    fun setUserVisibleHint(value : Boolean){
        // Goes to the adapter's setStickyHeaders, a separate call from the setStickyHeader flag
        // passed on attach.
        adapter.setStickyHeaders(value)
    }

    fun reloadData(){
        // Signals a full data change, so every visible row is rebound.
        adapter.notifyDataSetChanged()
    }
}
