/*
 * Turns a remove-cameras-from-alarm API reply into a Boolean for RxJava map steps: true only when
 * the body exists and its success flag is exactly true.
 */
package com.drarinex.drarinex.data.repository

import com.drarinex.drarinex.data.net.APIResponse
import com.drarinex.drarinex.data.net.responses.RemoveAlarmCamerasResponse
import io.reactivex.functions.Function

object AlarmRepositoryRemoveCameraFromAlarmClosure : Function<APIResponse<RemoveAlarmCamerasResponse>, Boolean> {

    override fun apply(t: APIResponse<RemoveAlarmCamerasResponse>): Boolean {
        return isSuccess(t)
    }

    fun isSuccess(it: APIResponse<RemoveAlarmCamerasResponse>) = it.response?.success == true

}
