/*
 * Builds, at subscription time, the Single that checks the supplied username and password against
 * the connected basic camera.
 */
package com.drarinex.drarinex.ui.camera.setting

import io.reactivex.Maybe
import io.reactivex.Single

import java.util.concurrent.Callable

internal class VerifyCredSingleCallable(
  private val handler: CameraSettingViewModelVerifyCredClosure8
) : Callable<Single<Boolean>> {
  override fun call(): Single<Boolean> {
    // With no basic camera, toSingle on the empty Maybe fails with NoSuchElementException, which
    // goes to the failure handler.
    return if (!handler.model.cameraAPIClient.hasBasicCamera()) {
      Maybe.empty<Boolean>().toSingle()
    } else {
      // concat runs the credential query, then reads the camera info, and toList collects both;
      // any error-free outcome, even an empty list, maps to true, so only an error from either
      // source fails.
      Maybe.concat(
        handler.model.cameraAPIClient.queryBasicCamera(handler.username, handler.password),
        handler.model.cameraAPIClient.basicCameraInfo
      ).toList().toMaybe().map(AlwaysValidFilter).toSingle()
    }
  }
}
