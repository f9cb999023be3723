/*
 * Keeps cameras in step between a remote source and a local database. Read methods either call the
 * server and save the result, or read the database alone, depending on a fetch or force flag.
 * Methods that change data call the server first and write to the database only inside
 * doOnSuccess, so an error or an empty Maybe leaves local rows unchanged. Several of them then map
 * the server's value to true or to the camera id. Some write locally only when the server emits
 * true. The plain getters read the database synchronously.
 */
package com.drarinex.data.repository

import com.drarinex.data.datasources.camera.CameraDbDataSource
import com.drarinex.data.datasources.camera.CameraRemoteDataSource
import com.drarinex.domain.CreateCameraDTO
import com.drarinex.domain.entities.CameraAccountEntity
import com.drarinex.domain.entities.CameraEntity
import com.drarinex.domain.entities.CameraSnapshotSpriteEntity
import com.drarinex.domain.entities.WinHubCameraEntity
import com.drarinex.domain.repositories.ICameraRepository
import io.reactivex.Maybe

class CameraRepository(
    remoteDataSource: CameraRemoteDataSource,
    dbDataSource: CameraDbDataSource
) : ICameraRepository {

    private val remoteDataSource: CameraRemoteDataSource
    private val dbDataSource: CameraDbDataSource

    init {
        this.remoteDataSource = remoteDataSource
        this.dbDataSource = dbDataSource
    }

    /**
     * With fetch true, the remote list is saved and the result is then read back through
     * getCameras2(). That result comes from the accessible-cameras query, so it need not match the
     * list the server sent. The save runs inside map, at subscription time. With fetch false,
     * Maybe.just queries the database when this method is called, not when the Maybe is
     * subscribed.
     */
    override fun fetchCameras(fetch: Boolean): Maybe<List<CameraEntity>> {
        return if (fetch) {
            remoteDataSource.getCameras().map {
                dbDataSource.saveCameras(it)
                // Answer with the stored cameras rather than the raw remote list
                return@map getCameras2()
            }
        } else {
            return Maybe.just(getCameras2())
        }
    }

    /**
     * A synchronous database read, also used as the result of both branches of fetchCameras.
     */
    fun getCameras2(): List<CameraEntity> {
        return dbDataSource.getAccessibleCameras()
    }

    fun deleteCamera(cameraId: String): Maybe<String> {

        // The local row is deleted only after the server succeeds. The emitted value is the id
        // that was passed in, not the server's value.
        return remoteDataSource.deleteCamera(cameraId)
            .doOnSuccess { dbDataSource.deleteCamera(cameraId) }
            .map { cameraId }
    }

    /**
     * The list is not copied, so the caller's CameraEntity objects are changed in place. Only the
     * database is written; nothing goes to the server. For example, the list [A, B, C] gets
     * sequence numbers A=1, B=2, C=3.
     */
    fun updateCameraOrder(list: ArrayList<CameraEntity>) {
        val sortableList = list
        // Sequence numbers start at 1
        sortableList.forEachIndexed { index, value -> value.sequenceNo = index + 1 }
        dbDataSource.saveCameras(sortableList)
    }

    fun setCameraCredentials(cameraId: String, username: String, password: String) {
        dbDataSource.setCameraCredentials(cameraId, username, password)
    }

    override fun getSnapshotSprites(cameraIds: List<String>): Maybe<List<CameraSnapshotSpriteEntity>> {
        return remoteDataSource.getCamerasLatestSnapshotSprite(cameraIds)
    }

    fun updateCameraMotionEnabled(
        cameraId: String,
        enabled: Boolean
    ): Maybe<Boolean> {
        // The database stores the value the server emitted, not the requested enabled flag. The
        // result is true whenever the server emits anything.
        return remoteDataSource.updateCameraMotionEnabled(cameraId, enabled).doOnSuccess {
            dbDataSource.setMotionEnabled(cameraId, it)
        }.map { true }
    }

    fun updateCameraSeat(
        cameraId: String,
        enable: Boolean
    ): Maybe<Boolean> {
        // The requested enable flag is stored only when the server emits true. The server's
        // Boolean is passed on as it is, so false means nothing changed locally.
        return remoteDataSource.updateCameraSeat(cameraId, enable).doOnSuccess {
            if (it) {
                dbDataSource.setSubscription(cameraId, enable)
            }
        }
    }

    fun updateCameraTimezone(
        cameraId: String,
        timeZone: String
    ): Maybe<Boolean> {
        // The server emits the updated camera, which is saved as a whole. The result is then
        // reduced to true.
        return remoteDataSource.updateCameraTimezone(cameraId, timeZone).doOnSuccess {
            dbDataSource.saveCameraInTransaction(it)
        }.map { true }
    }

    fun updateCameraModelStreamUrl(
        cameraId: String,
        model: String,
        streamUrl: String
    ): Maybe<Boolean> {
        return remoteDataSource.updateCameraModelStreamUrl(cameraId, model, streamUrl).doOnSuccess {
            dbDataSource.saveCameraInTransaction(it)
        }.map { true }
    }

    /**
     * With force, the camera is read from the server and saved. Otherwise the database is queried
     * when this method is called, and a missing camera gives an empty Maybe, which completes
     * without a value.
     */
    fun fetchCamera(
        cameraId: String,
        force: Boolean
    ): Maybe<CameraEntity> {
        if (force) {
            return remoteDataSource.getCamera(cameraId).doOnSuccess {
                dbDataSource.saveCameraInTransaction(it)
            }
        } else {
            val camera = dbDataSource.getCameraById(cameraId)
            if (camera != null) {
                return Maybe.just(camera)
            } else {
                return Maybe.empty()
            }
        }
    }

    /**
     * The id may be null and is passed straight to the database source. The result is null when no
     * camera is found.
     */
    fun getCamera(
        cameraId: String?
    ): CameraEntity? {
        val camera = dbDataSource.getCameraById(cameraId)
        if (camera != null) {
            return camera
        } else {
            return null
        }
    }

    fun getCameraByP2pUid(
        p2pUid: String
    ): CameraEntity? {
        return dbDataSource.getCameraByP2PUid(p2pUid)
    }

    fun renameCamera(
        cameraId: String,
        cameraName: String
    ): Maybe<Boolean> {
        return remoteDataSource.renameCamera(cameraId, cameraName).doOnSuccess {
            dbDataSource.saveCameraInTransaction(it)
        }.map { true }
    }

    fun transferCamera(
        cameraId: String,
        firstName: String?,
        lastName: String?,
        username: String?,
        email: String
    ): Maybe<Boolean> {
        // The local camera is deleted on any success, whatever Boolean the server emits, and that
        // Boolean is passed on.
        return remoteDataSource.transferCamera(cameraId, firstName, lastName, username, email)
            .doOnSuccess {
                dbDataSource.deleteCamera(cameraId)
            }
    }

    fun fetchCameraAccounts(
        force: Boolean,
        cameraId: String
    ): Maybe<List<CameraAccountEntity>> {
        // With force, the server's account list replaces the accounts stored for this camera.
        // Otherwise the stored accounts are read when this method is called.
        if (force) {
            return remoteDataSource.getCameraAccounts(cameraId).doOnSuccess {
                dbDataSource.replaceAccountsForCamera(it, cameraId)
            }
        } else {
            return Maybe.just(getCameraAccounts2(cameraId))
        }
    }

    fun getCameraAccounts2(
        cameraId: String
    ): List<CameraAccountEntity> {
        return dbDataSource.getAccountsForCamera(cameraId)
    }

    override fun updateCameraAccount(
        cameraId: String,
        firstName: String?,
        lastName: String?,
        userName: String?,
        password: String?
    ): Maybe<Boolean> {
        // Null fields are passed unchanged to both the server and the database. The local update
        // runs only when the server emits true.
        return remoteDataSource.updateCameraMeta(
            cameraId,
            firstName,
            lastName,
            userName,
            password
        ).doOnSuccess {
            if(it) {
                dbDataSource.updateCameraNetwork(
                    cameraId,
                    firstName,
                    lastName,
                    userName,
                    password
                )
            }
        }
    }

    fun updateCameraIIEnabled(cameraId: String, enabled: Boolean): Maybe<Boolean> {
        return remoteDataSource.updateCameraIIEnabled(cameraId, enabled).doOnSuccess {
            if (it) {
                dbDataSource.setIiEnabled(cameraId, enabled)
            }
        }
    }

    /**
     * Touches only the server; no local data changes.
     */
    fun shareCamera(cameraId: String, firstName: String?, lastName: String?, username: String?, emails: Set<String>): Maybe<Boolean> {
        return remoteDataSource.addCameraSharedAccounts(
            cameraId,
            firstName,
            lastName,
            username,
            emails
        )
    }

    fun unsubscribeSharedCamera(cameraId: String): Maybe<String> {
        // Deletes the local camera only after the server succeeds, then emits the given id.
        return remoteDataSource.unsubscribeSharedCamera(cameraId).doOnSuccess {
            dbDataSource.deleteCamera(cameraId)
        }.map { cameraId }
    }

    override fun getCameraByMac(mac: String): CameraEntity? {
        return dbDataSource.getCameraByMac(mac)
    }

    override fun createCamera(request: CreateCameraDTO): Maybe<CameraEntity> {
        // The camera the server creates is saved locally and then emitted to the caller.
        return remoteDataSource.createCamera(request).doOnSuccess {
            dbDataSource.saveCameraInTransaction(it)
        }
    }

    fun removeCameraSharedAccounts(cameraId: String, emails: Set<String>): Maybe<Boolean> {
        return remoteDataSource.removeCameraSharedAccounts(cameraId, emails)
    }

    fun getWinHubCamera(id: String): WinHubCameraEntity? {
        return dbDataSource.getRecordingWinHubCamera(id)
    }

    fun getCamerasByIds(ids: List<String>): List<CameraEntity> {
        return dbDataSource.getCamerasByIds(ids)
    }
}
