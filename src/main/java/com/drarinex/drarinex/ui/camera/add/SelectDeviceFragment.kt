/*
 * Lets the user pick a camera during the add-camera flow by scanning the connected Wi-Fi network
 * for devices and listing them. Dependencies are injected in onFragmentReady, the adapter is built
 * once in onCreate and survives activity recreation because the instance is retained, and
 * onCreateView binds the list and swipe-refresh views. Scans start from the first
 * onActivityCreated, the refresh menu item or a swipe, and each found device is merged into the
 * adapter by IP. Tapping a row stores the device on the activity-scoped SetupCameraViewModel,
 * checks stored cameras by MAC and then P2P UID, and then either navigates onward or shows an
 * ownership or re-setup dialog.
 */
package com.drarinex.drarinex.ui.camera.add

import android.content.DialogInterface
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.drarinex.drarinex.R
import com.drarinex.drarinex.fragments.AlertChoiceDialogFragment
import com.drarinex.drarinex.fragments.AlertDialogFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.widgets.RecyclerViewItemListener
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.drarinex.utils.NetworkUtils
import com.drarinex.data.repository.CameraRepository
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.dtos.NetworkDevice
import com.drarinex.domain.entities.CameraEntity
import com.drarinex.service.common.NetworkDeviceUtils
import com.drarinex.service.scanners.DeviceScanClient
import com.drarinex.service.scanners.FoscamScanClient
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Arrays
import java.util.concurrent.Executor
import javax.inject.Inject

class SelectDeviceFragment : InjectedFragment(), SwipeRefreshLayout.OnRefreshListener {

    companion object {

        private val TAG = LogUtils.makeLogTag(SelectDeviceFragment::class.java)

    }

    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory
    @Inject
    lateinit var cameraRepository: CameraRepository
    @Inject
    lateinit var database: SQLiteDatabase

    /**
     * Bound by ButterKnife in onCreateView; it is also the view used to find the navigation
     * controller when moving to the next step.
     */
    @BindView(android.R.id.list)
    lateinit var mDeviceListView: RecyclerView

    @BindView(R.id.swipe_refresh) lateinit var mSwipeRefreshLayout: SwipeRefreshLayout

    /**
     * Created in onCreate rather than onCreateView, so with the retained instance the device list
     * outlives view and activity recreation.
     */
    private lateinit var mDeviceAdapter: NetworkDeviceListAdapter
    @Inject lateinit var drarinexPreferences: DrarinexPreferences
    @Inject lateinit var cacheDatabase: SQLiteDatabase
    @Inject
    lateinit var mConnectivityManager: ConnectivityManager
    @Inject
    lateinit var mDeviceScanClients: List<DeviceScanClient>
    @Inject
    lateinit var mWifiManager: WifiManager
    @Inject
    lateinit var executor: Executor
    @Inject
    lateinit var mFoscamScanClient: FoscamScanClient

    /**
     * Subscription of the scan in progress; it is stored in onSubscribe so a new scan can cancel
     * the old one, and cleared to null on completion.
     */
    private var disposable: Disposable? = null
    /**
     * Last tapped device, kept so the re-setup dialog's click listener can read it after
     * onDeviceSelected has returned.
     */
    private var networkDevice: NetworkDevice? = null
    private lateinit var viewModel: SetupCameraViewModel
    private var networkInfo: NetworkInfo? = null
    private lateinit var mLayoutManager: RecyclerView.LayoutManager
    /**
     * Set in onActivityCreated from the view model's camera type and read when building the scan
     * observable.
     */
    private var foscamOnly: Boolean = false


    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to the activity, so every step of the add-camera flow shares this view model
        // instance.
        this.viewModel =
                ViewModelProviders.of(activity!!, viewModelFactory).get(SetupCameraViewModel::class.java)
        // Any camera type already chosen on the shared view model narrows the scan to the Foscam
        // client and Drarinex devices.
        this.foscamOnly =
                viewModel.getCameraType() != SetupCameraViewModel.CameraType.UNKNOWN
        this.networkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        this.mDeviceAdapter.setCameraRepository(cameraRepository)

        // The adapter is reset and a scan started only when it reports exactly one item, so a list
        // kept by the retained instance is not rescanned when the activity is recreated.
        if (mDeviceAdapter.itemCount == 1) {
            mDeviceAdapter.reset()
            scanForDevices()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance across configuration changes, so onCreate runs once and the
        // adapter, selection and subscription fields persist.
        retainInstance = true
        setHasOptionsMenu(true)
        mDeviceAdapter = NetworkDeviceListAdapter(activity)
        mDeviceAdapter.itemListener = object : RecyclerViewItemListener<RecyclerView.ViewHolder> {
            override fun onItemClick(position: Int, viewHolder: RecyclerView.ViewHolder) {
                onDeviceSelected(position)
            }

            override fun onItemLongClick(position: Int) {
            }
        }
        if (activity is AddCameraActivity) {
            // Moves the activity's furthest step forward only: if it is null or at most
            // SELECT_YOUR_CAMERA it becomes SELECT_YOUR_CAMERA, and a later step is left
            // unchanged.
            if ((activity as AddCameraActivity).furthestStep == null || (activity as AddCameraActivity).furthestStep!! <= AddCameraActivity.FurthestStep.SELECT_YOUR_CAMERA) {
                (activity as AddCameraActivity).furthestStep = AddCameraActivity.FurthestStep.SELECT_YOUR_CAMERA
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_refresh, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_list, container, false)
        ButterKnife.bind(this, view)
        mSwipeRefreshLayout.setOnRefreshListener(this)
        mSwipeRefreshLayout.setColorSchemeResources(R.color.green, R.color.blue, R.color.orange)
        this.mLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        mDeviceListView.adapter = mDeviceAdapter
        // Rows whose view has item_device_header as their header id are drawn as sticky headers.
        mDeviceAdapter.enableStickyHeader(true, R.id.item_device_header)
        mDeviceListView.layoutManager = mLayoutManager
        mDeviceListView.setHasFixedSize(true)

        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The refresh menu item clears the list and rescans, just as a swipe does in onRefresh.
        return if (item.itemId == R.id.menu_refresh) {
            mDeviceAdapter.reset()
            scanForDevices()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        refreshOnResume()
    }

    /**
     * Clears the spinner when the fragment stops, because the bound scan stream ends at pause and
     * may never reach onComplete.
     */
    override fun onStop() {
        super.onStop()
        mSwipeRefreshLayout.isRefreshing = false
    }

    private fun networkDeviceObservable(): Observable<NetworkDevice> {

        // With a known camera type only the Foscam client scans, and only Drarinex devices pass
        return when {
            foscamOnly -> NetworkDeviceUtils.findNetworkDevices(-1, Arrays.asList<DeviceScanClient>(mFoscamScanClient), mWifiManager, true, false).filter{
                NetworkDevice.Type.DRARINEX == it.type
            }
            else -> NetworkDeviceUtils.findNetworkDevices(-1, mDeviceScanClients, mWifiManager, true, true)
        }
    }

    /**
     * Re-queries the Wi-Fi network info on every read and stores it in networkInfo, so the check
     * reflects the current connection rather than the value cached in onActivityCreated.
     */
    private val isWifiConnected: Boolean
        get() {
            networkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            return networkInfo!!.isConnected
        }

    private fun scanForDevices() {
        if (isWifiConnected) {
            // Posted to the view's queue so the spinner is turned on after any pending layout
            // pass.
            mSwipeRefreshLayout.post(object : Runnable {
                override fun run() {
                    mSwipeRefreshLayout.isRefreshing = true
                }
            })
            // Disposes any earlier scan so that only one subscription feeds the adapter at a time.
            if (disposable != null) {
                disposable!!.dispose()
            }
            // The address is used only as a null check; without one, no scan starts and the
            // no-Wi-Fi warning path below runs instead.
            val ip = NetworkUtils.getIpAddress(true)
            if (ip != null) {
                // Results are moved to the main thread because the adapter is changed in onNext,
                // and the stream is disposed when the fragment reaches PAUSE.
                networkDeviceObservable().observeOn(AndroidSchedulers.mainThread()).compose(this.bindUntilEvent(FragmentEvent.PAUSE))
                    .subscribe(object : Observer<NetworkDevice> {
                        override fun onNext(networkDevice: NetworkDevice) {
                            // Devices are matched by IP: a second emission for an already listed
                            // IP from another scan client is merged into that row instead of
                            // adding a duplicate.
                            val device = mDeviceAdapter.findDevice(networkDevice.ip)
                            if (device != null) {
                                mDeviceAdapter.mergeAndRefresh(device, networkDevice)
                            } else {
                                mDeviceAdapter.addDevice(networkDevice)
                            }
                        }

                        override fun onError(e: Throwable) {
                            // Records the failure on the host activity's result map under
                            // "result", for example "error : timeout" for an exception with that
                            // message.
                            if (activity is AddCameraActivity) {
                                (activity as AddCameraActivity).resultMap["result"] =
                                    "error : " + e.message
                            }
                            mSwipeRefreshLayout.isRefreshing = false
                        }

                        override fun onComplete() {
                            mSwipeRefreshLayout.isRefreshing = false
                            disposable = null
                        }

                        override fun onSubscribe(d: Disposable) {
                            disposable = d
                        }
                    })
                // Returning here skips the warning below, which is only for the case where no scan
                // starts.
                return
            }
        }
        // Reached when Wi-Fi is not connected or no IP address is found, so no scan starts. Posted
        // so it runs after the setRefreshing(true) posted above.
        mSwipeRefreshLayout.post { mSwipeRefreshLayout.isRefreshing = false }
        // Despite its name, this only shows the no-Wi-Fi warning and is called only when no scan
        // has started.
        onScanFinished()
    }

    private fun onScanFinished() {
        showWarning(getString(R.string.message_no_wifi))
    }

    private fun refreshOnResume() {

    }

    private fun onDeviceSelected(position: Int) {
        val device = mDeviceAdapter.getDeviceAt(position)
        if (device != null) {
            // The device and its P2P UID are stored on the view model before any lookup, so they
            // are set even when a dialog is shown instead of navigating.
            viewModel.setNetworkDevice(device)
            viewModel.setP2pUid(device.p2pUid)
            this.networkDevice = device
            val mac = device.macAddress
            var drarinexDevices: CameraEntity? = null
            if (mac != null) {
                drarinexDevices = cameraRepository.getCameraByMac(mac)
            }
            // The P2P UID lookup is a fallback used only when the MAC matched nothing and the UID
            // is neither null nor empty.
            if (drarinexDevices == null && !TextUtils.isEmpty(device.p2pUid)) {
                drarinexDevices = cameraRepository.getCameraByP2pUid(device.p2pUid!!)
            }
            val cameraId = drarinexDevices?.id

            if (cameraId != null) {

                // A matching camera whose owner email differs from the stored preference email
                // only gets an informational dialog, and navigation does not happen.
                if (drarinexDevices?.ownerEmail != preferences.email) {
                    AlertDialogFragment.newInstance(
                        0, getString(R.string.camera_already_on_account),
                        getString(R.string.camera_owned_dialog_message),
                        getString(R.string.ok)
                    ).showSafely(childFragmentManager, "dialog", mStateWillLoss)
                } else {

                    val alertChoiceDialogFragment = AlertChoiceDialogFragment.newInstance(
                        0,
                        getString(R.string.camera_already_on_account),
                        getString(R.string.re_setup_dialog_message),
                        getString(R.string.re_setup), getString(R.string.cancel)
                    )
                    // Only the positive button acts: it loads the existing camera entity by id
                    // into the view model so the next step sets up that camera again, then
                    // navigates and dismisses the dialog.
                    alertChoiceDialogFragment.setClickListener(object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                viewModel.setCameraEntityById(cameraId)
                                viewModel.setNetworkDevice(networkDevice)
                                viewModel.setP2pUid(networkDevice!!.p2pUid)
                                Navigation.findNavController(mDeviceListView)
                                    .navigate(SelectDeviceFragmentDirections.toNextStep())
                                alertChoiceDialogFragment.dismissAllowingStateLoss()
                            }
                        }
                    })
                    alertChoiceDialogFragment.showSafely(childFragmentManager, "re-setup", mStateWillLoss)
                }
            } else {
                // No match was found, so the flow goes straight to the next step, unless the
                // fragment is no longer attached to an activity.
                if (activity == null) return
                viewModel.setNetworkDevice(this.networkDevice)
                viewModel.setP2pUid(networkDevice!!.p2pUid)
                Navigation.findNavController(mDeviceListView)
                        .navigate(SelectDeviceFragmentDirections.toNextStep())
            }
        }
    }

    /**
     * Called by the SwipeRefreshLayout when the user swipes; it clears the list and starts a new
     * scan, the same as the refresh menu item.
     */
    override fun onRefresh() {
        mDeviceAdapter.reset()
        scanForDevices()
    }

}
