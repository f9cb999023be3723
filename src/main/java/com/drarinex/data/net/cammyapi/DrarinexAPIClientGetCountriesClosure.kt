/*
 * Unwraps a country list reply into its list of country responses, with no checks.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.CountryResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientGetCountriesClosure :
    Function<APIResponse<List<CountryResponse>>, List<CountryResponse>?> {
    override fun apply(it: APIResponse<List<CountryResponse>>): List<CountryResponse>? {
        // Null passes straight through when the reply lacks a response.
        return it.response
    }
}
