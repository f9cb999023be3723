/*
 * Runnable that disposes the given subscription when run, skipping the call if it is already
 * disposed, so running it twice does no harm.
 */
package com.drarinex.drarinex.ui.camera.setting

import io.reactivex.disposables.Disposable

internal class CameraTroubleshootFragmentOnWinSupportClickedClosure(private val disposable: Disposable) : Runnable {
    override fun run() {
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
