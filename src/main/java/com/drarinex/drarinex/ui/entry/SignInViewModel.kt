/*
 * Drives the sign-in screen: it checks the typed credentials, runs login or password reset in the
 * background, and reports back through three LiveData streams. These are one-shot Status results,
 * one-shot Direction navigation requests and a loading flag. A successful login registers the
 * device, loads the account and then either asks for a password change or hands the credentials
 * back. Input failures are set synchronously on the caller's thread. Results from the io pipelines
 * are posted instead.
 */
package com.drarinex.drarinex.ui.entry

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drarinex.drarinex.R
import com.drarinex.drarinex.common.ErrorParser
import com.drarinex.drarinex.injection.ResourceProvider
import com.drarinex.drarinex.tool.RegistrationManager
import com.drarinex.drarinex.tool.tracker.AnalyticsTracker
import com.drarinex.drarinex.ui.BaseViewModel
import com.drarinex.drarinex.ui.SingleLiveEvent
import com.drarinex.drarinex.util.AnswersHelper
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.drarinex.utils.Validator.Result
import com.drarinex.drarinex.utils.Validator.Validator
import com.drarinex.domain.AppSettings
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.usecases.GetAccountUseCase
import com.drarinex.domain.usecases.LoginUseCase
import com.drarinex.domain.usecases.ResetPasswordUseCase
import io.reactivex.schedulers.Schedulers

class SignInViewModel(
    private val registrationManager: RegistrationManager,
    private val appSettings: AppSettings,
    private val preferences: DrarinexPreferences,
    private val loginUseCase: LoginUseCase,
    private val getAccountUseCase: GetAccountUseCase,
    private val resetPasswordUseCase: ResetPasswordUseCase,
    private val resourceProvider: ResourceProvider,
    private val emailValidator: Validator<String>,
    private val analyticsTracker: AnalyticsTracker
) : BaseViewModel() {

    /**
     * Status and Direction go through SingleLiveEvent, so each outcome is meant to be handled once
     * rather than replayed.
     */
    sealed class Status {
        data class Error(val title: String, val message: String) : Status()
        data class LoginSuccessSavePassCredential(val username: String, val password: String) :
            Status()

        data class ResetSuccess(val email: String) : Status()
    }

    private val _status = SingleLiveEvent<Status>()
    val status: LiveData<Status> = _status

    /**
     * Set true before a request starts and cleared by doAfterTerminate, whether the request
     * succeeds or fails.
     */
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    sealed class Direction {
        object Main : Direction()
        object Login : Direction()
        object ChangePassword : Direction()
        object Reset : Direction()
        object SignUp : Direction()
        object Setting : Direction()
    }

    private val directionEvent = SingleLiveEvent<Direction>()
    val direction: LiveData<Direction> = directionEvent

    fun toLogin() {
        directionEvent.postValue(Direction.Login)
    }

    fun toReset() {
        directionEvent.postValue(Direction.Reset)
    }

    fun toSignUp() {
        directionEvent.postValue(Direction.SignUp)
    }

    fun toSetting() {
        directionEvent.postValue(Direction.Setting)
    }

    fun toMain() {
        directionEvent.postValue(Direction.Main)
    }

    /**
     * Returns false for both null and "".
     */
    private fun isNotEmpty(s: String?) = s != null && s.isNotEmpty()

    private fun setLoading(loading: Boolean) {
        _loading.postValue(loading)
    }

    fun login(email: String, password: String) {
        // The password is checked before the email, so if both fields are blank only the password
        // message is shown.
        if (!isNotEmpty(password)) {
            _status.value =
                Status.Error(
                    resourceProvider.getString(R.string.sign_in),
                    resourceProvider.getString(R.string.please_enter_your_password_text)
                )
            return
        }

        val result = emailValidator.validate(email)
        // A Fail with a null reason yields an Error whose message is empty.
        if (result is Result.Fail) {
            _status.value =
                Status.Error(
                    resourceProvider.getString(R.string.sign_in),
                    result.reason ?: ""
                )
            return
        }

        setLoading(true)
        disposables.add(
            loginUseCase.login(email, password)
                .map { token ->
                    if (!TextUtils.isEmpty(token)) {
                        LogUtils.setUserName(preferences.email)
                        LogUtils.setUserIdentifier(preferences.email)
                    }
                    return@map !TextUtils.isEmpty(token)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                // only continue once a non-empty access token was received
                .filter { it }
                .firstElement()
                .flatMap {
                    registrationManager.register()
                    // Here it is always true, because the filter lets only true values through.
                    AnswersHelper.instance.logLogin(it)
                    // Only the first account emission is used, and the event is tracked only when
                    // the account id is non-empty. An account stream that emits nothing also ends
                    // in the error branch through toSingle.
                    getAccountUseCase.getAccount(true).firstElement().doOnSuccess { account ->
                        if (account.id.isNotEmpty()) {
                            analyticsTracker.trackEventOnce(account.email, account.id)
                        }
                    }
                }
                .toSingle()
                .doAfterTerminate { setLoading(false) }
                .subscribe({
                    // Read after the account fetch, so it reflects state from this login. If it is
                    // true, the credentials are not passed back for saving.
                    if (appSettings.isNewPasswordRequired) {
                        directionEvent.postValue(Direction.ChangePassword)
                    } else {
                        _status.postValue(
                            Status.LoginSuccessSavePassCredential(
                                email,
                                password
                            )
                        )
                    }
                }) { error ->
                    val errorDto = ErrorParser.parseError(error)
                    AnswersHelper.instance.logLogin(false)

                    // A 401 is shown with the fixed invalid-credential text. Every other error
                    // uses the parsed title and message.
                    if (errorDto.errorCode == 401) {
                        _status.postValue(
                            Status.Error(
                                resourceProvider.getString(R.string.sign_in),
                                resourceProvider.getString(R.string.invalid_credential_text)
                            )
                        )

                    } else {
                        _status.postValue(Status.Error(errorDto.title, errorDto.message))

                    }
                }
        )
    }

    /**
     * Only the email is checked here. A Fail stops the request before any loading state changes.
     */
    fun resetPassword(email: String) {
        val result = emailValidator.validate(email)
        if (result is Result.Fail) {
            _status.value =
                Status.Error(
                    resourceProvider.getString(R.string.sign_in),
                    result.reason ?: ""
                )
            return
        }
        setLoading(true)
        disposables.add(
            resetPasswordUseCase.resetPassword(email)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .firstOrError()
                .doAfterTerminate { setLoading(false) }
                .subscribe({
                    // Navigation back to login is posted before the success status. The UI
                    // receives both events.
                    directionEvent.postValue(Direction.Login)
                    _status.postValue(Status.ResetSuccess(email))
                }) { error ->
                    val errorDto = ErrorParser.parseError(error)

                    // A 404 keeps the parsed title but replaces the message with the
                    // unregistered-email text.
                    if (errorDto.errorCode == 404) {
                        _status.postValue(
                            Status.Error(
                                errorDto.title,
                                resourceProvider.getString(R.string.unregistered_email_text)
                            )
                        )
                    } else {
                        _status.postValue(Status.Error(errorDto.title, errorDto.message))
                    }

                }
        )
    }
}
