/*
 * Stateless Rx filter that keeps only connections whose state is CONNECTED.
 */
package com.drarinex.drarinex.ui.player.multi_live_player

import com.drarinex.drarinex.tool.livestream.Connection
import io.reactivex.functions.Predicate

internal object MultiLiveViewCameraModelStartClosure : Predicate<Connection> {
    /**
     * Any other state, including DISCONNECTED, fails.
     */
    override fun test(conn: Connection): Boolean =
        conn.connectionState == Connection.ConnectionState.CONNECTED
}
