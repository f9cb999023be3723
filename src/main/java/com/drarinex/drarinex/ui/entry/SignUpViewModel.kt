/*
 * Holds the sign-up logic. It checks the password and email, creates the account and then fetches
 * it, reporting progress through three streams the fragment observes: loading, status (errors or
 * credentials to save) and direction (navigation). A successful sign-up ends in ChangePassword
 * when app settings require a new password. Otherwise it ends in SavePassCredential, after which
 * the fragment calls navigateToMain. Web directions pair a localized title with a URL from
 * NetEnvironment for the terms and privacy pages.
 */
package com.drarinex.drarinex.ui.entry

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drarinex.drarinex.NetEnvironment
import com.drarinex.drarinex.R
import com.drarinex.drarinex.common.ErrorParser
import com.drarinex.drarinex.injection.ResourceProvider
import com.drarinex.drarinex.tool.tracker.AnalyticsTracker
import com.drarinex.drarinex.ui.BaseViewModel
import com.drarinex.drarinex.ui.SingleLiveEvent
import com.drarinex.drarinex.util.AnswersHelper
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.drarinex.utils.Validator.Result
import com.drarinex.drarinex.utils.Validator.Validator
import com.drarinex.domain.AppSettings
import com.drarinex.domain.usecases.CreateUseCase
import com.drarinex.domain.usecases.GetAccountUseCase

class SignUpViewModel(
    private val emailValidator: Validator<String>,
    private val analyticsTracker: AnalyticsTracker,
    private val resourceProvider: ResourceProvider,
    private val appSettings: AppSettings,
    private val createUseCase: CreateUseCase,
    private val getAccountUseCase: GetAccountUseCase
) : BaseViewModel() {

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading = mutableLoading as LiveData<Boolean>

    private val statusEvent = SingleLiveEvent<Status>()
    val status = statusEvent as LiveData<Status>

    private val directionEvent = SingleLiveEvent<Direction>()
    val direction = directionEvent as LiveData<Direction>

    sealed class Direction {
        object Back : Direction()
        object Main : Direction()
        object ChangePassword : Direction()

        data class Web(val title: String, val url: String) : Direction()
    }

    sealed class Status {

        data class Error(val title: String, val message: String) : Status()
        data class SavePassCredential(val username: String, val password: String) : Status()
    }

    fun navigateBack() {
        // setValue must run on the main thread, which holds for this click-driven call. The other
        // senders use postValue, which works from any thread, but when several values are posted
        // before delivery only the last one arrives.
        this.directionEvent.setValue(Direction.Back)
    }

    fun showPrivacy() {
        directionEvent.postValue(
            Direction.Web(
                resourceProvider.getString(R.string.ACCOUNT_PRIVACY),
                NetEnvironment.privacyUrl()
            )
        )
    }

    fun navigateToMain() {
        directionEvent.postValue(Direction.Main)
    }


    fun showTerms() {
        directionEvent.postValue(
            Direction.Web(
                resourceProvider.getString(R.string.ACCOUNT_TERMS),
                NetEnvironment.termsUrl()
            )
        )
    }

    private fun setLoading(isLoading: Boolean) {
        // postValue lets doFinally in the Rx chain update loading from whatever thread it runs on.
        mutableLoading.postValue(isLoading)
    }

    fun signUp(email: String, password: String) {
        // The password check runs before email validation, so when both fields are empty only the
        // missed_password error is shown.
        if (password.isEmpty()) {
            statusEvent.setValue(
                Status.Error(
                    resourceProvider.getString(R.string.sign_up_failed_title),
                    resourceProvider.getString(R.string.missed_password)
                )
            )
            return
        }

        val validEmail = emailValidator.validate(email)
        // A failed result whose reason is null still yields an Error, with an empty message.
        if (validEmail is Result.Fail) {
            statusEvent.setValue(
                Status.Error(
                    resourceProvider.getString(R.string.sign_up_failed_title),
                    validEmail.reason.orEmpty()
                )
            )
            return
        }

        setLoading(true)
        disposables.add(
            createUseCase.createAccount(email, password)
                .firstElement()
                .flatMap({
                    // The log user name and identifier are set only when the value from
                    // createAccount is non-empty. The sign-up success is logged in either case.
                    if (!TextUtils.isEmpty(it)) {
                        LogUtils.setUserName(email)
                        LogUtils.setUserIdentifier(email)
                    }
                    AnswersHelper.instance.logSignUp(true)
                    // Fetches the account with the flag true and records an analytics event from
                    // its email and id before passing it on.
                    getAccountUseCase.getAccount(true).firstElement()
                        .doOnSuccess { accountEntity ->
                            analyticsTracker.trackEventOnce(accountEntity.email, accountEntity.id)
                        }
                })
                .toSingle()
                .doFinally {
                    // toSingle turns an empty result into an error, so a chain that emits nothing
                    // ends in the error branch. doFinally then clears loading after success, error
                    // or dispose.
                    setLoading(false)
                }
                .subscribe({
                    // The setting is read only after sign-up succeeds, and its value at that
                    // moment decides between changing the password and saving the credentials.
                    if (appSettings.isNewPasswordRequired) {
                        directionEvent.postValue(Direction.ChangePassword)
                    } else {
                        statusEvent.postValue(Status.SavePassCredential(email, password))
                    }
                }, {
                    AnswersHelper.instance.logSignUp(false)
                    // ErrorParser turns the throwable into the message shown under the
                    // sign-up-failed title.
                    val error = ErrorParser.parseError(it)
                    statusEvent.postValue(
                        Status.Error(
                            resourceProvider.getString(R.string.sign_up_failed_title),
                            error.message
                        )
                    )
                })

        )
    }
}
