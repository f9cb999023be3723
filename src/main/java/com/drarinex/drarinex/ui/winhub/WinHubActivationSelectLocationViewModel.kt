/*
 * Loads an organisation's legacy locations and hands them to the screen as ResultState values.
 * fetchLocations either replays the list already held in locationsData as Success or emits Loading
 * and takes the first element of the repository stream. The init observer turns each list posted
 * to locationsData into Success, while errors are posted straight to resultState.
 */
package com.drarinex.drarinex.ui.winhub

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.drarinex.drarinex.common.ResultState
import com.drarinex.drarinex.ui.BaseViewModel
import com.drarinex.drarinex.ui.SingleLiveData
import com.drarinex.data.repository.OrgRepository
import com.drarinex.domain.entities.LegacyLocationEntity
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class WinHubActivationSelectLocationViewModel(private val repository: OrgRepository, private val orgId: String) : BaseViewModel() {

    private var subscription: Disposable? = null
    private val locationsState = SingleLiveData<ResultState<List<LegacyLocationEntity>>>()
    private val locationsData = MutableLiveData<List<LegacyLocationEntity>>()

    val resultState: SingleLiveData<ResultState<List<LegacyLocationEntity>>>
        get() = locationsState

    init {
        // A successful load reaches the screen only through this observer, one step after
        // postValue stores the list.
        locationsData.observe(lifecycleOwner, Observer {
            Timber.d("ResultState.Success camerasSignal.value")
            resultState.value = ResultState.Success(it)
        })
    }

    fun fetchLocations() {

        // Once a list has been stored, every later call, including a pull-to-refresh, reuses it
        // and does not query the repository again.
        locationsData.value?.let { locationsState.value = ResultState.Success(it) } ?: run {
            locationsState.value = ResultState.Loading()

            // Drops any earlier request still in flight, so only the latest response can post a
            // result.
            subscription?.dispose()
            subscription = repository.getLegacyLocations(orgId, true).firstElement()
                .subscribeBy(
                    onSuccess = { locationsData.postValue(it) },
                    onError = { resultState.postValue(ResultState.Error(it)) }
                )
                .addTo(disposables)
        }
    }
}
