/*
 * Releases the two sockets held in Ref.ObjectRef holders as an RxJava Action; each element is read
 * only when run, so a socket stored after construction is still closed, and a null element is
 * skipped.
 */
package com.drarinex.service.camera.hikvision

import io.reactivex.functions.Action
import java.net.DatagramSocket
import java.net.MulticastSocket
import kotlin.jvm.internal.Ref

internal class AESKeySocketCloser(private val sendSocketRef: Ref.ObjectRef<*>, private val inputSocketRef: Ref.ObjectRef<*>) :
    Action {

    override fun run() {
        // The cast throws ClassCastException if the holder's element is some other type.
        val sendSocket = sendSocketRef.element as DatagramSocket?
        sendSocket?.let {
            if (it.isConnected) {
                it.disconnect()
            }
            if (!it.isClosed) {
                it.close()
            }
        }

        val inputSocket = inputSocketRef.element as MulticastSocket?
        inputSocket?.let {
            if (it.isConnected) {
                it.disconnect()
            }
            if (!it.isClosed) {
                it.close()
            }
        }
    }
}
