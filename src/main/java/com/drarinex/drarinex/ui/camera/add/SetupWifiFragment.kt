/*
 * Lets the user choose the Wi-Fi network and password the camera should join, stores them in a
 * shared view model, and then opens a setup dialog. In onResume it registers a scan-results
 * receiver and starts a Wi-Fi scan if no network is known yet. The receiver keeps only the phone's
 * current SSID, and only when that network is on the 2.4 GHz band. The user can instead pick a
 * network in WifiScanActivity (request code 1) or skip the step, and the setup dialog reports back
 * under request code 2. The scanning, wifiName and encryptionType fields hold the state that
 * updateViews reads to lay out the screen and enable the setup button.
 */
package com.drarinex.drarinex.ui.camera.add

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnTextChanged

import com.drarinex.drarinex.R
import com.drarinex.drarinex.adapter.WifiListAdapter
import com.drarinex.drarinex.fragments.AlertDialogFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedDialogFragment
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.utils.NetworkUtils
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.dtos.WifiEncryptionType

import java.util.concurrent.Executor
import javax.inject.Inject

import timber.log.Timber

/**
 * Also registered as a plain click listener: every click routed through onClick skips Wi-Fi setup.
 */
class SetupWifiFragment : InjectedFragment(), View.OnClickListener {
    @BindView(R.id.wifi_name_progress)
    lateinit var mWifiNameProgressBar: ProgressBar

    @BindView(R.id.skip_ezlink_setup)
    lateinit var mSkipEzlinkSetup: TextView

    @BindView(R.id.setup_button)
    lateinit var mSetupButton: View

    @BindView(R.id.wifi_name)
    lateinit var mWifiName: TextView

    @BindView(R.id.wifi_password)
    lateinit var mWifiPassword: EditText

    @BindView(R.id.encryption_icon)
    lateinit var mEncryptionIcon: ImageView

    @BindView(R.id.wifi_icon)
    lateinit var mWifiIcon: ImageView

    @BindView(R.id.wifi_description)
    lateinit var mWifiDescription: TextView

    @Inject
    lateinit var mPreferences: DrarinexPreferences

    @Inject
    lateinit var mWifiManager: WifiManager

    @Inject
    lateinit var connectivityManager: ConnectivityManager

    @Inject
    lateinit var locationManager: LocationManager

    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory

    @Inject
    lateinit var executor: Executor

    /**
     * Scoped to the activity, so the Wi-Fi values set here are visible to other fragments that ask
     * the same activity for SetupCameraViewModel.
     */
    private lateinit var viewModel: SetupCameraViewModel
    private var wifiName: String? = null
    /**
     * Set when a network is chosen or matched and cleared on picker cancel; no code in this class
     * reads it.
     */
    private var wifiFound = false
    private var encryptionType: WifiEncryptionType? = null
    /**
     * True while a scan started by startWifiScan is awaiting results; the receiver and onResume
     * both branch on it.
     */
    private var scanning = false
    private val handler = Handler()
    private val wifiScanReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            Timber.e("Wifi scan receiver got receive")

            // Ignores broadcasts that arrive when no scan is pending, for example after onPause
            // stopped the scan or the picker already supplied a network.
            if (!scanning) {
                return
            }

            // Without location permission plus ACCESS_WIFI_STATE nothing is read, and scanning
            // stays true, so the progress bar keeps showing.
            if ((ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {

                // On Android P and later, results are skipped while the network location provider
                // is off; scanning also stays true here.
                if (SDK_INT >= VERSION_CODES.P) {
                    if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        return
                    }
                }

                val scanResults = mWifiManager.scanResults

                // Cleared before matching so that if nothing matches, updateViews leaves the
                // progress state and shows the unknown-network text.
                scanning = false

                val currentWifi = NetworkUtils.getWifiSsid(activity!!.applicationContext)

                for (scanResult in scanResults) {
                    // A result counts only if it is the network the phone is connected to and is
                    // on 2.4 GHz. If the current SSID appears only at 5 GHz, nothing matches and
                    // wifiName keeps its earlier value, which is null on first use.
                    if (currentWifi != null && currentWifi == scanResult.SSID && NetworkUtils.is24GhzBand(scanResult)) {
                        wifiFound = true
                        wifiName = scanResult.SSID
                        encryptionType = WifiListAdapter.getEncryptionType(scanResult)
                        // stopScanning also refreshes the views; break keeps the first matching
                        // scan result.
                        stopScanning()
                        break
                    }
                }
                updateViews()
            }
        }
    }

    private fun stopScanning() {
        scanning = false
        updateViews()
    }

    /**
     * Hands the chosen network to the view model and opens SetupFragment with this fragment as its
     * target, so its result arrives in onActivityResult under request code 2.
     */
    private fun submitWifi() {
        viewModel.setWifiName(wifiName)
        // The trim drops leading and trailing spaces and control characters (every char up to '
        // '), matching the check in updateSetupButton.
        viewModel.setWifiPassword(mWifiPassword.text.toString().trim { it <= ' ' })
        viewModel.setWifiEncryptionType(encryptionType)

        val newFragment = SetupFragment.newInstance()
        newFragment.setTargetFragment(this, 2)
        newFragment.showSafely(fragmentManager!!, "disarm", mStateWillLoss)
    }

    private fun startWifiScan() {
        // Clearing the type means onResume will scan again if this scan never finds a match;
        // wifiName is kept so it stays visible during the scan.
        encryptionType = null
        scanning = true
        mWifiManager.startScan()
        updateViews()
    }

    /**
     * Same dialog flow as submitWifi, but with every Wi-Fi value set to null.
     */
    private fun skipSetup() {
        viewModel.setWifiName(null)
        viewModel.setWifiPassword(null)
        viewModel.setWifiEncryptionType(null)
        val newFragment = SetupFragment.newInstance()
        newFragment.setTargetFragment(this, 2)
        newFragment.showSafely(fragmentManager!!, "disarm", mStateWillLoss)
    }


    @OnClick(R.id.skip_ezlink_setup)
    internal fun onSkipWifiClicked() {
        skipSetup()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory)[SetupCameraViewModel::class.java]

        // Prefills the password from preferences; this runs after view binding, so mWifiPassword
        // is already bound.
        mWifiPassword.setText(mPreferences.wifiPassword)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The handling is wrapped in executeOnResume rather than run directly inside
        // onActivityResult.
        executeOnResume {
            if (requestCode == 1) {
                if (resultCode == Activity.RESULT_OK) {
                    wifiFound = true
                    // A returned ScanResult gives both the SSID and the encryption. With only a
                    // name and no ScanResult, WPA2 is assumed.
                    val result = data!!.getParcelableExtra<ScanResult>("wifi")
                    val wifiName = data.getStringExtra("wifiName")
                    if (result != null) {
                        this.wifiName = result.SSID
                        encryptionType = WifiListAdapter.getEncryptionType(result)
                    } else {
                        this.wifiName = wifiName
                        encryptionType = WifiEncryptionType.WPA2
                    }
                    scanning = false
                    updateViews()
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    wifiFound = false
                    scanning = false
                    updateViews()
                }
            } else if (requestCode == 2) {
                // result codes reported by the setup dialog
                when (resultCode) {
                    // Makes the share fragment the graph's start destination before navigating to
                    // it.
                    Activity.RESULT_OK -> {
                        val navController = findNavController()
                        val navGraph = navController.graph
                        navGraph.startDestination = R.id.shareFragment
                        findNavController().navigate(R.id.action_to_shareFragment)
                    }
                    Activity.RESULT_CANCELED -> Toast.makeText(activity, R.string.turn_on_camera_wifi_failed, Toast.LENGTH_SHORT).show()
                    // Codes 100 to 105 are custom result codes from the setup dialog. Codes 102
                    // and 103 open the same error screen with error type 0 or 1.
                    101 -> findNavController().navigate(R.id.connectivity_error_fragment)
                    102 -> {
                        val action = R.id.autosetup_error_fragment
                        val builder = AutoSetupErrorFragmentArgs.Builder()
                        builder.setErrorType(0)
                        findNavController().navigate(action, builder.build().toBundle())
                    }
                    103 -> {
                        val action = R.id.autosetup_error_fragment
                        val builder = AutoSetupErrorFragmentArgs.Builder()
                        builder.setErrorType(1)
                        findNavController().navigate(action, builder.build().toBundle())
                    }
                    104 -> {
                        Toast.makeText(context, "Location permission required for ezlink setup", Toast.LENGTH_SHORT).show()
                    }
                    105 -> {
                        Toast.makeText(context, "Location service need to be enabled for ezlink setup", Toast.LENGTH_SHORT).show()
                    }
                    100 -> {
                        // Shown through the child fragment manager, so the alert belongs to this
                        // fragment.
                        val newFragment: InjectedDialogFragment = AlertDialogFragment.newInstance(0, getString(R.string.camera_post_autosetup_not_fount_dialog_title), getString(R.string.camera_post_autosetup_not_fount_dialog_msg), getString(R.string.camera_post_autosetup_not_fount_dialog_button))
                        newFragment.showSafely(childFragmentManager, "cannot find camera", mStateWillLoss)
                    }
                }
            }

        }
    }

    @OnClick(R.id.ssid_row)
    internal fun onWifiNameClicked() {
        // Request code 1 routes the picker's result to the first branch of onActivityResult.
        startActivityForResult(Intent(activity, WifiScanActivity::class.java), 1)
    }

    @OnClick(R.id.setup_button)
    internal fun onSetupButtonClicked() {
        submitWifi()
    }

    override fun onClick(view: View) {
        onSkipWifiClicked()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_setup_wifi, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    /**
     * Unregisters the receiver and ends a pending scan, so results that arrive while paused are
     * dropped. onResume starts a fresh scan if the network is still unresolved.
     */
    override fun onPause() {
        super.onPause()
        unregisterScanReceiver()
        if (scanning) {
            stopScanning()
        }
    }

    override fun onResume() {
        super.onResume()
        registerScanReceiver()

        // A scan starts only if none is pending and either the type or the name is missing. The
        // location permission check comes first. A missing CHANGE_WIFI_STATE shows the same
        // location-permission message.
        if (!scanning && (encryptionType == null || TextUtils.isEmpty(wifiName))) {
            if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.CHANGE_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
                    if (SDK_INT >= VERSION_CODES.P) {
                        if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                            showMessage("Location service need to be enabled for wifi scan to work")
                        } else
                            startWifiScan()
                    } else
                        startWifiScan()
                } else
                    showMessage("Location permission required")
            } else {
                showMessage("Location permission required")
            }
        }

        // Runs on every resume, even when no scan starts, so the screen reflects the current
        // fields.
        updateViews()

    }

    /**
     * Pairs with registerScanReceiver in onResume; both are skipped when the fragment has no
     * activity.
     */
    private fun unregisterScanReceiver() {
        if (activity != null) {
            activity!!.unregisterReceiver(wifiScanReceiver)
        }
    }

    private fun registerScanReceiver() {
        if (activity != null) {
            val filter = IntentFilter()
            filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
            activity!!.registerReceiver(wifiScanReceiver, filter)
        }
    }

    /**
     * Lays the screen out in one of three states: scanning, no network name, or a known name. An
     * open (NONE) network hides the password, description and lock icon.
     */
    private fun updateViews() {
        if (scanning) {
            mWifiNameProgressBar.visibility = View.VISIBLE
            mWifiName.text = wifiName
            mEncryptionIcon.visibility = View.INVISIBLE
            mWifiIcon.visibility = View.INVISIBLE
            mWifiPassword.visibility = View.GONE
            mWifiDescription.visibility = View.GONE
        } else {
            mWifiNameProgressBar.visibility = View.GONE
            if (TextUtils.isEmpty(wifiName)) {
                mWifiName.setText(R.string.sonoff_unknown_wifi_ssid)
                mEncryptionIcon.visibility = View.INVISIBLE
                mWifiIcon.visibility = View.INVISIBLE
                mWifiPassword.visibility = View.GONE
                mWifiDescription.visibility = View.VISIBLE
                mWifiDescription.setText(R.string.wifi_description_unfound)
            } else {
                mWifiName.text = wifiName
                mEncryptionIcon.visibility = View.VISIBLE
                mWifiIcon.visibility = View.VISIBLE
                if (encryptionType == WifiEncryptionType.NONE) {
                    mWifiPassword.visibility = View.GONE
                    mWifiDescription.visibility = View.GONE
                    mEncryptionIcon.visibility = View.GONE
                } else {
                    mWifiPassword.visibility = View.VISIBLE
                    mWifiDescription.visibility = View.VISIBLE
                    mWifiDescription.setText(R.string.wifi_description_found)
                    mEncryptionIcon.visibility = View.VISIBLE
                }
            }
        }

        updateSetupButton()
    }

    @OnTextChanged(R.id.wifi_password)
    internal fun onWifiPasswordChanged() {
        updateSetupButton()
    }

    /**
     * Called both from updateViews and on each password edit, so the button tracks the fields and
     * the text.
     */
    private fun updateSetupButton() {

        val wifiPassword = mWifiPassword.text.toString().trim { it <= ' ' }

        // Because && binds tighter than ||, the button is enabled when a name exists and either
        // the trimmed password is non-empty or the network is open. For example, name "Home" with
        // password "  " is disabled under WPA2 and enabled under NONE.
        mSetupButton.isEnabled = !(TextUtils.isEmpty(wifiName) || TextUtils.isEmpty(wifiPassword) && encryptionType != WifiEncryptionType.NONE)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private val tag = SetupWifiFragment::class.java.simpleName
    }
}
