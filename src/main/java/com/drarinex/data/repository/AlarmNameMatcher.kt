/*
 * Rx function returning true only when the input is exactly equal to the stored name, with case
 * counting.
 */
package com.drarinex.data.repository

import io.reactivex.functions.Function

class AlarmNameMatcher(private val name: String) : Function<String, Boolean> {
    override fun apply(alarmName: String): Boolean {
        return this.name == alarmName
    }
}
