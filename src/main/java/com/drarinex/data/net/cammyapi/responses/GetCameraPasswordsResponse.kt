package com.drarinex.data.net.cammyapi.responses

/**
 * API response for the username, password and timestamp of credentials for a camera.
 */
data class GetCameraPasswordsResponse(
    /** ID of the camera which these credentials are stored for. */
    val cameraId: String,

    /** The username of the credentials */
    val username: String?,

    /** The password of the credentials */
    val password: String?,

    /**
     * The timestamp of the credentials.
     */
    val timestamp: Long?
)
