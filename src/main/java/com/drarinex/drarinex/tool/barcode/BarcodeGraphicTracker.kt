package com.drarinex.drarinex.tool.barcode

import com.drarinex.drarinex.tool.barcode.ui.camera.GraphicOverlay
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Tracker
import com.google.android.gms.vision.barcode.Barcode

/**
 * Follows one barcode: reports it to the callback when it first appears, and keeps its graphic on
 * the overlay while it stays in view.
 */
class BarcodeGraphicTracker(
    private val overlay: GraphicOverlay<BarcodeGraphic>,
    private val graphic: BarcodeGraphic,
    private val callback: BarcodeCallback
) : Tracker<Barcode>() {

    /**
     * Called on the detector's thread, not the main thread.
     */
    interface BarcodeCallback {
        fun onBarcodeDetected(barcode: Barcode?)
    }

    override fun onNewItem(id: Int, item: Barcode) {
        graphic.id = id
        callback.onBarcodeDetected(item)
    }

    override fun onUpdate(detectionResults: Detector.Detections<Barcode>, item: Barcode) {
        overlay.add(graphic)
        graphic.updateItem(item)
    }

    override fun onMissing(detectionResults: Detector.Detections<Barcode>) {
        overlay.remove(graphic)
    }

    override fun onDone() {
        overlay.remove(graphic)
    }
}
