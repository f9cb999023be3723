/*
 * Success path of the deferred credential check, posting to the LiveData held by the owning
 * closure.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.drarinex.common.Resource
import com.drarinex.drarinex.common.exception.WrongCredentialException

internal class VerifyCredResultHandler(
  private val handler: CameraSettingViewModelVerifyCredClosure8
) : (Boolean) -> Unit {
  override fun invoke(it: Boolean) {
    // true posts Success; false posts a WrongCredentialException Error.
    if (it) {
      handler.data.postValue(Resource.Success())
    } else {
      handler.data.postValue(Resource.Error(WrongCredentialException()))
    }
  }
}
