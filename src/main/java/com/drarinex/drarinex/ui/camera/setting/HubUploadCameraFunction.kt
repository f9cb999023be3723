/*
 * Turns one camera into its upload Completable: it fetches the hub's upload endpoint, uploads the
 * test image there imageCount times, then records that camera's result. A fresh counter for each
 * camera links the upload step to the report step.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.data.db.model.WinHubCamera
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Maybe
import io.reactivex.functions.Function
import java.io.File
import java.util.concurrent.atomic.AtomicReference

internal class HubUploadCameraFunction(
        internal val parent: CameraTroubleshootFragmentHubUploadClosure2,
        internal val file: File
) : Function<WinHubCamera, CompletableSource> {
    override fun apply(camera: WinHubCamera): Completable {
        // images uploaded to this camera's hub, shared with the upload and report steps
        val sentCount = AtomicReference<Int?>()
        sentCount.set(0)

        val fragment = parent.fragment
        // Both IDs must be set, since !! throws otherwise. An empty endpoint Maybe completes
        // without uploads, so the report shows 0 sent.
        return fragment.apiClient
                .getHubImageUploadEndpoint(camera.cameraId!!,
                        camera.winHub?.installationId!!)
                .switchIfEmpty(Maybe.empty())
                .flatMapCompletable(HubUploadUrlFunction(this, sentCount))
                .cache()
                .doOnComplete(HubUploadReportAction(this, sentCount, camera))
    }
}
