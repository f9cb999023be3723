/*
 * Downloads the latest snapshot of each listed camera on an IO thread and saves it through
 * FileAccessManager. Each id is looked up in DBAdapter. Cameras missing there, or lacking a
 * standImgKey, are skipped by emitting true. After every per-camera Maybe finishes,
 * removeCamerasExcept is called with the same id list.
 */
package com.drarinex.drarinex.injection

import android.graphics.Bitmap
import android.text.TextUtils
import com.drarinex.drarinex.tool.FileAccessManager
import com.drarinex.drarinex.ui.main.CameraListFragment
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.drarinex.utils.RxSubscribeUtils
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.db.model.Camera
import com.squareup.picasso.Picasso
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.IOException

class SaveCamerasSnapshotService(private val dBAdapter: DBAdapter, private val fileAccessManager: FileAccessManager, private val picasso: Picasso) {
    fun saveLatestSnapshots(cameraIdList: List<String>) {
        RxSubscribeUtils.subscribe(Observable.fromIterable(cameraIdList)
            .flatMapMaybe(io.reactivex.functions.Function<String, Maybe<Boolean>> { iteratedCameraId ->
                val camera: Camera? = dBAdapter.getCamera(iteratedCameraId)
                if (camera == null || TextUtils.isEmpty(camera.standImgKey)) {
                    return@Function Maybe.just(true)
                }
                LogUtils.logDebug(CameraListFragment.TAG, "saving " + camera.name + " latest snapshot")
                // The snapshot url is the last space-separated part of the key
                val standImgKeys = (camera.standImgKey ?: "").split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (standImgKeys.isEmpty()) {
                    return@Function Maybe.just(true)
                }
                // For example, the key "a b c " splits to a, b, c and a trailing empty part. The
                // empty part is dropped, so the url is c.
                val snapshotUrl: String? = standImgKeys[standImgKeys.size - 1]
                var cameraSnapshot: Bitmap? = null
                // An IOException is only printed, and saveBitmap is still called with a null
                // bitmap.
                try {
                    cameraSnapshot = picasso.load(snapshotUrl).get()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // A null lastEventTimestamp is passed as 0.
                return@Function fileAccessManager.saveBitmap(iteratedCameraId, cameraSnapshot, camera.lastEventTimestamp?.time ?: 0)
            })
            .toList()
            .ignoreElement()
            .doOnComplete {
                // Runs only if the whole chain completes, so an error from any camera skips it.
                fileAccessManager.removeCamerasExcept(cameraIdList)
            }
            .subscribeOn(Schedulers.io()))
    }
}
