/*
 * Starts the app firmware download each time the Observable is subscribed. It posts the dialog
 * message update, then enqueues an asynchronous OkHttp request, and AppDownloadCallback emits the
 * progress and ends the stream.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.drarinex.utils.LogUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import okhttp3.Request

class AppDownloadSubscribe(val step: AppFirmwareUpgradeStep) : ObservableOnSubscribe<Long>
{

    override fun subscribe(e: ObservableEmitter<Long>)
    {
        LogUtils.logDebug(CameraAdvancedSettingsFragment.TAG, "downloading app firmware")

        step.fragment.handler.post(AppDownloadStartedRunnable(this))

        // urls[0] is non-null here because AppFirmwareUpgradeStep checks it before creating this
        // subscriber.
        val request = Request.Builder().url(step.urls[0]!!).build()
        step.fragment.okHttpClient.newCall(request).enqueue(AppDownloadCallback(this, e))
    }
}
