package com.drarinex.drarinex.ui

import android.graphics.Bitmap
import com.squareup.picasso.Transformation

/**
 * Picasso transformation that keeps one rectangle of the image (e.g. one snapshot of a sprite
 * sheet); the rectangle is clamped to the image.
 */
class CropTransformation(
    private val x: Int,
    private val y: Int,
    private val width: Int,
    private val height: Int
) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val left = x.coerceIn(0, source.width - 1)
        val top = y.coerceIn(0, source.height - 1)
        val cropped = Bitmap.createBitmap(source, left, top,
            width.coerceIn(1, source.width - left), height.coerceIn(1, source.height - top))
        if (cropped != source) source.recycle()
        return cropped
    }

    override fun key(): String = "crop(x=$x,y=$y,width=$width,height=$height)"
}
