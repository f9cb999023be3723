/*
 * Keeps camera credentials in step across three places: the API client, the local database and the
 * manifest server. Pulls save API data locally as a side effect and then map it to
 * CameraCredEntity. Uploads go to the API first, then to the manifest server, writing the local
 * record at each stage. Each method returns a lazy Maybe, so nothing runs until it is subscribed.
 */
package com.drarinex.data.repository

import com.drarinex.data.datasources.camera.CameraDbDataSource
import com.drarinex.data.net.ManifestSyncClient
import com.drarinex.data.net.cammyapi.DrarinexAPIClient
import com.drarinex.domain.entities.business.CameraCredEntity
import com.drarinex.domain.repositories.ICameraCredRepository
import io.reactivex.Maybe
import io.reactivex.Observable
import timber.log.Timber

class CameraCredRepository(private val drarinexAPIClient: DrarinexAPIClient,
                     private val dbDataSource: CameraDbDataSource,
                     private val manifestSyncClient: ManifestSyncClient) : ICameraCredRepository {

    override fun pullCameraCred(cameraId: String): Maybe<CameraCredEntity> {
        // The save runs in doOnSuccess, so the local copy is written before the mapped entity is
        // emitted; if the API Maybe completes empty, nothing is saved or emitted.
        return drarinexAPIClient.getCameraCredential(cameraId).doOnSuccess {

            dbDataSource.saveCameraCred(CameraCredEntity(it.cameraId,
                    it.username,
                    it.password,
                    it.timestamp))
        }
                .map {
                    CameraCredEntity(it.cameraId,
                            it.username,
                            it.password,
                            it.timestamp)
                }
    }

    /**
     * The emitted list comes from the manifest, not the API; the API list is only stored, and its
     * save runs before the manifest is pulled.
     */
    override fun pullCameraCreds(): Maybe<List<CameraCredEntity>> {
        return drarinexAPIClient.getCameraCredentials()
                .doOnSuccess {
                    // Store the camera credentials from the API locally
                    dbDataSource.saveCameraCreds(it.map {
                        CameraCredEntity(
                                it.cameraId,
                                it.username,
                                it.password,
                                it.timestamp)
                    })
                }
                .flatMap {
                    // Pull the manifest and convert its entries to credentials (timestamp in seconds -> millis)
                    manifestSyncClient.pullManifest().map {
                        it.map {
                            // Manifest timestamps are in seconds and are scaled to milliseconds,
                            // so 1.5 becomes 1500; a null timestamp becomes 0.
                            CameraCredEntity(
                                    it.cameraId,
                                    it.username,
                                    it.password,
                                    if (it.timestamp != null) (it.timestamp!!.toDouble() * 1000).toLong() else 0L)
                        }
                    }.doOnSuccess {
                        // Store the manifest credentials locally
                        dbDataSource.saveCameraCreds(it)
                        Timber.wtf("Syncing results: ,\n manifestResponseList count: ${it.size}")
                    }
                }
    }

    override fun uploadCameraCred(cameraId: String, username: String, password: String): Maybe<Boolean> {
        // Read once when the method is called, before any network request, and used as the
        // fallback and final timestamp below.
        val newTimestamp = System.currentTimeMillis()
        return drarinexAPIClient.updateCameraCredential(cameraId, username, password)
                .flatMap {
                    // Stores the server's timestamp, or 0 when the server sends none.
                    dbDataSource.saveCameraCred(CameraCredEntity(cameraId, username, password, it.timestamp ?: 0L))

                    // retry(3) resubscribes up to three more times if the manifest upload errors.
                    manifestSyncClient.uploadCameraCred(cameraId, username, password, it.timestamp
                            ?: newTimestamp)
                            .retry(3)
                            .doOnSuccess {
                                // After the manifest upload succeeds, the local record is
                                // rewritten with the local clock time in place of the server
                                // timestamp saved above.
                                dbDataSource.saveCameraCred(CameraCredEntity(cameraId, username, password, newTimestamp))
                            }
                }
    }


    /***
     *
     *
     * Do a bulk push of all camera credentials to the manifest server
     *
     *
     *
     * */
    override fun uploadLocalCameraCreds(): Maybe<Boolean> {
        return drarinexAPIClient.getCameraCredentials()
        // STEP 1: get the camera credentials for owned cameras, update them if they are newer
            .flatMap { remoteCredentials ->
                val updatedTokens = dbDataSource.getAccessibleCameras().filter { it.isOwner }.filter { camera ->
                    val remoteCredential = remoteCredentials.firstOrNull {
                        it.cameraId == camera.id
                    }

                    // Only owned cameras that already have a remote credential qualify, and only
                    // if the local timestamp is strictly newer; for example, local 2000 against
                    // remote 1500 is pushed, while a null remote timestamp counts as 0.
                    remoteCredential != null && camera.cameraPassTimestamp > (remoteCredential.timestamp ?: 0L)
                }

                if (updatedTokens.isNotEmpty()) {
                    // flatMapMaybe merges the updates in completion order, and reduce ANDs their
                    // true results; if no update emits, reduce completes empty and step 2 never
                    // runs.
                    Observable.fromIterable(updatedTokens)
                            .flatMapMaybe { camera ->
                                drarinexAPIClient.updateCameraCredential(camera.id, camera.cameraUser ?: "", camera.cameraPass ?: "").map {
                                    CameraCredEntity(camera.id, camera.cameraUser, camera.cameraPass, it.timestamp ?: 0L)
                                }.map {
                                    // Update local timestamps ...
                                    dbDataSource.saveCameraCred(it)
                                    true
                                }
                            }
                            .reduce { t1, t2 -> t1 && t2 }
                } else Maybe.just(true)
            }
            // STEP 2: as a last step : push all camera credentials
            .flatMap {
                // The boolean from step 1 is ignored; every accessible camera is read fresh from
                // the database and pushed.
                manifestSyncClient.uploadCameraCreds(dbDataSource.getAccessibleCameras()).retry(3)
            }
    }
}
