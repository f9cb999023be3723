/*
 * RxJava mapper that reduces a false alarm report response to its success flag.
 */
package com.drarinex.drarinex.data.net

import com.drarinex.drarinex.data.net.responses.ReportFalseAlarmResponse

internal object DrarinexAPIServiceReportFalseAlarmClosure : io.reactivex.functions.Function<APIResponse<ReportFalseAlarmResponse>, Boolean> {

    override fun apply(it: APIResponse<ReportFalseAlarmResponse>): Boolean {
        // A null anywhere along this chain, such as a missing response, gives false.
        return it.response?.success ?: false
    }
}
