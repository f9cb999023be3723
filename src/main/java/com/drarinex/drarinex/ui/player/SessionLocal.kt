/*
 * Plays a camera's live stream over the local Wi-Fi network with LibVLC, and reports connection
 * and playback status to the shared Session machinery. Connection state comes from
 * LocalLiveViewManager by camera id, and that state drives both the status text and the
 * SessionState. A start flows through start, onStart (permission, URL pattern, Wi-Fi and
 * connection checks) and startPlayer, which builds a fresh LibVLC player each time. Player events
 * feed back through emitEvent, and an end of stream re-runs onStart up to MAX_RETRY_COUNT times.
 * onStop and releasePlayer tear the player down, and the global layout listener keeps the VLC
 * window size in step with the SurfaceView.
 */
package com.drarinex.drarinex.ui.player

import android.content.Context
import android.graphics.PixelFormat
import android.media.AudioTrack
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.SurfaceHolder
import android.view.ViewTreeObserver
import com.drarinex.drarinex.R
import com.drarinex.drarinex.tool.livestream.Connection.ConnectionState
import com.drarinex.drarinex.tool.livestream.ConnectionLocal
import com.drarinex.drarinex.tool.livestream.LiveStreamConfigFactory
import com.drarinex.drarinex.tool.livestream.LocalLiveViewManager
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.db.model.Camera
import com.drarinex.domain.dtos.NetworkDevice
import io.reactivex.Observable
import java.util.ArrayList
import org.videolan.libvlc.IVLCVout
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

class SessionLocal(camera: Camera, presenter: Session.Presenter, provider: Session.Provider) :
    Session(camera, presenter, provider), IVLCVout.Callback, ViewTreeObserver.OnGlobalLayoutListener {

    companion object {
        internal val tag = LogUtils.makeLogTag(SessionLocal::class.java.simpleName)

        // Number of end-of-stream restarts before giving up
        private const val MAX_RETRY_COUNT = 3
    }

    private val localLiveViewManager: LocalLiveViewManager = provider.localLiveViewManager
    /**
     * Text of a string resource looked up from the stream config's port resource id, holding
     * {user}, {pass}, {host} and {port} placeholders; it is null when no config matches the camera
     * or there is no context, and onStart then fails early.
     */
    private val streamUrlPattern: String?

    private val surfaceHolder: SurfaceHolder

    /**
     * Last SurfaceView size pushed to VLC, kept so that onGlobalLayout only resizes when the size
     * actually changes.
     */
    private var videoLayoutWidth = 0
    private var videoLayoutHeight = 0

    private var noWifiText: String? = null
    private var retryFailedMessage: String? = null
    private var playerErrorMessage: String? = null
    private var playerCreateErrorMessage: String? = null
    private var streamUrlErrorMessage: String? = null

    private var libVlc: LibVLC? = null
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Counts end-of-stream restarts since the last start or the last Playing event, and is
     * compared against MAX_RETRY_COUNT.
     */
    private var retryCount: Int = 0

    /**
     * Returns a status line rather than a name, chosen first by connection state and, once
     * connected, by the latest streaming event; for example CONNECTED with an Error event shows
     * that error's own message.
     */
    override val cameraName: String?
        get() = when (connectionState) {
            null -> recoverableMessage
            ConnectionState.IDLE, ConnectionState.CONNECTING -> connectingTitle
            ConnectionState.TIMEOUT, ConnectionState.DISCONNECTED -> noWifiText
            ConnectionState.WRONG_CREDENTIALS -> if (camera.isOwner == true) defaultErrorMessage else wrongAuthMessage
            ConnectionState.CONNECTED -> when (val currentEvent = event) {
                is StreamingEvent.Idle, is StreamingEvent.Buffering -> connectingTitle
                is StreamingEvent.Playing -> connectedTitle
                is StreamingEvent.Error -> currentEvent.message
            }
        }

    /**
     * A missing connection state or a camera without live-view permission always maps to a DEFAULT
     * failure before the state is examined.
     */
    override val sessionState: SessionState get() {
        val localConnectionState = connectionState

        if (localConnectionState == null || !camera.isPermissionLiveview) {
            return SessionState.Failed(SessionState.Failed.Type.DEFAULT, false)
        }

        return when (localConnectionState) {
            ConnectionState.DISCONNECTED, ConnectionState.TIMEOUT ->
                SessionState.Failed(SessionState.Failed.Type.NO_WIFI, false)
            ConnectionState.WRONG_CREDENTIALS ->
                SessionState.Failed(SessionState.Failed.Type.WRONG_AUTH, false)
            ConnectionState.CONNECTING, ConnectionState.IDLE ->
                SessionState.Connecting
            ConnectionState.CONNECTED ->
                SessionState.Connected(event)
        }
    }

    val connectionState: ConnectionState?
        get() = localLiveViewManager.getConnectionState(camera.id)

    /**
     * Reuses an existing connection for this camera, otherwise tries to create one; a creation
     * failure is reported as an Error event, and the final lookup can still return null.
     */
    override val connection: ConnectionLocal?
        get() {
            val connection = localLiveViewManager.getConnection(camera.id)
            if (connection != null) {
                return connection
            }
            try {
                localLiveViewManager.getOrCreateConnection(camera.id)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.logErrorWithCause(tag,
                    "failed! Exception catch when calling localLiveViewManager.createConnection() ",
                    e)

                emitEvent(StreamingEvent.Error(e.message, false, e))
            }
            return localLiveViewManager.getConnection(camera.id)
        }

    init {
        val streamConfig = LiveStreamConfigFactory.createConfig(
            camera.manufacturer, camera.model, camera.macAddress)
        val context = provider.context
        val credRepository = provider.cameraCredRepository
        streamUrlPattern = if (streamConfig != null && context != null) {
            context.resources.getString(streamConfig.port)
        } else {
            null
        }

        // Registered here so that size changes are tracked even before the first start.
        provider.surfaceView.viewTreeObserver
            .addOnGlobalLayoutListener(this)

        surfaceHolder = provider.surfaceView.holder

        if (context != null) {
            noWifiText = context.getString(R.string.camera_connection_failed)
            retryFailedMessage = context.getString(R.string.player_connection_failed)
            playerErrorMessage = context.getString(R.string.player_connection_failed)
            playerCreateErrorMessage = context.getString(R.string.player_connection_failed)
            context.getString(R.string.player_connection_failed)
            streamUrlErrorMessage = context.getString(R.string.player_connection_failed)
        }
    }

    /**
     * Runs on every layout pass, so the size comparison keeps VLC from being resized when nothing
     * changed, for example 1080x608 seen twice in a row causes only one setWindowSize.
     */
    override fun onGlobalLayout() {
        val width = provider.surfaceView.width
        val height = provider.surfaceView.height

        if (videoLayoutWidth != width || videoLayoutHeight != height) {
            videoLayoutWidth = width
            videoLayoutHeight = height

            mediaPlayer?.vlcVout?.setWindowSize(videoLayoutWidth, videoLayoutHeight)
        }
    }

    override fun onPrepare() {
        // Appending an empty Observable leaves the scan's items and completion unchanged; the
        // subscription is kept in connectionDisposables so the base class can dispose it.
        connectionDisposables.add(localLiveViewManager.scanForDevices()
            .concatWith(Observable.empty<NetworkDevice>())
            .doOnComplete {
                prepared = false
            }
            .subscribe({}, {}, {})
        )
    }

    override fun onSurfacesCreated(ivlcVout: IVLCVout) {

    }

    override fun onSurfacesDestroyed(ivlcVout: IVLCVout) {

    }

    //  Player  //#######################################################################################################

    override fun start(usage: AudioTrack?, mode: StreamingMode, extras: Bundle) {
        // Each explicit start gets a fresh budget of MAX_RETRY_COUNT restarts.
        retryCount = 0
        // Removing before adding makes sure the listener is registered only once, even though init
        // or an earlier start already added it.
        provider.surfaceView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        provider.surfaceView.viewTreeObserver.addOnGlobalLayoutListener(this)
        super.start(usage, mode, extras)
    }

    override fun onStart(mode: StreamingMode, extra: Bundle) {
        if (!camera.isPermissionLiveview) {
            LogUtils.logError(tag, "failed! camera ${camera.id} live View permission off")

            emitEvent(StreamingEvent.Error(failedTitle))
            return
        }
        if (streamUrlPattern == null) {
            LogUtils.logError(tag, "failed! camera ${camera.id} streamUrlPattern is null")
            emitEvent(StreamingEvent.Error(streamUrlErrorMessage))
            return
        }

        // Only a Wi-Fi network counts; cellular or no active network ends the start with the
        // connection-failed message.
        val activeNetwork: NetworkInfo? = provider.connectivityManager.activeNetworkInfo
        val isWifiConnected: Boolean = activeNetwork?.type == ConnectivityManager.TYPE_WIFI
        if(!isWifiConnected) {
            LogUtils.logError(tag, "failed! camera ${camera.id} streamUrl is null")
            emitEvent(StreamingEvent.Error(provider.context?.getString(R.string.camera_connection_failed)))
            return
        }
        val connectionLocal = connection
        val host: String = connectionLocal?.camera?.localIp ?: ""
        // The port comes from the connection's stream config first, then from the camera's stored
        // local port; an empty host or port returns silently without emitting any event.
        val port: String = connectionLocal?.streamConfig?.url ?: camera.localPort ?: ""

        if (connectionLocal == null || TextUtils.isEmpty(host) || TextUtils.isEmpty(port)) {
            return
        }

        emitEvent(StreamingEvent.Buffering)
        if (connectionLocal.connectionState == ConnectionState.CONNECTED) {
            val username = camera.cameraUser ?: ""
            val password = camera.cameraPass ?: ""

            val interpolatedUrl = streamUrlPattern
                .replace("{user}", username)
                .replace("{pass}", password)
                .replace("{host}", host)
                .replace("{port}", port)

            startPlayer(interpolatedUrl)
        } else {
            LogUtils.logError(tag,
                "failed! connectionLocal.connectionState ${connectionLocal.connectionState}")
            emitEvent(StreamingEvent.Error(retryLabel))
        }
    }

    private fun startPlayer(streamUrl: String) {
        // Any previous player is torn down first, so every start or retry runs on a new LibVLC
        // instance.
        releasePlayer()

        val context = provider.context ?: return

        try {
            val options = ArrayList<String>()

            options.add("--aout=opensles")
            options.add("--audio-time-stretch") // time stretching
            options.add("-vvv")

            libVlc = LibVLC(context, options)

            surfaceHolder.setFormat(PixelFormat.RGBX_8888)
            surfaceHolder.setKeepScreenOn(true)

            mediaPlayer = MediaPlayer(libVlc)

            // Events arrive from LibVLC, and each one is mapped onto a Session streaming event.
            mediaPlayer?.setEventListener { streamingEvent ->
                when (streamingEvent.type) {
                    MediaPlayer.Event.Playing -> {
                        emitEvent(StreamingEvent.Playing)
                        // A successful Playing resets the restart budget, so only consecutive
                        // end-of-stream events count toward the limit.
                        resetRetryCount()
                    }
                    MediaPlayer.Event.Paused, MediaPlayer.Event.Stopped -> LogUtils.logError(tag,
                        "failed! streamingEvent.type ${streamingEvent.type}")
                    MediaPlayer.Event.EndReached -> {
                        Log.d(tag, "MediaPlayerEndReached")

                        // With MAX_RETRY_COUNT 3, the counts 0, 1 and 2 each trigger another
                        // onStart, and the fourth EndReached in a row (count 3) stops streaming
                        // and reports failure.
                        if (retryCount >= MAX_RETRY_COUNT) {
                            stopStreaming()
                            emitEvent(StreamingEvent.Error(retryFailedMessage))

                        } else {
                            incrementRetryCount()
                            onStart(mode, extras)
                        }
                    }
                    MediaPlayer.Event.EncounteredError -> {
                        stopStreaming()
                        LogUtils.logError(tag, "failed! streamingEvent.type EncounteredError")
                        emitEvent(StreamingEvent.Error(playerErrorMessage))
                    }
                }
            }

            mediaPlayer?.vlcVout?.setVideoView(provider.surfaceView)

            videoLayoutWidth = provider.surfaceView.width
            videoLayoutHeight = provider.surfaceView.height

            // A zero size means the view has not been laid out yet; onGlobalLayout then supplies
            // the size later.
            if (0 != videoLayoutWidth && 0 != videoLayoutHeight) {
                mediaPlayer?.vlcVout?.setWindowSize(videoLayoutWidth, videoLayoutHeight)
            }

            // Views are attached only after the callback and window size are set, so VLC renders
            // into the SurfaceView at the right size.
            mediaPlayer?.vlcVout?.addCallback(this)
            mediaPlayer?.vlcVout?.attachViews()

            val media = Media(libVlc, Uri.parse(streamUrl))
            media.setHWDecoderEnabled(true, false)

            mediaPlayer?.media = media
            // The player holds its own reference to the media once it is assigned, so the local
            // handle is released right away.
            media.release()
            mediaPlayer?.play()

            renderEnabled = true

        } catch (e: Exception) {
            presenter.showMessage("Error creating player!")
            onStop()
            emitEvent(StreamingEvent.Error(playerCreateErrorMessage))
        }
    }

    /**
     * Stops layout tracking along with the player; start registers the listener again.
     */
    override fun onStop() {
        super.onStop()

        provider.surfaceView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        releasePlayer()
    }

    /**
     * This session offers none of the optional features, so each of these checks returns false.
     */
    override fun isSnapshotSupported(): Boolean {
        return false
    }

    override fun isRecordingSupported(): Boolean {
        return false
    }

    override fun isPlaybackSupported(): Boolean {
        return false
    }

    override fun isLiveSupported(): Boolean {
        return false
    }

    override fun isTwoWaySupported(): Boolean {
        return false
    }

    override fun isPtzSupported(): Boolean {
        return false
    }

    override fun isHdSupported(): Boolean {
        return false
    }

    override fun isAudioSupported(): Boolean {
        return false
    }

    /**
     * Used by the player event listener, so a stop from an error or an exhausted retry runs the
     * same teardown as an external stop.
     */
    private fun stopStreaming() {
        onStop()
    }

    private fun incrementRetryCount() {
        retryCount++
    }

    private fun resetRetryCount() {
        retryCount = 0
    }

    /**
     * A null LibVLC means nothing is built, so repeated calls do nothing. The callback is removed
     * and the views are detached before the player is stopped and released, and the surface goes
     * back to opaque with keep-screen-on cleared.
     */
    private fun releasePlayer() {
        if (libVlc == null) {
            return
        }
        val vlcVout = mediaPlayer?.vlcVout
        vlcVout?.removeCallback(this)
        vlcVout?.detachViews()
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        libVlc?.release()
        libVlc = null
        frameCount = 0
        retries = 0
        surfaceHolder.setFormat(PixelFormat.OPAQUE)
        surfaceHolder.setKeepScreenOn(false)
    }
}
