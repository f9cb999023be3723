/*
 * Plays a camera's live stream through LibVLC onto the provider's SurfaceView, as a Session that
 * reports its state from an ONVIF connection. onStart checks live-view permission, resolves the
 * connection's device address and requires Wi-Fi, then createPlayer releases any previous player
 * and builds a fresh LibVLC and MediaPlayer pair. Player events become Session streaming events,
 * and an end of stream reruns onStart up to three times before the session stops. sessionState and
 * cameraName turn the connection manager's state for the camera's onvifUrn, plus the current
 * event, into UI state and a title. onStop ends in releasePlayer, which undoes the player, layout
 * listener and surface settings.
 */
package com.drarinex.drarinex.ui.player

import android.graphics.PixelFormat
import android.media.AudioTrack
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.SurfaceHolder
import android.view.ViewTreeObserver
import com.drarinex.drarinex.R
import com.drarinex.drarinex.tool.livestream.Connection.ConnectionState
import com.drarinex.drarinex.tool.livestream.ConnectionOnvif
import com.drarinex.drarinex.tool.livestream.OnvifLiveViewConnectionManager
import com.drarinex.drarinex.ui.player.Session.StreamingEvent.Buffering
import com.drarinex.drarinex.ui.player.Session.StreamingEvent.Error
import com.drarinex.drarinex.ui.player.Session.StreamingEvent.Idle
import com.drarinex.drarinex.ui.player.Session.StreamingEvent.Playing
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.db.model.Camera
import io.reactivex.Observable
import org.videolan.libvlc.IVLCVout
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

class SessionOnvif(
    camera: Camera,
    presenter: Session.Presenter,
    provider: Session.Provider
) :
    Session(camera, presenter, provider),
    IVLCVout.Callback, ViewTreeObserver.OnGlobalLayoutListener{

    companion object {
        private val TAG5 = LogUtils.makeLogTag(SessionOnvif::class.java.simpleName)
    }

    /**
     * Both stay null while no player exists; createPlayer sets libVlc before mediaPlayer, so
     * releasePlayer can use libVlc alone as its guard.
     */
    private var libVlc: LibVLC? = null
    private var mediaPlayer: MediaPlayer? = null
    private val surfaceHolder: SurfaceHolder
    private val connectionManager: OnvifLiveViewConnectionManager

    /**
     * Counts EndReached restarts since the last start call or Playing event.
     */
    private var retryCount = 0
    /**
     * Last surface size pushed to the VLC window; onGlobalLayout compares against it so the window
     * is resized only when the layout really changes.
     */
    private var videoWidth = 0
    private var videoHeight = 0

    init {
        surfaceHolder = provider.surfaceView.holder
        connectionManager = provider.onvifLiveViewConnectionManager
        // Registered at construction, removed by releasePlayer and added again by createPlayer.
        provider.surfaceView.viewTreeObserver.addOnGlobalLayoutListener(this)

    }

    /**
     * Every capability check in this class returns false.
     */
    override fun isLiveSupported(): Boolean = false

    override fun isPlaybackSupported(): Boolean = false

    /**
     * Used by the EncounteredError branch, which stops the session without any retry.
     */
    private fun stopSession() {
        onStop()
    }

    private fun incrementRetryCount() {
        retryCount++
    }

    private fun resetRetryCount() {
        retryCount = 0
    }

    override fun isPtzSupported(): Boolean = false

    override fun isAudioSupported(): Boolean = false

    override fun isSnapshotSupported(): Boolean = false

    override fun isRecordingSupported(): Boolean = false

    override fun isTwoWaySupported(): Boolean = false

    override fun isHdSupported(): Boolean = false

    private fun releasePlayer() {
        provider.surfaceView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Without a LibVLC instance there is no player, so only the listener removal above takes
        // effect.
        val libVlc = libVlc ?: return
        val vlcVout = mediaPlayer?.vlcVout
        // The callback is removed and views are detached before stop and release, so the video
        // output no longer refers to the surface.
        vlcVout?.removeCallback(this)
        vlcVout?.detachViews()
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        libVlc.release()
        this.libVlc = null
        // Inherited counters are cleared together with the player.
        frameCount = 0
        retries = 0
        // Undoes the RGBX_8888 format and keep-screen-on that createPlayer set.
        surfaceHolder.setFormat(PixelFormat.OPAQUE)
        surfaceHolder.setKeepScreenOn(false)
    }

    override fun onPrepare() {
        // Delaying on an empty Observable subscribes as soon as it completes; every result is
        // ignored, prepared is cleared once the stream completes or fails, and the disposable is
        // kept in connectionDisposables.
        connectionDisposables.add(connectionManager.findAllIdleConnection()
            .delaySubscription(Observable.empty<Any>())
            .doAfterTerminate { prepared = false }
            .subscribe({}, {}, {})
        )
    }

    /**
     * Empty bodies that satisfy IVLCVout.Callback; nothing here reacts to surface creation or
     * loss.
     */
    override fun onSurfacesCreated(vlcVout: IVLCVout) { }

    override fun onSurfacesDestroyed(vlcVout: IVLCVout) { }


    /**
     * A null result becomes a DEFAULT failure in sessionState and recoverableMessage in
     * cameraName.
     */
    fun getConnectionState(): ConnectionState?  = connectionManager.getConnectionState(camera.onvifUrn)

    override fun onStop() {
        // Base-class stop runs first, then the VLC player and surface are torn down.
        super.onStop()
        releasePlayer()
    }

    override fun onGlobalLayout() {
        val msw = provider.surfaceView.width
        val msh = provider.surfaceView.height

        // resize the video window only when the surface size changed
        if (videoWidth != msw || videoHeight != msh) {
            videoWidth = msw
            videoHeight = msh
            // Does nothing while no player exists; the new size is still recorded, so createPlayer
            // reads the current size itself.
            mediaPlayer?.vlcVout?.setWindowSize(msw, msh)
        }
    }

    override val sessionState: Session.SessionState get() {
        val state = getConnectionState()
        // A missing state or missing live-view permission gives a DEFAULT failure whatever the
        // connection is doing.
        return if (state != null && camera.isPermissionLiveview) {
            when (state) {
                ConnectionState.TIMEOUT, ConnectionState.DISCONNECTED -> {
                    // Every failure here passes false as its second argument.
                    Session.SessionState.Failed(
                        Session.SessionState.Failed.Type.DEFAULT, false
                    )
                }
                ConnectionState.WRONG_CREDENTIALS -> {
                    Session.SessionState.Failed(
                        Session.SessionState.Failed.Type.WRONG_AUTH, false
                    )
                }

                ConnectionState.IDLE, ConnectionState.CONNECTING -> {
                    Session.SessionState.Connecting
                }

                ConnectionState.CONNECTED -> {
                    // A connected session carries the latest streaming event, so the UI can tell
                    // buffering from playing.
                    Session.SessionState.Connected(event)
                }

            }
        } else {
            Session.SessionState.Failed(Session.SessionState.Failed.Type.DEFAULT, false)
        }
    }

    override fun start(trackState: AudioTrack?, mode: Session.StreamingMode, extras: Bundle) {
        // Each explicit start gets a fresh retry budget; the restarts from EndReached call onStart
        // directly and keep the count.
        retryCount = 0
        super.start(trackState, mode, extras)
    }

    override val cameraName: String? get() {
        // Despite its name, this returns a status title derived from the connection state.
        val state = getConnectionState() ?: return recoverableMessage
        return when (state) {
            ConnectionState.TIMEOUT, ConnectionState.DISCONNECTED -> "Camera not found"

            ConnectionState.WRONG_CREDENTIALS -> {
                // isOwner is nullable, so null counts as not owner: owners get defaultErrorMessage
                // and everyone else gets wrongAuthMessage.
                if (camera.isOwner == true) {
                    defaultErrorMessage
                } else wrongAuthMessage
            }

            ConnectionState.IDLE, ConnectionState.CONNECTING -> connectingTitle

            ConnectionState.CONNECTED -> {
                // Idle and Buffering still show the connecting title; only Playing shows the
                // connected title, and Error shows its own message.
                when (val event = this.event) {
                    is Idle -> {
                        connectingTitle
                    }
                    is Buffering -> {
                        connectingTitle
                    }
                    is Playing -> {
                        connectedTitle
                    }
                    is Error -> {
                        event.message
                    }
                }
            }
        }
    }

    /**
     * Each read of this property may create the connection; a creation failure is logged and
     * emitted as Error, and the lookup below can then return null.
     */
    override val connection: ConnectionOnvif? get() {
        val onvifUrl = camera.onvifUrn
        return if (onvifUrl != null) {
            if (connectionManager.getConnection(onvifUrl) == null) {
                try {
                    connectionManager.getOrCreateConnection(camera.id, onvifUrl)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.logErrorWithCause(TAG5, "failed! Exception catch when calling OnvifLiveViewConnectionManager.createConnection() ", e)
                    emitEvent(Error(e.message, false, e))
                }
            }
            // Looked up again so a connection created just above is returned.
            connectionManager.getConnection(onvifUrl)
        } else {
            LogUtils.logError(TAG5, "failed! Camera missing onvifUrn")
            emitEvent(Error("Camera missing onvifUrn"))
            null
        }
    }

    override fun onStart(mode: Session.StreamingMode, extra: Bundle) {
        if (camera.isPermissionLiveview.not()) {
            LogUtils.logError(TAG5, "failed! camera ${camera.id} live View permission off")
            emitEvent(Error(failedTitle))
            return
        }
        // Reading connection here may create it, or emit an Error and yield null.
        val streamUrl = connection?.deviceAddress
        if (streamUrl == null) {
            LogUtils.logError(TAG5, "failed! camera ${camera.id} streamUrl is null")
            emitEvent(Error(provider.context?.getString(R.string.from_siteview_error_liveplayback_deviceunreachable)))
            return
        }
        val connectivityManager: ConnectivityManager = provider.connectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager.getActiveNetworkInfo()
        // Only an active Wi-Fi network continues; mobile data or no active network ends in the
        // connection error message.
        if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            emitEvent(Buffering)
            createPlayer(streamUrl)
        } else {
            LogUtils.logError(TAG5, "failed! camera ${camera.id} streamUrl is null")
            emitEvent(Error(provider.context?.getString(R.string.connection_Error)))
        }
    }

    private fun createPlayer(streamUrl: String) {
        // Releasing first keeps at most one player per session, and it removes the layout
        // listener, which is why the next line adds it back.
        releasePlayer()
        provider.surfaceView.viewTreeObserver.addOnGlobalLayoutListener(this)
        val ctx = provider.context
        // With no context, nothing is created and no event is emitted, so the session stays in
        // Buffering.
        if (ctx != null) {
            try {
                val vlcOptions: ArrayList<String> = ArrayList()
                vlcOptions.add("--aout=opensles");
                vlcOptions.add("--audio-time-stretch")
                vlcOptions.add("-vvv");
                libVlc = LibVLC(ctx, vlcOptions);
                // Both settings hold only while a player exists; releasePlayer restores them.
                surfaceHolder.setFormat(PixelFormat.RGBX_8888);
                surfaceHolder.setKeepScreenOn(true);

                val player = MediaPlayer(libVlc)
                mediaPlayer = player
                player.setEventListener(object : MediaPlayer.EventListener {
                    override fun onEvent(streamingEvent: MediaPlayer.Event) {
                        when (streamingEvent.type) {
                            MediaPlayer.Event.Playing -> {
                                emitEvent(Playing)
                                resetRetryCount()
                            }

                            MediaPlayer.Event.EndReached -> {
                                Log.d(TAG5, "MediaPlayerEndReached")
                                // Trace: EndReached events with retryCount 0, 1 and 2 each restart
                                // and raise the count to 1, 2 and 3; a fourth EndReached finds 3,
                                // stops the session and reports the device as unreachable.
                                if (retryCount >= 3) {
                                    onStop()
                                    emitEvent(Error(ctx.getString(R.string.from_siteview_error_liveplayback_deviceunreachable)))
                                    return
                                }
                                incrementRetryCount()
                                // Reruns the whole onStart path with the session's mode and
                                // extras, so createPlayer releases this player and builds a new
                                // one.
                                onStart(mode, extras)
                            }

                            MediaPlayer.Event.EncounteredError -> {
                                stopSession()
                                LogUtils.logError(TAG5, "failed! streamingEvent.type EncounteredError")
                                emitEvent(Error(ctx.getString(R.string.from_siteview_error_liveplayback_deviceunreachable)))
                            }

                            // Pause and stop are only logged and change no state.
                            MediaPlayer.Event.Paused -> {
                                LogUtils.logError(TAG5, "failed! streamingEvent.type ${streamingEvent.type}")
                            }

                            MediaPlayer.Event.Stopped -> {
                                LogUtils.logError(TAG5, "failed! streamingEvent.type ${streamingEvent.type}")
                            }

                            else -> {}
                        }
                    }
                })
                val vlcVout: IVLCVout = player.vlcVout
                vlcVout.setVideoView(provider.surfaceView)
                videoWidth = provider.surfaceView.width
                videoHeight = provider.surfaceView.height
                // sanity check
                if (videoWidth != 0 && videoHeight != 0) {
                    vlcVout.setWindowSize(videoWidth, videoHeight)
                }

                // The callback and attachment follow setVideoView so the output is bound to the
                // surface before playback starts.
                vlcVout.addCallback(this)
                vlcVout.attachViews()
                val media = Media(libVlc, Uri.parse(streamUrl))
                // Hardware decoding is enabled but not forced, so software decoding remains
                // possible.
                media.setHWDecoderEnabled(true, false);
                player.setMedia(media)
                // Only the local Media handle is released here, after it has been handed to the
                // player.
                media.release()
                player.setVideoTrackEnabled(true)
                player.play()
                renderEnabled = true
            } catch (e: Exception) {
                presenter.showMessage("Error creating player!")
                onStop()
                emitEvent(Error(ctx.getString(R.string.from_siteview_error_liveplayback_deviceunreachable)))
            }
        }
    }
}
