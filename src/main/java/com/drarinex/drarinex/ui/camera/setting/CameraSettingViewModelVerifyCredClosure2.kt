/*
 * Error callback that posts the received Throwable unchanged as an Error resource, unlike sibling
 * handlers that replace it.
 */
package com.drarinex.drarinex.ui.camera.setting

import androidx.lifecycle.MutableLiveData

import com.drarinex.drarinex.common.Resource

internal class CameraSettingViewModelVerifyCredClosure2(
    private val data: MutableLiveData<Resource<Any>>
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        data.postValue(Resource.Error(it))
    }
}
