/*
 * Maps a BooleanResponse to its success flag, so a notification change emits a plain Boolean.
 */
package com.drarinex.data.datasources.alarm

import com.drarinex.data.net.cammyapi.responses.BooleanResponse

import io.reactivex.functions.Function

object AlarmRemoteDataSourceModifyNotificationClosure : Function<BooleanResponse, Boolean> {
    override fun apply(res: BooleanResponse): Boolean = res.success
}
