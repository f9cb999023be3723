/*
 * Error callback that posts an Error resource wrapping a new, empty Exception instead of the
 * received Throwable.
 */
package com.drarinex.drarinex.ui.camera.setting

import androidx.lifecycle.MutableLiveData

import com.drarinex.drarinex.common.Resource

internal class CameraSettingViewModelSyncCredClosure3(
    private val data: MutableLiveData<Resource<Any>>
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        data.postValue(Resource.Error(Exception()))
    }
}
