/*
 * Turns an account API response into a Maybe that, once subscribed, rewrites the local service,
 * subscription, device, profile, seat and auth-permission data inside a single database
 * transaction and emits the profile id. apply wraps syncAccountData in Maybe.create and passes the
 * emitter down, so each loop can check for disposal and throw CancellationException out of the
 * transaction callable. A null response still clears services, subscriptions and devices, and
 * emits an empty string.
 */
package com.drarinex.drarinex.function

import com.drarinex.drarinex.data.net.APIResponse
import com.drarinex.drarinex.data.net.responses.AccountResponse
import com.drarinex.data.db.DBAdapter
import com.drarinex.drarinex.models.dao.ServiceDao
import com.drarinex.drarinex.utils.LogUtils

import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe
import io.reactivex.functions.Function

import java.util.concurrent.Callable
import java.util.concurrent.CancellationException

class AccountSyncFunction(private val dbAdapter: DBAdapter) : Function<APIResponse<AccountResponse>, Maybe<String>> {
    val servicesDao: ServiceDao = dbAdapter.dbHelper.servicesDao
    val seatDao = dbAdapter.dbHelper.seatDao
    val authPermissionDao = dbAdapter.dbHelper.authPermissionDao
    val drarinexSubscriptionDao = dbAdapter.dbHelper.drarinexSubscriptionDao
    val deviceDao = dbAdapter.dbHelper.deviceDao
    val profileDao = dbAdapter.dbHelper.profileDao

    override fun apply(t: APIResponse<AccountResponse>): Maybe<String> = Maybe.create(MaybeOnSubscribe<String> {
        val accountResponse = t.response
        val profileId = try {
            syncAccountData(accountResponse, it)
        } catch (e: Exception) {
            // Returning here instead of rethrowing keeps a failure that happens after the
            // subscriber went away from being reported as an error nobody receives.
            if (it.isDisposed) return@MaybeOnSubscribe
            throw e
        }
        // A sync cancelled part way through throws and rolls back, and this check keeps a disposed
        // emitter from receiving a value.
        if (it.isDisposed) return@MaybeOnSubscribe
        // A null id, which only comes from a null response, becomes "" so the Maybe always ends in
        // success rather than completing empty.
        it.onSuccess(profileId ?: "")
    })

    private fun syncAccountData(accountResponse: AccountResponse?, emitter: MaybeEmitter<String>): String? = dbAdapter.callInTransaction(Callable<String?> {
        LogUtils.logInfo("before", "total services count: " + servicesDao.countOf())
        val deleteBuilder = servicesDao.deleteBuilder()
        // Every service row with a non-null id matches, so this clears the whole services table
        // before the new list is written.
        deleteBuilder.where().isNotNull("id")
        deleteBuilder.delete()
        drarinexSubscriptionDao.deleteAll()
        deviceDao.deleteAll()
        var profileId: String? = null
        accountResponse?.let {
            val profile = profileDao.parse(it)
            dbAdapter.upsertProfile(profile)
            // parse must return a profile here; a null result throws NullPointerException from
            // inside the transaction.
            profileId = profile!!.id
            dbAdapter.deleteAllDrarinexServices()
            it.services?.let { services ->
                for (csResponse in services) {
                    if (emitter.isDisposed) {
                        LogUtils.logDebug(TAG, "Cancelled")
                        throw CancellationException()
                    }
                    // Services without an id are skipped rather than stored.
                    if (csResponse.id == null) {
                        continue
                    }
                    val drarinexService = servicesDao.parse(csResponse)
                    servicesDao.createOrUpdate(drarinexService)
                }
            }
            // Seats for this profile are removed first, so the response fully replaces them; the
            // same holds for auth permissions below.
            dbAdapter.deleteSeats(profile.id)
            it.seats?.forEach { sr ->
                if (emitter.isDisposed) {
                    LogUtils.logDebug(TAG, "Cancelled")
                    throw CancellationException()
                }
                val seat = seatDao.parse(sr)
                // A seat that parses to null is dropped; each stored seat is linked to the profile
                // just upserted.
                if (seat != null) {
                    seat.profile = profile
                    dbAdapter.upsertSeat(seat)
                }
            }
            dbAdapter.deleteAuthPermissions(profile.id)
            it.permissions?.auth?.forEach { ap ->
                if (emitter.isDisposed) {
                    LogUtils.logDebug(TAG, "Cancelled")
                    throw CancellationException()
                }
                val authPermission = authPermissionDao.parse(ap)
                authPermission.profile = profile
                dbAdapter.upsertAuthPermission(authPermission)
            }
        }
        LogUtils.logInfo("after", "total services count: " + servicesDao.countOf())
        profileId
    })

    companion object {
        private val TAG = LogUtils.makeLogTag(AccountSyncFunction::class.java)
    }
}
