/*
 * Tests whether a connection has reached an end state. CONNECTED, TIMEOUT and WRONG_CREDENTIALS
 * pass, while IDLE, CONNECTING and DISCONNECTED fail. The when has no else branch, so any new
 * state must be added here.
 */
package com.drarinex.drarinex.ui.player

import com.drarinex.drarinex.tool.livestream.Connection
import com.drarinex.drarinex.tool.livestream.ConnectionFoscam
import io.reactivex.functions.Predicate

internal object SessionFoscamStartConnectingClosure2 : Predicate<ConnectionFoscam> {
    override fun test(it: ConnectionFoscam): Boolean = when (it.connectionState) {
        Connection.ConnectionState.CONNECTED, Connection.ConnectionState.TIMEOUT, Connection.ConnectionState.WRONG_CREDENTIALS -> true
        Connection.ConnectionState.IDLE, Connection.ConnectionState.CONNECTING, Connection.ConnectionState.DISCONNECTED -> false
    }
}
