package com.drarinex.data.net.cammyapi.responses

/**
 * The response for retrieving hub image upload endpoint.
 */
data class GetHubImageUploadEndpointResponse(
    val data: Data?
) {
    /**
     * Every field is nullable, so a response may omit mediaId, mediaUrl or expiry; callers must
     * check each before uploading.
     */
    data class Data(
        /**
         * Media ID of the upload.
         */
        val mediaId: String?,

        /**
         * The endpoint that data needs to get uploaded to.
         */
        val mediaUrl: String?,

        /**
         * The expiry of the upload endpoint.
         */
        val expiry: Long?
    )
}
