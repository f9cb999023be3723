/*
 * Plays one camera's live stream over a connection held by FoscamAPIManager and the FosSdkJNI
 * native calls. onStart reads the connection's productInfo, then starts a video reader built by
 * p2pVideoMaybe and, when the reconnecting flag is set, an audio loop that writes samples to the
 * inherited audioTrack. Frames on frameSubject are drawn either by a MediaCodec pipeline or by a
 * software path that paints bitmaps and an optional overlay onto the provider's surface. Two-way
 * talk runs its own loop that sends microphone data while recording is true. Each loop runs on a
 * new thread inside Maybe.create and ends when disposed; @Volatile flags stop duplicate starts,
 * and PTZ/zoom commands queue on commandSubject and run one at a time once reconnect() subscribes
 * to it.
 */
package com.drarinex.drarinex.ui.player

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Rect
import android.media.AudioRecord
import android.media.AudioTrack
import android.media.MediaCodec
import android.os.Bundle
import android.text.TextPaint
import android.view.SurfaceHolder
import androidx.core.content.ContextCompat
import com.drarinex.drarinex.R
import com.drarinex.drarinex.tool.FileAccessManager
import com.drarinex.drarinex.tool.livestream.Connection
import com.drarinex.drarinex.tool.livestream.ConnectionFoscam
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager
import com.drarinex.drarinex.tool.livestream.HardwareDecode.NaluSegment
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.drarinex.utils.OpenGLUtils
import com.drarinex.drarinex.utils.RxSubscribeUtils
import com.drarinex.data.db.model.Camera
import com.daltavia.sdk.FosSdkJNI
import com.daltavia.sdk.FrameData
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.nio.ByteBuffer
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicReference
import org.reactivestreams.Subscription
import timber.log.Timber

/**
 * Session subclass whose constructor arguments go straight to Session; provider also supplies the
 * surface, the API manager and the file manager used throughout.
 */
class SessionFoscam(camera: Camera, presenter: Session.Presenter, provider: Session.Provider) :
    Session(camera, presenter, provider) {
    /**
     * Both render paths draw into this holder's surface, and the hardware path's cleanup clears
     * the surface when it is still valid.
     */
    internal val surfaceHolder: SurfaceHolder = provider.surfaceView.holder

    /**
     * Offset of the default time zone from UTC in milliseconds, taken once at construction; the
     * overlay subtracts it from a frame's pts before comparing with the current time.
     */
    internal val timeZoneOffset: Long =
        TimeZone.getDefault().getOffset(System.currentTimeMillis()).toLong()

    /**
     * True while the talk loop subscription is alive; startP2PTalk will not start a second one
     * while it is set.
     */
    @Volatile internal var talking = false
    /**
     * True from subscription to termination of the video reader; startP2PVideoThread returns early
     * while it is set.
     */
    @Volatile internal var videoRunning = false
    /**
     * Guards startP2PAudioThread the same way for the audio loop.
     */
    @Volatile internal var audioRunning = false
    /**
     * Shared by both render paths so only one decoder pipeline consumes frameSubject at a time.
     */
    @Volatile internal var decoding = false

    /**
     * Overlay text paint; its colour comes from the init block further down.
     */
    internal val textPaint = TextPaint()
    /**
     * Kept apart from the other stream subscriptions so disposeTalk can end talk without touching
     * video or audio.
     */
    private var talkDisposable: Disposable? = null
    /**
     * Subscription of the latest onStart; a new start disposes the previous one before building
     * another.
     */
    private var streamDisposable: Disposable? = null

    /**
     * PTZ and zoom commands wait here; nothing runs until reconnect() subscribes with concatMap,
     * after which commands execute strictly one after another.
     */
    private val commandSubject: PublishSubject<Maybe<Boolean>> = PublishSubject.create()

    internal var audioEnabled = false
    /**
     * When true, the software renderer paints a status band with delay and connection mode over
     * the bottom of each frame.
     */
    internal var showOverlay = false

    internal val mFoscamAPIManager: FoscamAPIManager = provider.foscamApiManager
    internal val fileAccessManager: FileAccessManager = provider.fileAccessManager
    internal val mProvider: Session.Provider = provider

    init {
        // Runs the provider's preparation as soon as the session is built, before the property
        // initialisers that follow it.
        provider.prepare()
    }

    /**
     * Deferred so reconnect() runs each time the command is executed rather than once at
     * construction; the connection it yields is handed to the matching API call, whose Boolean
     * becomes the command's result.
     */
    private val stopPtz: Maybe<Boolean> = Maybe.defer {
        provider.foscamApiManager.reconnect(camera.id)
                .flatMap { connection -> mFoscamAPIManager.ptzHalt(connection) }
    }

    /**
     * Same deferred reconnect-then-call pattern as stopPtz, ending in ptzLeft; the commands below
     * differ only in the final call.
     */
    private val turnLeft: Maybe<Boolean> = Maybe.defer {
        provider.foscamApiManager.reconnect(camera.id)
                .flatMap { connection -> mFoscamAPIManager.ptzLeft(connection) }
    }

    private val turnUp: Maybe<Boolean> = Maybe.defer {
        provider.foscamApiManager.reconnect(camera.id)
                .flatMap { connection -> mFoscamAPIManager.ptzUp(connection) }
    }

    private val turnRight: Maybe<Boolean> = Maybe.defer {
        provider.foscamApiManager.reconnect(camera.id)
                .flatMap { connection -> mFoscamAPIManager.ptzRight(connection) }
    }

    private val turnDown: Maybe<Boolean> = Maybe.defer {
        provider.foscamApiManager.reconnect(camera.id)
                .flatMap { connection -> mFoscamAPIManager.ptzDown(connection) }
    }

    private val zoomIn: Maybe<Boolean> = Maybe.defer {
        provider.foscamApiManager.reconnect(camera.id)
                .flatMap { connection -> mFoscamAPIManager.zoomIn(connection) }
    }

    private val zoomOut: Maybe<Boolean> = Maybe.defer {
        provider.foscamApiManager.reconnect(camera.id)
                .flatMap { connection -> mFoscamAPIManager.zoomOut(connection) }
    }

    /**
     * Queued by isPlaybackSupported, like every command here only through commandSubject.
     */
    private val zoomStop: Maybe<Boolean> = Maybe.defer {
        provider.foscamApiManager.reconnect(camera.id)
                .flatMap { connection -> mFoscamAPIManager.zoomStop(connection) }
    }

    /**
     * 0 while the audio loop is open, reset to -1 when it closes; otherwise it keeps the non-zero
     * code from OpenAudio, or 1 when the native library could not be linked.
     */
    internal var audioResult = -1
    /**
     * Same convention for video; p2pVideoMaybe resets it to -1 when the video stream ends.
     */
    internal var videoResult = -1

    private var overlayTextColor = 0
    /**
     * Background colour of the overlay band drawn by the software renderer.
     */
    internal var overlayColor = 0

    init {
        // Starts at 0, which as an ARGB int is fully transparent, so the paint has a defined
        // colour even when provider.context is null and the resource colours are never loaded.
        textPaint.color = overlayTextColor
        textPaint.isAntiAlias = true
        textPaint.textSize = 20f
        textPaint.strokeWidth = 2f

        provider.context?.let {
            overlayTextColor = ContextCompat.getColor(it, R.color.white)
            overlayColor = ContextCompat.getColor(it, R.color.overlayDark)
            textPaint.color = overlayTextColor
        }
    }

    /**
     * Hot stream of frames with no replay, so a consumer that subscribes late misses earlier
     * frames; both render paths and the first-frame snapshot subscribe to it.
     */
    internal val frameSubject: PublishSubject<FrameData> = PublishSubject.create()

    /**
     * Missing connection or missing live-view permission both give Failed DEFAULT; otherwise
     * IDLE/CONNECTING map to Connecting, TIMEOUT/DISCONNECTED to Failed DEFAULT, WRONG_CREDENTIALS
     * to Failed WRONG_AUTH, and CONNECTED wraps the current event.
     */
    override val sessionState: SessionState get() {
        return connectionState?.let { connectionState ->
            if(camera.isPermissionLiveview) {
                when (connectionState) {
                    Connection.ConnectionState.IDLE,
                    Connection.ConnectionState.CONNECTING -> SessionState.Connecting
                    Connection.ConnectionState.TIMEOUT,
                    Connection.ConnectionState.DISCONNECTED -> SessionState.Failed(SessionState.Failed.Type.DEFAULT, false)
                    Connection.ConnectionState.WRONG_CREDENTIALS -> SessionState.Failed(
                        SessionState.Failed.Type.WRONG_AUTH,
                        false
                    )
                    Connection.ConnectionState.CONNECTED -> SessionState.Connected(event)
                }
            } else {
                SessionState.Failed(SessionState.Failed.Type.DEFAULT, false)
            }
        } ?: SessionState.Failed(SessionState.Failed.Type.DEFAULT, false)
    }

    /**
     * Returns status text rather than a stored name: e.g. CONNECTED with a Playing event gives
     * connectedTitle, WRONG_CREDENTIALS gives defaultErrorMessage to owners and wrongAuthMessage
     * to others, and no connection gives recoverableMessage.
     */
    override val cameraName: String? get() {
        return connectionState?.let {
            when (it) {
                Connection.ConnectionState.IDLE,
                Connection.ConnectionState.CONNECTING -> connectingTitle
                Connection.ConnectionState.TIMEOUT,
                Connection.ConnectionState.DISCONNECTED -> noWifiMessage
                Connection.ConnectionState.WRONG_CREDENTIALS -> if (camera.isOwner == true) defaultErrorMessage else wrongAuthMessage
                Connection.ConnectionState.CONNECTED -> {
                    when (event) {
                        is StreamingEvent.Idle -> connectingTitle
                        is StreamingEvent.Buffering -> connectingTitle
                        is StreamingEvent.Playing -> connectedTitle
                        is StreamingEvent.Error -> (event as StreamingEvent.Error).message
                    }
                }
            }
        } ?: recoverableMessage
    }

    /**
     * Looked up in the manager on every access; null when no connection exists for this camera id,
     * which both getters above treat as failure.
     */
    val connectionState: Connection.ConnectionState?
        get() = mFoscamAPIManager.getConnection(camera.id)?.connectionState

    /**
     * Creates the connection on first access, then returns the manager's stored entry rather than
     * the value getOrCreateConnection returned.
     */
    override val connection: ConnectionFoscam? get() {
        if (mFoscamAPIManager.getConnection(camera.id) == null) {
            mFoscamAPIManager.getOrCreateConnection(camera.id)
        }
        return mFoscamAPIManager.getConnection(camera.id)
    }

    /**
     * Subscribes the command queue after the base reconnect; commands pushed before this
     * subscription are dropped, since a PublishSubject keeps no history.
     */
    override fun reconnect() {
        super.reconnect()
        // An error from any command terminates this chain, so later commands have no subscriber
        // until the next reconnect() resubscribes.
        connectionDisposables.add(commandSubject
                .concatMap { command -> command.toObservable() }
                .subscribe({ }, { error -> error.printStackTrace() }))
    }

    /**
     * Each of these overrides queues one PTZ or zoom command as a side effect and returns true;
     * e.g. isPtzSupported queues turnDown and isHdSupported queues zoomOut.
     */
    override fun isLiveSupported() = commandSubject.onNext(stopPtz).let { true }
    override fun isPlaybackSupported() = commandSubject.onNext(zoomStop).let { true }
    override fun isPtzSupported() = commandSubject.onNext(turnDown).let { true }
    override fun isAudioSupported() = commandSubject.onNext(turnLeft).let { true }
    override fun isSnapshotSupported() = commandSubject.onNext(turnRight).let { true }
    override fun isRecordingSupported() = commandSubject.onNext(turnUp).let { true }
    override fun isTwoWaySupported() = commandSubject.onNext(zoomIn).let { true }
    override fun isHdSupported() = commandSubject.onNext(zoomOut).let { true }

    /**
     * Reconnects, counts emissions in the CONNECTED state and discards the count; prepared is
     * cleared when the chain completes, fails or is disposed.
     */
    override fun onPrepare() {
        connectionDisposables.add(mFoscamAPIManager.reconnect(camera.id)
                .map { connection -> connection.connectionState }
                .filter { state -> state == Connection.ConnectionState.CONNECTED }
                .count()
                .doFinally(Action { prepared = false })
                .subscribe({ },
                        { exception -> exception.printStackTrace() }))
    }

    /**
     * Schedules the disconnect before base cleanup; start() cancels this schedule through
     * cancelDelayDisconnect.
     */
    override fun stop() {
        mFoscamAPIManager.scheduleDisconnect(camera.id)
        super.stop()
    }

    /**
     * Ends the talk loop once recording stops; the talk loop's doFinally then reports the session
     * change.
     */
    override fun onRecordingStopped() {
        super.onRecordingStopped()
        disposeTalk()
    }

    override fun start(track: AudioTrack?, mode: StreamingMode, extras: Bundle) {
        mFoscamAPIManager.cancelDelayDisconnect(camera.id)
        super.start(track, mode, extras)
    }

    /**
     * Runs the base recording start, then the native talk loop that sends microphone data while
     * recording is true.
     */
    override fun startRecording(audioRecord: AudioRecord) {
        super.startRecording(audioRecord)
        startP2PTalk(audioRecord)
    }

    override fun onStart(mode: StreamingMode, extra: Bundle) {
        LogUtils.logDebug(TAG, "Trying to start streaming camera ${camera.name}")
        // Without live-view permission the session goes straight to an error event and no stream
        // is opened.
        if (!camera.isPermissionLiveview) {
            emitEvent(StreamingEvent.Error(failedTitle))
            return
        }
        // Disposes any stream subscription from an earlier start so two onStart chains never run
        // at once.
        streamDisposable?.let {
            if (!it.isDisposed) it.dispose()
        }
        emitEvent(StreamingEvent.Buffering)
        // When connection is null, Buffering has been emitted but nothing further happens.
        connection?.let { connectionVal ->
            streamDisposable = Maybe.just(connectionVal)
                    .map { connection ->
                        connection.productInfo?.let {
                            LogUtils.logDebug(TAG, "audio is : ${connection.productInfo?.sleepTimeout}\n talk is : ${connection.productInfo?.recordingLength}\n pt is : ${connection.productInfo?.audioLevel}\n zoom is : ${connection.productInfo?.motionSensitivity}")
                            // Each of the four session flags is true only when its productInfo
                            // field equals 1; with no productInfo all four become false.
                            paused = connection.productInfo?.audioLevel == 1
                            buffering = connection.productInfo?.motionSensitivity == 1
                            soundEnabled = connection.productInfo?.recordingLength == 1
                            reconnecting = connection.productInfo?.sleepTimeout == 1
                        } ?: run {
                            LogUtils.logDebug(TAG, "failed to get the camera productAllInfo")
                            paused = false
                            buffering = false
                            soundEnabled = false
                            reconnecting = false
                        }
                        connection
                    }
                    .subscribe({ connection ->
                        when (connection.connectionState) {
                            Connection.ConnectionState.CONNECTED -> {
                                startP2PVideoThread()
                                // Video always starts on a connected camera, but audio only when
                                // the reconnecting flag derived above is true.
                                if (reconnecting) {
                                    startP2PAudioThread()
                                }
                            }
                            else -> emitEvent(StreamingEvent.Error(retryLabel))
                        }
                    }, { exception ->
                        exception.printStackTrace()
                        // On failure the session is stopped first, then an error event carries the
                        // exception's message and the exception itself.
                        onStop()
                        emitEvent(StreamingEvent.Error(exception.message, false, exception))
                    }, {
                    })
            streamDisposable?.let { streamDisposables.add(it) }
        }
    }

    /**
     * Opens native audio on a fresh thread and keeps feeding the audio track until the
     * subscription is disposed; completes afterwards, or at once if opening fails.
     */
    private fun openAudioStream(): Maybe<Any> {
        return mFoscamAPIManager.reconnect(camera.id)
                .flatMap { connection ->
                    Maybe.create<Any> { observer ->
                        LogUtils.logDebug(TAG, "Opening audio stream for camera:${connection.camera.name} on thread: ${Thread.currentThread().id}")
                        val frameData = FrameData()

                        // Modes 0 and 2 (labelled P2P and LAN in the overlay) use stream type 0;
                        // mode 1, any other mode or a missing p2pModeInfo use stream type 1.
                        val streamType = connection.p2pModeInfo?.mode?.let { mode ->
                            when (mode) {
                                0, 2 -> 0
                                else -> 1
                            }
                        } ?: run {
                            1
                        }

                        // isLoggedIn marks the audio channel as already open, so OpenAudio is
                        // skipped and the result taken as 0; a missing native library yields 1,
                        // treated as failure.
                        audioResult = if (!connection.isLoggedIn) {
                            try {
                                FosSdkJNI.OpenAudio(connection.status, streamType, 3000)
                            } catch (ex: UnsatisfiedLinkError) {
                                1
                            }
                        } else {
                            0
                        }

                        if (audioResult == 0) {
                            connection.isLoggedIn = true
                            LogUtils.logDebug(TAG, "Opened audio stream $streamType for camera:${connection.camera.name} on thread:${Thread.currentThread().id}")
                            if (audioTrack?.state == AudioTrack.STATE_INITIALIZED) {
                                audioTrack?.play()
                            }
                            // Polls GetAudioData about every 15 ms; samples reach the track only
                            // while not recording, so local playback pauses during two-way talk.
                            while (!observer.isDisposed && !Thread.interrupted()) {
                                FosSdkJNI.GetAudioData(connection.status, frameData)

                                if (!recording && audioTrack?.state == AudioTrack.STATE_INITIALIZED && audioTrack?.playState == AudioTrack.PLAYSTATE_PLAYING) {
                                    audioTrack?.write(frameData.data, 0, frameData.len)
                                    audioTrack?.flush()
                                }
                                try {
                                    // Catching the interrupt here clears the thread's interrupt
                                    // status, so after it the loop exits only through
                                    // observer.isDisposed.
                                    Thread.sleep(15)
                                } catch (ignored: InterruptedException) {
                                }

                            }

                            // Stops and flushes the track only if it is still playing, leaving
                            // other track states untouched.
                            if (audioTrack?.state == AudioTrack.STATE_INITIALIZED && audioTrack?.playState == AudioTrack.PLAYSTATE_PLAYING) {
                                audioTrack?.stop()
                                audioTrack?.flush()
                            }

                        } else {
                            // Marks the channel as closed so the next attempt calls OpenAudio
                            // again.
                            connection.isLoggedIn = false
                            LogUtils.logDebug(TAG, "Error opening audio stream for camera:${connection.camera.name} error code:$audioResult")
                        }

                        if (audioResult == 0) {
                            LogUtils.logDebug(TAG, "Closing audio stream on thread: ${Thread.currentThread().id}")
                            audioResult = -1
                        }

                        // Completion is skipped when the subscriber has already disposed.
                        if (!observer.isDisposed) observer.onComplete()
                    }
                }.subscribeOn(Schedulers.newThread())
    }

    internal fun startP2PAudioThread() {
        if(!audioRunning) {
            // No audio track or no permission to stream means the audio loop is never started.
            if (audioTrack == null) return
            if(!canStream() || !streaming) return
            streamDisposables.add(openAudioStream()
                    .doOnSubscribe(Consumer<Disposable> { audioRunning = true })
                    .doFinally(Action { audioRunning = false })
                    .subscribe({ },
                            { exception -> exception.printStackTrace() },
                            { }))
        }
    }

    internal fun startP2PVideoThread() {
        // Returns early when video already runs or streaming is not allowed, so no second reader
        // or render path is started.
        if (videoRunning) return
        if (!canStream() || !streaming) return
        surfaceHolder.setFormat(PixelFormat.OPAQUE)
        // The reader's doFinally calls onStop, so the end of the video stream stops the session.
        streamDisposables.add(p2pVideoMaybe(1048576)
                .doOnSubscribe(Consumer<Disposable> { videoRunning = true })
                .doFinally(Action { videoRunning = false })
                .subscribe(Action {}) { error -> error.printStackTrace() })
        // The preference picks MediaCodec decoding; otherwise frames are drawn as bitmaps, and the
        // first non-empty frame is also saved as a snapshot.
        if(provider.preferences.hardwareDecode) {
            startPlayingFoscamHardware()
        } else {
            frameSubject.filter { frameData -> frameData.len > 0 }
                    .firstElement()
                    .subscribeOn(Schedulers.newThread())
                    .subscribe({ data ->
                        val bmp = Bitmap.createBitmap(data.picWidth, data.picHeight, Bitmap.Config.ARGB_8888)
                        if (bmp != null) {
                            try {
                                // copyPixelsFromBuffer needs at least width*height*4 bytes; e.g. a
                                // 1280x720 frame needs 3,686,400 bytes, and a shorter buffer
                                // throws here and no snapshot is saved.
                                bmp.copyPixelsFromBuffer(ByteBuffer.wrap(data.data))
                                val snapshotTime = System.currentTimeMillis()
                                // Saved under the camera id with the current time as the
                                // snapshot's timestamp.
                                RxSubscribeUtils.subscribe(fileAccessManager.saveBitmap(camera.id, bmp, snapshotTime))
                            } catch (ignored: Exception) {}
                        }
                    },
                            { e ->
                                e.printStackTrace()
                            })
            startPlayingFoscamSoftware()
        }
    }

    private fun startPlayingFoscamHardware() {
        // Returns early when either render path is already consuming frames.
        if (decoding) return

        val decodeCodec = MediaCodec.createDecoderByType("video/avc")
        // Single-element arrays and the AtomicReference act as mutable holders handed to the
        // closure, so state survives across frames; the same lock object is shared between that
        // closure and the cleanup below.
        val started = booleanArrayOf(false)

        val segSet = arrayOfNulls<NaluSegment>(1)
        val lastSegSet = arrayOfNulls<NaluSegment>(1)
        val finalNaluSet = arrayOfNulls<Array<ByteBuffer>>(1)
        val removeTempRef = AtomicReference<Boolean?>()
        removeTempRef.set(false)
        val lock = Any()
        // LATEST keeps only the newest pending frame when decoding falls behind; ignoreElements
        // means the chain runs for its side effects and only termination matters.
        streamDisposables.add(frameSubject.toFlowable(BackpressureStrategy.LATEST)
                .map(SessionFoscamStartPlayingFoscamHardwareClosure(this, segSet, lastSegSet, removeTempRef, decodeCodec, started, finalNaluSet, lock))
                .filter { true }
                .ignoreElements()
                .doOnSubscribe(Consumer<Disposable> { decoding = true })
                .doFinally(Action {
                    decoding = false
                    Timber.d("release codec")
                    // Runs under the lock handed to the closure, so the codec is stopped and
                    // released without overlapping a decode step that holds it.
                    synchronized(lock) {
                        // stop() is called only when the codec was marked started; release() runs
                        // in every case.
                        if(started[0]) {
                            started[0] = false
                            try {
                                decodeCodec.stop()
                            } catch (ignored: Exception) {}
                        }
                        decodeCodec.release()
                        // Clears leftover pixels from the last decoded frame when the surface can
                        // still be drawn on.
                        if (surfaceHolder.surface.isValid) {
                            OpenGLUtils.clearSurface(surfaceHolder.surface)
                        }
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .subscribe({
                    // NO-OP
                },{ e ->
                    e.printStackTrace()
                }))
    }

    private fun startPlayingFoscamSoftware() {
        if(decoding) return

        streamDisposables.add(frameSubject.toFlowable(BackpressureStrategy.LATEST)
                .map { frameData ->
                    if (frameData.len > 0) {
                        emitEvent(StreamingEvent.Playing)
                        val picHeight = frameData.picHeight
                        val picWidth = frameData.picWidth
                        val rect = Rect()
                        val bmp = Bitmap.createBitmap(picWidth, picHeight, Bitmap.Config.ARGB_8888)
                        val biuffer1 = ByteBuffer.wrap(frameData.data)
                        try {
                            if (bmp != null) {
                                bmp.copyPixelsFromBuffer(biuffer1)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        biuffer1.rewind()
                        // Only mediatype 0 frames are drawn; any other mediatype is decoded into a
                        // bitmap but never shown.
                        if (frameData.mediatype == 0) {
                            // lockCanvas returns null when the surface is unavailable, and the
                            // frame is then skipped.
                            val canvas = surfaceHolder.lockCanvas()
                            if (canvas != null) {
                                // An invalid surface gives a zero-sized destination rect, so
                                // nothing lands on the canvas.
                                val w = if (surfaceHolder.surface.isValid) canvas.width else 0
                                val h = if (surfaceHolder.surface.isValid) canvas.height else 0
                                rect.set(0, 0, w, h)
                                try {
                                    if (surfaceHolder.surface.isValid) {
                                        canvas.drawColor(Color.BLACK)
                                    }
                                    if (surfaceHolder.surface.isValid && bmp != null) {
                                        canvas.drawBitmap(bmp, null, rect, null)
                                    }
                                    if (showOverlay) {
                                        // Band covers the bottom 90 pixels; e.g. with h=720 it
                                        // spans 630..720, delay text sits at y=650 and mode text
                                        // at y=710.
                                        val osdOutlineRect = Rect(
                                                0,
                                                h - 90,
                                                w,
                                                h
                                        )

                                        val count = canvas.save()

                                        // Draw overlay
                                        canvas.clipRect(osdOutlineRect)
                                        canvas.drawColor(overlayColor)

                                        // Draw video delay
                                        if (frameData.pts > 0L) {
                                            // Delay in seconds is now minus (pts minus
                                            // timeZoneOffset); e.g. offset 3,600,000 and pts equal
                                            // to now+3,598,000 shows 2.0 secs.
                                            canvas.drawText(
                                                    "Video delay : ${((System.currentTimeMillis() - (frameData.pts - timeZoneOffset)).toFloat() / 1000.0f)} secs",
                                                    10f,
                                                    (h - 70).toFloat(), textPaint
                                            )
                                        }

                                        // Draw connection mode
                                        connection?.p2pModeInfo?.mode?.let { mode ->
                                            val modeText =
                                                when (mode) {
                                                    0 -> "P2P"
                                                    1 -> "RELAY"
                                                    2 -> "LAN"
                                                    else -> "Unknown"
                                                }

                                            if (surfaceHolder.surface.isValid) {
                                                canvas.drawText(
                                                        "Connecting mode : $modeText",
                                                        10f,
                                                        (h - 10).toFloat(),
                                                        textPaint
                                                )
                                            }
                                        }

                                        // Restores the canvas saved before clipping so the clip
                                        // does not outlive the overlay.
                                        canvas.restoreToCount(count)
                                    }
                                } finally {
                                    // The canvas is posted only while the surface is still valid.
                                    if (surfaceHolder.surface.isValid) {
                                        surfaceHolder.unlockCanvasAndPost(canvas)
                                    }
                                }
                            }
                        }
                    } else {
                        LogUtils.logDebug(TAG, "frameData.len = " + frameData.len)
                    }
                }
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(Consumer<Subscription> { decoding = true })
                .doFinally(Action { decoding = false })
                .subscribe({
                    // NO-OP
                },{ e ->
                    e.printStackTrace()
                }))
    }

    /**
     * Disposing ends the talk loop; its doFinally then clears talking and the recording state.
     */
    private fun disposeTalk() {
        talkDisposable?.let {
            if (!it.isDisposed) it.dispose()
        }
    }

    /**
     * Opens the native talk channel on a fresh thread and sends microphone data until disposed;
     * reports the microphone as unavailable if opening fails.
     */
    private fun p2pTalkMaybe(audioRecord: AudioRecord): Maybe<Any> {
        return mFoscamAPIManager.reconnect(camera.id)
                .flatMap { connection ->
                    Maybe.create<Any> { observer ->
                        LogUtils.logDebug(TAG,"Opening talk for camera:${connection.camera.name} on thread: ${Thread.currentThread().id}")

                        // Each read fills at most 960 bytes, and only the bytes actually read are
                        // sent.
                        val data = ByteArray(960)

                        // isVideoEnabled marks the talk channel as already open, so OpenTalk is
                        // skipped and the result taken as 0; a missing native library yields 1.
                        val talkResult = if(!connection.isVideoEnabled) {
                            try {
                                FosSdkJNI.OpenTalk(connection.status,3000)
                            } catch (ignored: UnsatisfiedLinkError) { 1 }
                        } else {
                            0
                        }

                        if(talkResult==0) {
                            if (audioRecord.state == AudioRecord.STATE_INITIALIZED) {
                                audioRecord.startRecording()
                            }

                            connection.isVideoEnabled = true
                            LogUtils.logDebug(TAG, "Opened talk stream for camera:${connection.camera.name} on thread: ${Thread.currentThread().id}")

                            // While recording, continue skips the sleep and the loop is paced by
                            // the blocking read; while not recording it idles in 15 ms sleeps.
                            while (!observer.isDisposed && !Thread.interrupted()) {
                                if(recording) {
                                    val size = audioRecord.read(data, 0, data.size)
                                    if (size > 0) {
                                        FosSdkJNI.SendTalkData(connection.status, data, size)
                                    }
                                    continue

                                }

                                try {
                                    Thread.sleep(15)
                                } catch (ignored: InterruptedException) {
                                }
                            }
                            // Stops the recorder only if it is still recording.
                            if (audioRecord.state == AudioRecord.STATE_INITIALIZED && audioRecord.recordingState == AudioRecord.RECORDSTATE_RECORDING){
                                audioRecord.stop()
                            }
                            LogUtils.logDebug(TAG, "Closing talk stream for camera:${connection.camera.name} on thread: ${Thread.currentThread().id}")
                        } else {
                            // Marks the talk channel as closed and tells the user through the
                            // presenter.
                            connection.isVideoEnabled = false
                            presenter.showMessage("Microphone is currently unavailable!")
                            LogUtils.logDebug(TAG, "Error opening talk stream for camera:${connection.camera.name} on thread: ${Thread.currentThread().id} error code:$talkResult")
                        }

                        if(!observer.isDisposed) observer.onComplete()
                    }
                }.subscribeOn(Schedulers.newThread())
    }

    /**
     * Both branches end with the recording state set to false and the presenter notified, the
     * first only when the talk loop terminates.
     */
    private fun startP2PTalk(audioRecord: AudioRecord?) {
        if (!talking && audioRecord != null && canStream() && streaming) {
            talkDisposable = p2pTalkMaybe(audioRecord)
                    .doOnSubscribe(Consumer<Disposable> { talking = true })
                    .doFinally(Action {
                        talking = false
                        setRecordingState(false)
                        presenter.onSessionChanged(this)
                    })
                    .subscribe({ }, {
                        throwable ->
                        throwable.printStackTrace()
                    }, { })
            talkDisposable?.let { streamDisposables.add(it) }
        } else {
            setRecordingState(false)
            presenter.onSessionChanged(this)
        }
    }

    /**
     * Reconnects, runs the frame-reading closure as a Completable on a new thread, and on any
     * termination resets videoResult and stops the session.
     */
    private fun p2pVideoMaybe(inBufferSize: Int): Completable {
        return mFoscamAPIManager.reconnect(camera.id)
                .flatMapCompletable(SessionFoscamP2pVideoMaybeClosure(this, inBufferSize))
                .doFinally(Action {
                    if(videoResult==0) {
                        LogUtils.logDebug(TAG, "Closing video stream on thread: ${Thread.currentThread().id}")
                        videoResult = -1
                    }
                    onStop()
                })
                .subscribeOn(Schedulers.newThread())
    }

    companion object {
        /**
         * Log tag built from the class's simple name, shared by every debug message in this class.
         */
        internal val TAG: String = LogUtils.makeLogTag(SessionFoscam::class.java.simpleName)
    }
}
