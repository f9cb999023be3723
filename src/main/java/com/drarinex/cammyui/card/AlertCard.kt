/*
 * Shows one alert as a card. The item setter copies the alert's title, subtitle, detail, icon and
 * tints into views from the inflated layout, and hands the alert's items to an inner adapter that
 * lays them out in a single horizontal row. Clicks and long clicks on the card, and clicks on any
 * row item, go to the listener together with the current alert; nothing is reported while item is
 * null. The image loader and predeterminedWidth are read each time a row item is bound, so
 * changing them affects only items bound afterwards.
 */
package com.drarinex.cammyui.card

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.drarinex.cammyui.R
import com.drarinex.cammyui.card.list.CardItem
import com.drarinex.cammyui.interfaces.Icon
import com.drarinex.cammyui.interfaces.ImageLoader

class AlertCard constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseCard(context, attrs, defStyleAttr), View.OnClickListener, View.OnLongClickListener {

    /** The current [CardItem.Alert]. */
    var item: CardItem.Alert? = null
        set(value) {
            field = value
            titleView.text = value?.title
            subtitleView.text = value?.subtitle
            detailView.text = value?.detail
            Icon.setIcon(detailIconView, value?.detailIcon)
            adapter.items = value?.items ?: emptyList()

            // Tints apply only when present; a null tint restores the layout's original color.
            value?.titleTint?.getColor(context)?.let {
                titleView.setTextColor(it)
            } ?: titleView.setTextColor(defaultTitleColors)
            value?.detailTint?.getColor(context)?.let {
                detailView.setTextColor(it)
            } ?: detailView.setTextColor(defaultDetailColors)
        }


    /** Listener for click/long click events. */
    var listener: Listener? = null

    /** An image loader for the attached images. */
    var imageLoader: ImageLoader? = null

    /**
     * Width from which each item's width is derived when the card shows more than one item.
     */
    var predeterminedWidth = 0

    private val titleView: TextView = findViewById(R.id.title)
    private val subtitleView: TextView = findViewById(R.id.subtitle)
    private val detailView: TextView = findViewById(R.id.detail)
    private val detailIconView: AppCompatImageView = findViewById(R.id.detail_icon)
    private val recyclerView: RecyclerView = findViewById(android.R.id.list)
    private val adapter = Adapter()
    /**
     * Captured once at construction, before any tint is applied, so the setter can restore the
     * layout's colors when a later alert has no tint.
     */
    private val defaultTitleColors = titleView.textColors
    private val defaultDetailColors = detailView.textColors

    /**
     * Every callback receives this card and the alert that was current when the event fired.
     */
    interface Listener {
        /**
         * Called when the card is clicked.
         */
        fun onClick(card: AlertCard, alert: CardItem.Alert)

        /**
         * Called when the card is long clicked. Consumes the event if true is returned.
         */
        fun onLongClick(card: AlertCard, alert: CardItem.Alert): Boolean

        /** Called when an item is clicked. */
        fun onItemClick(card: AlertCard, alert: CardItem.Alert, itemId: Int)
    }

    override val layoutId: Int
        get() = R.layout.card_alert

    /**
     * Runs after the view properties above, since Kotlin runs initializers in declaration order.
     * Assigning the adapter makes it attach its layout manager and item spacing to the list.
     */
    init {
        setBackgroundResource(R.color.WHITE)
        setOnClickListener(this)
        setOnLongClickListener(this)
        recyclerView.isNestedScrollingEnabled = true
        recyclerView.adapter = adapter
    }

    override fun onClick(v: View?) {
        item?.let {
            listener?.onClick(this, it)
        }
    }

    /**
     * Returns false, leaving the long click unconsumed, when there is no alert or no listener.
     */
    override fun onLongClick(v: View?): Boolean = item?.let {
        listener?.onLongClick(this, it)
    } ?: false

    fun reset() {}

    /**
     * Owns the row's layout manager and spacing, and adds or removes the spacing as it is attached
     * to or detached from a list.
     */
    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var items: List<CardItem.Alert.Item> = emptyList()
            set(value) {
                field = value
                // A full refresh is needed because item widths depend on the total count: going
                // from one item to two changes the type and width of the first item too.
                notifyDataSetChanged()
            }

        /**
         * One span in horizontal orientation gives a single row that scrolls sideways.
         */
        private val layoutManager = GridLayoutManager(context, 1).also {
            it.orientation = RecyclerView.HORIZONTAL
        }

        // Full spacing at the outer edges, half spacing between items.
        private val itemDecoration = object : RecyclerView.ItemDecoration() {
            private val offset = context.resources.getDimensionPixelOffset(R.dimen.large)
            // itemCount here is the adapter's. For example, with an offset of 16 px and three
            // items, the first gets left 16 and right 8, the middle one 8 and 8, and the last 8
            // and 16. Each gap between items then totals 16, like the edges, and a single item
            // gets 16 on both sides.
            override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(rect, view, parent, state)
                val position = parent?.getChildAdapterPosition(view)
                if (position != null) {
                    if (position == 0) {
                        rect?.left = offset
                    } else {
                        rect?.left = offset / 2
                    }
                    if (position == itemCount - 1) {
                        rect?.right = offset
                    } else {
                        rect?.right = offset / 2
                    }
                }
            }
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            recyclerView.addItemDecoration(itemDecoration)
            recyclerView.layoutManager = layoutManager
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            super.onDetachedFromRecyclerView(recyclerView)
            // Removing the decoration keeps repeated attachments from stacking duplicate offsets.
            recyclerView.removeItemDecoration(itemDecoration)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.card_alert_item, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as ViewHolder
            val item = items[position]

            // Example: with predeterminedWidth 400 and two or more items, each item is 300 wide,
            // with the product taken before the integer division. A lone item fills the row
            // instead, and a width of 0 leaves multi-item entries zero wide.
            if (getItemViewType(position) == 0) {
                holder.itemView.layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT
            } else {
                holder.itemView.layoutParams.width = predeterminedWidth * 3 / 4
            }

            holder.bind(item)
        }

        override fun getItemCount(): Int = items.size

        /**
         * Every position shares one type chosen from the total count: 0 for an empty or
         * single-item list, 1 otherwise.
         */
        override fun getItemViewType(position: Int): Int = if (itemCount <= 1) 0 else 1

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            private val imageView: AppCompatImageView = itemView.findViewById(R.id.image)
            private val descriptionView: TextView = itemView.findViewById(R.id.description)

            init {
                itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        item?.let {
                            // The position is read at click time rather than captured at bind, and
                            // getOrNull yields nothing for a holder without a position (-1), so
                            // such rows send no callback. The reported id belongs to the clicked
                            // item and is sent with the card's current alert.
                            items.getOrNull(adapterPosition)?.let { clicked ->
                                listener?.onItemClick(this@AlertCard, it, clicked.id)
                            }
                        }
                    }
                })
            }

            fun bind(item: CardItem.Alert.Item) {
                // Without an image loader no load is requested, so the image view keeps whatever
                // it showed before.
                imageLoader?.loadImage(item.url, imageView, null)
                descriptionView.text = item.description
            }
        }
    }

    companion object
}
