/*
 * Turns a Foscam connection's progress value into a credential check result posted to the shared
 * LiveData.
 */
package com.drarinex.drarinex.ui.camera.setting

import androidx.lifecycle.MutableLiveData

import com.drarinex.drarinex.common.Resource
import com.drarinex.drarinex.common.exception.WrongCredentialException
import com.drarinex.drarinex.tool.livestream.ConnectionFoscam

internal class CameraSettingViewModelVerifyCredClosure5(
    private val data: MutableLiveData<Resource<Any>>
) : (ConnectionFoscam) -> Unit {
    override fun invoke(foscam: ConnectionFoscam) {
        // Only a progress of 0 counts as success; any other value, such as 1 or -1, is posted as a
        // WrongCredentialException.
        if (foscam.progress == 0) {
            data.postValue(Resource.Success())
        } else {
            data.postValue(Resource.Error(WrongCredentialException()))
        }
    }
}
