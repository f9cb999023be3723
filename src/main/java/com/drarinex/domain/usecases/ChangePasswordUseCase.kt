/*
 * Puts the new password into a parameter map, passes it through the base use case's execute, and
 * returns the account repository's changePassword stream.
 */
package com.drarinex.domain.usecases

import com.drarinex.domain.repositories.IAccountRepository
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class ChangePasswordUseCase(private val accountRepository: IAccountRepository,
                            transformer: ObservableTransformer<String, String>): UseCase<String>(transformer) {

  fun changePassword(password: String): Observable<String> {

    return execute(
        mapOf(
            Pair("password", password)
        )
    )
  }

  override fun createObservable(data: Map<String, Any?>): Observable<String> {

    // The map built by changePassword always holds a String here; any other map must do the same,
    // or the cast throws.
    val password = data["password"] as String

    return accountRepository.changePassword(password)
  }

  companion object
}
