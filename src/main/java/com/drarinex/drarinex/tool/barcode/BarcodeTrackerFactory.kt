/*
 * Hands the multi-processor detector one tracker per barcode it finds; every tracker draws on the
 * same overlay and reports through the same callback.
 */
package com.drarinex.drarinex.tool.barcode

import com.drarinex.drarinex.tool.barcode.ui.camera.GraphicOverlay
import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.Tracker
import com.google.android.gms.vision.barcode.Barcode

class BarcodeTrackerFactory(private val mGraphicOverlay: GraphicOverlay<BarcodeGraphic>, private val mBarcodeCallback: BarcodeGraphicTracker.BarcodeCallback) :
  MultiProcessor.Factory<Barcode> {
  override fun create(barcode: Barcode): Tracker<Barcode> {
    // Each barcode gets its own graphic, so separate barcodes are drawn separately.
    val graphic = BarcodeGraphic(mGraphicOverlay)
    return BarcodeGraphicTracker(mGraphicOverlay, graphic, mBarcodeCallback)
  }
}
