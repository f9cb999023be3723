/*
 * Models a postal address reply in which every field may be null, and country_meta nests a
 * CountryResponse.
 */
package com.drarinex.data.net.cammyapi.responses

import com.google.gson.annotations.SerializedName

data class AddressResponse(

        val street: String?,
        val city: String?,
        val postcode: String?,
        val region: String?,
        val country: String?,
        val crossStreet: String?,

        @SerializedName("country_meta")
        val countryMeta: CountryResponse?

)
