/*
 * Unwraps a BooleanResponse into its success flag, so an RxJava delete-alarm pipeline emits a
 * plain Boolean.
 */
package com.drarinex.data.datasources.alarm

import com.drarinex.data.net.cammyapi.responses.BooleanResponse

import io.reactivex.functions.Function

object AlarmRemoteDataSourceDeleteAlarmClosure : Function<BooleanResponse, Boolean> {
    override fun apply(response: BooleanResponse): Boolean = response.success
}
