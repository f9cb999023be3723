/*
 * Only hubId is required; size, timestamp and upload flag have fixed defaults.
 */
package com.drarinex.data.net.cammyapi.requests

data class HubImageUploadEndpointRequest(
        val hubId: String,
        val width: Int = 1920,
        val height: Int = 1080,
        val timestamp: Long = 1534379949000L,
        val upload: Boolean = true
)
