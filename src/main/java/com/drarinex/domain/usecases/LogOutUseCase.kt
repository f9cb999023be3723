/*
 * Logs the user out through the account repository and converts its logout result with
 * toObservable to fit the UseCase base; the input map is ignored.
 */
package com.drarinex.domain.usecases

import com.drarinex.domain.repositories.IAccountRepository

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class LogOutUseCase(
    private val accountRepository: IAccountRepository,
    transformer: ObservableTransformer<Boolean, Boolean>)
    : UseCase<Boolean>(transformer) {
    override fun createObservable(data: Map<String, Any?>): Observable<Boolean> =
        accountRepository.logout().toObservable()

}
