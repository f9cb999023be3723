/*
 * Registers a discovered network device as a camera by chaining repository calls in a fixed order.
 * The chain reads PIR support from the client, then builds and submits the create request. It then
 * updates the account fields, uploads the Wi-Fi credentials, sets a stream URL for ONVIF clients
 * and finally fetches the camera again. Each step starts only after the previous Maybe emits, so
 * an empty or failing step ends the chain without running the later ones. The same device object
 * is shared by every step, and its pir flag is overwritten in the first one.
 */
package com.drarinex.drarinex.ui.camera.add

import com.drarinex.drarinex.tool.livestream.LiveStreamConfigFactory
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.domain.CreateCameraDTO
import com.drarinex.domain.dtos.NetworkDevice
import com.drarinex.domain.entities.CameraEntity
import com.drarinex.service.camera.CameraAPIClient
import io.reactivex.Maybe
import io.reactivex.functions.Function
import java.util.TimeZone

internal class SetupCameraTaskCreateCameraObservableClosure5 constructor(private val task: SetupCameraTask, private val client: CameraAPIClient, private val wifiSsid: String, private val wifiPassword: String) : Function<NetworkDevice, Maybe<CameraEntity>> {

    override fun apply(device: NetworkDevice): Maybe<CameraEntity> {
        LogUtils.logDebug(SetupCameraTask.logTag, "start getting pir enabled")
        return client.checkFatCameraPirEnabled()
                .flatMap(Function<Boolean, Maybe<CameraEntity>> { aBoolean ->
                    device.pir = aBoolean

                    // Known models override the reported PIR support
                    if (client.isOnvif) {
                        // Every key is compared with the client's model, and a match replaces the
                        // reported PIR value; a null map value becomes false.
                        for (key in SetupCameraTask.modelSupportMap.keys) {
                            if (key == client.fatCameraModel) {
                                device.pir = SetupCameraTask.modelSupportMap[key] ?: false
                            }
                        }
                    }

                    val timeZone = TimeZone.getDefault()

                    val dto = CreateCameraDTO().apply {
                        macAddress = device.macAddress
                        name = "Camera"
                        wifiMacAddress = device.model
                        timezone = timeZone.id
                        manufacturer = device.manufacturer
                        model = client.fatCameraModel
                        isCc = false
                        localIp = device.ip
                        localPort = device.port.toString()

                        isPir = device.pir
                        // The two flags are kept opposite: a PIR camera is created with
                        // isIiEnabled false, and one without PIR with true.
                        isIiEnabled = !isPir

                        p2pUid = device.p2pUid

                        onvifUrn = device.onvifUrn
                        onvifName = device.onvifScopeName
                        onvifHardware = device.onvifScopeModel
                    }

                    LogUtils.logDebug(SetupCameraTask.logTag, "start creating camera")
                    // The chain continues with the entity the repository returns, so its id is the
                    // one used by every later step.
                    return@Function task.cameraRepository.createCamera(dto)
                })
                .flatMap(Function<CameraEntity, Maybe<CameraEntity>> { camera ->
                    LogUtils.logDebug(SetupCameraTask.logTag, "start updating p2p uid and wifi mac address")
                    // The map swaps the Boolean result for the created camera so later steps still
                    // receive the entity; the Boolean's value is never checked.
                    return@Function task.cameraRepository.updateCameraAccount(camera.id, device.model, device.p2pUid, null, null)
                            .map(Function<Boolean, CameraEntity> { camera })
                })
                .flatMap(Function<CameraEntity, Maybe<CameraEntity>> { camera ->
                    return@Function task.cameraCredRepository.uploadCameraCred(camera.id, wifiSsid, wifiPassword)
                            .map(Function<Boolean, CameraEntity> { camera })
                })
                .flatMap(Function<CameraEntity, Maybe<CameraEntity>> { camera ->
                    val liveStreamConfig = LiveStreamConfigFactory.createConfig(device.manufacturer, client.fatCameraModel, device.macAddress)
                    // For ONVIF clients the URL is read as a string resource from the config's
                    // port field, and an empty string is sent when the factory returns null.
                    return@Function if (client.isOnvif) {
                        LogUtils.logDebug(SetupCameraTask.logTag, "start updating stream url")
                        val model = client.fatCameraModel
                        task.cameraRepository.updateCameraModelStreamUrl(camera.id, model, liveStreamConfig?.let { task.mContext.getString(it.port) }
                                ?: "")
                                .map(Function<Boolean, CameraEntity> { camera })
                    } else {
                        // Non-ONVIF cameras skip the URL update and pass through unchanged to the
                        // final fetch, whose result is what subscribers receive.
                        Maybe.just(camera)
                    }
                })
                .flatMap(Function<CameraEntity, Maybe<CameraEntity>> { camera ->
                    task.cameraRepository.fetchCamera(camera.id, true)
                })
    }
}
