/*
 * Backs the alarm settings screen. It publishes the current alarm, a loading flag and one-shot
 * snackbar messages as LiveData, and runs AlarmRepository and CameraRepository calls through
 * RxJava. Most actions that change the alarm go ahead only when an alarm id is known and no call
 * is in flight. Each one sets loading, and when it ends it clears loading and posts the alarm
 * again, read back from the repository. Failures are turned into snackbar errors by handleError.
 * geocodeAddress turns a free-text place into coordinates through a direct HTTP call to the Google
 * geocoding endpoint.
 */
package com.drarinex.drarinex.ui.alarm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.drarinex.drarinex.R
import com.drarinex.drarinex.common.ErrorParser
import com.drarinex.drarinex.injection.ResourceProvider
import com.drarinex.drarinex.ui.BaseViewModel
import com.drarinex.drarinex.ui.SingleLiveData
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.drarinex.ui.alarm.model.AlarmCamera
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetUpdater
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.drarinex.utils.Validator.Result
import com.drarinex.drarinex.utils.Validator.Validator
import com.drarinex.data.repository.AlarmRepository
import com.drarinex.data.repository.CameraRepository
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.entities.AlarmEntity
import com.drarinex.domain.entities.CameraEntity
import com.drarinex.domain.entities.GeofenceEntity
import com.google.android.gms.maps.model.LatLng

import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.URLEncoder

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

class AlarmSettingViewModel(
    private val preferences: DrarinexPreferences,
    private val alarmRepository: AlarmRepository,
    private val cameraRepository: CameraRepository,
    private val appWidgetUpdater: AlarmAppWidgetUpdater,
    private val emailValidator: Validator<String>,
    private val resourceProvider: ResourceProvider,
    private val httpClient: OkHttpClient
) : BaseViewModel() {

    /**
     * Name that updateAlarmName compares the incoming name against before it looks an alarm up.
     */
    private var lastAlarmName: String? = null

    /**
     * Log tag that handleError uses when an error cannot be parsed.
     */
    val tag: String = AlarmSettingViewModel::class.java.simpleName

    private val mutableAlarm = MutableLiveData<AlarmEntity>()
    val alarm: LiveData<AlarmEntity> = mutableAlarm

    /**
     * SingleLiveData, so each snackbar message goes out as a one-shot event.
     */
    private val snackBarEvent = SingleLiveData<SnackBarMessage>()
    val snackBar: LiveData<SnackBarMessage> = snackBarEvent

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    /**
     * Reads the last value delivered to mutableAlarm. A value sent with postValue from a
     * background thread appears here only after the main thread has dispatched it.
     */
    private val currentAlarm: AlarmEntity?
        get() = mutableAlarm.value

    /**
     * Guard used by the mutating actions to refuse a second call. It is false until the first
     * setLoading.
     */
    private val isLoading: Boolean
        get() = mutableLoading.value ?: false

    val alarmId: String?
        get() = currentAlarm?.id

    /**
     * Returns 0 both when no alarm is loaded and when the alarm has no camera id list.
     */
    val cameraCount: Int
        get() {
            val cameraIds = currentAlarm?.cameraIds
            return cameraIds?.size ?: 0
        }

    val geofence: GeofenceEntity?
        get() = currentAlarm?.geofence

    /**
     * False when no alarm is loaded. Otherwise it is true when the alarm owner equals the
     * signed-in email from preferences.
     */
    val isOwnAlarm: Boolean
        get() = mutableAlarm.value?.let { it.owner == preferences.email } ?: false

    /**
     * Recomputed on every read. Only cameras the user owns are kept, and each one costs one
     * getAlarmByCamera lookup inside toAlarmCamera.
     */
    val alarmCameras: List<AlarmCamera>
        get() {
            return cameraRepository.getCameras2()
                .filter(CameraEntity::isOwner)
                .map { camera: CameraEntity ->
                    camera.toAlarmCamera(alarmId)
                }
        }

    /**
     * The call to execute blocks inside Maybe.create, so the caller must subscribe on a background
     * scheduler. The search text is URL-encoded, so "New York" becomes "New+York" in the query.
     */
    fun geocodeAddress(searchLocation: String): Maybe<LatLng> {
        return Maybe.create { emitter: MaybeEmitter<LatLng> ->
            val request = Request.Builder()
                .url(String.format("https://maps.google.com/maps/api/geocode/json?address=%s&sensor=false", URLEncoder.encode(searchLocation, "UTF-8")))
                .build()

            // A network failure is sent as onError, and the early return skips the parsing below.
            val response: Response? = try {
                httpClient.newCall(request).execute()
            } catch (e: IOException) {
                emitter.onError(e)
                return@create
            }

            if (response != null) {
                // Takes results[0].geometry.location from the reply. An empty results array or a
                // missing key makes getJSONArray or getJSONObject throw, which ends in onError
                // through the catch.
                try {
                    val location = JSONObject(response.body()?.string())
                        .getJSONArray("results")
                        .getJSONObject(0)
                        .getJSONObject("geometry")
                        .getJSONObject("location")

                    val (lat, lng) = if (location != null) {
                        location.getDouble("lat") to location.getDouble("lng")
                    } else {
                        0.0 to 0.0
                    }
                    emitter.onSuccess(LatLng(lat, lng))
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            } else {
                emitter.onError(IllegalArgumentException("google map response is null"))
            }
        }
    }

    /**
     * Plain equality test, so a null email matches only when the stored email is also null.
     */
    fun isCurrentUserEmail(email: String?): Boolean {
        return email == preferences.email
    }

    /**
     * Loads the alarm for the current id. The result arrives on the io scheduler, which is why
     * setAlarm and setLoading post instead of setting.
     */
    fun fetchAlarm() {
        val alarmId = alarmId
        if (alarmId != null && !isLoading) {
            setLoading(true)
            this.alarmRepository.loadAlarm(alarmId, true)
                .observeOn(Schedulers.io())
                .doFinally { setLoading(false) }
                .subscribeBy(
                    onError = { this.handleError(it) },
                    onSuccess = { this.setAlarm(it) }
                )
                .addTo(disposables)
        }
    }

    /**
     * Posts whatever getAlarm returns for the name, which may be null. When the name equals
     * lastAlarmName, nothing happens.
     */
    fun updateAlarmName(name: String?) {
        if (name != lastAlarmName) {
            setAlarm(alarmRepository.getAlarm(name))
        }
    }

    /**
     * Counts the alarm's cameras that report isPir. For example, three camera ids with two PIR
     * cameras give 2. With no alarm, an empty id list is passed and the count is 0.
     */
    fun countActiveCameras(): Int {
        val cameras = cameraRepository.getCamerasByIds(currentAlarm?.cameraIds ?: emptyList())
            .filter(CameraEntity::isPir)
        return cameras.size
    }

    /**
     * On success the alarm is posted as null and the home-screen widgets are refreshed. On error
     * the current alarm is kept.
     */
    fun removeAlarm() {
        val alarmId = alarmId
        if (alarmId != null && !isLoading) {
            setLoading(true)
            alarmRepository.removeAlarm(alarmId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doFinally { setLoading(false) }
                .subscribeBy(
                    onError = { this.handleError(it) },
                    onSuccess = {
                        setAlarm(null)
                        appWidgetUpdater.updateWidgets()
                    }
                )
                .addTo(disposables)
        }
    }

    /**
     * Fire-and-forget. It does not touch the loading flag and does not re-read the alarm
     * afterward.
     */
    private fun removeCameraFromAlarm(cameraId: String, alarmId: String) {
        alarmRepository.removeCameraFromAlarm(cameraId, alarmId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeBy(
                onError = { this.handleError(it) }
            )
            .addTo(disposables)
    }

    /**
     * Removes the account, and only when removal reports true adds the same email back. A false
     * result is passed on as Maybe.just(false). Neither result is used: doFinally re-reads the
     * alarm whatever the outcome, including error or dispose.
     */
    fun deleteThenCreateAccount(email: String) {
        val alarmId = alarmId
        if (alarmId != null && !isLoading) {
            setLoading(true)
            alarmRepository.removeAccountFromAlarm(alarmId, email)
                .flatMap { removed ->
                    if (removed) alarmRepository.addAccountToAlarm(alarmId, email) else Maybe.just(removed)
                }
                .doFinally {
                    setLoading(false)
                    setAlarm(alarmRepository.getAlarm(alarmId))
                }
                .subscribeBy(
                    onError = { this.handleError(it) },
                    onSuccess = { removed ->},
                    onComplete = {}
                )
                .addTo(disposables)
        }
    }

    // Posted, since these are also called from background threads
    private fun setAlarm(alarm: AlarmEntity?) {
        this.mutableAlarm.postValue(alarm)
    }

    private fun setLoading(loading: Boolean) {
        this.mutableLoading.postValue(loading)
    }

    /**
     * Parses the throwable into a title and message for the snackbar. If the parsing itself
     * throws, the failure is logged instead, so an error here never reaches the caller.
     */
    private fun handleError(error: Throwable) {
        runCatching {
            val errorDto = ErrorParser.parseError(error)
            snackBarEvent.postValue(SnackBarMessage.Error(errorDto.title, errorDto.message))
        }.onFailure { error: Throwable ->
            LogUtils.logErrorWithCause(tag, error.message, error)
        }
    }

    /**
     * Same guard and refresh pattern as createAccount, but it only removes the account.
     */
    fun deleteAccount(email: String) {
        val alarmId = alarmId
        if (alarmId != null && !isLoading) {
            setLoading(true)
            alarmRepository.removeAccountFromAlarm(alarmId, email)
                .doFinally {
                    setLoading(false)
                    setAlarm(alarmRepository.getAlarm(alarmId))
                }
                .subscribeBy(
                    onError = { this.handleError(it) },
                    onSuccess = {},
                    onComplete = {}
                )
                .addTo(disposables)
        }
    }

    /**
     * Pairs the camera with the alarm it is currently assigned to, by name and id, both null if it
     * has none. It also carries the id of the alarm being edited.
     */
    private fun CameraEntity.toAlarmCamera(alarmId: String?): AlarmCamera {
        val currentAlarm = alarmRepository.getAlarmByCamera(id)
        return AlarmCamera(this, currentAlarm?.name, currentAlarm?.id, alarmId)
    }

    /**
     * Returns a new LiveData for each call. Rejections set false at once with setValue, so the
     * method must be called on the main thread. The success flag stays false unless onSuccess
     * delivers true. It is posted from doFinally after the alarm is re-read, so an error or an
     * empty completion reports false.
     */
    fun changeAlarmName(name: String): LiveData<Boolean> {
        val results = MutableLiveData<Boolean>()
        val alarmId = alarmId
        if (alarmId != null && !isLoading) {
            if (!resourceProvider.isTextEmpty(name)) {
                setLoading(true)
                var success = false
                alarmRepository.changeAlarmName(alarmId, name)
                    .doFinally {
                        setLoading(false)
                        setAlarm(alarmRepository.getAlarm(alarmId))
                        results.postValue(success)
                    }
                    .subscribeBy(
                        onError = { this.handleError(it) },
                        onSuccess = { success = it },
                        onComplete = {}
                    )
                    .addTo(disposables)
            } else {
                // An empty name is rejected locally, with a snackbar and no repository call.
                snackBarEvent.postValue(SnackBarMessage.Error("", "name can't be empty"))
                results.value = false
            }
        } else {
            results.value = false
        }
        return results
    }

    /**
     * Does nothing when no alarm is loaded. Unlike the account actions, it skips the loading
     * guard, so toggles can overlap.
     */
    fun setCameraEnabled(alarmCamera: AlarmCamera, enabled: Boolean) {
        if (enabled) {
            alarmId?.let { alarmId -> addCameraToAlarm(alarmCamera.camera.id, alarmId) }
        } else {
            alarmId?.let { alarmId -> removeCameraFromAlarm(alarmCamera.camera.id, alarmId) }
        }
    }

    private fun addCameraToAlarm(cameraId: String, alarmId: String) {
        alarmRepository.assignCameraToAlarm(cameraId, alarmId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeBy(
                onError = { this.handleError(it) }
            )
            .addTo(disposables)
    }

    /**
     * Validates the email before any network call. A failure shows the validator's reason or, when
     * there is none, the generic invalid-email string. Nothing happens without an alarm id or
     * while loading.
     */
    fun createAccount(email: String) {
        val alarmId = alarmId
        if (alarmId != null && !isLoading) {
            val result = this.emailValidator.validate(email)
            when (result) {
                is Result.Success -> {
                    setLoading(true)
                    alarmRepository.addAccountToAlarm(alarmId, email)
                        .doFinally {
                            setLoading(false)
                            setAlarm(alarmRepository.getAlarm(alarmId))
                        }
                        .subscribeBy(
                            onError = { this.handleError(it) },
                            onSuccess = {},
                            onComplete = {}
                        )
                        .addTo(disposables)
                }
                is Result.Fail -> snackBarEvent.postValue(SnackBarMessage.Error("", result.reason
                    ?: resourceProvider.getString(R.string.error_invalid_email)))
            }
        }
    }

    /**
     * Latitude, longitude and radius are passed to changeAlarmLocation as given, nulls included.
     * The returned LiveData gets true only when the repository emits true. It gets false at once
     * when there is no alarm id or a call is already loading.
     */
    fun uploadLocationToServer(latitude: Double?, longitude: Double?, radius: Long?, enabledGeofence: Boolean): LiveData<Boolean> {
        val results = MutableLiveData<Boolean>()
        val alarmId = alarmId
        if (alarmId != null && !isLoading) {
            setLoading(true)
            var success = false
            alarmRepository.changeAlarmLocation(alarmId, latitude, longitude, radius, enabledGeofence)
                .doFinally {
                    setLoading(false)
                    setAlarm(alarmRepository.getAlarm(alarmId))
                    results.postValue(success)
                }
                .subscribeBy(
                    onError = { this.handleError(it) },
                    onSuccess = { success = it },
                    onComplete = {}
                )
                .addTo(disposables)
        } else {
            results.value = false
        }
        return results
    }
}
