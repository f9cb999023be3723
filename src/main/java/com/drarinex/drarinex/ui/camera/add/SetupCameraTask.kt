/*
 * Adds a network camera in two Rx chains. createCameraObservable connects to a discovered device
 * and fills in its ONVIF data by looking it up by IP. It then hands the device to a final step
 * that yields a CameraEntity. setupCameraObservable takes such an entity and pushes a fixed series
 * of settings to the camera through CameraAPIClient: FTP, motion detection, sound detection off,
 * date and time, image resolution, OSD, then optional Wi-Fi. Every step reports its ConfigureType
 * to the listener first, and the shared delayedMaybe is subscribed between steps. The Wi-Fi values
 * and the listener are mutable state read only while a chain runs, so set them before subscribing.
 */
package com.drarinex.drarinex.ui.camera.add

import android.content.Context
import android.net.Uri
import android.net.wifi.WifiManager
import com.drarinex.drarinex.common.exception.NotSupportException
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.repository.CameraCredRepository
import com.drarinex.data.repository.CameraRepository
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.dtos.NetworkDevice
import com.drarinex.domain.dtos.WifiEncryptionType
import com.drarinex.domain.entities.CameraEntity
import com.drarinex.service.camera.CameraAPIClient
import com.drarinex.service.camera.CameraUtils
import com.drarinex.service.scanners.OnvifScanClient
import io.reactivex.Flowable
import io.reactivex.Maybe
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * One instance holds one set of Wi-Fi values and one listener, so two setups run through the same
 * instance share them.
 */
class SetupCameraTask(
    internal val mContext: Context,
    internal val mPreferences: DrarinexPreferences,
    internal val cameraCredRepository: CameraCredRepository,
    internal val cameraRepository: CameraRepository,
    internal val mOnvifScanClient: OnvifScanClient
) {
    companion object {
        val logTag: String = LogUtils.makeLogTag(SetupCameraTask::class.java)
        /**
         * Maps a camera model string to a flag; both entries are put in once, when the companion
         * object is first initialized.
         */
        val modelSupportMap: MutableMap<String, Boolean> = HashMap()

        init {
            modelSupportMap["CO-410"] = false
            modelSupportMap["CI-320"] = true
        }
    }

    /**
     * Each value names the step about to start and is passed to StatusListener.onStatusChanged in
     * the order the chains below run their steps.
     */
    enum class ConfigureType {
        CREATE_CAMERA,
        FTP,
        MOTION_DETECTION,
        DISABLE_SOUND_DETECTION,
        DATE_TIME,
        WIFI,
        IMAGE_RES,
        P2P_UID,
        OSD_SETTINGS,
        IDLE
    }

    interface StatusListener {
        fun onStatusChanged(configureType: ConfigureType)
    }

    /**
     * With these defaults the Wi-Fi step is skipped, since wifiEnabled starts false and
     * encryptionType starts null.
     */
    internal var wifiEnabled = false
    internal var wifiSsid: String? = ""
    internal var wifiPassword: String? = ""
    internal var encryptionType: WifiEncryptionType? = null

    /**
     * Every call goes through ?., so status reports are dropped when no listener has been set.
     */
    internal var statusListener: StatusListener? = null

    /**
     * One Maybe instance shared by every pause; each flatMap subscribes to it anew, so its
     * creation closure runs again for every step.
     */
    internal val delayedMaybe: Maybe<Boolean> = Maybe.create(SetupCameraTaskDelayMaybeClosure)

    /**
     * Sets up the given device as a camera; fails with NotSupportException when there is no device.
     */
    fun getSetupCameraMaybe(
        name: String?,
        username: String,
        password: String,
        device: NetworkDevice?,
        cameraAPIClient: CameraAPIClient
    ): Maybe<String> {
        LogUtils.logDebug(
            logTag,
            "getSetupCameraMaybe get called"
        )
        // A null device fails at once, before any deferred work is built.
        if (device != null) {
            // defer postpones building the entity until subscription, so nothing runs when this
            // method returns; the CameraEntity it emits is fed into the settings sequence.
            return Maybe.defer(SetupCameraTaskGetSetupCameraMaybeClosure(this, name, username, password, device, cameraAPIClient))
                .flatMap { source -> setupCameraObservable(source, cameraAPIClient) }
        } else {
            return Maybe.error(NotSupportException())
        }
    }

    fun setWifiSettings(
        enabled: Boolean,
        ssid: String?,
        password: String?,
        encryptionType: WifiEncryptionType?
    ) {
        this.wifiEnabled = enabled
        this.wifiSsid = ssid
        this.wifiPassword = password
        this.encryptionType = encryptionType
    }

    fun setStatusListener(statusListener: StatusListener) {
        this.statusListener = statusListener
    }

    /**
     * Runs the configuration steps one after another, waiting on the delay between them.
     */
    internal fun setupCameraObservable(
        cameraEntity: CameraEntity,
        cameraAPIClient: CameraAPIClient
    ): Maybe<String> {
        // Every step repeats the hasFatCamera check and turns false into NotSupportException. The
        // retry(3) at the end resubscribes from this Maybe.just on any error, so one failing step
        // reruns the whole sequence from FTP, for up to four attempts in total, and the listener
        // sees the same statuses again.
        return Maybe.just(cameraEntity)
            .flatMap { source ->
                if (cameraAPIClient.hasFatCamera()) {
                    statusListener?.onStatusChanged(ConfigureType.FTP)
                    LogUtils.logDebug(logTag, "start ftp setting")
                    cameraAPIClient.configureFatCameraFtp(
                        source.ftpHost,
                        source.ftpPort,
                        source.ftpUsername,
                        source.ftpPassword
                    )
                } else {
                    Maybe.error(NotSupportException())
                }
            }

            .flatMap { response ->
                delayedMaybe
            }
            .flatMap { response ->
                if (cameraAPIClient.hasFatCamera()) {
                    statusListener?.onStatusChanged(ConfigureType.MOTION_DETECTION)
                    LogUtils.logDebug(
                        logTag,
                        "start motion detection setting"
                    )
                    cameraAPIClient.configureFatCameraMotionDetection()
                } else {
                    Maybe.error(NotSupportException())
                }
            }

            .flatMap { response ->
                delayedMaybe
            }
            .flatMap { response ->
                if (cameraAPIClient.hasFatCamera()) {
                    statusListener?.onStatusChanged(ConfigureType.DISABLE_SOUND_DETECTION)
                    LogUtils.logDebug(
                        logTag,
                        "start sound disable setting"
                    )
                    cameraAPIClient.disableFatCameraSoundDetection()
                } else {
                    Maybe.error(NotSupportException())
                }
            }

            .flatMap { response ->
                delayedMaybe
            }
            .flatMap { response ->
                if (cameraAPIClient.hasFatCamera()) {
                    statusListener?.onStatusChanged(ConfigureType.DATE_TIME)
                    LogUtils.logDebug(
                        logTag,
                        "start date time setting"
                    )
                    cameraAPIClient.configureFatCameraDateTime()
                } else {
                    Maybe.error(NotSupportException())
                }
            }

            .flatMap { response ->
                delayedMaybe
            }
            .flatMap { response ->
                if (cameraAPIClient.hasFatCamera()) {
                    statusListener?.onStatusChanged(ConfigureType.IMAGE_RES)
                    LogUtils.logDebug(
                        logTag,
                        "start img resolution setting"
                    )
                    cameraAPIClient.configureFatCameraImageResolution()
                } else {
                    Maybe.error(NotSupportException())
                }
            }

            .flatMap { response ->
                delayedMaybe
            }

            .flatMap { response ->
                if (cameraAPIClient.hasFatCamera()) {
                    statusListener?.onStatusChanged(ConfigureType.OSD_SETTINGS)
                    LogUtils.logDebug(
                        logTag,
                        "start osd setting"
                    )
                    cameraAPIClient.configureFatCameraOsd()
                } else {
                    Maybe.error(NotSupportException())
                }
            }

            .flatMap { response -> delayedMaybe }

            .flatMap { response ->
                if (cameraAPIClient.hasFatCamera()) {
                    // Skips Wi-Fi but still emits true so the chain continues when Wi-Fi is off or
                    // the SSID or encryption type is null; these fields are read when this step
                    // runs, not when the chain was built.
                    if (!wifiEnabled || wifiSsid == null || encryptionType == null) {
                        Maybe.just(true)
                    } else {
                        // A null password is stored as an empty string, while the camera call
                        // below receives wifiPassword unchanged.
                        mPreferences.setWifiPassword(
                            wifiPassword ?: ""
                        )
                        statusListener?.onStatusChanged(ConfigureType.WIFI)
                        LogUtils.logDebug(
                            logTag,
                            "start wifi setting"
                        )

                        cameraAPIClient.configureFatCameraWifi(
                            encryptionType, wifiSsid, wifiPassword
                        )
                    }
                } else {
                    Maybe.error(NotSupportException())
                }
            }
            .map(SetupCameraTaskSetupCameraObservableClosure14(cameraEntity))
            .retry(3)
    }

    /**
     * Emits the connected device with its ONVIF fields filled in where found, mapped to a
     * CameraEntity by the final flatMap.
     */
    internal fun createCameraObservable(
        cameraName: String,
        uid: String,
        networkDevice: NetworkDevice,
        cameraAPIClient: CameraAPIClient
    ): Maybe<CameraEntity> {
        // CREATE_CAMERA is reported as soon as Maybe.just emits, that is at subscription, before
        // the shared pause.
        return Maybe.just(networkDevice)
            .doOnSuccess { source ->
                statusListener?.onStatusChanged(ConfigureType.CREATE_CAMERA)
            }
            .flatMap { device -> delayedMaybe.map { device } }
            .map { source ->
                if (source.macAddress != null) {
                    // A device with a null MAC address skips the connect call and passes through
                    // unchanged; IP devices connect through their link as it is.
                    if (source.type == NetworkDevice.Type.IP) {
                        cameraAPIClient.connectBasicCamera(
                            source.link,
                            CameraUtils.detectDeviceType(
                                source.manufacturer,
                                source.macAddress!!
                            )
                        )
                    } else {
                        val url = Uri.parse(source.link)
                        var target = "${url.scheme}://${source.ip}"
                        if (source.port != 80) {
                            target += ":${source.port}"
                        }
                        cameraAPIClient.connectBasicCamera(
                            target,
                            CameraUtils.detectDeviceType(
                                source.manufacturer,
                                source.macAddress!!
                            )
                        )
                    }
                }

                source
            }

            .flatMap { device ->
                var timeout = 15L
                val ipAddress = device.ip

                val wifiService =
                    mContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

                // firstElement keeps only the first device found for this IP. The timeout is
                // applied inside defer, so each resubscription caused by retryWhen reads the
                // timeout variable again. The first attempt waits 15 seconds and each retry waits
                // 30, because both retry branches set it to 30.
                OnvifScanClient.findDeviceByIp(ipAddress, wifiService, mOnvifScanClient)
                    .firstElement()
                    .compose { source1 ->
                        Maybe.defer { source1.timeout(timeout, TimeUnit.SECONDS) }
                    }
                    .retryWhen { source: Flowable<Throwable> ->
                        var retryCount = 0

                        // Only DRARINEX and FOSCAM devices retry the ONVIF lookup, at most twice with
                        // a 100 ms pause each time; every other type fails on the first error.
                        if (device.type == NetworkDevice.Type.DRARINEX || device.type == NetworkDevice.Type.FOSCAM) {
                            // Re-emitting the error after the pause makes retryWhen resubscribe.
                            // retryCount is created each time this handler runs, so the third
                            // error is the one passed on downstream.
                            source.flatMap { error ->
                                if (retryCount < 2) {
                                    retryCount++

                                    when (retryCount) {
                                        1 -> timeout = 30L
                                        2 -> {
                                            timeout = 30L
                                        }
                                        else -> {
                                        }
                                    }

                                    Flowable.just(error)
                                        .delay(100, TimeUnit.MILLISECONDS)
                                } else
                                    Flowable.error<Throwable>(error)
                            }
                        } else {
                            // Each error is turned straight back into an error, so the lookup ends
                            // on the first failure.
                            source.flatMap { t -> Flowable.error<Throwable>(t) }
                        }
                    }
                    .map { source ->
                        device.onvifUrn = source.onvifUrn
                        // These ONVIF fields are written onto the passed-in device itself, not
                        // onto a copy, so the caller's NetworkDevice object changes as well.
                        device.onvifScopeName = source.onvifScopeName
                        device.onvifScopeModel = source.onvifScopeModel

                        // Any error left after the retries, timeouts included, is caught below and
                        // the device goes on without ONVIF data. A lookup that finds nothing
                        // completes empty instead, which is not an error, so the whole chain
                        // completes without a value.
                        device
                    }
                    // fall back to the device itself
                    .onErrorResumeNext(Maybe.just(device))
            }
            .flatMap(SetupCameraTaskCreateCameraObservableClosure5(this, cameraAPIClient, cameraName, uid))
    }
}
