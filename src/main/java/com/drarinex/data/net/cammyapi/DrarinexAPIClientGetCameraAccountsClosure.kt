package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.AccountEmailResponse
import io.reactivex.functions.Function

/**
 * Element types are not verified here, so a wrong element type fails later when read.
 */
internal object DrarinexAPIClientGetCameraAccountsClosure : Function<APIResponseGetShareAccounts, List<AccountEmailResponse>?> {
    override fun apply(response: APIResponseGetShareAccounts): List<AccountEmailResponse>? {
        return response.response
    }
}
