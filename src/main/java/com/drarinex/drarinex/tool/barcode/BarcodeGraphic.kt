package com.drarinex.drarinex.tool.barcode

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.drarinex.drarinex.tool.barcode.ui.camera.GraphicOverlay
import com.google.android.gms.vision.barcode.Barcode

/**
 * Draws the outline of one tracked barcode over the preview.
 */
class BarcodeGraphic(overlay: GraphicOverlay<*>) : GraphicOverlay.Graphic(overlay) {
    var id = 0

    private val rectPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 4.0f
    }

    @Volatile
    var barcode: Barcode? = null
        private set

    /**
     * Takes the latest detection of the barcode and redraws.
     */
    fun updateItem(barcode: Barcode) {
        this.barcode = barcode
        postInvalidate()
    }

    override fun draw(canvas: Canvas) {
        val barcode = barcode ?: return
        val box = RectF(barcode.boundingBox)
        box.left = translateX(box.left)
        box.top = translateY(box.top)
        box.right = translateX(box.right)
        box.bottom = translateY(box.bottom)
        canvas.drawRect(box, rectPaint)
    }
}
