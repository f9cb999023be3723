/*
 * Turns an add-cameras-to-alarm API reply into a Boolean: true only when its body is present and
 * its success flag is true; a missing body yields false.
 */
package com.drarinex.drarinex.data.repository

import com.drarinex.drarinex.data.net.APIResponse
import com.drarinex.drarinex.data.net.responses.AddAlarmCamerasResponse
import io.reactivex.functions.Function

object AlarmRepositoryAddCameraToAlarmClosure1x2 : Function<APIResponse<AddAlarmCamerasResponse>, Boolean> {

    override fun apply(t: APIResponse<AddAlarmCamerasResponse>) = isSuccess(t)

    fun isSuccess(it: APIResponse<AddAlarmCamerasResponse>) = (it.response?.success) ?: false

}
