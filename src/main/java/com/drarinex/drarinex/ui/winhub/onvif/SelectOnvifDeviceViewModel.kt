/*
 * Scans the local network with the given scan clients and asks each device it finds for its ONVIF
 * device name. It merges every result into one list keyed by IP address and publishes that list
 * through LiveData. The search flag is held in searchingData, and startSearching checks it so that
 * only one scan runs at a time. The scan subscription goes into the base class's disposables, and
 * the flag is cleared when the stream ends.
 */
package com.drarinex.drarinex.ui.winhub.onvif

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drarinex.drarinex.injection.ResourceProvider
import com.drarinex.drarinex.ui.BaseViewModel
import com.drarinex.drarinex.ui.SingleLiveData
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.drarinex.utils.NetworkUtils
import com.drarinex.data.db.DBAdapter
import com.drarinex.domain.dtos.NetworkDevice
import com.drarinex.service.camera.onvif.OnvifCamera
import com.drarinex.service.common.NetworkDeviceUtils
import com.drarinex.service.scanners.DeviceScanClient
import com.drarinex.service.scanners.OnvifScanClient
import io.reactivex.Maybe
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import okhttp3.OkHttpClient

class SelectOnvifDeviceViewModel(
  dbAdapter: DBAdapter, private val resourceProvider: ResourceProvider, onvifScanClient: OnvifScanClient,
  private val okHttpClient: OkHttpClient
) : BaseViewModel() {

  /**
   * Working list that is merged in place; the list object itself is posted to devicesData, not a
   * copy.
   */
  private val devices = mutableListOf<NetworkDevice>()

  private val searchingData     = MutableLiveData<Boolean>()
  private val snackBarData      = SingleLiveData<SnackBarMessage>()
  private val devicesData       = MutableLiveData<List<NetworkDevice>>()
  /**
   * Read-only views of the same LiveData objects, handed out to observers.
   */
  private val searchingLiveData = searchingData as LiveData<Boolean>
  private val snackBarLiveData  = snackBarData as LiveData<SnackBarMessage>
  private val devicesLiveData   = devicesData as LiveData<List<NetworkDevice>>
  /**
   * An unset value reads as false; the setter uses postValue, so a new value reaches readers only
   * after the main thread handles it.
   */
  private var isSearching: Boolean
    get() = searchingData.getValue() ?: false
    set(isSearching) = searchingData.postValue(isSearching)

  fun getDevices() = devicesLiveData

  val searching: LiveData<Boolean>
    get() = searchingLiveData

  val snackBarMessage: LiveData<SnackBarMessage>
    get() = snackBarLiveData

  fun canSearch() = resourceProvider.isWifiConnected

  fun startSearching(scanClients: List<DeviceScanClient>) {
    if (isSearching) return
    // setValue is used here instead of the isSearching setter so the flag is true at once, before
    // the guard above can be checked again.
    searchingData.value = true
    devices.clear()
    // With no local IP address nothing is scanned and isSearching is cleared again.
    val ipAddress = NetworkUtils.getIpAddress(true)
    if (ipAddress != null) {
      // Each found device is given its ONVIF device name; if that request fails, the device is passed on unchanged
      NetworkDeviceUtils.findNetworkDevices(-1, scanClients, resourceProvider.getWifiManager(), false, false)
          .flatMapMaybe(Function { sourceDevice ->
            OnvifCamera.getInstance(okHttpClient, sourceDevice.link!!)
                .getDeviceName()
                .map(Function { envelopeGetDeviceNameResponse ->
                  val hostname = envelopeGetDeviceNameResponse.hostnameInformation
                  // If the response has no hostname information, the name becomes null.
                  sourceDevice.name = hostname?.name
                  sourceDevice
                }).onErrorResumeNext(Function { Maybe.just(sourceDevice) })
          }).doFinally { isSearching = false }
          .subscribe(object : Observer<NetworkDevice> {
            override fun onSubscribe(d: Disposable) {
              disposables.add(d)
            }

            override fun onNext(aDevice: NetworkDevice) {
              upsertDevice(aDevice)
            }

            // Scan errors are dropped; doFinally has already reset the search flag.
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
          })
    } else {
      searchingData.value = false
    }
  }

  // Devices are matched by IP address; a known device is merged, a new one is added
  private fun upsertDevice(toUpsert: NetworkDevice) {
    val oldDevice = devices.find { it.ip == toUpsert.ip }
    oldDevice?.let {
      mergeDevice(it, toUpsert)
    } ?: run {
      devices.add(toUpsert)
    }
    devicesData.postValue(devices)
  }

  private fun mergeDevice(dest: NetworkDevice, source: NetworkDevice) {
    // HIKVISION entries are never changed by a merge.
    if (dest.type == NetworkDevice.Type.HIKVISION) {
      return
    }
    if (TextUtils.equals(dest.hostname, dest.ip) && !TextUtils.equals(source.hostname, source.ip)) {
      dest.hostname = source.hostname
      dest.name = source.name
    }
    if (TextUtils.isEmpty(dest.macAddress)) {
      dest.macAddress = source.macAddress
    } else if (!TextUtils.equals(dest.macAddress, source.macAddress)) {
      if (source.type === NetworkDevice.Type.IP) {
        dest.model = source.model
      } else {
        dest.model = dest.macAddress
        dest.macAddress = source.macAddress
      }
    }
    if (source.type !== NetworkDevice.Type.IP) {
      // Non-IP results overwrite the whole entry unless it is DRARINEX or HIKVISION.
      if (dest.type !== NetworkDevice.Type.DRARINEX && dest.type !== NetworkDevice.Type.HIKVISION) {
        dest.copyFrom(source)
      }
      // DRARINEX entries skip copyFrom, so this still fills an empty p2pUid from the source.
      if (TextUtils.isEmpty(dest.p2pUid) && !TextUtils.isEmpty(source.p2pUid)) {
        dest.p2pUid = source.p2pUid
      }
    }
  }
}
