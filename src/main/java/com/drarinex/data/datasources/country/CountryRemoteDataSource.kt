package com.drarinex.data.datasources.country

import com.drarinex.data.mapper.CountryEntityMapper
import com.drarinex.data.net.cammyapi.DrarinexAPIClient
import com.drarinex.domain.entities.CountryEntity
import io.reactivex.Maybe

class CountryRemoteDataSource(
    private val drarinexAPIClient: DrarinexAPIClient
) {
    fun getCountries(): Maybe<List<CountryEntity>> {
        return drarinexAPIClient.getCountries()
            .map { response -> response.map { CountryEntityMapper.responseToEntity(it) } }
    }
}
