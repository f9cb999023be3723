/*
 * Decides how the app starts and runs the silent login with a stored credential. Construction
 * picks the first step from AppSettings: a password change, a credential request, or going
 * straight to the main screen when an access token exists. Results leave as two event streams:
 * statuses asks the view for credential work, and directions says where to navigate. login runs on
 * the io scheduler and therefore uses postValue.
 */
package com.drarinex.drarinex.ui.entry

import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.drarinex.drarinex.tool.RegistrationManager
import com.drarinex.drarinex.tool.tracker.AnalyticsTracker
import com.drarinex.drarinex.ui.BaseViewModel
import com.drarinex.drarinex.ui.SingleLiveEvent
import com.drarinex.drarinex.util.AnswersHelper
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.domain.AppSettings
import com.drarinex.domain.usecases.GetAccountUseCase
import com.drarinex.domain.usecases.LoginUseCase
import com.google.android.gms.auth.api.credentials.Credential
import io.reactivex.schedulers.Schedulers

open class SplashViewModel(
        private val registrationManager: RegistrationManager,
        private val appSettings: AppSettings,
        private val loginUseCase: LoginUseCase,
        private val getAccountUseCase: GetAccountUseCase,
        private val analyticsTracker: AnalyticsTracker
) : BaseViewModel() {
    private val directionEvent = SingleLiveEvent<Direction>()
    val directions: LiveData<Direction> = directionEvent

    private val statusEvent = SingleLiveEvent<Status>()
    val statuses: LiveData<Status> = statusEvent

    init {
        if (appSettings.isNewPasswordRequired) {
            // setValue delivers at once on the calling thread; postValue, used below, schedules
            // delivery on the main thread.
            directionEvent.setValue(Direction.ChangePassword)
        } else {
            // Load access token, if token was saved then go to home, otherwise request the stored credential
            if (appSettings.drarinexAccessToken == null || appSettings.drarinexAccessToken!!.isEmpty()) {
                statusEvent.setValue(Status.RequestCredential)
            } else {
                directionEvent.postValue(Direction.Main)
            }
        }
    }

    fun requestLogin() {
        directionEvent.postValue(Direction.Login(null))
    }

    fun retryLogin() {
        directionEvent.postValue(Direction.Login(null))
    }


    fun login(credential: Credential) {
        // A null password is sent as an empty string instead of failing here.
        disposables.add(loginUseCase.login(credential.id, credential.password
                ?: "")
                .map {
                    // A non-empty login result counts as success, and only then is the username
                    // attached to the log output.
                    if (!TextUtils.isEmpty(it)) {
                        LogUtils.setUserName(appSettings.username)
                        LogUtils.setUserIdentifier(appSettings.username)
                    }
                    !TextUtils.isEmpty(it)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter { it }
                .firstElement()
                .flatMap {
                    // Inside flatMap the value is always true, so logLogin always receives true.
                    registrationManager.register()
                    // Track in fabric
                    AnswersHelper.instance.logLogin(it)
                    // The account is fetched with true as its argument; tracking happens only when
                    // the account id is non-empty. An empty account stream also ends in
                    // LoginFailed.
                    getAccountUseCase.getAccount(true)
                            .firstElement()
                            .doOnSuccess { account ->
                                // Track in analytics tracker
                                if (account.id.isNotEmpty()) {
                                    analyticsTracker.trackEventOnce(
                                            account.email,
                                            account.id)
                                }
                            }
                }
                .toSingle()
                .subscribe({ directionEvent.postValue(Direction.Main) }, {
                    // The failed credential travels with the status so the view can delete exactly
                    // that credential.
                    statusEvent.postValue(Status.LoginFailed(credential))
                }))
    }

    fun showLoginHint(username: String?) {
        directionEvent.postValue(Direction.Login(username))
    }


    /**
     * Status events ask the view to do credential work, and Direction events tell it where to
     * navigate.
     */
    sealed class Status {
        object RequestCredential : Status()
        data class LoginFailed(val credential: Credential) : Status()
    }

    sealed class Direction {
        object Main : Direction()
        /**
         * A null usernameHint opens sign-in with no prefilled name.
         */
        data class Login(val usernameHint: String?) : Direction()
        object ChangePassword : Direction()
    }
}
