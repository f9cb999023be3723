/*
 * Extracts the GetAccountOrgInfoResponse payload from its API envelope, returning null without an
 * exception when the payload is absent.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.GetAccountOrgInfoResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientGetAccountOrgInfoClosure : Function<APIResponse<GetAccountOrgInfoResponse>, GetAccountOrgInfoResponse?> {
    override fun apply(response: APIResponse<GetAccountOrgInfoResponse>): GetAccountOrgInfoResponse? {
        return response.response
    }
}
