/*
 * Handles the steps that follow once a camera exists. It loads the camera by id, then either
 * creates a new alarm and attaches the camera to it, attaches the camera to an existing alarm, or
 * asks the device for its RTSP stream address. Callers must first supply the camera id, device,
 * username and password through the setters or restoreState; an action missing what it needs emits
 * a Failed termination signal instead. Each action returns its own new LiveData that gets one
 * value when its Rx chain ends, while the loading flag and error messages go through shared
 * LiveData. Both alarm actions share the loading flag, so only one of them runs at a time.
 */
package com.drarinex.drarinex.ui.camera.add.onvif

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.os.Bundle
import android.os.Looper

import com.drarinex.drarinex.ParcelableViewModel
import com.drarinex.drarinex.data.DrarinexPreferences
import com.drarinex.drarinex.data.net.requests.CreateAlarmRequest
import com.drarinex.drarinex.data.repository.AlarmRepository
import com.drarinex.drarinex.injection.ResourceProvider
import com.drarinex.drarinex.models.Alarm
import com.drarinex.drarinex.models.Camera
import com.drarinex.data.db.DBAdapter
import com.drarinex.drarinex.models.NetworkDevice
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient
import com.drarinex.drarinex.onvif.OnvifCamera
import com.drarinex.drarinex.ui.BaseViewModel
import com.drarinex.drarinex.ui.SingleLiveData
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.drarinex.utils.LogUtils

import io.reactivex.Maybe
import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Function

import okhttp3.OkHttpClient

class PostCreateOnvifCameraViewModel(
        private val dbAdapter: DBAdapter,
        private val preferences: DrarinexPreferences,
        private val APIClient: DrarinexAPIClient,
        private val resourceProvider: ResourceProvider,
        private val alarmRepository: AlarmRepository,
        private val okHttpClient: OkHttpClient
): BaseViewModel(), ParcelableViewModel {

    /**
     * Bundle keys used by both saveState and restoreState, so the two must stay in step.
     */
    companion object {
        private const val CAMERA_ID_KEY = "com.drarinex.drarinex.ui.camera.add.onvif.PostCreateOnvifCameraViewModel.CAMERA_ID_KEY"
        private const val DEVICE_KEY = "com.drarinex.drarinex.ui.camera.add.onvif.PostCreateOnvifCameraViewModel.DEVICE_KEY"
    }

    private var networkDevice: NetworkDevice? = null
    private var username: String? = null
    private var password: String? = null
    private var cameraId: String? = null
    /**
     * Stays null until setCameraId runs, and both alarm actions fail with a termination signal
     * while it is null.
     */
    private var camera: Camera? = null

    /**
     * Holds the last signal, so an observer that subscribes later still receives it.
     */
    private val mutableTerminationSignal = MutableLiveData<TerminationSignal>()
    val terminationSignal: LiveData<TerminationSignal>
        get() = mutableTerminationSignal

    private val snackBarData = SingleLiveData<SnackBarMessage>()
    private val mutableLoading = MutableLiveData<Boolean>()

    val snackBarMessages: LiveData<SnackBarMessage> = snackBarData
    val loading: LiveData<Boolean> = mutableLoading

    override fun getTag(): String {
        return PostCreateOnvifCameraViewModel::class.java.simpleName
    }

    /**
     * The reason text is chosen by the failing action, for example "Missing camera".
     */
    sealed class TerminationSignal {
        class Failed(val reason: String): TerminationSignal()
    }


    /**
     * Only the id and the device details are stored, not the Camera object; restoreState rebuilds
     * the camera from the id.
     */
    override fun saveState(bundle: Bundle) {
        bundle.putString(CAMERA_ID_KEY, cameraId)
        bundle.putParcelable(DEVICE_KEY, networkDevice)
        bundle.putString("com.drarinex.drarinex.ui.camera.add.onvif.CreateOnvifCameraViewModel.USERNAME_KEY", username)
        bundle.putString("com.drarinex.drarinex.ui.camera.add.onvif.CreateOnvifCameraViewModel.PASSWORD_KEY", password)
    }

    override fun restoreState(bundle: Bundle) {
        // Goes through setCameraId rather than assigning the field, so the camera is reloaded from
        // the database as well.
        setCameraId(bundle.getString(CAMERA_ID_KEY))
        networkDevice = bundle.getParcelable(DEVICE_KEY)
        username = bundle.getString("com.drarinex.drarinex.ui.camera.add.onvif.CreateOnvifCameraViewModel.USERNAME_KEY")
        password = bundle.getString("com.drarinex.drarinex.ui.camera.add.onvif.CreateOnvifCameraViewModel.PASSWORD_KEY")
    }

    fun setNetworkDevice(networkDevice: NetworkDevice?) {
        this.networkDevice = networkDevice
    }

    fun setUsername(username: String?) {
        this.username = username
    }

    fun setPassword(password: String?) {
        this.password = password
    }

    fun setCameraId(cameraId: String?) {
        this.cameraId = cameraId
        // Looked up again on every call, so a new id always replaces the cached camera.
        camera = dbAdapter.getCamera(this.cameraId)
    }

    private fun setLoading(loading: Boolean) {
        // On the main thread the value is set at once, so a second quick call sees isLoading.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mutableLoading.setValue(loading)
        } else {
            // Off the main thread the value arrives later, so isLoading can still read the old
            // value until the main looper runs.
            mutableLoading.postValue(loading)
        }
    }

    private fun isLoading(): Boolean {
        // No value yet counts as not loading.
        return mutableLoading.value ?: false
    }

    fun getOwnedAlarms(): List<Alarm> {
        // Lists the alarms owned by the email stored in preferences.
        return dbAdapter.getOwnedAlarms(preferences.getEmail())
    }

    private fun attachCamera(camera: Camera, alarmId: String): Maybe<Boolean> {
        return alarmRepository.addCameraToAlarm(camera, alarmId)
    }

    /**
     * Creates an alarm and attaches this camera to it, returning LiveData that receives true only
     * when the attach step succeeds. If an alarm action is already running, the returned LiveData
     * never gets a value.
     */
    fun createAlarm(name: String?): LiveData<Boolean> {
        val returnSuccess = MutableLiveData<Boolean>()
        val camera = this.camera
        if (camera != null && name != null) {
            if (!isLoading()) {
                setLoading(true)
                val createAlarmRequest = CreateAlarmRequest()
                createAlarmRequest.name = name
                createAlarmRequest.alarmType = "intruder"
                createAlarmRequest.scheduleEnabled = true
                createAlarmRequest.location = CreateAlarmRequest.GeofenceRequest()
                // location is assigned on the line before, so the !! cannot fail here.
                createAlarmRequest.location!!.enabled = false

                // Starts false, so an error, an empty completion or a disposal all post false.
                var result = false
                // The alarm id from the create step feeds attachCamera; if creation completes
                // without an id, nothing is attached and the chain completes empty.
                alarmRepository.createAlarm(createAlarmRequest)
                        .flatMap(Function { alarmId -> attachCamera(camera, alarmId) })
                        .doFinally(Action {
                            // doFinally runs after onSuccess has already set result, so the posted
                            // value shows the real outcome.
                            setLoading(false)
                            returnSuccess.postValue(result)
                        })
                        .subscribe(object : MaybeObserver<Boolean> {
                            override fun onSubscribe(d: Disposable) {
                                // Adding it to the base composite disposable ties the request to
                                // the view model's lifetime; disposing it also runs doFinally and
                                // posts false.
                                getCompositeDisposable().add(d)
                            }

                            override fun onSuccess(success: Boolean) {
                                result = success
                            }

                            override fun onError(e: Throwable) {
                                // If the error cannot be parsed, it is only logged and no message
                                // is shown.
                                try {
                                    val error = APIClient.parseError(e)
                                    snackBarData.postValue(SnackBarMessage.Error(error.title, error.message))
                                } catch (err: Throwable) {
                                    LogUtils.logError(getTag(), err.message, err)
                                }
                            }

                            override fun onComplete() {
                            }
                        })

            }
        } else {
            // With a camera present but a null name, the reason is "Can not create Alarm".
            mutableTerminationSignal.setValue(TerminationSignal.Failed(if (camera == null) "Missing camera" else "Can not create Alarm"))
        }

        return returnSuccess
    }

    /**
     * Same flow as createAlarm without the creation step: attaches the camera to the given alarm
     * id and posts the result once.
     */
    fun attachAlarm(alarmId: String?): LiveData<Boolean> {
        val returnSuccess = MutableLiveData<Boolean>()
        val camera = this.camera
        if (camera != null && alarmId != null) {
            if (!isLoading()) {
                setLoading(true)
                var result = false
                attachCamera(camera, alarmId)
                        .doFinally(Action {
                            setLoading(false)
                            returnSuccess.postValue(result)
                        })
                        .subscribe(object : MaybeObserver<Boolean> {
                            override fun onSubscribe(d: Disposable) {
                                getCompositeDisposable().add(d)
                            }

                            override fun onSuccess(success: Boolean) {
                                result = success
                            }

                            override fun onError(e: Throwable) {
                                try {
                                    val error = APIClient.parseError(e)
                                    snackBarData.postValue(SnackBarMessage.Error(error.title, error.message))
                                } catch (err: Throwable) {
                                    LogUtils.logError(getTag(), err.message, err)
                                }
                            }

                            override fun onComplete() {
                            }
                        })
            }
        } else {
            // With a camera present but a null id, the reason is "Alarm not found".
            mutableTerminationSignal.setValue(TerminationSignal.Failed(if (camera == null) "Missing camera" else "Alarm not found"))
        }

        return returnSuccess
    }

    /**
     * Asks the device at the stored link for its RTSP stream address using the stored credentials.
     * There is no loading guard, so overlapping calls each query the device.
     */
    fun getRTSPVideoStreamUri(): LiveData<String> {
        val returnSuccess = MutableLiveData<String>()

        val networkDevice = this.networkDevice
        val username = this.username
        val password = this.password

        if (networkDevice == null || username == null || password == null) {
            mutableTerminationSignal.setValue(TerminationSignal.Failed("Missing onvif device information"))
        } else {
            // An empty string is posted when the lookup fails or completes without an address.
            var result = ""
            OnvifCamera.getInstance(okHttpClient, networkDevice.link).findRtspStreamUri(username, password)
                    .doFinally(Action {
                        returnSuccess.postValue(result)
                    })
                    .subscribe(object : MaybeObserver<String> {
                        override fun onSubscribe(d: Disposable) {
                            getCompositeDisposable().add(d)
                        }

                        override fun onSuccess(uri: String) {
                            result = uri
                        }

                        override fun onError(e: Throwable) {
                            try {
                                val error = APIClient.parseError(e)
                                snackBarData.postValue(SnackBarMessage.Error(error.title, error.message))
                            } catch (err: Throwable) {
                                LogUtils.logError(getTag(), err.message, err)
                            }
                        }

                        override fun onComplete() {
                        }
                    })
        }

        return returnSuccess
    }
}
