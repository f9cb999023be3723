/*
 * Holds one incident event as read through Gson's SerializedName keys. Every outer property is
 * nullable and defaults to null, so keys missing from the JSON leave nulls.
 */
package com.drarinex.data.net.cammyapi.responses

import com.google.gson.annotations.SerializedName
import java.util.Date

data class IncidentEventResponse(
    @SerializedName("_id")
    var id: String? = null,
    var incidentId: String? = null,
    var homeId: String? = null,
    var eventId: String? = null,
    var timestamp: Date? = null,
    var snapshotId: String? = null,
    var camera: CameraDataObject? = null,
    var startTimestamp: Date? = null,
    var endTimestamp: Date? = null,
    var event: EventResponse? = null
) {

    /**
     * Camera data attached to an event: its id is read from "_id", with "id" accepted as an
     * alternate key.
     */
    data class CameraDataObject(
        @SerializedName(value = "_id", alternate = ["id"])
        val id: String,
        val name: String? = null,
        val timezone: String? = null
    )
}
