/*
 * Shows a fixed list of ten placeholder skeleton cards in a grid that does not scroll, with an
 * optional title row at position 0. The adapter owns its GridLayoutManager and an item decoration,
 * and installs both when it is attached to a RecyclerView. The column count is the screen width
 * divided by columnMinWidth. It is recomputed when a size property changes, and when the
 * configuration orientation differs from the stored one while the orientation listener is enabled.
 * Each position's view type comes from header and card alone, and changing either of them rebinds
 * the whole list.
 */
package com.drarinex.ui_component.adapters

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drarinex.ui_component.R
import com.drarinex.ui_component.card.SkeletonAlarmCard
import com.drarinex.ui_component.card.SkeletonAlertCard
import com.drarinex.ui_component.card.SkeletonImageDetailE2ECard
import com.drarinex.ui_component.card.SkeletonImageHeaderCard
import com.drarinex.ui_component.card.SkeletonSimpleCard
import com.drarinex.ui_component.card.list.SkeletonCard
import com.drarinex.ui_component.card.list.SkeletonHeader

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max

class SkeletonCardListAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_INVALID = -1
        private const val VIEW_TYPE_TITLE = 0
        private const val VIEW_TYPE_IMAGE_HEADER = 1
        private const val VIEW_TYPE_IMAGE_DETAIL_E2E = 2
        private const val VIEW_TYPE_ALERT = 3
        private const val VIEW_TYPE_ALARM = 4
        private const val VIEW_TYPE_SIMPLE = 5
    }

    /**
     * Compared with the current value, so setting the same header again causes no rebind; a Title
     * header turns position 0 into a full-width title row.
     */
    var header: SkeletonHeader = SkeletonHeader.Empty
        set(value) {
            if (value != field) {
                field = value
                notifyDataSetChanged()
            }
        }

    var card: SkeletonCard = SkeletonCard.ImageHeader
        set(value) {
            if (value != field) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * The width in pixels that one column needs. Changing it, or either gap, recomputes the column
     * count before rebinding.
     */
    var columnMinWidth = context.resources.getDimensionPixelSize(R.dimen.card_list_column_min_width)
        set(value) {
            if (field != value) {
                field = value
                updateSpanCount()
                notifyDataSetChanged()
            }
        }

    var verticalGap = context.resources.getDimensionPixelOffset(R.dimen.card_list_vertical_gap)
        set(value) {
            if (field != value) {
                field = value
                updateSpanCount()
                notifyDataSetChanged()
            }
        }

    var horizontalGap = context.resources.getDimensionPixelOffset(R.dimen.card_list_horizontal_gap)
        set(value) {
            if (field != value) {
                field = value
                updateSpanCount()
                notifyDataSetChanged()
            }
        }

    /**
     * Spaces cards by working out from the position where the item sits in its grid row. The first
     * item of a row gets the full verticalGap on its left and the last gets it on its right. Inner
     * edges get half a gap each, so two neighbours add up to one gap. A row whose preceding
     * position is out of range or is the title also gets a top gap.
     */
    private val itemDecoration = object : RecyclerView.ItemDecoration() {

        private val paint: Paint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.WHITE)
        }

        private val halfVerticalGap: Int
            get() = verticalGap / 2

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            val position = parent.getChildAdapterPosition(view)
            val viewType = getItemViewType(position)
            if (viewType != VIEW_TYPE_TITLE) {
                // offsetPosition ends up as the position just before the first item of this item's row
                val spanCount = if (viewType != VIEW_TYPE_IMAGE_DETAIL_E2E) spanCount else 1
                // An Empty header makes counting start at -1. With spanCount 3 and no header,
                // position 4 gives adjustedPosition 5 and offsetPosition -1 + ceil(5/3)*3 - 3 = 2.
                // Its row is therefore positions 3 to 5, and it is neither first nor last.
                val headerAdjustment = when (header) {
                    is SkeletonHeader.Title -> 0
                    is SkeletonHeader.Empty -> -1
                }
                val adjustedPosition = position - headerAdjustment
                var offsetPosition = headerAdjustment

                // Items in the first row keep offsetPosition at headerAdjustment, which is -1 (out
                // of range) or 0 (the title), so that row gets a top gap. With a Title header and
                // 3 columns, position 4 gives ceil(4/3)*3 - 3 = 3, so 4 starts its row and gets
                // the full left gap.
                if (adjustedPosition > spanCount) {
                    offsetPosition = headerAdjustment + ceil(adjustedPosition.toDouble() / spanCount.toDouble()).toInt() * spanCount - spanCount
                }
                val type = getItemViewType(offsetPosition)
                if (type == VIEW_TYPE_INVALID || type == VIEW_TYPE_TITLE) {
                    outRect.top = horizontalGap
                }
                outRect.bottom = horizontalGap
                outRect.left = verticalGap

                if (offsetPosition + 1 == position) {
                    outRect.left = verticalGap
                } else {
                    outRect.left = halfVerticalGap
                }

                if (offsetPosition + spanCount == position) {
                    outRect.right = verticalGap
                } else {
                    outRect.right = halfVerticalGap
                }
            }
        }
    }

    /**
     * Scrolling is turned off in both directions. The span count starts at 1 and changes only
     * through setSpanCount.
     */
    private val layoutManager =
        object : GridLayoutManager(context, 1) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    private var spanCount = 1
    private var orientation = context.resources.configuration.orientation
    /**
     * Fires on sensor angle changes, far more often than the screen turns. It only passes on the
     * configuration orientation, and setOrientation ignores unchanged values.
     */
    private val orientationListener = object : OrientationEventListener(context) {
        override fun onOrientationChanged(i: Int) {
            setOrientation(context.resources.configuration.orientation)
        }
    }

    // The list's window decides too: a screen destroyed with this adapter still set never calls
    // onDetachedFromRecyclerView, but its views leave their window.
    private val windowListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {
            orientationListener.enable()
        }

        override fun onViewDetachedFromWindow(view: View) {
            orientationListener.disable()
        }
    }

    private fun setOrientation(value: Int) {
        if (orientation != value) {
            orientation = value
            updateSpanCount()
            notifyDataSetChanged()
        }
    }

    /**
     * A fresh lookup is installed with each change: title rows and E2E cards take all columns, and
     * every other card takes one.
     */
    private fun setSpanCount(value: Int) {
        if (spanCount != value) {
            spanCount = value
            layoutManager.setSpanCount(spanCount)
            layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(i: Int): Int {
                    val viewType = getItemViewType(i)
                    return if (viewType == VIEW_TYPE_TITLE || viewType == VIEW_TYPE_IMAGE_DETAIL_E2E) spanCount else 1
                }

            })
        }
    }

    /**
     * Always ten items whatever the header; with a Title header, one of the ten is the title.
     */
    override fun getItemCount(): Int {
        return 10
    }

    override fun getItemViewType(position: Int): Int {
        // Out-of-range positions, which the decoration asks about for the row before the first,
        // map to VIEW_TYPE_INVALID.
        if (position < 0 || position > itemCount - 1) {
            return VIEW_TYPE_INVALID
        } else {
            return if (position == 0 && header is SkeletonHeader.Title) {
                VIEW_TYPE_TITLE
            } else {
                when (card) {
                    is SkeletonCard.ImageHeader -> VIEW_TYPE_IMAGE_HEADER
                    is SkeletonCard.ImageDetailE2E -> VIEW_TYPE_IMAGE_DETAIL_E2E
                    is SkeletonCard.Alert -> VIEW_TYPE_ALERT
                    is SkeletonCard.Alarm -> VIEW_TYPE_ALARM
                    is SkeletonCard.Simple -> VIEW_TYPE_SIMPLE
                }
            }
        }
    }

    /**
     * Card views are built in code with the adapter's context. The title is inflated with
     * attachToRoot false because RecyclerView adds the view itself, and unknown types get an empty
     * View.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_INVALID -> InvalidViewHolder()
            VIEW_TYPE_TITLE -> {
                TitleHeaderHolder(LayoutInflater.from(parent.context).inflate(R.layout.card_list_single_title_header, parent, false))
            }
            VIEW_TYPE_IMAGE_HEADER -> {
                ImageHeaderHolder(SkeletonImageHeaderCard(context))
            }
            VIEW_TYPE_IMAGE_DETAIL_E2E -> {
                ImageDetailE2EHolder(SkeletonImageDetailE2ECard(context))
            }
            VIEW_TYPE_ALERT -> {
                AlertHolder(SkeletonAlertCard(context))
            }
            VIEW_TYPE_ALARM -> {
                AlarmHolder(SkeletonAlarmCard(context))
            }
            VIEW_TYPE_SIMPLE -> {
                SimpleHolder(SkeletonSimpleCard(context))
            }
            else -> InvalidViewHolder()
        }
    }

    /**
     * Uses the whole display width, not the list's width. A 1080 px display over a 300 px minimum
     * gives 3.6, which is floored to 3 columns; any result under one column is raised to 1.
     */
    private fun updateSpanCount() {
        val metrics = context.resources.displayMetrics
        val containerWidth = metrics.widthPixels

        val count = containerWidth.toDouble() / columnMinWidth.toDouble()
        setSpanCount(max(floor(count).toInt(), 1))
    }

    /**
     * Installs the decoration and layout manager and computes the span count, then starts
     * orientation tracking. The window listener keeps switching tracking on and off as the list
     * joins or leaves its window.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.setLayoutManager(layoutManager)
        updateSpanCount()
        orientationListener.enable()
        recyclerView.addOnAttachStateChangeListener(windowListener)
    }

    /**
     * Removes the decoration and the window listener and stops orientation tracking; the layout
     * manager stays on the RecyclerView.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeItemDecoration(itemDecoration)
        recyclerView.removeOnAttachStateChangeListener(windowListener)
        orientationListener.disable()
    }

    /**
     * No data is passed to the holder; the view stays as it was created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItemViewType(position)
    }

    inner class TitleHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class ImageHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class ImageDetailE2EHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class AlertHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class AlarmHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class SimpleHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Backed by a plain empty View for positions or types that match no card.
     */
    inner class InvalidViewHolder : RecyclerView.ViewHolder(View(context))

}
