/*
 * Takes no argument and posts an Error resource carrying a NotFoundException that reports the
 * camera as not found on the network.
 */
package com.drarinex.drarinex.ui.camera.setting

import androidx.lifecycle.MutableLiveData

import com.drarinex.drarinex.common.Resource
import com.drarinex.drarinex.common.exception.NotFoundException

internal class CameraSettingViewModelVerifyCredClosure3(
    private val data: MutableLiveData<Resource<Any>>
) : () -> Unit {
    override fun invoke() {
        data.postValue(Resource.Error(NotFoundException("Camera not found on network")))
    }
}
