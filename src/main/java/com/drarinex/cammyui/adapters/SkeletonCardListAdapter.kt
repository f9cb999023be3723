/*
 * Shows a fixed list of placeholder cards in a grid whose column count follows the screen width,
 * with an optional title header on top. Header, card style, gaps and minimum column width are
 * mutable; any change to a different value rebinds the whole list, and gap or width changes first
 * recompute the column count. Attaching to a RecyclerView installs this adapter's own grid layout
 * manager and spacing decoration and starts an orientation listener, while detaching removes the
 * decoration and stops the listener. One view type per position drives holder creation, span sizes
 * and spacing alike.
 */
package com.drarinex.cammyui.adapters

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.drarinex.cammyui.R
import com.drarinex.cammyui.card.SkeletonAlarmCard
import com.drarinex.cammyui.card.SkeletonAlertCard
import com.drarinex.cammyui.card.SkeletonImageDetailE2ECard
import com.drarinex.cammyui.card.SkeletonImageHeaderCard
import com.drarinex.cammyui.card.SkeletonSimpleCard
import com.drarinex.cammyui.card.list.SkeletonCard
import com.drarinex.cammyui.card.list.SkeletonHeader

class SkeletonCardListAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Switching between Empty and SingleTitle shifts every card by one position, because a
     * SingleTitle header occupies position 0.
     */
    var header: SkeletonHeader = SkeletonHeader.Empty()
        set(value) {
            if (value != field) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * Every card position shows this same style, so one value picks the view type for all
     * non-header rows.
     */
    var card: SkeletonCard = SkeletonCard.ImageHeader()
        set(value) {
            if (value != field) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * Minimum width in pixels of one grid column; updateColumns divides the screen width by it.
     */
    private var columnMinWidth: Int = context.resources.getDimensionPixelSize(R.dimen.card_list_column_min_width)

    /**
     * Used as the left and right item offsets: full at a row's outer edges, half between
     * neighbours, so two adjacent items add up to one full gap.
     */
    var verticalGap: Int = this.context.resources.getDimensionPixelOffset(R.dimen.card_list_vertical_gap)
        set(value) {
            if (field != value) {
                field = value
                updateColumns()
                notifyDataSetChanged()
            }
        }

    /**
     * Used as the top offset of the first row and the bottom offset of every card, so rows are
     * separated by one such gap.
     */
    var horizontalGap: Int = this.context.resources.getDimensionPixelOffset(R.dimen.card_list_horizontal_gap)
        set(value) {
            if (field != value) {
                field = value
                updateColumns()
                notifyDataSetChanged()
            }
        }

    private val itemDecoration = object : RecyclerView.ItemDecoration() {

        private val paint: Paint = Paint()

        init {
            paint.color = ContextCompat.getColor(context, R.color.WHITE)
        }

        // Integer division, so an odd gap loses a pixel between neighbours, e.g. 15 gives 7 on
        // each side.
        private fun halfVerticalGap() = verticalGap / 2

        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDrawOver(c, parent, state)
        }

        // Row boundaries are computed from positions and view types alone, following the same span
        // rules as the lookup set in spanCount.
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            val itemPosition = parent?.getChildAdapterPosition(view) ?: return

            // The header gets no offsets
            if (getItemViewType(itemPosition) == 0) return

            // Items per row; full-width cards take a whole row
            val maxCount = when (getItemViewType(itemPosition)) {
                2 -> 1
                else -> spanCount
            }

            // Position just before the first card
            val headerCount = when (header) {
                is SkeletonHeader.Empty -> -1
                is SkeletonHeader.SingleTitle -> 0
            }

            // Position just before the first item of this item's row
            var currentPosition = headerCount
            // Example: SingleTitle header, spanCount 3, itemPosition 5: 5 - 0 > 3 and ceil(5/3) =
            // 2, so currentPosition = 0 + 3*2 - 3 = 3 and the row holds positions 4 to 6; items of
            // the first row keep headerCount.
            if ((itemPosition - headerCount) > maxCount) {
                currentPosition =
                    headerCount + maxCount * kotlin.math.ceil(
                        ((itemPosition - headerCount).toDouble() / maxCount.toDouble())
                    ).toInt() - maxCount
            }

            // First row gets a top gap
            when (getItemViewType(currentPosition)) {
                // Type 0 means the row follows the header; -1 means currentPosition is the
                // position before the first card when there is no header.
                0,
                -1 -> {
                    outRect?.top = horizontalGap
                }
            }

            outRect?.bottom = horizontalGap

            outRect?.left = verticalGap

            // Continuing the example, 4 gets the full left gap, 6 the full right gap and 5 half on
            // both sides; a type 2 card has maxCount 1, so it gets full gaps on both sides.
            if (currentPosition + 1 == itemPosition) {
                // If its the left most of the row
                outRect?.left = verticalGap

            } else {
                // any other item
                outRect?.left = halfVerticalGap()
            }

            // if its the right most of the row
            if (currentPosition + maxCount == itemPosition) {
                outRect?.right = verticalGap

            } else {
                // any other item
                outRect?.right = halfVerticalGap()
            }
        }
    }

    /**
     * Starts with one span; only the spanCount setter changes it.
     */
    private val layoutManager = object : GridLayoutManager(context, 1) {
        override fun canScrollVertically(): Boolean = false
        override fun canScrollHorizontally(): Boolean = false
    }

    /**
     * Starts at 1 to match the layout manager; the lookup is only installed on a change, and with
     * one column the default lookup already gives each item the whole row.
     */
    private var spanCount = 1
        set(value) {
            if (field != value) {
                field = value
                layoutManager.spanCount = value
                // Header (type 0) and type 2 cards span the whole row, every other type one
                // column, matching maxCount in the decoration.
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when (getItemViewType(position)) {
                            0,
                            2 -> spanCount
                            else -> {
                                1
                            }
                        }
                    }
                }
            }
        }

    /**
     * Holds the configuration orientation, not the sensor angle; a new value recomputes columns
     * because the display width changes with it.
     */
    private var orientation: Int = context.resources.configuration.orientation
        set(value) {
            if (field != value) {
                field = value
                updateColumns()
                notifyDataSetChanged()
            }
        }

    private val orientationListener = object : OrientationEventListener(context) {
        override fun onOrientationChanged(orientation: Int) {
            // The sensor angle is ignored; this fires often, but the setter only acts when the
            // configuration orientation really differs.
            this@SkeletonCardListAdapter.orientation = context.resources.configuration.orientation
        }
    }

    /**
     * The list's window decides too: a screen destroyed with this adapter still set never calls
     * onDetachedFromRecyclerView, but its views leave their window.
     */
    private val windowListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {
            orientationListener.enable()
        }

        override fun onViewDetachedFromWindow(view: View) {
            orientationListener.disable()
        }
    }

    /**
     * Takes pixels; an equal value does nothing, any other recomputes columns and rebinds.
     */
    fun setColumnMinWidth(columnMinWidth: Int) {
        if (this.columnMinWidth != columnMinWidth) {
            this.columnMinWidth = columnMinWidth
            updateColumns()
            notifyDataSetChanged()
        }
    }

    private fun updateColumns() {
        val newColumnCount = context.resources.displayMetrics.widthPixels.toDouble() / columnMinWidth
        val flooredValue = Math.floor(newColumnCount)
        // Example: a 1080-pixel screen and a 320-pixel minimum give 3.375, floored to 3 columns; a
        // screen narrower than one column still gets 1.
        spanCount = Math.max(flooredValue.toInt(), 1)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        with(recyclerView) {
            addItemDecoration(itemDecoration)
            // Replaces whatever layout manager the RecyclerView had with this adapter's grid.
            layoutManager = this@SkeletonCardListAdapter.layoutManager
        }

        // Sets the initial column count, which also installs the span lookup when more than one
        // column fits.
        updateColumns()

        // Enabled directly, because adding the window listener below gives no attach callback for
        // a list already in a window.
        orientationListener.enable()
        recyclerView.addOnAttachStateChangeListener(windowListener)
    }

    /**
     * Only the header is inflated from a layout; cards are built in code, and an unknown type gets
     * an empty view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> SingleTitleHeaderHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.card_list_single_title_header, parent, false)
            )
            1 -> ImageHeaderHolder(SkeletonImageHeaderCard(context))
            2 -> ImageDetailE2EHolder(SkeletonImageDetailE2ECard(context))
            3 -> AlertHolder(SkeletonAlertCard(context))
            4 -> AlarmHolder(SkeletonAlarmCard(context))
            5 -> AlarmHolder(SkeletonSimpleCard(context))
            else -> InvalidViewHolder()
        }
    }

    /**
     * Undoes onAttachedToRecyclerView except for the layout manager, which stays on the
     * RecyclerView.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        recyclerView.removeItemDecoration(itemDecoration)
        recyclerView.removeOnAttachStateChangeListener(windowListener)

        orientationListener.disable()
    }

    /**
     * Only the header carries data; card holders show static skeleton views.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // Type 0 is only returned for a SingleTitle header, so the cast matches.
            0 -> (holder as SingleTitleHeaderHolder).bind(header as SkeletonHeader.SingleTitle)
        }
    }

    // -1 invalid, 0 header, 1 image header, 2 image detail E2E, 3 alert, 4 alarm, 5 simple
    override fun getItemViewType(position: Int): Int {
        // Out-of-range positions, including the -1 the decoration asks about, give -1 without
        // reading header or card.
        if (position < 0 || itemCount - 1 < position) return -1

        return when {
            position == 0 && header is SkeletonHeader.SingleTitle -> 0
            else -> {
                when (card) {
                    is SkeletonCard.ImageHeader -> 1
                    is SkeletonCard.ImageDetailE2E -> 2
                    is SkeletonCard.Alert -> 3
                    is SkeletonCard.Alarm -> 4
                    is SkeletonCard.Simple -> 5
                }
            }
        }
    }

    /**
     * Fixed count: with a header, 1 header and 9 cards; without one, 10 cards.
     */
    override fun getItemCount() = 10

    inner class SingleTitleHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleView: TextView = itemView.findViewById(R.id.header_text)

        fun bind(header: SkeletonHeader.SingleTitle) {
            titleView.text = header.title
        }
    }

    inner class ImageHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class ImageDetailE2EHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class AlertHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class AlarmHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class InvalidViewHolder : RecyclerView.ViewHolder(View(context))

    companion object
}
