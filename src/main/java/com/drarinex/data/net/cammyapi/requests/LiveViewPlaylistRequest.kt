/*
 * Lists cameras for one playlist request; mainStream may be null.
 */
package com.drarinex.data.net.cammyapi.requests

data class LiveViewPlaylistRequest(
        val cameraIds: List<String>,
        val mainStream: String?
)
