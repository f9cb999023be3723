/*
 * Maps a BooleanResponse to its success flag, so unsubscribing from an alarm emits a plain
 * Boolean.
 */
package com.drarinex.data.datasources.alarm

import com.drarinex.data.net.cammyapi.responses.BooleanResponse

import io.reactivex.functions.Function

object AlarmRemoteDataSourceUnsubscribeAlarmClosure : Function<BooleanResponse, Boolean> {
    override fun apply(response: BooleanResponse): Boolean = response.success
}
