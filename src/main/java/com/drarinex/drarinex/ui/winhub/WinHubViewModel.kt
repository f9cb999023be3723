/*
 * Holds the currently selected hub and lets the user rename it through the repository.
 * selectWinHub loads a hub and remembers its id. changeWinHubName depends on that id. While a
 * rename runs, a saving flag blocks further renames. When the rename ends, the flag is cleared,
 * the hub is reloaded on success, and the outcome is emitted on a per-call LiveData. Failures
 * reach the UI as one-shot snack bar messages.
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
import com.drarinex.drarinex.utils.Validator.Result
import com.drarinex.drarinex.utils.Validator.Validator
import com.drarinex.data.repository.WinHubRepository
import com.drarinex.domain.entities.WinHubEntity

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/**
 * Exposes the selected hub, a saving flag and one-shot snack bar messages; writes made outside the
 * main thread go through postValue, so they may come from any thread.
 */
class WinHubViewModel(private val winHubRepository: WinHubRepository,
                      private val resourceProvider: ResourceProvider,
                      private val validator: Validator<String>)
  : BaseViewModel() {

  /**
   * Id of the selected hub. A rename is refused while this is null.
   */
  private var winHubId: String? = null

  val TAG: String = WinHubViewModel::class.java.simpleName

  private val mutableWinHub = MutableLiveData<WinHubEntity>()
  private val snackBarEvents = SingleLiveData<SnackBarMessage>()

  private val savingData = MutableLiveData<Boolean>()
  /**
   * A saving flag with no value yet counts as false.
   */
  private val isSaving:Boolean get() {
    return savingData.value ?: false
  }

  fun getSaving(): LiveData<Boolean> {
    return saving
  }

  private val saving: LiveData<Boolean> = savingData

  fun getSnackBarMessages(): LiveData<SnackBarMessage> {
    return snackBarMessages
  }

  fun getWinHub(): LiveData<WinHubEntity> = winHub

  private val winHub: LiveData<WinHubEntity> = mutableWinHub

  private val snackBarMessages: LiveData<SnackBarMessage> = snackBarEvents

  /**
   * The repository is only queried when the id differs from the current one, so selecting the same
   * hub twice posts nothing.
   */
  fun selectWinHub(id: String?) {
    if (id != winHubId) {
      winHubId = id
      postWinHub(winHubRepository.getWinHub(id!!))
    }
  }

  private fun postWinHub(entity: WinHubEntity) = mutableWinHub.postValue(entity)

  private fun postSaving(saving: Boolean) = savingData.postValue(saving)

  /**
   * Each call returns a new LiveData. It gets false at once when no hub is selected, a save is
   * running or validation fails. Otherwise it gets the repository's outcome when the call
   * finishes.
   */
  fun changeWinHubName(name: String) : LiveData<Boolean> {
    val result = MutableLiveData<Boolean>()
    val id = winHubId
    if (id == null || isSaving) {
      result.value = false
    } else {
      val validationResult = validator.validate(name)
      if (validationResult is Result.Success) {
        // This is set synchronously with value instead of postValue, so isSaving is already true
        // when a second call arrives. This must run on the main thread.
        savingData.value = true
        // Read in doFinally. It stays false on error or when the repository answers false.
        var changeWinHubNameResult = false
        winHubRepository.changeWinHubName(id, name)
            .doFinally {
              postSaving(false)
              result.postValue(changeWinHubNameResult)
            }
            .subscribeBy(
                onSuccess = {
                  if (it) {
                    changeWinHubNameResult = it
                    // The hub is reloaded so observers of getWinHub see the new name.
                    postWinHub(winHubRepository.getWinHub(id))
                  }
                },
                onError = {
                  try {
                    // If the error cannot be parsed, it is only logged and no snack bar appears.
                    val errorDto = ErrorParser.parseError(it)
                    snackBarEvents.postValue(SnackBarMessage.Error(errorDto.title, errorDto.message))
                  } catch (throwable: Throwable) {
                    LogUtils.logErrorWithCause(TAG, throwable.message, throwable)
                  }
                })
            .addTo(disposables)
      } else if (validationResult is Result.Fail) {
        // The generic message is used when the validator gives no reason.
        snackBarEvents.postValue(SnackBarMessage.Error(resourceProvider.getString(R.string.error), validationResult.reason ?: resourceProvider.getString(R.string.common_error_message)))
        result.value = false
      }
    }
    return result
  }
}
