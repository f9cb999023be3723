package com.drarinex.drarinex.tool

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.db.DBAdapter
import com.drarinex.domain.DrarinexPreferences
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import java.util.HashMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap

/**
 * Caches camera snapshot bitmaps in memory and as JPEG files under an image directory in app
 * storage, tracking each snapshot's timestamp.
 */
class FileAccessManager(val context: Context,
                        val preferences: DrarinexPreferences,
                        val dbAdapter: DBAdapter) {

    /**
     * Creates the directory on each subscription if it is missing.
     */
    private val imageDir: Maybe<File>
        get() = Maybe.create<File> { emitter ->
            val dir = File(context.filesDir, imageDirName)

            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }

            if (emitter.isDisposed) {
                return@create
            }

            emitter.onSuccess(dir)
        }

    val mBitmapMap: ConcurrentHashMap<String, Bitmap>
    val snapshotTimes: HashMap<String, Long>?

    init {
        mBitmapMap = ConcurrentHashMap()
        // May be null, in which case timestamps are never recorded and every save proceeds.
        snapshotTimes = preferences.snapshotTimestamps
    }

    /**
     * Load the bitmap of a specific camera,
     * if the bitmap is already existed in the HashMap
     * return it. If not, try to load it from the file system asynchronously
     *
     * @param cameraId The id of target camera
     * @return if the bitmap received from the `HashMap`, the result will be emitted immediately
     * or else the result will be emitted once it is loaded from the file system. If no bitmap exists
     * in the system, the result will not be emitted.
     */
    fun loadBitmap(cameraId: String): Maybe<Bitmap> = Maybe.just(cameraId)
            .flatMap { id ->
                mBitmapMap[id]?.let {
                    // A cached bitmap is served without touching disk or the io scheduler.
                    Maybe.just<Bitmap>(it)
                } ?: imageDir.flatMap<Bitmap> {
                    val filePath = File(it, cameraId)
                    val bitmap = if (filePath.exists() && filePath.isFile) {
                        BitmapFactory.decodeFile(filePath.absolutePath)
                    } else {
                        null
                    }

                    bitmap?.let {
                        // A bitmap decoded from disk is cached so later loads skip the file read.
                        mBitmapMap[cameraId] = it
                    }

                    bitmap?.let {
                        Maybe.just(it)
                    } ?: kotlin.run {
                        Maybe.empty()
                    }
                }.subscribeOn(Schedulers.io())
            }

    /**
     * Remove all the bitmaps of the cameras that are not in the given ID parameters
     *
     * @param cameraIdList The list of cameras that needs to be kept
     */
    fun removeCamerasExcept(cameraIdList: List<String>): Maybe<List<Boolean>> {
        // Removable keys are copied into a set first, so removing entries later does not disturb
        // this iteration.
        val removableKeys = storedCameraIds()
        removableKeys.removeAll(cameraIdList)

        return Observable.fromIterable(removableKeys)
                .flatMapMaybe { id ->
                    removeCamera(id)
                }
                .toList()
                .toMaybe()
                .subscribeOn(Schedulers.io())
    }


    /**
     * Remove the bitmaps of all cameras
     */
    fun removeAllCameras(): Observable<Boolean> {
        // Keys are copied into a set first, so removeCamera removing entries does not disturb this iteration.
        return Observable.fromIterable(storedCameraIds())
                .flatMapMaybe { id ->
                    removeCamera(id)
                }
                .subscribeOn(Schedulers.io())
    }

    /**
     * Ids of every camera with a bitmap held in memory, a snapshot time, or a stored image file, as a
     * new set.
     */
    private fun storedCameraIds(): TreeSet<String> {
        val ids = TreeSet<String>(mBitmapMap.keys)
        snapshotTimes?.keys?.let { ids.addAll(it) }
        File(context.filesDir, imageDirName).list()?.let { ids.addAll(it) }
        return ids
    }

    /**
     * Remove the bitmap of the target camera
     *
     * @param cameraId The ID of the camera
     */
    fun removeCamera(cameraId: String): Maybe<Boolean> {
        return Maybe.just(cameraId).flatMap { id ->
            snapshotTimes?.remove(id)
            // Timestamps are saved before the file is deleted, so the saved state drops the camera
            // even if deletion fails.
            preferences.saveSnapshotTimestamps()
            mBitmapMap.remove(id)
            imageDir.map {
                val file = File(it, id)
                // Emits false when no file existed, not an error.
                if (file.exists()) {
                    file.delete()
                } else {
                    false
                }
            }
        }
    }

    fun saveBitmap(cameraId: String, bitmap: Bitmap?, timestamp: Long): Maybe<Boolean> {
        // A null bitmap counts as a successful save and writes nothing.
        if (bitmap == null) {
            return Maybe.just(true)
        }

        return imageDir.map { dir ->
            val camera = dbAdapter.getCamera(cameraId)
            val cachedTimestamp = snapshotTimes?.get(cameraId)

            // Only strictly newer snapshots are saved; an equal or older timestamp is skipped but
            // still reported as true.
            if (cachedTimestamp != null && timestamp <= cachedTimestamp) {
                //skip saving the image
                return@map true
            }

            val newDate = Date(timestamp)
            // With no cached time the old date logs as epoch 0.
            val oldDate = Date(cachedTimestamp ?: 0)

            camera?.let {
                LogUtils.logDebug(logTag, it.name + " get a more recent snapshot " + newDate + " which will replace the old one " + oldDate)
            }

            // Memory cache and timestamp are updated before the file write, so they stay updated
            // even when the write returns false.
            mBitmapMap.put(cameraId, bitmap)
            snapshotTimes?.put(cameraId, timestamp)
            preferences.saveSnapshotTimestamps()

            if (dir.exists() && dir.isDirectory) {
                val filePath = File(dir, cameraId)
                //file exists, delete the existing one first
                if (filePath.exists()) {
                    if (!filePath.delete()) {
                        return@map false
                    }
                }

                //create a new file if it doesn't exist
                if (!filePath.createNewFile()) {
                    return@map false
                }

                var out: FileOutputStream? = null
                try {
                    out = FileOutputStream(filePath)
                    // Quality 100 keeps the full JPEG quality.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    out.flush()
                } finally {
                    // The stream is closed even if compression throws.
                    out?.close()
                }

                LogUtils.logDebug(logTag, "$cameraId bitmap saved successfully")
                return@map true
            }

            false
        }


    }

    companion object {
        var imageDirName = ".images"
        val logTag = LogUtils.getClassTag(FileAccessManager::class.java)
    }
}
