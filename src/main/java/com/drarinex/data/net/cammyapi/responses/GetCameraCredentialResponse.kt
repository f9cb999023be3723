/*
 * Wraps one camera credential object found under the JSON key credential.
 */
package com.drarinex.data.net.cammyapi.responses

data class GetCameraCredentialResponse(val credential : GetCameraCredentialPayloadJsonObject)
