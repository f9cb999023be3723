/*
 * Answers true for every API envelope it is given, without reading its contents.
 */
package com.drarinex.data.net.cammyapi

import io.reactivex.functions.Function

internal object DrarinexAPIClientCheckAccountCreateAlarmPermissionClosure : Function<APIResponse<Unit>,Boolean> {
    override fun apply(response: APIResponse<Unit>): Boolean {
        return true
    }
}
