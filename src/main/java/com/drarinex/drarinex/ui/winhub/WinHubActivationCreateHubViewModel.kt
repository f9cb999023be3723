/*
 * Loads a hub's activation detail and then polls the location's hubs until that hub reports
 * activation or its code expires. Each call returns a fresh LiveData that gets one result.
 * Starting a new request of either kind first disposes the previous one of that kind, so only the
 * latest request delivers. All subscriptions are also added to the shared disposables.
 */
package com.drarinex.drarinex.ui.winhub

import androidx.lifecycle.MutableLiveData
import com.drarinex.drarinex.common.ResultState
import com.drarinex.drarinex.ui.BaseViewModel
import com.drarinex.data.repository.WinHubRepository
import com.drarinex.domain.entities.WinHubActivationDetailEntity
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit

class WinHubActivationCreateHubViewModel(private val repository: WinHubRepository, private val orgId: String, private val locationId: String) : BaseViewModel() {

    /**
     * Holds the pending activation-detail request, so a repeated call can cancel the older one.
     */
    private var codeDisposable: Disposable? = null
    private var activationDisposable: Disposable? = null

    fun getActivationCode(hubName: String): MutableLiveData<ResultState<WinHubActivationDetailEntity>> {

        val liveData = MutableLiveData<ResultState<WinHubActivationDetailEntity>>()

        // Loading is set directly, so the caller sees it at once; later results use postValue
        // because they may arrive off the main thread.
        liveData.value = ResultState.Loading()

        codeDisposable?.dispose()

        codeDisposable = repository.getActivationDetail(orgId, locationId, hubName).subscribeBy(onSuccess = {
            liveData.postValue(ResultState.Success(it))
        }, onError = {
            liveData.postValue(ResultState.Error(it))
        }).addTo(disposables)

        return liveData
    }

    /**
     * The returned LiveData gets exactly one Success, Expired or Error, or nothing at all if
     * cancelActivation runs first.
     */
    fun startActivation(hubId: String): MutableLiveData<ActivationResult> {

        val liveData = MutableLiveData<ActivationResult>()

        // Disposing the previous poll stops an older LiveData from receiving a result after a
        // restart.
        activationDisposable?.dispose()

        // Poll the location's hubs every 5 seconds until this hub is activated or its code has expired
        val obs = repository.getLocations(orgId, locationId)
            .flatMapObservable { Observable.fromIterable(it) }
            .filter { it.hubId == hubId && (it.activationSuccess == true || System.currentTimeMillis() > it.activationCodeExpirationTime ?: 0L) }
            .repeatWhen { it.delay(5000, TimeUnit.MILLISECONDS) }
            .firstElement()

        // The filter only lets through activated or expired hubs, so a hub that is not activated
        // here must have expired.
        activationDisposable = obs.subscribeBy(onSuccess = {
            if (it.activationSuccess == true) {
                liveData.postValue(ActivationResult.Success)
            } else {
                liveData.postValue(ActivationResult.Expired)
            }
        }, onError = {
            liveData.postValue(ActivationResult.Error(it))
        }).addTo(disposables)

        return liveData
    }

    /**
     * Stops polling, and the LiveData from startActivation then receives no result.
     */
    fun cancelActivation() {
        activationDisposable?.dispose()
    }

    sealed class ActivationResult {
        object Success : ActivationResult()
        object Expired : ActivationResult()
        data class Error(val throwable: Throwable) : ActivationResult()
    }
}
