/*
 * Drives a screen that plays several camera live streams at once, grouped by the hub each camera
 * belongs to. Construction reads hubs and cameras from the database and sorts the cameras by their
 * related alarm. It builds one model and player per camera, files it under each of its hubs, then
 * starts the target camera, its neighbours and a snapshot poll. After that, selectHub swaps the
 * visible group and selectCamera moves the live and background streams. Both rely on the shared
 * maps filled in init, and every model is released in onCleared.
 */
package com.drarinex.drarinex.ui.player.multi_live_player

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.drarinex.drarinex.injection.ResourceProvider
import com.drarinex.drarinex.tool.FileAccessManager
import com.drarinex.drarinex.tool.RemoteConfig
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager
import com.drarinex.drarinex.tool.livestream.OnvifLiveViewConnectionManager
import com.drarinex.drarinex.tool.livestream.WinHubLiveViewConnectionService
import com.drarinex.drarinex.ui.BaseViewModel
import com.drarinex.drarinex.utils.KotlinExtensionsKt
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.db.model.Camera
import com.drarinex.data.mapper.WinHubEntityMapper
import com.drarinex.data.net.cammyapi.DrarinexAPIClient
import com.drarinex.data.repository.CameraRepository
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.entities.CameraSnapshotSpriteEntity
import com.drarinex.domain.entities.WinHubEntity
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Util
import com.squareup.picasso.Picasso

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Takes the camera to open first as targetCameraId. The LiveData getters expose the chosen hub,
 * the visible camera list, the selected model and a loading flag.
 */
class MultiLiveViewVM(foscamAPIManager: FoscamAPIManager,
                      onvifLiveViewConnectionManager: OnvifLiveViewConnectionManager,
                      drarinexAPIClient: DrarinexAPIClient,
                      remoteConfig: RemoteConfig,
                      private val dbAdapter: DBAdapter,
                      private val preferences: DrarinexPreferences,
                      private val fileAccessManager: FileAccessManager,
                      private val picasso: Picasso,
                      private val resourceProvider: ResourceProvider,
                      targetCameraId: String,
                      private val cameraRepository: CameraRepository) : BaseViewModel() {

    /**
     * Holds the current snapshot poll so that starting a new one can dispose of the old one first.
     */
    private var snapshotPollDisposable: Disposable? = null
    /**
     * Camera id that selectCamera and the background window are centred on; it starts as the
     * constructor's target.
     */
    private var selectedCameraId = targetCameraId
    /**
     * Starts as an empty list so readers never see a null value before init fills it.
     */
    private val targetWinHubCameraModels = MutableLiveData<List<MultiLiveViewCameraModel>>().apply {
        setValue(emptyList())
    }
    /**
     * A single connection service passed to every camera model and connected once for background
     * streams in init.
     */
    private val winHubLiveViewConnection = WinHubLiveViewConnectionService(drarinexAPIClient)
    private val selectedCameraModel: MutableLiveData<MultiLiveViewCameraModel> = MutableLiveData()
    private val selectedHub = MutableLiveData<WinHubEntity>()
    /**
     * Every camera's model keyed by camera id, kept in the sorted order from init.
     */
    private val allCameraModels = linkedMapOf<String, MultiLiveViewCameraModel>()
    /**
     * Models grouped by hub installation id, then camera id; a camera linked to two hubs shares
     * one model instance in both groups.
     */
    private val winHubCameraModels = linkedMapOf<String, LinkedHashMap<String, MultiLiveViewCameraModel>>()
    private val winHubs: MutableList<WinHubEntity>
    /**
     * The window of models last marked as background streams, which selectCamera needs in order to
     * work out which ones leave the window.
     */
    private var backgroundCameraModels = listOf<MultiLiveViewCameraModel>()
    private val loading = MutableLiveData<Boolean>().apply {
        setValue(false)
    }

    init {
        // Hubs with at least one camera, plus a synthetic "Other" hub for cameras not linked to
        // any hub; it is removed later if no camera lands in it.
        winHubs = dbAdapter.readWinHubsWithAtleastOneCamera()
                .map { WinHubEntityMapper.toEntity(it) }.toMutableList().also {
                    it += WinHubEntity(
                            installationId = "Other",
                            name = "Other",
                            online = true)
                }
        // Finds the target camera's hub by trying, in order, a hub that is online and recording
        // it, then any online hub, then any hub; with no match it falls back to "Other".
        selectedHub.setValue(winHubs.firstOrNull {
            it.installationId == when (val installationId =
                    dbAdapter.readFirstWinHubCameraByCameraIdThatIsRecordingAndWinHubOnline(selectedCameraId)?.winHub?.installationId
                            ?: dbAdapter.readFirstWinHubCameraByCameraIdThatWinHubOnline(selectedCameraId)?.winHub?.installationId
                            ?: dbAdapter.readFirstWinHubCameraByCameraId(selectedCameraId)?.winHub?.installationId) {

                null -> "Other"
                else -> installationId
            }
        })
        //Video Player
        val bandwidthMeter = DefaultBandwidthMeter()

        // Every HTTP request from the players sends the access token as a cookie. The token is
        // read once here, so a later change in preferences does not reach existing players.
        val mediaDataSourceFactory: HttpDataSource.BaseFactory = DefaultHttpDataSourceFactory(Util.getUserAgent(resourceProvider.getContext(), "mediaPlayerSample"), bandwidthMeter).apply {
            getDefaultRequestProperties().apply {
                set("cookie", "access_token=$accessToken")
            }
        }
        // One shared factory that wraps the HTTP factory and is handed to every camera model.
        val factory = DefaultDataSourceFactory(resourceProvider.getContext(), bandwidthMeter, mediaDataSourceFactory)
        //Video Player

        dbAdapter.getAccessibleCameras().apply {
            // Cameras with a related alarm sort before those without one. Alarms with a lower
            // sequenceNo come first, and at equal sequenceNo named alarms precede unnamed ones and
            // names compare alphabetically. For example, sequences (2,"B"), (1,null), (2,"A") and
            // no alarm sort as (1,null), (2,"A"), (2,"B"), then no alarm.
            sortWith(Comparator { first: Camera, second: Camera ->
                val alarm1 = dbAdapter.getAlarmRelatedToCamera(first.id)
                val alarm2 = dbAdapter.getAlarmRelatedToCamera(second.id)
                when {
                    alarm1 == null && alarm2 == null -> 0
                    alarm1 == null -> 1
                    alarm2 == null -> -1
                    alarm1.sequenceNo < alarm2.sequenceNo -> -1
                    alarm1.sequenceNo == alarm2.sequenceNo && alarm1.name == null && alarm2.name == null -> 0
                    // The < case is handled above, so in practice this branch is reached only when
                    // the sequence numbers are equal.
                    alarm1.sequenceNo <= alarm2.sequenceNo && alarm1.name != null -> {
                        if (alarm2.name == null) {
                            return@Comparator -1
                        } else
                            alarm1.name!!.compareTo(alarm2.name!!)
                    }
                    else -> 1
                }
            })
        }
                .forEach { camera ->
                    val exoPlayer = DrarinexExoPlayer.create(resourceProvider.getContext(), DefaultTrackSelector())
                    // The "Other" hub id is passed to models as null, here and in selectHub.
                    val cameraModel = MultiLiveViewCameraModel(
                            foscamAPIManager,
                            onvifLiveViewConnectionManager,
                            winHubLiveViewConnection,
                            remoteConfig,
                            dbAdapter,
                            preferences,
                            fileAccessManager,
                            picasso,
                            factory,
                            exoPlayer,
                            camera,
                            selectedHub.value?.installationId.let {
                                when (it) {
                                    "Other" -> null
                                    else -> it
                                }
                            })
                    // Each camera gets a model in allCameraModels whether or not it belongs to a
                    // hub group.
                    allCameraModels[camera.id] = cameraModel
                    dbAdapter.readWinHubsCamerasByCameraId(camera.id).let {
                        // A camera with no hub links goes to the "Other" group; a link whose hub
                        // is null also ends up there.
                        if (it.isEmpty()) {
                            val cm = winHubCameraModels.getOrPut("Other", {
                                linkedMapOf()
                            })
                            cm[camera.id] = cameraModel
                        } else {
                            it.forEach { whc ->
                                val cm = winHubCameraModels.getOrPut(whc.winHub?.installationId
                                        ?: "Other", {
                                    linkedMapOf()
                                })
                                cm[camera.id] = cameraModel
                            }
                        }
                    }
                }
        // Drops the synthetic "Other" hub and group when no camera fell into them, so the hub list
        // shows only real groups.
        winHubCameraModels["Other"].let {
            if (it == null || it.isEmpty()) {
                winHubCameraModels.remove("Other")
                winHubs.firstOrNull { it.installationId == "Other" }?.let {
                    winHubs.remove(it)
                }
            }
        }
        // This needs the selected hub resolved above and present as a group key, since both nulls
        // are asserted.
        targetWinHubCameraModels.setValue(
                winHubCameraModels[selectedHub.value!!.installationId]?.values?.toList()!!)
        // The target camera and up to five neighbours begin streaming in the background straight
        // away.
        backgroundCameraModels = selectNearbyModels(selectedCameraId).also {
            it.forEach { c -> c.setStreamInBackground(true) }
        }
        winHubLiveViewConnection.connectBackgroundList().subscribe().addTo(disposables)
        // The selected model is the one whose stream is started and whose loading flag is raised.
        selectedCameraModel.setValue(allCameraModels[selectedCameraId])
        selectedCameraModel.value?.start()
        selectedCameraModel.value?.getLoading()?.setValue(true)
        startSnapshotPoll()
    }


    /**
     * Empty string when preferences holds no token, which sends a cookie with an empty value.
     */
    val accessToken: String
        get() = preferences.accessToken ?: ""

    fun getAllCameraModels(): List<MultiLiveViewCameraModel> = allCameraModels.values.toList()

    fun getSelectedCameraModel(): LiveData<MultiLiveViewCameraModel> = selectedCameraModel

    fun getSelectedHub(): LiveData<WinHubEntity> = selectedHub

    fun getCameraModels(): LiveData<List<MultiLiveViewCameraModel>> = targetWinHubCameraModels

    fun getWinHubs(): List<WinHubEntity> = winHubs
    fun getLoading(): LiveData<Boolean> = loading

    /**
     * Relies on loading starting as false, so its value is never null.
     */
    fun toggleLoading() {
        loading.setValue(!loading.value!!)
    }

    /**
     * Does nothing when the hub is already selected, so re-tapping the current hub does not
     * restart streams or the poll.
     */
    fun selectHub(hub: WinHubEntity) {
        if (selectedHub.value?.installationId != hub.installationId) {
            selectedHub.setValue(hub)
            // Every model is told about the new hub, including those outside its group.
            allCameraModels.values.forEach {
                it.selectHub(hub.installationId.let {
                    when (it) {
                        "Other" -> null
                        else -> it
                    }
                })
            }
            // A hub without a group yields an empty list.
            targetWinHubCameraModels.setValue(winHubCameraModels[hub.installationId]?.values?.toList() ?: emptyList())
            // Keeps the current camera if it also belongs to the new hub, otherwise switches to
            // the hub's first camera.
            targetWinHubCameraModels.value!!.let { models ->
                selectCamera(
                        (models.firstOrNull { it.getCamera().id == selectedCameraModel.value?.getCamera()?.id }
                                ?: models[0]).getCamera().id
                )
            }
            // Restarts the poll because the one running only covers the previous hub's cameras.
            startSnapshotPoll()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The view model owns each camera's player, so every model is released here.
        allCameraModels.values.forEach { it.release() }
    }

    fun selectCamera(cameraId: String) {
        // Switching stops the old stream and clears its loading flag before the new one starts;
        // picking the same camera just restarts it.
        if (selectedCameraModel.value?.getCamera()?.id != cameraId) {
            //Live view
            selectedCameraModel.value?.stop()
            selectedCameraModel.value?.getLoading()?.setValue(false)
            selectedCameraId = cameraId
            //Set selected camera model
            selectedCameraModel.setValue(allCameraModels[selectedCameraId])
            //Start new model live view
            selectedCameraModel.value?.start()
            selectedCameraModel.value?.getLoading()?.setValue(true)
        } else {
            //Restart live view of the current model
            selectedCameraModel.value?.start()
        }

        //Stop live view of back ground models if they will not be background anymore
        selectNearbyModels(selectedCameraId).let { newBackgroundCameraModels ->
            Timber.d("Background list \n" +
                    newBackgroundCameraModels
                            .map { it.getCamera().name }
                            .joinToString("\n")
            )
            // Models that stay in the window keep streaming and are only set again; the rest are
            // switched off below.
            val newBackgroundCamIds = newBackgroundCameraModels.map { it.getCamera().id }

            Timber.d("Background list closing \n" +
                    backgroundCameraModels.filter { !newBackgroundCamIds.contains(it.getCamera().id) }
                            .map { it.getCamera().name }
                            .joinToString("\n")
            )

            // Only models that leave the window stop background streaming, which avoids tearing
            // down streams that remain nearby.
            backgroundCameraModels.filter { !newBackgroundCamIds.contains(it.getCamera().id) }.forEach {
                it.setStreamInBackground(false)
            }

            //Start background camera models
            backgroundCameraModels = newBackgroundCameraModels

            // The window includes the selected model itself.
            backgroundCameraModels.forEach {
                it.setStreamInBackground(true)
            }
        }

    }

    /**
     * Grows a window outward from the camera's index in the current hub list, one step per pass
     * for up to min(5, size) passes. Odd steps extend toward the end and even steps toward the
     * start, falling back to the other side at an edge. With 10 cameras and index 4 the window
     * becomes indices 2..7, six models. With 3 cameras and index 0 it becomes all of 0..2.
     */
    private fun selectNearbyModels(cameraId: String): List<MultiLiveViewCameraModel> {
        val array = targetWinHubCameraModels.value ?: listOf()
        val cameraModelList = ArrayList(array)
        var delta = 1
        var front = cameraModelList.indexOfFirst { it.getCamera().id == cameraId }
        var back = front
        val maxBackGroundModels = 5
        (1..Math.min(maxBackGroundModels, cameraModelList.size)).forEach { _ ->
            if (KotlinExtensionsKt.isOdd(delta))
                // At the end of the list an odd step extends toward the start instead; when both
                // edges are reached the step is skipped.
                if (back + 1 <= cameraModelList.lastIndex)
                    back++
                else if (front - 1 >= 0)
                    front--
                else
                    Unit
            else if (front - 1 >= 0) front-- else if (back + 1 <= cameraModelList.lastIndex) back++ else Unit
            // delta alternates the side that odd and even steps extend.
            delta++
        }

        // back is inclusive, hence +1 for subList.
        return cameraModelList.subList(front, back + 1)
    }

    private fun startSnapshotPoll() {
        // The camera list is captured when the poll starts. A hub change starts a new poll for the
        // new hub's cameras.
        val cameraModels = targetWinHubCameraModels.value ?: listOf()
        val cameraIds = cameraModels.map { it.getCamera().id }
        // Only one poll runs at a time; the previous one is disposed before its replacement
        // subscribes.
        snapshotPollDisposable?.dispose()
        // Create, store and subscribe for the new poll
        snapshotPollDisposable = cameraRepository.getSnapshotSprites(cameraIds)
                .repeatWhen { stream -> stream.delay(10000L, TimeUnit.MILLISECONDS) }
                .retryWhen { errors -> errors.delay(10000L, TimeUnit.MILLISECONDS) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            // Poll errors are ignored
                        },
                        onNext = { snapshots: List<CameraSnapshotSpriteEntity> ->
                            snapshots.forEach {
                                // Sprites whose id is not among the captured models are skipped.
                                cameraModels.firstOrNull { model -> model.getCamera().id == it.cameraId }?.loadSprite(it)
                            }
                        }
                )
                .addTo(disposables)
    }

}
