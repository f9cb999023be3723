package com.drarinex.drarinex.ui.player.multi_live_player.gles

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Draws a texture over the whole viewport with the given program.
 */
class FullFrameRect(private val program: Texture2dProgram) {

    fun createTextureObject(): Int = program.createTextureObject()

    fun drawFrame(textureId: Int, texMatrix: FloatArray) {
        program.draw(VERTICES, TEXTURE_COORDS, 4, textureId, texMatrix)
    }

    fun release() {
        program.release()
    }

    companion object {
        // The viewport's corners, and the texture's, in triangle strip order.
        private val VERTICES = floatBuffer(floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f))
        private val TEXTURE_COORDS = floatBuffer(floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f))

        private fun floatBuffer(values: FloatArray): FloatBuffer {
            val buffer = ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
            buffer.put(values)
            buffer.position(0)
            return buffer
        }
    }
}
