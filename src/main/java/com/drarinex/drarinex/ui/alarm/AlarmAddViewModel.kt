/*
 * Holds the state of one alarm being created across the add-alarm screens: its name, the selected
 * camera ids and the geofence settings. It exposes progress through alarmModel (Idel, Loading,
 * Saved) and reports errors through messages. On construction it loads the owned cameras and pairs
 * each with the alarm it already has. createAlarm reads whatever state has been set, so setName,
 * setCameraSelected and setAlarmParams or onLocationPermissionDenied must come first.
 * geocodeLocation is a separate Maybe that turns an address string into coordinates.
 */
package com.drarinex.drarinex.ui.alarm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drarinex.drarinex.common.ErrorDTO
import com.drarinex.drarinex.common.ErrorParser
import com.drarinex.drarinex.ui.BaseViewModel
import com.drarinex.drarinex.ui.Message
import com.drarinex.drarinex.ui.SingleLiveEvent
import com.drarinex.drarinex.ui.alarm.model.AlarmCamera
import com.drarinex.data.repository.AlarmRepository
import com.drarinex.data.repository.CameraRepository
import com.drarinex.domain.entities.AlarmEntity
import com.drarinex.domain.entities.CameraEntity
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Maybe
import io.reactivex.MaybeOnSubscribe
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.net.URLEncoder

class AlarmAddViewModel(private val alarmRepository: AlarmRepository,
                        private val cameraRepository: CameraRepository,
                        private val okHttpClient: OkHttpClient): BaseViewModel() {
    /**
     * Errors from showError are posted here and read through getMessages.
     */
    private val messages: MutableLiveData<Message> = SingleLiveEvent()
    private val name: MutableLiveData<String> = MutableLiveData()
    val nameData: LiveData<String> = this.name
    /**
     * The set starts empty and setCameraSelected changes it in place without calling setValue, so
     * observers of selectedIdsData are not notified of each change.
     */
    private val selectedIds: MutableLiveData<MutableSet<String>> = MutableLiveData(mutableSetOf())
    val selectedIdsData: LiveData<MutableSet<String>> = this.selectedIds
    /**
     * Filled once in init by adding to the set itself, so its value is never null.
     */
    private val mutableCameras: MutableLiveData<MutableSet<AlarmCamera>> = MutableLiveData(mutableSetOf())
    val cameras: LiveData<MutableSet<AlarmCamera>> = this.mutableCameras
    private val mutableAlarmModel: MutableLiveData<AlarmModel> = MutableLiveData()
    val alarmModel: LiveData<AlarmModel> = this.mutableAlarmModel
    /**
     * These geofence fields stay null until setAlarmParams or onLocationPermissionDenied runs.
     */
    private var radius: Long? = null
    private var latitude: Double? = null
    private var longitude: Double? = null
    private var enabled: Boolean? = null


    init {
        // postValue delivers Idel on a later main-thread pass rather than during construction.
        mutableAlarmModel.postValue(AlarmModel.Idel)
        // The value is the empty set created just above, so this block always runs. The
        // repositories are called synchronously, with one getAlarmByCamera call for each owned
        // camera. For example, three cameras of which two are owned give two AlarmCamera entries,
        // each holding its alarm's name and id or nulls.
        this.cameras.value?.let{set ->
            val cameras = cameraRepository.getCameras2().filter { c ->  c.isOwner }
            val cameraViewModels = cameras.map { c ->
                createAlarmCamera(c, alarmRepository.getAlarmByCamera(c.id))
            }
            set.addAll(cameraViewModels)
        }
    }

    fun createAlarm() {
        mutableAlarmModel.postValue(AlarmModel.Loading)
        // The current values are sent as they are: name is null if setName was never called, and
        // cameraIds is the same mutable set that setCameraSelected edits.
        alarmRepository.createAlarm(name = nameData.value,
            cameraIds = selectedIdsData.value,
            latitude = latitude,
            longitude = longitude,
            address = radius,
            enabled = enabled)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeBy(
                onSuccess = {
                    mutableAlarmModel.postValue(AlarmModel.Saved)
                },
                onError = {
                    mutableAlarmModel.postValue(AlarmModel.Idel)
                    showError(it)
                })
    }

    private fun createAlarmCamera(camera: CameraEntity, alarm: AlarmEntity?): AlarmCamera {
        // the alarm being added has no id yet, so a fixed placeholder marks it
        return AlarmCamera(camera,
            alarm?.name,
            alarm?.id,
            "TO_BE_CREATE_HOME_ALARM_ID")
    }

    fun setName(name: String) {
        this.name.value = name
    }

    /**
     * Ids are kept in a set, so selecting a camera twice adds it once, and removing an id that is
     * not there does nothing.
     */
    fun setCameraSelected(alarmCamera: AlarmCamera, selected: Boolean) {
        if (selected) {
            this.selectedIds.value?.add(alarmCamera.camera.id)
        } else {
            this.selectedIds.value?.remove(alarmCamera.camera.id)
        }
    }

    fun getMessages(): LiveData<Message> {
        return messages
    }

    private fun showError(e: Throwable) {
        val error: ErrorDTO = ErrorParser.parseError(e)
        messages.postValue(Message.S(Message.LEVEL.ERROR, "", error.message))
    }

    fun getSelectedCount(): Int {
        // Returns 0 when the set value is null.
        return selectedIdsData.value?.size ?: 0
    }

    /**
     * execute() blocks inside create, so the work runs on whichever scheduler the caller
     * subscribes on.
     */
    fun geocodeLocation(searchLocation: String):Maybe<LatLng>{
        return Maybe.create(MaybeOnSubscribe<LatLng> { e->
            val request = Request.Builder()
                .url(String.format("https://maps.google.com/maps/api/geocode/json?address=%s&sensor=false",
                    URLEncoder.encode(searchLocation, "UTF-8")))
                .build()
            var response:Response? = null
            try {
                response = okHttpClient.newCall(request).execute()
            }catch (ex:IOException){
                // A network failure ends the Maybe with the IOException, and the return skips the
                // parsing below.
                e.onError(ex)
                return@MaybeOnSubscribe
            }
            response?.let {resp ->
                try{
                    // Only the first result's geometry.location is read. An empty results array
                    // makes getJSONObject(0) throw, and the catch below turns that into onError.
                    val jsonObject = JSONObject(resp.body()?.string())
                        .getJSONArray("results")
                        .getJSONObject(0)
                        .getJSONObject("geometry")
                        .getJSONObject("location")
                    var lat: Double = 0.0
                    var lng:Double = 0.0
                    jsonObject?.let { location ->
                        lat = location.getDouble("lat")
                        lng = location.getDouble("lng")
                    }
                    e.onSuccess(LatLng(lat, lng))
                }catch (ex:Exception){
                        e.onError(ex)
                }
            } ?: kotlin.run {
                // Reached only when response is null.
                e.onError(IllegalArgumentException("google map response is null"))
            }
        })
    }

    /**
     * All four values are stored as given, nulls included, and overwrite anything set before.
     */
    fun setAlarmParams(centerLatitude: Double?, centerLongitude: Double?, lRadius: Long?, enabled: Boolean?) {
        this.latitude = centerLatitude
        this.longitude = centerLongitude
        this.radius = lRadius
        this.enabled = enabled
    }


    /**
     * Without location permission the alarm gets no geofence: location and radius are cleared and
     * the geofence is marked disabled.
     */
    fun onLocationPermissionDenied() {
        setAlarmParams(null, null, null, false)
    }

    companion object {
    }

}
