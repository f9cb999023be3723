/*
 * Begins the system firmware download on each subscription. It posts the dialog update, then
 * enqueues an asynchronous OkHttp request whose SysDownloadCallback drives the emitter.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.drarinex.utils.LogUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import okhttp3.Request

class SysDownloadSubscribe(val step: SysFirmwareUpgradeStep) : ObservableOnSubscribe<Long>
{

    override fun subscribe(e: ObservableEmitter<Long>)
    {
        LogUtils.logDebug(CameraAdvancedSettingsFragment.TAG, "downloading sys firmware")

        step.fragment.handler.post(SysDownloadStartedRunnable(this))

        // SysFirmwareUpgradeStep has already checked that urls[0] is non-null, so this !! holds on
        // that path.
        val request = Request.Builder().url(step.urls[0]!!).build()
        step.fragment.okHttpClient.newCall(request).enqueue(SysDownloadCallback(this, e))
    }
}
