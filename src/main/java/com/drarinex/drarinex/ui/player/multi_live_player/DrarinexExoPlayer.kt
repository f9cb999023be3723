package com.drarinex.drarinex.ui.player.multi_live_player

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLES20
import android.os.Looper
import android.view.Surface
import android.view.TextureView
import com.drarinex.drarinex.ui.player.multi_live_player.gles.EglCore
import com.drarinex.drarinex.ui.player.multi_live_player.gles.FullFrameRect
import com.drarinex.drarinex.ui.player.multi_live_player.gles.OffscreenSurface
import com.drarinex.drarinex.ui.player.multi_live_player.gles.Texture2dProgram
import com.drarinex.drarinex.ui.player.multi_live_player.gles.WindowSurfaceTexture
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.util.Clock
import com.google.android.exoplayer2.util.Util

/**
 * A SimpleExoPlayer that decodes into one private SurfaceTexture and redraws each frame into every
 * attached TextureView, so several views can show one stream.
 */
class DrarinexExoPlayer(
    context: Context?,
    renderersFactory: RenderersFactory?,
    trackSelector: TrackSelector?,
    loadControl: LoadControl?,
    drmSessionManager: DrmSessionManager?,
    bandwidthMeter: BandwidthMeter?,
    analyticsCollectorFactory: AnalyticsCollector?,
    looper: Looper?
) :
    SimpleExoPlayer(
        context!!,
        renderersFactory!!,
        trackSelector!!,
        DefaultMediaSourceFactory(context).setDrmSessionManager(drmSessionManager),
        loadControl!!,
        bandwidthMeter!!,
        analyticsCollectorFactory!!,
        true,
        Clock.DEFAULT,
        looper!!
    ), SurfaceTexture.OnFrameAvailableListener {
    private val transformMatrix = FloatArray(16)

    /**
     * Shared EGL context; every WindowSurfaceTexture and the offscreen surface are created against
     * it so the one external texture is visible to all of them.
     */
    internal val eglCore = EglCore(null, 1)

    /**
     * Zero-sized pbuffer whose only job is to make the EGL context current when no window surface
     * is, e.g. during init and before updateTexImage.
     */
    private val offscreenSurface = OffscreenSurface(eglCore, 0, 0)
    private val fullFrameRect: FullFrameRect
    private val textureId: Int
    private val surfaceTexture: SurfaceTexture
    internal val surface: Surface
    /**
     * Keyed by the TextureView so a view re-attached or recreated replaces its old window surface
     * rather than adding a second one.
     */
    val surfaceTextures: HashMap<TextureView, WindowSurfaceTexture>

    init {
        // The context must be current before the program and texture object are created, otherwise
        // the GL calls below have no context to act on.
        offscreenSurface.makeCurrent()
        fullFrameRect = FullFrameRect(Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT))

        textureId = fullFrameRect.createTextureObject()
        // The player decodes into this texture; frames reach the views only through
        // onFrameAvailable.
        surfaceTexture = SurfaceTexture(textureId)
        surfaceTexture.setOnFrameAvailableListener(this)
        surface = Surface(surfaceTexture)
        // The player always renders to this internal surface, never directly to a TextureView.
        super.setVideoSurface(surface)
        surfaceTextures = hashMapOf()
    }

    /**
     * Runs on the thread the SurfaceTexture delivers callbacks on; GL state is made current here
     * each time because window surfaces switch it in the loop.
     */
    override fun onFrameAvailable(st: SurfaceTexture?) {
        try {
            // updateTexImage needs the owning context current; a window surface left current by
            // the previous frame would also work, but this does not depend on the map being
            // non-empty.
            offscreenSurface.makeCurrent()
            surfaceTexture.updateTexImage()
            // The matrix maps texture coordinates for this frame and must be re-read after every
            // updateTexImage.
            surfaceTexture.getTransformMatrix(transformMatrix)

            // Draw the decoded frame into every attached TextureView
            surfaceTextures.forEach {
                val sfView = it.key
                val windowSurfaceTexture = it.value
                windowSurfaceTexture.makeCurrent()
                // Viewport is per view because each TextureView may have a different size; it is
                // read at draw time, so a resize needs no callback.
                GLES20.glViewport(
                    0,
                    0,
                    sfView.width,
                    sfView.height
                )
                fullFrameRect.drawFrame(textureId, transformMatrix)
                windowSurfaceTexture.swapBuffers()
            }
        } catch (ignore: RuntimeException) {

        }

    }

    /**
     * Detaches the listener first so no frame arrives after the EGL objects are released. Window
     * surfaces in surfaceTextures are released here as well.
     */
    fun releaseResources() {
        surfaceTexture.setOnFrameAvailableListener(null)
        surfaceTextures.values.forEach { it.release() }
        surfaceTextures.clear()
        surface.release()
        surfaceTexture.release()
        offscreenSurface.release()
        eglCore.release()

    }

    /**
     * Adds a view rather than replacing one; a null view is ignored.
     */
    override fun setVideoTextureView(textureView: TextureView?) {
        if (textureView == null) {
            return
        }
        val viewSurfaceTexture = textureView.surfaceTexture
        // If the view's texture already exists, attach now; otherwise wait for
        // onSurfaceTextureAvailable below.
        if (viewSurfaceTexture != null) {
            surfaceTextures.remove(textureView)?.release()
            surfaceTextures[textureView] = WindowSurfaceTexture(eglCore, viewSurfaceTexture, false)
            // Re-setting the same surface is harmless and keeps the player rendering after views
            // change.
            super.setVideoSurface(surface)
        }
        // Replaces any listener the caller had set on this view.
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureUpdated(st: SurfaceTexture?) {
            }

            override fun onSurfaceTextureAvailable(st: SurfaceTexture?, width: Int, height: Int) {
                if (st != null) {
                    surfaceTextures[textureView] = WindowSurfaceTexture(eglCore, st, false)
                    super@DrarinexExoPlayer.setVideoSurface(surface)
                }
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture?,
                width: Int,
                height: Int
            ) {
            }

            // Returning true lets the TextureView release its SurfaceTexture once the EGL window
            // surface built on it is gone.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture?): Boolean {
                surfaceTextures.remove(textureView)?.release()
                return true
            }
        }
    }

    /**
     * Only drops this view; the player keeps rendering into the internal surface.
     */
    override fun clearVideoTextureView(textureView: TextureView?) {
        textureView?.surfaceTextureListener = null
        surfaceTextures.remove(textureView)?.release()
    }

    companion object {
        /**
         * Overloads fill in defaults step by step down to the full constructor: renderers factory,
         * load control, calling thread's looper, analytics factory, then bandwidth meter.
         */
        fun create(
            context: Context,
            trackSelector: TrackSelector
        ): DrarinexExoPlayer {
            return create(
                context,
                DefaultRenderersFactory(context),
                trackSelector,
            )
        }

        fun create(
            context: Context,
            renderersFactory: RenderersFactory,
            trackSelector: TrackSelector
        ): DrarinexExoPlayer {
            return create(
                context,
                renderersFactory,
                trackSelector,
                DefaultLoadControl()
            )
        }

        /**
         * Creates a new instance.
         *
         * @param context The [Context].
         * @param renderersFactory A factory for creating [Renderer]s to be used by the instance.
         * @param trackSelector The [TrackSelector] that will be used by the instance.
         * @param loadControl The [LoadControl] that will be used by the instance.
         */
        fun create(
            context: Context?,
            renderersFactory: RenderersFactory,
            trackSelector: TrackSelector,
            loadControl: LoadControl
        ): DrarinexExoPlayer {
            return create(
                context, renderersFactory, trackSelector, loadControl, null, Util.getCurrentOrMainLooper()
            )
        }

        /**
         * Creates a new instance.
         *
         * @param context                         The [Context].
         * @param renderersFactory                A factory for creating [Renderer]s to be used by the
         * instance.
         * @param trackSelector                   The [TrackSelector] that will be used by the instance.
         * @param loadControl                     The [LoadControl] that will be used by the instance.
         * @param drmSessionManager               An optional [DrmSessionManager]. May be `null`.
         * @param looper                          The `Looper` used by the instance.
         */
        fun create(
            context: Context?,
            renderersFactory: RenderersFactory,
            trackSelector: TrackSelector,
            loadControl: LoadControl,
            drmSessionManager: DrmSessionManager?,
            looper: Looper
        ): DrarinexExoPlayer {
            return create(
                context,
                renderersFactory,
                trackSelector,
                loadControl,
                drmSessionManager,
                AnalyticsCollector(Clock.DEFAULT),
                looper
            )
        }

        /**
         * Creates a new instance.
         *
         * @param context                         The [Context].
         * @param renderersFactory                A factory for creating [Renderer]s to be used by the
         * instance.
         * @param trackSelector                   The [TrackSelector] that will be used by the instance.
         * @param loadControl                     The [LoadControl] that will be used by the instance.
         * @param drmSessionManager               An optional [DrmSessionManager]. May be `null`.
         * @param analyticsCollectorFactory       An [AnalyticsCollector.Factory].
         * @param looper                          The `Looper` used by the instance.
         */
        fun create(
            context: Context?,
            renderersFactory: RenderersFactory,
            trackSelector: TrackSelector,
            loadControl: LoadControl,
            drmSessionManager: DrmSessionManager?,
            analyticsCollectorFactory: AnalyticsCollector,
            looper: Looper
        ): DrarinexExoPlayer {
            val bandwidthMeter = DefaultBandwidthMeter.Builder(context!!).build()
            return create(
                context,
                renderersFactory,
                trackSelector,
                loadControl,
                drmSessionManager,
                bandwidthMeter,
                analyticsCollectorFactory,
                looper
            )
        }

        /**
         * Creates a new instance.
         *
         * @param context                         The [Context].
         * @param renderersFactory                A factory for creating [Renderer]s to be used by the
         * instance.
         * @param trackSelector                   The [TrackSelector] that will be used by the instance.
         * @param loadControl                     The [LoadControl] that will be used by the instance.
         * @param drmSessionManager               An optional [DrmSessionManager]. May be `null`.
         * @param bandwidthMeter                  A [BandwidthMeter].
         * @param analyticsCollectorFactory       An [AnalyticsCollector.Factory].
         * @param looper                          The `Looper` used by the instance.
         */
        fun create(
            context: Context?,
            renderersFactory: RenderersFactory,
            trackSelector: TrackSelector,
            loadControl: LoadControl,
            drmSessionManager: DrmSessionManager?,
            bandwidthMeter: BandwidthMeter,
            analyticsCollectorFactory: AnalyticsCollector,
            looper: Looper
        ): DrarinexExoPlayer {
            return DrarinexExoPlayer(
                context,
                renderersFactory,
                trackSelector,
                loadControl,
                drmSessionManager,
                bandwidthMeter,
                analyticsCollectorFactory,
                looper
            )
        }
    }
}
