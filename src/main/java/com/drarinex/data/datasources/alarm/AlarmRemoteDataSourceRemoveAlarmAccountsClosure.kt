/*
 * Reduces a BooleanResponse to its success flag for the remove-alarm-accounts call in an RxJava
 * chain.
 */
package com.drarinex.data.datasources.alarm

import com.drarinex.data.net.cammyapi.responses.BooleanResponse

import io.reactivex.functions.Function

object AlarmRemoteDataSourceRemoveAlarmAccountsClosure : Function<BooleanResponse, Boolean> {
    override fun apply(res: BooleanResponse): Boolean = res.success
}
