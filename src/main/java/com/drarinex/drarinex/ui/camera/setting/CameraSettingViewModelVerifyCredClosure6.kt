/*
 * Classifies a connection failure from the credential check and posts it as an Error resource.
 */
package com.drarinex.drarinex.ui.camera.setting

import androidx.lifecycle.MutableLiveData

import com.drarinex.drarinex.common.Resource
import com.drarinex.drarinex.common.exception.FoscamSDKException
import com.drarinex.drarinex.common.exception.NotFoundException
import com.drarinex.drarinex.common.exception.WrongCredentialException

internal class CameraSettingViewModelVerifyCredClosure6(
    private val data: MutableLiveData<Resource<Any>>
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Only a FoscamSDKException with error code 1 becomes wrong credentials; any other code or
        // exception type, such as code 2, becomes a NotFoundException saying the camera could not
        // be reached.
        if (it is FoscamSDKException && it.errorCode == 1) {
            data.postValue(Resource.Error(WrongCredentialException()))
        } else {
            data.postValue(Resource.Error(NotFoundException("Could not connect to camera.")))
        }
    }
}
