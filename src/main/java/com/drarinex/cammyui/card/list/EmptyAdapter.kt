/*
 * Shows a list of Empty entries in a RecyclerView, each built from one empty_card_list_item
 * layout. replaceItems swaps the whole backing list and redraws every row. getItemViewType maps
 * each entry to a type number that onBindViewHolder switches on. A tap on a row's action button
 * goes to the replaceable listener.
 */
package com.drarinex.cammyui.card.list

import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.drarinex.cammyui.R
import com.drarinex.cammyui.widgets.components.DrarinexButton
import java.util.Collections

class EmptyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index reads in binding and click handling rely on this holding exactly what replaceItems
     * last put in.
     */
    private val items: MutableList<Empty> = Collections.synchronizedList(mutableListOf())
    /**
     * The default ignores clicks, so assign a subclass to react. The click handler reads this
     * field on every tap, so it can be swapped at any time.
     */
    var listener: EmptyListener = EmptyListener()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.empty_card_list_item, parent, false)
        // Every view type gets the same holder because SingleAction is the only Empty subtype.
        return SingleActionViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Type 0 only ever comes from SingleAction, so the cast below matches the item.
        when (getItemViewType(position)) {
            0 -> {
                val empty = holder as SingleActionViewHolder
                empty.bind(items[position] as Empty.SingleAction)
            }
        }
    }

    /**
     * Clears and then adds, so an empty list shows no rows. notifyDataSetChanged redraws all rows
     * without per-item animation.
     */
    fun replaceItems(items: List<Empty>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // The when is exhaustive over the sealed class, so a new Empty subtype won't compile until
        // it gets a type number here.
        return when (item) {
            is Empty.SingleAction -> 0
        }
    }

    override fun getItemCount() = items.size

    inner class SingleActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView = itemView.findViewById<TextView>(R.id.title)
        private val descriptionView = itemView.findViewById<TextView>(R.id.text)
        private val imageView = itemView.findViewById<AppCompatImageView>(R.id.image)
        private val actionButton = itemView.findViewById<DrarinexButton>(R.id.action)

        init {
            actionButton.setOnClickListener {
                // Read at click time rather than bind time, so the item matches the row's current
                // place after list changes.
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                listener.onActionClicked(items[position] as Empty.SingleAction)
            }
        }

        fun bind(singleAction: Empty.SingleAction) {
            titleView.text = singleAction.title
            descriptionView.text = singleAction.description

            val imgId = singleAction.imageResId
            if (imgId == null) {
                // Hiding the view on null keeps a recycled row from showing the previous item's
                // image.
                imageView.visibility = View.GONE
            } else {
                imageView.visibility = View.VISIBLE
                imageView.setImageResource(imgId)
            }

            val action = singleAction.action
            if (action == null) {
                // With no action text the button is hidden, so there is nothing to tap.
                actionButton.visibility = View.GONE
            } else {
                actionButton.visibility = View.VISIBLE
                actionButton.btnText = action
            }
        }
    }

    companion object {
        private const val TAG: String = "EmptyAdapter"
    }
}
