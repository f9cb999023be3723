/*
 * Backs a list where alarms are reordered by dragging. Touching an item's handle starts a drag
 * through the OnStartDragListener. The item-touch callbacks then swap entries in the adapter's own
 * list as the item moves. When the dragged item is released, onItemClear reports the adapter's
 * mutable list itself to OnUpdateOrderListener. The inner ViewHolder uses that same list, which is
 * why it is an inner class.
 */
package com.drarinex.drarinex.ui.main

import android.animation.AnimatorInflater
import android.content.Context
import android.os.Build
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.MotionEventCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.drarinex.drarinex.R
import com.drarinex.drarinex.adapter.helper.ItemTouchHelperAdapter
import com.drarinex.drarinex.adapter.helper.ItemTouchHelperViewHolder
import com.drarinex.drarinex.adapter.helper.OnStartDragListener
import com.drarinex.domain.entities.AlarmEntity
import com.drarinex.ui_component.adapters.sticky.StickyListAdapter

import java.util.Collections

class AlarmOrderAdapter(private val context: Context,
                        private val mDragStartListener: OnStartDragListener,
                        private val listener: OnUpdateOrderListener) : StickyListAdapter(), ItemTouchHelperAdapter {

    init {
        Handler()
    }

    private val alarms = mutableListOf<AlarmEntity>()

    /**
     * Replaces the whole list and redraws every row, dropping any unsaved drag order.
     */
    fun setAlarms(items: List<AlarmEntity>) {
        alarms.clear()
        alarms.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Clears the drag highlight so a reused view does not appear selected.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is ViewHolder) {
            holder.itemView.isSelected = false
        }
    }

    /**
     * Removes the entry only locally; the listener is not told about the removal.
     */
    override fun onItemDismiss(position: Int) {
        alarms.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_order_alarm, parent, false)
        val viewHolder = ViewHolder(itemView)
        // State-list animators need API 21 or later; older devices get no drag animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            viewHolder.itemView.stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.item_drag_state)
        }
        // A press on the handle starts the drag at once, with no long-press needed.
        viewHolder.handleView.setOnTouchListener { _, ev ->
            if (MotionEventCompat.getActionMasked(ev) == MotionEvent.ACTION_DOWN) {
                mDragStartListener.onStartDrag(viewHolder)
            }
            // Returning false leaves the touch event unconsumed, so other handlers still receive
            // it.
            return@setOnTouchListener false
        }
        return viewHolder
    }

    override fun onItemMove(position1: Int, position2: Int): Boolean {
        // Moving from 0 to 1 turns [A, B, C] into [B, A, C]; the item is moved one swap at a time.
        Collections.swap(alarms, position1, position2)
        notifyItemMoved(position1, position2)
        return true
    }

    override fun getItemCount(): Int {
        return alarms.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        val currentHolder = holder as? ViewHolder ?: return
        val item = alarms[position]
        currentHolder.titleText.text = item.name
    }

    override fun isMoveAllowed(position1: Int, position2: Int): Boolean = true

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ItemTouchHelperViewHolder {
        @BindView(R.id.card_handle)
        lateinit var handleView: View
        @BindView(R.id.alarm_title)
        lateinit var titleText: TextView

        init {
            ButterKnife.bind(this, itemView)
        }

        /**
         * Called when a drag starts; the selected flag marks the row being moved.
         */
        override fun onItemSelected() {
            itemView.isSelected = true
        }

        /**
         * Called when the drag ends, which is when the new order is reported.
         */
        override fun onItemClear() {
            itemView.isSelected = false
            // Passes the live list rather than a copy, so later changes to the adapter's list are
            // visible to the receiver.
            listener.onOrderUpdated(alarms)
        }

        override fun onItemMoved() {

        }
    }

    interface OnUpdateOrderListener {
        fun onOrderUpdated(alarms: List<AlarmEntity>)
    }
}
