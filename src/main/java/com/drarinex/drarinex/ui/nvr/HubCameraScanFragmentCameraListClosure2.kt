/*
 * Converts each scanned camera into a CameraResult in input order, as an RxJava mapping step. An
 * empty input list yields an empty result list.
 */
package com.drarinex.drarinex.ui.nvr

import com.drarinex.drarinex.adapter.CameraResultListAdapter.CameraResult
import com.drarinex.drarinex.common.dto.ScannedCamera
import io.reactivex.functions.Function

internal object HubCameraScanFragmentCameraListClosure2 : Function<List<ScannedCamera>, ArrayList<CameraResult>> {
    override fun apply(scannedCameras: List<ScannedCamera>) : ArrayList<CameraResult> {
        val cameras = ArrayList<CameraResult>()
        for (camera: ScannedCamera in scannedCameras) {
            cameras.add(CameraResult(camera))
        }
        return cameras
    }
}
