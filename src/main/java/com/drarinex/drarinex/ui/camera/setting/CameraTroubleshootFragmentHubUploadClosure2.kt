/*
 * Builds the test image once and fans the upload out to every given camera. The bundled asset is
 * written as a JPEG into a temp file, and each camera then gets a HubUploadCameraFunction over
 * that same file. The progress counter, dialog, totals and results array are read and written by
 * the per-camera classes further down the chain.
 */
package com.drarinex.drarinex.ui.camera.setting

import android.graphics.Bitmap
import androidx.appcompat.app.AlertDialog
import com.drarinex.drarinex.utils.BitmapUtils
import com.drarinex.data.db.model.WinHubCamera
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import org.json.JSONArray
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicReference

internal class CameraTroubleshootFragmentHubUploadClosure2(
        internal val fragment: CameraTroubleshootFragment,
        private val cameras: List<WinHubCamera>,
        internal val progress: AtomicReference<Int?>,
        internal val dialog: AlertDialog,
        internal val totalCount: Int,
        val imageCount: Int,
        internal val results: JSONArray
) : Callable<CompletableSource> {
    override fun call(): Completable {
        // Without a context the asset can't be read, so the whole test fails before any file is
        // made.
        val context = fragment.context ?: return Completable.error(Exception("Failed to create image"))
        val file = File.createTempFile("test-image", ".jpg")
        val stream = file.outputStream().buffered()
        return try {
            val bitmap = BitmapUtils.getBitmapFromAsset(context, "test-image.jpg")
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            stream.flush()
            stream.close()
            // flatMapCompletable subscribes to every camera's upload at once, completes only when
            // all of them complete, and fails as soon as one fails.
            Observable.fromIterable(cameras).flatMapCompletable(HubUploadCameraFunction(this, file))
        } catch (ex: Exception) {
            // A failed bitmap read or write becomes a single error; the stream is closed on
            // this path as well.
            runCatching { stream.close() }
            Completable.error(Exception("Failed to create image"))
        }
    }
}
