package com.drarinex.domain.repositories

import com.drarinex.domain.CreateCameraDTO
import com.drarinex.domain.entities.CameraEntity
import com.drarinex.domain.entities.CameraSnapshotSpriteEntity
import io.reactivex.Maybe

/**
 * The account's cameras, kept in the local store and on the server.
 */
interface ICameraRepository {

    /**
     * The stored cameras; with fetch set they are first loaded from the server.
     */
    fun fetchCameras(fetch: Boolean): Maybe<List<CameraEntity>>

    fun getSnapshotSprites(cameraIds: List<String>): Maybe<List<CameraSnapshotSpriteEntity>>

    fun updateCameraAccount(
        cameraId: String,
        firstName: String?,
        lastName: String?,
        userName: String?,
        password: String?
    ): Maybe<Boolean>

    /**
     * The stored camera with this MAC address, or null.
     */
    fun getCameraByMac(mac: String): CameraEntity?

    fun createCamera(request: CreateCameraDTO): Maybe<CameraEntity>
}
