/*
 * Reduces a subscription URL reply to just its URL string.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.SubscriptionUrlResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientGetPaymentUrlClosure : Function<APIResponse<SubscriptionUrlResponse>, String?> {
    override fun apply(stringAPIResponse: APIResponse<SubscriptionUrlResponse>): String? {
        val response = stringAPIResponse.response
        // A missing response yields an empty string rather than null, while a present response
        // returns its url as is.
        return if (response != null) response.url else ""
    }
}
