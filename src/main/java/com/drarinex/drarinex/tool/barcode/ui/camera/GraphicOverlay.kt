package com.drarinex.drarinex.tool.barcode.ui.camera

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * Draws graphics over the camera preview, mapping detector coordinates (preview pixels, upright)
 * to view pixels. Mirrors the x axis for a front-facing camera.
 */
class GraphicOverlay<T : GraphicOverlay.Graphic>(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val lock = Any()
    private val graphics = HashSet<T>()
    private var previewWidth = 0
    private var previewHeight = 0
    private var facing = CameraSource.CAMERA_FACING_BACK
    private var widthScaleFactor = 1.0f
    private var heightScaleFactor = 1.0f

    /** Offset of the scanned box inside the preview, added to what a box detector reports. */
    private var boxTop = 0
    private var boxLeft = 0

    /**
     * A thing drawn over the preview; its coordinates are converted with scaleX/translateX...
     */
    abstract class Graphic(private val overlay: GraphicOverlay<*>) {
        abstract fun draw(canvas: Canvas)

        fun scaleX(horizontal: Float) = horizontal * overlay.widthScaleFactor

        fun scaleY(vertical: Float) = vertical * overlay.heightScaleFactor

        fun translateX(x: Float): Float {
            val scaled = scaleX(x + overlay.boxTop)
            return if (overlay.facing == CameraSource.CAMERA_FACING_FRONT) overlay.width - scaled else scaled
        }

        fun translateY(y: Float) = scaleY(y + overlay.boxLeft)

        fun postInvalidate() {
            overlay.postInvalidate()
        }
    }

    fun clear() {
        synchronized(lock) { graphics.clear() }
        postInvalidate()
    }

    fun add(graphic: T) {
        synchronized(lock) { graphics.add(graphic) }
        postInvalidate()
    }

    fun remove(graphic: T) {
        synchronized(lock) { graphics.remove(graphic) }
        postInvalidate()
    }

    fun setCameraInfo(previewWidth: Int, previewHeight: Int, facing: Int) {
        synchronized(lock) {
            this.previewWidth = previewWidth
            this.previewHeight = previewHeight
            this.facing = facing
        }
        postInvalidate()
    }

    fun setBoxPosition(top: Int, left: Int) {
        synchronized(lock) {
            boxTop = top
            boxLeft = left
        }
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(lock) {
            if (previewWidth != 0 && previewHeight != 0) {
                widthScaleFactor = width.toFloat() / previewWidth
                heightScaleFactor = height.toFloat() / previewHeight
            }
            for (graphic in graphics) {
                graphic.draw(canvas)
            }
        }
    }
}
