package com.drarinex.drarinex.tool.barcode

import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.util.SparseArray

import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.barcode.Barcode

import java.io.ByteArrayOutputStream

/**
 * Wrapper around a barcode detector that only looks for barcodes in a particular sub-rectangle of the
 * captured images.
 * <p>
 * As well as the top-left corner, a width and height in pixels should be specified to define the
 * scanning region.
 */
class BoxDetector(private val mDelegate: Detector<Barcode>, var height: Int, var width: Int, var top: Int = 0, var left: Int = 0) :
  Detector<Barcode>() {

  /**
   * Only the region from left/top with the given width and height is passed to the wrapped
   * detector.
   */
  override fun detect(frame: Frame) = mDelegate.detect(cropFrame(frame))

  override fun isOperational() = mDelegate.isOperational

  /**
   * The cropped frame goes to the delegate, so its processor only sees the sub-rectangle.
   */
  override fun receiveFrame(frame: Frame) = mDelegate.receiveFrame(cropFrame(frame))

  /**
   * The wrapper and the delegate each hold native or processor state, so both are released.
   */
  override fun release() {
    super.release()
    mDelegate.release()
  }

  override fun setFocus(id: Int) = mDelegate.setFocus(id)

  override fun setProcessor(processor: Detector.Processor<Barcode>) {
    super.release()
    mDelegate.setProcessor(processor)
  }

  /**
   * Crops the supplied frame by re-compressing the cropped region as JPEG and decoding it again
   * to a Bitmap.
   */
  private fun cropFrame(frame: Frame): Frame {
    val frameWidth = frame.metadata.width
    val frameHeight = frame.metadata.height
    val right = left + width
    val bottom = top + height

    // The grayscale buffer is read as NV21 using the full frame size; the crop is applied only at
    // compression time.
    val yuvImage = YuvImage(frame.grayscaleImageData.array(), ImageFormat.NV21, frameWidth, frameHeight, null)
    val byteArrayOutputStream = ByteArrayOutputStream()
    // The crop rectangle must lie inside the frame. For example, left 100, width 200 gives right
    // 300, which needs a frame at least 300 wide. Quality 100 keeps JPEG loss low before
    // detection.
    yuvImage.compressToJpeg(Rect(left, top, right, bottom), 100, byteArrayOutputStream)
    val jpegArray = byteArrayOutputStream.toByteArray()
    val imageData = BitmapFactory.decodeByteArray(jpegArray, 0, jpegArray.size)

    // Rotation is copied over because the rebuilt bitmap frame would otherwise default to no
    // rotation.
    return Frame.Builder().setBitmap(imageData).setRotation(frame.metadata.rotation).build()
  }
}
