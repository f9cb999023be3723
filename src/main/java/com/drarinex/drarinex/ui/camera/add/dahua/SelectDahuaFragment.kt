/*
 * Lists Dahua devices found on the current Wi-Fi network and starts setup for the one the user
 * taps. startScan clears the table, checks Wi-Fi and a local IP, then subscribes to
 * DahuaScanClient until the fragment pauses. Each response whose formatted MAC is not yet listed
 * is added. A tap goes through handleFoundDevice, which looks the camera up in the repository and
 * may warn or ask before showing DahuaSetupDialogFragment with request code 1. onActivityResult
 * turns that dialog's result codes into navigation or a toast. tableView comes from onCreateView
 * and adapter from onActivityCreated, and onResume and startScan use both.
 */
package com.drarinex.drarinex.ui.camera.add.dahua

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.drarinex.drarinex.R
import com.drarinex.drarinex.fragments.AlertChoiceDialogFragment
import com.drarinex.drarinex.fragments.AlertDialogFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.camera.add.AutoSetupErrorFragmentArgs
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.drarinex.utils.NetworkUtils
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.net.ManifestSyncClient
import com.drarinex.data.repository.CameraRepository
import com.drarinex.service.camera.dahua.DahuaScanClient
import com.drarinex.service.camera.dahua.responses.DahuaScanResponse
import com.drarinex.service.scanners.OnvifScanClient
import com.drarinex.ui_component.table.BaseTableViewAdapter
import com.drarinex.ui_component.table.Device
import com.drarinex.ui_component.table.TableData
import com.drarinex.ui_component.table.TableView
import com.drarinex.ui_component.table.TableViewListener
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.rxkotlin.subscribeBy
import okhttp3.logging.HttpLoggingInterceptor

class SelectDahuaFragment : InjectedFragment(), SwipeRefreshLayout.OnRefreshListener {
	lateinit var viewModelFactory: DrarinexViewModelFactory
	lateinit var dbAdapter: DBAdapter
	lateinit var loggingInterceptor: HttpLoggingInterceptor
	lateinit var cameraRepository: CameraRepository
	/**
	 * Read in onActivityCreated and in every isWifiConnected call, so it must be injected before
	 * the activity is created.
	 */
	lateinit var connectivityManager: ConnectivityManager
	lateinit var wifiManager: WifiManager
	lateinit var onvifScanClient: OnvifScanClient
	lateinit var manifestSyncClient: ManifestSyncClient
	private lateinit var tableView: TableView
	private lateinit var adapter: Adapter
	/**
	 * Holds the Wi-Fi NetworkInfo from the latest lookup and is overwritten on each
	 * isWifiConnected call.
	 */
	private var networkInfo: NetworkInfo? = null
	private val client = DahuaScanClient()

	companion object {
		private val TAG = LogUtils.makeLogTag(SelectDahuaFragment::class.java)

		fun getTag(): String {
			return TAG
		}
	}

	private fun isWifiConnected(): Boolean {
		networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
		return networkInfo!!.isConnected
	}

	private fun startScan() {
		adapter.clearDevices()
		// The list is cleared before this check. A refresh while a scan is running therefore
		// empties the table, and the running scan keeps adding whatever it still finds.
		if (!tableView.isRefreshing()) {
			if (isWifiConnected()) {
				tableView.setRefreshing(true)
				// With no local IP address the spinner is cleared at once, because doFinally is
				// only attached once a scan has started.
				if (NetworkUtils.getIpAddress(true) != null) {

					// The stream ends when the fragment pauses. doFinally then clears the spinner
					// whether the scan completes, fails or is disposed.
					val observable = client
							.scanDevices()
							.compose(bindObservableUntilEvent(FragmentEvent.PAUSE))
							.doFinally { tableView.setRefreshing(false) }

					observable
							.subscribeBy(
									onError = { error ->
										LogUtils.logErrorWithCause(TAG, error.message, error)
									},
									onNext = { s ->
										if (!adapter.devices.any { it.formattedMac == s.formattedMac }) {
											adapter.addDevice(s)
										}
									}
							)
				} else {
					tableView.setRefreshing(false)
				}
			} else {
				showWifiNotConnected()
			}
		}
	}

	private fun showWifiNotConnected() {
		showWarning(getString(R.string.message_no_wifi))
	}

	private fun handleFoundDevice(mac: String) {
		// The raw mac is normalised only for the repository lookup. The unformatted mac is what
		// goes on to the setup dialog.
		val version = DahuaScanResponse.formatMac(mac)
		val camera = cameraRepository.getCameraByMac(version!!)

		// A camera counts as registered only if it has an id. If another email owns it, the user
		// just gets an acknowledgement and no setup. The same owner may choose to set it up again.
		if (camera?.id != null) {
			// the camera is already known
			if (camera.ownerEmail != preferences.email) {
				val alertDialog = AlertDialogFragment.newInstance(
						0,
						getString(R.string.scan_existing_camera_title),
						getString(R.string.scan_camera_used_by_another_message),
						getString(R.string.scan_i_understand))
				alertDialog.showSafely(childFragmentManager, "dialog", mStateWillLoss)
			} else {
				val alertChoiceDialogFragment = AlertChoiceDialogFragment.newInstance(
						0,
						getString(R.string.scan_existing_camera_title),
						getString(R.string.scan_existing_camera_message),
						getString(R.string.scan_continue),
						getString(R.string.scan_give_up))
				alertChoiceDialogFragment.setClickListener(DialogInterface.OnClickListener { _, which ->
					if (which == DialogInterface.BUTTON_POSITIVE) {
						showSetupDialog(mac)
					}
				})
				alertChoiceDialogFragment.showSafely(childFragmentManager, "re-setup", mStateWillLoss)
			}
		} else {
			// add the device
			showSetupDialog(mac)
		}
	}

	private fun showSetupDialog(mac: String) {
		val fragmentManager = fragmentManager
		if (fragmentManager != null) {
			// The dialog targets this fragment with request code 1, which onActivityResult checks.
			// With no fragment manager, nothing is shown.
			val progress = DahuaSetupDialogFragment.newInstance(mac)
			progress.setTargetFragment(this, 1)
			progress.show(fragmentManager, "progress")
		}
	}

	override fun onFragmentReady() {
		val activity = activity!!
		(activity.application as DrarinexApplication).drarinexComponent.inject(this)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)

		adapter = Adapter(context!!)
		tableView.setAdapter(adapter)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		executeOnResume {
			// Only results from the setup dialog (request code 1) are handled here.
			if (requestCode == 1) {
				when (resultCode) {
					Activity.RESULT_OK -> {
						val graph = this@SelectDahuaFragment.findNavController().graph
						// Changes the start destination of the controller's current graph to the
						// prepare screen before navigating onward.
						graph.startDestination = R.id.prepareDahuaCameraFragment

						this@SelectDahuaFragment
								.findNavController()
								.navigate(
										SelectDahuaFragmentDirections.action()
								)
					}
					// 101 opens the existing-camera screen with error type 1. 100 and 102 share
					// the Wi-Fi request route. Any other code is ignored.
					101 -> {
						val builder = AutoSetupErrorFragmentArgs.Builder()
						Navigation.findNavController(tableView).navigate(R.id.existingCameraFragment,
								builder.setErrorType(1).build().toBundle())
					}
					100,
					102 -> {
						Navigation.findNavController(tableView).navigate(R.id.action_userWifiNeeded_request)
					}
					Activity.RESULT_CANCELED -> Toast.makeText(activity, R.string.already_another_syncing, Toast.LENGTH_SHORT).show()
				}
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The instance survives configuration changes, but onActivityCreated builds a new Adapter
		// each time. The device list therefore starts empty and onResume scans again.
		retainInstance = true
		setHasOptionsMenu(true)
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		inflater.inflate(R.menu.scan, menu)
		super.onCreateOptionsMenu(menu, inflater)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val context = inflater.context
		tableView = TableView(context)
		tableView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		tableView.setOnRefreshListener(this)
		tableView.setStickyHeader(true)
		tableView.setRefreshable(true)
		return tableView
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return if (item.itemId == R.id.scan_in_progress) {
			startScan()
			true
		} else {
			super.onOptionsItemSelected(item)
		}
	}

	override fun onResume() {
		super.onResume()
		// Scans on its own only when nothing is listed, so coming back from the setup dialog keeps
		// the devices already found.
		if (adapter.devices.isEmpty()) {
			startScan()
		}
	}

	override fun onStop() {
		super.onStop()
		// Clears the spinner when the fragment stops.
		tableView.setRefreshing(false)
	}

	override fun onRefresh() {
		startScan()
	}

	inner class Adapter(context: Context) : BaseTableViewAdapter(context) {
		val devices = mutableListOf<DahuaScanResponse>()

		fun addDevice(device: DahuaScanResponse) {
			devices.add(device)
			notifyDataSetChanged()
		}

		/**
		 * Row 0 is the description, so device rows are shifted by one. For example, 3 devices give
		 * 4 rows, and row 3 shows devices[2].
		 */
		override fun getDataCount(): Int = devices.size + 1

		override fun getItemType(position: Int): ItemType = when (position) {
			0 -> ItemType.DESCRIPTION
			else -> ItemType.DEVICE
		}

		override fun getListener(): TableViewListener {
			return itemListener
		}

		/**
		 * Notifies the view so the table drops the cleared rows at once.
		 */
		fun clearDevices() {
			devices.clear()
			notifyDataSetChanged()
		}

		override fun bindDescriptionItem(holder: DescriptionViewHolder, position: Int) {
			holder.bind(
					TableData.Description(
							this@SelectDahuaFragment.getString(R.string.scan_description)
					)
			)
		}

		override fun bindDeviceItem(holder: DeviceViewHolder, position: Int) {
			val response = devices[position - 1]
			// The IP falls back to "unknown", while model and name stay null when the response
			// lacks them.
			val ipAddress: String = response.params?.deviceInfo?.iPv4Address?.IPAddress ?: "unknown"
			val formattedMac = response.formattedMac
			val devicetype = response.params?.deviceInfo?.DeviceType
			val serialNo = response.params?.deviceInfo?.SerialNo
			holder.bind(TableData.Device(ipAddress, formattedMac, model = devicetype, name = serialNo))
		}

		private val itemListener = object : TableViewListener() {
			override fun onDeviceClick(position: Int, itemView: Device) {
				// Rows whose response has no mac do nothing when clicked.
				devices[position - 1].mac?.let { this@SelectDahuaFragment.handleFoundDevice(it) }
			}
		}
	}
}
