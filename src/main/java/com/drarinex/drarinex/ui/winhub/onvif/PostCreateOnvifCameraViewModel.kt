/*
 * Backs the screen shown after an ONVIF camera is created. It keeps the camera id, the camera
 * loaded for it, the network device and its credentials, then fetches the camera's RTSP stream URI
 * and links alarms to the camera. Callers first supply state through the setters or restoreState.
 * Each action then checks that state, reports missing pieces through terminationSignal, and
 * returns a fresh LiveData that receives one value when its Rx chain finishes. Errors become
 * snackbar messages, and loadingState stops an attach and a detach from running at the same time.
 */
package com.drarinex.drarinex.ui.winhub.onvif

import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drarinex.drarinex.ParcelableViewModel
import com.drarinex.drarinex.common.ErrorParser
import com.drarinex.drarinex.ui.BaseViewModel
import com.drarinex.drarinex.ui.SingleLiveData
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.repository.AlarmRepository
import com.drarinex.data.repository.CameraRepository
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.dtos.NetworkDevice
import com.drarinex.domain.entities.AlarmEntity
import com.drarinex.domain.entities.CameraEntity
import com.drarinex.service.camera.onvif.OnvifCamera
import io.reactivex.Maybe
import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Function
import okhttp3.OkHttpClient

/**
 * okHttpClient is only handed to OnvifCamera to reach the device; the repositories and preferences
 * serve the camera and alarm lookups.
 */
class PostCreateOnvifCameraViewModel(
        private val cameraRepository: CameraRepository,
        private val preferences: DrarinexPreferences,
        private val alarmRepository: AlarmRepository,
        private val okHttpClient: OkHttpClient)
    : BaseViewModel(), ParcelableViewModel {
    val logTag: String
        get() = PostCreateOnvifCameraViewModel::class.java.simpleName

    private val snackBarMessageData: SingleLiveData<SnackBarMessage>
    private val snackBarMessageLiveData: LiveData<SnackBarMessage>
        get() = snackBarMessageData
    val snackBarMessages: LiveData<SnackBarMessage>
        get() = snackBarMessageLiveData

    private val loadingData: MutableLiveData<Boolean>
    val loadingState: LiveData<Boolean>
        get() = loadingLiveData

    private val loadingLiveData: LiveData<Boolean>
        get() = loadingData

    /**
     * True while an attach or detach is running; a loadingData that was never set counts as idle.
     */
    private val isBusy: Boolean
        get() = loadingData.value ?: false

    private val terminationSignalData: MutableLiveData<TerminationSignal>
    private val terminationSignalLiveData: LiveData<TerminationSignal>
        get() = terminationSignalData
    val terminationSignal: LiveData<TerminationSignal>
        get() = terminationSignalLiveData

    /**
     * Queries the repository again on every read and keeps only alarms whose owner equals the
     * stored email, collected into a new mutable list.
     */
    val alarms: List<AlarmEntity>
        get() = alarmRepository.getAlarms().filterTo(mutableListOf()) { it.owner == preferences.email }

    /**
     * Set by the setters or restoreState and written back by saveState; camera is derived from
     * cameraId on each setCameraId call rather than saved.
     */
    private var cameraId: String? = null
    private var camera: CameraEntity? = null
    private var device: NetworkDevice? = null
    private var username: String? = null
    private var password: String? = null

    /**
     * Posts one value when the lookup ends: the URI on success, or an empty string on error or
     * when the Maybe completes empty. If the device or a credential is missing, it signals Failed
     * through setValue, which must run on the main thread, and the returned LiveData never gets a
     * value.
     */
    fun getRTSPVideoStreamUri(): LiveData<String> {
        val mutableLiveData = MutableLiveData<String>()
        val networkDevice = this.device
        val username = this.username
        val password = this.password
        if (networkDevice == null || username == null || password == null) {
            terminationSignalData.setValue(TerminationSignal.Failed("Missing onvif device information"))
            return mutableLiveData
        }
        var rtspUri = ""
        // The !! throws if the device has no link.
        val onvifCamera = OnvifCamera.getInstance(okHttpClient, networkDevice.link!!)
        // doFinally runs after the observer's terminal callback, so rtspUri already holds the URI
        // when it is posted.
        onvifCamera.getRTSPVideoStreamURI(username, password)
                .doFinally(Action { mutableLiveData.postValue(rtspUri) })
                .subscribe(object : MaybeObserver<String> {

                    override fun onSuccess(uri: String) {
                        rtspUri = uri
                    }

                    // The error is turned into a titled snackbar; if parsing the error itself
                    // throws, that second failure is only logged.
                    override fun onError(e: Throwable) {
                        try {
                            val error = ErrorParser.parseError(e)
                            snackBarMessageData.postValue(SnackBarMessage.Error(error.title, error.message))
                        } catch (e2: Throwable) {
                            LogUtils.logErrorWithCause(logTag, e2.message, e2)
                        }

                    }

                    override fun onSubscribe(d: Disposable) {
                        // Stored in the inherited disposables container, like every subscription
                        // in this class.
                        disposables.add(d)
                    }

                    override fun onComplete() {

                    }
                })

        return mutableLiveData
    }

    init {

        snackBarMessageData = SingleLiveData()
        loadingData = MutableLiveData()
        terminationSignalData = MutableLiveData()
    }

    /**
     * LiveData.setValue may only be called on the main thread, so callers on other threads, such
     * as the Rx doFinally actions, go through postValue instead.
     */
    private fun setLoading(loading: Boolean) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadingData.setValue(loading)
        } else {
            loadingData.postValue(loading)
        }
    }

    /**
     * Also reloads the camera from the repository, so attachAlarm and detachAlarm work on the
     * entity for this id.
     */
    fun setCameraId(cameraId: String?) {
        this.cameraId = cameraId
        this.camera = cameraRepository.getCamera(this.cameraId)
    }

    fun setDevice(device: NetworkDevice?) {
        this.device = device
    }

    fun setUsername(username: String?) {
        this.username = username
    }

    fun setPassword(password: String?) {
        this.password = password
    }

    /**
     * Creates an alarm with the given id, then links this camera to it. The result is true or
     * false when the chain ends. With a missing camera or id it signals Failed, and when busy it
     * returns at once; in both cases the LiveData never gets a value.
     */
    fun attachAlarm(assignedAlarmId: String?): LiveData<Boolean> {
        val deferred = MutableLiveData<Boolean>()

        val _camera = this.camera
        if (_camera == null || assignedAlarmId == null) {
            terminationSignalData.setValue(TerminationSignal.Failed(if (_camera == null) "Missing camera" else "Can not create Alarm"))
            return deferred
        }

        // A call made while another is running is dropped, not queued.
        if (isBusy) {
            return deferred
        }

        this@PostCreateOnvifCameraViewModel.setLoading(true)

        // Stays false unless onSuccess runs, so errors and empty results post false.
        var result = false
        // The camera is linked using the id of the alarm that createAlarm returns.
        alarmRepository.createAlarm(assignedAlarmId, mutableSetOf(), null, null, null, false)
                .flatMap(Function<AlarmEntity, Maybe<Boolean>> { removeAlarm(_camera, it.id) })
                .doFinally(Action {
                    this@PostCreateOnvifCameraViewModel.setLoading(false)
                    deferred.postValue(result)
                })
                .subscribe(object : MaybeObserver<Boolean> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onSuccess(newResult: Boolean) {
                        result = newResult
                    }

                    override fun onError(e: Throwable) {
                        try {
                            val error = ErrorParser.parseError(e)
                            snackBarMessageData.postValue(SnackBarMessage.Error(error.title, error.message))
                        } catch (e2: Throwable) {
                            LogUtils.logErrorWithCause(logTag, e2.message, e2)
                        }

                    }

                    override fun onComplete() {

                    }
                })

        return deferred
    }

    /**
     * Same flow and guards as attachAlarm, but it creates no alarm and passes the given id
     * straight to removeAlarm.
     */
    fun detachAlarm(detachAlarmId: String?) : LiveData<Boolean> {

        val deferred = MutableLiveData<Boolean>()

        val _camera = this.camera
        if (_camera == null || detachAlarmId == null) {
            terminationSignalData.setValue(TerminationSignal.Failed(if (_camera == null) "Missing camera" else "Alarm not found"))
            return deferred
        }

        if (isBusy) {
            return deferred
        }

        this@PostCreateOnvifCameraViewModel.setLoading(true)

        var result = false
        removeAlarm(_camera, detachAlarmId)
                .doFinally(Action {
                    this@PostCreateOnvifCameraViewModel.setLoading(false)
                    deferred.postValue(result)
                })
                .subscribe(object : MaybeObserver<Boolean> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onSuccess(newResult: Boolean) {
                        result = newResult
                    }

                    override fun onError(e: Throwable) {
                        try {
                            val error = ErrorParser.parseError(e)
                            snackBarMessageData.postValue(SnackBarMessage.Error(error.title, error.message))
                        } catch (e2: Throwable) {
                            LogUtils.logErrorWithCause(logTag, e2.message, e2)
                        }

                    }

                    override fun onComplete() {

                    }
                })


        return deferred

    }

    /**
     * Links the camera to the alarm through assignCameraToAlarm; a null id throws here.
     */
    private fun removeAlarm(cameraEntity: CameraEntity, id: String?): Maybe<Boolean> =
            alarmRepository.assignCameraToAlarm(cameraEntity.id, id!!)

    /**
     * Goes through the setters, so the camera entity is reloaded from the stored id; the device is
     * restored from its serialized form.
     */
    override fun restoreState(bundle: Bundle) {
        setCameraId(bundle.getString(CAMERA_ID_KEY))
        setDevice(bundle.getSerializable(DEVICE_KEY) as NetworkDevice?)
        setUsername(bundle.getString(USERNAME_KEY))
        setPassword(bundle.getString(PASSWORD_KEY))
    }

    /**
     * Saves the id and inputs but not the loaded camera, which restoreState rebuilds from the id.
     */
    override fun saveState(bundle: Bundle) {
        bundle.putString(CAMERA_ID_KEY, cameraId)
        bundle.putSerializable(DEVICE_KEY, device)
        bundle.putString(USERNAME_KEY, username)
        bundle.putString(PASSWORD_KEY, password)
    }

    /**
     * Failed is the only case; its reason is the message set by the guard that stopped the action.
     */
    sealed class TerminationSignal {
        class Failed(val reason: String) : TerminationSignal()
    }

    /**
     * Keys shared by saveState and restoreState; renaming one loses state saved under the old key.
     */
    companion object {
        private const val CAMERA_ID_KEY = "CAMERA_ID_KEY"

        private const val DEVICE_KEY = "DEVICE_KEY"

        private const val USERNAME_KEY = "USERNAME_KEY"
        private const val PASSWORD_KEY = "PASSWORD_KEY"
    }
}
