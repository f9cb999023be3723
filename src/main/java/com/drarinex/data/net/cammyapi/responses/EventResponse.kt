/*
 * Holds a camera event parsed by Gson: properties match JSON keys by name, except id, which is
 * read from "_id"; all other properties are nullable, so absent keys leave them null.
 */
package com.drarinex.data.net.cammyapi.responses

import com.google.gson.annotations.SerializedName
import java.util.Date

data class EventResponse(
        @SerializedName("_id") var id : String, //primary identifier

        var title : String? = null,

        var startTimestamp : Date? = null,

        var endTimestamp : Date? = null,

        var index : Int? = null,

        var numSnapshots : Int? = null,

        var snapshots : Map<String, SnapshotResponse>? = null,

        var camera : CameraDataObject? = null,

        var isMotion : Boolean? = null,

        var hasFaces : Boolean? = null
)
{
    /**
     * Accepts the camera identifier under either the "_id" or the "id" key, through Gson's
     * alternate names.
     */
    data class CameraDataObject(
            @SerializedName(value = "_id", alternate = ["id"] ) val id : String,
            val name : String? = null,
            val timezone : String? = null)
}
