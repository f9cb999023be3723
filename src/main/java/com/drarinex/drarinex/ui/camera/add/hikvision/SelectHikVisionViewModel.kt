/*
 * Runs a screen that scans for HikVision devices and chooses how to set up the one the user picks.
 * refreshDevices may ask for Wi-Fi and then starts a scan. Each scan result goes into one shared
 * mutable list, keyed by mac, which devicesLiveData publishes. selectDevice looks up who owns the
 * device and emits one Event on eventChannel. Errors from either stream are turned into snackbar
 * messages by errorParser, and every subscription is added to disposables.
 */
package com.drarinex.drarinex.ui.camera.add.hikvision

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drarinex.drarinex.injection.ResourceProvider
import com.drarinex.drarinex.ui.BaseViewModel
import com.drarinex.drarinex.ui.SingleLiveData
import com.drarinex.drarinex.ui.SingleLiveEvent
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.domain.AppSettings
import com.drarinex.domain.common.RandomString
import com.drarinex.domain.dtos.HikVisionDevice
import com.drarinex.domain.usecases.CheckOwnHikVisionUseCase
import com.drarinex.domain.usecases.ScanHikVisionUseCase
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class SelectHikVisionViewModel(
    private val scanHikVisionUseCase: ScanHikVisionUseCase,
    private val checkOwnHikVisionUseCase: CheckOwnHikVisionUseCase,
    private val resourceProvider: ResourceProvider,
    private val appSettings: AppSettings
) : BaseViewModel() {

    private val tag = SelectHikVisionViewModel::class.java.simpleName

    private val snackBarChannel = SingleLiveData<SnackBarMessage>()

    private val scanningLiveData = MutableLiveData<Boolean>()

    /**
     * devicesLiveData holds this same list instance, so the list is changed in place and the same
     * object is posted again after each change.
     */
    private val deviceList = mutableListOf<HikVisionDevice>()
    private val devicesLiveData = MutableLiveData<List<HikVisionDevice>>(deviceList)

    private val eventChannel = SingleLiveEvent<Event>()

    private var scanSubscription: Disposable? = null

    fun observeScanning(): LiveData<Boolean> = scanningLiveData
    fun observeDevices(): LiveData<List<HikVisionDevice>> = devicesLiveData

    fun getTag(): String = tag

    fun refreshDevices() {
        // The Wi-Fi prompt does not stop the scan; startScan still runs even without Wi-Fi.
        if (!resourceProvider.isWifiConnected) eventChannel.postValue(Event.ShowConnectWifi)
        startScan()
    }

    private fun startScan() {
        // Prevents overlapping scans. The flag is cleared only by doFinally on the scan stream.
        if (isScanning()) return

        setScanning(true)

        deviceList.clear()

        // Drops any earlier scan subscription before a new one replaces the reference.
        scanSubscription?.apply {
            if (!isDisposed) dispose()
        }

        // doFinally resets the scanning flag whether the scan completes, fails or is disposed.
        scanSubscription = scanHikVisionUseCase.scan()
            .doFinally { setScanning(false) }
            .subscribeBy(
                onNext = { device ->
                    // Replace an already listed device in place, otherwise append it
                    val index = deviceList.indexOfFirst { it.mac == device.mac }
                    if (index != -1) {
                        // For example, with [A, B, C] and a fresh B, B is removed at index 1 and
                        // reinserted at index 1, so the list keeps its order.
                        deviceList.removeAt(index)
                        deviceList.add(index, device)
                    } else {
                        deviceList.add(device)
                    }
                    devicesLiveData.value = deviceList
                },
                onError = { ex ->
                    try {
                        // If parsing the error fails, the failure is only logged and no snackbar
                        // is shown.
                        errorParser.parseError(ex).run {
                            snackBarChannel.value = SnackBarMessage.Error(title, message)
                        }
                    } catch (e: Throwable) {
                        LogUtils.logErrorWithCause(tag, e.message, e)
                    }
                }
            )
            .addTo(disposables)
    }

    fun observeEvents(): LiveData<Event> = eventChannel

    fun selectDevice(device: HikVisionDevice) {
        // firstElement uses only the first lookup result. If the stream completes empty, neither
        // callback runs and no event is emitted.
        checkOwnHikVisionUseCase
            .checkHikVision(device.normalizedMac, device.serialNo)
            .firstElement()
            .subscribeBy(
                onError = { ex ->
                    try {
                        errorParser.parseError(ex).run {
                            snackBarChannel.value = SnackBarMessage.Error(title, message)
                        }
                    } catch (e: Throwable) {
                        LogUtils.logErrorWithCause(tag, e.message, e)
                    }
                },
                onSuccess = {
                    if (it.isPresent) {
                        // If the stored owner matches this user, setup reuses the stored
                        // credentials. A null cameraPass falls back to the fixed default.
                        if (it.get().ownerEmail == appSettings.emailAddress) {
                            eventChannel.value = Event.SetupExistingCamera(
                                device = device,
                                username = it.get().cameraUser,
                                password = it.get().cameraPass ?: "<default-camera-password>"
                            )
                        } else {
                            // The device is registered to a different email.
                            eventChannel.value = Event.SharedCamera
                        }
                    } else {
                        // No record was found, so a new setup starts with a random 8-character
                        // password.
                        val password = RandomString(length = 8).generate()
                        eventChannel.value = Event.StartSetup(device, password)
                    }
                }
            )
            .addTo(disposables)
    }

    /**
     * A null value before the first scan counts as not scanning.
     */
    private fun isScanning() = scanningLiveData.value ?: false

    private fun setScanning(isScanning: Boolean) {
        scanningLiveData.value = isScanning
    }

    /**
     * These events go out through eventChannel, a SingleLiveEvent.
     */
    sealed class Event {
        object ShowConnectWifi : Event()
        object SharedCamera : Event()
        data class SetupExistingCamera(
            val device: HikVisionDevice,
            val username: String?,
            val password: String
        ) : Event()

        data class StartSetup(val device: HikVisionDevice, val password: String) : Event()
    }

}
