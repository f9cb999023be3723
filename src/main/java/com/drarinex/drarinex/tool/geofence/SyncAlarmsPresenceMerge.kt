/*
 * Folds per-alarm upload results with a logical AND, so a single false makes the whole sync false.
 */
package com.drarinex.drarinex.tool.geofence

import io.reactivex.functions.BiFunction

internal object SyncAlarmsPresenceMerge : BiFunction<Boolean, Boolean, Boolean> {

    override fun apply(t1: Boolean, t2: Boolean): Boolean {
        return t1.and(t2)
    }
}
