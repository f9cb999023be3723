package com.drarinex.drarinex.ui.widgets

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.SeekBar

/**
 * Playback controls (play/pause and a seek bar) laid over the bottom of the anchor view of a
 * [VideoView]. Shown on demand; a positive timeout hides them again after that many ms.
 */
open class VideoControllerView(context: Context) : FrameLayout(context) {

    private var player: MediaController.MediaPlayerControl? = null
    private var anchor: ViewGroup? = null
    private var showing = false
    private var dragging = false
    private val handler = Handler(Looper.getMainLooper())
    private val pauseButton = ImageButton(context)
    private val seekBar = SeekBar(context)

    private val hideRunnable = Runnable { hide() }
    private val progressRunnable = object : Runnable {
        override fun run() {
            updateProgress()
            if (showing && !dragging && player?.isPlaying == true) {
                handler.postDelayed(this, 1000)
            }
        }
    }

    init {
        setBackgroundColor(Color.argb(0x99, 0, 0, 0))
        val row = LinearLayout(context)
        row.gravity = Gravity.CENTER_VERTICAL
        row.addView(pauseButton)
        row.addView(seekBar, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(row)
        pauseButton.setBackgroundColor(Color.TRANSPARENT)
        pauseButton.setOnClickListener {
            player?.let { if (it.isPlaying) it.pause() else it.start() }
            updatePauseButton()
            show(DEFAULT_TIMEOUT)
        }
        seekBar.max = 1000
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                val p = player ?: return
                if (fromUser) p.seekTo((p.duration.toLong() * progress / 1000).toInt())
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
                dragging = true
                show(0)
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                dragging = false
                show(DEFAULT_TIMEOUT)
            }
        })
    }

    fun setMediaPlayer(player: MediaController.MediaPlayerControl) {
        this.player = player
        updatePauseButton()
    }

    /**
     * The controls are added to the anchor (a FrameLayout holding the video), at its bottom.
     */
    fun setAnchorView(anchor: ViewGroup) {
        this.anchor = anchor
    }

    open fun isShowing(): Boolean = showing

    /**
     * Shows the controls; with a timeout of 0 or less they stay until hide().
     */
    open fun show(timeout: Int) {
        val anchor = anchor ?: return
        if (!showing) {
            anchor.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
            showing = true
        }
        updatePauseButton()
        handler.removeCallbacks(progressRunnable)
        handler.post(progressRunnable)
        handler.removeCallbacks(hideRunnable)
        if (timeout > 0) handler.postDelayed(hideRunnable, timeout.toLong())
    }

    open fun hide() {
        if (!showing) return
        handler.removeCallbacks(hideRunnable)
        handler.removeCallbacks(progressRunnable)
        anchor?.removeView(this)
        showing = false
    }

    private fun updatePauseButton() {
        pauseButton.setImageResource(
            if (player?.isPlaying == true) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
    }

    private fun updateProgress() {
        val p = player ?: return
        if (p.duration > 0) seekBar.progress = (p.currentPosition.toLong() * 1000 / p.duration).toInt()
    }

    companion object {
        private const val DEFAULT_TIMEOUT = 3000
    }
}
