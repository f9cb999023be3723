/*
 * Exposes camera operations as calls on the API client, and converts any camera data in the
 * replies into domain entities with the mapper objects. Camera entities are built with the email
 * held in preferences, and account entities with the requested camera id. Each method returns the
 * client's Maybe, either unchanged or after one map step. The class holds no state beyond its two
 * injected collaborators, and its methods need no particular call order.
 */
package com.drarinex.data.datasources.camera

import com.drarinex.data.mapper.CameraAccountEntityMapper
import com.drarinex.data.mapper.CameraEntityMapper
import com.drarinex.data.mapper.CameraSnapshotSpriteEntityMapper
import com.drarinex.data.net.cammyapi.DrarinexAPIClient
import com.drarinex.data.net.cammyapi.requests.CreateCameraRequest
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.CreateCameraDTO
import com.drarinex.domain.entities.CameraAccountEntity
import com.drarinex.domain.entities.CameraEntity
import com.drarinex.domain.entities.CameraSnapshotSpriteEntity
import io.reactivex.Maybe

/**
 * Wraps DrarinexAPIClient calls and maps API responses to domain entities; every call returns a
 * Maybe, so errors and empty results reach the subscriber unchanged.
 */
class CameraRemoteDataSource(
        private val drarinexAPIClient: DrarinexAPIClient,
        private val preferences: DrarinexPreferences
) {

    /**
     * preferences.email is read inside the map lambda, so the entity gets the email stored when
     * the response arrives, not when this method was called; the other camera-returning methods
     * work the same way.
     */
    fun updateCameraTimezone(cameraId: String, timeZone: String): Maybe<CameraEntity> {
        return drarinexAPIClient.updateCameraTimezone(cameraId, timeZone)
            .map { response ->
                CameraEntityMapper.responseToEntity(response, preferences.email)
            }
    }

    /**
     * Every account entity is tagged with the cameraId passed in here, not with an id from the
     * response, and an empty response list maps to an empty list.
     */
    fun getCameraAccounts(cameraId: String): Maybe<List<CameraAccountEntity>> {
        return drarinexAPIClient.getCameraAccounts(cameraId)
            .map { response ->
                response.map { accountResponse ->
                    CameraAccountEntityMapper.responseToEntity(accountResponse, cameraId)
                }
            }
    }

    fun unsubscribeSharedCamera(cameraId: String): Maybe<Unit> {
        return drarinexAPIClient.unsubscribeSharedCamera(cameraId)
    }

    /**
     * All ids go out in a single request, and the result holds one sprite entity per response
     * item, in response order.
     */
    fun getCamerasLatestSnapshotSprite(cameraIds: List<String>): Maybe<List<CameraSnapshotSpriteEntity>> {
        return drarinexAPIClient.getLatestSnapshotSprite(cameraIds)
            .map { response ->
                response.map { snapshotSpriteResponse ->
                    CameraSnapshotSpriteEntityMapper.toEntity(snapshotSpriteResponse)
                }
            }
    }

    /**
     * Null Wi-Fi fields are handed to the client as they are, and the response is reduced to its
     * success flag.
     */
    fun updateCameraMeta(cameraId: String, wifiMacAddress: String?, wifiSsid: String?, wifiPassword: String?,
        wifiSsidFrequency: String?): Maybe<Boolean> {
        return drarinexAPIClient.updateCameraMeta(cameraId, wifiMacAddress, wifiSsid, wifiPassword, wifiSsidFrequency)
            .map {
                it.success
            }
    }

    /**
     * The client's Boolean is returned as it is, with no mapping step.
     */
    fun updateCameraSeat(cameraId: String, seatEnabled: Boolean): Maybe<Boolean> {
        return drarinexAPIClient.updateCameraSeat(cameraId, seatEnabled)
    }

    fun createCamera(request: CreateCameraDTO): Maybe<CameraEntity> {
        // The DTO is copied field by field into a mutable request object through apply.
        val requestBody = CreateCameraRequest().apply {
            name = request.name
            timezone = request.timezone
            macAddress = request.macAddress
            wifiMacAddress = request.wifiMacAddress
            // The flat lat and lng values from the DTO are grouped into the nested location object
            // the request expects.
            location = CreateCameraRequest.LocationRequest(
                lat = request.lat,
                lng = request.lng
            )
            manufacturer = request.manufacturer
            model = request.model
            cc = request.isCc
            localIp = request.localIp
            localPort = request.localPort
            isPir = request.isPir
            iiEnabled = request.isIiEnabled
            motionEnabled = request.isMotionEnabled
            // The meta map always holds both keys, even when their values are null, and the Wi-Fi
            // MAC address is sent both here and as a top-level field.
            meta = hashMapOf(
                    CreateCameraRequest.META_P2P_UID to request.p2pUid,
                    CreateCameraRequest.META_WIFI_MAC_ADDRESS to request.wifiMacAddress
            )
            onvifUrn = request.onvifUrn
            onvifName = request.onvifName
            onvifHardware = request.onvifHardware
        }
        return drarinexAPIClient.createCamera(requestBody).map { response ->
            CameraEntityMapper.responseToEntity(response, preferences.email)
        }
    }

    fun updateCameraMotionEnabled(cameraId: String, motionEnabled: Boolean): Maybe<Boolean> {
        return drarinexAPIClient.updateCameraMotionEnabled(cameraId, motionEnabled)
            .map {
                // The caller receives the motion flag echoed back by the server, not a success
                // flag, so it sees the state the server reports.
                it.motionEnabled
            }
    }

    fun getCamera(cameraId: String): Maybe<CameraEntity> {
        return drarinexAPIClient.getCamera(cameraId)
            .map { CameraEntityMapper.responseToEntity(it, preferences.email) }
    }

    fun deleteCamera(cameraId: String): Maybe<Unit> {
        return drarinexAPIClient.deleteCamera(cameraId)
    }

    fun updateCameraModelStreamUrl(cameraId: String, model: String, streamUrl: String): Maybe<CameraEntity> {
        return drarinexAPIClient.updateCameraModelStreamUrl(cameraId, model, streamUrl)
            .map {
                CameraEntityMapper.responseToEntity(it, preferences.email)
            }
    }

    fun updateCameraIIEnabled(cameraId: String, iiEnabled: Boolean): Maybe<Boolean> {
        return drarinexAPIClient.updateCameraIIEnabled(cameraId, iiEnabled)
            .map {
                // Unlike the motion update, this method returns the response's success flag, not
                // the new ii value.
                it.success
            }
    }

    fun renameCamera(cameraId: String, cameraName: String): Maybe<CameraEntity> {
        return drarinexAPIClient.renameCamera(cameraId, cameraName)
            .map { CameraEntityMapper.responseToEntity(it, preferences.email) }
    }

    fun addCameraSharedAccounts(cameraId: String,
            email: String?,
            firstName: String?,
            lastName: String?,
            emails: Set<String>): Maybe<Boolean> {
        // A single email and name come with a set of target emails; the result is the client's
        // Boolean, unmapped.
        return drarinexAPIClient.addCameraSharedAccounts(cameraId, email, firstName, lastName, emails)
    }


    fun removeCameraSharedAccounts(cameraId: String,
                                emails: Set<String>): Maybe<Boolean> {
        return drarinexAPIClient.removeCameraSharedAccounts(cameraId, emails)
    }


    fun transferCamera(cameraId: String,
            senderEmail: String?,
            firstName: String?,
            lastName: String?,
            email: String): Maybe<Boolean> {
        // The sender fields may be null, but the receiving email must not be, and the client's
        // Boolean is returned as it is.
        return drarinexAPIClient.transferCamera(cameraId, senderEmail, firstName, lastName, email)

    }

    /**
     * Retrieves the list of cameras.
     */
    fun getCameras(): Maybe<List<CameraEntity>> {
        return drarinexAPIClient.getCameras()
            .map { response ->
                return@map response.map {
                    CameraEntityMapper.responseToEntity(it, preferences.email)
                }
            }
    }
}
