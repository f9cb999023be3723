/*
 * Disposes the captured subscription when the dialog is cancelled, for example by back press.
 */
package com.drarinex.drarinex.ui.nvr

import android.content.DialogInterface
import io.reactivex.disposables.Disposable

internal class SelectHubFragmentPairDeviceClosure(private val disposable: Disposable) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        disposable.dispose()
    }
}
