/*
 * Implements the account repository by combining a remote data source, a local database source,
 * shared preferences and the API request interceptor. Most methods forward straight to the remote
 * source and convert its result to an Observable where the interface requires one. changePassword
 * and observeAccount also write their results back into preferences, the database or the
 * interceptor. observeAccount with refresh false reads only the database and emits nothing when no
 * account is stored there.
 */
package com.drarinex.data.repository

import android.text.TextUtils
import com.drarinex.data.datasources.account.AccountDbDataSource
import com.drarinex.data.datasources.account.AccountRemoteDataSource
import com.drarinex.data.net.cammyapi.DrarinexAPIRequestInterceptor
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.CreateAccountDTO
import com.drarinex.domain.LoginDTO
import com.drarinex.domain.entities.AccountEntity
import com.drarinex.domain.repositories.IAccountRepository
import io.reactivex.Maybe
import io.reactivex.Observable

class AccountRepository(private val remoteDataSource: AccountRemoteDataSource,
                        private val dbDataSource: AccountDbDataSource,
                        private val preferences: DrarinexPreferences,
                        private val drarinexAPIRequestInterceptor: DrarinexAPIRequestInterceptor) : IAccountRepository {

    override fun changePassword(password: String): Observable<String> {
        // The stored password is sent as the current one; if none is stored, an empty string is
        // sent instead.
        return remoteDataSource.changePassword(preferences.password ?: "", password)
                .doOnSuccess {
                    // Local state changes only when the response carries a non-empty access token;
                    // otherwise the stored token and password stay unchanged.
                    if (!TextUtils.isEmpty(it.accessToken)) {
                        preferences.accessToken = it.accessToken
                        preferences.password = password
                        // A missing flag in the response is stored as false.
                        preferences.isNewPasswordRequired = it.newPasswordRequired ?: false

                        // Keeps the interceptor's token in step with the token just saved to
                        // preferences.
                        drarinexAPIRequestInterceptor.setAccessToken(it.accessToken)
                    }
                }
                .toObservable()
                .map { it.accessToken }
    }

    override fun observeAccount(refresh: Boolean): Observable<AccountEntity> {
        // With refresh false no network call is made: the database account is emitted once, or the
        // stream completes empty when getAccount returns null.
        return if (refresh)
            remoteDataSource.getAccountInfo()
                    .doOnSuccess {
                        // The id is cached and the account is saved before the value reaches
                        // subscribers, so a later non-refresh call can read it back.
                        preferences.accountId = it.id
                        dbDataSource.saveAccount(it)
                    }
                    .toObservable()
        else
            getAccount()?.let { Observable.just(it) } ?: Observable.empty()
    }

    override fun getFrostToken(): Observable<String> {
        return remoteDataSource.getFrostToken()
                .toObservable()
    }

    override fun login(email: String, password: String): Observable<LoginDTO> {
        return remoteDataSource.login(email, password)
                .toObservable()
    }

    /**
     * Plain synchronous database read outside Rx; the result may be null.
     */
    fun getAccount(): AccountEntity? {
        return dbDataSource.getAccount()
    }

    /**
     * Forwards every location field unchanged, and any of them may be null.
     */
    fun setGeofences(requestId: String, geofences: List<String>?, latitude: Double?, longitude: Double?, accuracy: Float?, speed: Float?, heading: Float?): Maybe<Boolean> {
        return remoteDataSource.checkIn(requestId,
                geofences, latitude, longitude, accuracy, speed, heading)
    }

    fun registerDevice(token: String, platform: String, deviceModel: String, build: String, installationId: String): Maybe<Boolean> {
        return remoteDataSource.registerDevice(token,
                platform, deviceModel, build, installationId)
    }

    override fun resetPassword(email: String): Observable<Boolean> {
        return remoteDataSource.resetPassword(email)
                .toObservable()
    }

    override fun createAccount(email: String, password: String): Observable<CreateAccountDTO> {
        return remoteDataSource.createAccount(email, password)
                .toObservable()
    }

    override fun logout(): Maybe<Boolean> {
        return remoteDataSource.logout()
    }

    /**
     * Unlike the override above, this overload forwards a caller-supplied token, which may be
     * null.
     */
    fun logout(token: String?): Maybe<Boolean> {
        return remoteDataSource.logout(token)
    }

    /**
     * Writes the state straight to the database settings; no remote call is made.
     */
    fun setAccountState(state: Int) {
        this.dbDataSource.updateAccountSetting(state)
    }
}
