package com.drarinex.data.net.cammyapi.responses

/**
 * API response of all stored credentials of a camera.
 */
data class GetCameraCredentialsResponse(val credentials: List<GetCameraCredentialPayloadJsonObject>)
