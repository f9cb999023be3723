/*
 * Lists scanned Wi-Fi networks in a RecyclerView, followed by one fixed last row for entering a
 * network by hand. addResults appends scan results whose SSID is not yet shown, and clearItems
 * empties the list; both redraw every row. Each network row shows its SSID and a lock icon unless
 * the network is open. Taps go to the WifiChooseInterface listener, if one has been set. The
 * companion turns a scan result's capabilities string into a security label and then into a
 * WifiEncryptionType.
 */
package com.drarinex.drarinex.adapter

import android.net.wifi.ScanResult
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.drarinex.drarinex.R
import com.drarinex.domain.dtos.WifiEncryptionType

class WifiListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Entries are kept unique by SSID, in the order they were first added.
     */
    private val items = arrayListOf<ScanResult>()
    /**
     * Taps made before setWifiChooseListener is called are dropped.
     */
    private var listener: WifiChooseInterface? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_WIFI) {
            WiFiViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_wifi, parent, false))
        } else {
            ManualViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_wifi_manual, parent, false))
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The manual row needs no binding because it carries no per-item data.
        if (getItemViewType(position) == TYPE_WIFI) {
            val holder = viewHolder as WiFiViewHolder
            val item = items[position]
            holder.bind(item)

            // Only NONE hides the icon; every other type, including WPA2 through the else branch,
            // shows it.
            when (getEncryptionType(item)) {
                WifiEncryptionType.NONE -> holder.encryptedIcon.visibility = View.GONE
                WifiEncryptionType.WPA, WifiEncryptionType.WEP -> holder.encryptedIcon.visibility = View.VISIBLE
                else -> holder.encryptedIcon.visibility = View.VISIBLE
            }
        }
    }

    override fun getItemCount(): Int {
        // The extra row is the manual entry, so an empty list still shows one row.
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The last row is the manual network entry
        return if (position == itemCount - 1) {
            TYPE_MANUAL
        } else {
            TYPE_WIFI
        }
    }

    interface WifiChooseInterface {
        fun onNetworkSelected(scanResult: ScanResult?)

        fun onManualSelected()
    }

    inner class WiFiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.icon_encrypted)
        lateinit var encryptedIcon: ImageView
        @BindView(R.id.root_layout)
        lateinit var rootLayout: RelativeLayout
        @BindView(R.id.ssid)
        lateinit var ssidText: TextView

        /**
         * The holder keeps the bound result so a click reports the network shown at that moment,
         * even after the holder is recycled.
         */
        private var scanResult: ScanResult? = null

        init {
            ButterKnife.bind(this, itemView)
        }

        fun bind(scanResult: ScanResult?) {
            this.scanResult = scanResult
            ssidText.text = scanResult?.SSID
        }

        @OnClick(R.id.root_layout)
        fun onItemClicked() {
            listener?.onNetworkSelected(scanResult)
        }
    }

    /**
     * The item_wifi_manual layout must contain root_layout for ButterKnife to bind the click
     * handler.
     */
    inner class ManualViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            ButterKnife.bind(this, itemView)
        }

        @OnClick(R.id.root_layout)
        fun onItemClicked() {
            listener?.onManualSelected()
        }
    }

    fun setWifiChooseListener(wifiChooseInterface: WifiChooseInterface) {
        this.listener = wifiChooseInterface
    }

    fun addResults(results: List<ScanResult>) {
        for (scanResult in results) {
            // The first result for each SSID wins. A later result with the same SSID, such as
            // another access point, is skipped even if its security differs.
            if (items.none { it.SSID == scanResult.SSID }) {
                items.add(scanResult)
            }
        }

        // The whole list is redrawn even when nothing new was added.
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    companion object {
        private val TYPE_WIFI = 0
        private var TYPE_MANUAL = 1
        private var SECURITY_WEP = "WEP"
        private var SECURITY_WPA = "WPA"
        private var SECURITY_WPA2 = "WPA2"
        private var SECURITY_OPEN = "Open"

        val openLabel: String
            get() = SECURITY_OPEN

        val wepLabel: String
            get() = SECURITY_WEP

        val wpaLabel: String
            get() = SECURITY_WPA

        val wpA2Label: String
            get() = SECURITY_WPA2

        fun getSecurityLabel(scanResult: ScanResult): String {
            val capabilities = scanResult.capabilities
            val securityLabels = arrayOf(SECURITY_WEP, SECURITY_WPA, SECURITY_WPA2)
            // Labels are checked in the order WPA2, WPA, WEP because "WPA" is a substring of
            // "WPA2". For example, "[WPA2-PSK-CCMP][ESS]" gives WPA2, "[WPA-PSK-TKIP]" gives WPA,
            // and "[ESS]" falls through to Open. The match is a case-sensitive substring test.
            for (i in securityLabels.indices.reversed()) {
                val securityEntry = securityLabels[i]
                if (capabilities.contains(securityEntry)) {
                    return securityEntry
                }
            }

            return SECURITY_OPEN
        }

        /**
         * Anything that is not Open, WEP or WPA2 maps to WPA; getSecurityLabel can only return
         * those four labels.
         */
        fun getEncryptionType(scanResult: ScanResult): WifiEncryptionType {
            val security = getSecurityLabel(scanResult)
            return when {
                SECURITY_OPEN == security -> WifiEncryptionType.NONE
                SECURITY_WEP == security -> WifiEncryptionType.WEP
                SECURITY_WPA2 == security -> WifiEncryptionType.WPA2
                else -> WifiEncryptionType.WPA
            }
        }
    }
}
