/*
 * Answers true for every Void envelope, never inspecting the response it receives.
 */
package com.drarinex.data.net.cammyapi

import io.reactivex.functions.Function

internal object DrarinexAPIClientDeleteEventClosure : Function<APIResponse<Void>, Boolean> {
    override fun apply(response: APIResponse<Void>): Boolean {
        return true
    }
}
