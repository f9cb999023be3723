package com.drarinex.domain.repositories

import com.drarinex.domain.entities.business.CameraCredEntity
import io.reactivex.Maybe

/**
 * The cameras' login credentials, kept on the server, in the encrypted manifest and locally.
 */
interface ICameraCredRepository {

    fun pullCameraCred(cameraId: String): Maybe<CameraCredEntity>

    fun pullCameraCreds(): Maybe<List<CameraCredEntity>>

    fun uploadCameraCred(cameraId: String, username: String, password: String): Maybe<Boolean>

    /**
     * Pushes every locally stored credential to the server and the manifest.
     */
    fun uploadLocalCameraCreds(): Maybe<Boolean>
}
