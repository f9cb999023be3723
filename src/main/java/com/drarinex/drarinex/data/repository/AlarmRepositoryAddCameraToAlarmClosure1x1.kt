/*
 * Maps an add-cameras-to-alarm API reply to a Boolean for RxJava chains: true only when the reply
 * body exists and reports success, otherwise false.
 */
package com.drarinex.drarinex.data.repository

import com.drarinex.drarinex.data.net.APIResponse
import com.drarinex.drarinex.data.net.responses.AddAlarmCamerasResponse
import io.reactivex.functions.Function

object AlarmRepositoryAddCameraToAlarmClosure1x1 : Function<APIResponse<AddAlarmCamerasResponse>, Boolean> {

    override fun apply(t: APIResponse<AddAlarmCamerasResponse>): Boolean {
        return isSuccess(t)
    }

    fun isSuccess(it: APIResponse<AddAlarmCamerasResponse>) = (it.response?.success) ?: false

}
