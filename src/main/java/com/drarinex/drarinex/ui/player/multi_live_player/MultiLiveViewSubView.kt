/*
 * A FrameLayout tile for one camera: it inflates the video subview layout and shows an ExoPlayer
 * surface, a preview image, an optional snapshot with an age label, a camera name and a status
 * icon. Callers drive it mainly through setHLSExoPlayerState and showSnapshot. Both store state
 * (exoPlayerState, snapshotShown) that updateDebugText combines into the debug label. The progress
 * bar appears only while debug is on, and its requested visibility is kept in its tag so setDebug
 * can bring it back.
 */
package com.drarinex.drarinex.ui.player.multi_live_player

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.drarinex.drarinex.R
import com.drarinex.cammyui.widgets.RoundCornerFrameLayout
import com.google.android.exoplayer2.ui.PlayerView

/**
 * layoutMode 0 forces the root's width to the subview width dimension; any other value keeps the
 * width from the inflated layout.
 */
class MultiLiveViewSubView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    layoutMode: Int
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Null until the first setHLSExoPlayerState call; while null, updateDebugText leaves the debug
     * text unchanged.
     */
    private var exoPlayerState: MultiLiveViewCameraModel.ExoPlayerState? = null
    /**
     * Set only by showSnapshot; in the Error or Stop state it chooses "snapshot" over "disk" in
     * the debug text.
     */
    private var snapshotShown: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.player_video_subview, this, true)

        if (layoutMode == 0) {
            findViewById<ConstraintLayout>(R.id.root).apply {
                layoutParams.width = resources.getDimensionPixelSize(R.dimen.multi_live_player_video_subview_width)
            }
        }

        findViewById<PlayerView>(R.id.player_view).apply {
            // The tile shows no playback controls.
            useController = false
        }
    }

    private fun setPlayerViewVisible(visible: Boolean) {
        findViewById<PlayerView>(R.id.player_view).apply {
            visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * A non-null bitmap is shown with an age label; null clears the image, hides the label and
     * empties its text. snapshotShown is updated before updateDebugText so the debug text matches
     * the new snapshot state.
     */
    fun showSnapshot(bitmap: Bitmap?, elapsedMillis: Long) {
        if (bitmap != null) {
            findViewById<AppCompatImageView>(R.id.snapshot).apply {
                setImageBitmap(bitmap)
            }
            snapshotShown = true
            updateDebugText()

            findViewById<RoundCornerFrameLayout>(R.id.snapshot_label).apply {
                visibility = View.VISIBLE

            }

            findViewById<AppCompatTextView>(R.id.snapshot_label_text).apply {
                text = formatElapsedTime(elapsedMillis)
            }

        } else {
            findViewById<AppCompatImageView>(R.id.snapshot).apply {
                setImageBitmap(bitmap)
                snapshotShown = false
                updateDebugText()
            }

            findViewById<RoundCornerFrameLayout>(R.id.snapshot_label).apply {
                visibility = GONE
            }

            findViewById<AppCompatTextView>(R.id.snapshot_label_text).apply {
                text = null
            }
        }
    }

    fun setCameraName(name: String) {
        findViewById<AppCompatTextView>(R.id.camera_text).apply {
            text = name
        }
    }

    fun setExoPlayer(player: DrarinexExoPlayer) {
        findViewById<PlayerView>(R.id.player_view).also { playerView ->
            playerView.player = player
        }
    }

    /**
     * Playing shows the surface and the HLS icon. Loading shows the progress request and hides the
     * surface but leaves the icon as it was. Error and Stop hide both and switch to the snapshot
     * icon. The state is stored last so the debug text reflects it.
     */
    fun setHLSExoPlayerState(state: MultiLiveViewCameraModel.ExoPlayerState) {

        when (state) {

            MultiLiveViewCameraModel.ExoPlayerState.Playing -> {
                setProgressBarVisibility(false)
                setPlayerViewVisible(true)
                findViewById<AppCompatImageView>(R.id.status_indicator).apply {
                    setImageResource(R.drawable.ic_hls_status)
                }
            }

            MultiLiveViewCameraModel.ExoPlayerState.Loading -> {
                setProgressBarVisibility(true)
                setPlayerViewVisible(false)
            }

            is MultiLiveViewCameraModel.ExoPlayerState.Error,
            MultiLiveViewCameraModel.ExoPlayerState.Stop -> {
                setProgressBarVisibility(false)
                setPlayerViewVisible(false)
                findViewById<AppCompatImageView>(R.id.status_indicator).apply {
                    setImageResource(R.drawable.ic_snapshot_status)
                }
            }
        }

        exoPlayerState = state
        updateDebugText()
    }

    fun setImageResource(resId: Int) {
        findViewById<AppCompatImageView>(R.id.preview).apply {
            setImageResource(resId)
        }
    }

    fun setPreviewBitmap(bitmap: Bitmap?) {
        findViewById<AppCompatImageView>(R.id.preview).apply {
            setImageBitmap(bitmap)
        }
    }

    /**
     * Gates the progress bar and the debug text.
     */
    private var debug = false

    fun getDebug(): Boolean = debug

    fun setDebug(value: Boolean) {
        debug = value
        if (debug) {
            findViewById<AppCompatTextView>(R.id.debug_text).apply {
                visibility = VISIBLE
            }
            findViewById<ProgressBar>(R.id.progress_bar).apply {
                // Restores the visibility last requested through setProgressBarVisibility; before
                // any request the tag is null, so the bar stays hidden.
                visibility = if (tag == true) VISIBLE else GONE
            }
        } else {
            findViewById<AppCompatTextView>(R.id.debug_text).apply {
                visibility = GONE
            }
            findViewById<ProgressBar>(R.id.progress_bar).apply {
                visibility = GONE
            }
        }
    }

    /**
     * Integer division truncates each unit, so 90,000 ms is 90 s, giving "1m", and 5,400,000 ms is
     * 5400 s, giving "1h". Anything under 60 s, negative values included, gives "Now".
     */
    private fun formatElapsedTime(elapsedMillis: Long): CharSequence {
        val seconds = elapsedMillis / 1000

        return when {
            seconds < 60 -> {
                "Now"
            }
            seconds < 3600 -> {
                val minutes = seconds / 60
                "${minutes}m"
            }
            seconds < 86400 -> {
                val hours = seconds / 3600
                "${hours}h"
            }
            else -> {
                val days = seconds / 86400
                "${days}d"
            }
        }
    }

    private fun updateDebugText() {
        when (exoPlayerState) {

            MultiLiveViewCameraModel.ExoPlayerState.Playing -> {

                findViewById<AppCompatTextView>(R.id.debug_text).apply {
                    text = "HLS"
                }
            }

            MultiLiveViewCameraModel.ExoPlayerState.Loading -> {

                findViewById<AppCompatTextView>(R.id.debug_text).apply {
                    text = "Loading HLS"
                }
            }

            is MultiLiveViewCameraModel.ExoPlayerState.Error,
            MultiLiveViewCameraModel.ExoPlayerState.Stop -> {

                findViewById<AppCompatTextView>(R.id.debug_text).apply {
                    text = if (snapshotShown) "snapshot" else "disk"
                }
            }
            else -> {}
        }
    }

    /**
     * The bar is changed only in debug mode; otherwise only the tag is updated.
     */
    private fun setProgressBarVisibility(visible: Boolean) {
        if (debug) {
            findViewById<ProgressBar>(R.id.progress_bar).apply {
                // The 10 ms post rechecks debug when it runs, so turning debug off in the meantime
                // keeps the bar hidden.
                postDelayed({
                    visibility = if (visible && debug) View.VISIBLE else View.GONE
                }, 10)
            }
        }

        // The tag keeps the requested state so setDebug can restore it later
        findViewById<ProgressBar>(R.id.progress_bar).apply {
            tag = visible
        }
    }
}
