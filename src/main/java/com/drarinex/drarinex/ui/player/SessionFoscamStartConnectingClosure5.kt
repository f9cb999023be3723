/*
 * Takes any Throwable and drops it without logging it.
 */
package com.drarinex.drarinex.ui.player

import io.reactivex.functions.Consumer

internal object SessionFoscamStartConnectingClosure5 : Consumer<Throwable> {
    override fun accept(e: Throwable) {}
}
