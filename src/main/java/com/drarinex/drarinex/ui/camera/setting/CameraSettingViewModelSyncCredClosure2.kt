/*
 * Success callback that posts a Success resource and ignores the credential entity, which may be
 * null.
 */
package com.drarinex.drarinex.ui.camera.setting

import androidx.lifecycle.MutableLiveData

import com.drarinex.drarinex.common.Resource
import com.drarinex.domain.entities.business.CameraCredEntity

internal class CameraSettingViewModelSyncCredClosure2(
    private val data: MutableLiveData<Resource<Any>>
) : (CameraCredEntity?) -> Unit {
    override fun invoke(it: CameraCredEntity?) {
        // postValue hands the value to the main thread, so this can run on any thread.
        data.postValue(Resource.Success())
    }
}
