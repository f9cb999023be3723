/*
 * Disposes the subscription held in the shared reference when the dialog is cancelled rather than
 * closed by a button; a null or already disposed subscription is skipped.
 */
package com.drarinex.drarinex.ui.camera.setting

import android.content.DialogInterface
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicReference

internal class CameraTroubleshootFragmentFtpUploadClosure(private val disposableRef: AtomicReference<Disposable?>)
    : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface?) {
        val disposable = disposableRef.get()
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
