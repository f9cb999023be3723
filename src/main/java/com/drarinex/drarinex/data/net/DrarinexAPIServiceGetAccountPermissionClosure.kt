package com.drarinex.drarinex.data.net

import java.util.Objects

internal object DrarinexAPIServiceGetAccountPermissionClosure : io.reactivex.functions.Function<APIResponse<Objects>, Boolean> {

    override fun apply(it: APIResponse<Objects>): Boolean {
        // Every response maps to true; the body is never inspected.
        return true
    }
}
