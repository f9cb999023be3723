/*
 * Loads the legacy org list once and reports it through orgsState as a ResultState. fetchOrgs
 * first emits Loading, then subscribes to the repository's first emission. On success it posts the
 * list into the private orgs LiveData, and the observer registered in init turns that into a
 * Success state. Errors go straight to orgsState as Error. Once orgs holds a value, later calls
 * republish the cached list at once without starting another request.
 */
package com.drarinex.drarinex.ui.winhub

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.drarinex.drarinex.common.ResultState
import com.drarinex.drarinex.ui.BaseViewModel
import com.drarinex.drarinex.ui.SingleLiveData
import com.drarinex.data.repository.OrgRepository
import com.drarinex.domain.entities.LegacyOrgEntity
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class WinHubActivationSelectOrgViewModel(
    private val orgRepository: OrgRepository
) : BaseViewModel() {
    val orgsState = SingleLiveData<ResultState<List<LegacyOrgEntity>>>()
    private val orgs = MutableLiveData<List<LegacyOrgEntity>>()
    private var fetchDisposable: Disposable? = null

    init {
        // Every loaded list of orgs is published as a success state
        orgs.observe(lifecycleOwner, Observer {
            Timber.d("ResultState.Success camerasSignal.value")
            orgsState.value = ResultState.Success(it)
        })
    }

    fun fetchOrgs() {
        if (orgs.value != null) {
            orgsState.value = ResultState.Success(orgs.value!!)
        } else {
            orgsState.value = ResultState.Loading()
            // Disposing the previous subscription keeps an earlier request that is still running
            // from posting a second result after this one.
            fetchDisposable?.dispose()
            // firstElement takes only the first list the repository emits, so each fetch ends
            // after one result. postValue lets both callbacks deliver from whatever thread the
            // repository emits on.
            fetchDisposable = orgRepository.getLegacyOrgs(true)
                .firstElement()
                .subscribeBy(
                    onError = {
                        orgsState.postValue(ResultState.Error(it))
                    },
                    onSuccess = {
                        orgs.postValue(it)
                    }
                )
                .addTo(disposables)
        }
    }
}
