/*
 * Maps a device check-in API reply to the string form of its body, obtained by calling toString on
 * that body.
 */
package com.drarinex.drarinex.data.repository

import com.drarinex.drarinex.data.net.APIResponse
import io.reactivex.functions.Function

object AlarmRepositoryTriggerDevicesCheckInClosure : Function<APIResponse<Any>, String> {

    override fun apply(t: APIResponse<Any>): String = responseToString(t)

    fun responseToString(stringAPIResponse: APIResponse<Any>) = stringAPIResponse.response.toString()
}
