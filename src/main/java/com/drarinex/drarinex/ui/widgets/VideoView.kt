package com.drarinex.drarinex.ui.widgets

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * A video view whose playback controls are a [VideoControllerView] over its parent; a click
 * shows or hides them.
 */
class VideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : android.widget.VideoView(context, attrs), View.OnClickListener {

    private var controller: VideoControllerView? = null
    private var prepared = false

    fun setMediaController(controller: VideoControllerView) {
        this.controller = controller
        controller.setMediaPlayer(this)
        (parent as? ViewGroup)?.let { controller.setAnchorView(it) }
    }

    /** True once the video is loaded and can be played. */
    fun isPrepared(): Boolean = prepared

    override fun setOnPreparedListener(listener: MediaPlayer.OnPreparedListener?) {
        super.setOnPreparedListener { mp ->
            prepared = true
            listener?.onPrepared(mp)
        }
    }

    override fun onClick(v: View?) {
        val controller = controller ?: return
        if (controller.isShowing()) controller.hide() else controller.show(DEFAULT_TIMEOUT)
    }

    /** Stops playback and frees the player. */
    fun release() {
        stopPlayback()
        prepared = false
    }

    companion object {
        private const val DEFAULT_TIMEOUT = 3000
    }
}
