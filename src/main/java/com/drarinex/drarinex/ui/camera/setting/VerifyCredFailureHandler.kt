/*
 * Error path of the deferred credential check: any failure, including the empty result when no
 * basic camera is connected, is posted as wrong credentials.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.drarinex.common.Resource
import com.drarinex.drarinex.common.exception.WrongCredentialException

internal class VerifyCredFailureHandler(
  private val handler: CameraSettingViewModelVerifyCredClosure8
) : (Throwable) -> Unit {
  override fun invoke(it: Throwable) {
    handler.data.postValue(Resource.Error(WrongCredentialException()))
  }
}
