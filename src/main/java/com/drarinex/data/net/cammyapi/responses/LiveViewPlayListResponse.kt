/*
 * Lists stream entries, each pairing a camera id with a media URL; both may be null.
 */
package com.drarinex.data.net.cammyapi.responses

data class LiveViewPlayListResponse(val mediaStreams: ArrayList<MediaStream>) {
    data class MediaStream(val cameraId: String?, val mediaUrl: String?)
}
