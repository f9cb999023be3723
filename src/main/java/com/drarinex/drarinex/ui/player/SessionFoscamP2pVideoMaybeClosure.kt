/*
 * Turns a connected camera into a Completable that opens the SDK video stream and then reads
 * frames in an endless loop. Each pass reads one frame into a new buffer of frameSize bytes, sends
 * valid frames to frameSubject, then sleeps to pace the next read. The connection's isReconnecting
 * flag marks an open stream: while it is set, the open call is skipped, and cleanup closes the
 * stream only if it is set. The locals openResult and frameFailures are shared by every
 * resubscription of the returned Completable.
 */
package com.drarinex.drarinex.ui.player

import android.os.SystemClock
import com.drarinex.drarinex.tool.livestream.ConnectionFoscam
import com.drarinex.drarinex.utils.LogUtils
import com.daltavia.sdk.FosSdkJNI
import com.daltavia.sdk.FrameData
import io.reactivex.Completable
import io.reactivex.CompletableOnSubscribe
import io.reactivex.CompletableSource
import io.reactivex.functions.Action
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.util.concurrent.Callable
import kotlin.math.max

internal class SessionFoscamP2pVideoMaybeClosure(val foscam: SessionFoscam,
                                                 val frameSize: Int) : Function<ConnectionFoscam, CompletableSource> {
    override fun apply(connection: ConnectionFoscam): Completable {
        // apply runs as soon as it is called, while the body of defer runs only on subscription
        // and again on each retry.
        foscam.renderEnabled = true

        var openResult = 1

        LogUtils.logDebug(SessionFoscam.TAG, "Opening video stream on thread:${Thread.currentThread().id}")
        // Counts invalid frames in a row. A valid frame resets it to 0, and the 101st invalid
        // frame in a row fails the loop.
        var frameFailures = 0
        return Completable.defer(Callable<CompletableSource> {
            // An already open stream is reused: videoResult is set to 0 without calling OpenVideo,
            // and openResult stays 1 for the log.
            if (!connection.isReconnecting) {
                try {
                    // P2P modes 0 and 2 open the video with 0, every other case (also no mode info) with 1
                    val info = connection.p2pModeInfo
                    openResult = if (info != null && (info.mode == 0 || info.mode == 2))
                        0 else
                        1
                    foscam.videoResult = FosSdkJNI.OpenVideo(connection.status, openResult, 3000)
                } catch (e: UnsatisfiedLinkError) {
                    // A missing native library is reported as result 1, which leads to the error
                    // branch below.
                    foscam.videoResult = 1
                }
            } else {
                foscam.videoResult = 0
            }
            connection.isStreaming = false
            if (foscam.videoResult == 0) {
                // Marks the stream as open, so cleanup closes it and a resubscription skips
                // OpenVideo.
                connection.isReconnecting = true
                LogUtils.logDebug(SessionFoscam.TAG, "Opened video stream $openResult for camera ${connection.camera.name} on thread:${Thread.currentThread().id}")
                // Each subscription reads one frame and then completes or errors. repeat()
                // subscribes again, so the loop runs until an error or disposal.
                Completable.create(CompletableOnSubscribe { e ->
                    val start = System.currentTimeMillis()
                    val data: FrameData
                    // Both branches differ only in the third argument to getVideoData2: 0 with
                    // hardware decode, 2 without.
                    if (foscam.mProvider.preferences.hardwareDecode) {
                        data = FrameData()
                        data.data = ByteArray(frameSize)
                        FosSdkJNIJava.getVideoData2(connection.status, data, 0, 0)
                    } else {
                        data = FrameData()
                        data.data = ByteArray(frameSize)
                        FosSdkJNIJava.getVideoData2(connection.status, data, 2, 0)
                    }
                    if (data.data == null || data.len <= 0 || data.picHeight <= 0 || data.picWidth <= 0) {
                        frameFailures++
                    } else {
                        frameFailures = 0
                        foscam.audioEnabled = true
                        if (!connection.isStreaming && !foscam.mProvider.preferences.hardwareDecode) {
                            connection.isStreaming = true
                        }
                        // retries holds the frame height and frameCount the width. Both are
                        // written only when either one has changed.
                        if (foscam.retries != data.picHeight || foscam.frameCount != data.picWidth) {
                            foscam.retries = data.picHeight
                            foscam.frameCount = data.picWidth
                        }
                        foscam.frameSubject.onNext(data)
                    }
                    val session = foscam
                    val frameDelay = data.frameRate
                    // frameRate holds a per-frame budget in ms: a frameRate of 25 gives 1000/25 +
                    // 5 = 45. A zero length or a zero rate gives 60.
                    session.frameRate = if (data.len == 0 || frameDelay == 0) 60f else 1000f / frameDelay + 5
                    val spent = (System.currentTimeMillis() - start).toFloat()
                    // Only the rest of the budget is slept: with a 45 ms budget and 10 ms spent
                    // reading, the sleep is 35 ms.
                    if (spent < session.frameRate) {
                        SystemClock.sleep(max(session.frameRate - spent, 0f).toLong())
                    }
                    if (frameFailures > 100) {
                        e.onError(Exception())
                    } else {
                        e.onComplete()
                    }
                }).repeat()
            } else {
                // Cleared so that cleanup skips CloseVideo for a stream that never opened.
                connection.isReconnecting = false
                Completable.error(Exception("Error opening video stream ${connection.camera.name} error code: ${foscam.videoResult}"))
            }
        })
                .doFinally(Action {
                    // Runs on error, completion or disposal.
                    if (connection.isReconnecting) {
                        FosSdkJNI.CloseVideo(connection.status, 3000)
                        connection.isReconnecting = false
                    }
                    connection.isStreaming = false
                })
                .retry(Predicate<Throwable> {
                    // Past 100 empty frames the counter resets and the predicate accepts; otherwise an error event goes out
                    if (frameFailures > 100) {
                        frameFailures = 0
                        true
                    } else {
                        // An open failure reaches this branch with frameFailures at 100 or less.
                        // It is reported as an Error event and passed on, not retried.
                        foscam.emitEvent(Session.StreamingEvent.Error(foscam.retryLabel))
                        false
                    }
                })
    }

}
