/*
 * Shows one of three views: a skeleton placeholder list, an empty-state list, or the real card
 * list, with swipe-to-refresh behind a SwipeRefreshLayout. updateVisibility picks which one shows,
 * and it runs after every change to showSkeleton, the sections or the load-more state. Column
 * width and gaps are written to both the card adapter and the skeleton adapter so the two lay out
 * alike. The sticky-header flag reaches the adapter only in onAttachedToWindow, so it must be set
 * before the view is attached.
 */
package com.drarinex.cammyui.card.list

import android.content.Context
import android.util.AttributeSet
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.drarinex.cammyui.R
import com.drarinex.cammyui.adapters.SkeletonCardListAdapter
import com.drarinex.cammyui.interfaces.ImageLoader

class CardListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var stickyHeader: Boolean = false
    private var adapter = CardListAdapter(context)
    private var skeletonAdapter = SkeletonCardListAdapter(context)
    private var refreshable: Boolean = false

    private val internalList: RecyclerView
    private val skeletonList: RecyclerView
    private val swipeLayout: SwipeRefreshLayout
    private val emptyView: View
    private val emptyList: RecyclerView
    private val emptyLayoutManager: RecyclerView.LayoutManager

    init {
        // `refreshable` defaults to true when the attribute is absent. The typed array is recycled
        // as soon as it has been read.
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.List,
            defStyleAttr,
            0
        )
        refreshable = a.getBoolean(R.styleable.List_refreshable, true)

        a.recycle()

        LayoutInflater.from(context).inflate(R.layout.card_list, this, true)

        internalList = findViewById(R.id.internal_list)
        internalList.adapter = adapter
        (internalList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        skeletonList = findViewById(R.id.skeleton_list)
        skeletonList.setHasFixedSize(true)
        skeletonList.adapter = skeletonAdapter

        swipeLayout = findViewById(R.id.swipe_layout)
        swipeLayout.isEnabled = refreshable
        swipeLayout.setColorSchemeResources(R.color.PRIMARY, R.color.DANGER, R.color.BASE)

        emptyView = findViewById(android.R.id.empty)
        emptyList = findViewById(R.id.empty_list)
        // A one-column grid lays out the empty-state entries.
        emptyLayoutManager = GridLayoutManager(context, 1)
        emptyList.layoutManager = emptyLayoutManager
        emptyList.adapter = EmptyAdapter()

        // showSkeleton still holds its default false here, so this picks the empty view or the
        // card list from the adapter's current item count.
        updateVisibility()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Applied on every attach, which means a later setStickyHeader call only takes effect on
        // the next attach.
        adapter.setStickyHeader(stickyHeader, R.id.sticky_header_container)
    }

    fun setStickyHeader(stickyHeader: Boolean) {
        this.stickyHeader = stickyHeader
    }

    fun setEmptyResource(cardsEmptyResource: Empty) {
        (emptyList.adapter as EmptyAdapter).replaceItems(listOf(cardsEmptyResource))
    }

    fun setEmptyListener(listener: EmptyListener) {
        (emptyList.adapter as EmptyAdapter).listener = listener
    }

    fun setMinimumColumnWidth(columnWidth: Int) {
        adapter.columnMinWidth = columnWidth
        skeletonAdapter.setColumnMinWidth(columnWidth)
    }

    fun getMinimumColumnWidth() = adapter.columnMinWidth

    /**
     * Writes the horizontal and vertical gaps to both adapters; no count is set here.
     */
    fun setColumnCounts(horizontalGap: Int, verticalGap: Int) {
        adapter.horizontalGap = horizontalGap
        adapter.verticalGap = verticalGap

        skeletonAdapter.horizontalGap = horizontalGap
        skeletonAdapter.verticalGap = verticalGap
    }

    fun setSkeletonCard(type: SkeletonCard) {
        skeletonAdapter.card = type
    }

    fun setSkeletonSectionHeader(type: SkeletonHeader) {
        skeletonAdapter.header = type
    }

    fun getCardPosition(position: Int): CardListAdapter.CardItemPositionTuple {
        // Converts a flat adapter position into the adapter's card position tuple.
        return adapter.findCardPosition(position)
    }

    fun smoothScrollTo(position: Int) {
        internalList.smoothScrollToPosition(position)
    }

    fun scrollTo(position: Int) {
        internalList.scrollToPosition(position)
    }

    fun setCardListListener(cardListListener: CardListListener) {
        adapter.listener = cardListListener
    }

    fun setRefreshable(refreshable: Boolean) {
        this.refreshable = refreshable
        this.swipeLayout.isEnabled = refreshable
    }

    fun setOnRefreshListener(onRefreshListener: SwipeRefreshLayout.OnRefreshListener) {
        swipeLayout.setOnRefreshListener(onRefreshListener)
    }

    fun setRefreshing(refreshing: Boolean) {
        // Assigns only when the state actually differs, so repeated calls with the same value
        // leave the indicator untouched.
        if (swipeLayout.isRefreshing != refreshing) {
            swipeLayout.isRefreshing = refreshing
        }
    }

    fun setHasMore(hasMore: Boolean) {
        // Visibility is re-evaluated because toggling the loading-more row can change the
        // adapter's item count.
        adapter.loadingMoreShown = hasMore
        updateVisibility()
    }

    fun clearCards() {
        // Loading-more is paused before the sections are emptied. Afterwards, the empty view shows
        // unless showSkeleton is on.
        adapter.pauseLoadingMore()
        adapter.updateSections(listOf())
        updateVisibility()
    }

    fun setItems(sections: List<Section>) {
        adapter.updateSections(sections)
        updateVisibility()
    }

    fun setImageLoader(imageLoader: ImageLoader?) {
        adapter.imageLoader = imageLoader
    }

    fun notifyCardChanged(position: Int) {
        adapter.notifyItemChanged(position)
    }

    var showSkeleton = false
        set(value) {
            field = value
            updateVisibility()
        }

    /**
     * The skeleton takes priority over everything, then the empty view, then the cards. For
     * example, showSkeleton = true hides a list of ten cards, and clearing it with zero items
     * shows the empty view.
     */
    private fun updateVisibility() {
        if (showSkeleton) {
            skeletonList.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
            internalList.visibility = View.GONE
        } else if (adapter.itemCount == 0) {
            skeletonList.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
            internalList.visibility = View.GONE
        } else {
            skeletonList.visibility = View.GONE
            emptyView.visibility = View.GONE
            internalList.visibility = View.VISIBLE
        }
    }

    fun resetCards() {
        adapter.refreshOrientation()
    }

    companion object {
        private const val TAG = "CardListView"
    }
}
