/*
 * Serves WinHub data from a remote source and keeps a local database copy in step with it.
 * Location and activation-code lookups go straight to the remote source. List refresh, delete and
 * rename write to the database inside doOnSuccess, so the local change happens only after the
 * remote call emits a value. An error or an empty Maybe leaves the database untouched.
 */
package com.drarinex.data.repository

import com.drarinex.data.datasources.winhub.WinHubDbDataSource
import com.drarinex.data.datasources.winhub.WinHubRemoteDataSource
import com.drarinex.domain.entities.LocationWinHubEntity
import com.drarinex.domain.entities.WinHubActivationDetailEntity
import com.drarinex.domain.entities.WinHubEntity
import io.reactivex.Maybe

class WinHubRepository(private val remoteDataSource: WinHubRemoteDataSource, private val dbDataSource: WinHubDbDataSource) {

    fun getLocations(orgId: String, locationId: String): Maybe<List<LocationWinHubEntity>> {
        return remoteDataSource.getLocationWinHubs(orgId, locationId)
    }

    fun getActivationDetail(orgId: String, locationId: String, name: String): Maybe<WinHubActivationDetailEntity> {
        return remoteDataSource.getWinHubActivationCode(orgId, locationId, name)
    }

    /**
     * The !! throws a NullPointerException when the database has no entry for installationId, so
     * only ids known to be stored should be passed.
     */
    fun getWinHub(installationId: String): WinHubEntity {
        return dbDataSource.getWinHubEntity(installationId)!!
    }

    /**
     * With refresh true, the remote list is saved before subscribers receive it. With false, the
     * database is read right away when this method is called, not when the Maybe is subscribed.
     */
    fun fetchWinHubs(refresh: Boolean): Maybe<List<WinHubEntity>> {
        return if (refresh) {
            remoteDataSource.getWinHubs().doOnSuccess { winHubEntities ->
                dbDataSource.saveWinHubs(winHubEntities)
            }
        } else {
            Maybe.just(getWinHubs())
        }
    }

    fun getWinHubs(): List<WinHubEntity> {
        return dbDataSource.getWinHubs()
    }

    fun deleteWinHub(installationId: String): Maybe<Boolean> {
        return remoteDataSource.deleteWinHub(installationId).doOnSuccess {
            dbDataSource.deleteWinHub(installationId)
        }
    }

    fun changeWinHubName(installationId: String, name: String): Maybe<Boolean> {
        return remoteDataSource.changeNameWinHub(installationId, name).doOnSuccess {
            dbDataSource.renameWinHub(installationId, name)
        }
    }

}
