/*
 * Receives each ConnectionFoscam and does nothing with it, so the value is dropped.
 */
package com.drarinex.drarinex.ui.player

import com.drarinex.drarinex.tool.livestream.ConnectionFoscam
import io.reactivex.functions.Consumer

internal object SessionFoscamStartConnectingClosure4 : Consumer<ConnectionFoscam> {
    override fun accept(foscam: ConnectionFoscam) {}
}
