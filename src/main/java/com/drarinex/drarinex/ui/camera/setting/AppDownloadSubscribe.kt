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

        val request = Request.Builder().b(step.urls[0]!!).a()
        step.fragment.okHttpClient.a(request).a(AppDownloadCallback(this, e))
    }
}
