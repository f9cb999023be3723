/*
 * Shows a horizontally scrolling row of image thumbnails and reports taps on them through a
 * Listener. The data setter hands the item list to the inner ListAdaptor, which keeps its own copy
 * and rebinds every cell. Each cell starts cleared and only fetches its image when the item has a
 * url and an ImageLoader is set. An item decoration adds space on the left of the first thumbnail
 * and on the right of every thumbnail. The last thumbnail gets the edge value on its right and the
 * others get the inner value.
 */
package com.drarinex.ui_component.table

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarinex.ui_component.R
import com.drarinex.ui_component.interfaces.ImageLoader

class Thumbnails @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Looked up lazily, so it is not touched until init has inflated the layout that holds it.
     */
    private val list by lazy { findViewById<RecyclerView>(R.id.list) }
    var listener: Listener? = null
    var loader: ImageLoader? = null
        set(value) {
            field = value
        }

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.tableview_item_thumbnails, this, true)

        val adaptor = ListAdaptor()
        val layoutManager = GridLayoutManager(list.context, 1)
        // Single-span grid that scrolls sideways.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL)

        // Add horizontal padding to the beginning and end of the thumbnails list.
        val innerPadding = list.context.resources.getDimensionPixelOffset(
            com.drarinex.ui_component.R.dimen.table_horizontal_padding
        )
        val edgePadding = list.context.resources.getDimensionPixelOffset(
            com.drarinex.ui_component.R.dimen.table_horizontal_padding
        )

        list.adapter = adaptor
        list.setLayoutManager(layoutManager)
        // Example with three items: position 0 gets left = edgePadding and right = innerPadding,
        // position 1 gets right = innerPadding, and position 2 gets right = edgePadding. A single
        // item gets edgePadding on both sides.
        list.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = edgePadding
                }
                if (parent.getChildAdapterPosition(view) == (parent.getAdapter()?.getItemCount() ?: 0) - 1) {
                    outRect.right = edgePadding
                } else {
                    outRect.right = innerPadding
                }
            }
        })
    }

    var data: TableData.Thumbnails? = null
        set(value) {
            field = value
            // A null value leaves the current thumbnails on screen.
            if (value != null) {
                (list.adapter as ListAdaptor).setItems(value.items)
            }
        }

    interface Listener {
        fun onItemClick(thumbnails: Thumbnails, view: View, id: Int)
    }

    /**
     * Bound to the enclosing Thumbnails, so it reads that view's listener and loader each time it
     * binds a cell or handles a click.
     */
    inner class ListAdaptor : RecyclerView.Adapter<ListAdaptor.ViewHolder>() {
        private val items = ArrayList<TableData.Thumbnails.Item>()

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val thumbnail: AppCompatImageView = itemView.findViewById(R.id.thumbnail)
            val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)
            val foreground: ViewGroup = itemView.findViewById(R.id.foreground)

            init {
                itemView.setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View) {
                        // The position is looked up at click time and NO_POSITION is skipped, so a
                        // tap during an adapter change cannot index past items.
                        val position = getAdapterPosition()
                        if (position != RecyclerView.NO_POSITION) {
                            // The id comes from the item list as it is now, not from when the cell
                            // was bound.
                            listener?.onItemClick(this@Thumbnails, v, items[position].id)
                        }
                    }

                })
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.tableview_item_thumb_list_list_item, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.foreground.visibility = View.GONE
            holder.progressBar.visibility = View.GONE
            // Items without a url, or with no loader set, show no foreground or progress. The
            // thumbnail view is cleared here, so a recycled holder does not keep its earlier image.
            holder.thumbnail.setImageDrawable(null)
            item.url?.let { url ->
                if (loader != null) {
                    // The foreground is shown only while a load is started; the loader gets the
                    // progress bar to drive.
                    holder.foreground.visibility = View.VISIBLE
                    loader?.loadImageWithProgress(url, holder.thumbnail, holder.progressBar)
                }
            }
        }

        override fun getItemCount(): Int = items.size

        /**
         * The old items are dropped and the new ones are copied into this adapter's own list, so
         * later changes to the caller's list do not reach it until setItems is called again.
         * notifyDataSetChanged then rebinds every cell.
         */
        fun setItems(item: List<TableData.Thumbnails.Item>) {
            items.clear()
            items.addAll(item)
            this.notifyDataSetChanged()
        }
    }
}
