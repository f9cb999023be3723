/*
 * Represents one alarm record that Gson reads from the API's JSON, including nested geofence,
 * camera, account, contact, address, schedule and call-parameter responses. Most JSON keys match
 * the Kotlin property names, and @SerializedName maps the underscore-prefixed or snake_case keys.
 */
package com.drarinex.data.net.cammyapi.responses

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every property except id is nullable, so a key missing from the JSON leaves that property null.
 */
data class AlarmResponse(
        @SerializedName("_id") val id: String,
        val name: String?,
        val location: GeofenceResponse?,
        val cameras: List<CameraResponse>?,
        val accounts: List<AccountEmailResponse>?,
        val creator: String?,
        val owner: String?,
        @SerializedName("date_created") val dateCreated: Date?,
        val privacy: String?,
        val alarmType: String?,
        val sensitivity: Int?,
        val armed: Boolean?,
        val snooze: List<SnoozeItem>?,
        val address: AddressResponse?,
        val contacts: List<ContactResponse>?,
        val irc: HashMap<String, CallParamsResponse>?,
        @SerializedName("schedule_enabled") val scheduleEnabled: Boolean?,
        val schedule: ScheduleResponse?,
        @SerializedName("call_params_response") val callParamsResponse: CallParamsResponse?,
        @SerializedName("snooze_item") val snoozeItem: SnoozeItem?
)
