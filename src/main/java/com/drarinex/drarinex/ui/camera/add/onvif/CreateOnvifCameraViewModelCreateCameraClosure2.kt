/*
 * Posts the result of a camera creation to the observing UI: as an RxJava Action, run sends
 * Success only when the shared flag holds true, and Failed when it is false or still null.
 */
package com.drarinex.drarinex.ui.camera.add.onvif

import android.arch.lifecycle.MutableLiveData

import io.reactivex.functions.Action

import java.util.concurrent.atomic.AtomicReference

internal class CreateOnvifCameraViewModelCreateCameraClosure2(private val success: AtomicReference<Boolean?>,
                                   private val liveData: MutableLiveData<CreateOnvifCameraViewModel.WorkState>) : Action {
    override fun run() {
        if (success.get() == true) {
            liveData.postValue(CreateOnvifCameraViewModel.WorkState.Success())
        } else {
            liveData.postValue(CreateOnvifCameraViewModel.WorkState.Failed())
        }
    }
}
