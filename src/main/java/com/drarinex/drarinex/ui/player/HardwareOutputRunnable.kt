/*
 * Drains decoded frames from the shared MediaCodec on its own thread and renders each one to the
 * surface. It loops while the closure's running[0] flag stays true. It dequeues under the
 * closure's lock, so it never overlaps the input queuing in decodeFrame. Once a key frame is
 * rendered on a connection that is not yet streaming (or any frame below Lollipop), it marks the
 * connection as streaming and emits Playing.
 */
package com.drarinex.drarinex.ui.player

import android.media.MediaCodec
import android.os.Build
import android.os.SystemClock
import com.drarinex.drarinex.utils.LogUtils
import com.daltavia.sdk.FrameData
import io.reactivex.functions.Action
import timber.log.Timber

internal class HardwareOutputRunnable(private val decoder: SessionFoscamStartPlayingFoscamHardwareClosure, private val frameData: FrameData) : Action {

    override fun run() {
        val info = MediaCodec.BufferInfo()
        while (decoder.running[0]) {
            synchronized(decoder.lock) {
                val nsTime = 1000L
                // The timeout is in microseconds, so each call waits up to 1000 µs; negative
                // indices are status codes, not buffers.
                val index = decoder.codec.dequeueOutputBuffer(info, nsTime)
                // None of these three carries a frame.
                if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    LogUtils.logDebug(SessionFoscam.TAG, "INFO_OUTPUT_BUFFERS_CHANGED")
                } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    Timber.d("New format " + decoder.codec.outputFormat)
                } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    Timber.d("dequeueOutputBuffer timed out!")
                } else {
                    // Passing true renders the buffer to the configured surface as it is returned
                    // to the codec.
                    decoder.codec.releaseOutputBuffer(index, true)
                    val connection = decoder.session.connection
                    if (connection != null && !connection.isStreaming) {
                        // The key-frame flag is checked only from Lollipop on; older versions
                        // accept the first decoded frame.
                        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                                        info.flags and MediaCodec.BUFFER_FLAG_KEY_FRAME != 0) ||
                                Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            decoder.session.connection?.isStreaming = true
                            decoder.session.emitEvent(Session.StreamingEvent.Playing)
                        }
                    }
                }

            }
            // This uses integer division: 25 fps gives a 40 ms pause and 15 fps gives 66 ms. The
            // pause runs outside the lock, so input can be queued meanwhile.
            val cpuDelay = (1000 / frameData.frameRate).toLong()
            SystemClock.sleep(cpuDelay)
        }
    }
}
