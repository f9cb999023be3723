/*
 * Uploads the shared temp file to the endpoint URL once per call. Maybe.defer in
 * HubUploadUrlFunction calls this again on each repeat, so every repeat is a new request, and
 * success is delivered on the main thread because the consumer updates dialog views.
 */
package com.drarinex.drarinex.ui.camera.setting

import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.Callable

internal class HubUploadImageCallable(
        internal val parent: HubUploadUrlFunction,
        private val url: String
) : Callable<Maybe<String>> {
    override fun call(): Maybe<String> {
        val cameraFunction = parent.parent
        val fragment = cameraFunction.parent.fragment

        return fragment.apiClient
                .uploadHubImage(url, cameraFunction.file.path)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(HubUploadProgressConsumer(this))
    }
}
