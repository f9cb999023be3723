/*
 * Splits each incoming frame into NAL units and feeds them to a hardware H.264 MediaCodec, then
 * passes the same frame on unchanged. SPS and PPS units are kept in the one-slot arrays. Once both
 * are known, the first unit after that configures and starts the decoder on the view's surface and
 * launches a background loop that drains output buffers. The caller owns the one-slot arrays and
 * the AtomicReference, so decoder state lasts from frame to frame and is shared with that loop.
 */
package com.drarinex.drarinex.ui.player.multi_live_player

import android.media.MediaCodec
import android.media.MediaFormat
import android.os.SystemClock
import android.view.SurfaceView
import com.drarinex.drarinex.R
import com.drarinex.drarinex.tool.livestream.HardwareDecode.NaluParser
import com.drarinex.drarinex.tool.livestream.HardwareDecode.NaluSegment
import com.daltavia.sdk.FrameData
import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicReference
import timber.log.Timber

internal class MultiLiveViewMainViewStartPlayingFoscamHardwareClosure(
    private val mainView: MultiLiveViewMainView,
    private val ppsSegments: Array<NaluSegment?>,
    private val spsSegments: Array<NaluSegment?>,
    private val started: AtomicReference<Boolean?>,
    private val decoder: MediaCodec,
    private val running: BooleanArray,
    private val inputBuffers: Array<Array<ByteBuffer?>?>
) :
    Function<FrameData, FrameData> {

    private fun processFrame(frameData: FrameData): FrameData {
        val naluSegments = NaluParser.splitNalus(ByteBuffer.wrap(frameData.data))
        for (naluSegment in naluSegments) {
            // NAL unit types: 7 = SPS, 8 = PPS, 5 = IDR slice; flags: 2 = codec config, 1 = key frame
            var flags = 0
            // The latest SPS and PPS replace older ones, but they only shape the format once, when
            // the decoder first starts.
            if (naluSegment.type == 7) {
                flags = 2
                spsSegments[0] = naluSegment
            } else if (naluSegment.type == 8) {
                flags = 2
                ppsSegments[0] = naluSegment
            } else if (naluSegment.type == 5) {
                flags = 1
            }

            val sps = spsSegments[0]
            val pps = ppsSegments[0]
            // Units that arrive before both SPS and PPS have been seen are dropped, not queued.
            if (sps != null && pps != null) {
                // The check is false for both null and false, so the first unit after SPS and PPS
                // are known starts the decoder.
                if (started.get() != true) {
                    val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, frameData.picWidth, frameData.picHeight)
                    format.setByteBuffer("csd-0", ByteBuffer.wrap(sps.payload))
                    format.setByteBuffer("csd-1", ByteBuffer.wrap(pps.payload))
                    format.setInteger(MediaFormat.KEY_BIT_RATE, frameData.videobitRate)
                    format.setInteger(MediaFormat.KEY_FRAME_RATE, frameData.frameRate)
                    val sv = mainView.findViewById<android.view.View>(R.id.surface_view) as SurfaceView
                    // Nothing is configured or started while the surface is not valid; the unit
                    // is dropped and a later one tries again.
                    if (sv.holder.surface.isValid) {
                        decoder.configure(format, (mainView.findViewById<android.view.View>(R.id.surface_view) as SurfaceView).holder.surface, null, 0)
                    } else {
                        continue
                    }

                    // The decoder must be started before its input buffers are fetched, and
                    // running[0] must be true before the drain loop checks it.
                    decoder.start()
                    running[0] = true
                    started.set(true)
                    inputBuffers[0] = decoder.inputBuffers
                    Completable.fromAction(Action {
                        val info =
                            MediaCodec.BufferInfo()
                        while (running[0]) {
                            // Waits up to 1000 microseconds for a decoded buffer; negative indexes
                            // are status codes and are only logged.
                            val outputBufferIndex = decoder.dequeueOutputBuffer(info, 1000)
                            when {
                                outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> Timber.d("New format ${decoder.outputFormat}")
                                outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER -> Timber.d("dequeueOutputBuffer timed out!")
                                outputBufferIndex < 0 -> Timber.d("dequeueOutputBuffer status $outputBufferIndex")
                                else -> {
                                    // Passing true renders the buffer to the configured surface.
                                    decoder.releaseOutputBuffer(outputBufferIndex, true)
                                    if (info.flags and MediaCodec.BUFFER_FLAG_KEY_FRAME != 0) {
                                        // The view is marked as started only when a key-frame
                                        // buffer comes out of the decoder.
                                        mainView.markStarted()
                                    }
                                }
                            }
                            // Paces the loop at one pass per frame interval; for example,
                            // frameRate 25 gives 1000 / 25 = 40 ms.
                            SystemClock.sleep(1000L / frameData.frameRate)
                        }
                    }
                    )
                        .subscribeOn(Schedulers.newThread())
                        .subscribeBy(
                            onError = { t -> Timber.e(t, "decoder exits with error") },
                            onComplete = { Timber.d("decoder exits") }
                        )
                        .addTo(mainView.disposables)
                }

                try {
                    // The wait is 1000 microseconds; -1 means no free input buffer, and then this
                    // unit is dropped.
                    val index = decoder.dequeueInputBuffer(1000L)
                    if (index != -1) {
                        val inputBuffer = inputBuffers[0]?.get(index)
                        inputBuffer?.clear()
                        inputBuffer?.put(naluSegment.payload)
                        // Every unit is queued with presentation time 0 and the flags chosen
                        // above.
                        decoder.queueInputBuffer(index, 0, naluSegment.payloadLength, 0, flags)
                    }
                } catch (e: Exception) {
                    // Failures are printed and the loop moves on to the next unit.
                    e.printStackTrace()
                }
            }
        }

        return frameData
    }

    override fun apply(t: FrameData): FrameData {
        return processFrame(t)
    }
}
