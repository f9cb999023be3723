/*
 * Base class for one camera's streaming session. It keeps playback flags and forwards connection
 * states and streaming events to a Presenter on the main thread through two BehaviorSubjects. The
 * expected order of calls is prepare (also run by connectWhenReady), then reconnect to attach the
 * listener and subscriptions, then start and stop as needed, and dispose at the end. Subclasses
 * supply the connection, the derived sessionState, the onPrepare and onStart hooks and the
 * capability checks. The Provider supplies views, a context and managers.
 */
package com.drarinex.drarinex.ui.player

import android.content.Context
import android.media.AudioRecord
import android.media.AudioTrack
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.SurfaceView
import com.drarinex.drarinex.R
import com.drarinex.drarinex.nvrwebrtc.PeerConnectionClientManager
import com.drarinex.drarinex.nvrwebrtc.SurfaceViewRenderWrapper
import com.drarinex.drarinex.tool.FileAccessManager
import com.drarinex.drarinex.tool.livestream.Connection
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager
import com.drarinex.drarinex.tool.livestream.LocalLiveViewManager
import com.drarinex.drarinex.tool.livestream.OnvifLiveViewConnectionManager
import com.drarinex.drarinex.tool.livestream.WinHubLiveViewConnectionService
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.db.model.Camera
import com.drarinex.data.repository.CameraCredRepository
import com.drarinex.domain.DrarinexPreferences
import com.google.android.exoplayer2.ui.PlayerView
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject

abstract class Session(
    val camera: Camera,
    protected val presenter: Presenter,
    protected val provider: Provider
) : Connection.ConnectionStateListener {
    /**
     * Set true only by start once the presenter reports the session ready; stop, reconnect and
     * dispose set it back to false.
     */
    var streaming = false
        private set
    protected var prepared = false
    internal var frameCount = 0
    internal var retries = 0
    var paused = false
        protected set
    var buffering = false
        protected set
    var soundEnabled = false
        protected set
    var reconnecting = false
        protected set
    var recording = false
        private set
    /**
     * Set by start and cleared by the streamingEvents comparator, so the first event compared
     * after a start passes even if it has the same class as the previous one.
     */
    private var active = false
    internal var frameRate = 60f
    var mode = StreamingMode.LIVE
        private set
    var extras = Bundle()
        private set
    var event: StreamingEvent = StreamingEvent.Idle
        private set
    protected var audioTrack: AudioTrack? = null
        private set

    companion object {
        private val TAG = LogUtils.makeLogTag(Session::class.java.simpleName)
    }

    /**
     * These strings are resolved once, at construction; each is null if provider.context was null
     * then.
     */
    protected val connectingTitle =
        provider.context?.getString(R.string.title_streaming_connecting)
    protected val connectedTitle = provider.context?.getString(R.string.title_streaming_connected)
    protected val failedTitle = provider.context?.getString(R.string.title_streaming_failed)
    protected val noWifiMessage = provider.context?.getString(R.string.message_no_wifi)
    protected val defaultErrorMessage =
        provider.context?.getString(R.string.message_error_default)
    protected val wrongAuthMessage =
        provider.context?.getString(R.string.message_error_wrong_auth)
    internal val retryLabel = provider.context?.getString(R.string.title_retry)
    protected val recoverableMessage =
        provider.context?.getString(R.string.message_error_recoverable)
    /**
     * Replaced with a new subject on every reconnect, so subscribers to an earlier subject see no
     * later states.
     */
    protected var connectionStates: BehaviorSubject<Connection.ConnectionState> =
        BehaviorSubject.create()
        private set
    private var streamingEvents: BehaviorSubject<StreamingEvent> = BehaviorSubject.create()
    protected val streamDisposables = CompositeDisposable()
    protected val connectionDisposables = CompositeDisposable()

    fun canStream(): Boolean {
        return presenter.isSessionReady(this)
    }

    abstract val connection: Connection?
    abstract val sessionState: SessionState

    abstract val cameraName: String?
    fun prepare() {
        // Reads the connection property and discards the value, so any work its getter does runs
        // before onPrepare.
        connection
        // onPrepare runs at most once per instance, because stop, reconnect and dispose never
        // reset prepared.
        if (!prepared) {
            prepared = true
            onPrepare()
        }
    }

    open fun connectWhenReady(): Maybe<Session> {
        prepare()
        // defer looks up connectionStates at subscription time, so the wait uses the subject
        // created by the latest reconnect.
        return Maybe.defer {
            connectionStates
                .filter {
                    when (it) {
                        // Intermediate states are skipped. Only the first CONNECTED, DISCONNECTED,
                        // TIMEOUT or WRONG_CREDENTIALS state is taken. CONNECTED emits this
                        // session and the other three complete empty. If the subject completes
                        // first, as in dispose, the result is also empty.
                        Connection.ConnectionState.CONNECTED, Connection.ConnectionState.DISCONNECTED, Connection.ConnectionState.TIMEOUT, Connection.ConnectionState.WRONG_CREDENTIALS -> true
                        else -> false
                    }
                }
                .firstElement()
                .flatMap {
                    when (it) {
                        Connection.ConnectionState.CONNECTED -> {
                            Maybe.just(this)
                        }
                        else -> {
                            Maybe.empty()
                        }
                    }
                }
        }
    }

    /**
     * Resets the playback flags but leaves recording, mode and extras as they are. Idle is emitted
     * before streamDisposables is cleared. connectionDisposables is kept, so presenter updates
     * keep flowing.
     */
    open fun stop() {
        LogUtils.logDebug(TAG, "Stop streaming")
        streaming = false
        paused = false
        buffering = false
        soundEnabled = false
        reconnecting = false
        emitEvent(StreamingEvent.Idle)
        streamDisposables.clear()
        onStop()
    }

    abstract fun isLiveSupported(): Boolean

    var renderEnabled = false

    /**
     * These update helpers store the flag and then call onSessionChanged, unlike
     * setRecordingState.
     */
    protected fun updatePaused(paused: Boolean) {
        this.paused = paused
        presenter.onSessionChanged(this)
    }

    protected fun updateBuffering(buffering: Boolean) {
        this.buffering = buffering
        presenter.onSessionChanged(this)
    }

    protected fun updateSoundEnabled(soundEnabled: Boolean) {
        this.soundEnabled = soundEnabled
        presenter.onSessionChanged(this)
    }

    protected fun updateReconnecting(reconnecting: Boolean) {
        this.reconnecting = reconnecting
        presenter.onSessionChanged(this)
    }

    open fun reconnect() {
        streaming = false
        // New subjects are needed here because a subject completed by dispose ignores onNext, and
        // none of its later states would reach subscribers.
        connectionStates = BehaviorSubject.create()
        active = false
        streamingEvents = BehaviorSubject.create()
        connection?.let { connection ->
            connection.addListener(this)
            // Seeds the connection's current state. The BehaviorSubject replays it, so the
            // presenter and connectWhenReady see it without waiting for the next change.
            connectionStates.onNext(connection.connectionState)
        }
        // Each reconnect adds subscriptions to connectionDisposables without clearing it; only
        // dispose clears them. The presenter drives views, so states and events reach it on the
        // main thread, whichever thread the connection or the stream raised them on.
        connectionStates.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { presenter.onSessionStateChanged(this, sessionState) },
                { e -> LogUtils.logErrorWithCause(TAG, e.message, e) }
            )
            .addTo(connectionDisposables)
        streamingEvents
            // The first event after start and every error always pass through
            .distinctUntilChanged { old, event ->
                if (active) {
                    active = false
                    false
                } else if (event !is StreamingEvent.Error) {
                    // Events are compared by class only, so Buffering after Buffering is dropped
                    // whatever the instances are.
                    old::class == event::class
                } else {
                    false
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ event ->
                this.event = event
                // The presenter gets the recomputed sessionState first and then the event itself.
                presenter.onSessionStateChanged(this, sessionState)
                presenter.onStreamingEventChanged(this, event)
            }, { e -> LogUtils.logErrorWithCause(TAG, e.message, e) })
            .addTo(connectionDisposables)
    }

    /**
     * Completing the subjects ends any pending connectWhenReady wait as empty. clear, rather than
     * dispose, leaves both CompositeDisposables usable for a later reconnect.
     */
    open fun dispose() {
        streaming = false
        connectionStates.onComplete()
        streamingEvents.onComplete()
        streamDisposables.clear()
        connectionDisposables.clear()
        connection?.let { connection ->
            connection.removeListener(this)
        }
    }

    /**
     * Marks recording as stopped and tells the presenter, so the new flag reaches it.
     */
    open fun onRecordingStopped() {
        recording = false
        presenter.onSessionChanged(this)
    }

    protected abstract fun onPrepare()
    protected open fun onStop() {}
    /**
     * Events emitted before the first reconnect, or after dispose, reach no presenter
     * subscription.
     */
    fun emitEvent(model: StreamingEvent) {
        streamingEvents.onNext(model)
    }

    /**
     * If the presenter reports the session not ready, start returns without changing any state.
     */
    open fun start(
        audioTrack: AudioTrack?,
        mode: StreamingMode,
        extras: Bundle
    ) {
        if (!canStream()) {
            return
        }
        // All fields are set and the presenter is notified before onStart, so subclasses read the
        // new mode and extras from their arguments and the session state already shows streaming.
        active = true
        streaming = true
        this.audioTrack = audioTrack
        recording = false
        this.mode = mode
        this.extras = extras
        presenter.onSessionStateChanged(this, sessionState)
        onStart(this.mode, this.extras)
    }

    protected abstract fun onStart(mode: StreamingMode, extras: Bundle)

    /**
     * The base implementation ignores audioRecord and only sets the flag and notifies the
     * presenter.
     */
    open fun startRecording(audioRecord: AudioRecord) {
        recording = true
        presenter.onSessionChanged(this)
    }

    /**
     * The connection may call this on any thread. Subscribers in reconnect move it to the main
     * thread.
     */
    override fun onStateChanged(connectionState: Connection.ConnectionState) {
        connectionStates.onNext(connectionState)
    }

    /**
     * Sets the flag without notifying the presenter. Callers must report the change themselves if
     * it matters.
     */
    protected fun setRecordingState(recording: Boolean) {
        this.recording = recording
    }

    enum class StreamingMode {
        LIVE, PLAYBACK
    }

    interface Presenter {
        fun onSessionChanged(session: Session)
        fun onSessionStateChanged(session: Session, sessionState: SessionState)
        fun onStreamingEventChanged(session: Session, streamingEvent: StreamingEvent)
        fun onSessionMessage(session: Session, message: String)
        fun showMessage(message: String)
        fun isSessionReady(session: Session): Boolean
    }

    sealed class StreamingEvent {
        object Idle : StreamingEvent()
        object Buffering : StreamingEvent()
        object Playing : StreamingEvent()
        /**
         * retryable and e are plain constructor parameters that are not stored, so only message
         * can be read later. Error has no equals, so two errors are never equal, which matches the
         * comparator letting every error through.
         */
        class Error(
            val message: String?,
            retryable: Boolean = false,
            e: Throwable? = null
        ) : StreamingEvent()
    }

    sealed class SessionState {
        /**
         * Equality is by type and recoverable, so two failures with the same values compare equal
         * even when they are separate instances.
         */
        class Failed(val type: Type, val recoverable: Boolean) : SessionState() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Failed) return false
                return type == other.type &&
                        recoverable == other.recoverable
            }

            override fun hashCode(): Int {
                var result = type.hashCode()
                // Combines the type's hash with 1 for recoverable and 0 otherwise, in the usual
                // 31-multiplier form.
                result = 31 * result + if (recoverable) 1 else 0
                return result
            }

            override fun toString(): String {
                return "Failed(type=$type, recoverable=$recoverable)"
            }

            enum class Type {
                NO_WIFI, DEFAULT, WRONG_AUTH
            }
        }

        object Connecting : SessionState()
        /**
         * Connected has no equals override, so two Connected states are equal only when they are
         * the same instance.
         */
        class Connected(val streamingEvent: StreamingEvent) : SessionState()
    }

    /**
     * Gives subclasses their views, a context that may be null, and the repositories and managers
     * needed to open each kind of stream.
     */
    interface Provider {
        val surfaceView: SurfaceView
        val playerView: PlayerView
        val surfaceViewRenderer: SurfaceViewRenderWrapper
        val context: Context?
        val connectivityManager: ConnectivityManager
        val cameraCredRepository: CameraCredRepository
        val winHubService: WinHubLiveViewConnectionService
        val peerConnectionClientManager: PeerConnectionClientManager
        val dbAdapter: DBAdapter
        val preferences: DrarinexPreferences
        val fileAccessManager: FileAccessManager
        val localLiveViewManager: LocalLiveViewManager
        val foscamApiManager: FoscamAPIManager
        val onvifLiveViewConnectionManager: OnvifLiveViewConnectionManager
        fun prepare()
    }

    /**
     * These capability checks are answered by each subclass for its camera type.
     */
    abstract fun isPlaybackSupported(): Boolean
    abstract fun isPtzSupported(): Boolean
    abstract fun isAudioSupported(): Boolean
    abstract fun isSnapshotSupported(): Boolean
    abstract fun isRecordingSupported(): Boolean
    abstract fun isTwoWaySupported(): Boolean
    abstract fun isHdSupported(): Boolean
}
