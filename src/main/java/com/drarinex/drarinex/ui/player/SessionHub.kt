/*
 * Runs a camera streaming session over a hub connection obtained from PeerConnectionClientManager.
 * start subscribes to the hub connection and, once the hub is connected and the session is
 * prepared and streaming, rebuilds the shared video surface on the hub's EGL context. onStart then
 * sends a stop control message followed by a live or playback request, and an OK reply enables
 * rendering and hands the surface this hub and this frame listener. The first frame on a ready hub
 * emits Playing. Session state and title are derived from the hub's connection state and the
 * latest streaming event.
 */
package com.drarinex.drarinex.ui.player

import android.media.AudioTrack
import android.os.Bundle
import com.drarinex.drarinex.R
import com.drarinex.drarinex.nvrwebrtc.PeerConnectionClientManager
import com.drarinex.drarinex.nvrwebrtc.PeerEventWrapper
import com.drarinex.drarinex.nvrwebrtc.SurfaceViewRenderWrapper
import com.drarinex.drarinex.tool.livestream.Connection.ConnectionState
import com.drarinex.drarinex.tool.livestream.ConnectionHub
import com.drarinex.drarinex.utils.DateUtils
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.db.model.Camera
import com.drarinex.webrtc.ControlMessage
import com.drarinex.webrtc.ControlMessage.Type
import com.drarinex.webrtc.PeerConnectionClient
import io.reactivex.subjects.PublishSubject
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.webrtc.RendererCommon

/**
 * Session whose connection is this camera's hub; it also receives hub updates and frame callbacks
 * from the video surface.
 */
internal class SessionHub(
  camera: Camera,
  presenter: Session.Presenter,
  provider: Session.Provider
) : Session(camera, presenter, provider), PeerConnectionClientManager.HubConnectionUpdateListener,
  SurfaceViewRenderWrapper.FrameReceivedListener {

  /**
   * Used for hub lookup, connecting, building control messages and sending them with a 10 s
   * timeout.
   */
  private val connectionManager: PeerConnectionClientManager

  /**
   * Fed by onTimestamp and throttled in reconnect, so the presenter receives at most one formatted
   * position every 500 ms.
   */
  private val positionSubject = PublishSubject.create<Long>()
  /**
   * Uses the camera's timezone ID when one is set, otherwise the device default; it only affects
   * how playback positions are formatted.
   */
  private val timeZone = if (camera.timezone != null && TimeZone.getTimeZone(camera.timezone) != null) TimeZone.getTimeZone(
    camera.timezone
  ) else TimeZone.getDefault()

  /**
   * Set to a locally built OK message before each request, replaced by the request's reply, and
   * cleared when sending fails.
   */
  private var stopMessage: ControlMessage? = null
  /**
   * Same pattern as stopMessage, but for the stop message sent from onStop.
   */
  private var ackMessage: ControlMessage? = null

  /**
   * Seeded with the requested playback start and used by onTimestamp as the reference for
   * rejecting large jumps.
   */
  private var playbackPosition: Long = 0
  /**
   * Stops observeHubConnection from stacking a second connectHub subscription while one is active.
   */
  private var connecting: Boolean = false

  /**
   * These stay null when provider.context is null, so any error event built from them then carries
   * a null message.
   */
  private var failureText: String? = null
  private var errorText: String? = null
  private var videoNotFoundText: String? = null

  /**
   * Null when getOrCreateHub returns null; sessionState and cameraName treat null as a failed or
   * unknown state.
   */
  val connectionState: ConnectionState?
    get() = connectionManager.getOrCreateHub(camera)?.connectionState

  init {
    connectionManager = provider.peerConnectionClientManager

    val context = provider.context
    if (context != null) {
      failureText = context.getString(R.string.camera_retry)
      errorText = context.getString(R.string.error_try_again)
      videoNotFoundText = context.getString(R.string.video_not_found)
    }
  }

  /**
   * The base start runs first, then the hub is observed, and only then is this session registered
   * for the camera's hub updates.
   */
  override fun start(track: AudioTrack?, mode: StreamingMode, extras: Bundle) {
    super.start(track, mode, extras)

    observeHubConnection()

    // receive hub connection updates for this camera
    connectionManager.setUpdateListener(camera.id, this)
  }

  override fun reconnect() {
    super.reconnect()

    // Position messages go to the presenter only while the hub reports ready; errors on the
    // subject are ignored.
    connectionDisposables.add(
      positionSubject.throttleLast(500, TimeUnit.MILLISECONDS)
        .subscribe({ position ->
          if (connection != null && connection!!.isReady) {
            presenter.onSessionMessage(this, DateUtils.formatTimestamp(position!!, timeZone).toString())
          }
        }, { })
    )
  }

  /**
   * Marks the hub not ready and clears its request and reply before detaching the surface and
   * unregistering, so no frames or replies are handled for a stopped session.
   */
  override fun stop() {
    if (connection != null) {
      connection!!.updateReady(false)
    }
    if (connection != null) {
      connection!!.request = null
    }
    if (connection != null) {
      connection!!.reply = null
    }

    PeerConnectionClient.getInstance().removeVideoSurface(provider.surfaceViewRenderer)
    connectionManager.setUpdateListener(camera.id, null)

    super.stop()
  }

  /**
   * doFinally runs on completion, error or disposal, so prepared is reset to false whenever this
   * connect stream ends for any reason.
   */
  override fun onPrepare() {

    connectionDisposables.add(
      connectionManager.connectHub(camera.id, true)
        .doFinally {
          prepared = false
          return@doFinally
        }
        .subscribe(
          { }, { }
        )
    )
  }

  private fun observeHubConnection() {
    if (connecting) return

    streamDisposables.add(
      connectionManager.connectHub(camera.id, true)
        .doOnSubscribe {
          connecting = true
          return@doOnSubscribe
        }
        .doFinally {
          connecting = false
          return@doFinally
        }
        .subscribe(
          { connection ->
            LogUtils.logDebug(tag, "connection got")
            // Rendering needs both a connected state and an EGL context; a connected hub without
            // eglBase reaches the error branch with the recoverable flag true.
            if (connection!!.connectionState == ConnectionState.CONNECTED && connection.eglBase != null) {

              val videoSurface = provider.surfaceViewRenderer

              // When the session is not prepared and streaming, the connection is accepted but the
              // surface is left untouched.
              if (prepared && streaming) {

                //clean renderer
                PeerConnectionClient.getInstance().removeVideoSurface(videoSurface)
                videoSurface.release()

                //prevent stretch
                videoSurface.init(connection.eglBase?.eglBaseContext, null)
                videoSurface.clearImage()
                videoSurface.setEnableHardwareScaler(true)
                videoSurface.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
                videoSurface.setMirror(false)

                PeerConnectionClient.getInstance().addVideoSurface(videoSurface)
              }
            } else {
              emitEvent(StreamingEvent.Error(retryLabel, connection.connectionState == ConnectionState.CONNECTED))
              LogUtils.logError(tag, "Hub connection failed")
              onStop()

            }
          }, { throwable ->
            emitEvent(StreamingEvent.Error(throwable.message, false, throwable))
            LogUtils.logErrorWithCause(tag, throwable.message, throwable)
            onStop()
          }
        )
    )
  }

  /**
   * Returns false without sending anything unless the hub is connected and the session is prepared
   * and streaming; otherwise returns true at once while the reply arrives asynchronously.
   */
  private fun startLiveView(): Boolean {

    if (connectionState != ConnectionState.CONNECTED || !prepared || !streaming) return false

    if (connection != null) {
      connection!!.updateReady(false)
    }
    // Rendering stays off from here until an OK reply to the live request.
    renderEnabled = false

    stopMessage = connectionManager.createMessage()
    stopMessage?.type = ControlMessage.Type.OK

    emitEvent(StreamingEvent.Buffering)

    val request = connectionManager.createLiveMessage(camera.id)
    val stopRequest = connectionManager.createStopMessage()

    // The live request is sent only after the stop message gets a reply; a failure or timeout in
    // either step goes to the error handler.
    streamDisposables.add(
      connectionManager.sendControlMessage(camera.id, stopRequest, 10000L)
        .flatMap({
          LogUtils.logDebug(tag, "stop message sent before sending live view message")
          connectionManager.sendControlMessage(camera.id, request, 10000L)
        })
        .subscribe({ replyMessage ->

          LogUtils.logDebug(tag, "start live view reply = " + replyMessage!!.type)

          stopMessage = replyMessage

          when (replyMessage.type) {
            Type.Error -> {
              // The error code is read from the payload's JSON "code"; "VideoNotFound" in any
              // letter case gets its own text, and any other code gets errorText with the
              // recoverable flag true.
              val errorCode = replyMessage.payload?.asJsonObject?.get("code")?.asString
              if ("VideoNotFound".equals(errorCode, ignoreCase = true)) {
                emitEvent(StreamingEvent.Error(videoNotFoundText))
              } else {
                emitEvent(StreamingEvent.Error(errorText, true))
              }
              onStop()
            }
            // Playing is not emitted here; it comes from onFrameReceived once the surface gets a
            // frame.
            Type.OK -> {
              renderEnabled = true

              val videoSurface = provider.surfaceViewRenderer
              videoSurface.clearListener()
              videoSurface.setConnectionHub(connection)
              videoSurface.setFrameReceivedListener(this@SessionHub)
            }
            else -> {
              emitEvent(StreamingEvent.Error(errorText, true))
              onStop()
            }
          }
        }, {
          stopMessage = null
          emitEvent(StreamingEvent.Error(errorText, true))
          LogUtils.logErrorWithCause(tag, it.message, it)
          onStop()
        })
    )

    return true
  }

  /**
   * Same stop-then-request sequence as startLiveView, using a legacy play message for the range
   * from..to.
   */
  private fun startPlayback(from: Long, to: Long) {

    if (connectionState != ConnectionState.CONNECTED || !prepared || !streaming) return

    if (connection != null) {
      connection!!.updateReady(false)
    }

    renderEnabled = false

    stopMessage = connectionManager.createMessage()
    stopMessage?.type = ControlMessage.Type.OK

    playbackPosition = from

    emitEvent(StreamingEvent.Buffering)

    val request = connectionManager.createLegacyPlayMessage(camera.id, from, to)
    val stopRequest = connectionManager.createStopMessage()

    streamDisposables.add(
      connectionManager.sendControlMessage(camera.id, stopRequest, 10000L)
        .flatMap({
          LogUtils.logDebug(tag, "stop message sent before sending playback message")
          connectionManager.sendControlMessage(camera.id, request, 10000L)
        })
        .subscribe({ replyMessage ->

          LogUtils.logDebug(tag, "start recording playback reply = " + replyMessage!!.type)

          stopMessage = replyMessage

          when (replyMessage.type) {
            Type.Error -> {
              val errorCode = replyMessage.payload?.asJsonObject?.get("code")?.asString
              if ("VideoNotFound".equals(errorCode, ignoreCase = true)) {
                emitEvent(StreamingEvent.Error(videoNotFoundText))
              } else {
                emitEvent(StreamingEvent.Error(errorText, true))
              }
              onStop()
            }
            Type.OK -> {
              renderEnabled = true

              val videoSurface = provider.surfaceViewRenderer
              videoSurface.clearListener()
              videoSurface.setConnectionHub(connection)
              videoSurface.setFrameReceivedListener(this@SessionHub)
            }
            else -> {
              emitEvent(StreamingEvent.Error(errorText, true))
              onStop()
            }
          }
        }, {
          stopMessage = null
          emitEvent(StreamingEvent.Error(errorText, true))
          LogUtils.logErrorWithCause(tag, it.message, it)
          onStop()
        })
    )
  }

  /**
   * Each access asks the manager for this camera's hub again rather than caching it.
   */
  override val connection: ConnectionHub?
    get() = connectionManager.getOrCreateHub(camera)

  /**
   * Hub updates registered in start are received here but cause no action.
   */
  override fun onHubStateChanged(connectionHub: ConnectionHub) {

  }

  override fun onCandidatePair(candidatePair: PeerEventWrapper.CandidatePair) {

  }

  override fun onHubBusy(connectionHub: ConnectionHub) {

  }

  override fun onControlMessage(message: ControlMessage) {

  }

  /**
   * After the base stop, a stop message is sent only if the hub is still connected; its reply is
   * kept in ackMessage.
   */
  override fun onStop() {
    super.onStop()

    if (connectionState != ConnectionState.CONNECTED) return

    ackMessage = connectionManager.createMessage()
    ackMessage?.type = ControlMessage.Type.OK
    connectionDisposables.add(
      connectionManager.sendControlMessage(camera.id, connectionManager.createStopMessage(), 10000L)
        .subscribe({ message ->
          this@SessionHub.ackMessage = message
        }, {
          ackMessage = null
          LogUtils.logErrorWithCause(tag, it.message, it)
        })

    )

  }

  /**
   * Without live view permission the state is Failed even on a connected hub; for example a
   * CONNECTED hub with permission gives Connected(event), while WRONG_CREDENTIALS gives Failed
   * with WRONG_AUTH.
   */
  override val sessionState: SessionState
    get() {
      val state: SessionState
      val connectionState = connectionState

      if (connectionState != null && camera.isPermissionLiveview) {
        state = when (connectionState) {
          ConnectionState.IDLE,
          ConnectionState.CONNECTING -> SessionState.Connecting
          ConnectionState.TIMEOUT,
          ConnectionState.DISCONNECTED -> SessionState.Failed(SessionState.Failed.Type.DEFAULT, false)
          ConnectionState.WRONG_CREDENTIALS -> SessionState.Failed(SessionState.Failed.Type.WRONG_AUTH, false)
          ConnectionState.CONNECTED -> SessionState.Connected(event)
        }
      } else {
        state = SessionState.Failed(SessionState.Failed.Type.DEFAULT, false)
      }

      return state
    }

  /**
   * On a connected hub the title follows the event: Buffering or Idle give connectingTitle, Error
   * gives its message, and Playing gives null in PLAYBACK mode but connectedTitle in LIVE.
   */
  override val cameraName: String? get() {

    val connectionState = connectionState
    if (connectionState == null) {
      return recoverableMessage
    } else
      when (connectionState) {
        ConnectionState.CONNECTING,
        ConnectionState.IDLE -> return connectingTitle
        ConnectionState.DISCONNECTED,
        ConnectionState.TIMEOUT,
        ConnectionState.WRONG_CREDENTIALS -> return failureText
        ConnectionState.CONNECTED -> {
          val event = event
          when (event) {
            is StreamingEvent.Idle -> return connectingTitle
            is StreamingEvent.Error -> return event.message
            is StreamingEvent.Buffering -> return connectingTitle
            is StreamingEvent.Playing -> return if (mode == StreamingMode.PLAYBACK) null else connectedTitle
          }
        }
      }

    // Reached when a connected hub's event matches none of the four handled cases.
    return null
  }

  /**
   * Every capability check in this class returns true regardless of the camera.
   */
  override fun isLiveSupported(): Boolean {
    return true
  }

  override fun isPlaybackSupported(): Boolean {
    return true
  }

  override fun isPtzSupported(): Boolean {
    return true
  }

  override fun isAudioSupported(): Boolean {
    return true
  }

  override fun isSnapshotSupported(): Boolean {
    return true
  }

  override fun isRecordingSupported(): Boolean {
    return true
  }

  override fun isTwoWaySupported(): Boolean {
    return true
  }

  override fun isHdSupported(): Boolean {
    return true
  }

  /**
   * Missing permission ends the attempt with an error before any message is sent; missing playback
   * extras default to 0.
   */
  override fun onStart(mode: StreamingMode, extra: Bundle) {

    LogUtils.logDebug(logTag, "Trying to start streaming")

    if (!camera.isPermissionLiveview) {
      emitEvent(StreamingEvent.Error(failedTitle))
      return
    }

    when (mode) {
      StreamingMode.LIVE -> startLiveView()
      StreamingMode.PLAYBACK -> startPlayback(
        extra.getLong("PLAYBACK_START_TIME", 0L),
        extra.getLong("PLAYBACK_END_TIME", 0L)
      )
    }
  }

  override fun onTimestamp(timestamp: Long) {

    // only accept timestamps close to the current playback position
    if (mode == StreamingMode.PLAYBACK && Math.abs(playbackPosition - timestamp) < 20000) {
      playbackPosition = timestamp
      positionSubject.onNext(timestamp)
    }
  }

  /**
   * Playing is emitted only while the hub reports ready, so frames arriving after stop has marked
   * it not ready are ignored.
   */
  override fun onFrameReceived() {
    LogUtils.logDebug(logTag, "bring surfaceview to top from hub live view session")
    if (connection != null && connection!!.isReady) {
      emitEvent(StreamingEvent.Playing)
    }

  }

  companion object {

    /**
     * The simple class name, truncated by LogUtils, is used for log calls, and tag exposes the
     * same value.
     */
    private val logTag = LogUtils.truncateTag(SessionHub::class.java!!.getSimpleName())

    val tag: String
      get() = logTag
  }
}
