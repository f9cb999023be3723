/*
 * Passes the refresh flag through execute's parameter map to the account repository and returns
 * its observeAccount stream unchanged.
 */
package com.drarinex.domain.usecases

import com.drarinex.domain.entities.AccountEntity
import com.drarinex.domain.repositories.IAccountRepository
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class GetAccountUseCase(private val accountRepository: IAccountRepository,
                        transformer: ObservableTransformer<AccountEntity, AccountEntity>)
  : UseCase<AccountEntity>(transformer) {

  fun getAccount(refresh: Boolean): Observable<AccountEntity> {
    return execute(
        mapOf(
            Pair("refresh", refresh)
        )
    )
  }

  override fun createObservable(data: Map<String, Any?>): Observable<AccountEntity> {

    // getAccount always puts a Boolean here; any other map without one makes the cast throw.
    val refresh = data["refresh"] as Boolean

    return accountRepository.observeAccount(refresh)
  }

  companion object
}
