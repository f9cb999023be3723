/*
 * Feeds each H.264 frame from an Rx stream into a hardware MediaCodec and passes the frame through
 * unchanged. Each frame is split into NAL units, and SPS and PPS units are kept in one-slot arrays
 * shared with the caller. Once both are known and the surface is valid, the codec is configured
 * and started, and a HardwareOutputRunnable is launched on a new thread to drain output. The
 * running flag and the lock are shared with that runnable.
 */
package com.drarinex.drarinex.ui.player

import android.media.MediaCodec
import android.media.MediaFormat
import com.daltavia.sdk.FrameData
import com.drarinex.drarinex.tool.livestream.HardwareDecode.NaluParser
import com.drarinex.drarinex.tool.livestream.HardwareDecode.NaluSegment
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicReference

internal class SessionFoscamStartPlayingFoscamHardwareClosure(
        internal val session: SessionFoscam,
        private val pps: Array<NaluSegment?>,
        private val sps: Array<NaluSegment?>,
        private val configured: AtomicReference<Boolean?>,
        internal val codec: MediaCodec,
        internal val running: BooleanArray,
        private val inputBuffers: Array<Array<ByteBuffer>?>,
        internal val lock: Any)
    : io.reactivex.functions.Function<FrameData, FrameData> {

    override fun apply(frame: FrameData): FrameData {
        decodeFrame(frame)
        return frame
    }

    fun decodeFrame(frame: FrameData): FrameData {
        val inputBuffer = ByteBuffer.wrap(frame.data)

        NaluParser.splitNalus(inputBuffer).forEach { block ->
            // Input buffer flags: 2 for codec config (SPS/PPS), 1 for key frames (IDR)
            var extraPadding = 0
            when (block.type) {
                // The types follow H.264: 8 is PPS, 7 is SPS and 5 is an IDR slice. Each new
                // parameter set replaces the one stored before it.
                8 -> {
                    pps[0] = block
                    extraPadding = 2
                }
                7 -> {
                    sps[0] = block
                    extraPadding = 2
                }
                5 -> extraPadding = 1
            }

            // The decoder can only be configured once both SPS and PPS are known
            if (sps[0] == null || pps[0] == null) return@forEach
            // A null value counts as not configured, so the first complete SPS/PPS pair configures
            // the codec.
            if (configured.get() != true) {
                val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, frame.picWidth, frame.picHeight)
                format.setByteBuffer("csd-0", ByteBuffer.wrap(sps[0]?.payload))
                format.setByteBuffer("csd-1", ByteBuffer.wrap(pps[0]?.payload))
                format.setInteger(MediaFormat.KEY_BIT_RATE, frame.videobitRate)
                format.setInteger(MediaFormat.KEY_FRAME_RATE, frame.frameRate)
                // With no valid surface the codec is left unconfigured until a later frame.
                if (!session.surfaceHolder.surface.isValid) return@forEach
                codec.configure(format, session.surfaceHolder.surface, null, 0);
                codec.start()
                // This must be set before the output thread starts, or that thread's loop exits at
                // once.
                running[0] = true
                configured.set(true)
                inputBuffers[0] = codec.inputBuffers
                Completable.fromAction(HardwareOutputRunnable(this, frame))
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(DecoderExitAction, DecoderErrorConsumer)
            }
            try {
                synchronized(lock) {
                    val nsTime = 1000L
                    val index = codec.dequeueInputBuffer(nsTime)
                    // -1 means no input buffer was freed within the timeout, so this NAL unit is
                    // dropped.
                    if (index != -1) {
                        val buffer: ByteBuffer? = inputBuffers[0]?.get(index)
                        buffer?.clear()
                        buffer?.put(block.payload)
                        // Presentation time is always 0, and extraPadding is passed as the buffer
                        // flags.
                        codec.queueInputBuffer(index, 0, block.payloadLength, 0, extraPadding)
                    }
                }
            } catch (e: Exception) {
                // The error is printed and processing continues with the next NAL unit.
                e.printStackTrace()
            }
        }
        return frame
    }
}
