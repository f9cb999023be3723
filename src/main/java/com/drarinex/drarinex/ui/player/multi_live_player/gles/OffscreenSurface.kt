package com.drarinex.drarinex.ui.player.multi_live_player.gles

import android.opengl.EGLSurface

/**
 * A pbuffer surface of the given size, used to make the context current without a window.
 */
class OffscreenSurface(private val eglCore: EglCore, width: Int, height: Int) {

    // A pbuffer can't be empty, so a zero size asks for one pixel.
    private var eglSurface: EGLSurface? = eglCore.createOffscreenSurface(Math.max(width, 1), Math.max(height, 1))

    fun makeCurrent() {
        eglSurface?.let { eglCore.makeCurrent(it) }
    }

    fun release() {
        eglSurface?.let { eglCore.releaseSurface(it) }
        eglSurface = null
    }
}
