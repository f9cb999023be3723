/*
 * Scans the local network with the given scan clients, asks each device found for its ONVIF device
 * name, and merges the results by IP into one list that is published as LiveData. startSearching
 * passes each scanned device through probeDevice, then upsertDevice, which calls mergeDevices for
 * repeats. A volatile flag blocks a second search while one runs, and it is cleared when the scan
 * stream ends. foundDevices is the shared state: it is emptied at each start and posted after
 * every change.
 */
package com.drarinex.drarinex.ui.camera.add.onvif

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.text.TextUtils
import com.drarinex.drarinex.injection.ResourceProvider
import com.drarinex.data.db.DBAdapter
import com.drarinex.drarinex.models.NetworkDevice
import com.drarinex.drarinex.onvif.OnvifCamera
import com.drarinex.drarinex.scanners.DeviceScanClient
import com.drarinex.drarinex.scanners.OnvifScanClient
import com.drarinex.drarinex.ui.BaseViewModel
import com.drarinex.drarinex.ui.SingleLiveData
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.drarinex.utils.NetworkUtils
import io.reactivex.Maybe
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import okhttp3.OkHttpClient

class SelectOnvifDeviceViewModel(private val dbAdapter: DBAdapter,
                                 private val resourceProvider: ResourceProvider,
                                 private val onvifScanClient: OnvifScanClient,
                                 private val okHttpClient: OkHttpClient) : BaseViewModel() {

    /**
     * Holds the results of the current search, and the same list object is posted to devicesData
     * after each change.
     */
    private val foundDevices = ArrayList<NetworkDevice>()
    private val devicesData = MutableLiveData<List<NetworkDevice>>()
    private val snackBarData = SingleLiveData<SnackBarMessage>()
    private val loadingData = MutableLiveData<Boolean>()

    val devices: LiveData<List<NetworkDevice>> = devicesData
    val snackBar: LiveData<SnackBarMessage> = snackBarData
    val loading: LiveData<Boolean> = loadingData

    val isReady: Boolean
        get() = resourceProvider.isReady

    @Volatile
    private var loadingState = false

    private val isLoading: Boolean
        get() = loadingState

    private fun setLoading(b: Boolean) {
        // postValue is applied later on the main thread, so the state is also kept in a field that
        // a second call right after this one reads at once.
        loadingState = b
        loadingData.postValue(b)
    }

    fun startSearching(scanClients: List<DeviceScanClient>) {
        // A call made while a search is running is dropped, so the running search's results are
        // not cleared partway through.
        if (isLoading) {
            return
        }
        setLoading(true)
        foundDevices.clear()
        // The broadcast address is only checked for presence here and is not passed on to the
        // scan.
        val broadcastAddress = NetworkUtils.getBroadcastAddress(true)
        // With no broadcast address no scan runs, and loading is cleared.
        if (broadcastAddress != null) {
            NetworkUtils.scanDevices(-1, scanClients, resourceProvider.context, false, false)
                    .flatMapMaybe {
                        it.probeDevice()
                    }
                    .doOnTerminate {
                        setLoading(false)
                    }
                    .subscribe(object : Observer<NetworkDevice> {
                        override fun onSubscribe(d: Disposable) {
                            // The subscription joins compositeDisposable so it can be disposed
                            // with the rest of that set.
                            compositeDisposable.add(d)
                        }

                        override fun onNext(t: NetworkDevice) {
                            upsertDevice(t)
                        }

                        override fun onError(e: Throwable) {
                        }

                        override fun onComplete() {
                        }
                    })
        } else {
            setLoading(false)
        }
    }

    // Fills in the ONVIF device name; on failure the device is passed on unchanged
    private fun NetworkDevice.probeDevice(): Maybe<NetworkDevice> {
        // When getInstance returns null, no probe is made and the device is emitted as it is.
        val camera = OnvifCamera.getInstance(okHttpClient, link)
        return camera?.let {
            camera.deviceName.map {
                // If the response has no hostname information, name becomes null and replaces any
                // earlier name.
                val hostnameInformation = it.hostnameInformation
                this.name = hostnameInformation?.name
                this@probeDevice
            }.onErrorResumeNext {
                Maybe.just(this@probeDevice)
            }
        } ?: Maybe.just(this)
    }

    // Devices are matched by IP address
    private fun upsertDevice(device: NetworkDevice) {
        // The first stored entry whose ip equals the new one is the match, and a device with a new
        // ip is appended.
        var found: NetworkDevice? = null
        for (test in foundDevices) {
            if (test.ip == device.ip) {
                found = test
                break
            }
        }
        // run returns mergeDevices' Unit, which is not null, so the elvis branch adds the device
        // only when no match was found.
        found?.run { mergeDevices(this, device) } ?: foundDevices.add(device)
        devicesData.postValue(foundDevices)
    }

    private fun mergeDevices(own: NetworkDevice, other: NetworkDevice) {
        // Hikvision entries are never overwritten
        if (own.type === NetworkDevice.Type.HIKVISION) {
            return
        }

        if (TextUtils.equals(own.hostname, own.ip) && !TextUtils.equals(other.hostname, other.ip)) {
            own.hostname = other.hostname
            own.name = other.name
        }

        if (TextUtils.isEmpty(own.macAddress)) {
            own.macAddress = other.macAddress
        } else if (!TextUtils.equals(own.macAddress, other.macAddress)) {
            // When both MACs are set and differ, an IP-type result only lends its model. Any other
            // type moves own's old MAC into model and puts the new MAC in its place.
            if (other.type === NetworkDevice.Type.IP) {
                own.model = other.model
            } else {
                own.model = own.macAddress
                own.macAddress = other.macAddress
            }
        }
        // For an IP-type result the merge ends here, after the hostname, MAC and model steps.
        if (other.type !== NetworkDevice.Type.IP) {
            // DRARINEX entries keep their own fields and only gain a p2p UID.
            if (own.type !== NetworkDevice.Type.DRARINEX && own.type !== NetworkDevice.Type.HIKVISION) {
                own.copyFrom(other)
            }
            if (TextUtils.isEmpty(own.p2pUid) && !TextUtils.isEmpty(other.p2pUid)) {
                own.p2pUid = other.p2pUid
            }
        }
    }
}
