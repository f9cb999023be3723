/*
 * Holds the hub list state for the list screen and runs the repository calls behind it. Three
 * LiveData values are exposed read-only: the hub list, a loading flag, and snack bar messages,
 * while their mutable sources stay private. loadWinHubs and deleteHub share the loading flag as a
 * guard, so a call made while either is in flight is dropped. Each Rx subscription is added to
 * disposables, and failures become Error snack bar messages. The class also answers camera-name
 * and current-user lookups for the adapter.
 */
package com.drarinex.drarinex.ui.winhub

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drarinex.drarinex.R
import com.drarinex.drarinex.common.ErrorParser
import com.drarinex.drarinex.injection.ResourceProvider
import com.drarinex.drarinex.ui.BaseViewModel
import com.drarinex.drarinex.ui.SingleLiveData
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.repository.CameraRepository
import com.drarinex.data.repository.WinHubRepository
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.entities.WinHubEntity
import io.reactivex.rxkotlin.subscribeBy

class WinHubListViewModel(
    private val winHubRepository: WinHubRepository,
    private val cameraRepository: CameraRepository,
    private val resourceProvider: ResourceProvider,
    private val preferences: DrarinexPreferences
) : BaseViewModel() {

    val tag: String = WinHubListViewModel::class.java.simpleName

    private val mutableWinHubs = MutableLiveData<List<WinHubEntity>>()
    val winHubs: LiveData<List<WinHubEntity>> = mutableWinHubs

    private val snackBarMessages = SingleLiveData<SnackBarMessage>()
    val snackBarMessage: LiveData<SnackBarMessage> = snackBarMessages

    /**
     * This reads the last value set on mutableLoading; before anything has been set it is null,
     * which counts as false.
     */
    private val isLoading: Boolean
        get() = mutableLoading.value ?: false

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    fun getCameraName(cameraId: String) : String? {
        return cameraRepository.getCamera(cameraId)?.name
    }

    fun isCurrentUser(userId: String?): Boolean {
        // A null userId is never the current user; otherwise the id is compared with the stored
        // accountId.
        return userId?.let{
            preferences.accountId == it
        } ?: kotlin.run { false }
    }

    private fun postWinHubs(winHubs: List<WinHubEntity>?) {
        mutableWinHubs.postValue(winHubs)
    }

    /**
     * The title is resolved once, when the view model is constructed.
     */
    val title: String = resourceProvider.getString(R.string.win_hub_list_title)

    fun loadWinHubs() {
        if (isLoading) return
        postLoading(true)

        disposables.add(
            winHubRepository.fetchWinHubs(true)
                .doAfterTerminate { postLoading(false) }
                .subscribeBy(
                    onSuccess = {
                        postWinHubs(it)
                    },
                    onError =
                    {
                        try {
                            // If parsing itself throws, the failure is only logged, so the error
                            // callback never throws.
                            val parsedError = ErrorParser.parseError(it)
                            snackBarMessages.postValue(SnackBarMessage.Error(parsedError.title, parsedError.message))
                        } catch (t: Throwable) {
                            LogUtils.logErrorWithCause(tag, t.message, t)
                        }
                    }
                )
        )
    }

    fun deleteHub(hub: WinHubEntity) {
        if (isLoading) return
        postLoading(true)

        disposables.add(winHubRepository.deleteWinHub(hub.installationId)
            .flatMap { winHubRepository.fetchWinHubs(true) }
            .doAfterTerminate {
                postLoading(false)
                // The list is re-posted from the repository's getWinHubs on every termination, so
                // it is refreshed whether the delete succeeded or failed.
                postWinHubs(winHubRepository.getWinHubs())
            }
            .subscribe(
                {
                    // no-op
                },
                {
                    try {
                        val parsedError = ErrorParser.parseError(it)
                        snackBarMessages.postValue(SnackBarMessage.Error(parsedError.title, parsedError.message))
                    } catch (t: Throwable) {
                        LogUtils.logErrorWithCause(tag, t.message, t)
                    }
                }
            ))
    }

    private fun postLoading(isLoading: Boolean) {
        // postValue hands the value over to the main thread, so this may be called from whatever
        // thread the Rx callbacks run on.
        mutableLoading.postValue(isLoading)
    }
}
