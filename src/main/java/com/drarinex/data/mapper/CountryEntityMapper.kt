/*
 * Moves country data between the network CountryResponse, the stored Country row and the domain
 * CountryEntity. The country code becomes the row id, and callPolice and callOwner map to the
 * row's isCallPolice and isCallOwner.
 */
package com.drarinex.data.mapper

import com.drarinex.data.db.model.Country
import com.drarinex.data.net.cammyapi.responses.CountryResponse
import com.drarinex.domain.entities.CountryEntity

object CountryEntityMapper {

  fun responseToEntity(from: CountryResponse) = CountryEntity(
      countryCode = from.code,
      name = from.name,
      callingCode = from.callingCode,
      emergency = from.emergency,
      callPolice = from.callPolice,
      callOwner = from.callOwner)

  fun toEntity(from: Country) = CountryEntity(
      countryCode = from.id,
      name = from.name,
      callingCode = from.callingCode,
      emergency = from.emergency,
      callPolice = from.isCallPolice,
      callOwner = from.isCallOwner)

  /**
   * Exactly reverses toEntity, so a stored row turned into an entity and back keeps all six
   * fields.
   */
  fun toCountry(from: CountryEntity): Country {
    val country: Country = Country()
    country.id = from.countryCode
    country.name = from.name
    country.callingCode = from.callingCode
    country.emergency = from.emergency
    country.isCallPolice = from.callPolice
    country.isCallOwner = from.callOwner
    return country
  }
}
