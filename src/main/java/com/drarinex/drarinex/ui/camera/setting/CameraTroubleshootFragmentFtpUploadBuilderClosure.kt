/*
 * Disposes the upload subscription held in the shared reference when a dialog button is clicked;
 * an empty reference or an already disposed subscription is left alone.
 */
package com.drarinex.drarinex.ui.camera.setting

import android.content.DialogInterface
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicReference

internal class CameraTroubleshootFragmentFtpUploadBuilderClosure(private val disposableRef: AtomicReference<Disposable?>)
    : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        val disposable = disposableRef.get()
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
