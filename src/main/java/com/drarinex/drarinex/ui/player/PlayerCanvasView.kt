/*
 * Stacks a still snapshot preview over three video outputs (a plain SurfaceView, a WebRTC renderer
 * wrapper and an ExoPlayer PlayerView) and switches between them as the player type and playback
 * status change. State arrives through typeConsumer, onStatusChanged and the show/hide methods,
 * which cancel delayed work and post runnables to one Handler. Delayed posts carry scheduleToken
 * so a newer request can drop them. Overlay views registered with showView form viewsShown; their
 * visibility follows controlsShown, the open drawers and a one-second auto-hide timer. Snapshot
 * bitmaps come from the memory cache, the downloader cache or Picasso, and their size drives
 * fitToAspectRatio, which pads this view to letterbox the image for the current orientation.
 */
package com.drarinex.drarinex.ui.player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Setter
import butterknife.ViewCollections
import com.drarinex.drarinex.R
import com.drarinex.drarinex.net.drarinex.DrarinexImageDownloader
import com.drarinex.drarinex.nvrwebrtc.PeerEventWrapper
import com.drarinex.drarinex.nvrwebrtc.SurfaceViewRenderWrapper
import com.drarinex.drarinex.ui.player.PlayerFragment.HUB_CONNECTION_STATUS
import com.drarinex.drarinex.ui.player.PlayerFragment.HubConnectionFragment
import com.drarinex.drarinex.ui.player.PlayerFragment.PlayerTypeObserver
import com.drarinex.drarinex.ui.player.PlayerFragment.STATUS
import com.drarinex.drarinex.ui.player.PlayerFragment.StatusObserver
import com.drarinex.data.db.model.Snapshot
import com.drarinex.domain.DrarinexPreferences
import com.google.android.exoplayer2.ui.PlayerView
import com.polites.android.GestureImageView
import com.squareup.picasso.LruCache
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.reactivex.functions.Consumer

/**
 * T is the concrete PlayerType that typeConsumer accepts. The JvmOverloads constructor lets the
 * view be inflated from XML with only context and attributes.
 */
class PlayerCanvasView<T: PlayerType> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0):
    RelativeLayout(context, attrs, defStyle),
    PlayerTypeObserver<T>, StatusObserver {

    /**
     * Zoomable preview. Its scale is compared with startingScale in the touch handlers so that
     * single-finger events reach touchListener only while the image is not zoomed in.
     */
    @BindView(R.id.iv_preview)
    lateinit var imagePreview : GestureImageView
        internal set

    /**
     * Cover drawn over the video outputs. It stays visible until fadeOutPreview fades it out
     * together with the preview.
     */
    @BindView(R.id.vw_surface_lid)
    internal lateinit var videoSurfaceLid : View

    /**
     * The show*ViewAnimated methods leave exactly one of the three outputs visible, while the
     * loading and preview states leave all three visible under the lid.
     */
    @BindView(R.id.vw_surface)
    internal lateinit var surfaceView : SurfaceView

    @BindView(R.id.vw_surface_renderer)
    internal lateinit var surfaceViewRenderer : SurfaceViewRenderWrapper

    @BindView(R.id.ev_playerView)
    internal lateinit var playerView : PlayerView

    /**
     * Shown with the greyed preview during loading and hidden once an output is revealed.
     * loadingCover is toggled alongside it.
     */
    @BindView(R.id.pb_progress_bar)
    internal lateinit var progressBar: ProgressBar

    /**
     * Visible only while status is LOADING_VIDEO; hidden in init, in reset and on every other
     * status.
     */
    @BindView(R.id.pb_nvr_progress_bar)
    internal lateinit var nvrProgressBar: ProgressBar

    @BindView(R.id.rl_loading_cover)
    internal lateinit var loadingCover : RelativeLayout

    /**
     * Info panel. It is shown or hidden by preferences.isDisplayLiveViewInfo in
     * updateForPlayerType and flipped by a Toggle status in hubConnectionConsumer.
     */
    @BindView(R.id.pb_hub_progress_bar)
    internal lateinit var hubConnectionStatus: RelativeLayout

    @BindView(R.id.tx_hub_state)
    internal lateinit var connectionStatus: TextView

    /**
     * mobileStatus and hubStatus are filled by candidatePairConsumer, and connectionStatus by
     * hubConnectionConsumer.
     */
    @BindView(R.id.tv_mobile)
    internal lateinit var mobileStatus: TextView

    @BindView(R.id.tv_hub)
    internal lateinit var hubStatus: TextView

    /**
     * picasso, imageDownloader, memoryCache and preferences are never assigned here. They must be
     * set before snapshots are loaded or reset is called, or the lateinit access throws.
     */
    internal lateinit var picasso : Picasso

    internal lateinit var imageDownloader : DrarinexImageDownloader

    internal lateinit var memoryCache: LruCache

    /**
     * init already calls updateForPlayerType, before this can be assigned, so that method checks
     * isInitialized first.
     */
    internal lateinit var preferences : DrarinexPreferences

    /**
     * Null until the first onStatusChanged and again after reset. With a null status,
     * toggleControls can show the controls but never arms the auto-hide.
     */
    private var status : STATUS? = null

    /**
     * Null counts as loading everywhere it is read: the preview stays grey and bitmaps are not put
     * on screen.
     */
    private var playerType: T? = null
        set(value) {
            field = value
        }

    /**
     * Each emitted type replaces playerType and immediately reapplies the preview look. For
     * Incident or Event types this also shows the controls.
     */
    val typeConsumer: Consumer<T> = Consumer { type ->
        playerType = type
        updateForPlayerType(true) }

    private var snapshot : Snapshot? = null

    /**
     * Overlay views owned by the host screen. showView adds a view at most once, and the
     * tag_view_shown tag on each view mirrors its membership for the fade-out listener.
     */
    private val viewsShown = ArrayList<View>()

    /**
     * When no interface is set, both drawers count as closed in every visibility rule below.
     */
    private var drawerVisibilityInterface : DrawerVisibilityInterface? = null

    /**
     * Queried only in portrait by fitToAspectRatio. When absent, limitedHeight set through
     * setLimitedHeight is used as is.
     */
    private var limitedHeightInterface : GetLimitedHeightInterface ? = null

    /**
     * The running preview fade. Every state change cancels it first, then sets the visibility it
     * needs, so that the visibility set after the cancel is the one that stands.
     */
    private var previewAnimator: AnimatorSet ? = null

    /**
     * Immediate show or hide for one view in viewsShown. On show, the playback drawer needs the right
     * drawer open, the PTZ drawer the left one, other ids need both closed, and the action
     * bar, info cover and navigation bar show regardless. Hide always sets GONE.
     */
    private val visibilitySetter = Setter<View, Boolean> { view, visible, index ->
        view.clearAnimation()

        val leftOpen = drawerVisibilityInterface?.isLeftDrawerOpen() == true
        val rightOpen = drawerVisibilityInterface?.isRightDrawerOpen() == true

        // A null value fails this check and takes the hide branch.
        if(visible == true) {
            when (view.id) {
                R.id.action_bar_view, R.id.info_cover, R.id.layout_navigation_bar -> view.visibility = VISIBLE

                R.id.is_playback_mode_display -> {
                    if (rightOpen) {
                        view.visibility = VISIBLE
                    } else {
                        view.visibility = GONE
                    }
                }

                R.id.ptz_drawer -> {
                    if (leftOpen) {
                        view.visibility = VISIBLE
                    } else {
                        view.visibility = GONE
                    }
                }

                else -> {
                    if (!leftOpen && !rightOpen) {
                        view.visibility = VISIBLE
                    } else {
                        view.visibility = GONE
                    }
                }
            }
        } else {
            view.visibility = GONE
        }
    }

    /**
     * Same drawer rules as visibilitySetter, but each change is a 100 ms alpha animation. On show,
     * the listener objects passed to setListener run when the fade ends. When the drawer rule says
     * no, the view still goes GONE at once.
     */
    private val fadeVisibilitySetter = Setter<View, Boolean> { view, visible, index ->
        view.clearAnimation()

        val leftOpen = drawerVisibilityInterface?.isLeftDrawerOpen() == true
        val rightOpen = drawerVisibilityInterface?.isRightDrawerOpen() == true

        if(visible == true) {
            when (view.id) {
                R.id.action_bar_view, R.id.info_cover, R.id.layout_navigation_bar -> {
                    view.animate()
                        .alphaBy(0F)
                        .alpha(1F)
                        .setDuration(100)
                        .setListener(PlayerCanvasViewFadeVisibilitySetterClosure1x4(view))
                        .start()
                }

                R.id.is_playback_mode_display -> {
                    if (rightOpen) {
                        view.animate()
                            .alphaBy(0F)
                            .alpha(1F)
                            .setDuration(100)
                            .setListener(PlayerCanvasViewFadeVisibilitySetterClosure1x2(view))
                            .start()
                    } else {
                        view.visibility = GONE
                    }
                }

                R.id.ptz_drawer -> {
                    if (leftOpen) {
                        view.animate()
                            .alphaBy(0F)
                            .alpha(1F)
                            .setDuration(100)
                            .setListener(PlayerCanvasViewFadeVisibilitySetterClosure1x3(view))
                            .start()
                    } else {
                        view.visibility = GONE
                    }
                }

                else -> {
                    if (!leftOpen && !rightOpen) {
                        view.animate()
                            .alphaBy(0F)
                            .alpha(1F)
                            .setDuration(100)
                            .setListener(PlayerCanvasViewFadeVisibilitySetterClosure1x5(view))
                            .start()
                    } else {
                        view.visibility = GONE
                    }
                }
            }
        } else {
            // The hide branch fades every view and lets the end listener decide where it ends up,
            // because hideView may unregister the view during the 100 ms fade.
            view.animate()
                .alpha(0F)
                .setDuration(100)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        // Still tagged as shown means the view is only hidden with the controls. A
                        // false tag means hideView removed it mid-fade, so it falls back to its
                        // resting state instead of staying GONE.
                        val showing = (view.getTag(R.id.tag_view_shown) as? Boolean) ?: false
                        // Alpha is reset so the next immediate show, which only sets visibility,
                        // draws the view fully opaque.
                        view.alpha = 1F
                        if (showing) {
                            view.visibility = GONE
                        } else {
                            applyVisibility(view)
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationStart(animation: Animator) {}
                })
                .start()
        }
    }

    /**
     * True while the overlay views in viewsShown are meant to be visible. showControls sets it to
     * true and makes the views visible. scheduleControlsHide and the two hide runnables set it to
     * false and hide the views.
     */
    private var controlsShown = true

    /**
     * True while one of the two hide runnables is posted. It stops scheduleControlsHide from
     * re-arming the timer, so repeated calls do not push the hide further out.
     */
    private var hideScheduled = false
    /**
     * Fading hide, posted when scheduleControlsHide runs with immediate false.
     */
    private val hideControlsSoftRunnable = Runnable {
        hideScheduled = false
        if (controlsShown) {
            controlsShown = false
            ViewCollections.set(viewsShown, fadeVisibilitySetter, false)
        }
    }
    /**
     * Instant hide, posted when scheduleControlsHide runs with immediate true.
     */
    private val hideControlsHardRunnable = Runnable {
        hideScheduled = false
        if (controlsShown) {
            controlsShown = false
            ViewCollections.set(viewsShown, visibilitySetter, false)
        }
    }

    /**
     * Size of the last snapshot bitmap. A zero value makes fitToAspectRatio fall back to a ratio
     * of about 16/9.
     */
    private var imageWidth = 0
    private var imageHeight = 0

    /**
     * A value of -1, or any value of 0 or less, means no cap. A positive value caps the portrait
     * height in fitToAspectRatio.
     */
    private var limitedHeight = -1

    /**
     * Every deferred update in this view goes through this Handler. Only the three delayed show
     * runnables carry scheduleToken.
     */
    private val handler = Handler()

    /**
     * Measured once in init and stored as long and short sides, so they stay valid after rotation
     * without being measured again.
     */
    private var screenLongSide = 0
    private var screenShortSide = 0

    /**
     * Formats WebRTC byte counters as kilobytes with three decimals, for example 2048 bytes sent
     * becomes "2.000kB". String.format uses the default locale, so the decimal separator can
     * differ between devices. The text update is posted to the handler.
     */
    val candidatePairConsumer = object : Consumer<PeerEventWrapper.CandidatePair> {
        override fun accept(candidatePair: PeerEventWrapper.CandidatePair?) {
            candidatePair?.let {
                handler.post {
                    val bytesSent = String.format("%.3f", it.bytesSent.toFloat() / 1024)
                    val bytesReceived = String.format("%.3f", it.bytesReceived.toFloat() / 1024)

                    mobileStatus.text = "${it.localCandidateType} ${it.localAddress} \u2191: ${bytesSent}kB"
                    hubStatus.text = "${it.remoteCandidateType} ${it.remoteAddress} \u2193\uFE0F: ${bytesReceived}kB"
                }
            }
        }
    }

    /**
     * Picasso delivery target for thumbnail and full-image requests. Keeping one instance in a
     * field lets cancelRequest drop a pending request before a new one starts. A failed load
     * leaves the current image in place.
     */
    private val snapshotTarget = object : Target {
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        override fun onBitmapFailed(errorDrawable: Drawable?) {}

        @Override
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom) {
            bitmap?.let {
                // The size is updated even if the bitmap is not shown yet, so the layout already
                // matches when the player type finishes loading.
                onImageSizeChanged(it.width, it.height)
            }

            imagePreview.post {
                // only show the bitmap once the player type has loaded
                val type = playerType
                if(type != null && !type.isLoading) {
                    imagePreview.setImageBitmap(bitmap)
                }

                // Only the first bitmap after construction or reset triggers a full refresh of the
                // player-type look. The flag is cleared even if the type is still loading.
                if(imageLoadPending) {
                    imageLoadPending = false
                    if(type != null && !type.isLoading) {
                        updateForPlayerType(true)
                    }
                }
            }
        }
    }

    /**
     * Set at construction and in reset, and cleared by the first bitmap that reaches
     * imagePreview.post.
     */
    private var imageLoadPending = true

    /**
     * The three show runnables share one shape. Each shows the controls at once, removes the
     * spinner and cover, then reveals one output and fades the preview and lid out over 400 ms
     * after a 200 ms delay.
     */
    private val showRendererRunnable = {
        showControls(true)
        progressBar.visibility = View.GONE
        loadingCover.visibility = View.GONE
        showRendererViewAnimated(200, 400)
    }

    private val showSurfaceRunnable = {
    showControls(true)
        progressBar.visibility = View.GONE
        loadingCover.visibility = View.GONE
        showSurfaceViewAnimated(200, 400)
    }

    private val showPlayerRunnable = {
        showControls(true)
        progressBar.visibility = View.GONE
        loadingCover.visibility = View.GONE
        showPlayerViewAnimated(200, 400)
    }

    /**
     * Greyscale preview at 30% alpha with the spinner on, and all three outputs visible under the
     * lid. This is the same look as the loading branch of updateForPlayerType.
     */
    private val showPreviewAndProgressRunnable = {
        previewAnimator?.cancel()
        imagePreview.visibility = View.VISIBLE

        val matrix = ColorMatrix()
        progressBar.visibility = View.VISIBLE
        imagePreview.alpha = 0.3F
        matrix.setSaturation(0F)
        val filter = ColorMatrixColorFilter(matrix)
        imagePreview.colorFilter = filter
        ViewCompat.postInvalidateOnAnimation(imagePreview)

        surfaceView.visibility = View.VISIBLE
        surfaceViewRenderer.visibility = View.VISIBLE
        playerView.visibility = View.VISIBLE

        videoSurfaceLid.visibility = View.VISIBLE
    }

    /**
     * Full-colour, opaque preview with no spinner, used to present a stopped or finished snapshot.
     */
    private val showLastSnapshotRunnable = {
        previewAnimator?.cancel()
        imagePreview.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        imagePreview.alpha = 1F

        val matrix = ColorMatrix()
        matrix.setSaturation(1F)
        val filter = ColorMatrixColorFilter(matrix)
        imagePreview.colorFilter = filter
        ViewCompat.postInvalidateOnAnimation(imagePreview)

        surfaceView.visibility = View.VISIBLE
        surfaceViewRenderer.visibility = View.VISIBLE
        playerView.visibility = View.VISIBLE

        videoSurfaceLid.visibility = View.VISIBLE
    }

    /**
     * In landscape with a drawer open, the cover and spinner are kept off so they do not sit
     * behind the drawer. Otherwise they are switched on only if the spinner is not already
     * visible. The preview is left as it is.
     */
    private  val showProgressRunnable = {
        val leftOpen = drawerVisibilityInterface?.isLeftDrawerOpen() == true
        val rightOpen = drawerVisibilityInterface?.isRightDrawerOpen() == true

        if(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && (leftOpen || rightOpen)) {
            loadingCover.visibility = View.GONE
            progressBar.visibility = View.GONE
        } else if(progressBar.visibility != View.VISIBLE) {
            loadingCover.visibility = View.VISIBLE
            progressBar.visibility = View.VISIBLE
        }

        surfaceView.visibility = View.VISIBLE
        surfaceViewRenderer.visibility = View.VISIBLE
        playerView.visibility = View.VISIBLE
    }

    /**
     * Same greyed preview as showPreviewAndProgressRunnable, but without spinner or cover, and
     * with the controls shown at once.
     */
    private val hidePreviewAndProgressRunnable = {
        showControls(true)

        previewAnimator?.cancel()
        imagePreview.visibility = View.VISIBLE

        val matrix = ColorMatrix()
        progressBar.visibility = View.GONE
        loadingCover.visibility = View.GONE
        imagePreview.alpha = 0.3F
        matrix.setSaturation(0F)
        val filter = ColorMatrixColorFilter(matrix)
        imagePreview.colorFilter = filter
        ViewCompat.postInvalidateOnAnimation(imagePreview)

        surfaceView.visibility = View.VISIBLE
        surfaceViewRenderer.visibility = View.VISIBLE
        playerView.visibility = View.VISIBLE

        videoSurfaceLid.visibility = View.VISIBLE
    }

    /**
     * Identity token for postAtTime. It lets cancelScheduledActions remove the delayed show
     * runnables without touching other posts.
     */
    private val scheduleToken = Any()

    /**
     * Receives every touch so that a single tap anywhere on the canvas toggles the controls.
     */
    private var gestureDetector: GestureDetector? = null

    /**
     * Stored here instead of being registered with View, because setOnTouchListener is overridden.
     * It is called by hand from the touch handlers.
     */
    private var touchListener: OnTouchListener? = null


    init {
        // Children are inflated into this layout before ButterKnife binds them, so every @BindView
        // field resolves.
        LayoutInflater.from(context).inflate(R.layout.view_player_canvas, this)
        ButterKnife.bind(this, this)

        playerView.useController = false

        nvrProgressBar.visibility = View.GONE

        // The output views never consume touches, so taps fall through to this layout's touch
        // handling.
        surfaceViewRenderer.setOnTouchListener { _, _ -> false }
        surfaceView.setOnTouchListener { _, _ -> false }

        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point()
        val x: Int
        val y: Int

        // getRealSize includes the system bar areas, and the older getSize does not. This means
        // the letterbox math on old releases works with a smaller screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size)
            x = size.x
            y = size.y
        } else {
            display.getSize(size)
            x = size.x
            y = size.y
        }

        // For example, a 1080x1920 display gives long 1920 and short 1080. A square display gives
        // both sides the same value.
        screenLongSide = if (y > x) y else x
        screenShortSide = if (y <= x) y else x

        // Posted so that the first fit runs after the constructor returns, when an inflating
        // parent has already set the layout params.
        handler.post {
            setFullScreen(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        }

        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                toggleControls()
                return true
            }
        })

        // With playerType still null, this applies the loading look: greyed preview, spinner,
        // controls hidden at once.
        updateForPlayerType(true)
    }

    /**
     * The outputs are exposed so the owner can attach an ExoPlayer, a surface consumer or a WebRTC
     * track to them.
     */
    fun getPlayerView(): PlayerView {
        return playerView
    }

    fun getSurfaceView(): SurfaceView {
        return surfaceView
    }

    fun getSurfaceViewRenderer(): SurfaceViewRenderWrapper {
        return surfaceViewRenderer
    }

    fun setDrawerVisibilityInterface(mDrawerVisibilityInterface: DrawerVisibilityInterface) {
        drawerVisibilityInterface = mDrawerVisibilityInterface
    }

    fun setGetLimitedHeightInterface(getLimitedHeightInterface: GetLimitedHeightInterface) {
        limitedHeightInterface = getLimitedHeightInterface
    }

    /**
     * Removes only the token-tagged delayed show runnables. Runnables posted with plain post still
     * run.
     */
    private fun cancelScheduledActions() {
        handler.removeCallbacksAndMessages(scheduleToken)
    }

    /**
     * Letterboxes the image through padding. Landscape example on a 2340x1080 screen with ratio
     * 1.778: 2340/1080 = 2.17 > 1.778, so the width is 1080*1.778 = 1920 and the side padding is
     * (2340-1920)/2 = 210. Portrait example with the same ratio: the height is 1080/1.778 = 607.
     * With a limit of 500, the height becomes 500 and the side padding (1080-889)/2 = 95.
     */
    private fun fitToAspectRatio() {
        val ratio = if(imageHeight != 0 && imageWidth != 0) {
            imageWidth.toFloat() / imageHeight
        } else {
            1.7777777F
        }

        // The params are treated as RelativeLayout params, so the parent must be a RelativeLayout.
        val params = (layoutParams as RelativeLayout.LayoutParams ?: RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        val newPadding: Int
        val newVerticalPadding : Int
        var newHeight : Int

        if(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The screen is wider than the image, so the full height is used and the sides are
            // padded.
            if(screenLongSide/screenShortSide.toFloat() > ratio) {
                newHeight = LayoutParams.MATCH_PARENT
                val newWidth = (screenShortSide * ratio).toInt()
                newVerticalPadding = 0
                newPadding = (screenLongSide - newWidth) / 2
            } else {
                newHeight = LayoutParams.MATCH_PARENT
                newPadding = 0
                val newHeight = (screenLongSide / ratio).toInt()
                // The image is wider than the screen, so the full width is used. For example,
                // ratio 2.5 on 1920x1080 gives height 768 and top and bottom padding (1080-768)/2
                // = 156.
                newVerticalPadding = (screenShortSide - newHeight)/2
            }

            // Passing 0 clears the portrait BELOW rule, and the canvas is centred vertically.
            params.addRule(RelativeLayout.BELOW, 0)
            params.addRule(RelativeLayout.CENTER_VERTICAL)
        } else {
            newHeight = (screenShortSide / ratio).toInt()
            // In portrait, an attached interface overrides any value given to setLimitedHeight.
            limitedHeightInterface?.let {
                limitedHeight = it.getLimitedHeight()
                if (limitedHeight > 0) {
                    newHeight = Math.min(newHeight, limitedHeight)
                }
            }

            newVerticalPadding = 0
            // The side padding is based on the capped height, so a cap narrows the image area
            // instead of cropping it.
            newPadding = ((screenShortSide - (newHeight * ratio)) / 2).toInt()

            // In portrait the canvas sits under the navigation bar and the centring rule is
            // cleared.
            params.addRule(RelativeLayout.BELOW, R.id.layout_navigation_bar)
            params.addRule(RelativeLayout.CENTER_VERTICAL, 0)
        }

        params.height = newHeight
        params.width = LayoutParams.MATCH_PARENT

        setPadding(newPadding, newVerticalPadding, newPadding, newVerticalPadding)
        setLayoutParams(params)
    }

    private fun setFullScreen(fullScreen: Boolean) {
        fitToAspectRatio()
    }

    /**
     * Rotation only triggers a refit. The stored screen sides stay correct because they are kept
     * as long and short.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setFullScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    /**
     * Sees every event first, including ACTION_DOWN, before any child does. Single-pointer events
     * go to touchListener only when the preview is at its starting zoom, or when startingScale is
     * -1. Returning the super result means children still receive the events.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val zoom = imagePreview.scale
        val startingZoom = imagePreview.startingScale

        gestureDetector?.onTouchEvent(event)

        touchListener?.let {
            if(event.pointerCount <= 1 && (zoom == startingZoom || startingZoom == -1F)) { // single touch
                it.onTouch(this, event)
            }
        }

        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val zoom = imagePreview.scale
        val startingZoom = imagePreview.startingScale

        // Once no child takes the gesture, the events after DOWN come only here. DOWN was already
        // fed to the detector in onInterceptTouchEvent, so skipping it avoids feeding it twice.
        if(event.action != MotionEvent.ACTION_DOWN) {
            gestureDetector?.onTouchEvent(event)
        }

        if(event.pointerCount <= 1 && touchListener != null && (zoom == startingZoom || startingZoom == -1F) && event.action != MotionEvent.ACTION_DOWN) { // single touch
            touchListener?.onTouch(this, event)
        }

        // Returning true keeps this view as the target for the rest of the gesture.
        return true // event handled
    }

    /**
     * Unlike the snapshot paths, this shows the bitmap regardless of player type. A null bitmap
     * clears the preview.
     */
    fun setInitialImage(thumbnail: Bitmap?) {
        imagePreview.setImageBitmap(thumbnail)
        ViewCompat.postInvalidateOnAnimation(imagePreview)
    }

    override fun setOnTouchListener(onTouchListener: OnTouchListener) {
        touchListener = onTouchListener
    }

    /**
     * Ignored when the value is unchanged or the device is in landscape. The refit is posted so it
     * runs after the current layout pass.
     */
    fun setLimitedHeight(height: Int) {
        if(height != limitedHeight) {
            if(resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                limitedHeight = height
                handler.post {
                    fitToAspectRatio()
                }
            }
        }
    }

    fun setZoomEnabled(zoomEnabled: Boolean) {
        imagePreview.setEnableZoom(zoomEnabled)
    }

    /**
     * Refits when the size is first known or changes. For example, a first 1280x720 bitmap posts a
     * refit with ratio 1.778. The fields are assigned inside the post, so two quick calls with the
     * same new size both post.
     */
    fun onImageSizeChanged(width: Int, height: Int) {
        if(imageWidth == 0 || imageHeight == 0 || imageWidth != width || imageHeight != height) {
            handler.post {
                imageHeight = height
                imageWidth = width
                fitToAspectRatio()
            }
        }
    }

    /**
     * Cancels any delayed output reveal before posting, so the preview state is not overwritten
     * 250 ms later.
     */
    fun showPreviewAndProgress() {
        cancelScheduledActions()
        handler.post(showPreviewAndProgressRunnable)
    }

    fun showProgress() {
        cancelScheduledActions()
        handler.post(showProgressRunnable)
    }


    /**
     * Brings the preview and lid back without changing their alpha or colour filter, so the
     * snapshot keeps its current look.
     */
    private fun showPreviewAndLid() {
        previewAnimator?.cancel()
        imagePreview.visibility = View.VISIBLE
        videoSurfaceLid.visibility = View.VISIBLE
    }

    fun hidePreviewAndProgress() {
        cancelScheduledActions()
        handler.post(hidePreviewAndProgressRunnable)
    }

    /**
     * The three delayed reveals wait 250 ms. Any later show or hide call made within that window
     * removes them through cancelScheduledActions.
     */
    fun showSurfaceViewDelayed() {
        cancelScheduledActions()
        handler.postAtTime(showSurfaceRunnable, scheduleToken, SystemClock.uptimeMillis() + 250)
    }

    fun showPlayerViewDelayed() {
        cancelScheduledActions()
        handler.postAtTime(showPlayerRunnable, scheduleToken, SystemClock.uptimeMillis() + 250)
    }

    fun showRendererDelayed() {
        cancelScheduledActions()
        handler.postAtTime(showRendererRunnable, scheduleToken, SystemClock.uptimeMillis() + 250)
    }

    fun showLastSnapshot() {
        cancelScheduledActions()
        handler.post(showLastSnapshotRunnable)
    }

    /**
     * Stops frame callbacks from the renderer and any pending control hide, and leaves the visible
     * views as they are.
     */
    fun stopRendering() {
        surfaceViewRenderer.clearListener()
        handler.removeCallbacks(hideControlsSoftRunnable)
        handler.removeCallbacks(hideControlsHardRunnable)
    }

    /**
     * Returns the view to its pre-status state. It drops the status, snapshot, delayed full-image
     * load and Picasso request, and re-arms imageLoadPending. Passing false means an Incident or
     * Event type does not force the controls visible.
     */
    fun reset() {
        surfaceViewRenderer.clearListener()
        status = null
        snapshot = null
        imageLoadPending = true
        handler.removeCallbacks(pendingImageRunnable)
        nvrProgressBar.visibility = View.GONE
        picasso.cancelRequest(snapshotTarget)
        updateForPlayerType(false)
    }

    /**
     * Nothing happens when imagePreview is null. The earlier request is cancelled so that only the
     * latest URL can reach snapshotTarget.
     */
    private fun loadImage(next: String?, imagePreview: ImageView?) {
        imagePreview?.let {
            picasso.cancelRequest(snapshotTarget)
            picasso.load(next).noFade().into(snapshotTarget)
        }
    }

    /**
     * Visible controls fade out at once. Hidden controls fade in unless video is loading, and get
     * the one-second auto-hide only while a snapshot or video is playing. For example, with status
     * COMPLETE a tap shows them until the next tap.
     */
    fun toggleControls() {
            if(controlsShown) {
                scheduleControlsHide(false, true)
            } else if(status != STATUS.LOADING_VIDEO) {
                showControls(false)
                if(status == STATUS.PLAYING_SNAPSHOT || status == STATUS.PLAYING_VIDEO) {
                    scheduleControlsHide(false, false)
                }
            }
    }

    /**
     * Cancels pending hides and makes viewsShown visible. It does nothing while the player type is
     * null or loading.
     */
    private fun showControls(immediate: Boolean) {
        playerType?.let { type ->
            if(!type.isLoading) {
                handler.removeCallbacks(hideControlsSoftRunnable)
                handler.removeCallbacks(hideControlsHardRunnable)

                hideScheduled = false

                if(!controlsShown) {
                    controlsShown = true
                    if (immediate) {
                        ViewCollections.set(viewsShown, visibilitySetter, true)
                    } else {
                        ViewCollections.set(viewsShown, fadeVisibilitySetter, true)
                    }
                }
            }
        }
    }

    /**
     * When cancel is true, pending hides are dropped and the controls hide now. Otherwise a
     * one-second hide is armed, but only if none is armed and the controls are showing. immediate
     * chooses the instant or the fading runnable.
     */
    private fun scheduleControlsHide(immediate: Boolean, cancel: Boolean) {
        if(cancel) {
            hideScheduled = false
            handler.removeCallbacks(hideControlsSoftRunnable)
            handler.removeCallbacks(hideControlsHardRunnable)

            if(controlsShown) {
                controlsShown = false
                if(immediate) {
                    ViewCollections.set(viewsShown, visibilitySetter, false)
                } else {
                    ViewCollections.set(viewsShown, fadeVisibilitySetter, false)
                }
            }
        } else if(!hideScheduled && controlsShown) {
            hideScheduled = true
            handler.removeCallbacks(hideControlsSoftRunnable)
            handler.removeCallbacks(hideControlsHardRunnable)

            if(immediate) {
                handler.postDelayed(hideControlsHardRunnable, 1000)
            } else {
                handler.postDelayed(hideControlsSoftRunnable, 1000)
            }
        }
    }

    /**
     * The three reveal methods each leave one output visible and fade the preview and lid off it.
     * This one keeps only the WebRTC renderer.
     */
    private fun showRendererViewAnimated(startDelay: Long, duration: Long) {
        previewAnimator?.cancel()

        surfaceView.visibility = View.GONE
        surfaceViewRenderer.visibility = View.VISIBLE
        playerView.visibility = View.GONE
        fadeOutPreview(startDelay, duration)
    }

    private fun showSurfaceViewAnimated(startDelay: Long, duration: Long) {
        previewAnimator?.cancel()

        surfaceView.visibility = View.VISIBLE
        surfaceViewRenderer.visibility = View.GONE
        playerView.visibility = View.GONE
        fadeOutPreview(startDelay, duration)
    }

    private fun showPlayerViewAnimated(startDelay: Long, duration: Long) {
        previewAnimator?.cancel()

        surfaceView.visibility = View.GONE
        surfaceViewRenderer.visibility = View.GONE
        playerView.visibility = View.VISIBLE
        fadeOutPreview(startDelay, duration)
    }

    /**
     * ObjectAnimator with one value animates from the current alpha to 0. The starting alphas are
     * captured so that end or cancel restores them. For example, a preview at 0.3 fades 0.3 to 0,
     * then turns GONE with alpha set back to 0.3 for its next appearance. No animator is created
     * if both views are already hidden.
     */
    private fun fadeOutPreview(startDelay: Long, duration: Long) {
        val fLid = ObjectAnimator.ofFloat(videoSurfaceLid, "alpha", 0F)
        val fImg = ObjectAnimator.ofFloat(imagePreview, "alpha", 0F)
        val alphaLid = videoSurfaceLid.alpha
        val alphaImg = imagePreview.alpha

        if (imagePreview.visibility == View.VISIBLE || videoSurfaceLid.visibility == View.VISIBLE) {
            previewAnimator = AnimatorSet()
            previewAnimator!!.playTogether(fLid, fImg)
            previewAnimator!!.setStartDelay(startDelay)
            previewAnimator!!.setDuration(duration)
            previewAnimator!!.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    videoSurfaceLid.alpha = alphaLid
                    imagePreview.alpha = alphaImg
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    videoSurfaceLid.visibility = View.GONE
                    imagePreview.visibility = View.GONE
                    videoSurfaceLid.alpha = alphaLid
                    imagePreview.alpha = alphaImg
                }
            })
            previewAnimator!!.start()
        }
    }

    /**
     * Registers an overlay once and applies the same drawer rules as visibilitySetter,
     * additionally gated on controlsShown. A second call for the same view does nothing. The true
     * tag is what the fade-out end listener reads.
     */
    fun showView(view: View?) {
        view?.let {
            if(!viewsShown.contains(view)) {
                view.setTag(R.id.tag_view_shown, true)
                viewsShown.add(view)
                view.clearAnimation()
                val leftOpen = drawerVisibilityInterface?.isLeftDrawerOpen() == true
                val rightOpen = drawerVisibilityInterface?.isRightDrawerOpen() == true

                when(view.id) {
                    R.id.action_bar_view, R.id.info_cover, R.id.layout_navigation_bar -> {
                        if(controlsShown) view.visibility = VISIBLE else view.visibility = GONE
                    }

                    R.id.is_playback_mode_display -> {
                        if(rightOpen && controlsShown) view.visibility = VISIBLE else view.visibility = GONE
                    }

                    R.id.ptz_drawer -> {
                        if(leftOpen && controlsShown) view.visibility = VISIBLE else view.visibility = GONE
                    }

                    else -> {
                        if(!leftOpen && !rightOpen && controlsShown) view.visibility = VISIBLE else view.visibility = GONE
                    }
                }
            }
        }
    }

    /**
     * Unregisters the view and puts it into its resting state. A view that was never registered
     * still gets applyVisibility.
     */
    fun hideView(view: View?) {
        view?.let {
            view.setTag(R.id.tag_view_shown, false)
            viewsShown.remove(view)
            view.clearAnimation()

            applyVisibility(view)
        }
    }

    /**
     * Resting visibility for views not in viewsShown: the action bar and navigation bar stay
     * visible, the info cover hides, the playback drawer follows the right drawer, the PTZ drawer the left
     * one, and every other view shows only while both drawers are closed.
     */
    private fun applyVisibility(view: View) {
        val leftOpen = drawerVisibilityInterface?.isLeftDrawerOpen() == true
        val rightOpen = drawerVisibilityInterface?.isRightDrawerOpen() == true

        when(view.id) {
            R.id.action_bar_view -> view.visibility = VISIBLE
            R.id.info_cover -> view.visibility = GONE
            R.id.layout_navigation_bar -> view.visibility = VISIBLE
            R.id.is_playback_mode_display -> if(rightOpen) view.visibility = VISIBLE else view.visibility = GONE
            R.id.ptz_drawer -> if(leftOpen) view.visibility = VISIBLE else view.visibility = GONE
            else -> if(!leftOpen && !rightOpen) view.visibility = VISIBLE else view.visibility = GONE
        }
    }

    fun isViewShown(view: View) : Boolean {
        return viewsShown.contains(view)
    }

    fun refreshSnapshot() {
        loadSnapshotImage(true)
    }

    /**
     * A null snapshot makes loadSnapshotImage do nothing, so the previous image stays on screen.
     */
    fun setSnapshot(snapshot: Snapshot?, forceReload: Boolean) {
        this.snapshot = snapshot
        loadSnapshotImage(forceReload)
    }

    /**
     * Deferred Picasso load of the full image. It is removed by reset and by each new cached load.
     */
    private var pendingImageRunnable : Runnable? = null

    /**
     * Unless forced, a thumbnail URL is tried first: memory cache, then downloader cache, then
     * Picasso. When forced, or when there is no thumbnail URL, the full image is tried in the same
     * order. On a miss, a cached thumbnail is shown meanwhile and the full download starts 500 ms
     * later. With no image URL at all, the preview is cleared.
     */
    private fun loadSnapshotImage(forceReload: Boolean) {

            snapshot?.let { snapshot ->
                picasso.cancelRequest(snapshotTarget)
                val thumbUrl = snapshot.thumbnailUrl
                if(!forceReload && thumbUrl != null) {
                    handler.removeCallbacks(pendingImageRunnable)
                    // The memory cache is read under the URL followed by a newline. A miss falls
                    // through to the downloader's own cache.
                    val bitmap = memoryCache.get(thumbUrl+"\n") ?: imageDownloader.getCachedBitmap(thumbUrl)
                    if(bitmap != null) {
                        onImageSizeChanged(bitmap.width, bitmap.height)
                        imagePreview.post {
                            // only show the bitmap once the player type has loaded
                            val type = playerType
                            if(type != null && !type.isLoading) {
                                imagePreview.setImageBitmap(bitmap)
                            }

                            if(imageLoadPending) {
                                imageLoadPending = false
                                if(type != null && !type.isLoading) {
                                    updateForPlayerType(true)
                                }
                            }
                        }
                    } else {
                        loadImage(thumbUrl, imagePreview)
                    }
                } else {
                    snapshot.imageUrl?.let { snapshotImageUrl ->
                        handler.removeCallbacks(pendingImageRunnable)
                        val bitmap = memoryCache.get(snapshotImageUrl+"\n") ?: imageDownloader.getCachedBitmap(snapshotImageUrl)
                        if(bitmap != null) {
                            onImageSizeChanged(bitmap.width, bitmap.height)
                            imagePreview.post {
                                // only show the bitmap once the player type has loaded
                                val type = playerType
                                if(type != null && !type.isLoading) {
                                    imagePreview.setImageBitmap(bitmap)
                                }

                                if(imageLoadPending) {
                                    imageLoadPending = false
                                    if(type != null && !type.isLoading) {
                                        updateForPlayerType(true)
                                    }
                                }
                            }
                        } else {
                            val tbm = memoryCache.get(thumbUrl+"\n") ?: imageDownloader.getCachedBitmap(thumbUrl)
                            if(tbm != null) {
                                onImageSizeChanged(tbm.width, tbm.height)
                                imagePreview.post {
                                    // only show the bitmap once the player type has loaded
                                    val type = playerType
                                    if (type != null && !type.isLoading) {
                                        imagePreview.setImageBitmap(tbm)
                                    }

                                    if (imageLoadPending) {
                                        imageLoadPending = false
                                        if (type != null && !type.isLoading) {
                                            updateForPlayerType(true)
                                        }
                                    }
                                }
                            }

                            // Delaying the download gives a newer load or reset the chance to
                            // remove it before Picasso starts.
                            pendingImageRunnable = Runnable {
                                 loadImage(snapshotImageUrl, imagePreview)
                            }

                            handler.postDelayed(pendingImageRunnable, 500)
                        }
                    } ?: run {
                        picasso.cancelRequest(snapshotTarget)
                        imagePreview.setImageDrawable(null)
                    }
                }
            }
    }

    /**
     * Keeps nvrProgressBar tied to LOADING_VIDEO, then maps each status to a preview and controls
     * state. The three stop and complete statuses bring the preview back and force a full snapshot
     * reload, and only COMPLETE also shows the controls, with no auto-hide.
     */
    fun onStatusChanged(status: STATUS) {
        this.status = status
        if(status == STATUS.LOADING_VIDEO) {
            nvrProgressBar.visibility = View.VISIBLE
        } else {
            if (nvrProgressBar.visibility != View.GONE) {
                nvrProgressBar.visibility = View.GONE
            }
        }

        when (status) {
            STATUS.LOADING_VIDEO -> {
                scheduleControlsHide(true, true)
            }
            STATUS.PLAYING_VIDEO -> {
                // Frames that arrive after the status has moved on are ignored. While playing,
                // each frame posts a reveal of the renderer with a 1000 ms fade.
                surfaceViewRenderer.setFrameReceivedListener(object : SurfaceViewRenderWrapper.FrameReceivedListener {
                    override fun onFrameReceived() {
                        if (this@PlayerCanvasView.status == STATUS.PLAYING_VIDEO) {
                            handler.post {
                                showRendererViewAnimated(0, 1000)
                            }
                        }
                    }
                })
                showControls(true)
                scheduleControlsHide(false, false)
            }
            STATUS.PLAYING_SNAPSHOT -> {
                surfaceViewRenderer.clearListener()
                showPreviewAndLid()
                showControls(true)
                scheduleControlsHide(false, false)
            }
            // Seeking brings the still preview back and hides the controls at once, with no
            // auto-hide pending.
            STATUS.SEEK -> {
                surfaceViewRenderer.clearListener()
                showPreviewAndLid()
                scheduleControlsHide(true, true)
            }
            STATUS.STOP_VIDEO -> {
                surfaceViewRenderer.clearListener()
                showPreviewAndLid()
                loadSnapshotImage(true)
            }
            STATUS.COMPLETE -> {
                surfaceViewRenderer.clearListener()
                showPreviewAndLid()
                showControls(true)
                loadSnapshotImage(true)
            }
            STATUS.STOP_SNAPSHOT -> {
                surfaceViewRenderer.clearListener()
                showPreviewAndLid()
                loadSnapshotImage(true)
            }
            else -> {}
        }
    }

    /**
     * A Toggle status flips the info panel. Any other status writes its name into
     * connectionStatus. Both updates are posted to the handler.
     */
    val hubConnectionConsumer = object : Consumer<HubConnectionFragment> {
        override fun accept(state: HubConnectionFragment?) {
            state?.let {
                handler.post {
                    when(it.status) {
                        HUB_CONNECTION_STATUS.Toggle -> {
                            if(hubConnectionStatus.visibility == View.VISIBLE) {
                                hubConnectionStatus.visibility = View.GONE
                            } else {
                                hubConnectionStatus.visibility = View.VISIBLE
                            }
                        }
                        else -> {
                            connectionStatus.text = it.status.toString()
                        }
                    }
                }
            }
        }
    }

    /**
     * The info panel follows the preference, and any preview fade is cancelled first. A null or
     * loading type gets the grey preview with spinner, controls hidden at once and all outputs
     * visible. Incident and Event types get a full-colour preview, with the controls shown only
     * when immediate is true. Other types keep their current views.
     */
    private fun updateForPlayerType(immediate: Boolean) {

        if(this::preferences.isInitialized && preferences.isDisplayLiveViewInfo) {
            hubConnectionStatus.visibility = View.VISIBLE
        } else {
            hubConnectionStatus.visibility = View.GONE
        }

        val matrix = ColorMatrix()

        previewAnimator?.cancel()

        val type = playerType
        if (type == null || type.isLoading) {
            scheduleControlsHide(true, true)
            progressBar.visibility = View.VISIBLE
            imagePreview.alpha = 0.3F
            matrix.setSaturation(0F)
            val filter = ColorMatrixColorFilter(matrix)
            imagePreview.colorFilter = filter
            ViewCompat.postInvalidateOnAnimation(imagePreview)
            imagePreview.visibility = View.VISIBLE

            surfaceView.visibility = View.VISIBLE
            surfaceViewRenderer.visibility = View.VISIBLE
            playerView.visibility = View.VISIBLE

            videoSurfaceLid.visibility = View.VISIBLE
        } else if (type is PlayerType.Incident || type is PlayerType.Event) {
            if(immediate)
                showControls(true)
            progressBar.visibility = View.GONE
            imagePreview.alpha = 1F
            matrix.setSaturation(1F)
            val filter = ColorMatrixColorFilter(matrix)
            imagePreview.colorFilter = filter
            ViewCompat.postInvalidateOnAnimation(imagePreview)
            imagePreview.invalidate()

            imagePreview.visibility = View.VISIBLE

            videoSurfaceLid.visibility = View.VISIBLE
        }
    }

    /**
     * A positive value caps the portrait canvas height. Zero or less applies no cap.
     */
    interface GetLimitedHeightInterface {
        fun getLimitedHeight(): Int
    }

    /**
     * Queried each time a visibility rule is evaluated, so the answer should reflect the drawers'
     * current state.
     */
    interface DrawerVisibilityInterface {
        fun isLeftDrawerOpen(): Boolean

        fun isRightDrawerOpen(): Boolean
    }

    companion object
}
