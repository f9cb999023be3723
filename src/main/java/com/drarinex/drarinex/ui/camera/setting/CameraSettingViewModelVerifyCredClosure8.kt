/*
 * Runs the credential check once a matching network device is found: it stops scanning, connects
 * the API client to the device, then checks the credentials on a deferred Single.
 * VerifyCredResultHandler and VerifyCredFailureHandler post that Single's outcome to the shared
 * LiveData, reaching username, password, model and data through this object's public fields.
 */
package com.drarinex.drarinex.ui.camera.setting

import androidx.lifecycle.MutableLiveData

import com.drarinex.drarinex.common.Resource
import com.drarinex.domain.dtos.NetworkDevice
import com.drarinex.service.camera.CameraUtils

import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

internal class CameraSettingViewModelVerifyCredClosure8(
  val model: CameraSettingViewModel,
  val username: String,
  val password: String,
  val data: MutableLiveData<Resource<Any>>
) : (NetworkDevice) -> Unit {
  override fun invoke(it: NetworkDevice) {
    model.stopNonP2PScanning()
    model.cameraAPIClient.connectBasicCamera(
      it.link,
      CameraUtils.detectDeviceType(model.cameraEntity?.manufacturer, model.cameraEntity?.macAddress)
    )
    model.cameraAPIClient.connectFatCamera(model.cameraEntity?.model, model.cameraEntity?.macAddress)
    // defer builds the query only on subscription, after both connect calls have run; adding the
    // subscription to disposables2 lets disposing that container cancel it.
    Single.defer(VerifyCredSingleCallable(this))
        .subscribeBy(
            onError = VerifyCredFailureHandler(this),
            onSuccess = VerifyCredResultHandler(this)
        )
        .addTo(model.disposables2)
  }
}
