/*
 * Cancel handler for the upload dialog that disposes the subscription in the shared reference, so
 * cancelling stops the uploads; null or already disposed subscriptions are ignored.
 */
package com.drarinex.drarinex.ui.camera.setting

import android.content.DialogInterface
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicReference

internal class CameraTroubleshootFragmentHubUploadClosure(private val disposableRef: AtomicReference<Disposable?>)
    : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface?) {
        val disposable = disposableRef.get()
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
