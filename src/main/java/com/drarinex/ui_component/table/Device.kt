/*
 * A full-width table row that shows a device's ip, mac, model and name. Assigning data fills the
 * four text views from it, and a tap anywhere on the row calls listener with this row.
 */
package com.drarinex.ui_component.table

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.drarinex.ui_component.R

class Device(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface Listener {
        fun onDeviceClick(cell: Device)
    }

    var listener: Listener? = null

    /**
     * Each view lookup waits until first use, and by then init has inflated the layout that holds
     * these ids.
     */
    private val ipLazy = lazy { findViewById<TextView>(R.id.ip) }
    private val ip: TextView by ipLazy

    private val macLazy = lazy { findViewById<TextView>(R.id.mac) }
    private val mac: TextView by macLazy

    private val modelLazy = lazy { findViewById<TextView>(R.id.model_text) }
    private val model: TextView by modelLazy

    private val nameLazy = lazy { findViewById<TextView>(R.id.name_text) }
    private val name: TextView by nameLazy

    var data: TableData.Device? = null
        set(value) {
            field = value
            value?.also {
                ip.text = it.ip
                mac.text = it.mac
                model.text = it.model
                name.text = it.name
            }
        }

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.tableview_item_device, this, true)
        // The click listener is set on the row itself rather than on a child. If listener is null,
        // the tap does nothing.
        setOnClickListener { listener?.onDeviceClick(this) }
    }
}
