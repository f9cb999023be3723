/*
 * Carries a postal address read from JSON by Gson.
 */
package com.drarinex.drarinex.data.net.responses

import com.google.gson.annotations.SerializedName

/**
 * Nested country details are read from the country_meta key.
 */
data class AddressResponse(
    val street: String,
    val city: String,
    val postcode: String,
    val region: String,
    val country: String,
    val crossStreet: String,
    @SerializedName("country_meta")
    val countryMeta: CountryResponse
)
