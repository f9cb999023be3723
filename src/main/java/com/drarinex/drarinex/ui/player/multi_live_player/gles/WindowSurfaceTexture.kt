package com.drarinex.drarinex.ui.player.multi_live_player.gles

import android.graphics.SurfaceTexture
import android.opengl.EGLSurface

/**
 * An EGL window surface drawing into a view's SurfaceTexture. With [releaseSurface] the
 * SurfaceTexture is released together with the EGL surface.
 */
class WindowSurfaceTexture(private val eglCore: EglCore, private val surfaceTexture: SurfaceTexture, private val releaseSurface: Boolean) {

    private var eglSurface: EGLSurface? = eglCore.createWindowSurface(surfaceTexture)

    fun makeCurrent() {
        eglSurface?.let { eglCore.makeCurrent(it) }
    }

    fun swapBuffers(): Boolean = eglSurface?.let { eglCore.swapBuffers(it) } ?: false

    fun release() {
        eglSurface?.let { eglCore.releaseSurface(it) }
        eglSurface = null
        if (releaseSurface) {
            surfaceTexture.release()
        }
    }
}
