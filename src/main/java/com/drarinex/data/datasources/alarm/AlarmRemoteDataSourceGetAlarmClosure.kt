/*
 * Converts one AlarmResponse into a domain AlarmEntity inside an RxJava map step. All field
 * translation is left to AlarmEntityMapper.toEntity.
 */
package com.drarinex.data.datasources.alarm

import com.drarinex.data.mapper.AlarmEntityMapper
import com.drarinex.data.net.cammyapi.responses.AlarmResponse
import com.drarinex.domain.entities.AlarmEntity

import io.reactivex.functions.Function

object AlarmRemoteDataSourceGetAlarmClosure : Function<AlarmResponse, AlarmEntity> {
    override fun apply(response: AlarmResponse): AlarmEntity {
        return AlarmEntityMapper.toEntity(response)
    }
}
