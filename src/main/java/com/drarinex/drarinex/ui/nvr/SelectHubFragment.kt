/*
 * Finds hub devices on the local network and pairs the one the user taps. A refresh first checks
 * for Wi-Fi, then subscribes to a stream that discovers DNS-SD services, resolves them one at a
 * time into devices and asks each device for its info over HTTP. Each result is merged into or
 * added to the list adapter, and a 15-second timer stops the refresh spinner if nothing arrives.
 * discoveryDisposable and timeoutDisposable hold the two live subscriptions, and stopDiscovery
 * disposes both on pause and before each new scan. Tapping a row runs a pairing chain: token,
 * pair, rename, wait until online, then navigate to camera scan.
 */
package com.drarinex.drarinex.ui.nvr

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.drarinex.drarinex.R
import com.drarinex.drarinex.adapter.NvrDeviceListAdapter
import com.drarinex.drarinex.adapter.NvrDeviceListAdapter.NvrDevice
import com.drarinex.drarinex.fragments.ProgressDialogFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.net.nvr.HubAPIClient
import com.drarinex.drarinex.tool.nvr.DeviceResponse
import com.drarinex.drarinex.tool.nvr.HubDeviceAPIClient
import com.drarinex.drarinex.ui.widgets.RecyclerViewItemListener
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.drarinex.utils.NetworkUtils
import com.drarinex.drarinex.utils.RxUtils
import com.drarinex.data.db.DBAdapter

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Cancellable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import okhttp3.OkHttpClient

/**
 * Acts as the swipe layout's refresh listener, so a pull-to-refresh reaches onRefresh and starts a
 * new scan just as the menu refresh and onResume do.
 */
class SelectHubFragment : InjectedFragment(), SwipeRefreshLayout.OnRefreshListener {
    companion object {
        val TAG: String = LogUtils.makeLogTag(SelectHubFragment::class.java)
    }

    @BindView(android.R.id.list)
    lateinit var deviceListView: RecyclerView
    /**
     * Set in onActivityCreated; until then every NSD call made through the safe-call operator is
     * skipped.
     */
    var nsdManager: NsdManager? = null
        private set
    @Inject
    lateinit var connectivityManager: ConnectivityManager
    @BindView(R.id.swipeRefresh)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    @Inject
    lateinit var hubAPIClient: HubAPIClient
    @Inject
    lateinit var okHttpClient: OkHttpClient
    @Inject
    lateinit var dbAdapter: DBAdapter

    /**
     * Built once in onCreate; because the instance is retained, the same adapter and its device
     * list survive view recreation.
     */
    internal lateinit var deviceAdapter: NvrDeviceListAdapter
    private lateinit var layoutManager: RecyclerView.LayoutManager
    /**
     * The running discovery subscription; null after stopDiscovery or after the stream errors, so
     * a later stopDiscovery does nothing.
     */
    internal var discoveryDisposable: Disposable? = null
    /**
     * Assigned in the timer's onSubscribe, so it is set as soon as startScanTimeout subscribes.
     */
    internal var timeoutDisposable: Disposable? = null
    private var networkInfo: NetworkInfo? = null
    /**
     * Handler() binds to the looper of the thread that creates the fragment, which lets the
     * pairing chain post dialog and toast updates from whatever thread it is running on.
     */
    internal val mainHandler = Handler()


    /**
     * Only one resolve runs at a time, because concatMap waits for each inner stream to complete
     * before it resolves the next service; the HTTP info requests are merged with flatMap and may
     * overlap. Disposing the result cancels the emitter and stops NSD discovery.
     */
    private fun discoverDevices(): Flowable<NvrDevice> {
        return Flowable.create<NsdServiceInfo>({ emitter ->
            val discoveryListener = SelectHubFragmentDiscoverDevicesDiscoveryListenerClosure1x1(emitter)

            // The same listener instance is passed to stopServiceDiscovery. Without this,
            // disposing the subscription would leave the platform discovery running.
            emitter.setCancellable(
                    Cancellable { nsdManager?.stopServiceDiscovery(discoveryListener) })

            nsdManager?.discoverServices("_drarinex-nvr._tcp.", NsdManager.PROTOCOL_DNS_SD, discoveryListener)
        }, BackpressureStrategy.BUFFER)
                .lift(RxUtils.OperatorSuppressError<NsdServiceInfo> { it.printStackTrace() })
                .concatMap { service ->
                    Flowable.create<NvrDevice>({ objectAsyncEmitter ->
                        nsdManager?.resolveService(service, object : NsdManager.ResolveListener {
                            // FAILURE_ALREADY_ACTIVE means another resolve is still in progress,
                            // so the same listener is resubmitted at once. Any other code ends
                            // this inner stream with an error that names the code.
                            override fun onResolveFailed(service: NsdServiceInfo, i: Int) {
                                Log.e(TAG, "Error resolving service: $i")
                                if (i == NsdManager.FAILURE_ALREADY_ACTIVE) {
                                    // The isCancelled check stops the retry loop once the
                                    // subscriber has gone.
                                    if (!objectAsyncEmitter.isCancelled) nsdManager?.resolveService(service, this)
                                } else {
                                    if (!objectAsyncEmitter.isCancelled) objectAsyncEmitter.onError(Exception("error: $i"))
                                }
                            }

                            override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
                                Log.d(TAG, "onServiceResolved $serviceInfo")
                                // When host is null nothing is emitted and the inner stream
                                // completes empty.
                                if (null != serviceInfo.host) {
                                    val device = NvrDevice()
                                    // The resolved port goes into deviceType, and
                                    // HubDeviceAPIClient receives it as its second argument both
                                    // here and during pairing.
                                    device.ip = serviceInfo.host.hostAddress
                                    device.deviceType = serviceInfo.port
                                    device.displayName = NetworkUtils.resolveHostName(device.ip)
                                    objectAsyncEmitter.onNext(device)
                                    // Completing right after the single device lets concatMap move
                                    // on to the next discovered service.
                                    objectAsyncEmitter.onComplete()
                                } else {
                                    objectAsyncEmitter.onComplete()
                                }
                            }
                        })
                    }, BackpressureStrategy.BUFFER)
                            .lift(RxUtils.OperatorSuppressError<NvrDevice> { it.printStackTrace() })
                            .subscribeOn(Schedulers.io())
                }
                .flatMap { device ->
                    Log.d(TAG, "Getting Hub info on " + device.ip + ":" + device.deviceType)
                    // Building the client inside flatMap means the HTTP request is created only
                    // when the Maybe is subscribed. On failure, onErrorResumeNext and the later
                    // map each receive this device.
                    Maybe.just(device).flatMap { it ->
                        HubDeviceAPIClient(device.ip, device.deviceType, okHttpClient).getDeviceInfo()
                    }.onErrorResumeNext(SelectHubFragmentDiscoverDevicesClosure4x2(device))
                            .toFlowable().lift(RxUtils.OperatorSuppressError<DeviceResponse>(SelectHubFragmentDiscoverDevicesClosure4x3(device)))
                            .map(SelectHubFragmentDiscoverDevicesClosure4x4(device))
                }
                .subscribeOn(Schedulers.io())
                .compose(this.bindFlowableUntilDestroy<NvrDevice>())
    }

    /**
     * Also refreshes the cached networkInfo field as a side effect.
     */
    private fun isWifiConnected(): Boolean {
        networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        // Returns false if the Wi-Fi NetworkInfo is null.
        return networkInfo?.isConnected == true
    }

    private fun startDiscovery() {
        // Each device that arrives ends the wait: the timeout is cancelled and the spinner is
        // hidden. A device whose ip is already in the adapter is merged rather than added, so
        // repeated announcements do not duplicate rows.
        discoveryDisposable = discoverDevices().subscribe(object : Consumer<NvrDevice> {
            override fun accept(device: NvrDevice?) {
                cancelScanTimeout()
                swipeRefreshLayout!!.setRefreshing(false)
                if (deviceAdapter.findDevice(device!!.ip) != null) {
                    deviceAdapter.mergeDevice(device, device)
                } else {
                    deviceAdapter.addDevice(device)
                }
            }
        }, object : Consumer<Throwable> {
            // Clearing the reference means stopDiscovery will not try to dispose a stream that has
            // already terminated.
            override fun accept(e: Throwable?) {
                cancelScanTimeout()
                swipeRefreshLayout!!.setRefreshing(false)
                e!!.printStackTrace()
                discoveryDisposable = null
            }
        })
        // The timer starts after the subscription, so a device found within 15 seconds cancels it.
        startScanTimeout()
    }

    /**
     * The list is cleared even when Wi-Fi is off, so the user sees an empty list along with the
     * warning. The old scan is stopped before the new one, so only one discovery runs at a time.
     */
    private fun refreshDevices() {
        deviceAdapter.clear()
        if (isWifiConnected()) {
            stopDiscovery()
            swipeRefreshLayout!!.setRefreshing(true)
            startDiscovery()
        } else {
            swipeRefreshLayout!!.setRefreshing(false)
            showNoWifiMessage()
        }
    }

    private fun startScanTimeout() {
        // When the 15000 ms timer fires, it only hides the spinner; discovery keeps running and
        // can still add devices.
        val completable = Completable.timer(15000, TimeUnit.MILLISECONDS, Schedulers.newThread())
        completable.observeOn(AndroidSchedulers.mainThread()).subscribe(object : CompletableObserver {
            override fun onComplete() {
                swipeRefreshLayout!!.setRefreshing(false)
            }

            override fun onSubscribe(d: Disposable) {
                timeoutDisposable = d
            }

            override fun onError(e: Throwable) {

            }
        })
    }

    private fun showNoWifiMessage() {
        showWarning(getString(R.string.message_no_wifi))
    }

    /**
     * Does nothing if the timer is already gone or disposed, so it can be called on every device
     * and on error.
     */
    internal fun cancelScanTimeout() {
        if (timeoutDisposable != null && !timeoutDisposable!!.isDisposed) {
            timeoutDisposable!!.dispose()
            timeoutDisposable = null
        }
    }

    /**
     * Disposing triggers the cancellable set in discoverDevices, which stops NSD discovery; the
     * pending timeout is cancelled too.
     */
    private fun stopDiscovery() {
        if (discoveryDisposable != null && !discoveryDisposable!!.isDisposed) {
            discoveryDisposable!!.dispose()
            discoveryDisposable = null
        }
        cancelScanTimeout()
    }


    override fun onFragmentReady() {
        val app = activity!!.application as DrarinexApplication
        app.drarinexComponent.inject(this)
    }

    /**
     * A position with no device in the adapter is ignored.
     */
    fun pairDeviceAt(i: Int) {
        val device = deviceAdapter.getDeviceAt(i)
        if (null != device) {
            pairDevice(device)
        }
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        nsdManager = activity?.getSystemService(Context.NSD_SERVICE) as NsdManager
        networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)

        // The adapter is injected here, once the activity's application can be reached.
        injectAdapter(deviceAdapter)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // With retainInstance set, onCreate runs only once across configuration changes, while
        // onCreateView rebinds the new views to the kept adapter.
        retainInstance = true
        setHasOptionsMenu(true)

        deviceAdapter = NvrDeviceListAdapter(activity)
        deviceAdapter.setItemListener(object : RecyclerViewItemListener<RecyclerView.ViewHolder> {
            override fun onItemClick(i: Int, viewHolder: RecyclerView.ViewHolder) {
                pairDeviceAt(i)
            }

            override fun onItemLongClick(i: Int) {

            }
        })
    }

    /**
     * The views are inflated and bound again on each call, and the retained adapter is attached to
     * the new RecyclerView.
     */
    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_select_hub, viewGroup, false)
        ButterKnife.bind(this, view)

        swipeRefreshLayout!!.setOnRefreshListener(this)
        swipeRefreshLayout!!.setColorSchemeResources(R.color.cam_blue, R.color.cam_red, R.color.cam_green)

        layoutManager = LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false)

        deviceListView!!.setAdapter(deviceAdapter)
        deviceAdapter.enableStickyHeader(true, R.id.section_title)
        deviceListView!!.setLayoutManager(layoutManager)
        deviceListView!!.setHasFixedSize(true)

        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The menu refresh clears the list and rescans, just as a swipe does.
            R.id.refresh_icon -> {
                deviceAdapter.clear()
                refreshDevices()
                return true
            }
            else -> return super.onOptionsItemSelected(item)

        }
    }

    /**
     * Stopping here keeps NSD discovery and the timer from running while the fragment is paused;
     * onResume starts a fresh scan.
     */
    override fun onPause() {
        stopDiscovery()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        prepareForResume()
        refreshDevices()
    }

    override fun onStop() {
        super.onStop()
        // Hides the spinner in case a scan was still showing it when the fragment stopped.
        swipeRefreshLayout!!.setRefreshing(false)
    }

    private fun injectAdapter(adapter: NvrDeviceListAdapter?) {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(adapter!!)
    }

    override fun onRefresh() {
        refreshDevices()
    }

    private fun prepareForResume() {

    }

    /**
     * The steps run in order, and a failure at any step skips the rest and goes to onError: get a
     * pairing token from the cloud API, send it to the device, fetch the NVR by the returned
     * deviceId, rename it, wait five seconds, then poll until the local record reports online. The
     * chain is bound to the fragment's destruction.
     */
    private fun pairDevice(device: NvrDevice) {
        val progressDialog = ProgressDialogFragment.newInstance(0, getString(R.string.pairing_nvr), getString(R.string.please_wait), 0, 0)
        val pairingChain = hubAPIClient.requestPairingToken().flatMap { response ->
            HubDeviceAPIClient(device.ip, device.deviceType, okHttpClient).pairDevice(response.token)
        }.flatMap { response ->
            hubAPIClient.getNvr(response.deviceId).flatMap { s ->
                val nvrs = dbAdapter.nvrs
                // The name comes from the local NVR count: a null list or one NVR gives "Hub",
                // three NVRs give "Hub3", and an empty list gives "Hub0".
                val deviceName = if (nvrs != null && nvrs.size != 1) "Hub" + nvrs.size else "Hub"
                hubAPIClient.changeHubName(s, deviceName)
                        .map(SelectHubFragmentPairDeviceDisposableClosure2x1x1(s))
            }
        }.flatMap { id ->
            mainHandler.post { progressDialog.setMessage("Waiting for hub to be online") }
            mainHandler.post { Toast.makeText(getContext(), "Hub successfully paired.", Toast.LENGTH_LONG).show() }
            // The first online check waits 5 seconds so the hub has time to come up.
            Maybe.timer(5, TimeUnit.SECONDS).map(SelectHubFragmentPairDeviceDisposableClosure3x3(id))
        }.flatMap { id ->
            hubAPIClient.getNvr(id).map { s -> dbAdapter.getNvr(s).let {
                // Retry rule: an OfflineException is retried while the zipped index is at most 6,
                // so up to six retries after the first check, five seconds apart. Any other error,
                // or the seventh offline result, maps to retryCount -1 and is rethrown. If all seven
                // range values are used, the zip completes and the retry stops without an error.
                if(it!!.isOnline()) s else throw OfflineException("Hub offline! Retrying...")
            }}.retryWhen { throwableFlowable ->
                throwableFlowable.zipWith(Flowable.range(1, 7),
                        BiFunction<Throwable, Int, ExceptionWithRetry> { throwable, integer ->
                            if (throwable is OfflineException && integer <= 6) {
                                ExceptionWithRetry(integer, throwable)
                            } else ExceptionWithRetry(-1, throwable)
                        }).flatMap { retry ->
                            if (retry.retryCount < 0) Flowable.error<Any>(retry.throwable) else Flowable.timer(5, TimeUnit.SECONDS)
                        }
            }.onErrorResumeNext(SelectHubFragmentPairDeviceDisposableClosure4x3(id))
        }.compose(bindMaybeUntilDestroy())

        // On success, the id is looked up in the local database; if no record is found, the dialog
        // closes and nothing else happens.
        val disposable = pairingChain.subscribeBy(onError = { e ->
            progressDialog.dismissAllowingStateLoss()
            val parsedException = HubDeviceAPIClient.Companion.parseNvrDeviceError(getContext()!!, e)
            showError(parsedException.errorDetail)
            Log.e(TAG, "Can't pair NVR", e)
        }, onSuccess = { s: String ->
            progressDialog.dismissAllowingStateLoss()
            val nvr = dbAdapter.getNvr(s)

            if (nvr != null) {
                val graph = findNavController().graph
                // The camera scan screen becomes the graph's start destination before navigating
                // there with the new NVR's id.
                graph.setStartDestination(R.id.hubCameraScanFragment)

                findNavController().navigate(R.id.action_selectHubFragment_to_cameraSearchFragment,
                        HubCameraScanFragmentArgs.Builder(nvr.getId(), 1).build().toBundle())
            }
        })

        // The dialog can be dismissed with Back but not by touching outside it, and its cancel
        // listener is built from the pairing subscription.
        progressDialog.setCancelable(true)
        progressDialog.setCancelableOnTouch(false)
        progressDialog.setCancelListener(SelectHubFragmentPairDeviceClosure(disposable))
        progressDialog.showSafely(childFragmentManager, "progress", mStateWillLoss)
    }

    /**
     * Pairs each error with its retry index; a retryCount of -1 makes retryWhen rethrow the error.
     */
    inner class ExceptionWithRetry(val retryCount: Int, val throwable: Throwable)

   /**
    * Thrown when the stored NVR is not online; it is the only error type that retryWhen retries.
    */
   inner class OfflineException(message: String): RuntimeException(message)
}
