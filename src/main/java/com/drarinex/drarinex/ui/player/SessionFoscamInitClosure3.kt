/*
 * Accepts any Throwable and ignores it, with no logging or rethrow.
 */
package com.drarinex.drarinex.ui.player

import io.reactivex.functions.Consumer

internal object SessionFoscamInitClosure3 : Consumer<Throwable> {
    override fun accept(e: Throwable) {}
}
