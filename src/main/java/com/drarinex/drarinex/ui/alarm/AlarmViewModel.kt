/*
 * Backs the alarm editing screen by tracking one alarm id at a time and exposing the alarm, a
 * screen-state model and error messages as LiveData. loadAlarm or prepareNewAlarm should run
 * first, because almost every other method reads alarmId, and the placeholder NEW_ALARM_ID marks
 * an alarm prepared only locally. Camera links and geofences for that id are read and written
 * through DBAdapter. For existing alarms, camera changes go to AlarmRepository first and are
 * copied into the database only on success. saveAlarm sends the stored alarm to the repository,
 * and geocodeAddress turns a search text into coordinates with a direct Google geocoding HTTP
 * call.
 */
package com.drarinex.drarinex.ui.alarm

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.drarinex.drarinex.R
import com.drarinex.drarinex.data.DrarinexPreferences
import com.drarinex.drarinex.data.repository.AlarmRepository
import com.drarinex.drarinex.data.util.DrarinexErrorResponseAdapter
import com.drarinex.drarinex.models.Alarm
import com.drarinex.drarinex.models.Camera
import com.drarinex.data.db.DBAdapter
import com.drarinex.drarinex.models.GeofenceModel
import com.drarinex.drarinex.ui.BaseViewModel
import com.drarinex.drarinex.ui.Message
import com.drarinex.drarinex.ui.SingleLiveEvent
import com.drarinex.drarinex.ui.alarm.model.AlarmCamera
import com.google.android.gms.maps.model.LatLng

import io.reactivex.Maybe
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

import java.io.IOException
import java.net.URLEncoder

class AlarmViewModel(private val dbAdapter: DBAdapter,
                     private val preferences: DrarinexPreferences,
                     private val alarmRepository: AlarmRepository,
                     private val okHttpClient: OkHttpClient) : BaseViewModel() {
    /**
     * Id of the alarm being edited. It is null before loading and after deleteCurrentAlarm; while
     * null, getCameraCountForAlarm returns 0 and server camera updates are skipped.
     */
    private var alarmId: String? = null
    private val alarmLiveData = MutableLiveData<Alarm>()
    /**
     * Declared as MutableLiveData but built as SingleLiveEvent. handleError posts to it from io
     * threads, which is why postValue is used.
     */
    private val messageLiveData: MutableLiveData<Message> = SingleLiveEvent()
    private val alarmModelLiveData = MutableLiveData<AlarmModel>()

    companion object {
        // Placeholder id for an alarm prepared locally. saveAlarm deletes the local record under
        // this id once the server accepts the alarm.
        private const val NEW_ALARM_ID = "to_be_create_home_alarm_id"
    }

    init {
        // postValue delivers the starting Idel state asynchronously on the main thread instead of
        // setting it at once.
        alarmModelLiveData.postValue(AlarmModel.Idel())
    }

    fun loadAlarm(id: String) {
        alarmId = id
        // If nothing is stored under id, nothing is posted, so observers keep the previous alarm
        // even though alarmId has already changed.
        dbAdapter.getAlarm(alarmId)?.let {
            alarmLiveData.postValue(it)
        }
    }

    fun prepareNewAlarm() {
        alarmId = NEW_ALARM_ID
        // The new alarm lives only in LiveData here; it reaches the database only when storeAlarm
        // is called with it.
        val alarm = Alarm().apply {
            name = "Alarm"
            id = alarmId
        }
        alarmLiveData.postValue(alarm)
    }

    fun setAlarmName(name: String) {
        // The alarm is changed in place and posted again so observers are notified. With no
        // current value, null is posted.
        val alarm = alarmLiveData.value
        alarm?.name = name
        alarmLiveData.postValue(alarm)
    }

    fun storeAlarm(alarm: Alarm?) {
        dbAdapter.upsertAlarm(alarm)
    }

    fun getAlarmLiveData(): LiveData<Alarm> {
        return alarmLiveData
    }

    fun getMessages(): LiveData<Message> {
        return messageLiveData
    }

    fun isNewAlarm() : Boolean {
        return dbAdapter.isToBeCreatedAlarm(alarmId)
    }

    fun isCurrentAlarm(id: String): Boolean {
        return id == alarmId
    }

    fun getAlarmCameras(): List<AlarmCamera> {
        // Builds one row per own camera. Each row carries the alarm the camera is tied to now plus
        // the alarm being edited, so the row can tell whether it belongs to this alarm.
        return dbAdapter.getOwnCameras().map { camera ->
            buildAlarmCamera(camera, alarmId)
        }
    }

    fun getCameraCountForAlarm() = alarmId?.let {
        dbAdapter.getCamerasRelatedToAlarm(it).size
    } ?: 0

    private fun buildAlarmCamera(camera: Camera, alarmId: String?): AlarmCamera {
        return dbAdapter.getAlarmRelatedToCamera(camera.id).let {
            AlarmCamera(camera, it?.name, it?.id, alarmId)
        }
    }

    fun updateCameraAlarm(alarmCamera: AlarmCamera, add: Boolean) {
        dbAdapter.apply {
            // A not-yet-created alarm only changes local links. An existing alarm calls the server
            // first and updates the database only when the server reports success.
            if (isToBeCreatedAlarm(alarmId)) {
                if (add) {
                    createCameraAlarm(alarmCamera.camera.id, alarmId)
                } else {
                    deleteCameraAlarm(alarmCamera.camera.id, alarmId)
                }
            } else {
                if (add) {
                    // With a null alarmId the change is dropped without any message.
                    alarmId?.let { addCameraToAlarm(alarmCamera.camera.id, it)}

                } else {
                    alarmId?.let {
                        removeCameraFromAlarm(alarmCamera.camera.id, it)
                    }

                }
            }
        }

    }

    private fun removeCameraFromAlarm(cameraId: String, alarmId: String) {
        alarmRepository.removeCameraFromAlarm(cameraId, alarmId).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeBy(
                        onSuccess = {
                            if (it) {
                                dbAdapter.deleteCameraAlarm(cameraId, alarmId)
                            }
                        },
                        onError = {
                            handleError(it)
                        }
                ).addTo(compositeDisposable)
    }

    private fun addCameraToAlarm(cameraId: String, alarmId: String) {
        alarmRepository.addCameraToAlarm(cameraId, alarmId).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeBy(
                        onSuccess = {
                            if (it) {
                                dbAdapter.createCameraAlarm(cameraId, alarmId)
                            }
                        },
                        onError = {
                            handleError(it)
                        }
                ).addTo(compositeDisposable)
    }

    private fun handleError(it: Throwable) {
        val drarinexError = DrarinexErrorResponseAdapter.toDrarinexError(it)
        // An adapted error whose code is not -1 shows the message text from the server; any other
        // error shows the no-internet string resource.
        if (drarinexError.errorCode != -1) {
            messageLiveData.postValue(Message.S(Message.LEVEL.ERROR, "", drarinexError.message))
        } else {
            messageLiveData.postValue(Message.R(Message.LEVEL.ERROR, 0, R.string.ERROR_NO_INTERNET_DESC))
        }
    }

    fun deleteCurrentAlarm() {
        alarmId?.let {
            // Only the local record is removed; no repository call is made.
            dbAdapter.deleteAlarm(it)
            alarmId = null
        }
    }

    fun getMainGeofenceModel(): GeofenceModel? = dbAdapter.getMainGeofenceModelByAlarmId(alarmId)

    fun saveAlarm() {
        val alarm = dbAdapter.getAlarm(alarmId)

        alarmModelLiveData.postValue(AlarmModel.Loading())
        // The stored alarm is converted back into request form through the alarm DAO before it is
        // sent.
        alarmRepository.createAlarm(dbAdapter.dbHelper.alarmDao.reverseParse(alarm, dbAdapter))
                .map {
                    // This runs after the server responds and before onSuccess. The local
                    // placeholder alarm is therefore deleted only when creation succeeds, and
                    // alarms with a real id are kept.
                    alarmId?.let { id ->
                        if (id == NEW_ALARM_ID) {
                            dbAdapter.deleteAlarm(id)
                        }
                    }
                    it
                }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeBy(
                        onSuccess = { alarmModelLiveData.postValue(AlarmModel.Saved())},
                        onError = {
                            alarmModelLiveData.postValue(AlarmModel.Idel())
                            handleError(it)
                        }
                )
    }

    fun getAlarmModel(): LiveData<AlarmModel> {
        return alarmModelLiveData
    }

    fun geocodeAddress(searchLocation: String): Maybe<LatLng> {
        // Nothing runs until the Maybe is subscribed. execute blocks, so subscribers need a
        // background scheduler.
        return Maybe.create { emitter ->
            val request = Request.Builder()
                    .url(String.format("https://maps.google.com/maps/api/geocode/json?address=%s&sensor=false",
                            URLEncoder.encode(searchLocation, "UTF-8")))
                    .build()

            // If execute throws, the error is reported once and the emitter returns before the
            // branch below runs.
            var response: Response? = null
            try {
                response = okHttpClient.newCall(request).execute()
            } catch (error: IOException) {
                emitter.onError(error)
                return@create
            }

            response?.let {
                try {
                    val json = JSONObject(it.body()?.string())
                    // An empty results array makes getJSONObject(0) throw. A missing field or an
                    // unparsable body also throws, and the catch below turns each of these into
                    // onError.
                    val jsonLocation = json.getJSONArray("results")
                            .getJSONObject(0)
                            .getJSONObject("geometry")
                            .getJSONObject("location")
                    var lat = 0.0
                    var lng = 0.0
                    jsonLocation?.let {
                        lat = jsonLocation.getDouble("lat")
                        lng = jsonLocation.getDouble("lng")
                    }

                    emitter.onSuccess(LatLng(lat, lng))
                } catch (e: Exception) {
                    emitter.onError(e)
                }

            } ?: let {
                // Reached only when execute returned without throwing but gave a null response.
                emitter.onError(IllegalArgumentException("google map response is null"))
            }
        }
    }

    fun setGeofenceModel(geofenceModel: GeofenceModel) {
        // Attaches the current stored alarm to the geofence before saving it.
        geofenceModel.alarm = dbAdapter.getAlarm(alarmId)
        // Reusing the id of the existing main geofence makes the upsert replace that record rather
        // than add a second one. Without a main geofence, the model keeps its own id.
        dbAdapter.getMainGeofenceModelByAlarmId(alarmId)?.let {
            geofenceModel.id = it.id
        }
        dbAdapter.upsertGeofenceModel(geofenceModel)
    }
}
