/*
 * Error callback that ignores the Throwable and posts a NotFoundException Error saying the camera
 * was not found on the network, whatever the cause.
 */
package com.drarinex.drarinex.ui.camera.setting

import androidx.lifecycle.MutableLiveData

import com.drarinex.drarinex.common.Resource
import com.drarinex.drarinex.common.exception.NotFoundException

internal class CameraSettingViewModelVerifyCredClosure9(
    private val data: MutableLiveData<Resource<Any>>
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        data.postValue(Resource.Error(NotFoundException("Camera not found on network")))
    }
}
