/*
 * Error handler that logs the failure under the troubleshoot fragment's log tag, passing both the
 * message and the throwable.
 */
package com.drarinex.drarinex.fragments

import com.drarinex.drarinex.utils.LogUtils
import io.reactivex.functions.Consumer

internal object DrarinexTroubleshootFragmentOnCreateNotificationClickedDClosure3 : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        LogUtils.logErrorWithCause(DrarinexTroubleshootFragment.logTag, throwable.message, throwable)
    }

}
