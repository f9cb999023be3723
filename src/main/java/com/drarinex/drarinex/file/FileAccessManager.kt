/*
 * Keeps camera snapshot bitmaps by camera id, both in an in-memory map and as JPEG files in the
 * app's ".images" directory, with a per-camera timestamp held in preferences. A save replaces a
 * snapshot only when its time is later than the stored one. A load checks memory first and then
 * decodes the file. A delete clears the timestamp, the cache entry and the file. Bulk deletes
 * iterate the in-memory cache keys, so files for cameras that were never loaded or saved in this
 * process are left alone. Nothing runs until the returned Rx sources are subscribed.
 */
package com.drarinex.drarinex.file

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.drarinex.drarinex.data.DrarinexPreferences
import com.drarinex.drarinex.models.Camera
import com.drarinex.data.db.DBAdapter
import com.drarinex.drarinex.utils.LogUtils
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap

class FileAccessManager(
    val context: Context,
    val preferences: DrarinexPreferences,
    val dbAdapter: DBAdapter) {

    companion object {
        private val TAG = LogUtils.getClassTag(FileAccessManager::class.java)
        private val IMAGE_DIR_NAME = ".images"

        /**
         * Creates the directory on each subscription if needed, ignores the mkdirs result, and
         * emits the File either way.
         */
        private fun getImageDirOf(context: Context): Maybe<File> = Maybe.create { emitter ->

            val dir = File(context.filesDir,
                IMAGE_DIR_NAME
            )
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }

            if (!emitter.isDisposed) {
                emitter.onSuccess(dir)
            }
        }
    }

    /**
     * Also serves as the list of known snapshots for deleteAllSnapshots and deleteSnapshotsExcept.
     */
    val bitmapCache = ConcurrentHashMap<String, Bitmap>()
    /**
     * Read once at construction and nullable. Entries are changed in place and then persisted
     * through saveSnapshotTimestamps.
     */
    val snapshotTimes = preferences.snapshotTimestamps

    /**
     * Emits one Boolean per cached key: true if its file was deleted, false otherwise.
     */
    fun deleteAllSnapshots(): Observable<Boolean> {
        return Observable
            .fromIterable(bitmapCache.keys)
            .flatMapMaybe { deleteSnapshot(it) }
            .subscribeOn(Schedulers.io())
    }

    fun deleteSnapshotsExcept(cameraIdList: List<String>): Maybe<List<Boolean>> {

        val cameraIdSet = bitmapCache.keys
        // Copies the live key view before any deletion. For example, cache {a, b, c} with
        // keep-list [b] deletes a and c and yields two Booleans.
        val obsoleteCameraIds = TreeSet<String>()
        obsoleteCameraIds.addAll(cameraIdSet)
        obsoleteCameraIds.removeAll(cameraIdList)
        return Observable
            .fromIterable(obsoleteCameraIds)
            .flatMapMaybe { deleteSnapshot(it) }
            .toList()
            .toMaybe()
            .subscribeOn(Schedulers.io())

    }

    fun deleteSnapshot(cameraId: String): Maybe<Boolean> {
        return Maybe.just(cameraId)
            .flatMap {
                // The timestamp is removed and persisted before the file goes, so a later save for
                // this camera accepts any newer time.
                snapshotTimes?.remove(cameraId)
                preferences.saveSnapshotTimestamps()
                bitmapCache.remove(cameraId)
                return@flatMap getImageDirOf(context)
                    .map {
                        val file = File(it, cameraId)

                        // File.delete returns false if deletion fails, and a missing file also
                        // gives false.
                        return@map if (file.exists()) {
                            file.delete()
                        } else {
                            false
                        }
                    }
            }
    }

    fun loadSnapshot(cameraId: String): Maybe<Bitmap> {
        return Maybe.just(cameraId)
            .flatMap {
                val bitmap = bitmapCache[cameraId]

                // A cache hit returns at once and never touches disk or the io scheduler.
                return@flatMap if (bitmap != null) {
                    Maybe.just(bitmap)
                } else {
                    getImageDirOf(context)
                        .flatMap {
                            val file = File(it, cameraId)

                            // decodeFile gives null for unreadable data, which leads to
                            // Maybe.empty.
                            val bmp: Bitmap? = if (file.exists()) {
                                if (file.isFile) {
                                    BitmapFactory.decodeFile(file.absolutePath)
                                } else {
                                    null
                                }
                            } else {
                                null
                            }

                            // Only successful decodes are cached, so a missing file is looked up
                            // again on the next call.
                            if (bmp != null) {
                                bitmapCache.put(cameraId, bmp)
                            }

                            if (bmp != null) {
                                Maybe.just(bmp)
                            } else {
                                Maybe.empty()
                            }
                        }
                        .subscribeOn(Schedulers.io())
                }
            }
    }

    fun saveSnapshot(cameraId: String, bitmap: Bitmap?, time: Long): Maybe<Boolean> {
        if (bitmap == null) {
            // A null bitmap reports true without changing any state.
            return Maybe.just(true)
        }

        return getImageDirOf(context)
            .map {
                val camera: Camera? = dbAdapter.getCamera(cameraId)

                var savedTime: Long? = snapshotTimes?.get(cameraId)

                // For example, with a stored time of 1000, a time of 1000 or 900 returns true
                // unchanged, while 1500 proceeds. With no stored time, 0 is used, so any positive
                // time proceeds.
                if (savedTime != null) {
                    if (time <= savedTime!!) {
                        return@map true
                    }
                } else {
                    savedTime  = 0L
                }

                val snapshotTaken = Date(time)
                val oldSnapshot = Date(savedTime!!)
                if (camera != null) {
                    LogUtils.logDebug(TAG, camera!!.name + " get a more recent snapshot " + snapshotTaken + " which will replace the old one " + oldSnapshot)
                }

                // The cache and timestamp are updated before the file is written. If the write
                // later fails, older or equal snapshots are still skipped from now on.
                bitmapCache.put(cameraId, bitmap)
                snapshotTimes?.put(cameraId, time)
                preferences.saveSnapshotTimestamps()

                var result = false
                if (it.exists() && it.isDirectory) {
                    val snapshotFile = File(it, cameraId)

                    if (snapshotFile.exists()) {
                        // If the old file cannot be deleted, the result is false, although the
                        // cache and timestamp already hold the new snapshot.
                        if (!snapshotFile.delete()) {
                            return@map false
                        }
                    }

                    if (snapshotFile.createNewFile()) {
                        var outputStream: FileOutputStream? = null
                        try {
                            outputStream = FileOutputStream(snapshotFile)
                            // Writes JPEG at quality 100. This runs on the subscriber's thread,
                            // since this chain sets no scheduler.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                            outputStream.flush()
                            result = true
                        } finally {
                            outputStream?.close()
                        }

                        LogUtils.logDebug(TAG, cameraId + " bitmap saved successfully")
                    }
                }

                // False when the directory is missing or createNewFile fails.
                result
            }
    }

}
