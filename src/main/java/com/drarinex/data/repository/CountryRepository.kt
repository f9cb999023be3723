/*
 * Serves country lists either from the server, which saves the list locally as it is emitted, or
 * straight from the database.
 */
package com.drarinex.data.repository

import com.drarinex.data.datasources.country.CountryDbDataSource
import com.drarinex.data.datasources.country.CountryRemoteDataSource
import com.drarinex.domain.entities.CountryEntity
import io.reactivex.Maybe

class CountryRepository(remoteDataSource: CountryRemoteDataSource, dbDataSource: CountryDbDataSource) {

    private val remoteDataSource: CountryRemoteDataSource
    private val dbDataSource: CountryDbDataSource

    init {
        this.remoteDataSource = remoteDataSource
        this.dbDataSource = dbDataSource
    }

    fun fetchCountries(force: Boolean): Maybe<List<CountryEntity>> {
        if (force) {
            return remoteDataSource.getCountries().doOnSuccess {
                dbDataSource.saveCountries(it)
            }
        } else {
            // The database is read when this method is called, not when the Maybe is subscribed.
            return Maybe.just(getCountriesFromDb())
        }
    }

    fun getCountriesFromDb(): List<CountryEntity> {
        return dbDataSource.getCountries()
    }

    /**
     * Runs a different database query from getCountriesFromDb.
     */
    fun getCountries2(): List<CountryEntity> {
        return dbDataSource.getCallOwnerCountries()
    }

}
