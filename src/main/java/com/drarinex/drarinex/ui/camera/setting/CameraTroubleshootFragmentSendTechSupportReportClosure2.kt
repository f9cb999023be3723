/*
 * A MaybeObserver that ignores every signal, including errors and its Disposable, so subscribing
 * it only runs the source for its side effects.
 */
package com.drarinex.drarinex.ui.camera.setting

import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable

class CameraTroubleshootFragmentSendTechSupportReportClosure2 internal constructor() : MaybeObserver<String> {
    override fun onSuccess(s: String) {}
    override fun onComplete() {}
    override fun onError(e: Throwable) {}
    override fun onSubscribe(d: Disposable) {}
}
