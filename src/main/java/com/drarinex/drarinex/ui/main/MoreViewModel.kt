package com.drarinex.drarinex.ui.main

import com.drarinex.drarinex.injection.ResourceProvider
import com.drarinex.drarinex.ui.BaseViewModel
import com.drarinex.data.repository.AccountRepository
import com.drarinex.domain.DrarinexPreferences

import io.reactivex.functions.Consumer

import timber.log.Timber

/**
 * Backs the More tab: the signed-in user's name and the server side of logging out.
 */
class MoreViewModel(private val accountRepository: AccountRepository,
                    private val resourceProvider: ResourceProvider,
                    private val preferences: DrarinexPreferences) : BaseViewModel() {

    /**
     * The account is signed in with its email address, so that is the name shown.
     */
    val username: String?
        get() = preferences.email

    /**
     * Ends the session on the server (POST /account/logout). The local sign-out is done by the
     * activity on ForceLogout and does not wait for this call, so its result is only logged.
     */
    fun logout() {
        disposables.add(
            accountRepository.logout()
                .subscribe(Consumer<Boolean> { Timber.i("logout %s", it) },
                    Consumer<Throwable> { error -> Timber.w(error, "logout failed") })
        )
    }
}
