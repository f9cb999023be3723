/*
 * Requests a password reset for a username through the account repository. resetPassword stores
 * the name under the "username" key, which createObservable casts back to String; the cast fails
 * if the key is missing or holds another type.
 */
package com.drarinex.domain.usecases

import com.drarinex.domain.repositories.IAccountRepository

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class ResetPasswordUseCase(
    private val accountRepository: IAccountRepository,
    transformer: ObservableTransformer<Boolean, Boolean>)
    : UseCase<Boolean>(transformer) {
    override fun createObservable(data: Map<String, Any?>): Observable<Boolean> =
        accountRepository.resetPassword(data["username"] as String)

    fun resetPassword(userName: String) =
            this.execute(mapOf("username" to userName))

    companion object
}
