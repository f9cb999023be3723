package com.drarinex.domain.repositories

import com.drarinex.domain.CreateAccountDTO
import com.drarinex.domain.LoginDTO
import com.drarinex.domain.entities.AccountEntity
import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * The signed-in account: sign-in, sign-up, password and the account's details.
 */
interface IAccountRepository {

    /**
     * Changes the stored password to the given one; emits the new access token.
     */
    fun changePassword(password: String): Observable<String>

    /**
     * The account from the server when refresh is set (and stored), else the stored one.
     */
    fun observeAccount(refresh: Boolean): Observable<AccountEntity>

    fun getFrostToken(): Observable<String>

    fun login(email: String, password: String): Observable<LoginDTO>

    fun resetPassword(email: String): Observable<Boolean>

    fun createAccount(email: String, password: String): Observable<CreateAccountDTO>

    fun logout(): Maybe<Boolean>
}
