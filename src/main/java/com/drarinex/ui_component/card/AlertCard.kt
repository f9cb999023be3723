/*
 * Shows an alert as a white card with a title, subtitle, tinted detail line and a horizontally
 * scrolling row of image items. Assigning data fills the views and hands its items to the inner
 * adapter. The adapter binds images through imageLoader and sizes each item from
 * predeterminedWidth. Card taps, long presses and item taps all go to listener together with the
 * current data, and none of them reach it while no data is set. The child views are looked up
 * right after BaseCard has inflated the alert layout.
 */
package com.drarinex.ui_component.card

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarinex.ui_component.R
import com.drarinex.ui_component.card.list.CardData
import com.drarinex.ui_component.interfaces.Icon
import com.drarinex.ui_component.interfaces.ImageLoader

class AlertCard constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCard(context, attrs, defStyleAttr), View.OnClickListener, View.OnLongClickListener {
    override val layoutId: Int
        get() = R.layout.card_alert

    private val titleView: TextView = findViewById(R.id.title)
    private val subtitleView: TextView = findViewById(R.id.subtitle)

    private val detailView: TextView = findViewById(R.id.detail)
    private val detailIconView: AppCompatImageView = findViewById(R.id.detail_icon)

    private val recyclerView: RecyclerView = findViewById(android.R.id.list)

    private val adapter = Adapter()

    /**
     * Setting null clears the texts, icon and item row. A null tint leaves the text color as it
     * was, so a color from an earlier alert stays.
     */
    var data: CardData.Alert? = null
        set(value) {
            field = value

            titleView.text = value?.title
            subtitleView.text = value?.subtitle
            detailView.text = value?.detail
            Icon.setIcon(detailIconView, value?.detailIcon)

            adapter.items = value?.items ?: emptyList()

            value?.titleTint?.getColor(context)?.let {
                titleView.setTextColor(it)
            }
            value?.detailTint?.getColor(context)?.let {
                detailView.setTextColor(it)
            }
        }

    var imageLoader: ImageLoader? = null
    var listener: Listener? = null

    init {
        setBackgroundResource(R.color.WHITE)
        setOnClickListener(this)
        setOnLongClickListener(this)

        recyclerView.isNestedScrollingEnabled = true
        recyclerView.adapter = adapter
    }

    interface Listener {
        fun onAlertLongClick(card: AlertCard, alert: CardData.Alert): Boolean
        fun onAlertClick(card: AlertCard, alert: CardData.Alert)
        fun onItemClick(card: AlertCard, alert: CardData.Alert, position: Int)
    }

    /**
     * Read in onBindViewHolder when there is more than one item, so it must be set before those
     * items are bound to affect their width.
     */
    var predeterminedWidth = 0

    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items = listOf<CardData.Alert.Item>()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /**
         * A one-span grid turned horizontal lays the items out in a single scrolling row. It is
         * installed on the list when the adapter attaches.
         */
        private val layoutManager = GridLayoutManager(context, 1)

        init {
            layoutManager.orientation = GridLayoutManager.HORIZONTAL
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val imageView: AppCompatImageView = itemView.findViewById(R.id.image)
            private val descriptionView: TextView = itemView.findViewById(R.id.description)

            init {
                itemView.setOnClickListener {
                    // Fires only while data is set and the item has a settled adapter position,
                    // which is the value passed as position.
                    data?.let { data ->
                        this@Adapter.items.getOrNull(adapterPosition)?.let {
                            listener?.onItemClick(this@AlertCard, data, adapterPosition)
                        }
                    }
                }
            }

            fun bind(data: CardData.Alert.Item) {
                imageLoader?.loadImageWithProgress(data.url, imageView, null)
                descriptionView.text = data.description
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.card_alert_item, parent, false)
            return ViewHolder(view)
        }

        /**
         * Type 0 marks a lone item, which fills the row; a list of two or more items uses type 1
         * for every position.
         */
        override fun getItemViewType(position: Int): Int {
            return if (itemCount <= 1) 0 else 1
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as ViewHolder
            val item = items[position]

            if (getItemViewType(position) == 0) {
                holder.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                // Each item takes three quarters of predeterminedWidth, e.g. 400 px gives 300 px
                // per item.
                holder.itemView.layoutParams.width = predeterminedWidth * 3 / 4
            }

            viewHolder.bind(item)
        }

        /**
         * Outer edges get the full large spacing and inner edges get half of it. With offset 16 px
         * the row starts and ends with 16 px, and adjacent items are 8 + 8 = 16 px apart; a single
         * item gets 16 px on both sides.
         */
        private val itemDecoration = object : RecyclerView.ItemDecoration() {
            private val offset = context.resources.getDimensionPixelOffset(R.dimen.large)

            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                if (position == 0) {
                    outRect.left = offset
                } else {
                    outRect.left = offset / 2
                }
                if (position == itemCount - 1) {
                    outRect.right = offset
                } else {
                    outRect.right = offset / 2
                }
            }
        }

        /**
         * Runs when init assigns the adapter, adding the spacing and the horizontal layout manager
         * to that list.
         */
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            recyclerView.addItemDecoration(itemDecoration)
            recyclerView.layoutManager = layoutManager
        }

        /**
         * Only the decoration is removed here, so attaching again adds it once more without
         * doubling it; the layout manager stays on the list.
         */
        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            super.onDetachedFromRecyclerView(recyclerView)
            recyclerView.removeItemDecoration(itemDecoration)
        }
    }

    override fun onClick(v: View?) {
        data?.let {
            listener?.onAlertClick(this, it)
        }
    }

    /**
     * Returns false when there is no data or no listener, so the long press is not consumed.
     */
    override fun onLongClick(v: View?): Boolean {
        return data?.let {
            listener?.onAlertLongClick(this, it) ?: false
        } ?: false
    }

    fun reset() {

    }

    companion object
}
