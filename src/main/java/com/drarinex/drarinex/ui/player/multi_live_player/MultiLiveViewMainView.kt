/*
 * Shows one camera's live stream inside a FrameLayout, picking a rendering path per stream type:
 * ExoPlayer for HLS, LibVLC on the SurfaceView for RTSP, and Foscam frames either fed to a
 * hardware MediaCodec decoder or drawn as bitmaps on the SurfaceView. bind watches the view
 * model's selected camera model; each change releases playback, moves this view's observers from
 * the previous model to the new one, and the start-result observer then starts the matching path.
 * Rx subscriptions share one CompositeDisposable, the LibVLC pair lives in libVlc and mediaPlayer,
 * and started and errorCount track start and retry state. Progress and error UI record their
 * wanted state in view tags and show it only while debug is true, and the listener is told about
 * loading changes through post. bind must run before anything plays, and ON_PAUSE releases
 * everything.
 */
package com.drarinex.drarinex.ui.player.multi_live_player

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Rect
import android.media.MediaCodec
import android.media.MediaFormat
import android.net.Uri
import android.text.TextPaint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.Transformations

import com.drarinex.drarinex.R
import com.drarinex.drarinex.tool.livestream.HardwareDecode.NaluSegment
import com.drarinex.drarinex.utils.OpenGLUtils
import com.daltavia.sdk.FrameData
import com.google.android.exoplayer2.ui.PlayerView

import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.nio.ByteBuffer
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicReference

import org.videolan.libvlc.IVLCVout
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

import timber.log.Timber

// View lookups in view_multi_live_view_player
private val MultiLiveViewMainView.surface_view: android.view.SurfaceView get() = findViewById(R.id.surface_view)
/**
 * Each of these accessors calls findViewById on every access instead of caching the view, relying
 * on the layout inflated in init.
 */
private val MultiLiveViewMainView.player_view: PlayerView get() = findViewById(R.id.player_view)
private val MultiLiveViewMainView.debug_text: android.widget.TextView get() = findViewById(R.id.debug_text)
private val MultiLiveViewMainView.progress_bar: View get() = findViewById(R.id.progress_bar)
private val MultiLiveViewMainView.error_overlay: android.widget.TextView get() = findViewById(R.id.error_overlay)
private val MultiLiveViewMainView.preview: android.widget.ImageView get() = findViewById(R.id.preview)

/**
 * As a LifecycleObserver it gets release on ON_PAUSE once bind registers it. The IVLCVout.Callback
 * receives VLC output events, and the global layout listener pushes SurfaceView size changes to
 * VLC.
 */
class MultiLiveViewMainView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleObserver, IVLCVout.Callback,
    ViewTreeObserver.OnGlobalLayoutListener {

    // Called through post, so on the UI thread: true from markStarted once a stream plays, and
    // false from markStopped or showError.
    interface Listener {

        fun onLoadingChanged(loading: Boolean)
    }

    // Read only by the software render path, where it turns on the bottom strip with the delay and
    // mode text.
    internal var overlayEnabled = true // Show debug information.
    // Fill colour for the 90 pixel overlay strip drawn by renderSoftwareFrames.
    internal val overlayColor: Int = ContextCompat.getColor(context, R.color.colorBlackTransparent)
    internal val textPaint: TextPaint = TextPaint().apply {
        color = ContextCompat.getColor(context, R.color.colorWhite)
        isAntiAlias = true
        textSize = 20f
        strokeWidth = 2f
    }

    // Assigned in bind's model observer before startResultObserver is registered, so the HLS and
    // Foscam branches can read it.
    internal lateinit var model: MultiLiveViewCameraModel

    // Set at the start of bind. The HLS branch uses it to register exoPlayerObserver.
    internal lateinit var lifecycleOwner: LifecycleOwner

    var listener: Listener? = null

    var debug = false

    // Holds the last bound model so the next selection can remove this view's observers from its
    // LiveData.
    internal var previousModel: MultiLiveViewCameraModel? = null

    // Makes markStarted act once per start. Only markStopped resets it.
    private var started = false

    // Created together in startVlcPlayer, libVlc first. releasePlayer therefore treats a null
    // libVlc as meaning there is nothing to release.
    private var libVlc: LibVLC? = null
    private var mediaPlayer: MediaPlayer? = null

    init {
        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
        // which the findViewById accessors depend on.
        LayoutInflater.from(context).inflate(R.layout.view_multi_live_view_player, this, true)
        findViewById<PlayerView>(R.id.player_view).useController = false
    }

    override fun onSurfacesCreated(ivlcVout: IVLCVout) {
        // no-op
    }

    override fun onSurfacesDestroyed(ivlcVout: IVLCVout) {
        // no-op
    }

    // Registered only while a VLC player exists. It sends VLC a size only when the size changes:
    // rotating from 640x360 to 360x640 calls setWindowSize(360, 640), while an unchanged size does
    // nothing.
    override fun onGlobalLayout() {
        val width = surface_view.width
        val height = surface_view.height
        if (surfaceWidth != width || surfaceHeight != height) {
            surfaceWidth = width
            surfaceHeight = height
            mediaPlayer?.vlcVout?.setWindowSize(width, height)
        }
    }

    // Also called by bind on every model change. clear disposes the Foscam subscriptions, running
    // their doFinally codec cleanup, yet leaves the CompositeDisposable usable for the next
    // stream.
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    internal fun release() {
        disposables.clear()
        releasePlayer()
    }

    // Detaches VLC output and the layout listener before stopping and releasing. It nulls both
    // fields so the next startVlcPlayer builds fresh instances, and it resets the holder format
    // that startVlcPlayer set to RGBX_8888.
    internal fun releasePlayer() {
        if (libVlc == null) {
            return
        }

        val vlcVout = mediaPlayer?.vlcVout
        vlcVout?.removeCallback(this)
        vlcVout?.detachViews()
        surface_view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        libVlc?.release()
        libVlc = null
        surface_view.holder.setFormat(PixelFormat.OPAQUE)
    }

    // INVISIBLE rather than GONE keeps each view's place in the layout.
    internal fun showPlayerView() {
        surface_view.visibility = View.INVISIBLE
        player_view.visibility = View.VISIBLE
    }

    internal fun showSurfaceView() {
        player_view.visibility = View.INVISIBLE
        surface_view.visibility = View.VISIBLE
    }

    // Resets started so the next Playing event runs markStarted again. It shows progress, clears
    // any error, and reports false.
    internal fun markStopped() {
        started = false
        setProgressVisible(true)
        setErrorOverlay(false, null)
        post {
            listener?.onLoadingChanged(false)
        }
    }

    // Reached from VLC events, exoPlayerObserver and the software frame path. Its UI changes go
    // through setProgressVisible and post.
    internal fun markStarted() {
        if (started) return
        started = true
        setProgressVisible(false)
        post {
            listener?.onLoadingChanged(true)
        }
    }

    // Dispatches on the model's StartResult. The HLS and Foscam branches read model, which bind
    // has already set.
    internal val startResultObserver = Observer<MultiLiveViewCameraModel.StartResult> {
        when (it) {
            MultiLiveViewCameraModel.StartResult.Loading -> {
                markStopped()
                debug_text.text = "Loading"
            }

            is MultiLiveViewCameraModel.StartResult.HLS -> {
                showPlayerView()
                // Removing before observing leaves exactly one registration of exoPlayerObserver
                // on this model if the HLS result is delivered again.
                player_view.player = model.getPlayer()
                model.getExoPlayerStates().removeObserver(exoPlayerObserver)
                model.getExoPlayerStates().observe(lifecycleOwner, exoPlayerObserver)
                debug_text.text = "HLS"
            }

            is MultiLiveViewCameraModel.StartResult.RTSP -> {
                // Gives each new RTSP start a fresh retry budget for the EndReached handling in
                // startVlcPlayer.
                errorCount = 0
                showSurfaceView()
                startVlcPlayer(it.url)
                debug_text.text = "Onvif"
            }
            is MultiLiveViewCameraModel.StartResult.Foscam -> {
                showSurfaceView()
                // The frame production subscription goes into disposables, so release stops it
                // along with the render subscription.
                model.foscamFrameProduction(it.isHardwareDecode)
                    .subscribeBy(onError = {
                        showError("Foscam live view error")
                        Timber.e(it, it.message)
                    })
                    .addTo(disposables)

                // Both paths consume the same publisher. In the software path, it.mode becomes the
                // text of the overlay's Connecting mode line.
                if (it.isHardwareDecode) {
                    Timber.d("foscam liveview hardwareDecoding")
                    decodeHardwareFrames(it.foscamRawFramePublisher, model.getCamera().name ?: "")
                } else {
                    Timber.d("foscam liveview softwareDecoding")
                    renderSoftwareFrames(it.foscamRawFramePublisher, it.mode)
                }
                debug_text.text = "Foscam"
            }
            is MultiLiveViewCameraModel.StartResult.Failure -> {
                hideVideoViews()
                showError(it.msg)
                // Appends to the last label, so "Loading" becomes "Loading error".
                debug_text.text = "${debug_text.text} error"
            }
        }
    }

    // Only Playing changes UI state. Error and Stop only toast in debug, and Loading is ignored.
    internal val exoPlayerObserver = Observer<MultiLiveViewCameraModel.ExoPlayerState> {
        when (it) {
            is MultiLiveViewCameraModel.ExoPlayerState.Error -> {
                if (debug) {
                    Toast.makeText(context, "hls ExoPlayer encountered error", Toast.LENGTH_SHORT).show()
                }
            }
            MultiLiveViewCameraModel.ExoPlayerState.Playing -> {
                markStarted()
            }
            MultiLiveViewCameraModel.ExoPlayerState.Loading -> {
            }
            MultiLiveViewCameraModel.ExoPlayerState.Stop -> {
                if (debug) {
                    Toast.makeText(context, "hls ExoPlayer encountered stop", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // This and frameObserver write to the same preview ImageView, so the later emission wins.
    // frameObserver ignores the Long.
    internal val bitmapObserver = Observer<Bitmap> {
        preview.setImageBitmap(it)
    }

    internal val frameObserver = Observer<Pair<Bitmap, Long>> {
        preview.setImageBitmap(it.first)
    }

    // distinctUntilChanged keeps a re-emitted, unchanged model from tearing down and restarting
    // playback.
    fun bind(vm: MultiLiveViewVM, lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
        Transformations.distinctUntilChanged(vm.getSelectedCameraModel())
            .observe(
                lifecycleOwner,
                Observer {
                    // Stops the previous stream's VLC player and Rx subscriptions before the model
                    // is swapped.
                    release()
                    hideVideoViews()
                    player_view.player = null

                    model = it

                    previousModel?.getStartResult()?.removeObserver(startResultObserver)
                    model.getStartResult().observe(lifecycleOwner, startResultObserver)

                    // exoPlayerObserver is only removed here. It is added back in the HLS branch
                    // of startResultObserver.
                    previousModel?.getExoPlayerStates()?.removeObserver(exoPlayerObserver)

                    previousModel?.getPreviewBitmap()?.removeObserver(bitmapObserver)
                    model.getPreviewBitmap().observe(lifecycleOwner, bitmapObserver)

                    previousModel?.getSpritePreview()?.removeObserver(frameObserver)
                    model.getSpritePreview().observe(lifecycleOwner, frameObserver)

                    previousModel = model
                }
            )
        // This LiveData drives the debug flag. Turning debug on restores progress and error
        // visibility from the tags, so an error shown while debug was false (tag true, overlay
        // GONE) becomes VISIBLE.
        vm.getLoading().observe(
            lifecycleOwner,
            androidx.lifecycle.Observer {
                debug = it
                if (debug) {
                    debug_text.visibility = View.VISIBLE
                    progress_bar.visibility =
                        if (progress_bar.tag == true) View.VISIBLE else View.GONE
                    error_overlay.visibility =
                        if (error_overlay.tag == true) View.VISIBLE else View.GONE
                } else {
                    debug_text.visibility = View.GONE
                    progress_bar.visibility = View.GONE
                    error_overlay.visibility = View.GONE
                }
            }
        )
        // Registering here is what makes release run on ON_PAUSE.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    internal var disposables = CompositeDisposable()
    // Last size sent to VLC, compared in onGlobalLayout.
    private var surfaceWidth = 0
    private var surfaceHeight = 0
    // Counts retries triggered by EndReached. It is reset on Playing and on each RTSP start
    // result.
    internal var errorCount = 0

    // Builds LibVLC and a MediaPlayer, points VLC output at the SurfaceView, and plays url. libVlc
    // is stored before anything else can throw, so the catch's releasePlayer can clean up a
    // half-built player.
    internal fun startVlcPlayer(url: String) {
        val context = this.context
        try {
            val options = ArrayList<String>()
            options.add("--aout=opensles")
            options.add("--audio-time-stretch") // time stretching
            options.add("-vvv") // verbosity

            val libVlc = LibVLC(context, options)
            this.libVlc = libVlc

            // releasePlayer sets the format back to OPAQUE.
            surface_view.holder.setFormat(PixelFormat.RGBX_8888)
            surface_view.holder.setKeepScreenOn(true)
            // Create media player
            val mediaPlayer = MediaPlayer(libVlc)
            this.mediaPlayer = mediaPlayer
            mediaPlayer.setEventListener(object : MediaPlayer.EventListener {
                override fun onEvent(event: MediaPlayer.Event) {
                    when (event.type) {
                        MediaPlayer.Event.Playing -> {
                            errorCount = 0
                            markStarted()
                        }
                        MediaPlayer.Event.Paused,
                        MediaPlayer.Event.Stopped -> {
                            Timber.e("failed! streamingEvent.type " + event.type)
                        }

                        MediaPlayer.Event.EncounteredError -> {
                            Timber.e("failed! streamingEvent.type EncounteredError")
                        }
                        // retryStream increments errorCount. Without a Playing event in between,
                        // counts 0, 1 and 2 each retry, and the fourth EndReached, at count 3,
                        // releases the player and shows the error.
                        MediaPlayer.Event.EndReached -> {
                            Timber.d("MediaPlayerEndReached")
                            if (errorCount >= 3) {
                                releasePlayer()
                                showError("Onvif live view error")
                            } else {
                                retryStream(url)
                            }
                        }
                    }
                }

            })
            val vlcVout = mediaPlayer.vlcVout

            vlcVout.setVideoView(surface_view)
            surface_view.viewTreeObserver.addOnGlobalLayoutListener(this)
            // Before layout the view reports 0, so setWindowSize is skipped and onGlobalLayout
            // supplies the size later.
            surfaceWidth = surface_view.width
            surfaceHeight = surface_view.height
            if (surfaceWidth != 0 && surfaceHeight != 0) {
                vlcVout.setWindowSize(surfaceWidth, surfaceHeight)
            }
            vlcVout.addCallback(this)
            vlcVout.attachViews()
            val m = Media(libVlc, Uri.parse(url))
            // Enables hardware decoding without forcing it.
            m.setHWDecoderEnabled(true, false)
            mediaPlayer.media = m
            // The player keeps its own reference to the media, so the local one is released right
            // away.
            m.release()

            mediaPlayer.setVideoTrackEnabled(true)
            mediaPlayer.play()
        } catch (e: Exception) {
            if (debug) {
                Toast.makeText(context, "Error creating player!", Toast.LENGTH_SHORT).show()
            }
            releasePlayer()
        }
    }

    // Runs on the UI thread. The tag records visibility even when debug is off, so bind's loading
    // observer can restore it later.
    private fun setErrorOverlay(visible: Boolean, message: String?) {
        error_overlay.post {
            if (debug) {
                error_overlay.visibility = if (visible) View.VISIBLE else View.GONE
            }
            error_overlay.tag = visible
            error_overlay.text = message
        }
    }

    /**
     * Releases the current LibVLC instance and starts a new one.
     */
    internal fun retryStream(url: String) {
        // Incremented before the restart so the next EndReached sees the updated count.
        errorCount++
        releasePlayer()
        startVlcPlayer(url)
    }

    // Same tag-and-debug pattern as setErrorOverlay.
    private fun setProgressVisible(visible: Boolean) {
        progress_bar.post {
            if (debug) {
                progress_bar.visibility = if (visible) View.VISIBLE else View.GONE
            }
            progress_bar.tag = visible
        }
    }

    // Leaves started unchanged, so a later Playing event will not call markStarted's UI updates
    // again until markStopped.
    internal fun showError(msg: String) {
        setProgressVisible(false)
        setErrorOverlay(true, msg)
        post {
            listener?.onLoadingChanged(false)
        }
    }

    internal fun hideVideoViews() {
        surface_view.visibility = View.INVISIBLE
        player_view.visibility = View.INVISIBLE
    }

    // Creates an AVC decoder. The one-element arrays and the AtomicReference are mutable holders
    // shared with MultiLiveViewMainViewStartPlayingFoscamHardwareClosure, which does the per-frame
    // work in map. filter and ignoreElements pass nothing downstream, so only completion, error or
    // disposal matter, and any of them runs doFinally.
    internal fun decodeHardwareFrames(subject: PublishSubject<FrameData>, name: String) {
        val codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC)
        val codecStarted = booleanArrayOf(false)

        val sps = arrayOfNulls<NaluSegment>(1)
        val pps = arrayOfNulls<NaluSegment>(1)
        val inputBuffers = arrayOfNulls<Array<ByteBuffer?>>(1)

        val renderingToTexture = AtomicReference<Boolean?>(false)

        subject.toFlowable(BackpressureStrategy.LATEST)
            .map(
                MultiLiveViewMainViewStartPlayingFoscamHardwareClosure(
                    this,
                    sps,
                    pps,
                    renderingToTexture,
                    codec,
                    codecStarted,
                    inputBuffers
                )
            )
            .filter { false }
            .ignoreElements()
            .doFinally {
                Timber.d("release codec")
                Timber.d("release codec codecLock")
                Timber.d("release codec codecStarted[0] ${codecStarted[0]}")
                // Clears the shared started flag before the codec is released.
                if (codecStarted[0]) {
                    Timber.e("release codec codecStarted[0] = false $name")
                    codecStarted[0] = false
                }
                codec.release()
                // Clears the SurfaceView only while its surface is still valid.
                if (surface_view.holder.surface.isValid) {
                    OpenGLUtils.clearSurface(surface_view.holder.surface)
                }
            }
            .subscribeBy(onError = renderErrorConsumer)
            .addTo(disposables)
    }

    internal fun renderSoftwareFrames(subject: PublishSubject<FrameData>, name: String) {
        // pts is treated as local wall-clock milliseconds. With offset 7,200,000 (UTC+2) and pts =
        // now + 7,200,000 − 1,500, the overlay reads 1.5 secs.
        val offset = TimeZone.getDefault().getOffset(System.currentTimeMillis()).toLong()

        subject.toFlowable(BackpressureStrategy.LATEST)
            .map { frameData ->
                if (frameData.len > 0) {
                    markStarted()
                    val rect = Rect()
                    // copyPixelsFromBuffer needs at least width×height×4 bytes, so 640x360 needs
                    // 921,600. A shorter buffer throws, the exception is caught, and the bitmap
                    // stays blank. A zero width or height makes createBitmap throw, which reaches
                    // renderErrorConsumer.
                    val bmp: Bitmap? = Bitmap.createBitmap(frameData.picWidth, frameData.picHeight, Bitmap.Config.ARGB_8888)
                    val byteBuffer = ByteBuffer.wrap(frameData.data)
                    if (frameData.picWidth != 0 || frameData.picHeight != 0) {
                        val picWidth = frameData.picWidth
                        val picHeight = frameData.picHeight
                    }
                    if (bmp != null) {
                        try {
                            bmp.copyPixelsFromBuffer(byteBuffer)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    byteBuffer.rewind()
                    // Only mediatype 0 is drawn to the surface.
                    if (frameData.mediatype == 0) {
                        // lockCanvas returns null when no surface is available, and the frame is
                        // then skipped.
                        val cv = surface_view.holder.lockCanvas()
                        if (cv != null) {
                            val surfaceWidth = if (surface_view.holder.surface.isValid) cv.width else 0
                            val surfaceHeight = if (surface_view.holder.surface.isValid) cv.height else 0
                            // The bitmap is scaled to fill the whole canvas, regardless of its
                            // aspect ratio.
                            rect.set(0, 0, surfaceWidth, surfaceHeight)
                            try {
                                // Quick blank screen to make sure it is cleared
                                if (surface_view.holder.surface.isValid) {
                                    cv.drawColor(Color.BLACK)
                                }

                                // Draw bitmap
                                if (surface_view.holder.surface.isValid && bmp != null) {
                                    cv.drawBitmap(bmp, null, rect, null)
                                }

                                // Draw debug overlay
                                if (overlayEnabled) {
                                    // The strip is the bottom 90 pixels. On a 720 pixel high
                                    // canvas, anchor is 630, the delay baseline is 650 and the
                                    // mode baseline is 710.
                                    val overlayHeight = 90
                                    val anchor = surfaceHeight - overlayHeight
                                    val overlayRect = Rect(0, anchor, surfaceWidth, surfaceHeight)
                                    // The save, clip and restore limit the colour fill to the
                                    // strip.
                                    val saveCount = cv.save()
                                    cv.clipRect(overlayRect)
                                    cv.drawColor(overlayColor)
                                    if (frameData.pts > 0) {
                                        cv.drawText(
                                            "Video delay : " + (System.currentTimeMillis() - (frameData.pts - offset)).toFloat() / 1000.0f + " secs", 10f, anchor + 20f,
                                            textPaint

                                        )
                                    }
                                    if (surface_view.holder.surface.isValid) {
                                        cv.drawText("Connecting mode : $name", 10f, anchor + overlayHeight - 10f, textPaint)
                                    }
                                    cv.restoreToCount(saveCount)
                                }

                            } finally {
                                if (surface_view.holder.surface.isValid) {
                                    surface_view.holder.unlockCanvasAndPost(cv)
                                }
                            }
                        }
                    }
                } else {
                    Timber.d("frameData.len = " + frameData.len)
                }
            }
            .subscribeOn(Schedulers.newThread())
            .subscribeBy(onError = renderErrorConsumer)
            .addTo(disposables)
    }

    // Shared by both Foscam paths. After an error the render subscription ends, and only a new
    // start result renders again.
    private val renderErrorConsumer: (Throwable) -> Unit = {
        showError("Foscam live view error")
        Timber.e(it, it.message)
    }

    companion object
}
