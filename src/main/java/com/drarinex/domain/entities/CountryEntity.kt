/*
 * Immutable country record; only countryCode is required, other strings may be null.
 */
package com.drarinex.domain.entities

data class CountryEntity(
    val countryCode: String,
    val name: String?,
    val callingCode: String?,
    val emergency: String?,
    val callPolice: Boolean,
    val callOwner: Boolean
)
