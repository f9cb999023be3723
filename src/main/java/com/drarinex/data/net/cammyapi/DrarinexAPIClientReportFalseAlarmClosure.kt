/*
 * Reduces a false alarm report reply to a Boolean result.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.cammyapi.responses.ReportFalseAlarmResponse
import io.reactivex.functions.Function

internal object DrarinexAPIClientReportFalseAlarmClosure :
    Function<APIResponse<ReportFalseAlarmResponse>, Boolean> {
    override fun apply(it: APIResponse<ReportFalseAlarmResponse>): Boolean {
        // Returns false unless a response is present and its success equals true.
        return it.response?.success == true
    }
}
