/*
 * Wraps a card list in a swipe-to-refresh layout and pairs it with a second list of placeholder
 * skeleton cards, so exactly one of the two lists is visible at a time, chosen by showSkeleton.
 * The layout is inflated in init, and the three inner views are looked up once there. Spacing and
 * column width go straight to whichever adapter is set at that moment. The sticky-header flag is
 * stored, so an adapter assigned later still gets it.
 */
package com.drarinex.ui_component.card.list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.drarinex.ui_component.R
import com.drarinex.ui_component.adapters.SkeletonCardListAdapter

class CardListView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    // Read from the List_refreshable attribute (true when absent) and mirrored into
    // swipeLayout.isEnabled, so pull-to-refresh is off when false.
    private var refreshable: Boolean
    var showSkeleton = false
        set(value) {
            // Visibility only changes when the value flips, so setting the same value twice does
            // nothing.
            if (field != value) {
                field = value
                updateListVisibility()
            }
        }

    // The property forms below are the same settings as setShowSkeleton / setCardListAdapter /
    // setRefreshing, for screens that use those; the property accessors get other JVM names.
    var isShowSkeleton: Boolean
        @JvmName("showingSkeleton") get() = showSkeleton
        @JvmName("assignShowSkeleton") set(value) {
            showSkeleton = value
        }

    var isRefreshing: Boolean
        @JvmName("refreshingState") get() = swipeLayout.isRefreshing
        @JvmName("assignRefreshing") set(value) = setRefreshing(value)

    // Remembered so that the cardListAdapter setter can pass it to a new adapter, not just to the
    // one set when setStickyHeader was called.
    private var stickyHeader = false

    private val listView: RecyclerView
    private val skeletonList: RecyclerView

    private val swipeLayout: SwipeRefreshLayout

    private val skeletonAdapter = SkeletonCardListAdapter(context)

    var cardListAdapter: BaseCardListAdapter? = null
        @JvmName("assignCardListAdapter") set(value) {
            field = value
            listView.adapter = value
            // A null adapter leaves the list empty and skips the sticky-header call.
            value?.setStickyHeader(stickyHeader, R.id.sticky_header_container)
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.List, defStyleAttr, 0)

        refreshable = a.getBoolean(R.styleable.List_refreshable, true)

        a.recycle()

        LayoutInflater.from(context).inflate(R.layout.card_list, this, true)

        listView = findViewById(R.id.internal_list)
        (listView.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)

        skeletonList = findViewById(R.id.skeleton_list)
        // The skeleton list's size does not depend on its adapter's contents, so adapter changes
        // need no relayout.
        skeletonList.setHasFixedSize(true)
        skeletonList.adapter = skeletonAdapter

        swipeLayout = findViewById(R.id.swipe_layout)
        swipeLayout.isEnabled = refreshable
        swipeLayout.setColorSchemeResources(R.color.PRIMARY, R.color.DANGER, R.color.BASE)

        // showSkeleton starts false, so the real list is shown and the skeleton list is hidden
        // after construction.
        updateListVisibility()
    }

    // Only the adapter set now gets these values; an adapter assigned afterwards does not, while
    // the skeleton adapter keeps them.
    fun setCardSpacing(mainSpacing: Int, spanSpacing: Int) {
        cardListAdapter?.verticalGap = mainSpacing
        cardListAdapter?.horizontalGap = spanSpacing

        skeletonAdapter.verticalGap = mainSpacing
        skeletonAdapter.horizontalGap = spanSpacing
    }

    fun setItemSpacing(spacing: Int) {
        listView.smoothScrollToPosition(spacing)
    }

    fun setItemOffset(offset: Int) {
        listView.scrollToPosition(offset)
    }

    fun setMinimumColumnWidth(width: Int) {
        cardListAdapter?.columnMinWidth = width
        skeletonAdapter.columnMinWidth = width
    }

    fun setOnRefreshListener(listener: SwipeRefreshLayout.OnRefreshListener) {
        swipeLayout.setOnRefreshListener(listener)
    }

    fun setCardListAdapter(adapter: BaseCardListAdapter?) {
        cardListAdapter = adapter
    }

    fun setRefreshable(refreshable: Boolean) {
        this.refreshable = refreshable
        swipeLayout.isEnabled = refreshable
    }

    fun setRefreshing(refreshing: Boolean) {
        // Calls into the swipe layout only when the state actually changes, so repeated calls with
        // the same value have no effect.
        if (swipeLayout.isRefreshing() != refreshing) {
            swipeLayout.setRefreshing(refreshing)
        }
    }

    fun setSkeletonCard(type: SkeletonCard) {
        skeletonAdapter.card = type
    }

    fun setSkeletonSectionHeader(type: SkeletonHeader) {
        skeletonAdapter.header = type
    }

    // Passes the flag and the sticky_header_container id to the current adapter, if any.
    fun setStickyHeader(sticky: Boolean) {
        stickyHeader = sticky

        cardListAdapter?.setStickyHeader(stickyHeader, R.id.sticky_header_container)
    }

    private fun updateListVisibility() {
        if (showSkeleton) {
            skeletonList.visibility = VISIBLE
            listView.visibility = GONE
        } else {
            skeletonList.visibility = GONE
            listView.visibility = VISIBLE
        }
    }
}
