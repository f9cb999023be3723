/*
 * Accepts any value and discards it with no side effects.
 */
package com.drarinex.drarinex.ui.player

import io.reactivex.functions.Consumer

internal object SessionFoscamStartP2PAudioThreadClosure3 : Consumer<Any> {
    override fun accept(o: Any) {}
}
