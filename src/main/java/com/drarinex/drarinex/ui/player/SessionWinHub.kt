/*
 * Plays a camera's live view as an HLS stream fetched from a hub, and turns connection state and
 * player events into the title and session state shown to the user. The constructor picks the
 * first camera that is recording on an online hub and builds a ConnectionWinHub from that hub's
 * installation id. onPrepare asks the live view service to connect. reconnect builds the data
 * source factory that carries the access-token cookie, and startPlayer needs that factory, so
 * reconnect must run before onStart. Player callbacks feed emitEvent, and onStop saves the current
 * frame before releasing the player.
 */
package com.drarinex.drarinex.ui.player

import android.net.Uri
import android.os.Bundle
import android.view.TextureView
import com.drarinex.drarinex.tool.livestream.Connection
import com.drarinex.drarinex.tool.livestream.Connection.ConnectionState
import com.drarinex.drarinex.tool.livestream.Connection.ConnectionState.CONNECTED
import com.drarinex.drarinex.tool.livestream.Connection.ConnectionState.CONNECTING
import com.drarinex.drarinex.tool.livestream.Connection.ConnectionState.DISCONNECTED
import com.drarinex.drarinex.tool.livestream.Connection.ConnectionState.TIMEOUT
import com.drarinex.drarinex.tool.livestream.Connection.ConnectionState.WRONG_CREDENTIALS
import com.drarinex.drarinex.tool.livestream.ConnectionWinHub
import com.drarinex.drarinex.tool.livestream.WinHubLiveViewConnectionService
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.drarinex.utils.RxSubscribeUtils
import com.drarinex.data.db.model.Camera
import com.drarinex.data.db.model.WinHubCamera
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Util
import io.reactivex.Maybe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.rxkotlin.addTo
import java.io.IOException
import timber.log.Timber

class SessionWinHub(camera: Camera, presenter: Session.Presenter, provider: Session.Provider) : Session(camera, presenter, provider) {
    /**
     * Every capability check in this class returns false, whatever the camera or connection state.
     */
    override fun isLiveSupported(): Boolean = false
    override fun isPlaybackSupported(): Boolean = false
    override fun isPtzSupported(): Boolean = false
    override fun isAudioSupported(): Boolean = false
    override fun isSnapshotSupported(): Boolean = false
    override fun isRecordingSupported(): Boolean = false
    override fun isTwoWaySupported(): Boolean = false
    override fun isHdSupported(): Boolean = false

    /**
     * Assigned once in init and never replaced, so every later state check reads this one object.
     */
    override val connection: ConnectionWinHub

    private val liveViewService: WinHubLiveViewConnectionService = provider.winHubService

    private var player: SimpleExoPlayer? = null
    private var dataSourceFactory: DefaultDataSourceFactory? = null
    /**
     * Read once at construction and not refreshed, so cameraName judges hub status from the data
     * as it stood when the session was created.
     */
    private val winHubCameras: List<WinHubCamera> = provider.dbAdapter.readWinHubsCamerasByCameraId(camera.id)
    /**
     * Set only by onPrepare: true while an attempt is under way from a CONNECTED state or
     * continues an earlier CONNECTING one.
     */
    var isConnecting = false
        private set

    private val disposables = CompositeDisposable()

    init {
        // If no camera is recording on an online hub, the installation id passed on is null.
        val winHubCamera = provider.dbAdapter.readFirstWinHubCameraByCameraIdThatIsRecordingAndWinHubOnline(camera.id)
        connection = ConnectionWinHub(camera, winHubCamera?.winHub?.installationId)
    }

    override fun onStart(mode: Session.StreamingMode, extra: Bundle) {
        startPlayer()
    }

    private fun startPlayer() {
        // With no context or no hub address nothing happens: no player is built and this.player
        // keeps its old value.
        provider.context?.let { context ->
            connection.hubAddress?.let { url ->
                val player: SimpleExoPlayer = SimpleExoPlayer.Builder(context).setTrackSelector(DefaultTrackSelector()).build()
                // The force unwrap throws unless reconnect has already assigned dataSourceFactory.
                val mediaSource: HlsMediaSource = HlsMediaSource.Factory(dataSourceFactory!!)
                        .setLoadErrorHandlingPolicy(CustomPolicy())
                        .createMediaSource(Uri.parse(url))
                player.addListener(PlayerEventListener(mediaSource))
                // The view is given the player before prepare, so the first frames render into it.
                provider.playerView.player = player
                player.prepare(mediaSource)
                player.setPlayWhenReady(true)

                this.player = player
            }
        }
    }

    override fun reconnect() {
        super.reconnect()
        provider.context?.let {
            val bandwidthMeter = DefaultBandwidthMeter()
            val userAgent = Util.getUserAgent(it, "mediaPlayerSample")
            dataSourceFactory = DefaultDataSourceFactory(
                    it,
                    bandwidthMeter,
                    DefaultHttpDataSourceFactory(userAgent, bandwidthMeter).apply {
                        // Every HTTP request made by this factory carries the access token as an
                        // access_token cookie.
                        defaultRequestProperties.set("cookie", "access_token=%s".format(provider.preferences.accessToken))
                    }
            )
        }
    }

    /**
     * Asks the live view service to connect, unless the connection is disconnected.
     */
    override fun onPrepare() {
        Maybe.defer<ConnectionWinHub> {
            if (connection.connectionState != Connection.ConnectionState.DISCONNECTED) {
                // From CONNECTED, or while an earlier attempt is still CONNECTING, the state is
                // moved to CONNECTING and the flag is set. From any other state the flag is
                // cleared and the state is left alone. connect is called in both cases.
                isConnecting = if (connection.connectionState == Connection.ConnectionState.CONNECTED ||
                        (isConnecting && connection.connectionState == Connection.ConnectionState.CONNECTING)) {
                    connection.updateState(Connection.ConnectionState.CONNECTING)
                    true
                } else {
                    false
                }
                liveViewService.connect(connection)
            } else {
                // When DISCONNECTED the empty Maybe completes at once, and doFinally still resets
                // prepared to false.
                Maybe.empty()
            }
        }
                .doFinally(Action { prepared = false })
                .subscribe()
                .addTo(disposables)
    }

    override fun onStop() {
        super.onStop()
        // The cast assumes the player view draws into a TextureView. The frame is read before
        // releasePlayer so that the saved bitmap still holds the last picture.
        val frame = (provider.playerView.videoSurfaceView as TextureView).bitmap
        RxSubscribeUtils.subscribe(provider.fileAccessManager.saveBitmap(camera.id, frame, System.currentTimeMillis()))
        releasePlayer()
    }

    /**
     * clear disposes the pending subscriptions but leaves the composite usable, so a later
     * onPrepare can add to it again.
     */
    fun stopSubscriptions() {
        disposables.clear()
    }

    override fun dispose() {
        super.dispose()
        disposables.clear()
    }

    private fun releasePlayer() {
        player?.release()
    }

    val connectionState: Connection.ConnectionState?
        get() = connection.connectionState

    override val cameraName: String? get() {
        return when (connectionState) {
            // With no connection state at all, the title falls back to recoverableMessage.
            null -> recoverableMessage
            TIMEOUT, DISCONNECTED -> {
                // For example, with one online hub whose camera is not recording, the title is
                // "Camera not recording". With no online hub it is "Hub offline".
                winHubCameras.find { it.winHub?.online == true }.let {
                    when {
                        it == null -> "Hub offline"
                        it.recording -> "Live view not available"
                        else -> "Camera not recording"
                    }
                }
            }
            // While connected, the title follows the last streaming event, so buffering still
            // reads as connecting.
            CONNECTED -> when (event) {
                is StreamingEvent.Playing -> connectedTitle
                is StreamingEvent.Idle, is StreamingEvent.Buffering -> connectingTitle
                is StreamingEvent.Error -> (event as StreamingEvent.Error).message
            }
            CONNECTING, ConnectionState.IDLE -> connectingTitle
            ConnectionState.WRONG_CREDENTIALS -> retryLabel
        }
    }

    inner class CustomPolicy : DefaultLoadErrorHandlingPolicy() {

        override fun getRetryDelayMsFor(dataType: Int, loadDurationMs: Long, exception: IOException, errorCount: Int): Long {
            // A 404 retries after a fixed 4000 ms, since the playlist may not exist yet. Any other
            // IOException uses the library's default delay.
            return if ((exception as? HttpDataSource.InvalidResponseCodeException)?.responseCode == 404) {
                // Fixed 4 s for a 404 response
                4_000L
            } else {
                super.getRetryDelayMsFor(dataType, loadDurationMs, exception, errorCount)
            }
        }

    }

    override val sessionState: SessionState get() {
        val state = connectionState
        return when {
            // A missing state and a missing live-view permission both fail with the DEFAULT type
            // and false, whatever the connection is doing.
            state == null || !camera.isPermissionLiveview -> SessionState.Failed(SessionState.Failed.Type.DEFAULT, false)
            else -> when (state) {
                // After a timeout or disconnect the second argument is true only when the
                // connection knows a hub id.
                TIMEOUT, DISCONNECTED -> SessionState.Failed(SessionState.Failed.Type.DEFAULT, connection.hubId != null)
                WRONG_CREDENTIALS -> SessionState.Failed(SessionState.Failed.Type.WRONG_AUTH, false)
                CONNECTED -> SessionState.Connected(event)
                CONNECTING, ConnectionState.IDLE -> SessionState.Connecting
            }
        }
    }

    private inner class PlayerEventListener(private val source: HlsMediaSource) : Player.EventListener {

        override fun onRepeatModeChanged(repeatMode: Int) {}

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                // Buffering emits nothing, so the previous event and title stay in place.
                Player.STATE_BUFFERING -> {  }
                Player.STATE_READY -> emitEvent(StreamingEvent.Playing)
                // An IDLE player is reported as a no-Wi-Fi error.
                Player.STATE_IDLE -> emitEvent(StreamingEvent.Error(noWifiMessage, true))
            }
        }

        override fun onPlayerError(e: ExoPlaybackException) {
            e?.let {
                // For these two causes the same source is prepared again with the position reset
                // and the state kept. No error event is emitted, so the user sees no failure.
                if (it.cause is HlsPlaylistTracker.PlaylistStuckException || it.cause is BehindLiveWindowException) {
                    // Stuck playlist or behind the live window: prepare the same source again
                    player?.prepare(source, true, false)
                    return
                }

                // Any other error is shown to the user and logged, tagged with the simple class
                // name of its cause.
                emitEvent(StreamingEvent.Error(noWifiMessage, true))
                Timber.e(it)
                LogUtils.logErrorWithCause("SessionWinHub", it.cause?.javaClass?.simpleName, it)
            }
        }
    }
}
