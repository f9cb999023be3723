/*
 * Pulls the single credential object out of a camera credential reply.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.GetCameraCredentialPayloadJsonObject
import com.drarinex.data.net.cammyapi.responses.GetCameraCredentialResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientGetCameraCredentialClosure : Function<APIResponse<GetCameraCredentialResponse>,
        GetCameraCredentialPayloadJsonObject> {
    override fun apply(it: APIResponse<GetCameraCredentialResponse>):
            GetCameraCredentialPayloadJsonObject {
        // A reply with no response makes !! throw a NullPointerException rather than yield null.
        return it.response!!.credential
    }
}
