/*
 * Wraps a Context, a WifiManager and a ConnectivityManager so callers can read strings, check
 * Wi-Fi state, test text emptiness and show short toasts without holding those objects.
 */
package com.drarinex.drarinex.injection

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.text.TextUtils
import android.widget.Toast

class ResourceProvider(private val context: Context, private val wifiManager: WifiManager, private val connectivityManager: ConnectivityManager) {
    fun getContext(): Context {
        return context
    }

    fun getWifiManager(): WifiManager {
        return wifiManager
    }

    val isWifiConnected: Boolean
        get() {
            val networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            // A missing Wi-Fi network info counts as not connected.
            return networkInfo != null && networkInfo.isConnected
        }

    fun getString(resId: Int): String {
        return context.resources.getString(resId)
    }

    fun isTextEmpty(text: CharSequence?): Boolean {
        // True for both null and zero-length text.
        return TextUtils.isEmpty(text)
    }

    fun showToast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

}
