/*
 * Pulls the camera credential object out of the credential-update response envelope, so
 * subscribers receive the payload's credential field directly.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.GetCameraCredentialPayloadJsonObject
import com.drarinex.data.net.cammyapi.responses.GetCameraCredentialResponse

import io.reactivex.functions.Function

/**
 * Map [APIResponse]<[GetCameraCredentialResponse]> to GetCameraCredentialPayloadJsonObject
 */
internal object DrarinexAPIClientUpdateCameraCredentialClosure : Function<APIResponse<GetCameraCredentialResponse>, GetCameraCredentialPayloadJsonObject> {
	/**
	 * The !! throws a NullPointerException when the payload is absent; in that case the credential
	 * field is never read.
	 */
	override fun apply(it: APIResponse<GetCameraCredentialResponse>) = it.response!!.credential
}
