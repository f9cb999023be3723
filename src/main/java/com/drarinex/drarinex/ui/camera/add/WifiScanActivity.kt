/*
 * Shows a pull-to-refresh list of nearby Wi-Fi networks and hands the user's choice back to the
 * calling screen as an activity result. onResume registers a receiver for scan-results broadcasts
 * and starts a scan. When results arrive, the receiver filters them and passes them to the
 * adapter. The adapter then calls back onNetworkSelected, which returns a ScanResult under "wifi",
 * or onManualSelected, which opens a dialog that returns typed text under "wifiName". The receiver
 * is unregistered in onPause, so results only arrive while the screen is in the foreground.
 */
package com.drarinex.drarinex.ui.camera.add

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.drarinex.drarinex.R
import com.drarinex.drarinex.adapter.WifiListAdapter
import com.drarinex.drarinex.fragments.AlertEditTextDialogFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.ui.DrarinexActivity
import com.drarinex.drarinex.utils.NetworkUtils
import com.squareup.otto.Subscribe

import timber.log.Timber

class WifiScanActivity : DrarinexActivity(), WifiListAdapter.WifiChooseInterface,
                         SwipeRefreshLayout.OnRefreshListener
{
    // Adapter callback for a tapped row. It returns the chosen ScanResult with RESULT_OK and
    // closes the screen.
    override fun onNetworkSelected(scanResult: ScanResult?) {
        val intent = Intent()
        intent.putExtra("wifi", scanResult)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // This field and the next are filled by ButterKnife.bind in onCreate, so nothing may read them
    // before that call.
    @BindView(android.R.id.list)
    lateinit var mWifiList: RecyclerView

    @BindView(R.id.swipe_layout)
    lateinit var mSwipeRefreshLayout: SwipeRefreshLayout

    private lateinit var mWifiListAdapter: WifiListAdapter

    // Adapter callback for the manual-entry row. It leads to the text dialog instead of a scan
    // result.
    override fun onManualSelected() {
        showManualInputDialog()
    }

    override fun inject() {
        (application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(RESULT_CANCELED)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wifi_scan)
        // This must follow setContentView, because binding looks up the views in the inflated
        // layout.
        ButterKnife.bind(this)
        setHomeMenuShow(true)

        mSwipeRefreshLayout.setOnRefreshListener(this)
        mSwipeRefreshLayout.setColorSchemeResources(R.color.spinner_one, R.color.spinner_two, R.color.spinner_three)

        mWifiListAdapter = WifiListAdapter()
        // Makes this activity the adapter's listener, so row taps reach onNetworkSelected and
        // onManualSelected.
        mWifiListAdapter.setWifiChooseListener(this)

        mWifiList.layoutManager = LinearLayoutManager(this)
        mWifiList.adapter = mWifiListAdapter

        setTitle(R.string.choose_wifi_title)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else              -> super.onOptionsItemSelected(item)
        }

    }

    // Both managers are read by the receiver and by startWifiScan. Because they are lateinit,
    // reading either one before it is set throws UninitializedPropertyAccessException.
    lateinit var mWifiManager: WifiManager
    lateinit var locationManager: LocationManager

    override fun onPause() {
        super.onPause()
        // Undoes the registration made in onResume, and stops the spinner so it is not left
        // running while paused.
        unregisterReceiver(wifiScanReceiver)
        mSwipeRefreshLayout.isRefreshing = false
    }

    override fun onResume() {
        super.onResume()

        // The receiver is registered before the scan starts, so the results broadcast is not
        // missed.
        registerReceiver(wifiScanReceiver, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        startWifiScan()
    }

    private val wifiScanReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            Timber.e("Wifi scan receiver got receive")
            // The broadcast is ignored unless three checks pass: fine or coarse location
            // permission, ACCESS_WIFI_STATE, and, from Android P on, an enabled network location
            // provider. If the broadcast is ignored, the spinner keeps running until onPause.
            if (
                    (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED
                    && (Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                            || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {

                val results = mWifiManager.scanResults

                mSwipeRefreshLayout.isRefreshing = false

                val iterator = results.iterator()

                // Drop networks with a blank SSID or that NetworkUtils rejects
                while (iterator.hasNext()) {
                    val scanResult = iterator.next()

                    // The trim removes every character at or below a space. So an SSID of "   "
                    // becomes empty and is removed, as is any network that is5 not on the 2.4 GHz
                    // band according to NetworkUtils.
                    if (TextUtils.isEmpty(scanResult.SSID.trim { it <= ' ' }) || !NetworkUtils.is24GhzBand(scanResult)) {
                        iterator.remove()
                    }
                }

                // Only the filtered list is passed on. startWifiScan cleared the adapter
                // beforehand, so this list replaces the old one.
                mWifiListAdapter.addResults(results)
            }
        }

    }

    // Otto bus subscriber that hands a forced-logout event to the base activity's handler.
    @Subscribe
    fun receive(logoutArgu: DrarinexActivity.ForceLogout) {
        this.handleForceLogout(logoutArgu)
    }

    private fun startWifiScan() {
        // A scan needs either location permission plus CHANGE_WIFI_STATE. If any are missing, only
        // a message is shown and the spinner never starts.
        when {
            (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.CHANGE_WIFI_STATE) != PackageManager.PERMISSION_GRANTED
            -> {
                showMessage("Location permission required")
            }
            else                                                                             -> {
                // From Android P on, scan results require the network location provider
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

                        showMessage("Location service need to be enabled for wifi scan to work")
                        return
                    }
                }
                // The refresh state is posted to the view's queue rather than set directly.
                mSwipeRefreshLayout.post { mSwipeRefreshLayout.isRefreshing = true }

                mWifiListAdapter.clearItems()
                // The return value of startScan is ignored. The list fills only when the receiver
                // gets the results broadcast.
                mWifiManager.startScan()
            }
        }
    }

    fun showManualInputDialog() {
        val inputDialog = AlertEditTextDialogFragment.newInstance(getString(R.string.input_dialog_message),
                                                                  null,
                                                                  null,
                                                                  "Ok",
                                                                  "Cancel")
        inputDialog.setOnClickListener(object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Text is read only for the positive button; other buttons do nothing in this
                    // listener.
                    val inputText = inputDialog.editText.text.toString()

                    // Input of only spaces, such as "  ", shows a toast and returns nothing.
                    if (TextUtils.isEmpty(inputText.trim({ it <= ' ' }))) {
                        Toast.makeText(applicationContext, "Empty Wi-Fi name!", Toast.LENGTH_SHORT)
                                .show()
                    } else {
                        val intent = Intent()
                        // The untrimmed text is returned, so " home " comes back with its spaces.
                        intent.putExtra("wifiName", inputText)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }
        })

        inputDialog.showSafely(supportFragmentManager, "manual input wifi", paused)
    }

    // A swipe runs the same permission and location checks as onResume before scanning again.
    override fun onRefresh() {
        startWifiScan()

    }
}
