/*
 * Converts a list of AlarmResponse into AlarmEntity values with one mapper call per item, keeping
 * their order. An empty response list gives an empty list.
 */
package com.drarinex.data.datasources.alarm

import com.drarinex.data.mapper.AlarmEntityMapper
import com.drarinex.data.net.cammyapi.responses.AlarmResponse
import com.drarinex.domain.entities.AlarmEntity

import io.reactivex.functions.Function

object AlarmRemoteDataSourceGetAlarmsClosure : Function<List<AlarmResponse>, List<AlarmEntity>> {
    override fun apply(response: List<AlarmResponse>): List<AlarmEntity> {
        return response.map { AlarmEntityMapper.toEntity(it) }
    }
}
