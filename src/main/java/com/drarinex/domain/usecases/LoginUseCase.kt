/*
 * Logs a user in and saves the session. The login response must carry an access token. The
 * username, password and new-password flag are then saved to AppSettings, and a second token is
 * fetched and stored before the original access token is emitted.
 */
package com.drarinex.domain.usecases

import com.drarinex.domain.AppSettings
import com.drarinex.domain.repositories.IAccountRepository

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class LoginUseCase(
    private val accountRepository: IAccountRepository,
    private val appSettings: AppSettings,
    transformer: ObservableTransformer<String, String>)
    : UseCase<String>(transformer) {
    override fun createObservable(data: Map<String, Any?>): Observable<String> {
        val username = data["username"] as String
        val password = data["password"] as String
        return accountRepository.login(username, password)
                .flatMap {
                    // A null or empty token throws inside flatMap, which RxJava delivers as an
                    // onError before anything is saved.
                    if (!it.accessToken.isNullOrEmpty()) {
                        appSettings.drarinexAccessToken = it.accessToken
                        appSettings.password = password
                        appSettings.username = username
                        // A null newPasswordRequired is saved as false.
                        appSettings.isNewPasswordRequired = it.newPasswordRequired ?: false
                    } else {
                        throw IllegalStateException("Login response has no access token")
                    }
                    accountRepository.getFrostToken().doOnNext {
                        appSettings.setFrostAccessToken(it)
                    }
                    .map { _ -> it }
                }
                .map { it.accessToken }

    }

    fun login(userName: String, password: String) =
            this.execute(mapOf("username" to userName, "password" to password))

    companion object
}
