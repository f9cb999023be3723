/*
 * Creates an account through the repository, stores the returned access token and credentials in
 * AppSettings, then fetches a frost token and stores it before emitting the account access token.
 */
package com.drarinex.domain.usecases

import com.drarinex.domain.AppSettings
import com.drarinex.domain.CreateAccountDTO
import com.drarinex.domain.repositories.IAccountRepository
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

/**
 * Creates an account
 */
class CreateUseCase(private val accountRepository: IAccountRepository,
                    private val appSettings: AppSettings,
                    transformer: ObservableTransformer<String, String>)
  : UseCase<String>(transformer) {

  /**
   * @param userName the user name
   * @param password the users password
   */
  public fun createAccount(userName: String, password: String): Observable<String> {
    return execute(
      mapOf(
        Pair("username", userName),
        Pair("password", password)
      )
    )
  }

  override fun createObservable(data: Map<String, Any?>): Observable<String> {
    val username = data["username"] as String
    val password = data["password"] as String

    // Each frost token is mapped back to loginDTO, so every emitted frost token yields one access
    // token downstream; if getFrostToken completes empty, nothing is emitted.
    return accountRepository
      .createAccount(username, password)
      .flatMap { loginDTO: CreateAccountDTO ->
        // Persist credentials
        if (!loginDTO.accessToken.isNullOrEmpty()) {
          // Settings are written only when the token is non-empty, but the frost token fetch still
          // runs when it is empty.
          appSettings.drarinexAccessToken = loginDTO.accessToken
          appSettings.password = password
          appSettings.username = username
          // A null newPasswordRequired is stored as false.
          appSettings.isNewPasswordRequired = loginDTO.newPasswordRequired ?: false
        }

        //get the frost token
        accountRepository
          .getFrostToken()
          .doOnNext { token -> appSettings.setFrostAccessToken(token) }
          .map { loginDTO }
      }
      .map { it.accessToken }
  }

  companion object
}
