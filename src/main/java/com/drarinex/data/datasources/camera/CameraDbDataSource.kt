/*
 * Converts between the domain camera, account and credential entities and the database rows
 * reached through DBAdapter. Reads load rows and turn them into domain entities through the entity
 * mappers. Single-field updates load the stored Camera, change the field and upsert the whole row.
 * Bulk writes run inside the camera DAO's callBatchTasks. saveCamera keeps some stored fields
 * during list syncs, and storeCameraCred applies credentials only when their timestamp beats the
 * stored one.
 */
package com.drarinex.data.datasources.camera

import com.drarinex.data.db.DBAdapter
import com.drarinex.data.db.model.Camera
import com.drarinex.data.db.model.CameraAccount
import com.drarinex.data.mapper.CameraAccountEntityMapper
import com.drarinex.data.mapper.CameraEntityMapper
import com.drarinex.data.mapper.WinHubCameraEntityMapper
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.entities.CameraAccountEntity
import com.drarinex.domain.entities.CameraEntity
import com.drarinex.domain.entities.WinHubCameraEntity
import com.drarinex.domain.entities.business.CameraCredEntity

/**
 * Holds no state of its own besides dbAdapter; the preferences argument is taken but not kept.
 */
class CameraDbDataSource(val dbAdapter: DBAdapter, preferences: DrarinexPreferences) {

    fun getCameraById(cameraId: String?): CameraEntity? {
        val camera = dbAdapter.getCamera(cameraId)
        return camera?.let { CameraEntityMapper.toEntity(camera) }
    }

    fun getCameraByMac(mac: String): CameraEntity? {
        val camera = dbAdapter.getCameraByMac(mac)
        return camera?.let { CameraEntityMapper.toEntity(camera) }
    }

    fun getCameraByP2PUid(p2puid: String): CameraEntity? {
        val camera = dbAdapter.getCameraByP2PUID(p2puid)
        return camera?.let { CameraEntityMapper.toEntity(camera) }
    }

    fun deleteCamera(cameraId: String) {
        dbAdapter.deleteCamera(cameraId)
    }

    fun getAccessibleCameras(): List<CameraEntity> {
        val cameras = dbAdapter.getAccessibleCameras()
        return cameras.map { camera -> CameraEntityMapper.toEntity(camera) }
    }

    fun getCamerasByIds(cameraIds: List<String>): List<CameraEntity> {
        val cameras = dbAdapter.getCameras(cameraIds)
        return cameras.map { camera -> CameraEntityMapper.toEntity(camera) }
    }

    fun getAccountsForCamera(cameraId: String): List<CameraAccountEntity> {
        val accounts = dbAdapter.getAccountRelatedToCamera(cameraId)
        // distinct() removes repeated accounts, judged by CameraAccount equality, before mapping.
        // An account the query returns twice therefore yields one entity.
        return accounts.distinct().map { CameraAccountEntityMapper.toEntity(it) }
    }

    fun getRecordingWinHubCamera(cameraId: String): WinHubCameraEntity? {
        val winHubCamera = dbAdapter.readFirstWinHubCameraByCameraIdThatIsRecordingAndWinHubOnline(cameraId)
        return winHubCamera?.let {
            WinHubCameraEntityMapper.toEntity(it)
        }
    }

    /**
     * Loads the whole stored row so that only motionEnabled changes when it is upserted. The two
     * setters below follow the same pattern.
     */
    fun setMotionEnabled(cameraId: String, enabled: Boolean) {
        val camera = dbAdapter.getCamera(cameraId)
        camera?.motionEnabled = enabled
        dbAdapter.upsertCamera(camera)
    }

    fun setIiEnabled(cameraId: String, enabled: Boolean) {
        val camera = dbAdapter.getCamera(cameraId)
        camera?.isIiEnabled = enabled
        dbAdapter.upsertCamera(camera)
    }

    fun setSubscription(cameraId: String, subscription: Boolean) {
        val camera = dbAdapter.getCamera(cameraId)
        camera?.isSubscription = subscription
        dbAdapter.upsertCamera(camera)
    }

    /**
     * Syncs the store to exactly this list. With stored A, B and C and an incoming list of A and
     * D, A is updated, D is inserted, and B and C are deleted. The delete runs after the saves
     * within the same batch.
     */
    fun saveCameras(cameras: List<CameraEntity>) {
        val dbHelper = dbAdapter.getDBHelper()
        dbHelper.getCameraDao().callBatchTasks {
            for (camera in cameras) {
                saveCamera(camera)
            }
            // Drop every stored camera that is not part of the saved list
            dbAdapter.deleteCamerasNotIn(cameras.map { it -> it.id })
        }
    }

    /**
     * Saves one camera without removing any other stored camera, unlike saveCameras.
     */
    fun saveCameraInTransaction(camera: CameraEntity) {
        dbAdapter.callInTransaction{
            saveCamera(camera)
        }
    }

    /**
     * Both credential savers route through storeCameraCred inside a camera DAO batch, so the
     * timestamp rule applies to each entry.
     */
    fun saveCameraCred(cameraCred: CameraCredEntity) {
        val dbHelper = dbAdapter.getDBHelper()
        dbHelper.getCameraDao().callBatchTasks {
            storeCameraCred(cameraCred)
        }
    }

    fun saveCameraCreds(cameraCred: List<CameraCredEntity>) {
        val dbHelper = dbAdapter.getDBHelper()
        dbHelper.getCameraDao().callBatchTasks {
            for (creds in cameraCred) {
                storeCameraCred(creds)
            }
        }
    }

    /**
     * Only non-null arguments overwrite; a null argument keeps the stored value. Passing only
     * remotePort changes the port and leaves the P2P UID, MAC and address as stored.
     */
    fun updateCameraNetwork(
        cameraId: String,
        wifiMac: String?,
        p2puid: String?,
        remoteAddress: String?,
        remotePort: String?
    ) {
        val camera = dbAdapter.getCamera(cameraId)
        if (p2puid != null && camera != null) {
            camera.p2pUid = p2puid
        }

        if (wifiMac != null && camera != null) {
            camera.wifiMacAddress = wifiMac
        }

        if (remoteAddress != null && camera != null) {
            camera.remoteAddress = remoteAddress
        }

        if (remotePort != null && camera != null) {
            camera.remotePort = remotePort
        }

        dbAdapter.upsertCamera(camera)
    }

    /**
     * Sets the user and password unconditionally and leaves cameraPassTimestamp untouched, unlike
     * storeCameraCred.
     */
    fun setCameraCredentials(cameraId: String, user: String, pass: String) {
        val camera = dbAdapter.getCamera(cameraId)
        if (camera != null) {
            camera.cameraUser = user
        }
        if (camera != null) {
            camera.cameraPass = pass
        }

        dbAdapter.upsertCamera(camera)
    }

    /**
     * Replaces the account list wholesale: every row with this camera_id is deleted first, then
     * one row is created per entity. An empty list therefore leaves the camera with no accounts.
     */
    fun replaceAccountsForCamera(newAccounts: List<CameraAccountEntity>, cameraId: String) {
        val dbHelper = dbAdapter.getDBHelper()
        val accountDao = dbHelper.getCameraAccountDao()

        val updateBuilder = accountDao.deleteBuilder()
        updateBuilder.where().eq("camera_id", cameraId)
        updateBuilder.delete()

        var cameraAccount: CameraAccount
        for (newAccount in newAccounts) {
            cameraAccount = CameraAccount()
            // A Camera carrying only its id serves as the reference that links the account row to
            // its camera.
            val camera = Camera()
            camera.id = cameraId
            cameraAccount.camera = camera
            cameraAccount.email = newAccount.email
            cameraAccount.`in` = newAccount.inValue
            cameraAccount.read = newAccount.read
            cameraAccount.write = newAccount.write
            cameraAccount.share = newAccount.share
            cameraAccount.delete = newAccount.delete
            accountDao.create(cameraAccount)
        }
    }

    // Only overwrites stored credentials when the incoming ones are newer
    private fun storeCameraCred(cameraCred: CameraCredEntity) {
        // A missing timestamp counts as 0. With a stored timestamp of 100, an incoming 150
        // overwrites and stores 150, an incoming 100 is ignored because the test is strict, and an
        // incoming null is ignored.
        val timeStamp = cameraCred.timestamp ?: 0L
        val dbCamera = dbAdapter.getCamera(cameraCred.cameraId)
        if (dbCamera != null) {
            if (dbCamera.cameraPassTimestamp < timeStamp) {
                dbCamera.cameraUser = cameraCred.username
                dbCamera.cameraPass = cameraCred.password
                dbCamera.cameraPassTimestamp = timeStamp

                val dbHelper = dbAdapter.getDBHelper()
                dbHelper.getCameraDao().createOrUpdate(dbCamera)
            }
        } else {
            // With no stored camera, a row holding just the id and credentials is created; a
            // credential without a cameraId is dropped.
            val cameraId = cameraCred.cameraId ?: return
            val newCamera = Camera()
            newCamera.id = cameraId
            newCamera.cameraUser = cameraCred.username
            newCamera.cameraPass = cameraCred.password
            newCamera.cameraPassTimestamp = timeStamp

            dbAdapter.upsertCamera(newCamera)
        }
    }

    // Keeps locally known product info and credentials of an already stored camera
    private fun saveCamera(camera: CameraEntity) {
        val newCamera = CameraEntityMapper.toCamera(camera)

        val existingCamera = dbAdapter.getCamera(newCamera.id)

        if (existingCamera != null) {
            // A sequenceNo of -1 means the incoming entity carries none. If the incoming value is
            // -1 and the stored one is 7, then 7 is kept, while an incoming 3 replaces it.
            if (newCamera.sequenceNo == -1) {
                newCamera.sequenceNo = existingCamera.sequenceNo
            }
            newCamera.cameraProductAllInfo = existingCamera.cameraProductAllInfo
            newCamera.cameraUser = existingCamera.cameraUser
            newCamera.cameraPass = existingCamera.cameraPass
            newCamera.cameraPassTimestamp = existingCamera.cameraPassTimestamp
        }

        dbAdapter.upsertCamera(newCamera)
    }
}
