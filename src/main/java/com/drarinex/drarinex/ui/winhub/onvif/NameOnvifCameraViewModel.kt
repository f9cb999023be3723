/*
 * Collects the ONVIF camera's username, password and display name plus a discovered network
 * device, then registers that camera with the backend. The inputs and device must be set, through
 * the setters or restoreState, before createCamera is called. createCamera validates them and runs
 * a Rx Maybe chain: create the camera, update its account, fetch it again, then upload the
 * credentials. It reports progress through a LiveData of WorkState that it returns, and reports
 * errors through snackBarMessages. saveState and restoreState carry the device and all three
 * inputs across a Bundle under the companion keys.
 */
package com.drarinex.drarinex.ui.winhub.onvif

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.drarinex.drarinex.ParcelableViewModel
import com.drarinex.drarinex.common.ErrorParser
import com.drarinex.drarinex.ui.BaseViewModel
import com.drarinex.drarinex.ui.SingleLiveData
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.drarinex.utils.Validator.Result
import com.drarinex.drarinex.utils.Validator.Validator
import com.drarinex.data.repository.CameraCredRepository
import com.drarinex.data.repository.CameraRepository
import com.drarinex.domain.CreateCameraDTO
import com.drarinex.domain.dtos.NetworkDevice
import com.drarinex.domain.entities.CameraEntity
import com.drarinex.service.camera.CameraUtils

import io.reactivex.Maybe
import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable

import java.util.TimeZone
import java.util.concurrent.TimeUnit

class NameOnvifCameraViewModel(
    private val cameraCredRepository: CameraCredRepository,
    private val cameraRepository: CameraRepository,
    private val cameraNameValidator: Validator<String>,
    private val cameraUsernameValidator: Validator<String>
) : BaseViewModel(), ParcelableViewModel {

    /**
     * Receives validation failures and chain errors from createCamera, and is exposed read-only as
     * snackBarMessages.
     */
    private val snackBarEvents = SingleLiveData<SnackBarMessage>()
    /**
     * Stays null until setDevice or restoreState sets it, and createCamera reports "Device not
     * found" while it is null.
     */
    private var device: NetworkDevice? = null
    private val cameraUserNameInput = MutableLiveData<String>()
    private val cameraPasswordInput = MutableLiveData<String>()
    private val cameraNameInput = MutableLiveData<String>()

    val snackBarMessages: LiveData<SnackBarMessage> = snackBarEvents
    private fun getCameraUserName(): LiveData<String> = cameraUserNameInput
    private fun getCameraPassword(): LiveData<String> = cameraPasswordInput
    fun getCameraName(): LiveData<String> = cameraNameInput


    /**
     * Each call returns a new LiveData, so the caller must observe the instance it gets back. On
     * the creation path it posts InProgress and then one Success or Failed when the chain
     * terminates; a validation failure posts only Failed.
     */
    fun createCamera(): LiveData<WorkState<CameraDetail>> {
        val progressState = MutableLiveData<WorkState<CameraDetail>>()
        val camDevice = device
        // Missing inputs become empty strings, so the validators see "" rather than null; the
        // password is never validated.
        val userName = getCameraUserName().value ?: ""
        val password = getCameraPassword().value ?: ""
        val name = getCameraName().value ?: ""

        // An invalid username with a device present is reported as "Camera credentials lost". For
        // example, a device with username "" that the validator rejects takes the outer else
        // branch.
        if (camDevice != null && isCameraUsernameValid(userName)) {
            if (isCameraNameValid(name)) {
                progressState.postValue(WorkState.InProgress("Creating Camera"))
                // onSuccess writes this and doAfterTerminate reads it, so it stays null after
                // onError or an empty completion, and Failed is posted.
                var cameraDetail: CameraDetail? = null
                // The whole chain, including the camera account update, re-fetch and credential
                // upload, has 30 seconds before the timeout raises TimeoutException and routes it
                // to onError.
                createCameraObservable(camDevice, userName, password, name)
                    .compose { it.timeout(30, TimeUnit.SECONDS) }
                    .doAfterTerminate {
                        // doAfterTerminate runs after onSuccess, onError or onComplete has
                        // returned, so a successful result is already stored here.
                        if (cameraDetail != null) {
                            progressState.postValue(WorkState.Success(requireNotNull(cameraDetail)))
                        } else {
                            progressState.postValue(WorkState.Failed())
                        }
                    }
                    .subscribe(object : MaybeObserver<CameraEntity> {
                        override fun onSuccess(camera: CameraEntity) {
                            cameraDetail = CameraDetail(
                                cameraId = camera.id,
                                device = camDevice,
                                username = userName,
                                password = password
                            )
                        }

                        override fun onError(e: Throwable) {
                            // ErrorParser turns any failure, including the timeout, into the title
                            // and message shown in the snack bar.
                            val dto = ErrorParser.parseError(e)
                            snackBarEvents.postValue(SnackBarMessage.Error(dto.title, dto.message))
                        }

                        override fun onSubscribe(d: Disposable) {
                            // Adding the subscription to the base class's disposables ties its
                            // disposal to that container.
                            disposables.add(d)
                        }

                        // An empty Maybe ends here with no camera, which leaves cameraDetail null
                        // and posts Failed.
                        override fun onComplete() {
                        }

                    })

            } else {
                snackBarEvents.postValue(SnackBarMessage.Error("", "Camera name can not be empty"))
                progressState.postValue(WorkState.Failed())
            }
        } else {
            val message = if (camDevice != null) {
                "Camera credentials lost"
            } else {
                "Device not found"
            }
            snackBarEvents.postValue(SnackBarMessage.Error("", message))
            progressState.postValue(WorkState.Failed())
        }

        return progressState
    }

    /**
     * Reads the keys that saveState writes and casts the stored device back to NetworkDevice.
     */
    override fun restoreState(bundle: Bundle) {
        device = bundle.getSerializable(DEVICE_KEY) as NetworkDevice
        cameraUserNameInput.value = bundle.getString(USERNAME_KEY)
        cameraPasswordInput.value = bundle.getString(PASSWORD_KEY)
        cameraNameInput.value = bundle.getString(NAME_KEY)
    }

    override fun saveState(bundle: Bundle) {
        bundle.putSerializable(DEVICE_KEY, device)
        bundle.putString(USERNAME_KEY, getCameraUserName().value)
        bundle.putString(PASSWORD_KEY, getCameraPassword().value)
        bundle.putString(NAME_KEY, getCameraName().value)
    }

    fun setCameraUserName(userName: String?) {
        cameraUserNameInput.value = userName
    }

    fun setCameraPassword(password: String?) {
        cameraPasswordInput.value = password
    }

    fun setDevice(tempDevice: NetworkDevice?) {
        device = tempDevice
    }

    fun setCameraName(name: String?) {
        cameraNameInput.value = name
    }

    private fun isCameraUsernameValid(tempUsername: String): Boolean {
        return when (cameraUsernameValidator.validate(tempUsername)) {
            is Result.Success -> true
            is Result.Fail -> false
        }
    }

    private fun isCameraNameValid(cameraName: String): Boolean {
        return when (cameraNameValidator.validate(cameraName)) {
            is Result.Success -> true
            is Result.Fail -> false
        }
    }

    /**
     * Create a new camera in backend
     */
    private fun createCameraObservable(
        device: NetworkDevice,
        username: String,
        password: String,
        cameraName: String
    ): Maybe<CameraEntity> {
        // defer builds the request when the Maybe is subscribed, so the default timezone and
        // device fields are read at that moment.
        return Maybe.defer {
            val timezone = TimeZone.getDefault()
            val request = CreateCameraDTO()
            request.macAddress = device.macAddress
            request.name = cameraName
            request.timezone = timezone.id
            request.manufacturer = device.manufacturer
            // The model is always the ONVIF enum constant's name; the device's own model goes into
            // wifiMacAddress and the account update.
            request.model = CameraUtils.DEVICE_TYPE.ONVIF.name
            request.isCc = false
            request.localIp = device.ip
            // The numeric port is sent as text; for example, port 8080 becomes "8080".
            request.localPort = "${device.port}"
            request.isPir = device.pir
            request.isIiEnabled = false
            request.isMotionEnabled = false
            request.p2pUid = device.p2pUid
            request.wifiMacAddress = device.model
            request.onvifUrn = device.onvifUrn
            request.onvifName = device.onvifScopeName
            request.onvifHardware = device.onvifScopeModel

            // The new camera's id drives the next steps: updateCameraAccount, then fetchCamera
            // re-reads the camera. The credential upload's result is dropped and the fetched
            // entity is emitted. If any step completes empty, the whole chain completes empty.
            cameraRepository.createCamera(request)
        }.flatMap { newCamera ->
            cameraRepository
                .updateCameraAccount(newCamera.id, device.model, device.p2pUid, null, null)
                .flatMap { cameraRepository.fetchCamera(newCamera.id, true) }
        }.flatMap { newCamera ->
            cameraCredRepository.uploadCameraCred(
                newCamera.id,
                username,
                password
            ).map { _ ->
                newCamera
            }
        }
    }


    /**
     * The Success payload, which pairs the backend camera id with the local device and the
     * credentials that were entered.
     */
    data class CameraDetail(
        val cameraId: String,
        val device: NetworkDevice,
        val username: String,
        val password: String
    )

    sealed class WorkState<T> {
        data class InProgress<T>(val msg: String) : WorkState<T>()
        /**
         * Failed carries no reason and is not a data class, so its instances compare by identity.
         */
        class Failed<T> : WorkState<T>()
        data class Success<T>(val payload: T) : WorkState<T>()
    }

    companion object {
        /**
         * These keys are shared by saveState and restoreState; renaming one breaks the restoring
         * of earlier bundles.
         */
        private const val DEVICE_KEY = "DEVICE_KEY"
        private const val USERNAME_KEY = "USERNAME_KEY"
        private const val PASSWORD_KEY = "PASSWORD_KEY"
        private const val NAME_KEY = "NAME_KEY"
    }
}
