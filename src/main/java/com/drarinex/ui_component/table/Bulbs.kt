/*
 * Shows a single horizontally scrolling row of BulbView cells and forwards their clicks and
 * toggles to a listener. The init block inflates the layout, then installs the adapter, a one-span
 * horizontal grid layout and spacing around the cells. Assigning data copies its items into the
 * adapter, which rebuilds every cell. The adapter reads loader each time it binds a cell, so a
 * loader set after data only reaches cells bound later.
 */
package com.drarinex.ui_component.table

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarinex.ui_component.R
import com.drarinex.ui_component.interfaces.ImageLoader
import com.drarinex.cammyui.widgets.components.BulbView

class Bulbs @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val list: RecyclerView by lazy { findViewById<RecyclerView>(R.id.list) }

    var listener: Listener? = null

    var loader: ImageLoader? = null

    var data: TableData.Bulbs? = null
        set(value) {
            field = value
            // The cast relies on init having installed ListAdaptor, and a null value leaves the
            // current items on screen.
            value?.let {
                (list.adapter as ListAdaptor).setItems(it.items)
            }
        }

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.tableview_item_bulbs, this, true)

        val adaptor = ListAdaptor(this@Bulbs.list.context)
        // A span count of one with horizontal orientation gives exactly one row that scrolls
        // sideways.
        val layoutManager: LinearLayoutManager = GridLayoutManager(this@Bulbs.list.context, 1)
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL)
        val innerPadding =
            list.context.resources.getDimensionPixelOffset(R.dimen.table_horizontal_padding)
        val edgePadding =
            list.context.resources.getDimensionPixelOffset(R.dimen.table_horizontal_padding)

        list.adapter = adaptor
        list.layoutManager = layoutManager
        list.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // For three items, position 0 gets edgePadding on the left and innerPadding on the
                // right, position 1 gets innerPadding on the right, and position 2 gets
                // edgePadding on the right. A single item gets edgePadding on both sides.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = edgePadding
                }
                if (parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1) {
                    outRect.right = edgePadding
                } else {
                    outRect.right = innerPadding
                }
            }

        })
    }


    /**
     * Holds its own copy of the items and turns each one into a BulbView.Data when a cell is
     * bound.
     */
    inner class ListAdaptor(private val context: Context) :
        RecyclerView.Adapter<ListAdaptor.ViewHolder>() {
        private val items = ArrayList<TableData.Bulbs.Item>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Each cell is created in code as a BulbView with the BASE text color.
            val view = BulbView(context)
            view.setTextColor(context.resources.getColor(R.color.BASE))
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            // The arguments are positional, so the order must match the BulbView.Data constructor.
            // The loader lambda adapts this module's ImageLoader to the one BulbView expects, and
            // it stays null when no loader is set.
            val data = BulbView.Data(
                /* id = */ item.id,
                /* title = */ item.label,
                /* showOverlay = */ item.showOverlay,
                /* overlayText = */ item.overlayText,
                /* isToggleable = */ item.toggleable,
                /* toggleState = */ item.toggleState,
                /* loader = */ loader?.let { l -> com.drarinex.cammyui.interfaces.ImageLoader { url, view, bar -> l.loadImageWithProgress(url, view, bar) } },
                /* imageUrl = */ item.url)
            holder.bulbView.data = data
        }

        override fun getItemCount(): Int = items.size

        @SuppressLint("NotifyDataSetChanged")
        fun setItems(item: List<TableData.Bulbs.Item>) {
            // Copying into the adapter's own list means later changes to the caller's list have no
            // effect until setItems is called again.
            items.clear()
            items.addAll(item)
            notifyDataSetChanged()
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val bulbView: BulbView = itemView as BulbView

            init {
                // The listener is attached once per holder and reused across rebinds. It forwards
                // the position reported by BulbView, together with this Bulbs, unchanged.
                bulbView.listener = object : BulbView.Listener {
                    override fun onItemClick(view: View, position: Int) {
                        this@Bulbs.listener?.onBulbClick(this@Bulbs, view, position)
                    }

                    override fun onItemToggle(view: View, position: Int, toggled: Boolean) {
                        this@Bulbs.listener?.onBulbToggled(this@Bulbs, view, position, toggled)
                    }
                }
            }
        }
    }

    interface Listener {
        fun onBulbClick(widget: Bulbs, view: View, position: Int)
        fun onBulbToggled(widget: Bulbs, view: View, position: Int, toggled: Boolean)
    }

}
