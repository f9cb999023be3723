package com.drarinex.drarinex.ui.player

import io.reactivex.Maybe
import io.reactivex.functions.Function

/**
 * Passes the upstream Maybe through hide() and adds no logic of its own.
 */
internal object SessionFoscamInitClosure : Function<Maybe<Boolean>, Maybe<Boolean>> {
    override fun apply(it: Maybe<Boolean>): Maybe<Boolean> = it.hide()
}
