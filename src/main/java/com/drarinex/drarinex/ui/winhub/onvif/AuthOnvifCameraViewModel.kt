/*
 * Holds the device being added and the entered camera credentials, and checks the credentials
 * against the device over ONVIF. Each checkCredential call returns its own LiveData of WorkState:
 * a missing device or an invalid username fails at once, and otherwise queryInfo runs with the
 * short timeout applied. Error text goes to a SingleLiveData of snack bar messages. saveState and
 * restoreState keep the device, username and password under three fixed keys.
 */
package com.drarinex.drarinex.ui.winhub.onvif

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.drarinex.drarinex.ParcelableViewModel
import com.drarinex.drarinex.injection.ResourceProvider
import com.drarinex.drarinex.ui.BaseViewModel
import com.drarinex.drarinex.ui.SingleLiveData
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.drarinex.utils.Validator.Result
import com.drarinex.drarinex.utils.Validator.Validator
import com.drarinex.domain.dtos.NetworkDevice
import com.drarinex.service.camera.onvif.OnvifApiErrorAdapter
import com.drarinex.service.camera.onvif.OnvifCamera

import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable

import okhttp3.OkHttpClient

class AuthOnvifCameraViewModel(private val resourceProvider: ResourceProvider,
                               private val cameraUsernameValidator: Validator<String>,
                               private val okHttpClient: OkHttpClient
) : BaseViewModel(), ParcelableViewModel {

    private var device: NetworkDevice? = null
    private val snackBarEvents = SingleLiveData<SnackBarMessage>()
    val snackBarMessages: LiveData<SnackBarMessage> = snackBarEvents
    private val mutableUsername = MutableLiveData<String>()
    private val mutablePassword = MutableLiveData<String>()
    val cameraUserName: LiveData<String> = mutableUsername
    val cameraPWD: LiveData<String> = mutablePassword

    /**
     * On the normal path the states are InProgress, then Success or Failed. The early failures
     * post only Failed, together with an error message.
     */
    fun checkCredential(): LiveData<WorkState<CameraDetail>> {
        val liveData = MutableLiveData<WorkState<CameraDetail>>()
        if (device == null) {
            snackBarEvents.postValue(SnackBarMessage.Error("", "Device not found"))
            liveData.postValue(WorkState.Failed())
            return liveData
        }

        val deviceLocal = device!!
        // Missing values become empty strings before they are validated and sent.
        val username = cameraUserName.value ?: ""
        val password = cameraPWD.value ?: ""

        if (!isUsernameValid(username)) {
            snackBarEvents.postValue(SnackBarMessage.Error("", "Camera username can not be empty"))
            liveData.postValue(WorkState.Failed())
            return liveData
        }

        // Requires the device to have a non-null link.
        val camera = OnvifCamera.getInstance(okHttpClient, deviceLocal.link!!)
        // postValue hands over only the latest pending value. If the query ends before the main
        // thread runs, the observer may see only the final state.
        liveData.postValue(WorkState.InProgress("Checking Credential"))
        // Only onSuccess sets this. doAfterTerminate runs after onSuccess, onError or onComplete,
        // so an error, a timeout or an empty result all lead to Failed.
        var result: CameraDetail? = null
        camera.queryInfo(username, password)
                .compose(CheckCredentialTransformer)
                .doAfterTerminate {
                    result?.let {
                        liveData.postValue(WorkState.Success(result!!))
                    } ?: run {
                        liveData.postValue(WorkState.Failed())
                    }
                }
                .subscribe(object : MaybeObserver<String> {
                    override fun onSuccess(t: String) {
                        result = CameraDetail(deviceLocal, username, password)
                    }

                    override fun onError(e: Throwable) {
                        // Timeouts from CheckCredentialTransformer also arrive here and are turned
                        // into text by the error adapter.
                        val error = OnvifApiErrorAdapter(resourceProvider.getContext()).parseError(e)
                        snackBarEvents.postValue(SnackBarMessage.Error("", error.message))
                    }

                    override fun onSubscribe(d: Disposable) {
                        // The subscription is added to the inherited disposables collection.
                        disposables.add(d)
                    }

                    // An empty completion leaves result null, so the user gets Failed with no
                    // snack bar message.
                    override fun onComplete() {

                    }
                })

        return liveData
    }


    /**
     * The validator's Result is reduced to a Boolean: Fail gives false and Success gives true.
     */
    private fun isUsernameValid(username: String) =
            when(cameraUsernameValidator.validate(username)) {
                is Result.Fail -> false
                is Result.Success -> true
            }


    override fun restoreState(bundle: Bundle) {
        // A key that is missing in the bundle gives null for that field.
        device = bundle.getSerializable("DEVICE_KEY") as NetworkDevice?
        mutableUsername.value = bundle.getString("USERNAME_KEY")
        mutablePassword.value = bundle.getString("PASSWORD_KEY")
    }

    override fun saveState(bundle: Bundle) {
        bundle.putSerializable("DEVICE_KEY", device)
        bundle.putString("USERNAME_KEY", cameraUserName.value)
        bundle.putString("PASSWORD_KEY", cameraPWD.value)
    }

    fun setUsername(username: String?) {
        mutableUsername.value = username
    }

    fun setDevice(device: NetworkDevice?) {
        this.device = device
    }

    fun setPassword(password: String?) {
        mutablePassword.value = password
    }


    /**
     * The device and credentials that passed the check, handed on to the naming step.
     */
    data class CameraDetail(val device: NetworkDevice, val username: String, val password: String)


    /**
     * Only InProgress carries a message and only Success carries a payload. Failed has no data;
     * the reason is sent through snackBarMessages.
     */
    sealed class WorkState<T> {
        data class Success<T>(val payload: T): WorkState<T>()
        class Failed<T>: WorkState<T>()
        data class InProgress<T>(val msg: String): WorkState<T>()

    }
}
