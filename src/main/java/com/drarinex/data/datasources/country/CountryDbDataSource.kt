package com.drarinex.data.datasources.country

import com.drarinex.data.db.DBAdapter
import com.drarinex.data.db.model.Country
import com.drarinex.data.mapper.CountryEntityMapper
import com.drarinex.domain.entities.CountryEntity
import java.sql.SQLException

class CountryDbDataSource(private val dbAdapter: DBAdapter) {

    fun getCountries(): List<CountryEntity> {
        return dbAdapter.dbHelper.countryDao.queryForAll().map { CountryEntityMapper.toEntity(it) }
    }

    /**
     * Only the countries where calling the owner is offered.
     */
    fun getCallOwnerCountries(): List<CountryEntity> {
        return dbAdapter.dbHelper.countryDao.queryForEq(Country.COLUMN_CALL_OWNER, true).map { CountryEntityMapper.toEntity(it) }
    }

    /**
     * Each country replaces the stored row with its code, all in one transaction.
     */
    @Throws(SQLException::class)
    fun saveCountries(countries: List<CountryEntity>) {
        dbAdapter.callInTransaction {
            countries.forEach { dbAdapter.dbHelper.countryDao.createOrUpdate(CountryEntityMapper.toCountry(it)) }
        }
    }
}
