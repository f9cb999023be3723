/*
 * Extracts the list of camera credentials from a reply to a credentials request.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.GetCameraCredentialPayloadJsonObject
import com.drarinex.data.net.cammyapi.responses.GetCameraCredentialsResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientGetCameraCredentialsClosure :
    Function<APIResponse<GetCameraCredentialsResponse>, List<GetCameraCredentialPayloadJsonObject>?> {
    override fun apply(it: APIResponse<GetCameraCredentialsResponse>): List<GetCameraCredentialPayloadJsonObject>? {
        // A missing response throws via !!, but a null list inside a present response passes
        // through as null.
        return it.response!!.credentials
    }
}
