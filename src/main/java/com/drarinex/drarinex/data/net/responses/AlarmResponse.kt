/*
 * Describes one alarm as the server returns it: location, cameras, accounts, contacts, address,
 * arming, snoozes and schedule, with underscore JSON keys mapped through SerializedName.
 */
package com.drarinex.drarinex.data.net.responses

import com.google.gson.annotations.SerializedName
import java.util.Date
import java.util.HashMap

/**
 * The id comes from the _id key, and irc maps string keys to call parameters. Accounts, privacy,
 * alarmType and schedule are nullable and may be null.
 */
data class AlarmResponse(
    @SerializedName("_id")
    val id: String,
    val name: String,
    val location: GeofenceResponse,
    val cameras: List<CameraResponse>,
    val accounts: List<AccountEmailResponse>?,
    val creator: String,
    val owner: String,
    @SerializedName("date_created")
    val dateCreated: Date,
    val privacy: String?,
    val alarmType: String?,
    val sensitivity: Int,
    val armed: Boolean,
    val snooze: List<SnoozeItem>,
    val address: AddressResponse,
    val contacts: List<ContactResponse>,
    val irc: HashMap<String, CallParamsResponse>,
    @SerializedName("schedule_enabled")
    val scheduleEnabled: Boolean,
    val schedule: ScheduleResponse?,
    @SerializedName("call_params_response")
    val callParamsResponse: CallParamsResponse,
    @SerializedName("snooze_item")
    val snoozeItem: SnoozeItem
)
