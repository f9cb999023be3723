/*
 * Holds the camera list screen's state and exposes cameras, loading, first-load and snackbar
 * messages as LiveData. onShow runs a full fetch when more than the refresh interval has passed
 * since the last one; otherwise it posts the first camera list without forcing an update. A full
 * fetch forces a camera update, waits for alarms to load, saves snapshots for the camera ids and
 * posts the list, while hubs are fetched separately. Each subscription is added to the base
 * class's disposables.
 */
package com.drarinex.drarinex.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drarinex.drarinex.common.ErrorParser
import com.drarinex.drarinex.injection.SaveCamerasSnapshotService
import com.drarinex.drarinex.ui.BaseViewModel
import com.drarinex.drarinex.ui.SingleLiveEvent
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.repository.AlarmRepository
import com.drarinex.data.repository.WinHubRepository
import com.drarinex.domain.entities.CameraEntity
import com.drarinex.domain.usecases.GetCamerasUseCase
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class CameraListViewModel(
    private val getCamerasUseCase: GetCamerasUseCase,
    private val alarmRepository: AlarmRepository,
    private val winHubRepository: WinHubRepository,
    private val saveCamerasSnapshotService: SaveCamerasSnapshotService
) : BaseViewModel() {

    companion object {
        /**
         * 30 × 60 × 1000 = 1,800,000 ms, compared in onShow against the time since lastFetchTime.
         */
        private const val AUTO_REFRESH_INTERVAL = 30L * 60 * 1000 // Set auto-refresh interval to 30 minutes in milliseconds
    }

    private val snackBarEvent = SingleLiveEvent<SnackBarMessage>()

    private val camerasData = MutableLiveData<List<CameraEntity>>()

    private val loadingData = MutableLiveData<Boolean>()

    /**
     * Starts true and is posted false once the first full fetch ends, whether it succeeded or
     * failed.
     */
    private val firstLoadData = MutableLiveData(true)

    /**
     * Starts at 0, so the first onShow always finds the interval exceeded and runs a full fetch.
     */
    private var lastFetchTime = 0L // Track the last fetch time

    val snackBarMessage: LiveData<SnackBarMessage> = snackBarEvent

    val cameras: LiveData<List<CameraEntity>> = camerasData

    val loading: LiveData<Boolean> = loadingData

    val firstLoad: LiveData<Boolean>
        get() = firstLoadData

    fun refresh() {
        fetchCameras()
    }

    fun onShow() {
        // If 30 minutes have passed, refresh the data
        if (System.currentTimeMillis() - lastFetchTime > AUTO_REFRESH_INTERVAL) {
            fetchCameras()
        } else {
            // Otherwise load the cameras without forcing an update
            val data = getCamerasUseCase.getCameras(false).firstElement()
            data.subscribeBy(
                onError = { throwable ->
                    try {
                        val error = ErrorParser.parseError(throwable)
                        snackBarEvent.postValue(SnackBarMessage.Error(error.title, error.message))
                    } catch (parsingError: Throwable) {
                        // A failure while parsing the error is only logged, so the user sees no
                        // snackbar for it.
                        LogUtils.logErrorWithCause(CameraListFragment.TAG, parsingError.message, parsingError)
                    }
                },
                onSuccess = { cameras ->
                    camerasData.postValue(cameras)
                }
            ).addTo(disposables)
        }
    }

    private fun fetchCameras() {
        if (isLoading()) {
            return
        }
        // Set with setValue rather than postValue, so a call made straight after this one already
        // sees true and returns.
        loadingData.value = true
        lastFetchTime = System.currentTimeMillis() // Set new last fetch time
        // Alarms are mapped back to the camera list, so cameras are posted only after alarms load,
        // and an alarm error goes to onError instead.
        getCamerasUseCase.getCameras(true)
            .firstElement()
            .flatMap { cameras ->
                alarmRepository.loadAlarms(true).map { cameras }
            }
            .doFinally {
                // doFinally runs on success, error or disposal, so loading is always cleared.
                setLoading(false)
                firstLoadData.postValue(false)
            }
            .subscribeBy(
                onError = { throwable ->
                    try {
                        val error = ErrorParser.parseError(throwable)

                        snackBarEvent.postValue(SnackBarMessage.Error(error.title, error.message))
                    } catch (parsingError: Throwable) {
                        LogUtils.logErrorWithCause(CameraListFragment.TAG, parsingError.message, parsingError)
                    }
                },
                onSuccess = { cameras ->
                    saveCamerasSnapshotService.saveLatestSnapshots(cameras.map { it.id })
                    camerasData.postValue(cameras)
                }
            )
            .addTo(disposables)

        // Runs apart from the camera chain; its errors are only logged and never reach the
        // snackbar.
        winHubRepository.fetchWinHubs(true)
            .subscribeBy(
                onError = Timber::e
            )
            .addTo(disposables)
    }

    private fun isLoading() = loadingData.getValue() ?: false

    private fun setLoading(loading: Boolean) = loadingData.postValue(loading)

    /**
     * Returns the repository's result as is, without subscribing or adding anything to
     * disposables.
     */
    fun getAlarm(cameraId: String) = alarmRepository.getAlarmByCamera(cameraId)
}
