/*
 * Completion callback that does nothing when the stream finishes without error.
 */
package com.drarinex.drarinex.fragments

import io.reactivex.functions.Action

internal object DrarinexTroubleshootFragmentOnCreateNotificationClickedDClosure2 : Action {

    override fun run() {
        //no-op
    }

}
